package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.proto.FocusProto
import com.google.protobuf.Message
import okio.ByteString
import unnamed.WsCodec
import unnamed.WsMessageUtils

/**
 * cameraType defaults to the camera current at construction; null or Tele falls to the main focus
 * command, and later camera switches are not followed.
 */
class WsManualContinuousFocusReq(
    private val direction: Int,
    cameraType: CameraType? = CameraStateManager.getCameraTypeLiveData().value
) : WsReq, WsMessageReq {

    // Chosen once at construction from the camera the request targets
    override val cmd: WsCmd = when (cameraType) {
        CameraType.Wide -> WsCmd.CMD_WIDE_FOCUS_START_MANUAL_CONTINU_FOCUS
        CameraType.Guide -> WsCmd.CMD_GUIDE_FOCUS_START_MANUAL_CONTINU_FOCUS
        else -> WsCmd.CMD_FOCUS_START_MANUAL_CONTINU_FOCUS
    }

    override val message: Message get() = FocusProto.ReqManualContinuFocus.newBuilder()
        .setDirection(direction)
        .build()

    override val responseCmd: WsCmd get() = WsMessageUtils.getResponseCmd(this)

    /**
     * Reuses cmd and message so the frame and message paths carry the same command and
     * direction.
     */
    override val wsPacketByteString: ByteString
        get() = WsCodec.encode(cmd, message.toByteArray())

    override fun send(): Boolean = WsMessageUtils.sendMessage(this)
}
