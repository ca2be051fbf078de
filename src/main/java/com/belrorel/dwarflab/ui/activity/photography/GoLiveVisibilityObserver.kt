/*
 * Recomputes go-live visibility each time a stack operation state arrives: true only when the
 * model's control type allows go-live and the stack is stopped.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData

import com.belrorel.dwarflab.proto.NotifyProto

class GoLiveVisibilityObserver(
    private val data: MediatorLiveData<Boolean>,
    private val model: PhotographyViewModel2
) : (NotifyProto.OperationState) -> Unit {
    override fun invoke(stackOperationState: NotifyProto.OperationState) {
        // Any other state, or a null control type, gives false.
        data.value =
            model.controlType.value?.isShowGoLive() == true && stackOperationState == NotifyProto.OperationState.OPERATION_STATE_STOPPED
    }
}
