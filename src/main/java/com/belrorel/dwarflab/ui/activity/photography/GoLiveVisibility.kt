/*
 * Sets the go-live entry's visibility when the control type changes. It is true only when that
 * type shows go-live and the operation state equals stopped, so an unset state hides the entry.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.ControlType
import com.belrorel.dwarflab.proto.NotifyProto

/**
 * 直播入口的展示状态
 */
internal class GoLiveVisibility(
    private val data: MediatorLiveData<Boolean>,
    private val model: PhotographyViewModel2
) : (ControlType) -> Unit {
    override fun invoke(type: ControlType) {
        data.value = (type.isShowGoLive())
                &&
                (model.operationState.value == NotifyProto.OperationState.OPERATION_STATE_STOPPED)

    }
}
