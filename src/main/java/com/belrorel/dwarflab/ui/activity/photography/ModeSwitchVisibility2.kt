/*
 * Sets the mode switch's visibility when the control type changes. It is shown only when that type
 * shows the switch and neither the running feature nor the camera mode disables mode switching,
 * and an unset value allows it.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.ControlType

/**
 * 模式选择切换的显示状态
 */
internal class ModeSwitchVisibility2(
    private val data: MediatorLiveData<Boolean>,
    private val model: PhotographyViewModel2
) : (ControlType) -> Unit {
    override fun invoke(controlType: ControlType) {
        data.value =
            (model.featureRunning.value?.isEnableModeSwitch() ?: true)
                    &&
                    (model.cameraModeRunning.value?.isEnableModeSwitch ?: true)
                    &&
                    (controlType.isShowModeSwitch())

    }
}
