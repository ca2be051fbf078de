/*
 * Builds an empty factory-test request for the camera and focus position info, building a fresh
 * protobuf on each read of `message`.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import com.google.protobuf.Message

/**
 * 获取对焦镜头位置
 */
class WsGetCameraAndFocusReq : WsMessageReq {
    override val message: Message
        get() = CameraProto.ReqGetCameraAndFocusInfo.newBuilder()
            .build()
    override val cmd: WsCmd
        get() = WsCmd.CMD_FACTORY_TEST_GET_CAMERA_AND_FOCUS_INFO
}
