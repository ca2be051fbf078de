/*
 * Recomputes progress visibility when the running camera mode changes, combining the new mode with
 * the model's current live-stacking flag and control type.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData

import com.belrorel.dwarflab.data.bean.camera.CameraModeRunningType

class ProgressVisibilityFromCameraMode(
    private val data: MediatorLiveData<Boolean>,
    private val model: PhotographyViewModel2
) : (CameraModeRunningType) -> Unit {
    override fun invoke(cameraMode: CameraModeRunningType) {
        // A null live-stacking flag or control type reads as false, so progress is hidden.
        data.value =
            model.liveStackingEnabled.value == true && model.controlType.value?.isShowProgress() == true && cameraMode.isShowCaptureRawStackLivingProgress()
    }
}
