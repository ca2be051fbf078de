/*
 * A task that forwards its stored timeout duration to the measurement service obtained from its
 * host. requireNonNull makes a missing service throw rather than be skipped.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzcc;

public final class SessionTimeoutTask extends ActivityCallbackBase {
    public final AppMeasurementHost client;
    public final long timeoutDuration;

    public SessionTimeoutTask(AppMeasurementHost host, long timeoutDuration) {
        super(host, true);
        this.client = host;
        this.timeoutDuration = timeoutDuration;
    }

    @Override
    public final void execute() {
        ((zzcc) java.util.Objects.requireNonNull(AppMeasurementHost.getService(this.client))).setSessionTimeoutDuration(this.timeoutDuration);
    }
}
