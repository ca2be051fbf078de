/*
 * Runnable that computes a value through owner.a_4 and hands it to another thread through the
 * shared AtomicReference, locking the reference's monitor while it sets the value and then
 * signalling.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class BlockingValueFetcher
  implements Runnable
{

    public BlockingValueFetcher(com.google.android.gms.measurement.internal.t2 owner, AtomicReference atomicreference)
    {
        this.owner = owner;
        result = atomicreference;
    }

    public final void run()
    {
        synchronized(result)
        {
            try
            {
                result.set(owner.a_4.z().x(owner.a_4.B().s(), com.google.android.gms.measurement.internal.l2.N));
            }
            finally
            {
                // Runs in finally so a thread waiting on the reference wakes even if the lookup
                // throws.
                result.notify();
            }
        }
    }

    public final com.google.android.gms.measurement.internal.t2 owner;
    public final AtomicReference result;
}
