/*
 * Turns quick-set replies from the device into three LiveData streams: a list for the tele camera,
 * a list for the wide camera, and the infoId of each successful set. Both list streams draw on the
 * same get-list response and keep only replies whose cameraType matches their camera. List values
 * are written on the main thread, directly when already there and otherwise through a posted
 * runnable, and an equal list is not written again.
 */
package com.belrorel.dwarflab.data.websocket.quickset

import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.data.ext.mediatorLiveDataForever
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.data.ext.updateIgnoreCurrentValue
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.AstroProto
import kotlin.reflect.KClass

object QuickSetWsHandle : WsResponseHandle() {
    override val responses: List<KClass<*>>
        get() = listOf(QuickSetWsResponse::class)

    private val teleQuickSetList = mediatorLiveDataForever(::subscribeTeleList)

    val teleList
        get() = teleQuickSetList.asLiveData()

    private fun subscribeTeleList(mediator: MediatorLiveData<List<AstroProto.QuikSetInfo>>) {
        mediator.addSource(getResponseLiveData(QuickSetWsResponse.RespGetQuickSetList)) { response ->
            handleTeleList(mediator, response)
        }
    }

    private fun handleTeleList(
        mediator: MediatorLiveData<List<AstroProto.QuikSetInfo>>,
        response: AstroProto.ResGetQuikSetList
    ) {
        // Replies for any other camera are ignored here and leave the tele value as it was.
        if (response.cameraType != CameraType.Tele.camId) return
        // A failed reply clears the list: any code other than WS_OK yields emptyList() rather than
        // keeping the last good list.
        val newValue = if (response.code == WsRespCode.WS_OK.code) {
            response.quickSetListList
        } else {
            emptyList()
        }
        // The value is assigned only on the main looper. From another thread the list goes to
        // mainHandler, and the runnable repeats the equality check when it runs, since the value
        // may have changed by then.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mediator.value != newValue)
                mediator.value = newValue
        } else {
            mainHandler.post(TeleListRunnable(mediator, newValue))
        }
    }

    private val wideQuickSetList = mediatorLiveDataForever(::subscribeWideList)

    val wideList
        get() = wideQuickSetList.asLiveData()

    private fun subscribeWideList(mediator: MediatorLiveData<List<AstroProto.QuikSetInfo>>) {
        mediator.addSource(getResponseLiveData(QuickSetWsResponse.RespGetQuickSetList)) { response ->
            handleWideList(mediator, response)
        }
    }

    private fun handleWideList(
        mediator: MediatorLiveData<List<AstroProto.QuikSetInfo>>,
        response: AstroProto.ResGetQuikSetList
    ) {
        // Mirrors the tele filter, so only replies whose cameraType equals the wide camId reach
        // this stream.
        if (response.cameraType != CameraType.Wide.camId) return
        val newValue = if (response.code == WsRespCode.WS_OK.code) {
            response.quickSetListList
        } else {
            emptyList()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mediator.value != newValue)
                mediator.value = newValue
        } else {
            mainHandler.post(WideListRunnable(mediator, newValue))
        }
    }

    private val setQuickSetResult = mediatorLiveDataForever(::subscribeSetResult)

    val setResult
        get() = setQuickSetResult.asLiveData()

    private fun subscribeSetResult(mediator: MediatorLiveData<Any>) =
        mediator.addSource(getResponseLiveData(QuickSetWsResponse.RespSetQuickSet)) { response ->
            handleSetResult(mediator, response)
        }

    private fun handleSetResult(
        mediator: MediatorLiveData<Any>,
        response: AstroProto.ResSetQuickSet,
    ) {
        // Failed set replies emit nothing, so observers see only the infoId of sets answered with
        // WS_OK.
        if (response.code == WsRespCode.WS_OK.code) {
            mediator.updateIgnoreCurrentValue(response.infoId)
        }
    }
}
