/*
 * Maps an Android gravity int to one of three vertical cases through forGravity. The int is masked
 * with VERTICAL_GRAVITY_MASK, so horizontal bits are ignored. Null and every unmatched value give
 * CenterGravity.
 */
package com.belrorel.dwarflab.utils

import android.view.Gravity

sealed interface GravityVertical {
    data object TopGravity : GravityVertical {
        override fun toString(): String = "Top"
    }

    data object BottomGravity : GravityVertical {
        override fun toString(): String = "Bottom"
    }

    data object CenterGravity : GravityVertical {
        override fun toString(): String = "Center"
    }

    companion object GravityVerticalFactory {
        fun forGravity(gravity: Int?): GravityVertical = if (gravity == null) {
            CenterGravity
        } else {
            // For example, TOP or START masks to TOP and gives TopGravity, while FILL_VERTICAL
            // masks to a value that gives CenterGravity.
            when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.TOP -> TopGravity
                Gravity.BOTTOM -> BottomGravity
                else -> CenterGravity
            }
        }
    }
}
