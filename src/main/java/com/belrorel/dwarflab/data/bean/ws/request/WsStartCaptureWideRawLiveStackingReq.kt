/*
 * Encodes a request to start live stacking on the wide camera. Its only setting is forceStart,
 * false by default, and each read builds a fresh protobuf wrapped with the fixed command.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsStartCaptureWideRawLiveStackingReq(
    val forceStart: Boolean=false
): WsReq {
    val cmd: WsCmd = WsCmd.CMD_ASTRO_START_WIDE_CAPTURE_LIVE_STACKING
    override val wsPacketByteString: ByteString
        get() = WsCodec.encode(cmd,
            AstroProto.ReqCaptureWideRawLiveStacking.newBuilder()
                .setForceStart(forceStart)
                .build()
                .toByteArray())
}
