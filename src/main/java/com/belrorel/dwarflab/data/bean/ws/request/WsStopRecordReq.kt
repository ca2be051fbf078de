/*
 * Encodes a stop-recording request whose command depends on which camera is recording.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import okio.ByteString
import unnamed.WsCodec

class WsStopRecordReq(var camType: CameraType) : WsReq {

    /**
     * Recomputed on every read because camType is a var, so changing it later changes the command.
     * Any type other than Tele, Guide included, maps to the wide command.
     */
    val cmd: WsCmd
        get() {
            return if (camType == CameraType.Tele)
                WsCmd.CMD_CAMERA_TELE_STOP_RECORD
            else
                WsCmd.CMD_CAMERA_WIDE_STOP_RECORD
        }

    override val wsPacketByteString: ByteString
        get() {
            return WsCodec.encode(cmd, CameraProto.ReqStopRecord.newBuilder().build().toByteArray())
        }
}
