/*
 * Pairs a technology id with its minimum and maximum integer values.
 */
package com.belrorel.dwarflab.data.http.response

data class TechRangeRaw(
    val maxValue: Int,
    val minValue: Int,
    val techId: Int
)
