/*
 * Tracks the app's current Activity through a weak reference, so the holder never keeps a closed
 * screen in memory. setActivity replaces the reference, clearActivity drops it only when given the
 * same instance, and both getters return null for a missing, finishing or destroyed Activity.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityHolder {
    public static final ActivityHolder INSTANCE = new ActivityHolder();

    /**
     * Volatile so that a reference written on one thread is seen by readers on other threads.
     */
    public static volatile WeakReference<Activity> currentActivityRef;

    public final void setActivity(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        currentActivityRef = new WeakReference<>(activity);
    }

    public final void clearActivity(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Reference<Activity> ref = currentActivityRef;
        Activity current = ref != null ? ref.get() : null;
        // Identity check: teardown of an older activity must not wipe a newer one registered in
        // between.
        if (current == activity) {
            currentActivityRef = null;
        }
    }

    public final Activity getCurrentActivity() {
        Reference<Activity> ref = currentActivityRef;
        Activity activity = ref != null ? ref.get() : null;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity;
    }

    public final FragmentActivity getCurrentFragmentActivity() {
        Activity activity = this.getCurrentActivity();
        // Returns null rather than failing when the live Activity is a plain Activity.
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }
}
