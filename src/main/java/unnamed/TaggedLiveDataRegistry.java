/*
 * Tag-keyed event bus built on LiveData. observe2 and dispatch form one path; observeSticky,
 * publish and deactivate form another; unregister, removeObserver2 and detachRegistrant undo
 * registrations. dispatch writes to both registries, while publish writes only to the tag
 * containers and marks them sticky, so a value published before anyone observes reaches the next
 * observeSticky caller. The methods that touch the maps are static synchronized and so serialize
 * on the class monitor. LifecycleOwner registrants get lifecycle-bound observation; all others are
 * observed forever until one of the removal methods detaches them.
 */
package unnamed;

import android.os.Looper;

import androidx.collection.ArrayMap;
import androidx.core.util.Pair;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps two independent registries: observersByRegistrant holds one LiveData per registrant and
 * tag, and observersByTag holds containers per tag that can carry a sticky value to later
 * observers. The methods are static, so callers reach them both as TaggedLiveDataRegistry.x and
 * through INSTANCE.
 */
public final class TaggedLiveDataRegistry {
    /**
     * Receiver for the $default bridges, which call the static methods through it; it holds no
     * state.
     */
    public static final TaggedLiveDataRegistry INSTANCE = new TaggedLiveDataRegistry();

    /**
     * Maps registrant, then tag, to the LiveData made for that pair and a weak reference to its
     * observer; unregister and removeObserver2 detach through that reference.
     */
    public static final ArrayMap<Object, ArrayMap<Object, Pair<MutableLiveData<Object>, WeakReference<Observer<Object>>>>> observersByRegistrant = new ArrayMap<>();
    /**
     * Index 0 of each list is where a newly created container copies a sticky value from.
     */
    public static final ArrayMap<Object, List<ObserverContainer>> observersByTag = new ArrayMap<>();

    public static /* synthetic */ void observe2$default(TaggedLiveDataRegistry taggedLiveDataRegistry, Object registrants, Object tag, Observer observer, boolean z, int i, Object marker) {
        boolean observeForever;
        // Mask bit 8 marks the flag as omitted: a LifecycleOwner then gets lifecycle-bound
        // observation and any other registrant observes forever.
        if ((i & 8) != 0) {
            observeForever = !(registrants instanceof LifecycleOwner);
        } else {
            observeForever = z;
        }
        taggedLiveDataRegistry.observe2(registrants, tag, observer, observeForever);
    }

    /** The form Kotlin callers use without the flag: forever for registrants that are not a LifecycleOwner. */
    public static <T> void observe2(Object registrants, Object tag, Observer<T> observer) {
        observe2(registrants, tag, observer, !(registrants instanceof LifecycleOwner));
    }

    /**
     * Keeps at most one registration per registrant and tag. A second call with the same pair
     * returns and leaves the first observer in place, even if the new observer differs. Each
     * registration gets its own LiveData, which only dispatch writes to.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> void observe2(Object registrants, Object tag, Observer<T> typedObserver, boolean z) {
        Intrinsics.checkNotNullParameter(registrants, "registrants");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(typedObserver, "observer");
        Observer<Object> observer = (Observer<Object>) (Observer<?>) typedObserver;
        MutableLiveData<Object> data = new MutableLiveData();
        ArrayMap<Object, ArrayMap<Object, Pair<MutableLiveData<Object>, WeakReference<Observer<Object>>>>> arrayMap = observersByRegistrant;
        ArrayMap<Object, Pair<MutableLiveData<Object>, WeakReference<Observer<Object>>>> tagMap = arrayMap.get(registrants);
        if (tagMap == null) {
            tagMap = new ArrayMap<>();
            arrayMap.put(registrants, tagMap);
        }
        if (tagMap.get(tag) != null) {
            return;
        }
        WeakReference<Observer<Object>> weakReference = new WeakReference<>(observer);
        tagMap.put(tag, new Pair<>(data, weakReference));
        // A true z forces observeForever even for a LifecycleOwner, so that observer is not
        // removed when the owner is destroyed.
        if ((registrants instanceof LifecycleOwner) && !z) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) registrants;
            data.observe(lifecycleOwner, observer);
        } else {
            data.observeForever(observer);
        }
    }

    /**
     * Attaches observer to one container for tag, preferring a vacant one left by publish or
     * detachRegistrant over creating a new one. A reused container keeps its LiveData, and with it
     * its last value, only while it is still sticky. There is no forever flag here.
     */
    public static synchronized void observeSticky(Object registrants, Object tag, Observer<Object> observer) {
        ObserverContainer observerContainer;
        Intrinsics.checkNotNullParameter(registrants, "registrants");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(observer, "observer");
        ArrayMap<Object, List<ObserverContainer>> arrayMap = observersByTag;
        List<ObserverContainer> list = arrayMap.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            arrayMap.put(tag, list);
        }
        List<ObserverContainer> observerContainerList = list;
        // The last container without a registrant is reused
        ObserverContainer vacant = null;
        // With vacant containers at indexes 1 and 3, the loop keeps overwriting and ends on 3.
        for (ObserverContainer candidate : observerContainerList) {
            if (candidate.getRegistrant() == null) {
                vacant = candidate;
            }
        }
        WeakReference<Observer<Object>> weakReference = new WeakReference<>(observer);
        if (vacant == null) {
            MutableLiveData<Object> liveData = new MutableLiveData<>();
            // The value is posted, so the new observer receives it on a later main-thread pass
            // rather than during this call.
            if (!list.isEmpty()) {
                ObserverContainer container = list.get(0);
                if (container.isSticky()) {
                    liveData.postValue(container.getLiveData().getValue());
                }
            }
            // New containers start non-sticky; only publish sets the flag.
            observerContainer = new ObserverContainer(liveData, new WeakReference<>(registrants), weakReference, false);
            list.add(observerContainer);
        } else {
            observerContainer = vacant;

            // A fresh LiveData stops the new observer from receiving a value left by an earlier
            // dispatch, which LiveData would otherwise deliver on attach.
            if (!observerContainer.isSticky()) {
                observerContainer.setLiveData(new MutableLiveData<>());
            }
            observerContainer.setRegistrant(new WeakReference<>(registrants));
            observerContainer.setObserver(weakReference);
        }
        if (registrants instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) registrants;
            observerContainer.getLiveData().observe(lifecycleOwner, observer);
        } else {
            observerContainer.getLiveData().observeForever(observer);
        }
    }

    /**
     * Detaches every observe2 registration of registrants; an observer that has already been
     * collected is just dropped from the map. Sticky containers are handled by detachRegistrant
     * instead.
     */
    public static synchronized void unregister(Object registrants) {
        Intrinsics.checkNotNullParameter(registrants, "registrants");
        ArrayMap<Object, Pair<MutableLiveData<Object>, WeakReference<Observer<Object>>>> arrayMap = observersByRegistrant.get(registrants);
        if (arrayMap != null) {
            for (Map.Entry<Object, Pair<MutableLiveData<Object>, WeakReference<Observer<Object>>>> entry : arrayMap.entrySet()) {
                Observer<Object> observer = entry.getValue().second.get();
                if (observer != null) {
                    entry.getValue().first.removeObserver(observer);
                }
            }
        }
        observersByRegistrant.remove(registrants);
    }

    /**
     * Like unregister but for a single tag; the registrant's tag map stays in place even when it
     * becomes empty.
     */
    public static synchronized void removeObserver2(Object registrants, Object tag) {
        Intrinsics.checkNotNullParameter(registrants, "registrants");
        Intrinsics.checkNotNullParameter(tag, "tag");
        ArrayMap<Object, Pair<MutableLiveData<Object>, WeakReference<Observer<Object>>>> arrayMap = observersByRegistrant.get(registrants);
        if (arrayMap != null) {
            Pair<MutableLiveData<Object>, WeakReference<Observer<Object>>> pair = arrayMap.get(tag);
            if (pair != null) {
                Observer<Object> observer = pair.second.get();
                if (observer != null) {
                    pair.first.removeObserver(observer);
                }
                ArrayMap<Object, Pair<MutableLiveData<Object>, WeakReference<Observer<Object>>>> currentMap = observersByRegistrant.get(registrants);
                if (currentMap != null) {
                    Pair<MutableLiveData<Object>, WeakReference<Observer<Object>>> removed = currentMap.remove(tag);
                }
            }
        }
    }

    /**
     * Makes the registrant's containers vacant instead of deleting them: the observer is removed
     * from the LiveData and both references are cleared, so the next observeSticky on that tag can
     * reuse the container. Nothing removes containers, so a tag's list only grows.
     */
    public static synchronized void detachRegistrant(Object registrants) {
        Intrinsics.checkNotNullParameter(registrants, "registrants");
        for (Map.Entry<Object, List<ObserverContainer>> entry : observersByTag.entrySet()) {
            List<ObserverContainer> list = entry.getValue();
            if (list != null) {
                for (ObserverContainer container : list) {
                    // Matched with equals against the weakly held registrant. If that registrant
                    // was collected, the reference reads null here and never matches, and because
                    // the reference object itself is not null, observeSticky does not treat the
                    // container as vacant.
                    if (Intrinsics.areEqual(registrants, container.getRegistrant() != null ? container.getRegistrant().get() : null)) {
                        WeakReference<Observer<Object>> weakReferenceOb = container.getObserver();
                        if (weakReferenceOb != null) {
                            Observer<Object> ob = weakReferenceOb.get();
                            if (ob != null) {
                                container.getLiveData().removeObserver(ob);
                            }
                        }
                        container.setObserver(null);
                        container.setRegistrant(null);
                    }
                }
            }
        }
    }

    public static /* synthetic */ void dispatch$default(TaggedLiveDataRegistry taggedLiveDataRegistry, Object tag, Object value, boolean z, int i, Object marker) {
        if ((i & 4) != 0) {
            // When the flag is omitted it reflects whether the caller is on the main thread, so
            // setValue is used only there and postValue everywhere else.
            z = Intrinsics.areEqual(Looper.getMainLooper().getThread(), Thread.currentThread());
        }
        taggedLiveDataRegistry.dispatch(tag, value, z);
    }

    /**
     * Sends obj to every observe2 registration under tag, across all registrants, then to every
     * container for tag, without changing sticky flags. Unlike publish, obj may be null.
     */
    public static synchronized void dispatch(Object tag, Object obj, boolean z) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        for (Map.Entry<Object, ArrayMap<Object, Pair<MutableLiveData<Object>, WeakReference<Observer<Object>>>>> observers : observersByRegistrant.entrySet()) {
            if (observers.getValue() == null) {
                return;
            }
            Object registrant = observers.getValue();
            Intrinsics.checkNotNullExpressionValue(registrant, "<get-value>(...)");
            for (Map.Entry<Object, Pair<MutableLiveData<Object>, WeakReference<Observer<Object>>>> liveData : ((ArrayMap<Object, Pair<MutableLiveData<Object>, WeakReference<Observer<Object>>>>) registrant).entrySet()) {
                if (Intrinsics.areEqual(liveData.getKey(), tag)) {
                    if (z) {
                        MutableLiveData<Object> mutableLiveData = liveData.getValue().first;
                        if (mutableLiveData != null) {
                            mutableLiveData.setValue(obj);
                        }
                    } else {
                        MutableLiveData<Object> mutableLiveData = liveData.getValue().first;
                        if (mutableLiveData != null) {
                            mutableLiveData.postValue(obj);
                        }
                    }
                }
            }
        }

        // Vacant containers are written too, but a non-sticky one keeps the value only until
        // observeSticky swaps in a fresh LiveData.
        List<ObserverContainer> list = observersByTag.get(tag);
        if (list != null) {
            for (ObserverContainer container : list) {
                if (z) {
                    container.getLiveData().setValue(obj);
                } else {
                    container.getLiveData().postValue(obj);
                }
            }
        }
    }

    public static /* synthetic */ void publish$default(TaggedLiveDataRegistry taggedLiveDataRegistry, Object tag, Object result, boolean z, int i, Object marker) {
        if ((i & 4) != 0) {
            z = Intrinsics.areEqual(Looper.getMainLooper().getThread(), Thread.currentThread());
        }
        taggedLiveDataRegistry.publish(tag, result, z);
    }

    /** The flag omitted: set at once on the main thread, posted from any other. */
    public static void publish(Object tag, Object result) {
        publish(tag, result, Looper.getMainLooper().getThread() == Thread.currentThread());
    }

    /**
     * With no containers, this creates one vacant sticky container holding result for the next
     * observeSticky to reuse. Otherwise it marks every container sticky and writes result into
     * each.
     */
    public static synchronized void publish(Object tag, Object result, boolean z) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(result, "result");
        ArrayMap<Object, List<ObserverContainer>> arrayMap = observersByTag;
        List<ObserverContainer> list = arrayMap.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            arrayMap.put(tag, list);
        }
        List<ObserverContainer> observerContainerList = list;
        if (observerContainerList.isEmpty()) {
            MutableLiveData<Object> liveData = new MutableLiveData<>();
            observerContainerList.add(new ObserverContainer(liveData, null, null, true));
            if (z) {
                liveData.setValue(result);
            } else {
                liveData.postValue(result);
            }
        } else {
            for (ObserverContainer container : observerContainerList) {
                // Because of this flag, a later observeSticky that creates a new container copies
                // this value from index 0.
                container.setSticky(true);
                if (z) {
                    container.getLiveData().setValue(result);
                } else {
                    container.getLiveData().postValue(result);
                }
            }
        }
    }

    /**
     * Clears the sticky flag but keeps the stored values. After this, new containers start empty
     * and a reused vacant one gets a fresh LiveData.
     */
    public static synchronized void deactivate(Object tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");

        List<ObserverContainer> list = observersByTag.get(tag);
        if (list != null) {
            for (ObserverContainer container : list) {
                container.setSticky(false);
            }
        }
    }
}
