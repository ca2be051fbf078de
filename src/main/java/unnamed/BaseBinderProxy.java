/*
 * Wraps a Binder object as a client-side proxy. A caller gets a request Parcel from
 * obtainRequestParcel, which already holds the interface token, writes its arguments into it, and
 * then passes it to one of the three transact methods. Each transact method takes ownership of the
 * request and recycles it, whether the call succeeds or throws. transactAndReadException and
 * transactAndReturn rethrow any exception the remote side wrote into the reply. The first also
 * recycles the reply; the second returns it, and the caller must then recycle it.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BaseBinderProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public BaseBinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }

    public final Parcel obtainRequestParcel() {
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeInterfaceToken(this.descriptor);
        return parcelObtain;
    }

    public final void transactAndReadException(int code, Parcel parcel) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, parcelObtain, 0);
            // readException rethrows an exception that the remote side recorded in the reply; if
            // none was recorded it returns normally.
            parcelObtain.readException();
        } finally {
            parcel.recycle();
            parcelObtain.recycle();
        }
    }

    /**
     * FLAG_ONEWAY, so there is no reply parcel. The request is still recycled.
     */
    public final void transactOneWay(int code, Parcel parcel) {
        // a RemoteException is rethrown without being declared
        try {
            try {
                this.binder.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
            } finally {
                parcel.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final Parcel transactAndReturn(int code, Parcel parcel) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, parcelObtain, 0);
            parcelObtain.readException();
            // On success the reply is not recycled here, because the caller reads its results from
            // it and must recycle it afterwards.
            return parcelObtain;
        } catch (RuntimeException e) {
            parcelObtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
