/*
 * Callable that, on each call, wraps the current value of the stored p2 object's k field in a new
 * MeasurementResult.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class MeasurementResultCallable implements Callable {

  public final com.google.android.gms.measurement.internal.p2 service;

    public MeasurementResultCallable(com.google.android.gms.measurement.internal.p2 service) {
        this.service = service;
    }

    @Override
    public final Object call() {
        com.google.android.gms.measurement.internal.p2 service = this.service;
        // The field is read at call time, not at construction, so later changes to it show up in
        // the result.
        return new MeasurementResult(service.k);
    }
}
