/*
 * Holds a parameter's current mode and value, integer bounds, allowed modes, named values and
 * ranges.
 */
package com.belrorel.dwarflab.data.http.response

data class ExpRaw(
    val currentMode: Int,
    val currentValue: Int,
    val maxValue: Int,
    val minValue: Int,
    val modes: List<Int>,
    val paramId: Long,
    val values: List<NameValueRaw>,
    val range: List<TechRangeRaw>
)
