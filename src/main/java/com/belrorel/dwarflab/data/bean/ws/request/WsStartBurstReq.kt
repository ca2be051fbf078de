/*
 * Builds the burst-photo packet for one camera, sending an empty ReqBurstPhoto message under the
 * tele or wide burst command.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import okio.ByteString
import unnamed.WsCodec

class WsStartBurstReq(
    camType: CameraType = CameraType.Tele
) : WsReq {

    /**
     * The constructor value is held as a private val, so the camera cannot be changed after
     * construction.
     */
    private val camType = camType
    val cmd: WsCmd
        get() {
            // Tele maps to the tele burst command; any other type maps to the wide one.
            return when (this.camType) {
                CameraType.Tele -> WsCmd.CMD_CAMERA_TELE_BURST
                else -> WsCmd.CMD_CAMERA_WIDE_BURST
            }
        }

    override val wsPacketByteString: ByteString
        get() {
            val proto = CameraProto.ReqBurstPhoto.newBuilder().build()
            return WsCodec.encode(cmd, proto.toByteArray())
        }
}
