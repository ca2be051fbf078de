/*
 * Maps an Android gravity int to one of three horizontal cases through forGravity. The int is
 * masked with HORIZONTAL_GRAVITY_MASK and then compared. Null and every unmatched value give
 * CenterGravity.
 */
package com.belrorel.dwarflab.utils

import android.view.Gravity

sealed interface GravityHorizontal {

    data object StartGravity : GravityHorizontal {
        override fun toString(): String = "Start"
    }

    data object EndGravity : GravityHorizontal {
        override fun toString(): String = "End"
    }

    data object CenterGravity : GravityHorizontal {
        override fun toString(): String = "Center"
    }

    companion object GravityHorizontalFactory {
        fun forGravity(gravity: Int?): GravityHorizontal = if (gravity == null) {
            CenterGravity
        } else {
            // Gravity.START masks down to LEFT, so it gives StartGravity. CENTER_HORIZONTAL and
            // FILL_HORIZONTAL both give CenterGravity.
            when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.LEFT -> StartGravity
                Gravity.RIGHT -> EndGravity
                else -> CenterGravity
            }
        }
    }
}
