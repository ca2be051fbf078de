/*
 * Maps a raw mode number to the device's role in a host/slave pairing.
 */
package com.belrorel.dwarflab.data.bean.camera

enum class HostSlaveMode {
    Unknown,
    Host,
    Slave,
    ;

    companion object {
        fun getHostSlaveMode(mode: Int): HostSlaveMode {
            val size = values().size
            // The shift by one maps -1 to Unknown, 0 to Host and 1 to Slave. Any other number
            // falls back to Unknown.
            val index = mode + 1
            return if (index in 0..<size) {
                values()[index]
            } else {
                Unknown
            }
        }

        fun isHostMode(mode: Int): Boolean {
            // Only 0 is host, the same number getHostSlaveMode maps to Host.
            return when (mode) {
                0 -> true
                else -> false
            }
        }
    }
}
