/*
 * Lists camera mode features, each carrying a label string id and three icon drawables for its
 * default, selected and disabled states. Most entries are used only by constant. BIRD and UFO also
 * map to sentry type numbers, and the companion turns such a number back into an entry by scanning
 * values() in declaration order, so the order of the entries below affects that lookup.
 */
package com.belrorel.dwarflab.data.bean.camera

import com.belrorel.dwarflab.R
import unnamed.ErrorCodes

enum class ModeFeature(
    var nameResId: Int,
    val imgResId: Int,
    val selectedResId: Int,
    val disabledResId: Int,
) {
    Parameter(
        nameResId = ErrorCodes.camera_astro_222,
        imgResId = R.drawable.icon_photography_adjust_default,
        selectedResId = R.drawable.icon_photography_adjust_selected,
        disabledResId = R.drawable.icon_photography_adjust_disabled
    ),
    TargetTrack(
        nameResId = ErrorCodes.guide_common_3,
        imgResId = R.drawable.icon_photography_regular_track_on_default,
        selectedResId = R.drawable.icon_photography_regular_track_on_selected,
        disabledResId = R.drawable.icon_photography_regular_track_on_disabled
    ),
    BurstCount(
        nameResId = ErrorCodes.camera_astro_57,
        imgResId = R.drawable.icon_burst_count_default,
        selectedResId = R.drawable.icon_burst_count_selected,
        disabledResId = R.drawable.icon_burst_count_disabled
    ),
    /**
     * TLSettings, RecordSettings and Settings all use ErrorCodes.camera_astro_5 as their label and
     * differ only in their icons.
     */
    TLSettings(
        nameResId = ErrorCodes.camera_astro_5,
        imgResId = R.drawable.icon_photography_timelapse_mode_default,
        selectedResId = R.drawable.icon_photography_timelapse_mode_selected,
        disabledResId = R.drawable.icon_photography_timelapse_mode_disabled
    ),
    RecordSettings(
        nameResId = ErrorCodes.camera_astro_5,
        imgResId = R.drawable.icon_photography_video_mode_default,
        selectedResId = R.drawable.icon_photography_video_mode_selected,
        disabledResId = R.drawable.icon_photography_video_mode_disabled
    ),
    Range(
        nameResId = ErrorCodes.camera_pano_1,
        imgResId = R.drawable.icon_pano_range_autoselect_default,
        selectedResId = R.drawable.icon_pano_range_autoselect_selected,
        disabledResId = R.drawable.icon_pano_range_autoselect_disabled
    ),

    /**
     * None reuses the Dark icon set under its own label.
     */
    None(
        nameResId = ErrorCodes.template_5,
        imgResId = R.drawable.icon_astrophotography_dark_default,
        selectedResId = R.drawable.icon_astrophotography_dark_selected,
        disabledResId = R.drawable.icon_astrophotography_dark_disabled
    ),

    SunTack(
        nameResId = ErrorCodes.camera_general_15,
        imgResId = R.drawable.icon_photography_track_sun_default,
        selectedResId = R.drawable.icon_photography_track_sun_selected,
        disabledResId = R.drawable.icon_photography_track_sun_disabled
    ),
    MoonTack(
        nameResId = ErrorCodes.camera_general_18,
        imgResId = R.drawable.icon_photography_track_moon_default,
        selectedResId = R.drawable.icon_photography_track_moon_selected,
        disabledResId = R.drawable.icon_photography_track_moon_disabled
    ),
    BIRD(
        nameResId = ErrorCodes.camera_autocapture_12,
        imgResId = R.drawable.icon_feature_bird_default,
        selectedResId = R.drawable.icon_feature_bird_selected,
        disabledResId = R.drawable.icon_feature_bird_disabled
    ),
    UFO(
        nameResId = ErrorCodes.camera_autocapture_13,
        imgResId = R.drawable.icon_feature_ufo_default,
        selectedResId = R.drawable.icon_feature_ufo_selected,
        disabledResId = R.drawable.icon_feature_ufo_disabled
    ),
    /**
     * Subject shares TargetTrack's icons but has its own label.
     */
    Subject(
        nameResId = ErrorCodes.camera_autocapture_29,
        imgResId = R.drawable.icon_photography_regular_track_on_default,
        selectedResId = R.drawable.icon_photography_regular_track_on_selected,
        disabledResId = R.drawable.icon_photography_regular_track_on_disabled
    ),
    Dark(
        nameResId = ErrorCodes.camera_astro_2,
        imgResId = R.drawable.icon_astrophotography_dark_default,
        selectedResId = R.drawable.icon_astrophotography_dark_selected,
        disabledResId = R.drawable.icon_astrophotography_dark_disabled
    ),
    EQMode(
        nameResId = ErrorCodes.camera_astro_141,
        imgResId = R.drawable.icon_astrophotography_eq_mode_default,
        selectedResId = R.drawable.icon_astrophotography_eq_mode_selected,
        disabledResId = R.drawable.icon_astrophotography_eq_mode_disabled
    ),
    Calibration(
        nameResId = ErrorCodes.camera_astro_3,
        imgResId = R.drawable.icon_astrophotography_calibration_default,
        selectedResId = R.drawable.icon_astrophotography_calibration_selected,
        disabledResId = R.drawable.icon_astrophotography_calibration_disabled
    ),
    StarTarget(
        nameResId = ErrorCodes.camera_astro_69,
        imgResId = R.drawable.icon_astrophotography_atlas_default,
        selectedResId = R.drawable.icon_astrophotography_atlas_selected,
        disabledResId = R.drawable.icon_astrophotography_atlas_disabled
    ),
    Settings(
        nameResId = ErrorCodes.camera_astro_5,
        imgResId = R.drawable.icon_astrophotography_format_default,
        selectedResId = R.drawable.icon_astrophotography_format_selected,
        disabledResId = R.drawable.icon_astrophotography_format_disabled
    ),
    Curves(
        nameResId = ErrorCodes.camera_astro_6,
        imgResId = R.drawable.icon_astrophotography_curve_default,
        selectedResId = R.drawable.icon_astrophotography_curve_selected,
        disabledResId = R.drawable.icon_astrophotography_curve_disabled
    );

    /**
     * Only BIRD maps to 0 and only UFO maps to 1; every other entry returns -1.
     */
    fun getSentryModeType(): Int = when(this) {
        BIRD -> 0
        UFO -> 1
        else -> -1
    }

    companion object {
        /**
         * Returns the first entry whose sentry type equals the argument, so 0 gives BIRD, 1 gives
         * UFO and 5 gives null. Because all non-sentry entries return -1, passing -1 returns
         * Parameter, the first declared entry.
         */
        fun getBySentryType(sentryType: Int): ModeFeature? {
            // values() builds a new array on each call, and the loop returns on the first match,
            // so declaration order decides which entry wins.
            for (type in ModeFeature.values()) {
                if (sentryType == type.getSentryModeType()) {
                    return type
                }
            }
            return null
        }
    }
}
