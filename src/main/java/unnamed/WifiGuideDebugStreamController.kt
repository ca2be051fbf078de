/*
 * Adapts GuideDebugStreamController to a WifiCameraController, forwarding each stream lifecycle
 * call to a single controller action and passing the control listener straight through. A default
 * controller is built when none is supplied.
 */
package unnamed

import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.ui.activity.capture.GuideDebugStreamController

internal class WifiGuideDebugStreamController(
    private val controller: WifiCameraController = WifiCameraController(2),
) : GuideDebugStreamController {
    override fun startStream() {
        controller.resumeAction()
    }

    override fun stopStream() {
        controller.resetAction()
    }

    override fun pauseStream() {
        controller.pauseAction()
    }

    override fun resumeStream() {
        controller.stopAction()
    }

    override fun release() {
        controller.startAction()
    }

    override fun setOnControlListener(listener: WifiCameraController.OnControlListener?) {
        controller.setOnControlListener(listener)
    }
}
