/*
 * Sets one general boolean parameter, identified by paramId, to newValue, and supplies the
 * command, message and response command through WsMessageReq.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.ParamProto
import com.google.protobuf.Message

class WsSetBooleanParamWsMessageReq(
    private val paramId: Long, private val newValue: Boolean
) : WsMessageReq {

    override val cmd: WsCmd get() {
        return WsCmd.CMD_PARAM_SET_GENERAL_BOOL_PARAM
    }

    override val message: Message get() {
        return ParamProto.ReqSetGeneralBoolParams.newBuilder().setParamId(paramId).setValue(newValue)
            .build()
    }

    /**
     * The response command differs from the request command: the notify command
     * CMD_NOTIFY_GENERAL_BOOL_PARAM is returned instead of the set command.
     */
    override val responseCmd: WsCmd get() {
        return WsCmd.CMD_NOTIFY_GENERAL_BOOL_PARAM
    }
}
