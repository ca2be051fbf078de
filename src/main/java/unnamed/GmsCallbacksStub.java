/*
 * Decodes incoming binder transactions for IGmsCallbacks and calls the matching abstract method:
 * code 1 calls Q, code 2 calls v0 and code 3 calls X0.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.zzk;

public abstract class GmsCallbacksStub extends BinderStub implements IGmsCallbacks {

    public GmsCallbacksStub() {
        super("com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int flags) {
        // Each branch reads its arguments in a fixed order, runs CommonParcels.enforceNoDataAvail,
        // and only then makes the call.
        if (i == 1) {
            int readInt = parcel.readInt();
            IBinder readStrongBinder = parcel.readStrongBinder();
            Bundle bundle = (Bundle) CommonParcels.readParcelable(parcel, Bundle.CREATOR);
            CommonParcels.enforceNoDataAvail(parcel);
            Q(readInt, readStrongBinder, bundle);
        } else if (i == 2) {
            int readInt2 = parcel.readInt();
            Bundle bundle2 = (Bundle) CommonParcels.readParcelable(parcel, Bundle.CREATOR);
            CommonParcels.enforceNoDataAvail(parcel);
            v0(readInt2, bundle2);
        } else {
            // Any unknown code returns false and writes nothing to the reply.
            if (i != 3) {
                return false;
            }
            int readInt3 = parcel.readInt();
            IBinder readStrongBinder2 = parcel.readStrongBinder();
            zzk connectionInfo = (zzk) CommonParcels.readParcelable(parcel, zzk.CREATOR);
            CommonParcels.enforceNoDataAvail(parcel);
            X0(readInt3, readStrongBinder2, connectionInfo);
        }
        // Handled codes write a no-exception header to the reply and return true.
        parcel2.writeNoException();
        return true;
    }
}
