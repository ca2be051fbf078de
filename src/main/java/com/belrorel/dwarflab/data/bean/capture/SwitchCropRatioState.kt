/*
 * Tracks whether a crop-ratio switch is idle or running. Codes other than 0 and 1 decode to
 * UNKNOWN.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName

enum class SwitchCropRatioState(val value: Int) {

    @SerializedName("0") IDLE(0),
    @SerializedName("1") RUNNING(1),
    UNKNOWN(-1);

    companion object {

        private val map = SwitchCropRatioState.entries.associateBy(SwitchCropRatioState::value)

        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }
}
