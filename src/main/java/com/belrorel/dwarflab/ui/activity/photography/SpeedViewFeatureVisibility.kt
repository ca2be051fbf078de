/*
 * Sets the speed area's visibility when the running feature changes. It ANDs the feature's
 * speed-view flag with the camera mode's speed-view flag and the control type's speed-holder flag,
 * and both of those count as true when unset.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.FeatureRunningType

/**
 * 镜头速度显示区域的固件级别展示状态
 */
internal class SpeedViewFeatureVisibility(
    private val data: MediatorLiveData<Boolean>,
    private val model: PhotographyViewModel2
) : (FeatureRunningType) -> Unit {
    override fun invoke(type: FeatureRunningType) {
        data.value = (type.isShowSpeedView())
                &&
                (model.cameraModeRunning.value?.isShowSpeedView ?: true)
                &&
                (model.controlType.value?.isShowSpeedHolder() ?: true)

    }
}
