/*
 * Hosts the level calibration screen full screen with the display kept awake. It lets the fragment
 * in the calibration container claim touch-down events before normal dispatch.
 */
package com.belrorel.dwarflab.ui.activity.setting

import android.os.Bundle
import android.view.MotionEvent
import com.belrorel.dwarflab.databinding.ActivityLevelCalibrationBinding
import com.belrorel.dwarflab.ui.fragment.setting.LevelCalibrationOutsideTouchHandler
import com.belrorel.lib_base.base.BaseVMBActivity
import unnamed.LayoutResourceIds
import unnamed.ResourceIds

class LevelCalibrationActivity : BaseVMBActivity<LevelCalibrationActivityViewModel, ActivityLevelCalibrationBinding>(LayoutResourceIds.activity_level_calibration) {

    override fun initViews(savedInstanceState: Bundle?) {
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun shouldHideSystemBars(): Boolean = true

    /**
     * Only ACTION_DOWN is offered to the fragment, and only when it implements
     * LevelCalibrationOutsideTouchHandler. A true result consumes that event before the views see
     * it. All other events go to super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val fragment = supportFragmentManager.findFragmentById(ResourceIds.levelCalibrationContainer)
            val handler = fragment as? LevelCalibrationOutsideTouchHandler
            if (handler?.onOutsideTouch(ev) == true) {
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

}
