/*
 * Gson-mapped settings for one processing step: a tool code, an optional pre-processing type, and
 * the tool's parameters as a JSON string.
 */
package com.belrorel.dwarflab.data.bean.task

import com.google.gson.annotations.SerializedName

/**
 * When reading JSON, Gson accepts either "processType" or "type", and either "params" or "param".
 */
data class ProcessParam(
    /**
     * 处理工具
     */
    @SerializedName(value = "processType", alternate = ["type"])
    val processType: Int = 0,
    /**
     * 预处理类型
     */
    val preProcessType: Int? = null,
    /**
     * 工具对应的json 字符串参数
     */
    @SerializedName(value = "params", alternate = ["param"])
    val params: String? = null
)
