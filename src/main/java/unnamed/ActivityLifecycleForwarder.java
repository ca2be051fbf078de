/*
 * Forwards each Android activity lifecycle callback to an AppMeasurementHost by wrapping it in a
 * task object and passing it to AppMeasurementHost.enqueue, so the callback itself does not do the
 * work. Save-instance-state is the one exception: it blocks the calling thread for a bounded wait
 * on a BundleWaiter that the queued task fills, then merges any result into the framework's
 * bundle.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks {

    public final AppMeasurementHost dispatcher;

    public ActivityLifecycleForwarder(AppMeasurementHost appMeasurementHost) {
        this.dispatcher = appMeasurementHost;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        AppMeasurementHost.enqueue(this.dispatcher, new CreatedTask(this, bundle, activity));
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        AppMeasurementHost.enqueue(this.dispatcher, new ActivityDestroyListener(this, activity));
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        AppMeasurementHost.enqueue(this.dispatcher, new PausedTask(this, activity));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        AppMeasurementHost.enqueue(this.dispatcher, new ActivityResumeTask(this, activity));
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // The waiter is shared with the queued SaveStateTask, which is how the saved bundle gets
        // back to this thread.
        BundleWaiter bundleWaiter = new BundleWaiter();
        AppMeasurementHost.enqueue(this.dispatcher, new SaveStateTask(this, activity, bundleWaiter));
        // Wait briefly for the saved state produced on the dispatcher
        Bundle saved = bundleWaiter.waitForBundle(50L);
        // If no bundle came back within the wait, the framework's bundle is left as it was.
        if (saved != null) {
            bundle.putAll(saved);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        AppMeasurementHost.enqueue(this.dispatcher, new ActivityStartedTask(this, activity));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        AppMeasurementHost.enqueue(this.dispatcher, new StoppedTask(this, activity));
    }
}
