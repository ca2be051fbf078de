/*
 * Runnable that, when run, passes the shared result reference, name and origin to a call reached
 * through the owner, with null in the second position.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class MeasurementDispatchTask implements Runnable {
    public final com.google.android.gms.measurement.internal.t2 owner;
    /**
     * Kept as the very reference the caller supplied, so caller and callee share it.
     */
    public final AtomicReference resultRef;
    public final String name;
    public final String origin;

    public MeasurementDispatchTask(com.google.android.gms.measurement.internal.t2 owner, AtomicReference resultRef, String label, String name, String origin) {
        this.owner = owner;
        this.resultRef = resultRef;
        this.name = name;
        this.origin = origin;
    }

    @Override
    public final void run() {
        this.owner.a_4.L().U(this.resultRef, null, this.name, this.origin);
    }
}
