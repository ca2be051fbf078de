/*
 * Lists the atlas categories, each pairing a string resource for its label with an integer code.
 * It also adds checks for solar-system and deep-sky membership and a lookup for each category's
 * icon.
 */
package com.belrorel.starmap

import androidx.annotation.StringRes

/**
 * 图鉴分类
 */
enum class AtlasSortType(@StringRes val key: Int, val value: Int) {
    IC(R.string.camera_astro_138, 10),
    NGC(R.string.camera_astro_137, 8),
    Messier(R.string.camera_astro_136, 9),
    All(R.string.camera_astro_31, 7),
    SolarLunar(R.string.camera_astro_32, 6),
    Nebula(R.string.camera_astro_35, 5), Galaxy(R.string.camera_astro_36, 3), Cluster(R.string.camera_astro_37, 4),
    Planet(R.string.camera_astro_33, 2, ),
    Star(R.string.camera_astro_34, 0),
    // 推荐分类
    Recommend(R.string.camera_astro_95, -1),
    Favorites(R.string.camera_astro_94, -2),
    Dwarflab(R.string.camera_astro_96, -2),
    Other(R.string.guide_deepsky_17, -3),
    Comet(R.string.camera_astro_199, 11),//彗星
    Satellite(R.string.camera_astro_celestial_moo, -5),//卫星
    Unknown(R.string.camera_astro_celestial_unknown, -6),//未知
    DEFLAUT(R.string.camera_astro_96, -100);

    // 是否是深空天体
    fun isDeepSkyObject(): Boolean {
        // Everything outside the solar system that is not a comet or satellite counts as deep sky,
        // so All, Recommend, Favorites, Unknown and DEFLAUT also return true.
        return !(isSolarSystem() || this == Comet || this == Satellite)
    }

    // 是否是太阳系天体
    fun isSolarSystem(): Boolean {
        return this == SolarLunar || this == Planet
    }

    /**
     * Other and Unknown share the region icon, and every entry not listed here, such as Planet or
     * Messier, falls back to the star icon.
     */
    fun getImgResId() = when (this) {
        Star -> R.drawable.icon_function_atlas_type_star
        Nebula -> R.drawable.icon_function_atlas_type_nebula
        Galaxy -> R.drawable.icon_function_atlas_type_galaxy
        Cluster -> R.drawable.icon_function_atlas_type_cluster
        Other -> R.drawable.icon_function_atlas_type_region_defined
        Comet -> R.drawable.icon_function_atlas_type_comet
        Satellite -> R.drawable.icon_function_atlas_type_satellite
        Unknown -> R.drawable.icon_function_atlas_type_region_defined
        else -> R.drawable.icon_function_atlas_type_star
    }
}
