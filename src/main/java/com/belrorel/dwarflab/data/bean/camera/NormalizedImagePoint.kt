/*
 * Holds an image point as x and y doubles.
 */
package com.belrorel.dwarflab.data.bean.camera

data class NormalizedImagePoint(
    val x: Double,
    val y: Double
)
