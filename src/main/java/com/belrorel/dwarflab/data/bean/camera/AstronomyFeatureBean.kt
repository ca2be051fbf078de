/*
 * Pairs an astronomy feature with a mutable enabled flag.
 */
package com.belrorel.dwarflab.data.bean.camera

data class AstronomyFeatureBean(
    val feature: AstronomyFeature,
    var isEnable: Boolean
)
