/*
 * Sets the function area's state when the control type changes. It is true only if that type shows
 * functions and neither the running feature nor the camera mode disables them, and an unset one
 * never blocks it.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.ControlType

/**
 * 功能区域随控制类型变化的展示状态
 */
internal class FunctionControlVisibility(
    private val data: MediatorLiveData<Boolean>,
    private val model: PhotographyViewModel2
) : (ControlType) -> Unit {
    override fun invoke(type: ControlType) {
        data.value =
            (model.featureRunning.value?.isEnableFunction() ?: true)
                    && (model.cameraModeRunning.value?.isEnableFunction ?: true)
                    && (type.isShowFunction())

    }
}
