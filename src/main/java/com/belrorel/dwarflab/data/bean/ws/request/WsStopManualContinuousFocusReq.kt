/*
 * Builds the request that stops manual continuous focus and sends it through WsMessageUtils. The
 * wire command is picked by camera type once, at construction. The empty payload is rebuilt each
 * time the packet or message is read.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.proto.FocusProto
import com.google.protobuf.Message
import okio.ByteString
import unnamed.WsCodec
import unnamed.WsMessageUtils

class WsStopManualContinuousFocusReq(
    cameraType: CameraType? = CameraStateManager.getCameraTypeLiveData().value
) : WsReq, WsMessageReq {

    override val message: Message get() {
        return FocusProto.ReqStopManualContinuFocus.newBuilder().build()
    }

    override val cmd: WsCmd =
        when (cameraType) {

            CameraType.Wide -> WsCmd.CMD_WIDE_FOCUS_STOP_MANUAL_CONTINU_FOCUS
            CameraType.Guide -> WsCmd.CMD_GUIDE_FOCUS_STOP_MANUAL_CONTINU_FOCUS
            else -> {
                // Used for null and for any camera type other than Wide or Guide.
                WsCmd.CMD_FOCUS_STOP_MANUAL_CONTINU_FOCUS
            }
        }

    /**
     * Derived from this request by WsMessageUtils, so it follows whichever command was chosen
     * above.
     */
    override val responseCmd: WsCmd get() {
        return WsMessageUtils.getResponseCmd(this)
    }

    override val wsPacketByteString: ByteString
        get() {
            return WsCodec.encode(cmd, message.toByteArray())
        }

    override fun send(): Boolean = WsMessageUtils.sendMessage(this)
}
