/*
 * Encodes a request to start raw live stacking, wrapping a protobuf with the fixed command through
 * WsCodec each time the packet is read.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsStartCaptureRawLiveStackingReq(
    val expIndex: Int = -1,
    val gainIndex: Int = -1,
    val irIndex: Int = -1,
    val capSize: Int = -1,
    val forceStart: Boolean = false,
): WsReq {
    val cmd: WsCmd = WsCmd.CMD_ASTRO_START_CAPTURE_RAW_LIVE_STACKING
    /**
     * The payload sets irIndex, which defaults to -1, and forceStart, which defaults to false.
     */
    override val wsPacketByteString: ByteString
        get() = WsCodec.encode(cmd,
            AstroProto.ReqCaptureRawLiveStacking.newBuilder()
                .setIrIndex(irIndex)
                .setForceStart(forceStart)
                .build().toByteArray())
}
