/*
 * Implements zzuy and builds its superclass from the value returned by e.w().
 */
package unnamed;

import com.google.android.gms.internal.cast.zzuy;

public final class CastSessionBuilder extends com.google.android.gms.internal.cast.w1 implements zzuy {
    public CastSessionBuilder(CastConfig castConfig) {
        super(com.google.android.gms.internal.cast.e.w());
    }
}
