package com.belrorel.dwarflab.data.bean.task

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 照片后期处理参数
 */
@Parcelize
data class PhotoProcessParamV2(
    /**
     * 处理类型 type    processType
     */
    @SerializedName(value = "type", alternate = ["processType"]) val type: Int = -1,
    /**
     * 处理参数 params    param
     */
    @SerializedName(value = "params", alternate = ["param"]) val params: String? = null,
    val version: String? = null,
    /**
     * 其它额外参数项
     */
    val extra: String? = null,
) : Parcelable
