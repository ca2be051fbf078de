/*
 * Stops capture of calibration frames as a message request, putting the camera's camId into the
 * ReqStopCaptureCaliFrame message; the command is fixed and does not depend on the camera.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import com.google.protobuf.Message
import unnamed.WsMessageUtils

/**
 * cameraType is required and non-null, because the message always carries its camId.
 */
class WsStopCaptureCaliFrameReq(val cameraType: CameraType) : WsMessageReq {
    override val message: Message get() {
        return AstroProto.ReqStopCaptureCaliFrame.newBuilder()
            .setCameraType(cameraType.camId)
            .build()
    }

    override val cmd: WsCmd get() {
       return WsCmd.CMD_ASTRO_STOP_CAPTURE_CALI_FRAME
    }

    /**
     * The response command is derived by WsMessageUtils from this request; send likewise delegates
     * to WsMessageUtils.
     */
    override val responseCmd: WsCmd get() {
        return WsMessageUtils.getResponseCmd(this)
    }

    override fun send():Boolean {
      return WsMessageUtils.sendMessage(this)

    }
}
