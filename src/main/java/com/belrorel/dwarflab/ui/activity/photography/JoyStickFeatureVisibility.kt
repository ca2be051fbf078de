/*
 * Sets joystick visibility when the running feature changes. It ANDs the feature's motion flag
 * with the camera-mode motion flag and the motion type's joystick flag, and each of those two
 * counts as true when unset.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.FeatureRunningType

/**
 * 遥感显示的监听逻辑
 */
internal class JoyStickFeatureVisibility(
    private val data: MediatorLiveData<Boolean>,
    private val model: PhotographyViewModel2
) : (FeatureRunningType) -> Unit {
    override fun invoke(it: FeatureRunningType) {
        data.value = (it.isShowMotionControl()) && (model.cameraModeRunning.value?.isShowMotionControl ?: true) && (model.motionControl.value?.isJoyStickVisible() ?: true)
    }
}
