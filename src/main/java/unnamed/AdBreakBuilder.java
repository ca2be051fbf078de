/*
 * Builder type implementing zzuy whose constructor passes the object returned by e0.w() to the w1
 * superclass.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzuy;

public final class AdBreakBuilder extends com.google.android.gms.internal.cast.w1 implements zzuy {

    public AdBreakBuilder(CastConfig config) {
        super(com.google.android.gms.internal.cast.e0.w());
    }
}
