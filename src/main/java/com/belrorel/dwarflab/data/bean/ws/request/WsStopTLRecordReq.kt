/*
 * Encodes a stop-timelapse request, and the command depends on the camera. Without an argument it
 * targets Tele.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import okio.ByteString
import unnamed.WsCodec

class WsStopTLRecordReq(
    private val camType: CameraType = CameraType.Tele
) : WsReq {

    /**
     * Evaluated on each read. Only Tele gives the tele command, and every other camera type, such
     * as Wide or Guide, gives the wide timelapse command.
     */
    val cmd: WsCmd
        get() =
            if (camType == CameraType.Tele)
                WsCmd.CMD_CAMERA_TELE_STOP_TIMELAPSE_PHOTO
            else
                WsCmd.CMD_CAMERA_WIDE_STOP_TIMELAPSE_PHOTO

    override val wsPacketByteString: ByteString
        get() {
            // The message is empty, so which timelapse stops is set only by the command.
            return WsCodec.encode(cmd, CameraProto.ReqStopTimeLapse.newBuilder()
                .build().toByteArray())
        }
}
