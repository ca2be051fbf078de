/*
 * Builds anchor targets whose view lookup is deferred: anchorToView captures an id in a lambda,
 * and findViewById runs only when the resulting target is resolved against an activity.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belrorel.dwarflab.ui.guide.anchor.AnchorTarget;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AnchorTargets {
    public static final AnchorTargets INSTANCE = new AnchorTargets();

    /**
     * Returns null when the activity has no view with that id, as findViewById does.
     */
    public static final View findViewInActivity(int viewId, AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "act");
        return activity.findViewById(viewId);
    }

    public final AnchorTarget anchorTo(Function1 find) {
        Intrinsics.checkNotNullParameter(find, "find");
        return new FunctionAnchorTarget(find);
    }

    public final AnchorTarget anchorToView(int viewId) {
        // The activity argument is cast, so resolving with anything other than an
        // AppCompatActivity throws ClassCastException.
        return anchorTo(activity -> findViewInActivity(viewId, (AppCompatActivity) activity));
    }
}
