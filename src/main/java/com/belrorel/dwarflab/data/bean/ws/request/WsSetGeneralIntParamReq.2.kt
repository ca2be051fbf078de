package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.proto.NotifyProto

/**
 * Sends the new value and suspends until a GeneralIntParam notification for this parameter
 * arrives.
 */
suspend fun updateGeneralIntParam(paramsId: Long, newValue: Int): NotifyProto.GeneralIntParam? {
    val req = WsUpdateGeneralIntParamReq(paramsId, newValue)
    // Only the notification for the same parameter id answers this request
    return WsRequestHandle.send<NotifyProto.GeneralIntParam>(req) { _, response ->
        paramsId == response.paramId
    }
}
