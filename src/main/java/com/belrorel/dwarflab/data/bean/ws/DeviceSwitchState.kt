/*
 * Maps a boolean switch to the integers 0 and 1, and treats only 1 as on.
 */
package com.belrorel.dwarflab.data.bean.ws

object DeviceSwitchState {
    const val OFF = 0
    const val ON = 1

    fun fromEnabled(enabled: Boolean): Int = if (enabled) ON else OFF
    fun isOn(state: Int): Boolean = state == ON
}
