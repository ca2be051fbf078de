/*
 * Describes a close-camera request whose command depends on the camera type and whose message is
 * an empty ReqCloseCamera.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import com.google.protobuf.Message

class WsCloseCameraReq(private var cameraType: CameraType) : WsMessageReq {

    override val cmd: WsCmd
        get() {
            // Only Tele maps to the tele close command. Every other type, Wide and Guide included,
            // closes through the wide command.
            return if (cameraType == CameraType.Tele) {
                WsCmd.CMD_CAMERA_TELE_CLOSE_CAMERA
            } else {
                WsCmd.CMD_CAMERA_WIDE_CLOSE_CAMERA
            }
        }

    override val message: Message
        get() = CameraProto.ReqCloseCamera.newBuilder().build()

}
