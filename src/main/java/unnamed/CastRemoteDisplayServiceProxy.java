/*
 * Client-side binder proxy for the remote display service. setRemoteDisplayConfig writes the
 * config into a request parcel from the base class and sends it as one-way transaction 6, so it
 * returns without waiting for a reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.cast.zzds;

public final class CastRemoteDisplayServiceProxy extends BaseBinderProxy implements IInterface {
    public CastRemoteDisplayServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.remote_display.ICastRemoteDisplayService");
    }

    public final void setRemoteDisplayConfig(zzds config) {
        Parcel parcel = obtainRequestParcel();
        ParcelUtils.writeParcelable(parcel, config);
        transactOneWay(6, parcel);
    }
}
