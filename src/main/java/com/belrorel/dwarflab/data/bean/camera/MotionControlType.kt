/*
 * Picks the motion control style. Each value makes exactly one of the two controls visible.
 */
package com.belrorel.dwarflab.data.bean.camera

enum class MotionControlType {
    JoyStick,
    Direction,
    ;

    fun isDirectionVisible(): Boolean {
        return this == Direction
    }

    fun isJoyStickVisible(): Boolean {
        return this == JoyStick
    }

}
