/*
 * Builds the packet that sets white-balance colour temperature by index for the tele or wide
 * camera. Both mutable fields are read when the packet is built.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import okio.ByteString
import unnamed.WsCodec

class WsSetWBCTReq(
    var index: Int,
    var type: CameraType = CameraType.Tele
) : WsReq {

    /**
     * Tele selects the tele command; any other type selects the wide one.
     */
    val cmd: WsCmd
        get() = if (type == CameraType.Tele) WsCmd.CMD_CAMERA_TELE_SET_WB_CT else WsCmd.CMD_CAMERA_WIDE_SET_WB_CT

    override val wsPacketByteString: ByteString
        get() {
            val proto = CameraProto.ReqSetWBCT.newBuilder()
                .setIndex(index)
                .build()
            return WsCodec.encode(cmd, proto.toByteArray())
        }
}
