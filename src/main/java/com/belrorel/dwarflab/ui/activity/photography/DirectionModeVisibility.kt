/*
 * Sets the direction buttons' visibility when the camera mode changes. It ANDs the mode's motion
 * flag with the running feature flag, which counts as true when unset, and the motion control
 * type, which counts as false when unset.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.CameraModeRunningType

/**
 * 方向模块的按钮模式
 */
internal class DirectionModeVisibility(
    private val data: MediatorLiveData<Boolean>,
    private val model: PhotographyViewModel2
) : (CameraModeRunningType) -> Unit {
    override fun invoke(it: CameraModeRunningType) {
        data.value = (model.featureRunning.value?.isShowMotionControl() ?: true)
                && (it.isShowMotionControl) && (model.motionControl.value?.isDirectionVisible() ?: false)

    }
}
