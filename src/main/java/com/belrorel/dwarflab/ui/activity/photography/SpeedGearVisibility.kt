/*
 * Returns a CameraModeRunningType callback for speed-gear visibility. The given mode must allow
 * the speed view, an unset featureRunning counts as allowing it, and an unset controlType hides
 * it.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.CameraModeRunningType

fun SpeedGearVisibility(
    result: MediatorLiveData<Boolean>,
    model: PhotographyViewModel2
): Function1<CameraModeRunningType, Unit> = { type ->
    result.value = (model.featureRunning.value?.isShowSpeedView() ?: true) &&
        type.isShowSpeedView &&
        model.controlType.value?.isShowSpeedGearView() == true
}
