/*
 * Holds a min, max and current value plus an optional explicit value list; the fields are mutable
 * so intList can cache its generated range in valueList.
 */
package com.belrorel.dwarflab.data.bean.setting

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MimMaxData<T : Serializable>(
    var min: T,
    var max: T,
    var current: T,
    var valueList: List<T> = listOf()
) : Parcelable
