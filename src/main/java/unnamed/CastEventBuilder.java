/*
 * Builder type implementing zzuy whose constructor passes the object returned by x.w() to the w1
 * superclass.
 */
package unnamed;

import com.google.android.gms.internal.cast.x;
import com.google.android.gms.internal.cast.zzuy;

public final class CastEventBuilder extends com.google.android.gms.internal.cast.w1 implements zzuy {

    public CastEventBuilder(CastConfig config) {
        super(x.w());
    }
}
