/*
 * Maps the gain mode integer codes, with Gson reading AUTO and MANUAL from their codes as strings
 * and fromInt turning any unlisted code into UNKNOWN.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName

enum class GainMode(val value:Int) {

    @SerializedName("0")
    AUTO(0),
    @SerializedName("1")
    MANUAL(1),

    UNKNOWN(-1),
    ;

    companion object{
        private val map = GainMode.entries.associateBy(GainMode::value)
        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }

}
