/*
 * Encodes a request that turns the power indicator on; the message sets no fields, so its payload
 * holds only defaults and the command carries the request.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.RGBProto
import okio.ByteString
import unnamed.WsCodec

class WsOpenPowerIndicatorReq : WsReq {

    val cmd = WsCmd.CMD_RGB_POWER_POWERIND_ON

    override val wsPacketByteString: ByteString
        get() {

            val data = RGBProto.ReqOpenPowerInd.newBuilder()
                .build().toByteArray()
            return WsCodec.encode(cmd, data)
        }
}
