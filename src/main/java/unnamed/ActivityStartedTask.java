/*
 * Queues a started-activity notification for the measurement service. The constructor captures the
 * forwarder's dispatcher and the activity; execute() later hands the wrapped activity and the base
 * class's timestamp to that dispatcher's service.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzcc;

public final class ActivityStartedTask extends ActivityCallbackBase {
    public final Activity service;
    public final ActivityLifecycleForwarder listener;

    public ActivityStartedTask(ActivityLifecycleForwarder listener, Activity activity) {
        super(listener.dispatcher, true);
        this.listener = listener;
        this.service = activity;
    }

    /**
     * requireNonNull makes this throw a NullPointerException when the dispatcher has no service
     * yet, rather than skipping the notification.
     */
    @Override
    public final void execute() {
        ((zzcc) java.util.Objects.requireNonNull(MeasurementDispatcher.serviceOf(this.listener.dispatcher))).onActivityStarted(ObjectWrapper.wrap(this.service), this.timestamp);
    }
}
