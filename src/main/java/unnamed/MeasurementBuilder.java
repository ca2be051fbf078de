/*
 * Builder whose constructor ignores its marker and passes the result of n.A() to the p0 superclass
 * constructor.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzmj;

public final class MeasurementBuilder extends com.google.android.gms.internal.measurement.p0 implements zzmj {

    public MeasurementBuilder(BuilderMarker marker) {
        super(com.google.android.gms.internal.measurement.n.A());
    }

}
