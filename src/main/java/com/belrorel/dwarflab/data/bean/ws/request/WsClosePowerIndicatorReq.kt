/*
 * Encodes the command that switches the power indicator off, with an empty ReqClosePowerInd as the
 * body.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.RGBProto
import okio.ByteString
import unnamed.WsCodec

class WsClosePowerIndicatorReq : WsReq {
    val cmd: WsCmd = WsCmd.CMD_RGB_POWER_POWERIND_OFF

    override val wsPacketByteString: ByteString
        get() {
            // An empty message is built on each read, so only cmd distinguishes this packet.
            val req = RGBProto.ReqClosePowerInd.newBuilder().build()
            return WsCodec.encode(cmd, req.toByteArray())
        }
}
