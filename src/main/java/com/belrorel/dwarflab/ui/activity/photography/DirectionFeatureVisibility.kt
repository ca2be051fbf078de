/*
 * Sets the direction buttons' visibility when the running feature changes. It ANDs the feature's
 * motion flag with the camera-mode flag, which counts as true when unset, and the motion control
 * type, which counts as false when unset.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.FeatureRunningType

/**
 * 方向模块的按钮模式
 */
internal class DirectionFeatureVisibility(
    private val data: MediatorLiveData<Boolean>,
    private val model: PhotographyViewModel2
) : (FeatureRunningType) -> Unit {
    override fun invoke(type: FeatureRunningType) {
        data.value = (type.isShowMotionControl())
                && (model.cameraModeRunning.value?.isShowMotionControl ?: true) && (model.motionControl.value?.isDirectionVisible() ?: false)

    }
}
