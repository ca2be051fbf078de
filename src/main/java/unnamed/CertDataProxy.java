/*
 * Client-side proxy that sends transactions over the given binder. Code 1 returns a strong binder
 * wrapped as an IObjectWrapper, and code 2 returns an int.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzaa;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class CertDataProxy extends AidlBinderProxy implements zzaa {
    public CertDataProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final IObjectWrapper e() throws RemoteException {
        Parcel transact = transact(1, newRequestParcel());
        IObjectWrapper wrapper = IObjectWrapper.a.v(transact.readStrongBinder());
        // The reply is read before recycle, because recycling hands the parcel back for reuse and
        // it must not be read afterwards.
        transact.recycle();
        return wrapper;
    }

    @Override
    public final int zzc() throws RemoteException {
        Parcel transact = transact(2, newRequestParcel());
        int readInt = transact.readInt();
        transact.recycle();
        return readInt;
    }
}
