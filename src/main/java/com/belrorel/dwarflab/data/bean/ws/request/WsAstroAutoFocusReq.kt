/*
 * Requests astro auto focus, choosing the command by camera type and encoding the focus mode. The
 * camera type defaults to the current value of CameraStateManager's camera-type LiveData, read
 * once at construction.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.proto.FocusProto
import com.google.protobuf.Message
import okio.ByteString
import unnamed.WsCodec

class WsAstroAutoFocusReq(
    private val isInfinity: Boolean = false,
    cameraType: CameraType? = CameraStateManager.getCameraTypeLiveData().value
) : WsReq, WsMessageReq {
    /**
     * Wide and Guide each get their own command. Null or any other type falls back to the general
     * astro focus command.
     */
    override val cmd: WsCmd = when (cameraType) {
        CameraType.Wide -> WsCmd.CMD_WIDE_FOCUS_START_ASTRO_AUTO_FOCUS
        CameraType.Guide -> WsCmd.CMD_GUIDE_FOCUS_START_ASTRO_AUTO_FOCUS
        else -> WsCmd.CMD_FOCUS_START_ASTRO_AUTO_FOCUS
    }

    override val message: Message
        get() {
            // isInfinity true sends mode 1; otherwise mode 0 is sent.
            return FocusProto.ReqAstroAutoFocus.newBuilder()
                .setMode(if (isInfinity) 1 else 0).build()
        }

    /**
     * The packet is encoded from cmd and the message bytes, so the WsReq and WsMessageReq views
     * describe the same request.
     */
    override val wsPacketByteString: ByteString
        get() = WsCodec.encode(cmd, message.toByteArray())

}
