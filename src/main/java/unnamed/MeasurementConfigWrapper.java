/*
 * Final subclass that hands its superclass the value of v.A() and adds no members besides the
 * constructor.
 */
package unnamed;

import com.google.android.gms.internal.measurement.v;
import com.google.android.gms.internal.measurement.zzmj;

public final class MeasurementConfigWrapper extends com.google.android.gms.internal.measurement.p0 implements zzmj {
  // The config argument is not used.
  public MeasurementConfigWrapper(MeasurementConfig config) {
    super(v.A());
  }
}
