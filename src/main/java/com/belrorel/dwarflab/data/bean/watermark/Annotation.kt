/*
 * Describes one annotation: its names, a position given by pixelx and pixely, a radius and a type
 * string.
 */
package com.belrorel.dwarflab.data.bean.watermark

data class Annotation(
    val names: List<String>,
    val pixelx: Double,
    val pixely: Double,
    val radius: Double,
    val type: String
)
