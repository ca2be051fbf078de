/*
 * Builds the websocket packet for CMD_PARAM_SET_GENERAL_BOOL_PARAM from a boolean parameter's id
 * and current value, with no mode field.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.capture.GeneralBooleanParam
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.ParamProto

import unnamed.WsCodec
import okio.ByteString

/**
 * CMD_PARAM_SET_GENERAL_BOOL_PARAM
 * 设置通用Bool参数
 */
class WsSetGeneralBooleanParamReq(var param: GeneralBooleanParam) : WsReq {

    val cmd: WsCmd
        get() = WsCmd.CMD_PARAM_SET_GENERAL_BOOL_PARAM

    /**
     * The packet is encoded on each read, so it reflects whatever param holds at that moment.
     */
    override val wsPacketByteString: ByteString
        get() = WsCodec.encode(
            cmd, ParamProto.ReqSetGeneralBoolParams.newBuilder()
                .setParamId(param.paramId)
                .setValue(param.currentValue)
                .build().toByteArray()
        )
}
