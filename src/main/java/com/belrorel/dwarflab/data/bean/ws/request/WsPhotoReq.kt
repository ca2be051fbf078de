/*
 * Builds a photo-capture packet whose command depends on the camera type, while the body is always
 * an empty ReqPhoto message.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import okio.ByteString
import unnamed.WsCodec

class WsPhotoReq(val type: CameraType) : WsReq {

    override val wsPacketByteString: ByteString
        get() = WsCodec.encode(cmd, CameraProto.ReqPhoto.newBuilder().build().toByteArray())

    val cmd: WsCmd
        get() {
            // Only Tele selects the tele command, and every other CameraType value falls back to
            // wide.
            return if (type == CameraType.Tele) {
                WsCmd.CMD_CAMERA_TELE_PHOTOGRAPH
            } else {
                WsCmd.CMD_CAMERA_WIDE_PHOTOGRAPH
            }
        }
}
