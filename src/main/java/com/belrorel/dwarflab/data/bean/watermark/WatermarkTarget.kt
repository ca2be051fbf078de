/*
 * Pairs text and image resource ids with a mutable isCheck flag that starts as true.
 */
package com.belrorel.dwarflab.data.bean.watermark

data class WatermarkTarget(
    val textRes: Int,
    val imageRes: Int,
    var isCheck: Boolean = true,
)
