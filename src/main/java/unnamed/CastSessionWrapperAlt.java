/*
 * Subclass of w1 that hands the object returned by c1.w() to its superclass constructor and
 * declares no members of its own.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzuy;

public final class CastSessionWrapperAlt extends com.google.android.gms.internal.cast.w1 implements zzuy {

    public CastSessionWrapperAlt(CastConfig castConfig) {
        super(com.google.android.gms.internal.cast.c1.w());
    }
}
