package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;

/**
 * One entry of {@link TaggedLiveDataRegistry}'s per-tag lists: the LiveData that carries the
 * tag's values, the registrant and observer attached to it (both held weakly, null while the
 * entry is vacant), and whether the last published value is kept for later observers.
 */
public final class ObserverContainer {
    private MutableLiveData<Object> liveData;
    private WeakReference<Object> registrant;
    private WeakReference<Observer<Object>> observer;
    private boolean sticky;

    public ObserverContainer(MutableLiveData<Object> liveData, WeakReference<Object> registrant,
            WeakReference<Observer<Object>> observer, boolean sticky) {
        this.liveData = liveData;
        this.registrant = registrant;
        this.observer = observer;
        this.sticky = sticky;
    }

    public MutableLiveData<Object> getLiveData() {
        return liveData;
    }

    public void setLiveData(MutableLiveData<Object> liveData) {
        this.liveData = liveData;
    }

    public WeakReference<Object> getRegistrant() {
        return registrant;
    }

    public void setRegistrant(WeakReference<Object> registrant) {
        this.registrant = registrant;
    }

    public WeakReference<Observer<Object>> getObserver() {
        return observer;
    }

    public void setObserver(WeakReference<Observer<Object>> observer) {
        this.observer = observer;
    }

    public boolean isSticky() {
        return sticky;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }
}
