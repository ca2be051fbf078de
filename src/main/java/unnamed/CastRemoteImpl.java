/*
 * Implements zzuy by extending w1, passing the result of a1.w() to its constructor.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzuy;

public final class CastRemoteImpl extends com.google.android.gms.internal.cast.w1 implements zzuy {
    public CastRemoteImpl(CastOptionsHolder holder) {
        super(com.google.android.gms.internal.cast.a1.w());
    }
}
