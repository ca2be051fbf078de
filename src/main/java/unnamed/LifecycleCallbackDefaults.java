/*
 * Static no-op bodies for six activity lifecycle callbacks, each taking the
 * DefaultActivityLifecycleCallbacks instance as its first argument; a callback routed here has no
 * effect on the activity or its state.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import coil3.util.DefaultActivityLifecycleCallbacks;

public abstract class LifecycleCallbackDefaults {
    /**
     * The bundle is the saved instance state, null when the activity is created fresh; it is
     * ignored either way.
     */
    public static void onActivityCreated(DefaultActivityLifecycleCallbacks defaultActivityLifecycleCallbacks, Activity activity, Bundle bundle) {
    }

    public static void onActivityStarted(DefaultActivityLifecycleCallbacks defaultActivityLifecycleCallbacks, Activity activity) {
    }

    public static void onActivityResumed(DefaultActivityLifecycleCallbacks defaultActivityLifecycleCallbacks, Activity activity) {
    }

    public static void onActivityPaused(DefaultActivityLifecycleCallbacks defaultActivityLifecycleCallbacks, Activity activity) {
    }

    /**
     * Nothing is written into the outgoing bundle, so no extra state is saved for this activity.
     */
    public static void onActivitySaveInstanceState(DefaultActivityLifecycleCallbacks defaultActivityLifecycleCallbacks, Activity activity, Bundle bundle) {
    }

    public static void onActivityStopped(DefaultActivityLifecycleCallbacks defaultActivityLifecycleCallbacks, Activity activity) {
    }
}
