/*
 * Pairs a progress value with a remaining-time value, both plain integers.
 */
package com.belrorel.dwarflab.data.bean.camera

data class AstronomyDarkProgress(
    val progress: Int,
    val remainingTime: Int,
)
