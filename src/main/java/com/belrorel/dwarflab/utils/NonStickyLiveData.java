package com.belrorel.dwarflab.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;

/**
 * A LiveData for events: an observer receives only the values set after it started observing,
 * never the one that was current when it subscribed. Every observer receives every later value.
 * It is Java so that Kotlin callers keep the {@code value} property: a Kotlin override of
 * setValue would hide the property's setter from them.
 */
public class NonStickyLiveData<T> extends MutableLiveData<T> {

    /** How many values have been set; an observer only takes values set after its start. */
    private int version = 0;

    private final HashMap<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();

    public NonStickyLiveData() {
        super();
    }

    public NonStickyLiveData(T value) {
        super(value);
    }

    private final class EventObserver implements Observer<T> {
        private final Observer<? super T> target;
        private final int startVersion;

        EventObserver(Observer<? super T> target, int startVersion) {
            this.target = target;
            this.startVersion = startVersion;
        }

        @Override
        public void onChanged(T value) {
            if (version > startVersion) {
                target.onChanged(value);
            }
        }
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        if (wrappers.containsKey(observer)) return;
        EventObserver wrapper = new EventObserver(observer, version);
        wrappers.put(observer, wrapper);
        super.observe(owner, wrapper);
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        if (wrappers.containsKey(observer)) return;
        EventObserver wrapper = new EventObserver(observer, version);
        wrappers.put(observer, wrapper);
        super.observeForever(wrapper);
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<T> wrapper = wrappers.remove(observer);
        if (wrapper != null) {
            super.removeObserver(wrapper);
            return;
        }
        // LiveData removes an observer of a destroyed owner by its wrapper.
        wrappers.entrySet().removeIf(entry -> entry.getValue() == observer);
        super.removeObserver(observer);
    }

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }
}
