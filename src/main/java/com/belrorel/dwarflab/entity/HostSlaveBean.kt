/*
 * Parcelable pair of a host or slave mode and a lock flag, with a mode check for each.
 */
package com.belrorel.dwarflab.entity

import android.os.Parcelable

import com.belrorel.dwarflab.data.bean.camera.HostSlaveMode

import kotlinx.parcelize.Parcelize

@Parcelize
data class HostSlaveBean(
    val mode: HostSlaveMode,
    val isLock: Boolean
): Parcelable {

    /**
     * Checks mode by equality, so this and isSlaveMode cannot both be true.
     */
    fun isHostMode(): Boolean {
        return mode == HostSlaveMode.Host
    }

    fun isSlaveMode(): Boolean {
        return mode == HostSlaveMode.Slave
    }

}
