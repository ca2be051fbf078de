/*
 * Maps raw compression off and on to codes 0 and 1, and fromInt returns UNKNOWN for any other
 * code.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName

enum class RawCompressType(val value: Int) {
    @SerializedName("0")
    OFF(0),
    @SerializedName("1")
    ON(1),
    UNKNOWN(-1);

    companion object {
        private val map = values().associateBy(RawCompressType::value)
        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }
}
