/*
 * Lists the camera shooting modes and derives everything else from the constant through
 * when-expressions: display-name and icon resource ids, a guide key, per-mode feature flags and an
 * integer code. fromModeInt() turns a code back into a mode by scanning all constants, so the
 * codes must stay unique. Unkonwn is the fallback and mostly maps to 0 or an empty string.
 */
package com.belrorel.dwarflab.data.bean.camera

import unnamed.DrawableIds2
import unnamed.StringResourceIds

/**
 * Cam Mode Type
 *
 */
enum class CamModeType {
    Unkonwn,
    Astro,
    Photo,
    Video,
    Panorama,
    TimeLapse,
    Burst,
    AutoCapture;

    /**
     * Unkonwn falls to the else branch and gets 0, meaning no name resource.
     */
    val nameResId: Int
        get() = when (this) {
            Astro -> StringResourceIds.camera_general_6
            Video -> StringResourceIds.camera_general_5
            Photo -> StringResourceIds.camera_general_4
            Panorama -> StringResourceIds.camera_general_7
            Burst -> StringResourceIds.camera_general_8
            TimeLapse -> StringResourceIds.camera_general_9
            AutoCapture -> StringResourceIds.camera_autocapture_2
            else -> 0
        }

    /**
     * Codes run 1 to 7 in declaration order after Unkonwn, which gets 0. fromModeInt matches
     * against these values, so 5 gives TimeLapse.
     */
    val mode: Int
        get() = when (this){
            Astro -> 1
            Photo -> 2
            Video -> 3
            Panorama -> 4
            TimeLapse -> 5
            Burst -> 6
            AutoCapture -> 7
            else -> 0
        }

    /**
     * Only Astro, Photo and AutoCapture have a guide key; every other mode returns an empty
     * string.
     */
    fun getGuideType(): String{
        return when(this){
            Astro -> "guide_astro"
            Photo -> "guide_photo"
            AutoCapture -> "guide_bird"
            else -> ""
        }
    }

    /**
     * Astro is the only mode that turns this off; every other mode, Unkonwn included, reports
     * true.
     */
    val isToneEnable: Boolean
        get() = when (this) {
            Astro -> false
            else -> true
        }

    /**
     * Same split as isToneEnable: false only for Astro.
     */
    val isAreaFocusEnable: Boolean
        get() = when (this) {
            Astro -> false
            else -> true
        }
    /**
     * The when has only an else branch, so this is true for every mode.
     */
    val isITipsEnable: Boolean
        get() = when (this) {
            else -> true
        }

    /**
     * Unkonwn gets 0, four modes have their own background, and Photo, Video and Burst share the
     * rounded black shape.
     */
    val bgImgResId: Int
        get() = when (this) {
            Unkonwn -> 0
            Astro -> DrawableIds2.bg_cam_mode_astro
            TimeLapse -> DrawableIds2.bg_cam_mode_time_lapse
            Panorama -> DrawableIds2.bg_cam_mode_panorama
            AutoCapture -> DrawableIds2.bg_cam_mode_auto_capture
            else -> DrawableIds2.shape_radius_large_black
        }

    /**
     * The default, selected and disabled icon sets cover the same seven modes, and Unkonwn gets 0
     * in each.
     */
    val imgResId: Int
        get() = when (this) {
            Astro -> DrawableIds2.icon_function_mode_astro_shaded_default
            Photo -> DrawableIds2.icon_function_mode_photo_shaded_default
            Video -> DrawableIds2.icon_function_mode_video_shaded_default
            TimeLapse -> DrawableIds2.icon_function_mode_timelapse_shaded_default
            Panorama -> DrawableIds2.icon_function_mode_pano_shaded_default
            Burst -> DrawableIds2.icon_function_mode_burst_shaded_default
            AutoCapture -> DrawableIds2.icon_function_mode_autocapture_shaded_default
            else -> 0
        }

    val selectedImgResId: Int
        get() = when (this) {
            Astro -> DrawableIds2.icon_function_mode_astro_shaded_selected
            Photo -> DrawableIds2.icon_function_mode_photo_shaded_selected
            Video -> DrawableIds2.icon_function_mode_video_shaded_selected
            TimeLapse -> DrawableIds2.icon_function_mode_timelapse_shaded_selected
            Panorama -> DrawableIds2.icon_function_mode_pano_shaded_selected
            Burst -> DrawableIds2.icon_function_mode_burst_shaded_selected
            AutoCapture -> DrawableIds2.icon_function_mode_autocapture_shaded_selected
            else -> 0
        }

    val disabledImgResId: Int
        get() = when (this) {
            Astro -> DrawableIds2.icon_function_mode_astro_shaded_disabled
            Photo -> DrawableIds2.icon_function_mode_photo_shaded_disabled
            Video -> DrawableIds2.icon_function_mode_video_shaded_disabled
            TimeLapse -> DrawableIds2.icon_function_mode_timelapse_shaded_disabled
            Panorama -> DrawableIds2.icon_function_mode_pano_shaded_disabled
            Burst -> DrawableIds2.icon_function_mode_burst_shaded_disabled
            AutoCapture -> DrawableIds2.icon_function_mode_autocapture_shaded_disabled
            else -> 0
        }

    companion object {
        /**
         * A linear scan over values(). Code 0 matches Unkonwn inside the loop, while a code with
         * no match, such as 8 or -1, reaches the fallback return.
         */
        fun fromModeInt(mode: Int): CamModeType {
            for (type in values()) {
                if (mode == type.mode) {
                    return type
                }
            }
            return Unkonwn
        }
    }
}
