package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.proto.FocusProto
import com.google.protobuf.Message
import unnamed.BinaryFrame
import unnamed.WsCodec
import unnamed.WsMessageUtils

/**
 * cameraType defaults to the camera current at construction; null or Tele falls to the main focus
 * command, and later camera switches are not followed.
 */
class WsManualContinuousFocusReq(
    private val direction: Int,
    cameraType: CameraType? = CameraStateManager.getCamType().value
) : WsReq, WsMessageReq {

    // Chosen once at construction from the camera the request targets
    private val cmd: WsCmd = when (cameraType) {
        CameraType.Wide -> WsCmd.CMD_WIDE_FOCUS_START_MANUAL_CONTINU_FOCUS
        CameraType.Guide -> WsCmd.CMD_GUIDE_FOCUS_START_MANUAL_CONTINU_FOCUS
        else -> WsCmd.CMD_FOCUS_START_MANUAL_CONTINU_FOCUS
    }

    override fun getCmd(): WsCmd = cmd

    override fun getMessage(): Message = FocusProto.ReqManualContinuFocus.newBuilder()
        .setDirection(direction)
        .build()

    override fun getResponseCmd(): WsCmd = WsMessageUtils.getResponseCmd(this)

    /**
     * Reuses getCmd and getMessage so the frame and message paths carry the same command and
     * direction.
     */
    override val wsPacketByteString: BinaryFrame
        get() = WsCodec.encode(getCmd(), getMessage().toByteArray())

    override fun send(): Boolean = WsMessageUtils.sendMessage(this)
}
