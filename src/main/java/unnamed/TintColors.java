/*
 * Static helpers for reading colour resources, wrapping a colour for tinting, and checking whether
 * a context is a live activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

public abstract class TintColors {
    public static final int getColorCompat(Context context, int i) {
        // A null context fails this Kotlin check with an exception before the resource is read.
        Intrinsics.checkNotNullParameter(context, "<this>");
        return ContextCompat.getColor(context, i);
    }

    /**
     * True only for an Activity that is neither finishing nor destroyed. Any Context that is not
     * an Activity returns false.
     */
    public static final boolean isActivityAlive(Context context) {
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Produces a ColorStateList that uses this one colour for every state.
     */
    public static final ColorStateList toColorStateList(int i) {
        ColorStateList valueOf = ColorStateList.valueOf(i);
        Intrinsics.checkNotNullExpressionValue(valueOf, "valueOf(...)");
        return valueOf;
    }
}
