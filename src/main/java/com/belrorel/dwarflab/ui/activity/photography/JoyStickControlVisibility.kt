/*
 * Sets joystick visibility when the motion control type changes. It ANDs that type's joystick flag
 * with the current feature and camera-mode motion flags, and treats either of those as true while
 * it is unset.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.MotionControlType

/**
 * 遥感显示的监听逻辑
 */
internal class JoyStickControlVisibility(
    private val data: MediatorLiveData<Boolean>,
    private val model: PhotographyViewModel2
) : (MotionControlType) -> Unit {
    override fun invoke(it: MotionControlType) {
        data.value = (model.featureRunning.value?.isShowMotionControl() ?: true)
                && (model.cameraModeRunning.value?.isShowMotionControl ?: true) && (it.isJoyStickVisible())

    }
}
