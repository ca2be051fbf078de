/*
 * Maps integer mirror-flip codes to modes; Gson reads and writes each known mode by its code
 * string, and fromInt gives UNKNOWN for unlisted codes.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName

enum class MirrorFlipMode(val value: Int) {
    @SerializedName("0") OFF_ON(0),
    @SerializedName("1") ON_OFF(1),
    @SerializedName("2") OFF_OFF(2),
    @SerializedName("3") ON_ON(3),
    UNKNOWN(-1); // 不存在或未处理的情况

    companion object {
        private val map = MirrorFlipMode.entries.associateBy { it.value }
        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }
}
