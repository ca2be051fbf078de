package unnamed;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stores one completion flag per guide type in the "guide_progress" preferences file. A type that
 * was never marked reads as not done. The methods are static, so callers reach them both directly
 * and through INSTANCE.
 */
public final class GuideProgressStore {
    public static final GuideProgressStore INSTANCE = new GuideProgressStore();

    public static boolean isDone(Context context, String type) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(type, "type");
        String progressKey = GuidePreferenceKeys.INSTANCE.getProgressKey(type);
        return context.getSharedPreferences("guide_progress", 0).getBoolean(progressKey, false);
    }

    public static void markDone(Context context, String type) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(type, "type");
        AppLog.info("GuideProgressStore", "markDone: " + type);
        String progressKey = GuidePreferenceKeys.INSTANCE.getProgressKey(type);
        // apply() writes to disk in the background, but isDone in the same process sees true right
        // after this call.
        context.getSharedPreferences("guide_progress", 0).edit().putBoolean(progressKey, true).apply();
    }
}
