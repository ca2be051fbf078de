package unnamed;

import com.google.android.gms.internal.measurement.zzcc;

public final class ResetAnalyticsTask extends ActivityCallbackBase {

    public final AppMeasurementHost host;

    public ResetAnalyticsTask(AppMeasurementHost appMeasurementHost) {
        super(appMeasurementHost, true);
        this.host = appMeasurementHost;
    }

    /**
     * Resets with the timestamp held by the base class; the host's service goes through
     * Objects.requireNonNull first.
     */
    @Override
    public final void execute() {
        ((zzcc) java.util.Objects.requireNonNull(AppMeasurementHost.getService(this.host))).resetAnalyticsData(this.timestamp);
    }
}
