/*
 * Encodes the dark-frame check command as a packet whose body carries no fields.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsCheckDarkFrameReq() : WsReq {
    val cmd: WsCmd = WsCmd.CMD_ASTRO_CHECK_GOT_DARK
    override val wsPacketByteString: ByteString
        get() {
            // The message is built empty, so the command alone tells the device what is asked.
            val req = AstroProto.ReqStopGoto.newBuilder().build()
            return WsCodec.encode(cmd, req.toByteArray())

        }
}
