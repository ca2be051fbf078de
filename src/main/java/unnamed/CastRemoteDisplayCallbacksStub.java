/*
 * Receives incoming binder calls for the remote-display callback interface and turns each
 * transaction code into a call on one of the abstract callback methods from zzds. Codes 1 to 5 are
 * handled, and any other code returns false to report it as unhandled.
 */
package unnamed;

import android.os.Parcel;
import android.view.Surface;

import com.google.android.gms.internal.cast.zzds;

public abstract class CastRemoteDisplayCallbacksStub extends AidlBinderStub implements zzds {
    public CastRemoteDisplayCallbacksStub() {
        super("com.google.android.gms.cast.remote_display.ICastRemoteDisplayCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i != 1) {
            if (i == 2) {
                int readInt = parcel.readInt();
                CastParcelUtils.enforceNoDataAvail(parcel);
                b(readInt);
            } else if (i == 3) {
                c();
            } else if (i != 4) {
                if (i != 5) {
                    return false;
                }
                boolean z = CastParcelUtils.readBoolean(parcel);
                CastParcelUtils.enforceNoDataAvail(parcel);
                l(z);
            } else {
                zzc();
            }
        } else {
            // Arguments are read in the order the sending side wrote them: two ints, then a typed
            // Surface. The no-data check runs only after every argument is read.
            int readInt2 = parcel.readInt();
            int readInt3 = parcel.readInt();
            Surface surface = (Surface) CastParcelUtils.createTypedObject(parcel, Surface.CREATOR);
            CastParcelUtils.enforceNoDataAvail(parcel);
            K0(readInt2, readInt3, surface);
        }
        // Every handled code writes the no-exception reply header.
        parcel2.writeNoException();
        return true;
    }
}
