/*
 * Encodes the request that stops a one-click goto.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsStopOneClickGotoReq : WsReq {
    val cmd: WsCmd = WsCmd.CMD_ASTRO_STOP_ONE_CLICK_GOTO
    override val wsPacketByteString: ByteString
        get() {
            // The message is empty, so the packet differs from other requests only by its command.
            return WsCodec.encode(cmd, AstroProto.ReqStopOneClickGoto.newBuilder().build().toByteArray())
        }
}
