/*
 * Returns a FeatureRunningType callback that shows progress when the given feature, controlType
 * and cameraModeRunning all allow it and panoramaCombined is not true. An unset controlType or
 * cameraModeRunning hides it, but an unset panoramaCombined does not.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.FeatureRunningType

fun ProgressVisibility(
    result: MediatorLiveData<Boolean>,
    model: PhotographyViewModel2
): Function1<FeatureRunningType, Unit> = { type ->
    result.value = type.isShowProgress() &&
        model.controlType.value?.isShowProgress() == true &&
        model.cameraModeRunning.value?.isShowProgress == true &&
        model.panoramaCombined.value != true
}
