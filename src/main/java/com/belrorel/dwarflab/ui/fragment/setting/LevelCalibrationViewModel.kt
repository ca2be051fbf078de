/*
 * Runs the level-calibration screen. Move, save and reset requests go out over the websocket, and
 * each reply code becomes a string-resource id posted to toastMessage. Motor and rotation moves
 * raise and clear a joystick flag inside the calibration-state LiveData. Tele camera frames from
 * the WifiCameraController listener are forwarded into previewFrame. sendWsMessage registers a
 * waiter in WsRequestHandle.handlers keyed by the response command, sends, suspends for up to five
 * seconds and then removes waiters for that request. A gear chosen through applySpeedProfile
 * overrides the device default gear until a stop path clears speedConfig.
 */
package com.belrorel.dwarflab.ui.fragment.setting

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.request.LevelCalibrationMoveDirection
import com.belrorel.dwarflab.data.bean.ws.request.WsEnterCamReq
import com.belrorel.dwarflab.data.bean.ws.request.WsLevelCalibrationMoveReq
import com.belrorel.dwarflab.data.bean.ws.request.WsLevelCalibrationResetReq
import com.belrorel.dwarflab.data.bean.ws.request.WsLevelCalibrationSaveReq
import com.belrorel.dwarflab.data.bean.ws.request.WsMessageReq
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.lib_base.base.BaseViewModel
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.DefaultDevice
import unnamed.JoystickController
import unnamed.LevelCalibrationState
import unnamed.JsonSerializer
import unnamed.MotorJoystickController
import unnamed.PreviewStatus
import unnamed.SpeedCalculator
import unnamed.SpeedGear
import unnamed.SpeedMode
import unnamed.StringResourceIds
import unnamed.AppLog
class LevelCalibrationViewModel : BaseViewModel(), WifiCameraController.OnControlListener {

    /**
     * Motor controllers with indexes 0 and 1. stopAll stops each only if isRunning reports true,
     * while stopMotor stops unconditionally.
     */
    private val motorHelperPrimary = MotorJoystickController(0)
    private val motorHelperSecondary = MotorJoystickController(1)
    /**
     * Joystick used by startRotation and stopRotation; applySpeedProfile also pushes new speeds
     * into it.
     */
    private val angleAdjuster = JoystickController()
    /**
     * Bound to the tele camera id, the same id every listener callback below filters on.
     */
    private val cameraController = WifiCameraController(CameraType.Tele.camId)

    /**
     * Starts from a default LevelCalibrationState, the same fallback that readers use when value
     * is null.
     */
    private val calibrationState = MutableLiveData(LevelCalibrationState())
    
    /**
     * Holds string-resource ids, not text.
     */
    private val toastMessage = MutableLiveData<Int>()
    private val previewFrame = MutableLiveData<Bitmap>()
    private val joystickVisible = MutableLiveData(false)

    /**
     * Set true by onStateChanged for the tele stream and cleared by onModeChanged, stopStreaming
     * and releaseCameraResources; resumeCameraIfNeeded acts only while it is true.
     */
    private var streamActive: Boolean = false
    /**
     * Null means the device default gear applies; set by applySpeedProfile and cleared by the stop
     * paths and after a short press in driveMotor.
     */
    private var speedConfig: SpeedGear? = null

    init {
        // Without this registration no frame or state callbacks reach this view model.
        cameraController.setOnControlListener(this)
    }

    /**
     * Only the sign of direction matters locally: positive checks isBelowMaxAngle, zero or
     * negative checks isAboveMinAngle. For example, direction -1 while not above the minimum angle
     * shows settings_112 and sends nothing.
     */
    fun moveCalibration(direction: Int) {
        val currentState = calibrationState.value ?: LevelCalibrationState()
        val canMove = if (direction > 0) currentState.isBelowMaxAngle else currentState.isAboveMinAngle
        AppLog.info("LevelCalibrationVM", "moveCalibration steps=$direction angle=${currentState.angle} joystickActive=${currentState.isJoystickActive} canMove=$canMove")
        if (!canMove) {
            AppLog.info("LevelCalibrationVM", "moveCalibration blocked by local boundary steps=$direction angle=${currentState.angle}")
            toastMessage.value = StringResourceIds.settings_112
            return
        }
        viewModelScope.launch {
            val directionType = LevelCalibrationMoveDirection.fromAngleSteps(direction)
            val resp = sendWsMessage(WsLevelCalibrationMoveReq(directionType))
            val code = resp?.code
            AppLog.info("LevelCalibrationVM", "moveCalibration response steps=$direction direction=$directionType code=$code")
            // A null response (timeout, no connection, send failure or error) has a null code and
            // so shows settings_101; the device roll-limit code shows settings_112, the same
            // message as the local boundary check.
            if (code != WsRespCode.WS_OK.code) {
                if (code == WsRespCode.CODE_STEP_MOTOR_ROLL_LIMIT_ANGLE_WARNING.code) {
                    toastMessage.value = StringResourceIds.settings_112
                } else {
                    toastMessage.value = StringResourceIds.settings_101
                }
            }
        }
    }

    fun saveCalibration() {
        viewModelScope.launch {
            val response = sendWsMessage(WsLevelCalibrationSaveReq())
            // Null is checked first, then the OK code, then the roll-limit code; anything else
            // gives the generic settings_101.
            if (response != null && response.code == WsRespCode.WS_OK.code) {
                toastMessage.value = StringResourceIds.settings_99
            } else if (response != null && response.code == WsRespCode.CODE_STEP_MOTOR_ROLL_LIMIT_ANGLE_WARNING.code) {
                toastMessage.value = StringResourceIds.settings_112
            } else {
                toastMessage.value = StringResourceIds.settings_101
            }
        }
    }

    fun isGearSpeed(): Boolean = DefaultDevice.instance.speedMode() == SpeedMode.GEAR_SPEED

    fun resetCalibration() {
        viewModelScope.launch {
            val response = sendWsMessage(WsLevelCalibrationResetReq())
            // Reset has no roll-limit case: every non-OK or null reply shows settings_101.
            if (response != null && response.code == WsRespCode.WS_OK.code) {
                toastMessage.value = StringResourceIds.settings_98
            } else {
                toastMessage.value = StringResourceIds.settings_101
            }
        }
    }

    /**
     * The joystick flag is raised before the move starts; speedMultiplier is scaled by
     * applySpeedRatio using the current speed mode and the selected or default gear.
     */
    fun startRotation(direction: Double, speedMultiplier: Double) {
        setJoystickActive(true)
        val speed = SpeedCalculator.instance.applySpeedRatio(
            DefaultDevice.instance.speedMode(),
            speedMultiplier,
            getSpeedConfig()
        )
        angleAdjuster.startJoystick(direction, speed)
    }

    fun stopRotation() {
        angleAdjuster.stopJoystick()
        // Clearing the selection makes the next move use the device default gear again.
        speedConfig = null
        setJoystickActive(false)
    }

    /**
     * Unlike stopRotation this also stops running motors; onCleared calls it before releasing the
     * camera.
     */
    fun stopAll() {
        angleAdjuster.stopJoystick()
        if (motorHelperPrimary.isRunning()) motorHelperPrimary.stopJoystick()
        if (motorHelperSecondary.isRunning()) motorHelperSecondary.stopJoystick()
        speedConfig = null
        setJoystickActive(false)
    }

    fun toggleJoystick() {
        // A null value counts as hidden, so the first toggle shows the joystick.
        val current = joystickVisible.value == true
        setJoystickVisible(!current)
    }

    fun hideJoystick() {
        setJoystickVisible(false)
    }

    fun getCalibrationState(): LiveData<LevelCalibrationState> = calibrationState
    fun getToastMessageLive(): LiveData<Int> = toastMessage
    fun getPreviewFrame(): LiveData<Bitmap> = previewFrame
    fun getJoystickVisibleLive(): LiveData<Boolean> = joystickVisible

    fun resumeCamera() {
        cameraController.resumeAction()
    }

    fun pauseCamera() {
        cameraController.pauseAction()
    }

    fun resumeCameraIfNeeded() {
        // Calls stopAction only while streamActive is set; otherwise it does nothing.
        if (streamActive) {
            cameraController.stopAction()
        }
    }

    fun releaseCameraResources() {
        // Pauses, resets, then starts the controller in that order, and clears streamActive
        // afterwards.
        cameraController.pauseAction()
        cameraController.resetAction()
        cameraController.startAction()
        streamActive = false
    }

    fun stopStreaming() {
        // Resets without the pause and start that releaseCameraResources performs.
        cameraController.resetAction()
        streamActive = false
    }

    fun stepForward() = moveCalibration(1)
    fun stepBackward() = moveCalibration(-1)

    /**
     * longPress chooses a continuous move at the default motor speed; a short press moves at base
     * 0.5.
     */
    fun onPrimaryClockwise(longPress: Boolean) = driveMotor(motorHelperPrimary, true, longPress)
    fun onPrimaryCounterClockwise(longPress: Boolean) = driveMotor(motorHelperPrimary, false, longPress)
    fun onSecondaryClockwise(longPress: Boolean) = driveMotor(motorHelperSecondary, true, longPress)
    fun onSecondaryCounterClockwise(longPress: Boolean) = driveMotor(motorHelperSecondary, false, longPress)

    fun stopPrimaryMotor() = stopMotor(motorHelperPrimary)
    fun stopSecondaryMotor() = stopMotor(motorHelperSecondary)

    fun selectSpeed(gearIndex: Int) {
        // Applies the gear locally first, then stores the index on the device.
        applySpeedProfile(gearIndex)
        DefaultDevice.instance.setSpeedGear(gearIndex)
    }

    /**
     * Because ignoreError is true, every failure path (device not connected, send returning false,
     * a thrown error or the 5000 ms timeout) yields null instead of an exception, so the
     * resumeWithException branches are not reached.
     */
    suspend fun sendWsMessage(req: WsMessageReq): BaseProto.ComResponse? {
        val ignoreError = true
        // The matcher accepts every candidate response for this response command.
        val matcherResponse: (WsMessageReq, Any?) -> Boolean = { _, _ -> true }
        val result = withTimeoutOrNull(5000L) {
            val cmd = req.cmd
            val responseCmd = req.responseCmd
            if (!App.instance.deviceConnected.value) {
                AppLog.error("WsRequestHandle", "device not connect , ${cmd.name}(${cmd.cmd}) req:$req")
                // When disconnected, null is returned before any waiter is registered.
                return@withTimeoutOrNull null
            }
            val start = System.currentTimeMillis()
            val desc = "${cmd.name}(${cmd.cmd}) / ${responseCmd.name}(${responseCmd.cmd}) req:$req"
            AppLog.info("WsRequestHandle", "【发送消息】 0ms $desc")
            val response = suspendCancellableCoroutine<BaseProto.ComResponse?> { continuation ->
                try {
                    // Waiters are keyed by the response command. getOrPut registers the list if it
                    // is created here; the socket thread reads the map, so it is used under its lock.
                    val waiters = synchronized(WsRequestHandle.handlers) { WsRequestHandle.handlers.getOrPut(responseCmd.cmd) { ArrayList() } }
                    // The waiter carries the continuation, so whoever delivers the response for
                    // responseCmd can resume this suspension.
                    val waiter = WsRequestHandle.ReqInfo(
                        req,
                        ignoreError,
                        continuation,
                        BaseProto.ComResponse::class.java,
                        matcherResponse
                    )
                    synchronized(WsRequestHandle.handlers) { waiters.add(waiter) }
                    // Cancellation, including the withTimeoutOrNull timeout, removes the waiter so
                    // no stale entry is left in the list.
                    continuation.invokeOnCancellation { synchronized(WsRequestHandle.handlers) { waiters.remove(waiter) } }
                    // If the send itself fails, the waiter is removed at once and the caller gets
                    // null without waiting for the timeout.
                    if (!req.send()) {
                        synchronized(WsRequestHandle.handlers) { waiters.remove(waiter) }
                        if (ignoreError) {
                            continuation.resume(null)
                        } else {
                            continuation.resumeWithException(
                                WsRequestHandle.WsMsgSendFailException("message send fail req:$req")
                            )
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    if (ignoreError) {
                        continuation.resume(null)
                    } else {
                        continuation.resumeWithException(e)
                    }
                }
            }
            // Logs the round-trip time in milliseconds and the response as JSON, or null.
            AppLog.info("WsRequestHandle", "【接收消息】 ${System.currentTimeMillis() - start}ms $desc\n${response?.let { JsonSerializer.toJson(it) }}")
            response
        }
        // Drop any waiter still registered for this request
        synchronized(WsRequestHandle.handlers) {
            val waiters = WsRequestHandle.handlers[req.responseCmd.cmd]
            if (!waiters.isNullOrEmpty()) {
                // Iterates over a copy so removal inside the loop does not disturb iteration;
                // waiters are matched by equality of req.
                for (waiter in waiters.toList()) {
                    if (waiter.req == req) {
                        waiters.remove(waiter)
                    }
                }
            }
        }
        return result
    }

    fun stopMotor(helper: MotorJoystickController) {
        // Also resets the gear selection and clears the joystick flag.
        helper.stopJoystick()
        speedConfig = null
        setJoystickActive(false)
    }

    fun driveMotor(helper: MotorJoystickController, clockwise: Boolean, longPress: Boolean) {
        setJoystickActive(true)
        // The base speed is scaled by computeSpeed with the current mode and gear. For a short
        // press with a gear selected, that gear is used once, then speedConfig is cleared so the
        // next move uses the default gear.
        val speed = computeSpeed(if (longPress) MotorJoystickController.getDefaultSpeed() else 0.5)
        helper.moveTo(clockwise, speed, longPress)
        if (!longPress) {
            speedConfig = null
            setJoystickActive(false)
        }
    }

    fun updateCalibrationState(transform: (LevelCalibrationState) -> LevelCalibrationState) {
        // Reads the current state or a default, applies the transform and sets the result;
        // setValue has to run on the main thread.
        val snapshot = calibrationState.value ?: LevelCalibrationState()
        calibrationState.value = transform(snapshot)
    }

    fun setJoystickVisible(visible: Boolean) {
        // Skips equal values so observers are not notified again.
        if (joystickVisible.value == visible) return
        joystickVisible.value = visible
    }

    fun getSpeedConfig(): SpeedGear = speedConfig ?: DefaultDevice.instance.defaultSpeedGear()

    private fun sendEnterCam() {
        AppLog.info("LevelCalibrationVM", "enterCam")
        // Sent directly through MyWsManager with argument 1, not through sendWsMessage, so no
        // reply is awaited; if getInstance returns null nothing is sent.
        MyWsManager.getInstance()?.sendBytes(
            WsEnterCamReq(1).wsPacketByteString
        )
    }

    override fun loadData() {
        sendEnterCam()
    }

    fun shutdownDevice() {
        App.instance.shutdownDevice()
    }

    override fun onModeChanged(
        streamType: Int,
        isRetry: Boolean
    ) {
        if (streamType == CameraType.Tele.camId) {
            streamActive = false
        }
    }

    override fun onStateChanged(
        streamType: Int,
        isRetry: Boolean
    ) {
        // Marks the tele stream active and immediately calls stopAction on the controller.
        if (streamType == CameraType.Tele.camId) {
            streamActive = true
            cameraController.stopAction()
        }
    }

    override fun onFrame(
        streamType: Int,
        bitmap: Bitmap?
    ) {
        // Null bitmaps and frames from other streams are dropped. postValue lets the callback run
        // off the main thread, and if several posts happen before the main thread runs, only the
        // latest is kept.
        if (streamType == CameraType.Tele.camId && bitmap != null) {
            previewFrame.postValue(bitmap)
        }
    }

    override fun onProgress(streamType: Int, instantFPS: Int, averageFPS: Float) = Unit
    override fun onItemReceived(state: PreviewStatus) = Unit

    fun setJoystickActive(active: Boolean) {
        // copy keeps every other field and changes only the joystick flag.
        updateCalibrationState { state -> state.copy(isJoystickActive = active) }
    }

    fun applySpeedProfile(index: Int) {
        // The index becomes a SpeedGear that stays selected. A speed computed from the default
        // motor speed is pushed to both motors and the angle joystick, so moves already running
        // change speed.
        val config = SpeedGear.fromIndex(index)
        speedConfig = config
        val mode = DefaultDevice.instance.speedMode()
        val calculated = SpeedCalculator.instance.calculateSpeed(mode, MotorJoystickController.getDefaultSpeed(), config)
        motorHelperPrimary.setSpeed(calculated)
        motorHelperSecondary.setSpeed(calculated)
        angleAdjuster.updateJoystick(calculated)
    }

    fun computeSpeed(base: Double): Double {
        val mode = DefaultDevice.instance.speedMode()
        val config = getSpeedConfig()
        // The result depends on the device speed mode, the base value and the selected or default
        // gear.
        return SpeedCalculator.instance.calculateSpeed(mode, base, config)
    }

    fun updateAngle(angle: Double) {
        updateCalibrationState { state ->
            state.withAngle(angle)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Motion is stopped before the camera controller is paused, reset and restarted.
        stopAll()
        releaseCameraResources()
    }

    companion object
}
