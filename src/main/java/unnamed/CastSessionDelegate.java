/*
 * Cast-library subclass implementing zzuy whose constructor hands the result of s.w() to its
 * superclass.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzuy;

public final class CastSessionDelegate extends com.google.android.gms.internal.cast.w1 implements zzuy {

    public CastSessionDelegate(CastConfig castConfig) {
        super(com.google.android.gms.internal.cast.s.w());
    }
}
