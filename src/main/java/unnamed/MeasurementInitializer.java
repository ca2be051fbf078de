package unnamed;

import com.google.android.gms.internal.measurement.zzmj;

public final class MeasurementInitializer extends com.google.android.gms.internal.measurement.p0 implements zzmj {
    // The marker parameter is not used; it only selects this constructor.
    public MeasurementInitializer(ConstructorAccessMarker marker) {
        // Every instance passes the value returned by k.A() to its superclass.
        super(com.google.android.gms.internal.measurement.k.A());
    }
}
