/*
 * Asks the measurement host's service for its cached app instance id and gives the answer to a
 * bundle waiter; when the task fails, the same waiter gets null instead.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzcc;

public final class AppInstanceIdTask extends ActivityCallbackBase {

    public final AppMeasurementHost host;
    public final BundleWaiter resultReceiver;

    public AppInstanceIdTask(AppMeasurementHost appMeasurementHost, BundleWaiter bundleWaiter) {
        super(appMeasurementHost, true);
        this.host = appMeasurementHost;
        this.resultReceiver = bundleWaiter;
    }

    @Override
    public final void execute() {
        ((zzcc) java.util.Objects.requireNonNull(AppMeasurementHost.getService(this.host))).getCachedAppInstanceId(this.resultReceiver);
    }

    @Override
    public final void onFailure() {
        // A failure still answers the waiter, with null, so it is never left without a value.
        this.resultReceiver.deliver(null);
    }
}
