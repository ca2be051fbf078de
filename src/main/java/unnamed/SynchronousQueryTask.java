/*
 * Runnable that computes a value through the owner, stores it in the shared reference and wakes
 * one thread waiting on that reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SynchronousQueryTask implements Runnable {
    public final com.google.android.gms.measurement.internal.t2 owner;
    public final AtomicReference resultRef;

    public SynchronousQueryTask(com.google.android.gms.measurement.internal.t2 owner, AtomicReference resultRef) {
        this.owner = owner;
        this.resultRef = resultRef;
    }

    @Override
    public final void run() {
        // Holding the reference's monitor is required for notify and lets a waiter synchronized on
        // it see the stored value.
        synchronized (this.resultRef) {
            try {
                this.resultRef.set(this.owner.a_4.z().r(this.owner.a_4.B().s(), com.google.android.gms.measurement.internal.l2.O));
            } finally {
                // In finally, so a waiter is still woken if the lookup throws, leaving the
                // reference unchanged.
                this.resultRef.notify();
            }
        }
    }
}
