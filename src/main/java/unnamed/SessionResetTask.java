/*
 * Runnable that asks owner.a_4.B() whether w accepts the stored key and, only if it does, calls v
 * through a second call to B().
 */
package unnamed;

public final class SessionResetTask
  implements Runnable
{

    public SessionResetTask(com.google.android.gms.measurement.internal.t2 owner, String key)
    {
        this.owner = owner;
        this.key = key;
    }

    public final void run()
    {
        com.google.android.gms.measurement.internal.r2 owner = this.owner;
        String key = this.key;
        if(owner.a_4.B().w(key))
            owner.a_4.B().v();
    }

    public final com.google.android.gms.measurement.internal.t2 owner;
    public final String key;
}
