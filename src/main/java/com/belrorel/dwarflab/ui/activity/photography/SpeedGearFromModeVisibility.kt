/*
 * Returns a ControlType callback for speed-gear visibility. The given type must allow the gear
 * view, while an unset featureRunning or cameraModeRunning counts as allowing it through ?: true.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.ControlType

fun SpeedGearFromModeVisibility(
    result: MediatorLiveData<Boolean>,
    model: PhotographyViewModel2
): Function1<ControlType, Unit> = { type ->
    result.value = (model.featureRunning.value?.isShowSpeedView() ?: true) &&
        (model.cameraModeRunning.value?.isShowSpeedView ?: true) &&
        type.isShowSpeedGearView()
}
