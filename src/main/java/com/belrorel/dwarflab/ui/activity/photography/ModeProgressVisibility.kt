/*
 * Returns a CameraModeRunningType callback that shows progress only when featureRunning,
 * controlType and the given mode all allow it and panoramaCombined is not true. An unset
 * featureRunning or controlType hides it, but an unset panoramaCombined still lets it show.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.CameraModeRunningType

fun ModeProgressVisibility(
    result: MediatorLiveData<Boolean>,
    model: PhotographyViewModel2
): Function1<CameraModeRunningType, Unit> = { type ->
    result.value = model.featureRunning.value?.isShowProgress() == true &&
        model.controlType.value?.isShowProgress() == true &&
        type.isShowProgress &&
        model.panoramaCombined.value != true
}
