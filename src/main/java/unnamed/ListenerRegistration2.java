/*
 * Holds a result for a BaseGmsClient callback and delivers it once. deliver reads the result under
 * this object's lock, calls onResult outside the lock when the result is non-null, and marks the
 * result delivered. Then unregister clears the result and removes this object from what
 * BaseGmsClient.W returns, locking on that same object.
 */
package unnamed;

import com.google.android.gms.common.internal.BaseGmsClient;

public abstract class ListenerRegistration2 {
    public final BaseGmsClient client;
    public boolean delivered = false;
    public Object result;

    public ListenerRegistration2(BaseGmsClient baseGmsClient, Object obj) {
        this.client = baseGmsClient;
        this.result = obj;
    }

    public abstract void onCleanup();

    public abstract void onResult(Object obj);

    public final void deliver() {
        Object obj;
        synchronized (this) {
            obj = this.result;
            if (this.delivered) {
                toString();
            }
        }
        // A cleared result is skipped, so calling deliver after clearResult or unregister calls no
        // onResult.
        if (obj != null) {
            onResult(obj);
        }
        synchronized (this) {
            this.delivered = true;
        }
        unregister();
    }

    public final void clearResult() {
        synchronized (this) {
            this.result = null;
        }
    }

    public final void unregister() {
        clearResult();
        synchronized (BaseGmsClient.W(this.client)) {
            BaseGmsClient.W(this.client).remove(this);
        }
    }
}
