/*
 * Constructs its w1 superclass with the value of m0.w() and adds no behaviour of its own.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzuy;

public final class CastSessionStub extends com.google.android.gms.internal.cast.w1 implements zzuy {
   public CastSessionStub(CastConfig config) {
      super(com.google.android.gms.internal.cast.m0.w());
   }
}
