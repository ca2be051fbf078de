/*
 * Binder stub base for the install-referrer interface zzbr. asInterface returns the local object
 * when the binder lives in this process and implements zzbr; otherwise it returns an
 * InstallReferrerServiceProxy wrapping the binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.measurement.zzbr;

public abstract class InstallReferrerServiceStub extends AbstractStub implements zzbr {
    public static zzbr asInterface(IBinder iBinder) {
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        if (queryLocalInterface instanceof zzbr) {
            return (zzbr) queryLocalInterface;
        }
        return new InstallReferrerServiceProxy(iBinder);
    }

    protected InstallReferrerServiceStub() {
        super(null);
    }
}
