/*
 * Fluent builder whose constructor passes q.C() to p0. Each setter calls m(), then passes b, cast
 * to q, together with its one argument to a static q method, and returns this for chaining.
 */
package unnamed;

import com.google.android.gms.internal.measurement.p0;
import com.google.android.gms.internal.measurement.q;
import com.google.android.gms.internal.measurement.z;
import com.google.android.gms.internal.measurement.zzmj;

public final class MeasurementConfigBuilder extends p0 implements zzmj {
  public MeasurementConfigBuilder(ConfigSource configSource) {
    super(q.C());
  }

  public final MeasurementConfigBuilder setCount(int count) {
    m();
    q.F((q) b, count);
    return this;
  }

  public final MeasurementConfigBuilder setPayloadBuilder(PayloadBuilder payloadBuilder) {
    m();
    // The nested builder's k() result is cast to z before being passed on.
    q.G((q) b, (z) payloadBuilder.k());
    return this;
  }

  public final MeasurementConfigBuilder setEnabled(boolean enabled) {
    m();
    q.I((q) b, enabled);
    return this;
  }

  public final MeasurementConfigBuilder setPayload(z payload) {
    m();
    q.H((q) b, payload);
    return this;
  }
}
