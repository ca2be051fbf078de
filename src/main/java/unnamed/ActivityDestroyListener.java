/*
 * Queued callback that, when run, reports this activity's destruction to the measurement service
 * got from the owner's dispatcher, passing the activity wrapped as a dynamic object and the base
 * class's timestamp.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.internal.measurement.zzcc;

public final class ActivityDestroyListener extends ActivityCallbackBase {

	public final ActivityLifecycleForwarder owner;
	public final Activity activity;

	public ActivityDestroyListener(final ActivityLifecycleForwarder owner, final Activity activity) {
		super(owner.dispatcher, true);
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void execute() {
		// requireNonNull makes a missing service fail at once with NullPointerException instead of
		// at the call below.
		final zzcc service = (zzcc) java.util.Objects.requireNonNull(AppMeasurementHost.getService(owner.dispatcher));
		service.onActivityDestroyed(com.google.android.gms.dynamic.a.f1(activity), timestamp);
	}
}
