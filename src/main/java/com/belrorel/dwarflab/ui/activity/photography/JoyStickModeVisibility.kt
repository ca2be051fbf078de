/*
 * Sets joystick visibility when the camera mode changes. It ANDs the mode's motion flag with the
 * running feature's motion flag and the motion type's joystick flag, and both of those count as
 * true when unset.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.CameraModeRunningType

/**
 * 遥感显示的监听逻辑
 */
internal class JoyStickModeVisibility(
    private val data: MediatorLiveData<Boolean>,
    private val model: PhotographyViewModel2
) : (CameraModeRunningType) -> Unit {
    override fun invoke(it: CameraModeRunningType) {
        data.value = (model.featureRunning.value?.isShowMotionControl() ?: true)
                && (it.isShowMotionControl) && (model.motionControl.value?.isJoyStickVisible() ?: true)

    }
}
