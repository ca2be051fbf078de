package com.belrorel.dwarflab.data.bean.album

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * filter and binning are non-null, unlike exp, gain and format.
 */
@Parcelize
data class MediaItemBasicParam(
    val width: Int,//宽度像素
    val height: Int,//高度像素
    val exp: String?,//曝光
    val gain: String?,//增益
    val filter: String,//滤镜
    val format: String?,//格式
    val binning: String,//像素仓

) : Parcelable
