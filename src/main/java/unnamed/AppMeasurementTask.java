/*
 * Runnable that, when run, passes the stored callback to H on the object returned by I() on the
 * service's a_4 field.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class AppMeasurementTask implements Runnable {
    public final MeasurementCallback callback;
    public final AppMeasurementDynamiteService service;

    public AppMeasurementTask(AppMeasurementDynamiteService appMeasurementDynamiteService, MeasurementCallback measurementCallback) {
        this.service = appMeasurementDynamiteService;
        this.callback = measurementCallback;
    }

    @Override
    public final void run() {
        // a_4 is read when the task runs, not when it is built, so whatever the field holds at
        // execution time is used.
        this.service.a_4.I().H(this.callback);
    }
}
