/*
 * Subclass of p0 that implements zzmj; its constructor hands the value of j.B() to the superclass.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzmj;

public final class MeasurementBuilder2 extends com.google.android.gms.internal.measurement.p0 implements zzmj {
    public MeasurementBuilder2(MeasurementServiceConfig config) {
        super(com.google.android.gms.internal.measurement.j.B());
    }
}
