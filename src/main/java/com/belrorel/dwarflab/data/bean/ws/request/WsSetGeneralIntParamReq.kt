package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.capture.GeneralIntParam
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.ParamProto
import unnamed.BinaryFrame
import unnamed.WsCodec

class WsSetGeneralIntParamReq(
    var param: GeneralIntParam
): WsReq {
    fun getCmd() = WsCmd.CMD_PARAM_SET_GENERAL_INT_PARAM

    override fun getWsPacketByteString() :BinaryFrame{
        val pkg = ParamProto.ReqSetGeneralIntParam.newBuilder()
            .setParamId(param.paramId)
            .setValue(param.currentValue)
            .build()
        // Encodes the command together with the serialized request body.
        return WsCodec.encode(getCmd(), pkg.toByteArray())
    }
}
