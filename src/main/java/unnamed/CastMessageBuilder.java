/*
 * The constructor ignores its marker argument and passes the superclass a value from a static
 * library call.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzuy;

public final class CastMessageBuilder extends com.google.android.gms.internal.cast.w1 implements zzuy {
    public CastMessageBuilder(CastBuilderMarker marker) {
        super(com.google.android.gms.internal.cast.b.w());
    }
}
