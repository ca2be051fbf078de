/*
 * Encodes a general integer parameter change, taking the parameter id and its current int value
 * from an EnumParam when the packet is requested.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.capture.EnumParam
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.ParamProto
import okio.ByteString
import unnamed.WsCodec

class WsSetEnumParamReq(var param: EnumParam<*>) : WsReq {
    val cmd: WsCmd
        get() = WsCmd.CMD_PARAM_SET_GENERAL_INT_PARAM

    override val wsPacketByteString: ByteString
        get() {

            // currentIntValue is read at encode time, so the packet carries whatever option is
            // selected in param when it is built, not when this request was created.
            val mess =
                ParamProto.ReqSetGeneralIntParam.newBuilder().setParamId(param.paramId).setValue(param.currentIntValue)
                    .build()

            return WsCodec.encode(cmd, mess.toByteArray())
        }
}
