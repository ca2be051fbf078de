/*
 * Builds a w1 from the value returned by v0.w() and exposes it as zzuy; the constructor takes a
 * CastOptionsHolder, like CastOptionsBinder.
 */
package unnamed;

import com.google.android.gms.internal.cast.v0;
import com.google.android.gms.internal.cast.w1;
import com.google.android.gms.internal.cast.zzuy;

public final class CastRemoteCallbacks extends w1 implements zzuy {
    public CastRemoteCallbacks(CastOptionsHolder holder) {
        super(v0.w());
    }
}
