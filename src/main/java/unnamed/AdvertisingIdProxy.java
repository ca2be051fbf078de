/*
 * Client-side binder proxy for the advertising-ID service interface named in the constructor. Each
 * method builds a request parcel, sends it with a fixed transaction code through the base class,
 * reads one typed result from the reply, and recycles the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads_identifier.zzf;

public final class AdvertisingIdProxy extends BaseBinderProxy implements zzf
{
    public AdvertisingIdProxy(IBinder iBinder)
    {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean l(boolean value) throws RemoteException
    {
        // Transaction code 2 carries one boolean and returns one boolean; the reply is read before
        // it is recycled.
        Parcel p = obtainParcel();
        ParcelHelper.writeBoolean(p, value);
        Parcel q = transact(2, p);
        boolean n = ParcelHelper.readBoolean(q);
        q.recycle();
        return n;
    }

    @Override
    public final String zzc() throws RemoteException
    {
        // Transaction code 1 adds no arguments to the request and reads a single string from the
        // reply.
        Parcel p = transact(1, obtainParcel());
        String s = p.readString();
        p.recycle();
        return s;
    }
}
