/*
 * Describes a request to set one general integer parameter. It gives the command, a protobuf body
 * carrying the parameter id and new value, and the notify command expected in reply, and it sends
 * by passing itself to a shared utility.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.ParamProto
import com.google.protobuf.Message
import unnamed.WsMessageUtils

class WsUpdateGeneralIntParamReq(
    private val paramId: Long,
    private val newValue: Int,
) : WsMessageReq {

    override val cmd: WsCmd
        get() = WsCmd.CMD_PARAM_SET_GENERAL_INT_PARAM

    override val message: Message
        get() = ParamProto.ReqSetGeneralIntParam.newBuilder()
            .setParamId(paramId)
            .setValue(newValue)
            .build()

    override val responseCmd: WsCmd
        get() = WsCmd.CMD_NOTIFY_GENERAL_INT_PARAM

    override fun send(): Boolean = WsMessageUtils.sendMessage(this)
}
