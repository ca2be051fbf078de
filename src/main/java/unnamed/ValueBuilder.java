/*
 * Fluent builder based on p0, started from b0.E(). Each setter or clear calls m() and then a
 * static b0 method on the held b field. It returns this so calls can be chained.
 */
package unnamed;

import com.google.android.gms.internal.measurement.b0;
import com.google.android.gms.internal.measurement.p0;
import com.google.android.gms.internal.measurement.zzmj;

public final class ValueBuilder extends p0 implements zzmj {
   public ValueBuilder(BuilderAccessMarker marker) {
      super(b0.E());
   }

   public final ValueBuilder clearBoolean() {
      // m() runs before every change to this.b in each method, and each method keeps that order.
      this.m();
      b0.Q((b0)this.b);
      return this;
   }

   public final ValueBuilder clearString() {
      this.m();
      b0.O((b0)this.b);
      return this;
   }

   public final ValueBuilder clearNumber() {
      this.m();
      b0.K((b0)this.b);
      return this;
   }

   public final ValueBuilder setDoubleValue(double value) {
      this.m();
      b0.P((b0)this.b, value);
      return this;
   }

   public final ValueBuilder setLongValue(long value) {
      this.m();
      b0.N((b0)this.b, value);
      return this;
   }

   public final ValueBuilder setStringValue(String value) {
      this.m();
      b0.I((b0)this.b, value);
      return this;
   }

   public final ValueBuilder setIntValue(long value) {
      this.m();
      b0.H((b0)this.b, value);
      return this;
   }

   public final ValueBuilder setKeyString(String value) {
      this.m();
      b0.J((b0)this.b, value);
      return this;
   }
}
