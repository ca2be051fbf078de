/*
 * Defines the two Draco guiding-failure capture events in one place. It recognises them, turns
 * WebSocket response codes into them, picks the right-side action, and supplies each one's four
 * text resources. Callers such as the dialog controller check isDracoGuiding before asking for
 * texts, because getStatusTexts rejects every other event.
 */
package com.belrorel.dwarflab.ui.activity.capture;

import com.belrorel.dwarflab.data.bean.capture.RightActionType;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.DracoGuidingTexts;
import unnamed.StringResourceIds;
import kotlin.jvm.internal.Intrinsics;

public final class DracoGuidingStatusMapper {

    public static final DracoGuidingStatusMapper INSTANCE = new DracoGuidingStatusMapper();

    /** Kotlin callers reach the singleton as {@code instance}. */
    public static final DracoGuidingStatusMapper instance = INSTANCE;

    /**
     * Exactly two events count as guiding failures.
     */
    public final boolean isDracoGuiding(@NotNull CaptureViewModel.CaptureEvent status) {
        Intrinsics.checkNotNullParameter(status, "status");
        return status == CaptureViewModel.CaptureEvent.DracoGuidingLowerExposure
                || status == CaptureViewModel.CaptureEvent.DracoGuidingTargetBlocked;
    }

    @Nullable
    public final CaptureViewModel.CaptureEvent fromWsCode(int code) {
        // Codes are compared with the WsRespCode values. Any other code returns null, meaning the
        // response is not a guiding failure.
        if (code == WsRespCode.CODE_ASTRO_GUIDING_FAILED_LOWER_EXPOSURE.getCode()) {
            return CaptureViewModel.CaptureEvent.DracoGuidingLowerExposure;
        }
        if (code == WsRespCode.CODE_ASTRO_GUIDING_FAILED_TARGET_BLOCKED.getCode()) {
            return CaptureViewModel.CaptureEvent.DracoGuidingTargetBlocked;
        }
        return null;
    }

    @Nullable
    public final RightActionType getRightActionType(@NotNull CaptureViewModel.CaptureEvent status) {
        Intrinsics.checkNotNullParameter(status, "status");
        // Only the lower-exposure case offers the PARAMETER action; target-blocked and every other
        // event get null.
        return status == CaptureViewModel.CaptureEvent.DracoGuidingLowerExposure
                ? RightActionType.PARAMETER
                : null;
    }

    @NotNull
    public final DracoGuidingTexts getStatusTexts(@NotNull CaptureViewModel.CaptureEvent status) {
        Intrinsics.checkNotNullParameter(status, "status");
        // Each status has its own four resource ids; the dialog controller reads them as title,
        // message, adjust text and continue text.
        if (status == CaptureViewModel.CaptureEvent.DracoGuidingLowerExposure) {
            return new DracoGuidingTexts(
                    StringResourceIds.camera_astro_434,
                    StringResourceIds.camera_astro_435,
                    StringResourceIds.camera_astro_436,
                    StringResourceIds.camera_astro_437
            );
        }
        if (status == CaptureViewModel.CaptureEvent.DracoGuidingTargetBlocked) {
            return new DracoGuidingTexts(
                    StringResourceIds.camera_astro_438,
                    StringResourceIds.camera_astro_439,
                    StringResourceIds.camera_astro_440,
                    StringResourceIds.camera_astro_441
            );
        }
        // Any event outside the two guiding ones fails fast rather than falling back to default
        // texts.
        throw new IllegalStateException("Unsupported Draco guiding status: " + status);
    }
}
