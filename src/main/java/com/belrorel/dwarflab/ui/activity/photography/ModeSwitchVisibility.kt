/*
 * Returns a FeatureRunningType callback for mode-switch visibility. The given feature must enable
 * switching, an unset cameraModeRunning counts as allowing it, and an unset controlType hides it.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.FeatureRunningType

fun ModeSwitchVisibility(
    result: MediatorLiveData<Boolean>,
    model: PhotographyViewModel2
): Function1<FeatureRunningType, Unit> = { type ->
    result.value = type.isEnableModeSwitch() &&
        (model.cameraModeRunning.value?.isEnableModeSwitch ?: true) &&
        model.controlType.value?.isShowModeSwitch() == true
}
