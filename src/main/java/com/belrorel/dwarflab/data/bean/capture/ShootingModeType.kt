/*
 * Lists the shooting modes by the integer id the device uses, resolves ids and planet targets to
 * modes, and answers per-mode UI and behaviour questions. Gson reads and writes each constant as
 * its numeric string through @SerializedName, while fromInt does the same lookup from a plain
 * integer. Each flag or resource getter is a fixed when branch or equality test on the constant,
 * so adding a mode means revisiting every getter whose else branch would otherwise catch it.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.starmap.PlanetType
import com.google.gson.annotations.SerializedName
import unnamed.DrawableIds2
import unnamed.StringResourceIds

enum class ShootingModeType(val value: Int) {
    @SerializedName("1")
    NORMAL(1),

    @SerializedName("2")
    DSO(2),

    @SerializedName("3")
    SUN_MOON(3),

    @SerializedName("4")
    MILKY_WAY(4),

    @SerializedName("5")
    STAR_TRAIL(5),

    @SerializedName("6")
    AUTO_TRACKING(6),

    @SerializedName("7")
    PANORAMA(7),

    @SerializedName("8")
    SUN(8),

    @SerializedName("9")
    MOON(9),

    @SerializedName("10")
    PLANET(10),

    /**
     * UNKNOWN holds 0, which no real mode uses; it is the fallback of fromInt and the only
     * constant that reaches the else branches of nameResId, iconResId, mainBtnIconResId and
     * getImgResId.
     */
    @SerializedName("0")
    UNKNOWN(0);

    companion object {
        private val map = entries.associateBy { it.value }

        /**
         * Null and any id outside 1 to 10 both end in UNKNOWN: fromInt(6) is AUTO_TRACKING,
         * fromInt(42) is UNKNOWN.
         */
        fun fromInt(value: Int?): ShootingModeType {
            return value?.let {
                map[it]
            } ?: UNKNOWN
        }

        /**
         * Returns the numeric mode id, not the enum: SUN gives 8, Moon gives 9, and every other
         * planet type gives 10 (PLANET).
         */
        fun getShootingModeId(value: PlanetType) = when (value) {
            PlanetType.SUN -> SUN.value
            PlanetType.Moon -> MOON.value
            else -> PLANET.value
        }

        /**
         * When the go-to index matches no planet type, the fallback is SUN, so the result is 8.
         */
        fun getShootingModeIdByGoToIndex(index: Int) =
            getShootingModeId(PlanetType.getTypeByGotoIndex(index) ?: PlanetType.SUN)
    }

    val modeId: Int
        get() = this.value

    /**
     * PLANET is left out here but counted by isSolarSystem.
     */
    val isSunOrMoon: Boolean
        get() = this == SUN_MOON || this == SUN || this == MOON

    val isSolarSystem: Boolean
        get() = this == SUN_MOON || this == SUN || this == MOON || this == PLANET

    /**
     * 是否需要显示镜头和裁剪控制
     */
    val isShowLensAndCropControls: Boolean
        get() = this != STAR_TRAIL

    /**
     * DSO and STAR_TRAIL accept an unspecified technique, but MILKY_WAY needs the wide camera and
     * an explicit STACKING. A call with only a camera type therefore returns false for MILKY_WAY,
     * even with CameraType.Wide.
     */
    fun isAddQuickSet(cameraType: CameraType, shootingTech: ShootingTech = ShootingTech.UNKNOWN): Boolean {
        return when (this) {
            DSO -> {
                shootingTech == ShootingTech.STACKING || shootingTech == ShootingTech.UNKNOWN
            }

            MILKY_WAY -> {
                cameraType == CameraType.Wide && shootingTech == ShootingTech.STACKING
            }

            STAR_TRAIL -> {
                shootingTech == ShootingTech.STACKING || shootingTech == ShootingTech.UNKNOWN
            }

            else -> false
        }
    }

    val isEnterAtlasVisible: Boolean
        get() = this == DSO || this == MILKY_WAY

    val isPipWindowBtnEnable: Boolean
        get() = this != STAR_TRAIL

    val isParamIndicatorShowFilter: Boolean
        get() = this == DSO || this == MILKY_WAY || this == STAR_TRAIL

    val isViewRectangleVisible: Boolean
        get() = this != STAR_TRAIL

    val isEnableCurves: Boolean
        get() = this == DSO || this == MILKY_WAY || this == STAR_TRAIL

    val isNeedStackingStartReminder: Boolean
        get() = this == DSO || this == MILKY_WAY

    /**
     * The four solar-system modes share one name string.
     */
    val nameResId: Int
        get() = when (this) {
            NORMAL -> StringResourceIds.camera_general_174
            DSO -> StringResourceIds.camera_general_175
            SUN_MOON, SUN, MOON, PLANET -> StringResourceIds.camera_general_176
            MILKY_WAY -> StringResourceIds.camera_general_177
            PANORAMA -> StringResourceIds.camera_general_7
            AUTO_TRACKING -> StringResourceIds.camera_autocapture_2
            STAR_TRAIL -> StringResourceIds.camera_general_178
            else -> StringResourceIds.template_5
        }

    val isWidePreviewSuggested: Boolean
        get() = this == MILKY_WAY || this == STAR_TRAIL

    /**
     * This is a subset of isWidePreviewSuggested: star trails allow only the wide preview, while
     * milky way only suggests it.
     */
    val isWidePreviewOnly: Boolean
        get() = this == STAR_TRAIL

    /**
     * This is the exact complement of isAreaFocusEnable, so the two lists must be edited together.
     */
    val isAstroFocus: Boolean
        get() = this == DSO || this == SUN_MOON || this == SUN || this == MOON || this == PLANET || this == MILKY_WAY || this == STAR_TRAIL

    val isAreaFocusEnable: Boolean
        get() = this != DSO && this != SUN_MOON && this != SUN && this != MOON && this != PLANET && this != MILKY_WAY && this != STAR_TRAIL

    val isHidePip: Boolean
        get() = this == MILKY_WAY || this == STAR_TRAIL

    /**
     * Uses the same set as isAstroFocus plus PANORAMA.
     */
    val isLongTouchStop: Boolean
        get() = this == DSO || this == SUN_MOON || this == SUN || this == MOON || this == PLANET || this == MILKY_WAY || this == STAR_TRAIL || this == PANORAMA

    val isShowAutoFocusSwitch: Boolean
        get() = this == NORMAL || this == AUTO_TRACKING || this == PANORAMA

    val supportsGuideDebugEntry: Boolean
        get() = this == DSO

    /**
     * 模式图标
     */
    val iconResId: Int
        get() = when (this) {
            NORMAL -> DrawableIds2.icon_function_mode_free_capture_shaded
            DSO -> DrawableIds2.icon_function_shooting_button_astro_shaded
            SUN_MOON, SUN, MOON, PLANET -> DrawableIds2.icon_function_shooting_button_solarsystem_shaded
            MILKY_WAY -> DrawableIds2.icon_function_shooting_button_milky_way_shaded
            STAR_TRAIL -> DrawableIds2.icon_function_shooting_button_start_rails_shaded
            AUTO_TRACKING -> DrawableIds2.icon_function_mode_autocapture_shaded
            PANORAMA -> DrawableIds2.icon_function_shooting_button_panorama_shaded
            else -> DrawableIds2.icon_mode_free_captrue
        }

    /**
     * Returns the drawable resource ID used as the main shooting button icon.
     */
    val mainBtnIconResId: Int
        get() = when (this) {
            NORMAL -> DrawableIds2.icon_function_mode_free_capture_shaded_default
            DSO -> DrawableIds2.icon_function_shooting_button_astro_shaded_default
            SUN_MOON, SUN, MOON, PLANET -> DrawableIds2.icon_function_shooting_button_solarsystem_shaded_default
            MILKY_WAY -> DrawableIds2.icon_function_shooting_button_milky_way_shaded_default
            STAR_TRAIL -> DrawableIds2.icon_function_shooting_button_start_rails_shaded_default
            AUTO_TRACKING -> DrawableIds2.icon_function_shooting_button_autocapture_shaded_default
            PANORAMA -> DrawableIds2.icon_function_shooting_button_panorama_shaded_default
            else -> DrawableIds2.icon_mode_free_captrue
        }

    /**
     * 更多选项图标，其余模式返回 null
     */
    val moreIconResId: Int?
        get() = when (this) {
            // NORMAL gets the tracking icon rather than the generic more icon that DSO, MILKY_WAY
            // and STAR_TRAIL share.
            NORMAL -> DrawableIds2.icon_function_track_shaded
            DSO -> DrawableIds2.icon_function_general_more_shaded
            MILKY_WAY -> DrawableIds2.icon_function_general_more_shaded
            STAR_TRAIL -> DrawableIds2.icon_function_general_more_shaded
            AUTO_TRACKING -> DrawableIds2.selector_cam_auto_tracking_lock_shaded
            else -> null
        }

    /**
     * 模式图片
     */
    fun getImgResId(): Int = when (this) {
        // NORMAL's image is also what UNKNOWN gets through the else branch.
        NORMAL -> DrawableIds2.icon_shooting_mode_free_capture
        DSO -> DrawableIds2.bg_cam_mode_astro
        SUN_MOON, SUN, MOON, PLANET -> DrawableIds2.bg_shooting_mode_solar_system
        MILKY_WAY -> DrawableIds2.bg_shooting_mode_milky_way
        STAR_TRAIL -> DrawableIds2.bg_shooting_mode_star_trails
        AUTO_TRACKING -> DrawableIds2.bg_shooting_mode_auto_capture
        PANORAMA -> DrawableIds2.bg_cam_mode_panorama
        else -> DrawableIds2.icon_shooting_mode_free_capture
    }

}
