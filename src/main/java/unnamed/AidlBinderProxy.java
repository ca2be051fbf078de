/*
 * Base for Binder client proxies. A subclass builds a request with newRequestParcel, which writes
 * the interface descriptor first. It then hands the parcel to transact, which sends it to the
 * remote binder and returns the reply after rethrowing any exception the remote side wrote into
 * it.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AidlBinderProxy implements IInterface {
    public final String descriptor;
    public final IBinder remote;

    public AidlBinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * The data parcel is recycled whatever happens, so callers must not touch it afterwards. On
     * success the caller owns the returned reply and must recycle it. On a RuntimeException,
     * including one rethrown by readException, the reply is recycled before the exception
     * propagates.
     */
    public final Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    public final Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }
}
