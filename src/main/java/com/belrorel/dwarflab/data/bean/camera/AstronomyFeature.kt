/*
 * Lists the astronomy features. Each one carries a string resource for its label and three
 * drawable resources for its default, selected and disabled looks.
 */
package com.belrorel.dwarflab.data.bean.camera

import androidx.annotation.DrawableRes
import unnamed.R

/**
 * The entries are positional: label, then default, selected and disabled icons, in that order.
 */
enum class AstronomyFeature(
    val nameResId: Int,
    @DrawableRes val imgResId: Int,
    @DrawableRes val selectedResId: Int,
    @DrawableRes val disabledResId: Int
) {
    Dark(R.string.camera_astro_2, R.mipmap.icon_astrophotography_dark_default, R.mipmap.icon_astrophotography_dark_selected, R.mipmap.icon_astrophotography_dark_disabled),
    EQMode(R.string.camera_astro_141, R.mipmap.icon_astrophotography_eq_mode_default, R.mipmap.icon_astrophotography_eq_mode_selected, R.mipmap.icon_astrophotography_eq_mode_disabled),
    Calibration(R.string.camera_astro_3, R.mipmap.icon_astrophotography_calibration_default, R.mipmap.icon_astrophotography_calibration_selected, R.mipmap.icon_astrophotography_calibration_disabled),
    StarTarget(R.string.camera_astro_69, R.mipmap.icon_astrophotography_atlas_default, R.mipmap.icon_astrophotography_atlas_selected, R.mipmap.icon_astrophotography_atlas_disabled),
    Settings(R.string.camera_astro_5, R.mipmap.icon_astrophotography_format_default, R.mipmap.icon_astrophotography_format_selected, R.mipmap.icon_astrophotography_format_disabled),
    Curves(R.string.camera_astro_6, R.mipmap.icon_astrophotography_curve_default, R.mipmap.icon_astrophotography_curve_selected, R.mipmap.icon_astrophotography_curve_disabled),
    /**
     * None reuses all three Dark icons, so it differs from Dark only in its label.
     */
    None(R.string.template_5, R.mipmap.icon_astrophotography_dark_default, R.mipmap.icon_astrophotography_dark_selected, R.mipmap.icon_astrophotography_dark_disabled)
}
