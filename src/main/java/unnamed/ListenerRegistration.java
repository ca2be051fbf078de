/*
 * Deferred task that, when run, registers a measurement event listener on the service obtained
 * from its host.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzcc;

public final class ListenerRegistration extends ActivityCallbackBase {

    public final AppMeasurementEventForwarder listener;

    public final AppMeasurementHost host;

    public ListenerRegistration(AppMeasurementHost appMeasurementHost, AppMeasurementEventForwarder appMeasurementEventForwarder) {
        super(appMeasurementHost, true);
        this.host = appMeasurementHost;
        this.listener = appMeasurementEventForwarder;
    }

    /**
     * Throws NullPointerException when the host returns no service, so it only succeeds once that
     * service exists.
     */
    @Override
    public final void execute() {
        ((zzcc) java.util.Objects.requireNonNull(AppMeasurementHost.serviceOf(this.host))).registerOnMeasurementEventListener(this.listener);
    }
}
