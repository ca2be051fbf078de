/*
 * A task that asks the measurement service from its host to generate an event id, handing over the
 * waiter that receives it. requireNonNull throws when the host returns no service.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzcc;

public final class LogEventTask extends ActivityCallbackBase {
    public final AppMeasurementHost client;
    public final BundleWaiter eventCallback;

    public LogEventTask(AppMeasurementHost host, BundleWaiter bundleWaiter) {
        super(host, true);
        this.client = host;
        this.eventCallback = bundleWaiter;
    }

    @Override
    public final void execute() {
        ((zzcc) java.util.Objects.requireNonNull(AppMeasurementHost.getService(this.client))).generateEventId(this.eventCallback);
    }

    /**
     * On failure the waiter still receives a result, null, so whoever waits on it is still
     * answered.
     */
    @Override
    public final void onFailure() {
        this.eventCallback.deliverResult(null);
    }
}
