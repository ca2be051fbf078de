/*
 * Maps camera progress notifications to string resource ids and percentages: one predicate picks
 * out auto-adjusting progress on Draco-family devices, the resource lookup checks that case first,
 * and percentages are clamped to 0..100.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.camera.DeviceType;
import com.belrorel.dwarflab.proto.NotifyProto;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class ProgressMessageMapper {
    public static final ProgressMessageMapper INSTANCE = new ProgressMessageMapper();

    /** Kotlin callers reach the singleton as {@code instance}. */
    public static final ProgressMessageMapper instance = INSTANCE;

    public final boolean isAdjustingParamsProgress(DeviceType deviceType, NotifyProto.CommonProgress.ProgressType progressType) {
        Intrinsics.checkNotNullParameter(deviceType, "device");
        Intrinsics.checkNotNullParameter(progressType, "type");
        return deviceType.isDracoFamily() && progressType == NotifyProto.CommonProgress.ProgressType.PROGRESS_TYPE_AUTO_ADJUSTING_PARAMS;
    }

    public final int getProgressStringRes(DeviceType deviceType, NotifyProto.CommonProgress.ProgressType progressType) {
        Intrinsics.checkNotNullParameter(deviceType, "device");
        Intrinsics.checkNotNullParameter(progressType, "type");
        // Checked first so the device-specific text wins; PROGRESS_TYPE_AUTO_ADJUSTING_PARAMS on a
        // non-Draco device falls through to template_33.
        if (isAdjustingParamsProgress(deviceType, progressType)) {
            return StringResourceIds.camera_astro_549;
        }
        if (progressType == NotifyProto.CommonProgress.ProgressType.PROGRESS_TYPE_MOSAIC_MOVING) {
            return StringResourceIds.camera_astro_270;
        }
        if (progressType == NotifyProto.CommonProgress.ProgressType.PROGRESS_TYPE_CAPTURING_DARK_FRAME) {
            return StringResourceIds.camera_astro_535;
        }
        // Every other progress type shares this resource.
        return StringResourceIds.template_33;
    }

    public final Integer calculatePercent(int i, int i2) {
        // A zero or negative total yields null rather than dividing by zero.
        if (i2 <= 0) {
            return null;
        }
        // Multiplying as long keeps large counts from overflowing int; division truncates and the
        // result is clamped, e.g. 3 of 8 gives 37, 150 of 100 gives 100 and -5 of 10 gives 0.
        return Integer.valueOf((int) RangesKt.coerceIn((long) i * 100 / i2, 0L, 100L));
    }
}
