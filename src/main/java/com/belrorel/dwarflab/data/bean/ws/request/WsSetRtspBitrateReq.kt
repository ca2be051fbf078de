/*
 * Builds the packet that sets the RTSP bitrate type of one camera. The command is chosen by camera
 * type, and the current bitrate type is encoded on each read.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import okio.ByteString
import unnamed.WsCodec

class WsSetRtspBitrateReq(
    private val cameraType: CameraType,
    var bitrateType: Int
) : WsReq {

    val cmd: WsCmd
        get() {
            // Only Tele selects the tele command; every other camera type falls back to the wide
            // command.
            return if (cameraType == CameraType.Tele) WsCmd.CMD_CAMERA_TELE_SET_RTSP_BITRATE_TYPE
            else WsCmd.CMD_CAMERA_WIDE_SET_RTSP_BITRATE_TYPE
        }

    override val wsPacketByteString: ByteString
        get() {
            val proto = CameraProto.ReqSetRtspBitRateType.newBuilder()
                .setBitrateType(bitrateType)
                .build()
            return WsCodec.encode(cmd, proto.toByteArray())
        }
}
