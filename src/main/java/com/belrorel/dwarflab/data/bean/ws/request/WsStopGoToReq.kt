/*
 * Builds the stop-goto packet from a fixed command and an empty ReqStopGoto payload, and offers a
 * suspend helper that sends a stop-goto request through WsRequestHandle.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.proto.BaseProto

class WsStopGoToReq : WsReq {
    val cmd: WsCmd = WsCmd.CMD_ASTRO_STOP_GOTO

    override val wsPacketByteString: ByteString
        get() {
            return WsCodec.buildPacket(
                cmd, AstroProto.ReqStopGoto.newBuilder().build().toByteArray()
            )
        }
}

/**
 * Suspends while WsRequestHandle.send runs, passing ignoreError = true; the result is typed as a
 * nullable BaseProto.ComResponse.
 */
suspend fun wsStopGoTo(): BaseProto.ComResponse? = WsRequestHandle.send<BaseProto.ComResponse>(
    req = WsReqStopGoTo(),
    ignoreError = true,
)
