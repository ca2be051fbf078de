/*
 * A subclass of w1 whose constructor passes the value returned by g0.w() to the superclass.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzuy;

public final class CastSessionWrapper extends com.google.android.gms.internal.cast.w1
        implements zzuy {

    public CastSessionWrapper(CastConfig config) {
        super(com.google.android.gms.internal.cast.g0.w());
    }
}
