/*
 * Builds an autofocus request in normal or area mode around a pixel center and an optional
 * normalized point. It is encoded under a command chosen once from the camera type current at
 * construction.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.NormalizedImagePoint
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.proto.FocusProto
import okio.ByteString
import unnamed.WsCodec

class WsNormalAutoFocusReq(
    private val mode: AutoFocusMode,
    private val x: Int = 0,
    private val y: Int = 0,
    private val normalizedPoint: NormalizedImagePoint? = null,
    cameraType: CameraType? = CameraStateManager.getCameraTypeLiveData().value
) : WsReq {
    /**
     * Only Wide gets the wide command; Guide, Tele and a null camera type all use the generic
     * autofocus command.
     */
    val cmd: WsCmd = if (cameraType == CameraType.Wide) WsCmd.CMD_WIDE_FOCUS_AUTO_FOCUS else WsCmd.CMD_FOCUS_AUTO_FOCUS

    /**
     * The mode is sent as its ordinal, so Normal is 0 and Area is 1.
     */
    enum class AutoFocusMode { Normal, Area }

    override val wsPacketByteString: ByteString
        get() {
            return WsCodec.encode(
                cmd,
                buildRequest().toByteArray()
            )
        }

    internal fun buildRequest(): FocusProto.ReqNormalAutoFocus {
        val builder = FocusProto.ReqNormalAutoFocus.newBuilder()
            .setMode(mode.ordinal)
            .setCenterX(x)
            .setCenterY(y)

        // The normalized point is set only when the extension returns non-null; otherwise the
        // field stays unset.
        normalizedPoint.normalizedPointOrNull()?.let { builder.normPoint = it }
        return builder.build()
    }
}
