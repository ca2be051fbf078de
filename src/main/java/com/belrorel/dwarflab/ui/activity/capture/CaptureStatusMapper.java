/*
 * Maps each capture event to the dialog state the capture screen shows. Short notices become a
 * HudState: success, failure or loading toasts carry only a title, while tips add a button. Events
 * that need a full dialog become a ModalState with a single ModalType. None maps to the shared
 * NoneState. Every listed event returns a non-null state.
 */
package com.belrorel.dwarflab.ui.activity.capture;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

import unnamed.ConfirmAction;
import unnamed.HudType;
import unnamed.ModalType;
import unnamed.StringResourceIds;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureStatusMapper {

    public static final CaptureStatusMapper INSTANCE = new CaptureStatusMapper();

    @NotNull
    public final CaptureDialogState toDisplayState(@NotNull CaptureViewModel.CaptureEvent status) {
        Intrinsics.checkNotNullParameter(status, "status");
        // HudState arguments are positional: type, title, content, button, confirm action.
        switch (status) {
            // Failure HUDs such as this one, CalibrationProcessingFailed and
            // DownloadCurvedImageFailed set only a title, with no content, button or confirm
            // action.
            case SwitchFailed:
                return new CaptureDialogState.HudState(
                        HudType.Failed,
                        StringResourceIds.camera_video_6,
                        null,
                        null,
                        null
                );
            case CalibrationProcessingFailed:
                return new CaptureDialogState.HudState(
                        HudType.Failed,
                        StringResourceIds.camera_astro_108,
                        null,
                        null,
                        null
                );
            // Success HUDs follow the same title-only shape as the failure ones.
            case CalibrationSuccess:
                return new CaptureDialogState.HudState(
                        HudType.Success,
                        StringResourceIds.camera_astro_28,
                        null,
                        null,
                        null
                );
            case GOTOSuccess:
                return new CaptureDialogState.HudState(
                        HudType.Success,
                        StringResourceIds.camera_astro_53,
                        null,
                        null,
                        null
                );
            case AIEnhanceSuccess:
                return new CaptureDialogState.HudState(
                        HudType.Success,
                        StringResourceIds.settings_firmware_55,
                        null,
                        null,
                        null
                );
            // The only Loading HUD in this mapping; the curved-image success and failure events
            // get their own HUDs below.
            case DownloadingCurvedImage:
                return new CaptureDialogState.HudState(
                        HudType.Loading,
                        StringResourceIds.action_42,
                        null,
                        null,
                        null
                );
            case DownloadCurvedImageSuccess:
                return new CaptureDialogState.HudState(
                        HudType.Success,
                        StringResourceIds.action_43,
                        null,
                        null,
                        null
                );
            case DownloadCurvedImageFailed:
                return new CaptureDialogState.HudState(
                        HudType.Failed,
                        StringResourceIds.camera_astro_63,
                        null,
                        null,
                        null
                );
            // NoSDCard, OpenCameraFailed and NotEnoughStorage share the action_5 button text and
            // differ only in the tip text. None of them attaches a confirm action.
            case NoSDCard:
                return new CaptureDialogState.HudState(
                        HudType.TipWithSingleButton,
                        StringResourceIds.camera_autocapture_9,
                        null,
                        Integer.valueOf(StringResourceIds.action_5),
                        null
                );
            case OpenCameraFailed:
                return new CaptureDialogState.HudState(
                        HudType.TipWithSingleButton,
                        StringResourceIds.camera_autocapture_10,
                        null,
                        Integer.valueOf(StringResourceIds.action_5),
                        null
                );
            case NotEnoughStorage:
                return new CaptureDialogState.HudState(
                        HudType.TipWithSingleButton,
                        StringResourceIds.camera_autocapture_11,
                        null,
                        Integer.valueOf(StringResourceIds.action_5),
                        null
                );
            // The only case that attaches a ConfirmAction.
            case DayUFOAutoUnavailable:
                return new CaptureDialogState.HudState(
                        HudType.TitleTipWithSingleButton,
                        StringResourceIds.camera_autocapture_30,
                        Integer.valueOf(StringResourceIds.camera_autocapture_31),
                        Integer.valueOf(StringResourceIds.action_6),
                        ConfirmAction.CheckUfoAutoFocus
                );
            // Uses the same title-plus-content layout as DayUFOAutoUnavailable, but with the
            // action_5 button and no confirm action.
            case ExpTooLong:
                return new CaptureDialogState.HudState(
                        HudType.TitleTipWithSingleButton,
                        StringResourceIds.errorcode_100,
                        Integer.valueOf(StringResourceIds.errorcode_101),
                        Integer.valueOf(StringResourceIds.action_5),
                        null
                );
            case DarkFieldSuccess:
                return new CaptureDialogState.HudState(
                        HudType.Success,
                        StringResourceIds.template_55,
                        null,
                        null,
                        null
                );
            // Modal branches carry only a ModalType; any text or buttons are not chosen here.
            case OverExposure:
                return new CaptureDialogState.ModalState(ModalType.OverExposure);
            case MosaicNeedGoToDSO:
                return new CaptureDialogState.ModalState(ModalType.MosaicNeedGoToDso);
            case MosaicNeedEQ:
                return new CaptureDialogState.ModalState(ModalType.MosaicNeedEq);
            case StarTooFew:
                return new CaptureDialogState.ModalState(ModalType.StarTooFew);
            case AutoAdjustParamsFailed:
                return new CaptureDialogState.ModalState(ModalType.AutoAdjustParamsFailed);
            // Both guiding events collapse into the one DracoGuiding modal type, so the resulting
            // state does not tell them apart.
            case DracoGuidingLowerExposure:
            case DracoGuidingTargetBlocked:
                return new CaptureDialogState.ModalState(ModalType.DracoGuiding);
            case None:
                // The shared NoneState singleton is returned rather than null, so callers always
                // receive a state.
                return CaptureDialogState.NoneState.INSTANCE;
            default:
                // Reached only by an event not listed above.
                throw new NoWhenBranchMatchedException();
        }
    }
}
