/*
 * Turns device state enums from the capture, focus, motor and atlas-goto sources into one status
 * label, and names the current screen, both as lowercase strings. Each map method turns one enum
 * into a StatusKind or null; null input gives null, and a constant not listed throws.
 * combinedStatus runs four of these mappers, drops the nulls and keeps the kind declared last in
 * StatusKind. getPageName works separately, checking the activity class first and then a
 * navigation ID. The methods read no mutable state, so they can be called in any order.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.camera.CaptureState;
import com.belrorel.dwarflab.data.bean.camera.FocusRunningType;
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState;
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType;
import com.belrorel.dwarflab.entity.AltasGotoStatusType;
import com.belrorel.dwarflab.ui.activity.album.AlbumActivity;
import com.belrorel.dwarflab.ui.activity.atlas.AtlasActivity;
import com.belrorel.dwarflab.ui.activity.capture.CaptureActivity;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.CollectionsKt;

public final class StatusMapper {

    /**
     * Shared instance created in the static initializer; the methods read no instance fields, so
     * any instance behaves the same.
     */
    @NotNull
    public static final StatusMapper INSTANCE;

    static {
        INSTANCE = new StatusMapper();
    }


    /**
     * Finished or empty states are IDLE; taking and stopping states of the photo, burst, record,
     * timelapse, panorama and sentry modes are SHOOTING; raw and AI-enhance work is STACKING;
     * dark-frame preparation and sentry setup or detection are CALIBRATING. A constant not listed
     * throws NoWhenBranchMatchedException.
     */
    public final StatusKind mapCaptureState(CaptureState state) {
        if (state == null) {
            return null;
        }

        switch (state) {
            case None:
            case RawDarkStopped:
            case SentryFinished:
                return StatusKind.IDLE;

            case PhotoTaking:
            case BurstTaking:
            case BurstStopping:
            case RecordTaking:
            case RecordStopping:
            case TimelapseTaking:
            case TimelapseStopping:
            case PanoramaTaking:
            case PanoramaStopping:
            case SentryTaking:
            case SentryStopping:
            case UFOSentryTaking:
                return StatusKind.SHOOTING;

            case RawTaking:
            case RawStopping:
            case AIEnhance:
            case AIEnhanceStopping:
                return StatusKind.STACKING;

            case PreparingAstronomyDarkFrame:
            case RawDarkTaking:
            case RawDarkStopping:
            case SentryInit:
            case SentryDetect:
            case UFOSentryDetect:
                return StatusKind.CALIBRATING;

            case GoLive:
                return StatusKind.LIVE_VIEW;

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Only tracking and track-stopping motor states yield TRACKING; every other listed state
     * yields null, so it adds nothing in combinedStatus. The calibrating and goto states that
     * return null here are the ones mapMotorGotoStatus turns into Calibrating or GotoProcessing.
     */
    public final StatusKind mapTrackingStatus(MotionMotorState state) {
        if (state == null) {
            return null;
        }

        switch (state) {
            case AstronomyTracking:
            case AstronomyTrackStopping:
            case TrackMode:
            case Tracking:
            case SunTracking:
            case MoonTracking:
            case SunMoonTrackStopping:
            case SentryTracking:
            case OneKeyAstroTracking:
            case OneKeyAstroTrackStopping:
                return StatusKind.TRACKING;

            case AstronomyCalibrating:
            case AstronomyCalibrateStopping:
            case OneKeyAstroCalibrating:
            case OneKeyAstroCalibrateStopping:
            case AstronomyGoToRunning:
            case AstronomyGoToStopping:
            case OneKeyAstroGotoRunning:
            case OneKeyAstroGotoStopping:
            case None:
            case SentryDetect:
            case EQSolving:
            case EQStopping:
            case SkyTargetFinding:
            case SkyTargetAtlasFinding:
            case SkyTargetFindFailed:
            case SkyTargetFindSuccess:
            case SkyTargetFindStopping:
            case ArMilkyWayFinding:
            case ArMilkyWayFindStopping:
            case ArMilkyWayFindFailed:
            case ArMilkyWayFindSuccess:
            case MilkyWayLocating:
            case MilkyWayLocateStopping:
            case OneKeyLensRaising:
            case OneKeyGotoPreparing:
            case ONeKeyGotoPrepareStopping:
            case DualCameraLinking:
                return null;

            default:
                throw new NoWhenBranchMatchedException();
        }
    }


    /**
     * None means no focus activity and returns null, the same as null input; each running or
     * stopping focus type listed is FOCUSING.
     */
    public final StatusKind mapFocusStatus(FocusRunningType type) {
        if (type == null) {
            return null;
        }

        switch (type) {
            case None:
                return null;

            case AstronomyFocusing:
            case AstronomyFocusStopping:
            case AstronomyFastFocusing:
            case NormalFocusing:
            case AreaFocusing:
                return StatusKind.FOCUSING;

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * GotoProcessing gives GOTO, the highest kind, which outranks every other source in
     * combinedStatus. Success and finish settle to IDLE, and the four failure types fall to OTHER,
     * the lowest kind, so any non-null result from another mapper outranks a failure.
     */
    public final StatusKind mapGotoStatus(AltasGotoStatusType type) {
        if (type == null) {
            return null;
        }

        switch (type) {
            case GotoProcessing:
                return StatusKind.GOTO;

            case Calibrating:
            case AUTO_DETECT_OBSTRUCTION:
                return StatusKind.CALIBRATING;

            case Focusing:
                return StatusKind.FOCUSING;

            case GotoSuccess:
            case GotoFinish:
                return StatusKind.IDLE;

            case GotoFailure:
            case FocusFailure:
            case CalibrateFailure:
            case DetectFailure:
                return StatusKind.OTHER;

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Derives an atlas goto status from the motor state alone: the four calibrating states become
     * Calibrating, the four goto states become GotoProcessing, and the rest give null.
     */
    public final AltasGotoStatusType mapMotorGotoStatus(MotionMotorState state) {
        if (state == null) {
            return null;
        }

        switch (state) {
            case AstronomyCalibrating:
            case AstronomyCalibrateStopping:
            case OneKeyAstroCalibrating:
            case OneKeyAstroCalibrateStopping:
                return AltasGotoStatusType.Calibrating;

            case AstronomyGoToRunning:
            case AstronomyGoToStopping:
            case OneKeyAstroGotoRunning:
            case OneKeyAstroGotoStopping:
                return AltasGotoStatusType.GotoProcessing;

            case None:
            case AstronomyTracking:
            case AstronomyTrackStopping:
            case TrackMode:
            case Tracking:
            case SunTracking:
            case MoonTracking:
            case SunMoonTrackStopping:
            case SentryTracking:
            case OneKeyAstroTracking:
            case OneKeyAstroTrackStopping:
            case SentryDetect:
            case EQSolving:
            case EQStopping:
            case SkyTargetFinding:
            case SkyTargetAtlasFinding:
            case SkyTargetFindFailed:
            case SkyTargetFindSuccess:
            case SkyTargetFindStopping:
            case ArMilkyWayFinding:
            case ArMilkyWayFindStopping:
            case ArMilkyWayFindFailed:
            case ArMilkyWayFindSuccess:
            case MilkyWayLocating:
            case MilkyWayLocateStopping:
            case OneKeyLensRaising:
            case OneKeyGotoPreparing:
            case ONeKeyGotoPrepareStopping:
            case DualCameraLinking:
                return null;

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    // Picks the status that comes last in StatusKind order; IDLE when none applies.
    public final String combinedStatus(CaptureState captureState, FocusRunningType focusType, AltasGotoStatusType gotoType, MotionMotorState motorState) {
        // Winner so far; it stays null only if all four mappers return null.
        StatusKind highest = null;
        // listOfNotNull drops the null results, so an absent or inactive source never takes part
        // in the comparison.
        for (StatusKind kind : (Iterable<StatusKind>) CollectionsKt.listOfNotNull(new StatusKind[]{
                this.mapCaptureState(captureState),
                this.mapFocusStatus(focusType),
                this.mapGotoStatus(gotoType),
                this.mapTrackingStatus(motorState)
        })) {
            // Strict less-than keeps the first of equal kinds. Example: capture RecordTaking gives
            // SHOOTING (ordinal 5), focus NormalFocusing gives FOCUSING (2), goto null, motor
            // Tracking gives TRACKING (4); SHOOTING wins, so the result is "shooting".
            if (highest == null || highest.ordinal() < kind.ordinal()) {
                highest = kind;
            }
        }
        // With no candidates the result is "idle". A goto failure with capture state None gives
        // OTHER and IDLE; IDLE ranks higher, so "idle" is returned.
        return (highest == null ? StatusKind.IDLE : highest).getValue();
    }

    /**
     * The activity class takes priority over the navigation ID; the ID is consulted only when the
     * class is null or matches none of the three activity types. Returns "other" when nothing
     * matches, so the result is never null.
     */
    @NotNull
    public final String getPageName(Class activityClass, Integer navigationId, ShootingModeType shootingMode) {
        // isAssignableFrom also matches subclasses of CaptureActivity. Only PANORAMA mode reports
        // "panorama"; any other mode, including null, reports "shooting".
        if (activityClass != null && CaptureActivity.class.isAssignableFrom(activityClass)) {
            return (shootingMode == ShootingModeType.PANORAMA) ? "panorama" : "shooting";
        }

        if (activityClass != null && AtlasActivity.class.isAssignableFrom(activityClass)) {
            return "star_map";
        }
        if (activityClass != null && AlbumActivity.class.isAssignableFrom(activityClass)) {
            return "album";
        }

        // Each block repeats the null check and compares the ID with one ResourceIds constant; the
        // first match wins, so if two constants held the same number the earlier block would
        // decide.
        if (navigationId != null) {
            int now = navigationId.intValue();
            int iannavigation_album = ResourceIds.navigation_album;
            if (now == iannavigation_album) {
                return "album";
            }
        }
        if (navigationId != null) {
            int now = navigationId.intValue();
            int iannavigation_device = ResourceIds.navigation_device;
            if (now == iannavigation_device) {
                return "home";
            }
        }
        if (navigationId != null) {
            int now = navigationId.intValue();
            int iannavigation_settings = ResourceIds.navigation_settings;
            if (now == iannavigation_settings) {
                return "settings";
            }
        }
        if (navigationId != null) {
            int now = navigationId.intValue();
            int iannavigation_astro_process_preview = ResourceIds.navigation_astro_process_preview;
            if (now == iannavigation_astro_process_preview) {
                return "astro_processing";
            }
        }
        // The astro and panorama preview destinations both report "astro_processing".
        if (navigationId != null) {
            int now = navigationId.intValue();
            int iannavigation_pano_process_preview = ResourceIds.navigation_pano_process_preview;
            if (now == iannavigation_pano_process_preview) {
                return "astro_processing";
            }
        }
        // The picker, stacking, detail and guide destinations all report "multi_night_stack".
        if (navigationId != null) {
            int now = navigationId.intValue();
            int iannavigation_mega_stack_picker = ResourceIds.navigation_mega_stack_picker;
            if (now == iannavigation_mega_stack_picker) {
                return "multi_night_stack";
            }
        }
        if (navigationId != null) {
            int now = navigationId.intValue();
            int iannavigation_mega_stacking = ResourceIds.navigation_mega_stacking;
            if (now == iannavigation_mega_stacking) {
                return "multi_night_stack";
            }
        }
        if (navigationId != null) {
            int now = navigationId.intValue();
            int iannavigation_mega_stack_detail = ResourceIds.navigation_mega_stack_detail;
            if (now == iannavigation_mega_stack_detail) {
                return "multi_night_stack";
            }
        }
        if (navigationId != null) {
            int now = navigationId.intValue();
            int iannavigation_mega_stack_guide = ResourceIds.navigation_mega_stack_guide;
            if (now == iannavigation_mega_stack_guide) {
                return "multi_night_stack";
            }
        }
        return "other";
    }

    /**
     * Declaration order is the priority combinedStatus reads through ordinal(): OTHER lowest, GOTO
     * highest. Reordering or inserting constants changes which status wins.
     */
    public static enum StatusKind {
        OTHER("other"),
        IDLE("idle"),
        FOCUSING("focusing"),
        LIVE_VIEW("live_view"),
        TRACKING("tracking"),
        SHOOTING("shooting"),
        STACKING("stacking"),
        CALIBRATING("calibrating"),
        GOTO("goto"),
        ;

        /**
         * Lowercase label that combinedStatus returns in place of the constant itself.
         */
        @NotNull
        private final String value;

        private StatusKind(String value) {
            this.value = value;
        }

        @NotNull
        public final String getValue() {
            return this.value;
        }
    }
}
