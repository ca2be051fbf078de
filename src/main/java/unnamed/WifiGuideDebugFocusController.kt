/*
 * Sends guide-camera focus requests over the device link and tracks locally whether a continuous
 * manual focus is running. moveFocus sets the flag from the send result of its request, stopFocus
 * and resetFocus clear it, and isFocusing reports it.
 */
package unnamed

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.request.WsAstroAutoFocusReq
import com.belrorel.dwarflab.data.bean.ws.request.WsManualContinuousFocusReq
import com.belrorel.dwarflab.data.bean.ws.request.WsManualSingleStepFocusReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopManualContinuousFocusReq
import com.belrorel.dwarflab.ui.activity.capture.GuideDebugFocusController

/** Focus of the guide camera over the device link: autofocus, a held manual focus and its stop. */
internal class WifiGuideDebugFocusController : GuideDebugFocusController {
    private var focusing = false

    override fun startFocus() {
        WsAstroAutoFocusReq(false, CameraType.Guide).send()
    }

    override fun moveFocus(isBack: Boolean) {
        // Back maps to Far and forward to Near; the request carries the direction's ordinal.
        val direction = if (isBack) WsManualSingleStepFocusReq.Direction.Far else WsManualSingleStepFocusReq.Direction.Near
        focusing = WsManualContinuousFocusReq(direction.ordinal, CameraType.Guide).send()
    }

    override fun stopFocus() {
        WsStopManualContinuousFocusReq(CameraType.Guide).send()
        // Cleared whether or not the stop request was sent.
        focusing = false
    }

    override fun resetFocus() {
        // Clears only the flag and sends nothing to the device.
        focusing = false
    }

    override fun isFocusing(): Boolean = focusing
}
