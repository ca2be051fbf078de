/*
 * Turns a raw IBinder into a zzaw: a null binder gives null, and a local object found under the
 * ISession descriptor is returned as is.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.cast.framework.zzaw;

public abstract class CastSessionStub2 extends BaseBinderStub implements zzaw {
    public static zzaw asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.framework.ISession");
        if (queryLocalInterface instanceof zzaw) {
            return (zzaw) queryLocalInterface;
        }
        // A binder with no matching local object, such as one from another process, is wrapped in
        // a SessionProxy.
        return new SessionProxy(iBinder);
    }

    protected CastSessionStub2() {
        super(null);
    }
}
