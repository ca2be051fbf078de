/*
 * Encodes a request that sets the auto-parameter flags for one camera and shooting technique,
 * reading AutoSetParam each time the packet is requested.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.capture.AutoSetParam
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.ParamProto
import okio.ByteString
import unnamed.WsCodec

class WsSetAutoSetParamsReq(var param: AutoSetParam) : WsReq {

    val cmd: WsCmd
        get() = WsCmd.CMD_PARAM_SET_AUTO_PARAMS

    override val wsPacketByteString: ByteString
        get() {

            // Fields are read from param at encode time, so replacing the mutable param before
            // sending changes the packet; camera and technique are sent as camId and value.
            val mess = ParamProto.ReqSetAutoParam.newBuilder()
                .setIsAuto(param.isAuto)
                .setCameraType(param.cameraType.camId)
                .setShootingTech(param.shootingTech.value)
                .build()

            return WsCodec.encode(cmd, mess.toByteArray())
        }
}
