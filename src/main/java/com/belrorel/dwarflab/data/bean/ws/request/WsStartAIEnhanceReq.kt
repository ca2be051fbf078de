/*
 * Builds the packet that starts AI enhancement from a fixed astro command plus an empty
 * ReqStartAiEnhance message. The packet is identical on every read.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsStartAIEnhanceReq : WsReq {
    val cmd: WsCmd
        get() = WsCmd.CMD_ASTRO_START_AI_ENHANCE

    override val wsPacketByteString: ByteString
        get() {
            val proto = AstroProto.ReqStartAiEnhance.newBuilder().build()
            return WsCodec.encode(cmd, proto.toByteArray())
        }
}
