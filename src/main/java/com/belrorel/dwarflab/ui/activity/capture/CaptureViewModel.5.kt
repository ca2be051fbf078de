package com.belrorel.dwarflab.ui.activity.capture

import android.graphics.Bitmap
import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.base.AppViewModel
import com.belrorel.dwarflab.data.bean.camera.CameraFeatureGate
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.camera.FocusRunningType
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion
import com.belrorel.dwarflab.data.bean.capture.RightActionType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.ws.request.WsStartOneClickShooting
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.data.http.response.ShootingMode
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import kotlinx.coroutines.flow.StateFlow
import unnamed.CameraRepository
import unnamed.CaptureRepository
import unnamed.ConflatedTaskRunner
import unnamed.DeviceManager
import unnamed.SpeedCalculator
import unnamed.SpeedControlState
import unnamed.SpeedMode
import unnamed.AppLog
public class CaptureViewModel : BaseViewModel(), WifiCameraController.OnControlListener {

    var autoTrackEnabled: Boolean = false
    var centerX: Double = 0.0
    var centerY: Double = 0.0
    var gotoAltitude: Double = 0.0
    private var isAdvancedModeWithAutoException: Boolean = false
    private var isProbeMode: Boolean = false

    private val logTag: String = CaptureViewModel::class.java.simpleName
    private val calibrationLogTag: String = CaptureViewModel::class.java.simpleName
    val cameraRepository: CameraRepository = CameraRepository()
    var cameraController: WifiCameraController? = null
    val bridgeHandler: CaptureRepository = CaptureRepository()

    var modeSelectEnable: MutableLiveData<Any?> = MutableLiveData()
    var rightActionLiveData: MediatorLiveData<RightActionType> = MediatorLiveData()
    var equatorialModeEnable: MutableLiveData<Any?> = MutableLiveData()
    var motorRunEnable: MutableLiveData<Any?> = MutableLiveData()
    var photographEnable: MutableLiveData<Any?> = MutableLiveData()
    var tripodHeight: MutableLiveData<Any?> = MutableLiveData()
    val captureEvent: NonStickyLiveData<CaptureEvent> = NonStickyLiveData()
    val alignStatusEvent: NonStickyLiveData<LocationStatus> = NonStickyLiveData()
    var focusInfoLiveData: MediatorLiveData<Any?> = MediatorLiveData()

    /**
     * Volatile so a write on one thread is seen by reads on another.
     */
    @Volatile
    private var shootingModeId: Int = 0

    var autoFocusLiveData: MediatorLiveData<Boolean> = MediatorLiveData()
    val waitForGotoStartSignal: MutableLiveData<Any?> = MutableLiveData()
    val waitForGotoEndSignal: MutableLiveData<Any?> = MutableLiveData()
    var previewBitmap: MutableLiveData<Bitmap?> = MutableLiveData()
    var mFrameRate: MutableLiveData<Number?> = MutableLiveData()
    val manualGotoVisible: MediatorLiveData<Boolean> = MediatorLiveData()
    val speedControlPanelExpanded: MutableLiveData<Boolean> = MutableLiveData()
    private val astroTask: ConflatedTaskRunner = ConflatedTaskRunner()
    private val auxiliaryTask: ConflatedTaskRunner = ConflatedTaskRunner()
    val showCurveLiveData: MediatorLiveData<Boolean> = MediatorLiveData()
    val overlayShownLiveData: MediatorLiveData<Boolean> = MediatorLiveData()
    val captureStateFlow: StateFlow<Any?>

    enum class LocationStatus {
        Hide,
        NoLocation,
        SkyFinderCalibrateFailed,
        SkyFinderAtlasSdkCalculateNoData
    }

    enum class CaptureEvent {
        None,
        CalibrationProcessingFailed,
        CalibrationSuccess,
        GOTOSuccess,
        AIEnhanceSuccess,
        DownloadingCurvedImage,
        DownloadCurvedImageSuccess,
        DownloadCurvedImageFailed,
        NoSDCard,
        OpenCameraFailed,
        NotEnoughStorage,
        DayUFOAutoUnavailable,
        OverExposure,
        ExpTooLong,
        MosaicNeedGoToDSO,
        MosaicNeedEQ,
        StarTooFew,
        DracoGuidingLowerExposure,
        DracoGuidingTargetBlocked,
        AutoAdjustParamsFailed,
        DarkFieldSuccess,
        SwitchFailed
    }

    companion object {

        @JvmStatic
        fun onLensCropRightActionChanged(model: CaptureViewModel, data: MediatorLiveData<Boolean>, type: RightActionType?) {
            // Mask 52 = 0x04 | 0x10 | 0x20: shooting type, overlay and curve come from current
            // values. Bit 0x08 is clear, so the given right action is used, and a null type
            // throws.
            updateLensCropVisibleWithDefaults(model, data, null, type!!, false, false, 52, null)
        }

        // Arguments whose bit is set in mask are replaced by the current values.
        @JvmStatic
        fun updateMotorModeEntryWithDefaults(
            data: MediatorLiveData<Boolean>,
            shootingType: ShootingModeType?,
            motionState: MotionMotorState?,
            deviceStatus: Int?,
            deviceType: DeviceType?,
            protocolVersion: ProtocolVersion?,
            mask: Int,
            marker: Any?
        ) {
            var type = shootingType
            // Bit 0x02 takes the shooting type from the current mode list; no mode list gives a
            // null type.
            if ((mask and 2) != 0) {
                val value = ShootingModeWsResponseHandle.modeList.value
                type = if (value != null) value.shootingType else null
            }
            updateMotorModeEntry(
                data, type,
                if ((mask and 4) != 0) MotionMotorManager.motionStateView.value else motionState,
                if ((mask and 8) != 0) DeviceWsResponseHandle.deviceStatus.value else deviceStatus,
                if ((mask and 0x10) != 0) DeviceManager.getCurrentDevice() else deviceType,
                if ((mask and 0x20) != 0) App.appViewModel.protocolVersionLive.value else protocolVersion
            )
        }

        @JvmStatic
        fun startOneClickShooting(): Boolean {
            return WsStartOneClickShooting().send()
        }

        @JvmStatic
        fun onCaptureStateChangedForCamera(model: AppViewModel, data: MediatorLiveData<Boolean>, state: CaptureState?) {
            refreshCameraControlsWithDefaults(model, data, null, null, null, null, state, 60, null)
        }

        @JvmStatic
        fun updateNormalTrackEntry(
            data: MediatorLiveData<Boolean>,
            shootingType: ShootingModeType?,
            captureState: CaptureState?,
            trackEnabled: Boolean?,
            deviceType: DeviceType?,
            protocolVersion: ProtocolVersion?,
            motionState: MotionMotorState?
        ) {
            val index = if (shootingType == null) {
                -1
            } else {
                // A null shooting type maps to -1, and so does any switch index other than 1 or 2;
                // both fall to the default branch below.
                WhenMappings.`$SwitchMap$com$convergence$dwarflab$data$bean$capture$ShootingModeType`[shootingType.ordinal]
            }
            // Index 1 shows the entry only when the capture state asks for the auto-hand icon.
            // Index 2 needs the feature gate and trackEnabled strictly true, so null counts as
            // off. Every other index, including -1 for no mode, shows the entry.
            val value = if (index != 1) {
                index != 2 || (CameraFeatureGate.canEnableNormalTrackEntry(deviceType, protocolVersion, motionState)
                        && trackEnabled == true)
            } else {
                captureState != null && captureState.isShowAutoHandIcon
            }
            // LiveData values may only be set on the main thread. On it the value is set at once,
            // so a caller sees it right away; other threads post the already computed value, and
            // posts run in order.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Equal values are not set again, so observers only hear of real changes.
                if (data.value != value) {
                    data.value = value
                }
                return
            }
            getMainHandler().post {
                if (data.value != value) {
                    data.value = value
                }
            }
        }

        @JvmStatic
        fun onCapturedBitmap(enabled: Boolean, model: CaptureViewModel, bitmap: Bitmap?) {
            handleCapturedBitmap(enabled, model, bitmap)
        }

        // Arguments whose bit is set in mask are replaced by the current values.
        @JvmStatic
        fun updateNormalTrackEntryWithDefaults(
            data: MediatorLiveData<Boolean>,
            shootingType: ShootingModeType?,
            captureState: CaptureState?,
            trackEnabled: Boolean?,
            deviceType: DeviceType?,
            protocolVersion: ProtocolVersion?,
            motionState: MotionMotorState?,
            mask: Int,
            marker: Any?
        ) {
            var type = shootingType
            if ((mask and 2) != 0) {
                val value = ShootingModeWsResponseHandle.modeList.value
                type = if (value != null) value.shootingType else null
            }
            updateNormalTrackEntry(
                data, type,
                if ((mask and 4) != 0) CameraStateManager.captureStateLive.value else captureState,
                if ((mask and 8) != 0) MotionMotorManager.trackEnabledView.value else trackEnabled,
                if ((mask and 0x10) != 0) DeviceManager.getCurrentDevice() else deviceType,
                if ((mask and 0x20) != 0) App.appViewModel.protocolVersionLive.value else protocolVersion,
                if ((mask and 0x40) != 0) MotionMotorManager.motionStateView.value else motionState
            )
        }

        @JvmStatic
        fun switchMainPreviewWithDefaults(model: CaptureViewModel, cameraType: CameraType?, force: Boolean, mask: Int, marker: Any?) {
            // Bit 0x02 makes force false whatever was passed.
            model.switchMainPreview(cameraType, if ((mask and 2) != 0) false else force)
        }

        @JvmStatic
        fun onMotionStateChangedForSentry(model: CaptureViewModel, data: MediatorLiveData<Boolean>, state: MotionMotorState?) {
            refreshSentryControlsWithDefaults(model, data, null, null, null, null, state, 60, null)
        }

        // Keeps the panel while a DSO raw capture is running.
        @JvmStatic
        fun hidePanelUnlessDsoRawTaking(model: CaptureViewModel) {
            // A missing mode list or capture state counts as not DSO or not raw taking, so the
            // panel is hidden.
            val value = ShootingModeWsResponseHandle.modeList.value
            val isDso = (if (value != null) value.shootingType else null) == ShootingModeType.DSO
            val captureState = CameraStateManager.captureStateLive.value
            val isRawTaking = if (captureState != null) captureState.isRawTaking else false
            if (isDso && isRawTaking) {
                return
            }
            model.setPanelVisible(false)
        }

        @JvmStatic
        fun movePitchWithDefaults(model: CaptureViewModel, isDown: Boolean, isLongPress: Boolean, mask: Int, marker: Any?) {
            // Bit 0x02 makes it a long press whatever was passed.
            model.movePitch(isDown, if ((mask and 2) != 0) true else isLongPress)
        }

        @JvmStatic
        fun onProtocolVersionChangedForSentry(model: CaptureViewModel, data: MediatorLiveData<Boolean>, version: ProtocolVersion?) {
            refreshSentryControlsWithDefaults(model, data, null, null, null, version, null, 92, null)
        }

        @JvmStatic
        fun onSpeedControlRightActionChanged(model: CaptureViewModel, data: MediatorLiveData<SpeedControlState>, type: RightActionType?) {
            updateSpeedControlStateWithDefaults(model, data, null, false, type!!, false, false, false, false, 492, null)
        }

        @JvmStatic
        fun onOverlayShownChangedForControls(model: CaptureViewModel, data: MediatorLiveData<Boolean>, shown: Boolean?) {
            // Mask 8 reads only showCurve fresh; the overlay flag is the one just given.
            updateControlsVisibleWithDefaults(model, data, shown, null, 8, null)
        }

        @JvmStatic
        fun updateMotionControlVisible(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            motionActive: Boolean,
            overlayShown: Boolean,
            showCurve: Boolean
        ) {
            // For example, an active motor with the overlay shown gives false.
            val value = motionActive && !overlayShown && !showCurve
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != value) {
                    data.value = value
                }
                return
            }
            getMainHandler().post {
                if (data.value != value) {
                    data.value = value
                }
            }
        }

        @JvmStatic
        fun onDeviceStatusChanged(data: MediatorLiveData<Boolean>, status: Int?) {
            // Mask 46 = 0x02 | 0x04 | 0x08 | 0x20: shooting type, motion state, device status and
            // protocol version are read fresh. Bit 0x10 is clear, so the device type passed here
            // is the current device.
            updateMotorModeEntryWithDefaults(data, null, null, null, DeviceManager.getCurrentDevice(), null, 46, null)
        }

        @JvmStatic
        fun onLensCropVisibleChangedForSpeedControl(model: CaptureViewModel, data: MediatorLiveData<SpeedControlState>, visible: Boolean?) {
            updateSpeedControlStateWithDefaults(model, data, null, false, null, visible!!, false, false, false, 476, null)
        }

        @JvmStatic
        fun onShowCurveChangedForControls(model: CaptureViewModel, data: MediatorLiveData<Boolean>, showCurve: Boolean?) {
            // Mask 4 reads only the overlay flag fresh; showCurve is the one just given.
            updateControlsVisibleWithDefaults(model, data, null, showCurve, 4, null)
        }

        // Arguments whose bit is set in mask are replaced by the current values.
        @JvmStatic
        fun updateMotionControlVisibleWithDefaults(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            motionActive: Boolean,
            overlayShown: Boolean,
            showCurve: Boolean,
            mask: Int,
            marker: Any?
        ) {
            var active = motionActive
            var overlay = overlayShown
            var curve = showCurve
            // Null current values count as false. An inactive motor hides the control; a missing
            // overlay or curve flag does not.
            if ((mask and 4) != 0) {
                val value = MotionMotorManager.motionActiveView.value
                active = if (value != null) value else false
            }
            if ((mask and 8) != 0) {
                val value = model.overlayShownLiveData.value
                overlay = if (value != null) value else false
            }
            if ((mask and 0x10) != 0) {
                val value = model.showCurveLiveData.value
                curve = if (value != null) value else false
            }
            updateMotionControlVisible(model, data, active, overlay, curve)
        }

        @JvmStatic
        fun onOneKeyClearScreenChangedForJoystick(model: CaptureViewModel, data: MediatorLiveData<Boolean>, oneKeyClearScreen: Boolean?) {
            // Mask 28 = 0x04 | 0x08 | 0x10 reads motion state, capture state and curve. The
            // clear-screen flag comes from the argument, so a null flag throws.
            updateJoystickShownStateWithDefaults(model, data, null, null, false, oneKeyClearScreen!!, 28, null)
        }

        @JvmStatic
        fun onFocusRunningTypeChangedForManualGoto(data: MediatorLiveData<Boolean>, model: AppViewModel, type: FocusRunningType) {
            // Visibility needs camera params plus all three of motion state, capture state and
            // focus type to allow manual goto. Any null among them hides it.
            val value = model.cameraParamLive.value
            var visible = false
            if (value != null) {
                val motionState = MotionMotorManager.motionStateView.value
                if (if (motionState != null) motionState.isShowManualGoto else false) {
                    val captureState = CameraStateManager.captureStateLive.value
                    if ((if (captureState != null) captureState.isShowManualGoto else false) && type.isShowManualGoto) {
                        visible = true
                    }
                }
            }
            // Set directly without the main-thread hop, so this must be called on the main thread.
            data.value = visible
        }

        @JvmStatic
        fun updateControlsVisible(model: CaptureViewModel, data: MediatorLiveData<Boolean>, overlayShown: Boolean?, showCurve: Boolean?) {
            // Only an explicit true hides the controls; null overlay or curve flags count as not
            // shown.
            val value = overlayShown != true && showCurve != true
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != value) {
                    data.value = value
                }
                return
            }
            getMainHandler().post {
                if (data.value != value) {
                    data.value = value
                }
            }
        }

        @JvmStatic
        fun updateJoystickShownState(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            motionState: MotionMotorState,
            captureState: CaptureState,
            showCurve: Boolean,
            oneKeyClearScreen: Boolean
        ) {
            // All four inputs must allow it: both states must permit motion control, and neither
            // curve nor clear-screen may be on.
            val newValue = motionState.isShowMotionControl && captureState.isShowMotionControl && !showCurve && !oneKeyClearScreen
            AppLog.info(model.logTag, "joystickShownState updateValue newValue " + newValue + ": motionMotorState: " + motionState + ", captureState: "
                        + captureState + ", showCurve: " + showCurve + ", oneKeyClearScreen: " + oneKeyClearScreen)
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != newValue) {
                    data.value = newValue
                }
                return
            }
            getMainHandler().post {
                if (data.value != newValue) {
                    data.value = newValue
                }
            }
        }

        @JvmStatic
        fun onShootingModeChangedForTrackEntry(data: MediatorLiveData<Boolean>, mode: ShootingMode?) {
            // Mask 124 = 0x04 | 0x08 | 0x10 | 0x20 | 0x40 reads every input but the shooting type.
            // Bit 0x02 is clear, so the new mode's type is used, and a null mode gives a null
            // type.
            updateNormalTrackEntryWithDefaults(data, if (mode != null) mode.shootingType else null, null, null, null, null, null, 124, null)
        }

        @JvmStatic
        fun onCaptureStateChangedForAiEnhance(data: MediatorLiveData<Boolean>, state: CaptureState?) {
            // This only clears the flag. Entering AIEnhance leaves the current value as it is, and
            // a null state clears it.
            if (state != CaptureState.AIEnhance) {
                data.value = false
            }
        }

        // Arguments whose bit is set in mask are replaced by the current values.
        @JvmStatic
        fun updateControlsVisibleWithDefaults(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            overlayShown: Boolean?,
            showCurve: Boolean?,
            mask: Int,
            marker: Any?
        ) {
            updateControlsVisible(
                model, data,
                if ((mask and 4) != 0) model.overlayShownLiveData.value else overlayShown,
                if ((mask and 8) != 0) model.showCurveLiveData.value else showCurve
            )
        }

        // Arguments whose bit is set in mask are replaced by the current values.
        @JvmStatic
        fun updateJoystickShownStateWithDefaults(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            motionState: MotionMotorState?,
            captureState: CaptureState?,
            showCurve: Boolean,
            oneKeyClearScreen: Boolean,
            mask: Int,
            marker: Any?
        ) {
            // Current motion and capture states that are null count as None. With the bit clear,
            // the argument must be non-null or this throws.
            val motion = if ((mask and 4) != 0) {
                MotionMotorManager.motionStateView.value ?: MotionMotorState.None
            } else {
                motionState!!
            }
            val capture = if ((mask and 8) != 0) {
                CameraStateManager.captureStateLive.value ?: CaptureState.None
            } else {
                captureState!!
            }
            var curve = showCurve
            var clearScreen = oneKeyClearScreen
            // A null current flag counts as false, so the joystick is not hidden by it.
            if ((mask and 0x10) != 0) {
                val value = model.showCurveLiveData.value
                curve = if (value != null) value else false
            }
            if ((mask and 0x20) != 0) {
                val value = model.getOneKeyClearLive().value
                clearScreen = if (value != null) value else false
            }
            updateJoystickShownState(model, data, motion, capture, curve, clearScreen)
        }

        @JvmStatic
        fun moveYawWithDefaults(model: CaptureViewModel, isLeft: Boolean, isLongPress: Boolean, mask: Int, marker: Any?) {
            // Bit 0x02 makes it a long press whatever was passed.
            model.moveYaw(isLeft, if ((mask and 2) != 0) true else isLongPress)
        }

        @JvmStatic
        fun onCameraTypeChangedForCamera(model: AppViewModel, data: MediatorLiveData<Boolean>, type: CameraType?) {
            refreshCameraControlsWithDefaults(model, data, type, null, null, null, null, 120, null)
        }

        @JvmStatic
        fun onMotionStateChangedForTrackEntry(data: MediatorLiveData<Boolean>, state: MotionMotorState?) {
            // Mask 62 = 0x02 through 0x20 reads every input but the motion state. Bit 0x40 is
            // clear, so the new state is used as given.
            updateNormalTrackEntryWithDefaults(data, null, null, null, null, null, state, 62, null)
        }

        @JvmStatic
        fun updateLensCropVisible(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            shootingType: ShootingModeType?,
            rightAction: RightActionType,
            overlayShown: Boolean,
            showCurve: Boolean
        ) {
            // A null shooting type counts as UNKNOWN. Lens and crop controls also need the right
            // action to allow side controls, with no overlay and no curve.
            val value = (shootingType ?: ShootingModeType.UNKNOWN).isShowLensAndCropControls
                    && rightAction.isShowRightSideAuxiliaryControls && !overlayShown && !showCurve
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != value) {
                    data.value = value
                }
                return
            }
            getMainHandler().post {
                if (data.value != value) {
                    data.value = value
                }
            }
        }

        @JvmStatic
        fun onMotionStateChangedForWideTrack(data: MediatorLiveData<Boolean>, state: MotionMotorState) {
            // This only clears the flag. Tracking clears it even if its box flag is set; states
            // that allow the box leave the value unchanged.
            if (!state.isShowWideTrackDrawingBox || state == MotionMotorState.Tracking) {
                data.value = false
            }
        }

        @JvmStatic
        fun onCaptureStateChangedForEntry(data: MediatorLiveData<Boolean>, state: CaptureState?) {
            refreshCaptureEntryWithDefaults(data, state, null, null, 12, null)
        }

        // Arguments whose bit is set in mask are replaced by the current values.
        @JvmStatic
        fun updateLensCropVisibleWithDefaults(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            shootingType: ShootingModeType?,
            rightAction: RightActionType?,
            overlayShown: Boolean,
            showCurve: Boolean,
            mask: Int,
            marker: Any?
        ) {
            var type = shootingType
            if ((mask and 4) != 0) {
                val value = ShootingModeWsResponseHandle.modeList.value
                type = if (value != null) value.shootingType else null
            }
            // A null current right action counts as NORMAL. With bit 0x08 clear, a null argument
            // throws.
            val action = if ((mask and 8) != 0) {
                model.rightActionLiveData.value ?: RightActionType.NORMAL
            } else {
                rightAction!!
            }
            var overlay = overlayShown
            var curve = showCurve
            // Null current flags count as false, which leaves the controls showing.
            if ((mask and 0x10) != 0) {
                val value = model.overlayShownLiveData.value
                overlay = if (value != null) value else false
            }
            if ((mask and 0x20) != 0) {
                val value = model.showCurveLiveData.value
                curve = if (value != null) value else false
            }
            updateLensCropVisible(model, data, type, action, overlay, curve)
        }

        @JvmStatic
        fun updateSpeedControlState(
            model: CaptureViewModel,
            data: MediatorLiveData<SpeedControlState>,
            speedMode: SpeedMode,
            joystickVisible: Boolean,
            rightAction: RightActionType,
            lensCropVisible: Boolean,
            zoomSelectorAvailable: Boolean,
            panelExpanded: Boolean,
            panelBlocked: Boolean
        ) {
            // The state is worked out before any write, so the panel check and the published state
            // come from the same inputs.
            val state = SpeedCalculator.calculate(
                speedMode, joystickVisible, rightAction.isShowRightSideAuxiliaryControls,
                lensCropVisible, zoomSelectorAvailable, panelExpanded, panelBlocked
            )
            // An open panel that may no longer be shown gets closed.
            if (panelExpanded && !state.isVisible) {
                AppLog.warn(model.logTag, "clear speed control panel request, mode=" + speedMode.persistedValue + ", joystickVisible=" + joystickVisible
                            + ", rightAllowed=" + rightAction.isShowRightSideAuxiliaryControls + ", lensCropVisible=" + lensCropVisible
                            + ", zoomSelectorAvailable=" + zoomSelectorAvailable + ", state=" + state)
                val panel = model.speedControlPanelExpanded
                // Collapsed means false; the panel LiveData gets the same main-thread, equal-value
                // guard as the state.
                val collapsed = false
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (panel.value != collapsed) {
                        panel.value = collapsed
                    }
                } else {
                    getMainHandler().post {
                        if (panel.value != collapsed) {
                            panel.value = collapsed
                        }
                    }
                }
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != state) {
                    data.value = state
                }
                return
            }
            getMainHandler().post {
                if (data.value != state) {
                    data.value = state
                }
            }
        }

        @JvmStatic
        fun onCaptureControlsFlagChanged(model: CaptureViewModel, data: MediatorLiveData<Boolean>, flag: Boolean?) {
            refreshCaptureControlsWithDefaults(model, data, null, null, flag!!, false, 44, null)
        }

        /**
         * Same rule as the focus-type handler, with the capture state now given and the focus type
         * read fresh.
         */
        @JvmStatic
        fun onCaptureStateChangedForManualGoto(data: MediatorLiveData<Boolean>, model: AppViewModel, state: CaptureState) {
            val value = model.cameraParamLive.value
            var visible = false
            if (value != null) {
                val motionState = MotionMotorManager.motionStateView.value
                if ((if (motionState != null) motionState.isShowManualGoto else false) && state.isShowManualGoto) {
                    val focusRunningType = FocusWsResponseHandle.focusRunningType.value
                    if (if (focusRunningType != null) focusRunningType.isShowManualGoto else false) {
                        visible = true
                    }
                }
            }
            // Set directly, so this must also run on the main thread.
            data.value = visible
        }
    }
}
