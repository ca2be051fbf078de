/*
 * Lists astronomy target categories, each pairing a string resource with a numeric category code
 * and an icon.
 */
package com.belrorel.dwarflab.data.bean.camera

import com.belrorel.dwarflab.R

/**
 * categoryInt does not follow declaration order: Planet is 2 but is declared after Cluster (6).
 */
enum class StarTargetCategory(val resId: Int,val categoryInt :Int) {
    All(R.string.camera_astro_31,0),
    SolarLunar(R.string.camera_astro_32,1),
    Nebula(R.string.camera_astro_35,4),
    Galaxy(R.string.camera_astro_36,5),
    Cluster(R.string.camera_astro_37,6),
    Planet(R.string.camera_astro_33,2),
    Star(R.string.camera_astro_34,3);

/**
 * Only Star, Nebula, Galaxy and Cluster get their own icons; the rest share one.
 */
fun getImgResId(): Int {
    return when (this) {
        Star -> {
            R.drawable.icon_astronomy_goto_star
        }
        Nebula -> {
            R.drawable.icon_astronomy_goto_nebula
        }
        Galaxy -> {
            R.drawable.icon_astronomy_goto_galaxy
        }
        Cluster -> {
            R.drawable.icon_astronomy_goto_star_cluster
        }
        else -> {
            R.drawable.icon_astrophotography_goto
        }
    }
}
}
