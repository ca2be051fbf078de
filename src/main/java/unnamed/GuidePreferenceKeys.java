/*
 * Builds preference key strings by appending a guide type to fixed prefixes, so each type gets
 * separate progress, showing-at, showing-token and step keys. For type "home", getStepKey returns
 * "guide.runtime.step.home". A null type is rejected with an exception.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class GuidePreferenceKeys {
    @NotNull
    public static final GuidePreferenceKeys INSTANCE = new GuidePreferenceKeys();

    @NotNull
    public final String getProgressKey(@NotNull String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return "guide.progress." + type;
    }

    @NotNull
    public final String getShowingAtKey(@NotNull String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return "guide.runtime.showing.at." + type;
    }

    @NotNull
    public final String getShowingTokenKey(@NotNull String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return "guide.runtime.showing.token." + type;
    }

    @NotNull
    public final String getStepKey(@NotNull String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return "guide.runtime.step." + type;
    }
}
