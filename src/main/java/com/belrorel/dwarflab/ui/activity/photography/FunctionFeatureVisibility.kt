/*
 * Sets the function area's state when the running feature changes, and that feature must enable
 * functions. The camera mode must also enable them unless it is unset, and the control type must
 * be set and show functions.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.FeatureRunningType

/**
 * 功能Feature的展示状态
 */
internal class FunctionFeatureVisibility(
    private val data: MediatorLiveData<Boolean>,
    private val model: PhotographyViewModel2
) : (FeatureRunningType) -> Unit {
    override fun invoke(type: FeatureRunningType) {
        data.value =
            type.isEnableFunction()
                    &&
                    (model.cameraModeRunning.value?.isEnableFunction ?: true)
                    &&
                    (model.controlType.value?.isShowFunction() ?: false)

    }
}
