/*
 * Builder type implementing zzuy whose constructor passes the object returned by p0.w() to the w1
 * superclass.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzuy;

public final class CastOptionsBuilder extends com.google.android.gms.internal.cast.w1 implements zzuy {

    public CastOptionsBuilder(CastConfig config) {
        super(com.google.android.gms.internal.cast.p0.w());
    }
}
