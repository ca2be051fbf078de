/*
 * Receives binder transactions for the cast session provider interface and routes them by code: 1
 * reads a string and returns zzb's object wrapper, 2 returns zzd's boolean, 3 returns zzc's
 * string, and 4 returns a fixed int. Every handled code writes writeNoException before its result;
 * any other code returns false, marking the transaction as not handled.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.cast.framework.zzbc;
import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class SessionProviderStub extends CastBinderStub implements zzbc {
    public SessionProviderStub() {
        super("com.google.android.gms.cast.framework.ISessionProvider");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            String argument = data.readString();
            CastParcels.finishReading(data);
            IObjectWrapper wrapper = zzb(argument);
            reply.writeNoException();
            CastParcels.writeInterface(reply, wrapper);
            return true;
        }
        if (code == 2) {
            boolean result = zzd();
            reply.writeNoException();
            ClassLoader classLoader = CastParcels.classLoader;
            // The boolean travels as an int, 1 for true and 0 for false.
            reply.writeInt(result ? 1 : 0);
            return true;
        }
        if (code != 3) {
            if (code != 4) {
                return false;
            }
            reply.writeNoException();
            reply.writeInt(12451000);
            return true;
        }
        String stringResult = zzc();
        reply.writeNoException();
        reply.writeString(stringResult);
        return true;
    }
}
