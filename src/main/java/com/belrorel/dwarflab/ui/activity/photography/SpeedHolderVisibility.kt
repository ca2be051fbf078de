/*
 * Sets the speed area's visibility when the control type changes. It ANDs that type's speed-holder
 * flag with the running feature's and camera mode's speed-view flags, and each of those counts as
 * true while it is unset.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.ControlType

/**
 * 镜头速度显示区域的固件级别展示状态
 */
internal class SpeedHolderVisibility(
    private val data: MediatorLiveData<Boolean>,
    private val model: PhotographyViewModel2
) : (ControlType) -> Unit {
    override fun invoke(type: ControlType) {
        data.value = (model.featureRunning.value?.isShowSpeedView() ?: true)
                && (model.cameraModeRunning.value?.isShowSpeedView ?: true) && (type.isShowSpeedHolder())

    }
}
