/*
 * Encodes the command that continues astro shooting, with an empty ReqContinueShooting as the
 * body.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsContinueShootingReq() : WsReq {
    val cmd: WsCmd = WsCmd.CMD_ASTRO_CONTINUE_SHOOTING
    override val wsPacketByteString: ByteString
        get() {
            // No parameters are sent, so the command alone carries the request.
            val req = AstroProto.ReqContinueShooting.newBuilder().build()
            return WsCodec.encode(cmd, req.toByteArray())

        }
}
