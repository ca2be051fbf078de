/*
 * Lists the image post-processing options and maps each to a drawable icon id, a string resource
 * id and an optional process-type code. Each mapping is a switch with a case for all six
 * constants. A constant added later without its own case would reach the default branch and throw
 * NoWhenBranchMatchedException at runtime, not fail to compile.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.enums.EnumEntriesKt;

public enum PostProcessingOption {
    BasicOptimize,
    StarReduction,
    Spikes,
    StarRemoval,
    StarExtraction,
    WaterMask;

    /**
     * Built once from values(), so its order is declaration order, BasicOptimize first and
     * WaterMask last.
     */
    private static final EnumEntries<PostProcessingOption> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PostProcessingOption> getEntries() {
        return entries;
    }
    public final int getIconRes() {
        return switch (this) {
            case BasicOptimize -> DrawableIds2.icon_function_postprocessing_optimize;
            case StarReduction -> DrawableIds2.icon_function_postprocessing_star_reduce;
            case Spikes -> DrawableIds2.icon_function_postprocessing_starrays;
            case StarRemoval -> DrawableIds2.icon_function_postprocessing_starpoint_remove;
            case StarExtraction -> DrawableIds2.icon_function_postprocessing_starpoint_pickup;
            case WaterMask -> DrawableIds2.icon_function_postprocessing_image_editing;
            default -> throw new NoWhenBranchMatchedException();
        };
    }

    public final int getNameRes() {
        return switch (this) {
            case BasicOptimize -> StringResourceIds.album_223;
            case StarReduction -> StringResourceIds.album_224;
            case Spikes -> StringResourceIds.album_225;
            case StarRemoval -> StringResourceIds.album_35;
            case StarExtraction -> StringResourceIds.album_226;
            case WaterMask -> StringResourceIds.album_234;
            default -> throw new NoWhenBranchMatchedException();
        };
    }

    @Nullable
    public final Integer getProcessType() {
        return switch (this) {
            case BasicOptimize -> null;
            case StarReduction -> 4;
            case Spikes -> 5;
            case StarRemoval -> 3;
            case StarExtraction -> 6;
            case WaterMask -> null;
            default -> throw new NoWhenBranchMatchedException();
        };
    }
}
