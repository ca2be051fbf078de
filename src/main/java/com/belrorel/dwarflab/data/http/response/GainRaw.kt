package com.belrorel.dwarflab.data.http.response

/**
 * 增益参数
 */
data class GainRaw(
    val currentMode: Int,
    val currentValue: Int,
    val maxValue: Int,
    val minValue: Int,
    val modes: List<Int>,
    val paramId: Long,
    val values: List<Int>,
    val range: List<TechRangeRaw>
)
