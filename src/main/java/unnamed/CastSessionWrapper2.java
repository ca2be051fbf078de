/*
 * Subclass of w1 that hands the object returned by r0.w() to its superclass constructor and
 * declares no members of its own.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzuy;

public final class CastSessionWrapper2 extends com.google.android.gms.internal.cast.w1 implements zzuy {

    public CastSessionWrapper2(CastConfig castConfig) {
        super(com.google.android.gms.internal.cast.r0.w());
    }

}
