/*
 * Returns a FeatureRunningType callback for speed-view visibility. The given feature must allow
 * it, an unset cameraModeRunning counts as allowing it, and an unset controlType hides it.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.FeatureRunningType

fun SpeedViewVisibility(
    result: MediatorLiveData<Boolean>,
    model: PhotographyViewModel2
): Function1<FeatureRunningType, Unit> = { type ->
    result.value = type.isShowSpeedView() &&
        (model.cameraModeRunning.value?.isShowSpeedView ?: true) &&
        model.controlType.value?.isShowSpeedGearView() == true
}
