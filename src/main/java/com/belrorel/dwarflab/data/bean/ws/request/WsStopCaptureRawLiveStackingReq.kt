/*
 * Builds the packet that stops raw live-stacking capture. The camera type, Tele by default,
 * chooses between the tele and wide stop commands, and the payload is always an empty
 * ReqStopCaptureRawLiveStacking.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsStopCaptureRawLiveStackingReq(private val camType: CameraType = CameraType.Tele) : WsReq {
    val cmd: WsCmd
        get() {
            // Any type other than Tele, Guide included, selects
            // CMD_ASTRO_STOP_WIDE_CAPTURE_LIVE_STACKING.
            if (camType == CameraType.Tele) {
                return WsCmd.CMD_ASTRO_STOP_CAPTURE_RAW_LIVE_STACKING
            } else {
                return WsCmd.CMD_ASTRO_STOP_WIDE_CAPTURE_LIVE_STACKING
            }
        }

    /**
     * Recomputed on each read.
     */
    override val wsPacketByteString: ByteString
        get() {
            return WsCodec.buildPacket(
                cmd, AstroProto.ReqStopCaptureRawLiveStacking.newBuilder().build().toByteArray()
            )
        }
}
