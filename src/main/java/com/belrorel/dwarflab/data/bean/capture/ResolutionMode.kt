/*
 * Maps 4K at 30 fps and 1080p at 60 fps to codes 0 and 1, and fromInt gives UNKNOWN otherwise.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName

enum class ResolutionMode(val value: Int) {
    @SerializedName("0")
    _4K_30FPS(0),
    @SerializedName("1")
    _1080P_60FPS(1),
    UNKNOWN(-1);

    companion object {
        private val map = values().associateBy(ResolutionMode::value)
        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }
}
