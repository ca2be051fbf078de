/*
 * Client-side Binder proxy for the cast dynamite module interface. Each method fills a request
 * parcel in a fixed argument order, sends it under its own transaction code, and turns the reply's
 * binder into a typed interface through the matching stub's asInterface. The codes in use are 1,
 * 2, 3, 5, 6, 7 and 8. The write order must match what the remote side reads, because parcels
 * carry no field names. Every method recycles the reply parcel after reading it, and any
 * transaction may throw RemoteException.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.internal.zzi;
import com.google.android.gms.cast.framework.media.internal.zzk;
import com.google.android.gms.cast.framework.zzag;
import com.google.android.gms.cast.framework.zzaj;
import com.google.android.gms.cast.framework.zzam;
import com.google.android.gms.cast.framework.zzat;
import com.google.android.gms.cast.framework.zzaw;
import com.google.android.gms.cast.framework.zzbe;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.cast.zzak;

import java.util.Map;

public final class CastDynamiteModuleProxy extends BaseBinderProxy implements zzak {
    public CastDynamiteModuleProxy(IBinder binder) {
        // The descriptor string is handed to BaseBinderProxy together with the binder.
        super(binder, "com.google.android.gms.cast.framework.internal.ICastDynamiteModule");
    }

    @Override
    public final zzat R0(IObjectWrapper objectWrapper, IObjectWrapper objectWrapper2, IObjectWrapper objectWrapper3) throws RemoteException {
        // R0 sends three object wrappers under code 5 and returns the reply binder as a zzat
        // through ReconnectionServiceStub.
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeStrongInterface(obtainRequestParcel, objectWrapper);
        ParcelWriter.writeStrongInterface(obtainRequestParcel, objectWrapper2);
        ParcelWriter.writeStrongInterface(obtainRequestParcel, objectWrapper3);
        Parcel transactAndReturn = transactAndReturn(5, obtainRequestParcel);
        // The binder is read before the reply is recycled; the parcel must not be touched after
        // recycle.
        zzat result = ReconnectionServiceStub.asInterface(transactAndReturn.readStrongBinder());
        transactAndReturn.recycle();
        return result;
    }

    @Override
    public final zzi a0(IObjectWrapper objectWrapper, zzk callback, int i, int i2, boolean z, long j, int i3, int i4, int i5) throws RemoteException {
        // The code 6 request carries the wrapper, the callback, then i and i2, then the fixed
        // trailing values; the reply becomes a zzi through FetchBitmapTaskStub.
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeStrongInterface(obtainRequestParcel, objectWrapper);
        ParcelWriter.writeStrongInterface(obtainRequestParcel, callback);
        obtainRequestParcel.writeInt(i);
        obtainRequestParcel.writeInt(i2);
        // fixed values are sent in place of the remaining arguments
        obtainRequestParcel.writeInt(0);
        obtainRequestParcel.writeLong(2097152);
        obtainRequestParcel.writeInt(5);
        obtainRequestParcel.writeInt(333);
        obtainRequestParcel.writeInt(10000);
        // y0 uses the same trailing layout under code 7 and differs only by its extra leading
        // wrapper.
        Parcel transactAndReturn = transactAndReturn(6, obtainRequestParcel);
        zzi result = FetchBitmapTaskStub.asInterface(transactAndReturn.readStrongBinder());
        transactAndReturn.recycle();
        return result;
    }

    @Override
    public final int f() throws RemoteException {
        // f sends an empty request under code 8 and returns the single int in the reply.
        Parcel transactAndReturn = transactAndReturn(8, obtainRequestParcel());
        int readInt = transactAndReturn.readInt();
        transactAndReturn.recycle();
        return readInt;
    }

    @Override
    public final zzam m0(CastOptions castOptions, IObjectWrapper objectWrapper, zzag controller) throws RemoteException {
        // m0 writes the options parcelable first, then the wrapper and the controller, under code
        // 3; the reply becomes a zzam through CastSessionStub.
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeParcelable(obtainRequestParcel, castOptions);
        ParcelWriter.writeStrongInterface(obtainRequestParcel, objectWrapper);
        ParcelWriter.writeStrongInterface(obtainRequestParcel, controller);
        Parcel transactAndReturn = transactAndReturn(3, obtainRequestParcel);
        zzam result = CastSessionStub.asInterface(transactAndReturn.readStrongBinder());
        transactAndReturn.recycle();
        return result;
    }

    @Override
    public final zzaj o0(IObjectWrapper objectWrapper, CastOptions castOptions, com.google.android.gms.internal.cast.zzam mediaRouter, Map map) throws RemoteException {
        // o0 uses code 1 and writes the wrapper, the options, the router, then the map; the reply
        // becomes a zzaj through CastContextStub.
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeStrongInterface(obtainRequestParcel, objectWrapper);
        ParcelWriter.writeParcelable(obtainRequestParcel, castOptions);
        ParcelWriter.writeStrongInterface(obtainRequestParcel, mediaRouter);
        // writeMap serialises keys and values with Parcel's generic value encoding, so each entry
        // must be a type Parcel can write or the call throws.
        obtainRequestParcel.writeMap(map);
        Parcel transactAndReturn = transactAndReturn(1, obtainRequestParcel);
        zzaj result = CastContextStub.asInterface(transactAndReturn.readStrongBinder());
        transactAndReturn.recycle();
        return result;
    }

    @Override
    public final zzaw u0(String str, String str2, zzbe sessionProxy) throws RemoteException {
        // u0 uses code 2 and writes two strings, which writeString accepts as null, then the
        // session proxy; the reply becomes a zzaw through SessionStub.
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        obtainRequestParcel.writeString(str2);
        ParcelWriter.writeStrongInterface(obtainRequestParcel, sessionProxy);
        Parcel transactAndReturn = transactAndReturn(2, obtainRequestParcel);
        zzaw result = SessionStub.asInterface(transactAndReturn.readStrongBinder());
        transactAndReturn.recycle();
        return result;
    }

    @Override
    public final zzi y0(IObjectWrapper objectWrapper, IObjectWrapper objectWrapper2, zzk callback, int i, int i2, boolean z, long j, int i3, int i4, int i5) throws RemoteException {
        // Two wrappers come ahead of the callback under code 7; the rest of the request is laid
        // out as in a0.
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeStrongInterface(obtainRequestParcel, objectWrapper);
        ParcelWriter.writeStrongInterface(obtainRequestParcel, objectWrapper2);
        ParcelWriter.writeStrongInterface(obtainRequestParcel, callback);
        obtainRequestParcel.writeInt(i);
        obtainRequestParcel.writeInt(i2);
        // fixed values are sent in place of the remaining arguments
        obtainRequestParcel.writeInt(0);
        obtainRequestParcel.writeLong(2097152);
        obtainRequestParcel.writeInt(5);
        obtainRequestParcel.writeInt(333);
        obtainRequestParcel.writeInt(10000);
        Parcel transactAndReturn = transactAndReturn(7, obtainRequestParcel);
        zzi result = FetchBitmapTaskStub.asInterface(transactAndReturn.readStrongBinder());
        transactAndReturn.recycle();
        return result;
    }
}
