/*
 * Builds a w1 from the value returned by o0.w() and exposes it as zzuy; the constructor takes a
 * CastOptionsHolder.
 */
package unnamed;

import com.google.android.gms.internal.cast.o0;
import com.google.android.gms.internal.cast.w1;
import com.google.android.gms.internal.cast.zzuy;

public final class CastOptionsBinder extends w1 implements zzuy {
    public CastOptionsBinder(CastOptionsHolder holder) {
        super(o0.w());
    }
}
