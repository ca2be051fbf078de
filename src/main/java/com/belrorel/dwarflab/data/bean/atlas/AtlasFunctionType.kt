/*
 * Five atlas display functions, each mapped to an icon drawable and a name string resource.
 */
package com.belrorel.dwarflab.data.bean.atlas

import unnamed.DrawableIds2
import unnamed.StringResourceIds

enum class AtlasFunctionType {
    Grid,
    Label,
    Atmosphere,
    Landscape,
    Constellations
    ;

    /**
     * Both lookups are exhaustive when expressions, so adding a constant will not compile until it
     * also gets an icon and a name.
     */
    fun getIconRes(): Int = when(this) {
        Grid -> DrawableIds2.icon_function_atlas_grid
        Label -> DrawableIds2.icon_function_atlas_label
        Atmosphere -> DrawableIds2.icon_function_atlas_atmosphere
        Landscape -> DrawableIds2.icon_function_atlas_landscapes
        Constellations -> DrawableIds2.icon_function_atlas_constellation
    }
    fun getNameRes(): Int = when(this) {
        Grid -> StringResourceIds.camera_astro_85
        Label -> StringResourceIds.camera_astro_88
        Atmosphere -> StringResourceIds.camera_astro_87
        Landscape -> StringResourceIds.camera_astro_86
        Constellations -> StringResourceIds.camera_astro_90
    }
}
