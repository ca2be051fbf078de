/*
 * Names the switchable astronomy functions, such as guiding, sky finding, polar alignment, EQ
 * mode, curve, tracking and darks. Each entry carries the string resource for its label and the
 * drawable resource for its icon, so a menu can be built from the entries alone. FeatureSetting
 * pairs one of these with an on/off flag.
 */
package com.belrorel.dwarflab.data.bean.camera

import unnamed.DrawableIds2
import unnamed.StringResourceIds

enum class FeatureSettingType(val nameResId: Int, val iconResId: Int) {
    GuideDebug(
        StringResourceIds.camera_astro_528,
        DrawableIds2.icon_function_mode_star_guiding
    ),// 导星
    SkyFinder(StringResourceIds.camera_astro_305, DrawableIds2.icon_function_mode_wide_recognizestar),// 天空定位
    ArFindMilkyWay(StringResourceIds.camera_astro_406, DrawableIds2.icon_function_astro_armilkway),
    PolarAlignment(StringResourceIds.camera_astro_369, DrawableIds2.icon_function_mode_wide_celestialpolp),// 极轴校准
    EQMode(StringResourceIds.camera_astro_141, DrawableIds2.icon_function_astro_eq_mode),// 赤道模式
    Curve(StringResourceIds.camera_astro_6, DrawableIds2.icon_function_astro_curve), // 曲线

    /**
     * Unlike the other entries, its label comes from the guide_common string group rather than
     * camera_astro.
     */
    NormalTrack(
        StringResourceIds.guide_common_3,
        DrawableIds2.icon_function_track_shaded
    ), // 镜头跟踪
    Darks(StringResourceIds.camera_astro_2, DrawableIds2.icon_function_astro_dark), // 暗场
}
