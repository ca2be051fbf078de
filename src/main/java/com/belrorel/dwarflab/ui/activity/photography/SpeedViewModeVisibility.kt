/*
 * Sets the speed area's visibility when the camera mode changes. It ANDs the mode's speed-view
 * flag with the running feature's speed-view flag and the control type's speed-holder flag, and
 * each of those counts as true when unset.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.CameraModeRunningType

/**
 * 镜头速度显示区域的模式切换状态展示状态
 */
internal class SpeedViewModeVisibility(
    private val data: MediatorLiveData<Boolean>,
    private val model: PhotographyViewModel2
) : (CameraModeRunningType) -> Unit {
    override fun invoke(it: CameraModeRunningType) {
        data.value = (model.featureRunning.value?.isShowSpeedView() ?: true)
                && it.isShowSpeedView
                && (model.controlType.value?.isShowSpeedHolder() ?: true)

    }
}
