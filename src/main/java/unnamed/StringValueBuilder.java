/*
 * Builds a measurement message seeded from g.A(). setValue calls m before passing the string to
 * g.F with field b, then returns this so calls can chain.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzmj;

public final class StringValueBuilder extends com.google.android.gms.internal.measurement.p0 implements zzmj {
   public StringValueBuilder(MeasurementServiceConfig config) {
      super(com.google.android.gms.internal.measurement.g.A());
   }

   public final StringValueBuilder setValue(String value) {
      this.m();
      com.google.android.gms.internal.measurement.g.F((com.google.android.gms.internal.measurement.g)this.b, value);
      return this;
   }
}
