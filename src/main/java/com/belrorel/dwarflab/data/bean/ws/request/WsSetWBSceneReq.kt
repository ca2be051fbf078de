/*
 * Builds the packet that selects a white-balance scene by index on the tele or wide camera. Tele
 * picks the tele command and any other type picks the wide one.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import okio.ByteString
import unnamed.WsCodec

class WsSetWBSceneReq(
    var index: Int,
    var type: CameraType = CameraType.Tele
) : WsReq {

    val cmd: WsCmd
        get() = if (type == CameraType.Tele) WsCmd.CMD_CAMERA_TELE_SET_WB_SCENE else WsCmd.CMD_CAMERA_WIDE_SET_WB_SCENE

    override val wsPacketByteString: ByteString
        get() {
            // The index is written into the message's value field unchanged.
            val proto = CameraProto.ReqSetWBSence.newBuilder()
                .setValue(index)
                .build()
            return WsCodec.encode(cmd, proto.toByteArray())
        }
}
