/*
 * Encodes a time-lapse start request for the tele or wide camera. The ReqStartTimeLapse body
 * carries no fields, so the camera choice lives entirely in the command passed to WsCodec.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto.ReqStartTimeLapse
import okio.ByteString
import unnamed.WsCodec

class WsStartTLRecordReq(

    private val camType: CameraType = CameraType.Tele,
) : WsReq {

    /**
     * Defaults to the tele command, and every non-Tele camera type falls through to the wide one.
     */
    fun getCmd(): WsCmd {
        return if (camType == CameraType.Tele) {
            WsCmd.CMD_CAMERA_TELE_START_TIMELAPSE_PHOTO
        } else {
            WsCmd.CMD_CAMERA_WIDE_START_TIMELAPSE_PHOTO
        }
    }

    override val wsPacketByteString: ByteString
        get() {
            val wsReqTelStartMosaic = ReqStartTimeLapse.newBuilder()
                .build()
            return WsCodec.encode(getCmd(), wsReqTelStartMosaic.toByteArray())
        }
}
