/*
 * Sets the mediator to true only when the incoming stack flag is set and both the model's control
 * type and running camera mode allow capture progress.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData

class CaptureProgressVisibilityObserver(
    private val data: MediatorLiveData<Boolean>,
    private val model: PhotographyViewModel2
) : (Boolean) -> Unit {

    override fun invoke(stackOperated: Boolean) {
        // A null control type or camera mode counts as hidden.
        data.value = stackOperated &&
                model.controlType.value?.isShowProgress() == true &&
                model.cameraModeRunning.value?.isShowCaptureRawStackLivingProgress() == true
    }
}
