package com.belrorel.dwarflab.data.bean.task

/**
 * 非Parcelable
 */
data class PhotoProcessChainParamV2(
    val preProcessList: List<PhotoProcessParamV2>? = null,
    val processList: List<PhotoProcessParamV2> = listOf(),
)
