/*
 * Subclass of w1 that implements zzuy; its only constructor hands the result of y.w() to the
 * superclass.
 */
package unnamed;

import com.google.android.gms.internal.cast.y;
import com.google.android.gms.internal.cast.zzuy;

public final class StubWrapper extends com.google.android.gms.internal.cast.w1 implements zzuy {
    public StubWrapper(CastConfig castConfig) {
        super(y.w());
    }
}
