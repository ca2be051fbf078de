/*
 * Auto or manual exposure, read by Gson from "0" and "1". fromInt turns any other integer, such as
 * 5, into UNKNOWN.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName

enum class ExposureMode(val value: Int) {
    @SerializedName("0")
    AUTO(0),

    @SerializedName("1")
    MANUAL(1),

    UNKNOWN(-1);

    companion object {
        private val map = values().associateBy(ExposureMode::value)
        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }
}
