/*
 * Models the capture modes, each with an integer code that Gson writes as its string form, for
 * example "2" for STACKING. The companion turns received codes back into constants. The instance
 * methods supply icon and name resources, a display sort key and flags for which exposure rings to
 * draw. Each method is an exhaustive when with no else, so adding a constant stops compilation
 * until every method handles it.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName
import unnamed.DrawableIds2
import unnamed.StringResourceIds

enum class ShootingTech(val value: Int) {

    @SerializedName("0") UNKNOWN(0),
    @SerializedName("1") SINGLE_SHOT(1),
    @SerializedName("2") STACKING(2),
    @SerializedName("3") BURST(3),
    @SerializedName("4") VIDEO(4),
    @SerializedName("5") TIMELAPSE(5),
    @SerializedName("6") PANORAMA(6);

    companion object {

        /**
         * Built once from entries and keyed by value. The codes are distinct, so no entry
         * overwrites another.
         */
        private val map = ShootingTech.entries.associateBy(ShootingTech::value)

        /**
         * Falls back to UNKNOWN for codes outside 0..6; for example, fromInt(9) gives UNKNOWN.
         */
        fun fromInt(value: Int) = map[value] ?: UNKNOWN

        /**
         * Returns null instead, so callers can tell an unmatched code from 0: fromIntOrNull(0) is
         * UNKNOWN while fromIntOrNull(9) is null.
         */
        fun fromIntOrNull(value: Int): ShootingTech? = map[value]
    }

    fun getIconResId(): Int {
        return when (this) {
            // 0 stands for no icon. SINGLE_SHOT, STACKING and PANORAMA share the photo icon.
            UNKNOWN -> 0
            SINGLE_SHOT -> DrawableIds2.icon_function_mode_photo_shaded
            STACKING -> DrawableIds2.icon_function_mode_photo_shaded
            BURST -> DrawableIds2.icon_function_mode_burst_shaded
            VIDEO -> DrawableIds2.icon_function_mode_video_shaded
            TIMELAPSE -> DrawableIds2.icon_function_mode_timelapse_shaded
            PANORAMA -> DrawableIds2.icon_function_mode_photo_shaded
        }
    }

    fun getNameResId(): Int {
        return when (this) {
            UNKNOWN -> 0
            SINGLE_SHOT -> StringResourceIds.camera_general_4
            // STACKING reuses the SINGLE_SHOT name string.
            STACKING -> StringResourceIds.camera_general_4
            BURST -> StringResourceIds.camera_general_8
            VIDEO -> StringResourceIds.camera_general_5
            TIMELAPSE -> StringResourceIds.camera_general_9
            PANORAMA -> StringResourceIds.camera_pano_49
        }
    }

    /**
     * The sort key differs from value: VIDEO sorts at 3, ahead of BURST at 4, although BURST has
     * the lower code.
     */
    fun getSort(): Int {
        return when (this) {
            UNKNOWN -> 0
            SINGLE_SHOT -> 1
            STACKING -> 2
            VIDEO -> 3
            BURST -> 4
            TIMELAPSE -> 5
            PANORAMA -> 6
        }
    }

    /**
     * True only for TIMELAPSE.
     */
    fun isLongTeeth(): Boolean {
        return when (this) {
            TIMELAPSE -> true
            STACKING -> false
            BURST -> false
            UNKNOWN -> false
            SINGLE_SHOT -> false
            VIDEO -> false
            PANORAMA -> false
        }
    }

    /**
     * The circle ring is true for SINGLE_SHOT and VIDEO. The teeth ring below is true for the
     * other four real modes, so UNKNOWN gets neither.
     */
    fun isShowExposureCircleRing(): Boolean {
        return when (this) {
            SINGLE_SHOT -> true
            STACKING -> false
            BURST -> false
            UNKNOWN -> false
            VIDEO -> true
            TIMELAPSE -> false
            PANORAMA -> false
        }
    }

    fun isShowExposureTeethRing(): Boolean {
        return when (this) {
            SINGLE_SHOT -> false
            STACKING -> true
            BURST -> true
            UNKNOWN -> false
            VIDEO -> false
            TIMELAPSE -> true
            PANORAMA -> true
        }
    }

    /**
     * True for SINGLE_SHOT, VIDEO and also UNKNOWN, unlike both ring flags above.
     */
    fun isShowRingOuter(): Boolean {
        return when (this) {
            SINGLE_SHOT -> true
            STACKING -> false
            BURST -> false
            UNKNOWN -> true
            VIDEO -> true
            TIMELAPSE -> false
            PANORAMA -> false
        }
    }
}
