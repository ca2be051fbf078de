/*
 * Builds a manual focus request that moves focus one step toward far or near. The command is fixed
 * at construction from the camera type current at that moment, while the message and packet are
 * rebuilt on each read.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.proto.FocusProto
import com.google.protobuf.Message
import okio.ByteString
import unnamed.WsCodec

class WsManualSingleStepFocusReq(private val direction: Direction, cameraType: CameraType? = CameraStateManager.getCameraTypeLiveData().value) : WsReq,
    WsMessageReq {

    enum class Direction {
        Far,
        Near
    }

    /**
     * Wide and Guide have their own commands; any other type, including a null camera type, uses
     * the generic focus command.
     */
    override val cmd: WsCmd = when (cameraType) {
        CameraType.Wide -> WsCmd.CMD_WIDE_FOCUS_MANUAL_SINGLE_STEP_FOCUS
        CameraType.Guide -> WsCmd.CMD_GUIDE_FOCUS_MANUAL_SINGLE_STEP_FOCUS
        else -> WsCmd.CMD_FOCUS_MANUAL_SINGLE_STEP_FOCUS
    }

    override val message: Message
        get() {
            return FocusProto.ReqManualSingleStepFocus.newBuilder()
                .setDirection(direction.ordinal)
                .build()
        }

    override val wsPacketByteString: ByteString
        get() {
            return WsCodec.encode(cmd, message.toByteArray())
        }
}
