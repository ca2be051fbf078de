/*
 * Declares one callback that receives a motion event and returns a Boolean.
 */
package com.belrorel.dwarflab.ui.fragment.setting

import android.view.MotionEvent

interface LevelCalibrationOutsideTouchHandler {
    fun onOutsideTouch(ev: MotionEvent): Boolean
}
