/*
 * Task whose a() method sets measurement enabled to the stored Boolean for appId, or clears that
 * setting when the Boolean is null.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzcc;

public final class SetMeasurementEnabledTask extends MeasurementTask2 {

    public final AppMeasurementHost owner;
    public final Boolean enabled;

    public SetMeasurementEnabledTask(final AppMeasurementHost owner0, final Boolean enabled0) {
        super(owner0, true);
        owner = owner0;
        enabled = enabled0;
    }

    @Override
    public final void a() {
        // A null service fails requireNonNull with NullPointerException before either call is
        // made.
        if (enabled != null) {
            ((zzcc) java.util.Objects.requireNonNull(AppMeasurementHost.getService(owner)))
                    .setMeasurementEnabled(enabled, appId);
        } else {
            ((zzcc) java.util.Objects.requireNonNull(AppMeasurementHost.getService(owner))).clearMeasurementEnabled(appId);
        }
    }
}
