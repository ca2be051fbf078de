/*
 * zzuy implementation whose constructor ignores its CastConfig and passes w0.w() to w1.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzuy;

public final class DefaultCastProxy extends com.google.android.gms.internal.cast.w1 implements zzuy {
   public DefaultCastProxy(CastConfig context) {
      super(com.google.android.gms.internal.cast.w0.w());
   }
}
