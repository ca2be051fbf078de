/*
 * Returns a Boolean callback that shows progress only when featureRunning, controlType and
 * cameraModeRunning all allow it and the emitted busy value is false. Any unset one of the three
 * hides it.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData

fun NotBusyModeProgressVisibility(
    result: MediatorLiveData<Boolean>,
    model: PhotographyViewModel2
): Function1<Boolean, Unit> = { busy ->
    result.value = model.featureRunning.value?.isShowProgress() == true &&
        model.controlType.value?.isShowProgress() == true &&
        model.cameraModeRunning.value?.isShowProgress == true &&
        busy.not()
}
