package com.belrorel.dwarflab.data.bean.album

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 *描述: 堆叠路径文件信息
 **/
@Parcelize
data class StackedPathInfo(val path: String) : Parcelable;
