/*
 * Encodes a start-recording request for one camera. The message body is always an empty
 * ReqStartRecord, so only the command changes with the chosen camera.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto.ReqStartRecord
import okio.ByteString
import unnamed.WsCodec

class WsStartRecordReq(

    private val camType: CameraType = CameraType.Tele
) : WsReq {

    /**
     * Tele maps to the tele record command, and any other CameraType selects the wide one.
     */
    fun getCmd(): WsCmd {
        return if (camType == CameraType.Tele) {
            WsCmd.CMD_CAMERA_TELE_START_RECORD
        } else {
            WsCmd.CMD_CAMERA_WIDE_START_RECORD
        }
    }

    override val wsPacketByteString: ByteString
        get() {
            val camStartRecord = ReqStartRecord.newBuilder()
                .build()
            return WsCodec.encode(getCmd(), camStartRecord.toByteArray())
        }
}
