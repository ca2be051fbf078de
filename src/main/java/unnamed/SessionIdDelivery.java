/*
 * Runnable that looks up a stored session id and hands it to a callback. It logs and skips the
 * lookup when the check through z().B fails or analytics-storage consent is missing; with no
 * usable id it calls the callback's t with null and logs any RemoteException from that call.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzcf;
import com.google.android.gms.measurement.internal.l2;
import com.google.android.gms.measurement.internal.r2;
import com.google.android.gms.measurement.internal.t2;

public final class SessionIdDelivery implements Runnable {
    public final t2 service;
    public final zzcf callback;

    public SessionIdDelivery(t2 service, zzcf callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void run() {
        t2 it = this.service;
        Long p = null;
        final r2 helper = it.a_4.M();
        FlagsInitializer.initialize();
        if (!helper.a_4.z().B(null, l2.w0_2)) {
            helper.a_4.d().x().a("getSessionId has been disabled.");
        }
        else if (helper.a_4.F().q().j(ConsentType.ANALYTICS_STORAGE)) {
            // The id is read only when F().v with the current time returns false, and a stored 0
            // means there is no id.
            if (!helper.a_4.F().v(helper.a_4.a().currentTimeMillis())) {
                final long storedId = helper.a_4.F().p.a();
                if (storedId != 0L) {
                    p = helper.a_4.F().p.a();
                }
            }
        }
        else {
            helper.a_4.d().x().a("Analytics storage consent denied; will not get session id");
        }
        if (p != null) {
            it = this.service;
            // A found id goes through N().J together with the callback instead of to the callback
            // directly, and the null path below is skipped.
            it.a_4.N().J(this.callback, p);
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            this.callback.t(null);
        }
        catch (final RemoteException ex) {
            this.service.a_4.d().r().b("getSessionId failed with exception", ex);
        }
    }
}
