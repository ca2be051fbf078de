/*
 * Runs a debug panel that previews the guide camera stream. Whether the panel may stay open
 * depends on the shooting mode and device type that refreshState reads from global managers. The
 * panel starts and stops the stream through the stream controller and shows the controller's
 * listener callbacks in the binding after posting them to the view. Whether the panel counts as
 * shown is read from binding.root visibility, and streamStarted keeps the stream from being
 * started or stopped twice. Every stop goes through applyStopActions, and only a stop with
 * closeStream set detaches the listener and releases the controller.
 */
package unnamed

import android.graphics.Bitmap
import android.view.View
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.ws.request.WsAstroAutoFocusReq
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.databinding.ViewGuideDebugPanelBinding
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.ui.activity.capture.GuideDebugFocusController
import com.belrorel.dwarflab.ui.activity.capture.GuideDebugStreamController

/**
 * onVisibilityChanged is called with true when show makes the panel visible, and with false only
 * when hide runs on a panel that was visible.
 */
internal class GuideDebugPanel(
    private val binding: ViewGuideDebugPanelBinding,
    private val onVisibilityChanged: (Boolean) -> Unit = {},
    private val streamController: GuideDebugStreamController = WifiGuideDebugStreamController(),
    private val focusController: GuideDebugFocusController = WifiGuideDebugFocusController()
) : WifiCameraController.OnControlListener {

    private var shootingMode: ShootingModeType? = null
    private var captureState: CaptureState = CaptureState.None
    private var deviceType: DeviceType = DeviceType.Unknown
    // True from startStream until stopStream, so a repeated ready or reconnect event does not
    // start a second stream.
    private var streamStarted = false

    init {
        // The listener is cleared again only by stopStream(closeStream = true).
        streamController.setOnControlListener(this)
        binding.actionButton.setOnClickListener { onCloseClick(it) }
    }

    // Does nothing while hidden. It rereads state first and hides without releasing the controller
    // if the current mode is blocked.
    fun onCameraReady() {
        if (!isVisible()) {
            return
        }
        if (!refreshState()) {
            hide(false)
            return
        }
        // The double-bang throws if the connection flag holds no value yet.
        if (App.instance().isCameraConnected.value!!) {
            startStream()
        } else {
            showDisconnected()
        }
    }

    // Unlike pauseGuide, this detaches the listener and releases the stream controller.
    fun destroyGuide() {
        applyStopActions(closeStream = true)
    }

    fun pauseGuide() {
        applyStopActions(closeStream = false)
    }

    // Returns true if the panel was already visible or has just been shown, and false if the mode
    // is blocked, in which case nothing changes.
    fun show(): Boolean {
        if (isVisible()) {
            return true
        }
        if (!refreshState()) {
            return false
        }
        binding.root.visibility = View.VISIBLE
        onVisibilityChanged(true)
        binding.titleText.visibility = View.VISIBLE
        if (App.instance().isCameraConnected.value!!) {
            startStream()
        } else {
            showDisconnected()
        }
        return true
    }

    fun hide(closeStream: Boolean) {
        // Visibility is read before it is changed, so the callback fires only on a real
        // visible-to-hidden change, while the stop actions run either way.
        val wasVisible = isVisible()
        applyStopActions(closeStream)
        resetPreview()
        binding.root.visibility = View.GONE
        if (wasVisible) {
            onVisibilityChanged(false)
        }
    }

    fun setShootingMode(type: ShootingModeType?) {
        shootingMode = type
        refreshVisibility()
    }

    fun setCaptureState(state: CaptureState?) {
        captureState = state ?: CaptureState.None
        refreshVisibility()
    }

    // A hidden panel can only be hidden further, so refreshVisibility is skipped.
    fun setDeviceType(type: DeviceType) {
        deviceType = type
        if (!isVisible()) {
            return
        }
        refreshVisibility()
    }

    // On connect, startStream does nothing if a stream is already running. On disconnect, the
    // controller is kept but the preview is cleared.
    fun onConnectionChanged(connected: Boolean) {
        if (!isVisible()) {
            return
        }
        if (connected) {
            if (!refreshState()) {
                hide(false)
                return
            }
            startStream()
        } else {
            applyStopActions(closeStream = false)
            resetPreview()
            showDisconnected()
        }
    }

    override fun onStateChanged(type: Int, state: Boolean) {
        // Events for other stream types are ignored
        if (type != 2) {
            return
        }
        // Posting moves the binding update onto the view's message queue.
        binding.root.post {
            showPrepared()
        }
    }

    override fun onProgress(type: Int, progress: Int, bitrate: Float) {
        if (type != 2) {
            return
        }
        binding.root.post {
            showFps(progress, bitrate)
        }
    }

    override fun onModeChanged(type: Int, mode: Boolean) {
        if (type != 2) {
            return
        }
        binding.root.post {
            showFree()
        }
    }

    override fun onFrame(type: Int, bitmap: Bitmap) {
        // The check runs here to avoid posting, and again in showFrame because visibility can
        // change before the posted block runs.
        if (!FrameThrottle.shouldShow(type, isVisible())) {
            return
        }
        binding.root.post {
            showFrame(type, bitmap)
        }
    }

    override fun onItemReceived(previewStatus: PreviewStatus) {
        binding.root.post {
            showConnectionState(previewStatus)
        }
    }

    fun setAutoFocus(isAutoFocus: Boolean) {
        focusController.moveFocus(isAutoFocus)
    }

    fun requestAutoFocus() {
        // One-click mode is turned off only when send returns true.
        if (WsAstroAutoFocusReq(true, CameraType.Guide).send()) {
            MotionMotorManager.setOneClickMode(false)
        }
    }

    fun startFocus() {
        focusController.startFocus()
    }

    private fun onCloseClick(view: View) {
        hide(false)
    }

    // This only ever hides the panel and never shows it.
    private fun refreshVisibility() {
        if (isVisible() && !isModeAllowed()) {
            hide(false)
        }
    }

    // Replaces the cached fields with the global values. A missing capture state becomes None, and
    // the shooting mode can stay null.
    private fun refreshState(): Boolean {
        captureState = CameraStateManager.captureStateLive.value ?: CaptureState.None
        shootingMode = ShootingModeWsResponseHandle.modeList.value?.shootingType
        deviceType = DeviceStateResolver.resolve(
            App.instance().deviceTypeId.value,
            DeviceManager.currentDeviceInfo()?.deviceId
        )
        return isModeAllowed()
    }

    private fun isModeAllowed(): Boolean {
        return !ModeCompatibility.isBlocked(shootingMode, deviceType)
    }

    private fun resetPreview() {
        binding.iconView.setImageDrawable(null)
        // Placeholder shown until the next onProgress call.
        binding.subtitleText.text = "-- fps"
        binding.titleText.visibility = View.VISIBLE
    }

    private fun startStream() {
        if (streamStarted) {
            return
        }
        streamStarted = true
        showFree()
        streamController.startStream()
    }

    // Release does not depend on streamStarted, so destroying the panel releases the controller
    // even if no stream was ever started.
    private fun stopStream(closeStream: Boolean) {
        if (streamStarted) {
            streamController.stopStream()
            streamStarted = false
        }
        if (closeStream) {
            streamController.setOnControlListener(null)
            streamController.release()
        }
    }

    private fun showDisconnected() {
        binding.statusText.text = binding.root.context.getString(R.string.connect_host_node_5)
        binding.subtitleText.text = "-- fps"
        binding.titleText.visibility = View.VISIBLE
    }

    private fun showFree() {
        binding.statusText.text = "Free"
    }

    private fun showPrepared() {
        binding.statusText.text = "Prepared"
    }

    private fun showFps(progress: Int, bitrate: Float) {
        // For example, progress 25 and bitrate 3.456 give "25 / 3.5 fps". The decimal separator
        // follows the default locale.
        binding.subtitleText.text = "$progress / ${String.format("%.1f", bitrate)} fps"
    }

    private fun showFrame(type: Int, bitmap: Bitmap) {
        if (!FrameThrottle.shouldShow(type, isVisible())) {
            return
        }
        binding.iconView.setImageBitmap(bitmap)
        // The title is hidden once a frame appears, and resetPreview and showDisconnected show it
        // again.
        binding.titleText.visibility = View.GONE
    }

    private fun showConnectionState(previewStatus: PreviewStatus) {
        binding.statusText.text = previewStatus.name
    }

    private fun applyStopActions(closeStream: Boolean) {
        // The provider picks which actions run from the current focusing state, and they run in
        // its order. resetFocus runs after them in every case.
        val actions = StopActionProvider.actionsFor(focusController.isFocusing())
        actions.forEach { action ->
            when (action) {
                StopAction.StopContinuousFocus -> focusController.stopFocus()
                StopAction.CloseGuideStream -> stopStream(closeStream)
            }
        }
        focusController.resetFocus()
    }

    private fun isVisible(): Boolean {
        return binding.root.visibility == View.VISIBLE
    }
}
