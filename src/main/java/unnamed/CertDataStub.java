/*
 * Server-side binder stub for the certificate data interface that turns incoming transactions into
 * calls on the abstract methods.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzaa;
import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class CertDataStub extends BinderStub implements zzaa {
    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Code 1 replies with e()'s wrapper as a strong binder, and code 2 replies with zzc()'s
        // int. Each reply writes the no-exception header first. Any other code returns false as
        // unhandled.
        if (i != 1) {
            if (i != 2) {
                return false;
            }
            int i3 = zzc();
            parcel2.writeNoException();
            parcel2.writeInt(i3);
        } else {
            IObjectWrapper wrapper = e();
            parcel2.writeNoException();
            InterfaceParcelUtils.writeStrongInterface(parcel2, wrapper);
        }
        return true;
    }

    public static zzaa asInterface(IBinder iBinder) {
        // A same-process implementation is returned as is; otherwise the binder is wrapped in a
        // CertDataProxy.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        if (localInterface instanceof zzaa) {
            return (zzaa) localInterface;
        }
        return new CertDataProxy(iBinder);
    }
}
