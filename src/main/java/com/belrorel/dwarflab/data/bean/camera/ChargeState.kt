/*
 * Charging modes, with isCharging true for Normal and Fast and an ordinal lookup.
 */
package com.belrorel.dwarflab.data.bean.camera

enum class ChargeState {
    UnCharge,
    Normal,
    Fast;

    val isCharging: Boolean get() = when (this) {
        UnCharge -> false
        Normal, Fast -> true
    }

    companion object {
        /**
         * Maps by declaration order: 0 gives UnCharge, 2 gives Fast, and any negative value or one
         * past the last index gives null.
         */
        fun fromOrdinal(ordinal: Int): ChargeState? {
            val state = entries.toTypedArray()
            if (ordinal >= 0 && ordinal < state.size) {
                return state[ordinal]
            }
            return null
        }
    }
}
