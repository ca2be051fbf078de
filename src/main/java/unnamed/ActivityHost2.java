/*
 * Wraps an Activity as an untyped host so callers can check its type before casting it back. The
 * constructor accepts only a non-null Activity and the field is final, so isActivity is always
 * true. getFragmentActivity throws ClassCastException unless isFragmentActivity returned true.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

public class ActivityHost2 {
    public final Object host;

    public ActivityHost2(Activity activity) {
        Intrinsics.checkNotNull(activity, "Activity must not be null");
        this.host = activity;
    }

    public final Activity getActivity() {
        return (Activity) this.host;
    }

    public final FragmentActivity getFragmentActivity() {
        return (FragmentActivity) this.host;
    }

    public final boolean isActivity() {
        return this.host instanceof Activity;
    }

    public final boolean isFragmentActivity() {
        return this.host instanceof FragmentActivity;
    }
}
