/*
 * Packages one activity with the forwarder that produced it, on top of an ActivityCallbackBase
 * built from that forwarder's dispatcher. resume() reports the activity as resumed to the
 * measurement service found through the same dispatcher.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.internal.measurement.zzcc;

public final class ActivityResumeTask extends ActivityCallbackBase {
    public final Activity activity;
    /**
     * Kept so that resume() can look up the service from the same dispatcher that was passed to
     * the base constructor.
     */
    public final ActivityLifecycleForwarder session;

    public ActivityResumeTask(ActivityLifecycleForwarder activityLifecycleForwarder, Activity activity) {
        super(activityLifecycleForwarder.dispatcher, true);
        this.session = activityLifecycleForwarder;
        this.activity = activity;
    }

    /**
     * Forwards the activity with the timestamp held by the base, after Objects.requireNonNull on
     * the service lookup.
     */
    @Override
    public final void resume() {
        ((zzcc) java.util.Objects.requireNonNull(AppMeasurementHost.getMeasurementService(this.session.dispatcher))).onActivityResumed(com.google.android.gms.dynamic.a.f1(this.activity), this.timestamp);
    }
}
