package com.belrorel.dwarflab.ui.activity.capture

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.camera.ParameterMode
import com.belrorel.dwarflab.data.bean.capture.CameraState
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsFastStopCaptureRawLiveStackingReq
import com.belrorel.dwarflab.data.bean.ws.request.WsGetAstroShootingTimeReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetFeatureReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartPanoramaGridReq
import com.belrorel.dwarflab.data.ext.setIfChanged
import com.belrorel.dwarflab.data.http.response.ShootingMode
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.data.websocket.shootingtime.ShootingTimeWsHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.dwarflab.proto.ParamProto
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Objects
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.CameraRepository
import unnamed.CaptureRepository
import unnamed.CaptureStateChecker
import unnamed.MotorJoystickController
import unnamed.NetworkStateChecker
import unnamed.ShootingModeCoordinator
import unnamed.SpeedMode
import unnamed.StringResourceIds
import unnamed.WsResponseCenter
import unnamed.AppLog
import unnamed.AnalyticsTracker
/**
 * Capture screen state: picture-in-picture, loading, one-shot events and motor input. Requests go
 * out through MyWsManager, and every sender drops its request without notice when no manager
 * instance exists.
 */
class CaptureViewModel : BaseViewModel(), WifiCameraController.OnControlListener {
    @JvmField
    var loadingDisposable: Disposable? = null
    @JvmField
    var lastPitchLength = 0.0
    @JvmField
    var lastRollLength = 0.0
    @JvmField
    var sceneSwitchEnabled = false
    @JvmField
    var toolSelected = false
    @JvmField
    val TAG: String = CaptureViewModel::class.java.simpleName

    lateinit var mCameraController: WifiCameraController
    lateinit var motorController: MotorJoystickController
    lateinit var captureRepository: CaptureRepository
    @JvmField
    var switchTypeLiveData: MutableLiveData<Any>? = null
    @JvmField
    val pipEnabled = MediatorLiveData<Boolean>()
    @JvmField
    val overlayEnabled = MediatorLiveData<Boolean>()
    @JvmField
    val panelStateFlow = MutableStateFlow(CameraRepository())
    @JvmField
    val panelState = panelStateFlow.asStateFlow()
    @JvmField
    var focusInfoLiveData: MediatorLiveData<Any>? = null
    @JvmField
    val captureEventLiveData = NonStickyLiveData<CaptureEvent>()
    @JvmField
    val networkStateChecker = NetworkStateChecker()
    @JvmField
    val loadingState = MediatorLiveData<LoadingState>()
    @JvmField
    val astroHintEvent = NonStickyLiveData<Pair>()
    @JvmField
    val focusEvent = NonStickyLiveData<Any>()
    @JvmField
    val connectionEvent = NonStickyLiveData<Any>()
    @JvmField
    val calibrationLiveData = MutableLiveData<Any>()
    @JvmField
    val shootingTimeLiveData = MutableLiveData<Any>()
    @JvmField
    val shootingModeLiveData = MutableLiveData<SpeedMode>()
    @JvmField
    val autoParamEnabled = MutableLiveData<Boolean>()
    @JvmField
    val pipStateFlow = MutableStateFlow(CameraRepository())
    @JvmField
    val pipToggleState = MediatorLiveData<Boolean>()
    @JvmField
    val panoramaLiveData = MediatorLiveData<Any>()
    @JvmField
    val mosaicLiveData = MediatorLiveData<Any>()

    enum class LoadingState {
        Hide,
        Loading,
        SwitchLoading,
        CommonLoading,
        SentryInitLoading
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

    fun setAutoParamEnabled(enabled: Boolean) {
        this.autoParamEnabled.setIfChanged(enabled)
    }

    fun sendFastStopRawStacking() {
        // Both camera types are reported to the coordinator, Tele first and then Wide, before the
        // stop request is sent.
        val coordinator = ShootingModeCoordinator
        coordinator.onCameraTypeChanged(CameraType.Tele)
        coordinator.onCameraTypeChanged(CameraType.Wide)
        AppLog.log(this.TAG, "发送快速停止天文叠图请求")
        // The mode type must already hold a CameraType. A null value throws from the !! before any
        // request is built.
        val type = this.getModeTypeLiveData().value!! as CameraType
        val req = WsFastStopCaptureRawLiveStackingReq(type)
        val manager = MyWsManager.getInstance()
        if (manager != null) {
            manager.sendBytes(req.wsPacketByteString)
        }
    }

    fun getShootingTimeLiveData(): MutableLiveData<Any> {
        return this.shootingTimeLiveData
    }

    fun handleSetAutoParamResult(action: WsResponseCenter.CameraResponse.DidReceiveSetAutoParamResp) {
        val result = action.result
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(this.TAG, "设置自动参数成功: " + result.value)
                // The value must be a ResSetAutoParam or null. Any other type throws here instead
                // of being skipped.
                val param = result.value as ParamProto.ResSetAutoParam?
                if (param != null) {
                    val code = WsRespCode.fromCode(param.code)
                    // Only a mapped value of 28 starts applyAutoParam and returns early. A code
                    // that WsRespCode.fromCode cannot resolve maps to -1, so it never matches and
                    // just falls out of the branch.
                    if ((if (code == null) -1 else CaptureStateSwitchMap.wsRespCodeMap[code.ordinal]) == 28) {
                        // The launch is tied to viewModelScope, so applying the result is
                        // cancelled if the ViewModel is cleared first.
                        viewModelScope.launch {
                            applyAutoParam(result)
                        }
                        return
                    }
                }
            }
            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(this.TAG, "设置自动参数失败：" + error)
                if (error is WsRespError.FailedWithCode) {
                    error.code
                }
            }
        }
    }

    fun hideMainPreviewIfUnavailable(mainCameraType: CameraType) {
        val connectedDevice = App.getInstance().whichDeviceConnected().value as Int?
        if (connectedDevice != null && connectedDevice == DeviceType.DRACO.deviceId) {
            val pipType = CaptureStateChecker.getPipCameraType(mainCameraType)
            if (pipType != null) {
                val stateLiveData = this.getCameraStateLiveData(pipType)
                val state = if (stateLiveData == null) null else stateLiveData.value as CameraState?
                val captureState = CameraStateManager.getCaptureStateLiveData().value as CaptureState?
                if (CaptureStateChecker.isPipUnavailable(captureState != null && !captureState.isEnableModeSwitch, this.pipEnabled.value == true, state)) {
                    AppLog.log(this.TAG, "设备拍摄中主预览切换后画中画摄像头不可用，自动隐藏 cameraType:" + pipType + " state:" + state)
                    this.setPipVisible(false, false)
                }
            }
        }
    }

    public final fun setLastPitchLength(length: Double) {
        this.lastPitchLength = length
    }

    fun setShootingMode(mode: SpeedMode) {
        this.shootingModeLiveData.setIfChanged(mode)
    }

    public fun cancelLoading() {
        // Nothing is cancelled unless the checker is running.
        if (this.networkStateChecker.isRunning()) {
            this.networkStateChecker.cancel()
            this.loadingDisposable?.dispose()
            // Only CommonLoading is cleared. Loading, SwitchLoading and SentryInitLoading stay
            // visible after a cancel.
            if (this.loadingState.value == LoadingState.CommonLoading) {
                this.loadingState.setIfChanged(LoadingState.Hide)
            }
        }
    }

    public fun getSwitchTypeLiveData(): MutableLiveData<Any>? {
        return this.switchTypeLiveData
    }

    fun handleSetFeatureResult(action: WsResponseCenter.CameraResponse.DidReceiveSetTeleFeatureParamResp) {
        AppLog.log(this.TAG, "收到设置Feature参数接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val success = result.value as Boolean
                AppLog.log(this.TAG, "设置Feature参数成功： " + success)
            }
            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(this.TAG, "设置Feature参数失败: " + error)
            }
        }
    }

    public fun getMosaicLiveData(): MediatorLiveData<Any> {
        return this.mosaicLiveData
    }

    fun sendSetFeatureRequest(featureParam: BaseProto.CommonParam) {
        AppLog.log(this.TAG, "发送设置Feature参数请求：" + featureParam)
        val req = WsSetFeatureReq(featureParam)
        val manager = MyWsManager.getInstance()
        if (manager != null) {
            manager.sendBytes(req.wsPacketByteString)
        }
    }

    fun updatePipVisibility(isMainPreview: Boolean, show: Boolean?) {
        // A null request changes nothing, even when the main preview is involved.
        if (show == null) {
            return
        }
        val state = this.pipStateFlow.value
        // On the main preview the pip is always hidden, whatever show asks for.
        if (isMainPreview) {
            state.setVisible(false)
            return
        }
        // Only an explicit false blocks the change. An unset pipEnabled (null) still lets show
        // through.
        if (this.pipEnabled.value == false) {
            return
        }
        state.setVisible(show)
    }

    public final fun getLastRollLength(): Double {
        return this.lastRollLength
    }

    public fun getPanelState(): StateFlow<CameraRepository> {
        return this.panelState
    }

    fun handleAddLiveDataBusResult(action: WsResponseCenter.CameraResponse.DidReceiveSetTeleGainResp) {
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val success = result.value as Boolean
                AppLog.log(this.TAG, "addLiveDataBusObserve: " + success)
            }
            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(this.TAG, "addLiveDataBusObserve: " + error)
                if (error is WsRespError.FailedWithCode) {
                    AppLog.log(this.TAG, "addLiveDataBusObserve : " + error.code)
                }
            }
        }
    }

    public fun getFocusLiveData(): LiveData<*> {
        return FocusWsResponseHandle.getRawFocusEnabled()
    }

    fun setToolSelected(selected: Boolean) {
        this.toolSelected = selected
        this.pipStateFlow.update {
            // The tool counts as active while either the overlay is enabled or a tool is selected.
            // The update runs atomically on the state flow.
            it.copy(isToolActive = this.overlayEnabled.value == true || selected)
        }
    }

    public fun startPanoramaGrid() {
        if (this.getCameraTypeLiveData().value != CameraType.Tele) {
            AppLog.log(this.TAG, "广角不支持全景拍摄")
            this.cancelPanorama()
        }
        AppLog.log(this.TAG, "发送开始全景请求")
        val analytics = DwarfAnalytics
        val shootingMode = ShootingModeWsResponseHandle.getShootingMode().value as ShootingMode?
        analytics.logShootingStart(shootingMode?.shootingType, CameraStateManager.getShootingTech(), this.getCameraTypeLiveData().value as CameraType?)
        analytics.logPanoramaGridDirection("unknown", "grid")
        val req = WsStartPanoramaGridReq()
        val manager = MyWsManager.getInstance()
        if (manager != null) {
            manager.sendBytes(req.wsPacketByteString)
        }
    }

    fun switchMainPreview(type: CameraType, bypassPipCheck: Boolean) {
        val canSwitch = CaptureStateChecker.canSwitchMainPreview(this.pipEnabled.value == true, this.pipStateFlow.value.isPipVisible())
        // With bypassPipCheck the pip check is skipped entirely. Otherwise a hidden or disabled
        // pip makes the switch a no-op.
        if (!bypassPipCheck && !canSwitch) {
            AppLog.log(this.TAG, "画中画隐藏或操作禁用，忽略主画面切换 cameraType:" + type)
            return
        }
        CameraStateManager.setMainPreview(type)
    }

    public fun requestAstroShootingTime(cameraType: CameraType) {
        AppLog.log(this.TAG, "发送获取天文拍摄时间请求")
        val shootingMode = ShootingModeWsResponseHandle.getShootingMode().value as ShootingMode?
        if (shootingMode != null) {
            val shootingType = shootingMode.shootingType
            if (shootingType != null) {
                val mode = ParameterMode.MANUAL
                var info = MosaicFovInfo()
                // The FOV only applies to Tele. It uses the secondary FOV while RawTaking and the
                // primary FOV when idle (None). Any other state, camera, or null FOV value sends a
                // default MosaicFovInfo.
                if (cameraType == CameraType.Tele) {
                    if (CameraStateManager.getCaptureStateLiveData().value == CaptureState.RawTaking) {
                        val secondaryFov = MotionMotorManager.getMosaicFovSecondary().value as MosaicFovInfo?
                        if (secondaryFov != null) {
                            info = secondaryFov
                        }
                    } else if (CameraStateManager.getCaptureStateLiveData().value == CaptureState.None) {
                        val primaryFov = MotionMotorManager.getMosaicFovPrimary().value as MosaicFovInfo?
                        if (primaryFov != null) {
                            info = primaryFov
                        }
                    }
                }
                Objects.toString(cameraType)
                shootingType.toString()
                Objects.toString(mode)
                info.toString()
                val req = WsGetAstroShootingTimeReq(cameraType, mode, info, shootingType)
                // The request context is cached before sending, so it is already in place when the
                // response arrives.
                ShootingTimeWsHandle.cacheContext(req.requestContext)
                val manager = MyWsManager.getInstance()
                if (manager != null) {
                    manager.sendBytes(req.wsPacketByteString)
                }
            }
        }
    }

    public fun getPanelStateFlow(): MutableStateFlow<CameraRepository> {
        return this.panelStateFlow
    }

    fun handleAiEnhanceResult(action: WsResponseCenter.CameraResponse.StartAIEnhanceResp) {
        AppLog.log(this.TAG, "收到开始叠图AI Enhance接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val success = result.value as Boolean
                AppLog.log(this.TAG, "开始叠图AI Enhance成功: " + success)
                // The event is posted for any value outcome. The boolean result is only logged.
                this.captureEventLiveData.postValue(CaptureEvent.AIEnhanceSuccess)
            }
            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(this.TAG, "开始叠图AI Enhance失败: " + error)
                if (error is WsRespError.FailedWithCode) {
                    error.code
                }
            }
        }
    }

    public final fun getFocusInfoLiveData(): MediatorLiveData<Any>? {
        return this.focusInfoLiveData
    }

    public final fun setSceneSwitchEnabled(enabled: Boolean) {
        this.sceneSwitchEnabled = enabled
    }

    public fun movePitch(moveDownward: Boolean, useSpeedBoost: Boolean) {
        // The speed is computed once so the logged value matches the one sent to the motor.
        val speed = this.calculateMotorSpeed(useSpeedBoost)
        this.logDirectionPadStart("pitch", if (moveDownward) "down" else "up", useSpeedBoost, speed)
        this.motorController.moveTo(moveDownward, speed, useSpeedBoost)
        // Without a speed boost the move is stopped right after it starts. Only a boosted move is
        // left running here.
        if (!useSpeedBoost) {
            this.stopMovingPitch()
        }
    }

    public final fun getLastPitchLength(): Double {
        return this.lastPitchLength
    }

    public fun getCalibrationLiveData(): MutableLiveData<Any> {
        return this.calibrationLiveData
    }

    fun handleCalibrationResult(action: WsResponseCenter.CameraResponse.StartCalibrationResp) {
        AppLog.log(this.TAG, "收到开始天文校准接口返回 ")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val success = result.value as Boolean
                AppLog.log(this.TAG, "开始天文校正成功: " + success)
                // As with AI Enhance, success is posted for any value outcome, whether the flag is
                // true or false.
                this.captureEventLiveData.postValue(CaptureEvent.CalibrationSuccess)
            }
            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(this.TAG, "开始天文校准失败: " + error)
                if (error is WsRespError.FailedWithCode) {
                    AppLog.log(this.TAG, "开始天准校正失败，已知错误码: " + error)
                    // Only these three codes reach the user. Any other failure code is logged and
                    // nothing else happens.
                    when (error.code) {
                        WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING -> {
                            this.postToast(StringResourceIds.errorcode_20)
                        }
                        WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> {
                            this.postToast(StringResourceIds.errorcode_14)
                        }
                        WsRespCode.CODE_ASTRO_CALIBRATION_FAILED -> {
                            // A calibration failure shows a hint with a title and message instead
                            // of a toast.
                            this.astroHintEvent.postValue(Pair(StringResourceIds.camera_astro_124, StringResourceIds.camera_astro_109))
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    public fun getPanoramaLiveData(): MediatorLiveData<Any> {
        return this.panoramaLiveData
    }

    public fun togglePipEnabled() {
        // An unset toggle counts as false, so the first call turns the pip on. Assigning value
        // must happen on the main thread.
        val enabled = this.pipToggleState.value ?: false
        this.pipToggleState.value = !enabled
    }

    public fun onShootingModeChanged(mode: Int) {
        // Milky Way mode forces the Wide main preview and turns the pip off. Other modes leave
        // both unchanged.
        if (mode == ShootingModeType.MILKY_WAY.modeId) {
            CameraStateManager.setMainPreview(CameraType.Wide)
            this.pipEnabled.setIfChanged(false)
        }
    }

    public final fun getConnectionEvent(): NonStickyLiveData<Any> {
        return this.connectionEvent
    }

    public final fun getFocusEvent(): NonStickyLiveData<Any> {
        return this.focusEvent
    }

    fun handleDarkFieldResult(action: WsResponseCenter.CameraResponse.StartCaptureDarkFrameResp) {
        AppLog.log(this.TAG, "收到开始拍摄暗场接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val success = result.value as Boolean
                AppLog.log(this.TAG, "开始拍摄暗场成功: " + success)
            }
            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(this.TAG, "开始拍摄暗场失败: " + error)
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        // A missing SD card is raised as a capture event rather than a toast, so
                        // the screen can react to it. The other storage errors are shown as
                        // toasts.
                        WsRespCode.WS_SDCARD_NOT_EXIST -> {
                            this.captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                        }
                        WsRespCode.WS_SDCARD_FULL_ERROR -> {
                            this.postToast(StringResourceIds.errorcode_88)
                        }
                        WsRespCode.WS_SDCARD_WRITE_ERROR -> {
                            this.postToast(StringResourceIds.errorcode_7)
                        }
                        // Both busy codes share the same message.
                        WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY, WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> {
                            this.postToast(StringResourceIds.errorcode_14)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    fun applyMainPreview(isTelePrimary: Boolean) {
        // Both preview qualities are set from the same flag, tele first and then wide.
        this.setTelePreviewQuality(isTelePrimary)
        this.setWidePreviewQuality(isTelePrimary)
    }
}
