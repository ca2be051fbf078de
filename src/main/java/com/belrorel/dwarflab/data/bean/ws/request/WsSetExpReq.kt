/*
 * Encodes the request that sets exposure by index for the tele, guide or wide camera, choosing the
 * command from the camera type on each read.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import okio.ByteString
import unnamed.WsCodec

/**
 * index is passed unchanged to ReqSetExp, and both fields are mutable and read at encode time.
 */
class WsSetExpReq(var index: Int, var type: CameraType) : WsReq {

    val cmd: WsCmd
        get() {
            // Tele and Guide each have their own command; every other camera type falls to the
            // wide exposure command.
            return when (type) {
                CameraType.Tele -> WsCmd.CMD_CAMERA_TELE_SET_EXP
                CameraType.Guide -> WsCmd.CMD_CAMERA_GUIDE_SET_EXP
                else -> WsCmd.CMD_CAMERA_WIDE_SET_EXP
            }
        }

    override val wsPacketByteString: ByteString
        get() = CameraProto.ReqSetExp.newBuilder()
            .setIndex(index)
            .build()
            .toByteArray()
            .run { WsCodec.encode(cmd, this) }
}
