/*
 * Pairs a display name with an integer value so it can serve as a ruler tick, travel in a Parcel,
 * or be serialized.
 */
package com.belrorel.dwarflab.data.bean.capture

import android.os.Parcelable
import com.belrorel.dwarflab.ui.widget.picker.RulerView
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Description: 拍摄参数数据
 */

@Serializable
@Parcelize
data class NamedValue(
    val name: String,
    val value: Int,
): RulerView.RulerTickItem, Parcelable, java.io.Serializable {
    override fun getTitle(): String = name
}
