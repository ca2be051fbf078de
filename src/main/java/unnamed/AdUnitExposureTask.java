/*
 * Defers one call: when execute runs, it passes the stored ad unit id and the inherited timestamp
 * to endAdUnitExposure on the service the host returns.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzcc;

public final class AdUnitExposureTask extends ActivityCallbackBase {
    public final String adUnitId;
    public final AppMeasurementHost owner;

    public AdUnitExposureTask(AppMeasurementHost host, String adUnitId) {
        super(host, true);
        this.owner = host;
        this.adUnitId = adUnitId;
    }

    /**
     * requireNonNull throws NullPointerException if getService returns null, before any cast or
     * call happens.
     */
    @Override
    public final void execute() {
        ((zzcc) java.util.Objects.requireNonNull(AppMeasurementHost.getService(this.owner))).endAdUnitExposure(this.adUnitId, this.timestamp);
    }
}
