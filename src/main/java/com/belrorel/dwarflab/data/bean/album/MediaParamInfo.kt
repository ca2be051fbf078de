package com.belrorel.dwarflab.data.bean.album

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 *描述: 媒体拍摄参数信息
 **/
@Parcelize
data class MediaParamInfo(val name: String, val value: String) : Parcelable
