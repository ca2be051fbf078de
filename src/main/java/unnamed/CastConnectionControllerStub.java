/*
 * Receiving side of the ICastConnectionController binder interface. Each transaction code reads
 * its arguments from the incoming parcel in a fixed order and checks that the parcel was fully
 * consumed. It then hands those arguments to Q0, a1, x0 or m. Code 5 instead answers with a
 * constant, and unknown codes return false.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.zzag;
import kotlin.jvm.internal.Intrinsics;

public abstract class CastConnectionControllerStub extends BaseBinderStub implements zzag {
    public CastConnectionControllerStub() {
        super("com.google.android.gms.cast.framework.ICastConnectionController");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Code 1 reads two strings, code 2 reads a string and then a LaunchOptions through its
        // CREATOR, code 3 reads one string and code 4 reads one int; the read order must match the
        // sender's write order.
        if (code == 1) {
            String strReadString = data.readString();
            String strReadString2 = data.readString();
            ParcelHelper.checkFullyRead(data);
            Q0(strReadString, strReadString2);
        } else if (code == 2) {
            String strReadString3 = data.readString();
            LaunchOptions launchOptions = (LaunchOptions) ParcelHelper.readTypedObject(data, LaunchOptions.CREATOR);
            ParcelHelper.checkFullyRead(data);
            a1(strReadString3, launchOptions);
        } else if (code != 3) {
            if (code != 4) {
                if (code != 5) {
                    // A false result reports the code as unhandled.
                    return false;
                }
                // Code 5 takes no arguments and replies with the fixed int 12451000 after the
                // no-exception marker.
                reply.writeNoException();
                reply.writeInt(12451000);
                return true;
            }
            int iReadInt = data.readInt();
            ParcelHelper.checkFullyRead(data);
            m(iReadInt);
        } else {
            String strReadString4 = data.readString();
            ParcelHelper.checkFullyRead(data);
            x0(strReadString4);
        }
        // Replies for codes 1 to 4 carry only the no-exception marker and no return value.
        reply.writeNoException();
        return true;
    }
}
