/*
 * Shows the record time only when the new control type allows it and the model's dark-frame flag
 * is true; a null flag hides it.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData

import com.belrorel.dwarflab.data.bean.camera.ControlType

class RecordTimeVisibilityObserver(
    private val data: MediatorLiveData<Boolean>,
    private val model: PhotographyViewModel2
) : (ControlType) -> Unit {
    override fun invoke(ctrl: ControlType) {
        data.value = ctrl.isShowRecordTime() && model.darkFrameOn.value == true
    }
}
