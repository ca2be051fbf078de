/*
 * Encodes a request to stop AI enhancement: an empty ReqStopAiEnhance is serialized and framed by
 * WsCodec with CMD_ASTRO_STOP_AI_ENHANCE each time the packet is read.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto.ReqStopAiEnhance
import okio.ByteString
import unnamed.WsCodec

class WsStopAIEnhanceReq : WsReq {

    val cmd: WsCmd = WsCmd.CMD_ASTRO_STOP_AI_ENHANCE

    override val wsPacketByteString: ByteString
        get() {
            val stopAIEnhanceWsReq = ReqStopAiEnhance.newBuilder()
                .build()
            return WsCodec.encode(cmd, stopAIEnhanceWsReq.toByteArray())
        }
}
