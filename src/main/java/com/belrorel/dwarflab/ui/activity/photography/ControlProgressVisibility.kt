/*
 * Returns a ControlType callback that shows progress only when featureRunning, the given type and
 * cameraModeRunning all allow it and panoramaCombined is not true. An unset featureRunning or
 * cameraModeRunning hides it, but an unset panoramaCombined does not.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.ControlType

fun ControlProgressVisibility(
    result: MediatorLiveData<Boolean>,
    model: PhotographyViewModel2
): Function1<ControlType, Unit> = { type ->
    result.value = model.featureRunning.value?.isShowProgress() == true &&
        type.isShowProgress() &&
        model.cameraModeRunning.value?.isShowProgress == true &&
        model.panoramaCombined.value != true
}
