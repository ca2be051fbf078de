/*
 * Returns a CameraModeRunningType callback for mode-switch visibility. The given mode must enable
 * switching, an unset featureRunning counts as allowing it through ?: true, and an unset
 * controlType hides it.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.CameraModeRunningType

fun ModeSwitchGearVisibility(
    result: MediatorLiveData<Boolean>,
    model: PhotographyViewModel2
): Function1<CameraModeRunningType, Unit> = { type ->
    result.value = (model.featureRunning.value?.isEnableModeSwitch() ?: true) &&
        type.isEnableModeSwitch &&
        model.controlType.value?.isShowModeSwitch() == true
}
