/*
 * Builds the websocket packet that stops astro auto focus, choosing the command by camera type.
 * The camera type defaults to the current value of CameraStateManager's camera-type LiveData, read
 * once when the object is constructed.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.proto.FocusProto
import okio.ByteString
import unnamed.WsCodec

class WsStopAstroAutoFocusReq(
    cameraType: CameraType? = CameraStateManager.getCameraTypeLiveData().value
): WsReq {
    /**
     * The command is fixed at construction, so later camera changes do not affect this instance;
     * Wide and Guide get their own commands, while any other value, null included, falls back to
     * CMD_FOCUS_STOP_ASTRO_AUTO_FOCUS.
     */
    val cmd: WsCmd = when (cameraType) {
        CameraType.Wide -> WsCmd.CMD_WIDE_FOCUS_STOP_ASTRO_AUTO_FOCUS
        CameraType.Guide -> WsCmd.CMD_GUIDE_FOCUS_STOP_ASTRO_AUTO_FOCUS
        else -> WsCmd.CMD_FOCUS_STOP_ASTRO_AUTO_FOCUS
    }

    /**
     * Each read rebuilds the packet from cmd and an empty ReqStopAstroAutoFocus payload.
     */
    override val wsPacketByteString: ByteString
        get() {
            return WsCodec.buildPacket(
                cmd, FocusProto.ReqStopAstroAutoFocus.newBuilder().build().toByteArray()
            )
        }
}
