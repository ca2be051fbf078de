package com.belrorel.dwarflab.data.http.response

/**
 * 通用参数协议
 */
data class GeneralParamRaw(
    val currentValue: Any,
    val defaultValue: Any?,
    val name: String,
    val paramId: Long,
    val valueType: Int,
    val values: List<Any>? = null,
    val minValue: Any? = null,
    val maxValue: Any? = null,
    val step: Any? = null
)
