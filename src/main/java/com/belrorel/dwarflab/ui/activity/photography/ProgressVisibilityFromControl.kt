/*
 * Recomputes progress visibility when the control type changes, reading the live-stacking flag and
 * running camera mode from the model.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData

import com.belrorel.dwarflab.data.bean.camera.ControlType

class ProgressVisibilityFromControl(
    private val data: MediatorLiveData<Boolean>,
    private val model: PhotographyViewModel2
) : (ControlType) -> Unit {
    override fun invoke(ctrl: ControlType) {
        // If either model value is null, progress is hidden.
        data.value =
            model.liveStackingEnabled.value == true && ctrl.isShowProgress() && model.cameraModeRunning.value?.isShowCaptureRawStackLivingProgress() == true
    }
}
