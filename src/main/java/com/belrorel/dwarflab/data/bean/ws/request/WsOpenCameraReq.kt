/*
 * Describes a request to open the tele or wide camera as a command plus a protobuf message, sent
 * through the WsMessageReq defaults.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import com.google.protobuf.Message

class WsOpenCameraReq(val cameraType: CameraType) : WsMessageReq {
    /**
     * Only Tele maps to the tele command; every other camera type opens the wide camera.
     */
    override val cmd: WsCmd
        get() = if (cameraType == CameraType.Tele) WsCmd.CMD_CAMERA_TELE_OPEN_CAMERA else WsCmd.CMD_CAMERA_WIDE_OPEN_CAMERA
    override val message: Message
        get() = CameraProto.ReqOpenCamera.newBuilder()
            .setBinning(false)
            .setRtspEncodeType(1)
            .build()
}
