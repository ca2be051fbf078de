package com.belrorel.dwarflab.data.bean.camera

/**
 * A rectangle in image coordinates scaled to [0, 1]; the range is checked where it is sent
 * (normalizedRectOrNull), not here.
 */
data class NormalizedImageRect(
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double
)
