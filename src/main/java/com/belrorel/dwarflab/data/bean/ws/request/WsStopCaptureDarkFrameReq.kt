/*
 * Builds the packet that stops raw dark-frame capture, with a fixed command and an empty
 * ReqStopCaptureDarkFrame payload.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsStopCaptureDarkFrameReq : WsReq {
    val cmd: WsCmd = WsCmd.CMD_ASTRO_STOP_CAPTURE_RAW_DARK

    /**
     * The packet is built anew each time this is read.
     */
    override val wsPacketByteString: ByteString
        get() {
            return WsCodec.buildPacket(
                cmd, AstroProto.ReqStopCaptureDarkFrame.newBuilder().build().toByteArray()
            )
        }
}
