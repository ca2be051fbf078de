/*
 * Sets the function area's state when the camera mode changes, and that mode must enable
 * functions. The running feature must also enable them unless it is unset, and the control type
 * must be set and show functions.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.CameraModeRunningType

/**
 * 功能模式的展示状态
 */
internal class FunctionModeVisibility(
    private val data: MediatorLiveData<Boolean>,
    private val model: PhotographyViewModel2
) : (CameraModeRunningType) -> Unit {
    override fun invoke(type: CameraModeRunningType) {
        data.value =
            (model.featureRunning.value?.isEnableFunction() ?: true)
                    &&
                    type.isEnableFunction
                    &&
                    (model.controlType.value?.isShowFunction() ?: false)

    }
}
