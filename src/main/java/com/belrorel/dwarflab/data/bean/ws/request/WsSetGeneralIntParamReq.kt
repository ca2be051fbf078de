/*
 * Encodes a request that sets an integer parameter from a GeneralIntParam. It also provides a
 * suspend helper that sends an update and waits for the device's notification about that
 * parameter.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.capture.GeneralIntParam
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.ParamProto
import okio.ByteString
import unnamed.WsCodec
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.proto.NotifyProto

class WsSetGeneralIntParamReq(
    var param: GeneralIntParam
): WsReq {
    fun getCmd() = WsCmd.CMD_PARAM_SET_GENERAL_INT_PARAM

    /**
     * Rebuilt on every read, so the packet always carries the param's current id and value.
     */
    override val wsPacketByteString: ByteString
        get() {
            // Both fields are read from the mutable param at encode time, so reassigning param
            // changes what the next send carries.
            val pkg = ParamProto.ReqSetGeneralIntParam.newBuilder()
                .setParamId(param.paramId)
                .setValue(param.currentValue)
                .build()
            return WsCodec.encode(getCmd(), pkg.toByteArray())
        }
}

suspend fun updateGeneralIntParam(paramsId: Long, newValue: Int): NotifyProto.GeneralIntParam? {
    val req = WsUpdateGeneralIntParamReq(paramsId, newValue)
    // Only the notification for the same parameter id answers this request
    return WsRequestHandle.send<NotifyProto.GeneralIntParam>(req) { _, response ->
        paramsId == response.paramId
    }
}
