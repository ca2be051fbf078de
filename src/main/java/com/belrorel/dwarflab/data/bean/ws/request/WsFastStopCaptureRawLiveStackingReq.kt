/*
 * Encodes a fast stop of raw live stacking. The payload is always an empty
 * ReqStopCaptureRawLiveStacking, and only the command differs by camera.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsFastStopCaptureRawLiveStackingReq(
    private val camType: CameraType = CameraType.Tele
) : WsReq {
    val cmd: WsCmd
        get() {
            // Tele, the default, picks the raw live stacking command, and every other CameraType
            // value falls to the wide-capture command.
            return if (camType == CameraType.Tele) {
                WsCmd.CMD_ASTRO_FAST_STOP_CAPTURE_RAW_LIVE_STACKING
            } else {
                WsCmd.CMD_ASTRO_FAST_STOP_WIDE_CAPTURE_LIVE_STACKING
            }
        }

    /**
     * The empty message is rebuilt on each read, and the same payload type serves both commands.
     */
    override val wsPacketByteString: ByteString
        get() = WsCodec.encode(
            wsCmd = cmd,
            data = AstroProto.ReqStopCaptureRawLiveStacking.newBuilder()
                .build()
                .toByteArray()
        )
}
