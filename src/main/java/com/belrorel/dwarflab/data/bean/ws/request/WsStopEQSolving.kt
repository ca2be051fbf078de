/*
 * Builds the packet that stops EQ solving, using a fixed command and an empty ReqStopEqSolving
 * payload.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsStopEQSolving : WsReq {
    val cmd: WsCmd = WsCmd.CMD_ASTRO_STOP_EQ_SOLVING

    /**
     * The packet is rebuilt on every access.
     */
    override val wsPacketByteString: ByteString
        get() {
            return WsCodec.buildPacket(
                cmd, AstroProto.ReqStopEqSolving.newBuilder().build().toByteArray()
            )
        }
}
