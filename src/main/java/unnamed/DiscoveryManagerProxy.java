/*
 * Binder proxy with one call: f sends an empty request under transaction code 5 and wraps the
 * returned binder as an IObjectWrapper.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.framework.zzaq;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class DiscoveryManagerProxy extends BaseBinderProxy implements zzaq {
    public DiscoveryManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.IDiscoveryManager");
    }

    @Override
    public final IObjectWrapper f() throws RemoteException {
        Parcel transactAndReturn = transactAndReturn(5, obtainRequestParcel());
        // A null binder in the reply comes back as null from asInterface; otherwise a wrapper is
        // built around the binder.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(transactAndReturn.readStrongBinder());
        // The reply is recycled after the binder is read and before the wrapper is returned.
        transactAndReturn.recycle();
        return wrapper;
    }
}
