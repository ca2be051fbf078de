/*
 * Maps an integer switch state to IDLE or RUNNING; fromInt returns UNKNOWN for any other value,
 * using a lookup built from the enum entries.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName

enum class ShootingModeSwitchState(val value: Int) {
    @SerializedName("0")
    IDLE(0),

    @SerializedName("1")
    RUNNING(1),

    UNKNOWN(-1);

    companion object {
        private val map = ShootingModeSwitchState.entries.associateBy { it.value }

        fun fromInt(value: Int): ShootingModeSwitchState {
            return map[value] ?: UNKNOWN
        }
    }
}
