package com.belrorel.dwarflab.ui.activity.capture

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraFeatureGate
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.camera.NormalizedImagePoint
import com.belrorel.dwarflab.data.bean.camera.NormalizedImageRect
import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion
import com.belrorel.dwarflab.data.bean.camera.SkyFinderSceneType
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsSetPreviewQualityReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartTargetTrackClickReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartTargetTrackReq
import com.belrorel.dwarflab.data.bean.ws.request.WsUFOAutoManualModeReq
import com.belrorel.dwarflab.data.ext.setIfChanged
import com.belrorel.dwarflab.data.websocket.connection.ConnectionWsRespHandle
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.CaptureRepository
import unnamed.CaptureStateChecker
import unnamed.DefaultDevice
import unnamed.DeviceManager
import unnamed.JoystickController
import unnamed.MotorJoystickController
import unnamed.SpeedCalculator
import unnamed.SpeedGear
import unnamed.StringResourceIds
import unnamed.WsResponseCenter
import unnamed.AppLog
import unnamed.AnalyticsTracker
class CaptureViewModel : BaseViewModel(), WifiCameraController.OnControlListener {

    enum class CaptureEvent {
        None,
        // 校准处理失败
        CalibrationProcessingFailed,

        // 校准成功
        CalibrationSuccess,

        // GOTO 成功
        GOTOSuccess,

        // AI增强成功
        AIEnhanceSuccess,

        DownloadingCurvedImage,

        DownloadCurvedImageSuccess,

        DownloadCurvedImageFailed,

        // 无SD卡
        NoSDCard,

        // 打开相机失败
        OpenCameraFailed,

        // 存储空间不足
        NotEnoughStorage,

        DayUFOAutoUnavailable,

        OverExposure,

        ExpTooLong,

        MosaicNeedGoToDSO,
        MosaicNeedEQ,

        // 星点太少
        StarTooFew,

        DracoGuidingLowerExposure,

        DracoGuidingTargetBlocked,

        AutoAdjustParamsFailed,

        DarkFieldSuccess,

        // 切换失败
        SwitchFailed,
    }

    enum class LocationStatus {
        Hide,
        NoLocation,
        SkyFinderCalibrateFailed,
        SkyFinderAtlasSdkCalculateNoData,
    }

    private val logTag = this::class.java.simpleName
    private val bridgeHandler = CaptureRepository()

    var cameraTypeLive = MutableLiveData<CameraType?>()
    val captureEventLiveData = NonStickyLiveData<CaptureEvent?>()
    val darkFrameLiveData = MediatorLiveData<CaptureState?>()
    val recordingStateLive = MediatorLiveData<Boolean>()
    val busyLive = MutableLiveData<String?>()

    @JvmField
    var subscription: Disposable? = null

    var cameraStateData = MutableLiveData<String>()

    var cameraStateEvent = NonStickyLiveData<Boolean?>()

    var previewStatus = MutableLiveData<ProtocolVersion?>()
    private val dataLiveData = MutableLiveData<Boolean?>()
    val astroHintEvent = NonStickyLiveData<Pair?>()
    private val locationStatusLive = NonStickyLiveData<LocationStatus?>()
    val aiEnhanceLiveData = MutableLiveData<Any?>()
    private val connectionEvent = NonStickyLiveData<Int?>()
    private val toastLiveData = MutableLiveData<Int?>()

    val progressFlow = MutableStateFlow<Any?>(null)

    val cameraStateFlow = MutableStateFlow<Any?>(null)

    var progressType: NotifyProto.CommonProgress.ProgressType? = null

    private var sceneJob: Job? = null
    private lateinit var sceneType: SkyFinderSceneType

    // Set once a wide-angle sky finder start has been requested
    private var skyFinderRequested = false

    private var calibrationStatus = 0

    lateinit var matchHelper: JoystickController
    lateinit var azimuthMotor: JoystickController
    lateinit var altitudeMotor: MotorJoystickController

    var paused = false

    val cameraStateLive: LiveData<*>
        get() = CameraStateManager.cameraStateLive

    /**
     * Toggles the UFO mode between auto scan and fixed detection (host mode only)
     */
    fun toggleUfoAutoManualMode() {
        val hostSlave = ConnectionWsRespHandle.hostSlaveLive.value
        // When the connection state is null or not host mode, nothing happens: no toast, no
        // analytics, no request.
        if (hostSlave != null && hostSlave.isHostMode) {
            var mode = 1
            val currentMode = DeviceWsResponseHandle.ufoAutoManualModeLive.value
            // A null or any nonzero current mode switches to 0, logged as auto scan; only a
            // current mode of exactly 0 switches to 1, fixed detection. For example, a current
            // mode of 2 sends 0.
            if (currentMode == null || currentMode != 0) {
                postToast(StringResourceIds.template_38)
                mode = 0
            } else {
                postToast(StringResourceIds.template_37)
            }
            AnalyticsTracker.INSTANCE.logUfoMode(if (mode == 0) "auto_scan" else "fixed_detection")
            val req = WsUFOAutoManualModeReq(mode)
            // If no socket manager instance exists, the request is dropped without error, after
            // the toast and analytics have already fired.
            MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
        }
    }

    /**
     * Handle deep space GOTO result
     */
    fun onDeepSpaceGotoResult(action: WsResponseCenter.Action.GotoDeepSkyResult) {
        AppLog.log(logTag, "收到开始GOTO和跟踪深空天体接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeError -> {
                val error = result.value
                AppLog.log(logTag, "开始GOTO和跟踪深空天体失败: $error")

                // The inner when compares ordinal numbers, so inserting, removing or reordering
                // WsRespCode entries moves each toast to a different code. Unlisted codes and
                // other error kinds show nothing and are only logged.
                when (error) {
                    // Codes are matched by WsRespCode ordinal
                    is WsRespError.FailedWithCode -> when (error.code.ordinal) {
                        29 -> postToast(StringResourceIds.errorcode_14)
                        28 -> postToast(StringResourceIds.errorcode_13)
                        98 -> postToast(StringResourceIds.errorcode_30)
                        62 -> astroHintEvent.postValue(Pair(0, StringResourceIds.camera_astro_537))
                        103 -> postToast(StringResourceIds.settings_124)
                        97 -> postToast(StringResourceIds.errorcode_20)
                        else -> {}
                    }
                    else -> {}
                }
            }
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "开始GOTO和跟踪深空天体成功: ${result.value}")
            }
        }
    }

    /**
     * Handle panorama (long-focus) result
     */
    fun onPanoramaResult(action: WsResponseCenter.Action.StartPanoramaResp) {
        AppLog.log(logTag, "收到长焦开始全景接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeError -> {
                val error = result.value
                AppLog.log(logTag, "长焦开始全景失败：$error")

                when (error) {
                    is WsRespError.FailedWithCode -> when (error.code) {
                        WsRespCode.WS_SDCARD_NOT_EXIST -> captureEventLiveData.postValue(CaptureEvent.NoSDCard) // 未插入SD卡
                        WsRespCode.WS_SDCARD_FULL_ERROR -> postToast(StringResourceIds.errorcode_88) // SD卡已满
                        WsRespCode.WS_SDCARD_WRITE_ERROR -> postToast(StringResourceIds.errorcode_7) // 写入SD 卡失败
                        WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED,
                        WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                            // Both camera codes share this branch. Only an open failure raises the
                            // OpenCameraFailed event, while a closed camera gets a toast.
                            if (error.code == WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED) {
                                captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed) // 打开相机失败
                            } else {
                                postToast(StringResourceIds.errorcode_8)
                            }
                        }
                        WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT -> postToast(StringResourceIds.errorcode_30)
                        WsRespCode.CODE_ASTRO_ANTI_TANGLE_LIMIT_HITTED -> astroHintEvent.postValue(Pair(0, StringResourceIds.camera_astro_537))
                        WsRespCode.CODE_PANORAMA_PHOTO_FAILED -> postToast(StringResourceIds.errorcode_25)
                        WsRespCode.CODE_PANORAMA_MOTOR_RESET_FAILED -> postToast(StringResourceIds.errorcode_26)
                        WsRespCode.CODE_STEP_MOTOR_ANTI_TANGLE_LIMIT_POSITION_HITTED -> postToast(StringResourceIds.settings_124)
                        // setValue, unlike the postValue calls around it, must run on the main
                        // thread, so this handler has to be called there whenever this code can
                        // arrive.
                        WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING -> connectionEvent.value = StringResourceIds.errorcode_20
                        else -> {}
                    }
                    is WsRespError.FailedWithUnknownCode -> postToast(StringResourceIds.action_19)
                    else -> {}
                }
            }
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "长焦开始全景成功：${result.value}")
            }
        }
    }

    /**
     * Handles sentinel mode WebSocket response.
     */
    fun onSentinelModeResult(action: WsResponseCenter.Action.StartSentryTrackResp) {
        AppLog.log(logTag, "收到开始哨兵模式接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeError -> {
                val error = result.value
                AppLog.log(logTag, "开始开始哨兵模式失败: $error")

                // Same ordinal matching as the GOTO handler. Ordinals 2, 6, 68 and 110 raise
                // capture events rather than toasts, and any code outside this list gives the user
                // no feedback.
                when (error) {
                    // Codes are matched by WsRespCode ordinal
                    is WsRespError.FailedWithCode -> when (error.code.ordinal) {
                        2 -> captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                        6 -> captureEventLiveData.postValue(CaptureEvent.NotEnoughStorage)
                        4 -> postToast(StringResourceIds.errorcode_7)
                        62 -> astroHintEvent.postValue(Pair(0, StringResourceIds.camera_astro_537))
                        103 -> postToast(StringResourceIds.settings_124)
                        68 -> captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                        106 -> postToast(StringResourceIds.errorcode_93)
                        107 -> postToast(StringResourceIds.errorcode_94)
                        110 -> captureEventLiveData.postValue(CaptureEvent.DayUFOAutoUnavailable)
                        else -> {}
                    }

                    else -> {}
                }
            }

            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "开始开始哨兵模式成功: ${result.value}")
            }
        }
    }

    /**
     * Handles sun tracking WebSocket response.
     */
    fun onSunTrackResult(action: WsResponseCenter.Action.GotoSunResult) {
        AppLog.log(logTag, "收到开始GOTO和跟踪太阳系目标接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeError -> {
                val error = result.value
                AppLog.log(logTag, "开始GOTO和跟踪太阳系目标失败: $error")

                // Ordinal 3 is handled here but not in onDeepSpaceGotoResult; the other numbers
                // map to the same messages as there.
                when (error) {
                    // Codes are matched by WsRespCode ordinal
                    is WsRespError.FailedWithCode -> when (error.code.ordinal) {
                        29 -> postToast(StringResourceIds.errorcode_14)
                        28 -> postToast(StringResourceIds.errorcode_13)
                        3 -> postToast(StringResourceIds.errorcode_3)
                        98 -> postToast(StringResourceIds.errorcode_30)
                        62 -> astroHintEvent.postValue(Pair(0, StringResourceIds.camera_astro_537))
                        103 -> postToast(StringResourceIds.settings_124)
                        97 -> postToast(StringResourceIds.errorcode_20)
                        else -> {}
                    }

                    else -> {}
                }
            }

            is ApiResult.OutcomeValue -> AppLog.log(logTag, "开始GOTO和跟踪太阳系目标成功: ${result.value}")
        }
    }

    fun isCaptureAllowed(): Boolean {
        val isDraco =
            App.getApp().connectedDeviceIdLive.value == DeviceType.DRACO.deviceId
        val shootingMode =
            ShootingModeWsResponseHandle.modeList.value?.shootingType
        val state = CameraStateManager.captureStateLive.value
        // Draco is detected by comparing the connected device id. A null shooting mode or capture
        // state is passed to the checker as is.
        return CaptureStateChecker.canCapture(
            isDraco,
            shootingMode,
            state
        )
    }

    fun setCalibrationStatus(status: Int) {
        calibrationStatus = status
    }

    fun startSkyFinder(forceReStart: Boolean, sceneType: SkyFinderSceneType) {
        if (forceReStart) {
            // setValueIfChanged emits only when the type is not already null, so observers see the
            // reset at most once.
            cameraTypeLive.setIfChanged(null)
        }
        // sceneJob is overwritten by each call and holds only the latest launch.
        sceneJob = viewModelScope.launch {
            SkyTargetFinderTask(
                sceneType,
                forceReStart,
                this@CaptureViewModel,
            )
        }
    }

    /**
     * matchHelper, azimuthMotor and altitudeMotor are lateinit and must be assigned before this
     * runs, or the call throws UninitializedPropertyAccessException.
     */
    fun applySpeedGear(speedGear: SpeedGear) {
        bridgeHandler.setSpeedGear(speedGear)

        // One speed is computed from the current device, the default joystick config and the gear,
        // then applied unchanged to all three controllers.
        val speed = SpeedCalculator.calculate(
            DefaultDevice.current(),
            JoystickController.defaultConfig(),
            speedGear,
        )

        matchHelper.updateJoystick(speed)
        azimuthMotor.updateJoystick(speed)
        altitudeMotor.setSpeed(speed)
    }

    /**
     * Posts toast message with string resource ID
     */
    fun postToast(strRes: Int?) {
        // postValue may be called from any thread; if several toasts are posted before the main
        // thread runs, observers receive only the last one.
        toastLiveData.postValue(strRes)
    }

    fun setSpeedPanelRequested(requested: Boolean) {
        // Logs only on an actual change. A null current value compares unequal, so the first call
        // always logs.
        if (dataLiveData.value != requested) {
            AppLog.info(logTag, "speed control panel requested: $requested")
        }
        dataLiveData.setIfChanged(requested)
    }

    /**
     * Switches to the target shooting mode if needed, then starts the wide-angle sky finder
     */
    fun startSkyFinderWithMode(modeId: Int, forceRestart: Boolean, sceneType: SkyFinderSceneType) {
        // These steps run on both paths, so the location status is hidden, the sky finder state
        // reset and the wide camera selected even when a mode switch must happen first.
        this.sceneType = sceneType
        locationStatusLive.setIfChanged(LocationStatus.Hide)
        resetSkyFinderState()
        CameraStateManager.setCurrentCameraType(CameraType.Wide)
        val currentModeId = ShootingModeWsResponseHandle.modeList.value?.id
        AppLog.info(logTag, "开始广角识星前先设置拍摄模式，mode:$modeId currentModeId:$currentModeId")
        // Set before branching so it is true whether the finder starts now or after the
        // asynchronous mode switch.
        skyFinderRequested = true
        // A missing mode list counts as a different mode and forces a switch.
        if (currentModeId == null || currentModeId != modeId) {
            AppLog.info(logTag, "当前模式和目标模式不一样，先切换模式")
            viewModelScope.launch {
                switchModeAndStartSkyFinder(modeId, forceRestart, sceneType)
            }
            return
        }
        AppLog.info(logTag, "当前模式和目标模式一样, 直接发送广角识星请求")
        startSkyFinder(forceRestart, sceneType)
    }

    fun setSubscription(subscription: Disposable?) {
        this.subscription = subscription
    }

    /**
     * Send start tracking box request
     */
    fun startTargetTrackBox(
        startX: Int,
        startY: Int,
        width: Int,
        height: Int,
        cameraType: CameraType,
        normalizedRect: NormalizedImageRect
    ) {
        AppLog.debug(logTag, "发送开始跟踪请求 x: $startX, y: $startY, width: $width, height: $height, cameraType: $cameraType")
        // Analytics is logged before sending, so a session start is recorded even when no socket
        // instance exists and nothing is sent. The request carries both pixel and normalized
        // coordinates.
        AnalyticsTracker.INSTANCE.logAutoTrackingStart(cameraType, "box_select")
        val req = WsStartTargetTrackReq(startX, startY, width, height, cameraType, normalizedRect)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    /**
     * Send setTelePreviewQuality request
     */
    fun setTelePreviewQuality(isTeleMain: Boolean) {
        AppLog.debug(logTag, "设置长焦预览质量")
        // The quality flag is 1 when the tele camera is the main view and 0 otherwise.
        MyWsManager.getInstance()?.sendBytes(
            WsSetPreviewQualityReq(CameraType.Tele, if (isTeleMain) 1 else 0).wsPacketByteString
        )
    }

    /**
     * Send start tracking click request
     */
    fun startClickTrack(
        startX: Int,
        startY: Int,
        cameraType: CameraType,
        normalizedPoint: NormalizedImagePoint
    ) {
        AppLog.debug(logTag, "发送开始点击跟踪请求 x: $startX, y: $startY, cameraType: $cameraType")
        // As with box tracking, analytics fires even if the request cannot be sent.
        AnalyticsTracker.INSTANCE.logAutoTrackingStart(cameraType, "click")
        val req = WsStartTargetTrackClickReq(startX, startY, cameraType, normalizedPoint)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    fun handleNormalTracking() {
        val currentDevice = DeviceManager.currentDeviceType()
        val protocolVersion = App.getApp().protocolVersionLive.value
        val motionStateValue = MotionMotorManager.motionStateView.value
        // If normal tracking is active, it is turned off, paused is set and the track is stopped,
        // and the method returns without starting anything.
        if (motionStateValue?.isNormalTracking() == true) {
            // 关了的话设置为None
            MotionMotorManager.setMotionState(MotionMotorState.None)
            paused = true
            stopTargetTrack()
            return
        }
        val currentTrackingMode = MotionMotorManager.motionStateView.value
        // Reached only when the check above did not match. A TrackMode state is cleared here
        // without stopping the track or setting paused.
        if (currentTrackingMode == MotionMotorState.TrackMode) {
            MotionMotorManager.setMotionState(MotionMotorState.None)
            return
        }
        // Directly initiate normal tracking
        if (MotionMotorManager.trackEnabledView.value == true
            && CameraFeatureGate.canEnableNormalTrackEntry(
                currentDevice,
                protocolVersion,
                MotionMotorManager.motionStateView.value
            )
        ) {
            // Entry needs both the track toggle enabled and the feature gate accepting the device,
            // protocol version and current motion state; otherwise the call does nothing. The
            // camera state event is posted before the state changes to TrackMode.
            cameraStateEvent.postValue(true)
            MotionMotorManager.setMotionState(MotionMotorState.TrackMode)
        }
    }
}
