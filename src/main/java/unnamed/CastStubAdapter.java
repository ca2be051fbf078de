/*
 * Adapter that takes a CastConfig but builds its superclass only from the value z.w() returns.
 */
package unnamed;

import com.google.android.gms.internal.cast.w1;
import com.google.android.gms.internal.cast.z;
import com.google.android.gms.internal.cast.zzuy;

public final class CastStubAdapter extends w1 implements zzuy {
    public CastStubAdapter(CastConfig castConfig) {
        super(z.w());
    }
}
