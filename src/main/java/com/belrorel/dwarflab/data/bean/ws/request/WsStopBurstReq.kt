/*
 * Builds the packet that stops burst photo capture, with an empty ReqStopBurstPhoto payload; the
 * camera type, Tele by default, only selects the command.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import okio.ByteString
import unnamed.WsCodec

class WsStopBurstReq(private val camType: CameraType = CameraType.Tele) : WsReq {
    val cmd: WsCmd
        get() {
            // Only Tele maps to the tele command; every other type, Guide included, gets the wide
            // stop-burst command.
            if (camType == CameraType.Tele) {
                return WsCmd.CMD_CAMERA_TELE_STOP_BURST
            } else {
                return WsCmd.CMD_CAMERA_WIDE_STOP_BURST
            }
        }

    /**
     * Recomputed on every read, so the command follows camType at that moment.
     */
    override val wsPacketByteString: ByteString
        get() {
            return WsCodec.buildPacket(
                cmd, CameraProto.ReqStopBurstPhoto.newBuilder().build().toByteArray()
            )
        }
}
