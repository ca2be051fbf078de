/*
 * Reports whether a resolution switch is idle (0) or running (1), and fromInt maps any other code
 * to UNKNOWN.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName

enum class ResolutionSwitchState(val value: Int) {
    @SerializedName("0")
    IDLE(0),
    @SerializedName("1")
    RUNNING(1),
    UNKNOWN(-1);

    companion object {
        private val map = values().associateBy(ResolutionSwitchState::value)
        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }
}
