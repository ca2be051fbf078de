package com.belrorel.dwarflab.ui.activity.capture

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsStartTLRecordReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopAstroAutoFocusReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopCalibrationReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopGoToReq
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.CameraRepository
import unnamed.CaptureRepository
import unnamed.DeviceManager
import unnamed.DeviceSession
import unnamed.DwarfAnalytics
import unnamed.StringResourceIds
import unnamed.TaggedLiveDataRegistry
import unnamed.WsResponseCenter
import unnamed.AppLog
class CaptureViewModel(
    val cameraRepository: CameraRepository,
    val bridgeHandler: CaptureRepository
) : BaseViewModel(),
    WifiCameraController.OnControlListener {

    var hasPendingStart = false

    var busy = false

    var autoAdjustActive = false

    var sceneSwitchEnabled = false

    val logTag: String = "CaptureViewModel"

    lateinit var cameraController: WifiCameraController

    lateinit var wideController: WifiCameraController

    var primaryBitmapLiveData = MutableLiveData<Bitmap>()

    val stateFlow = MutableStateFlow<CaptureState?>(null)
    val cameraStateFlow = MutableStateFlow<CaptureState?>(null)
    val panelStateFlow = MutableStateFlow<CaptureState?>(null)

    val deviceLoadingLiveData = MediatorLiveData<LoadingState>()

    val captureEventLiveData = NonStickyLiveData<CaptureEvent>()

    /**
     * Volatile because it is written from response handling and may be read on other threads.
     */
    @Volatile
    var currentShootingModeId: Int = 0

    val loadingStateLiveData = MediatorLiveData<LoadingState>()

    val aiEnhanceLiveData = MutableLiveData<Int>()

    val signalLiveData = MediatorLiveData<Unit>()

    var shootingHintLiveData = NonStickyLiveData<Boolean>()

    val controlPanelLiveData = MediatorLiveData<Pair<CaptureState?, LoadingState>>()

    val cameraStateFlow2 = MutableStateFlow<CaptureState?>(null)

    var skyFinderFlow = MutableStateFlow<Any?>(null)

    val enhanceStateLiveData = MediatorLiveData<Any?>()

    val curveStateFlow = bridgeHandler.milkyWayLogEventFlow

    enum class LoadingState {
        Hide,
        Loading,
        SwitchLoading,
        CommonLoading,
        SentryInitLoading,
    }

    enum class LocationStatus {
        Hide,
        NoLocation,           // 无纬度信息
        // SkyFinder 校准失败
        SkyFinderCalibrateFailed,
        // SkyFinder Atlas SDK 计算无数据
        SkyFinderAtlasSdkCalculateNoData,
    }

    enum class CaptureEvent {
        None,                        // 无事件
        CalibrationProcessingFailed, // 校准处理失败
        CalibrationSuccess,          // 校准成功
        GOTOSuccess,                 // GOTO 成功
        AIEnhanceSuccess,            // AI enhance 成功
        DownloadingCurvedImage,      // 曲面图下载中
        DownloadCurvedImageSuccess,  // 曲面图下载成功
        DownloadCurvedImageFailed,   // 曲面图下载失败
        NoSDCard,                    // SD 卡不可用
        OpenCameraFailed,            // 开摄像头失败
        NotEnoughStorage,            // 存储空间不足
        DayUFOAutoUnavailable,       // 日间 UFO 自动模式不可用
        OverExposure,                // 过曝
        ExpTooLong,                  // 曝光太长
        MosaicNeedGoToDSO,           // 拼接需先 GOTO 深空天体
        MosaicNeedEQ,                // 拼接需赤道仪模式
        StarTooFew,                  // 星点太少
        DracoGuidingLowerExposure,   // 导星需降低曝光
        DracoGuidingTargetBlocked,   // 导星目标被遮挡
        AutoAdjustParamsFailed,      // 自动调参失败
        DarkFieldSuccess,            // 暗场成功
        SwitchFailed,                // 设备切换失败
    }

    fun startTimelapseRecord() {
        AppLog.log(logTag, "发送开始延时摄影请求")
        DwarfAnalytics.trackStartTimelapse(
            ShootingModeWsResponseHandle.instance.modeList.value?.shootingType,
            CameraStateManager.instance.currentShootingParams(),
            currentCameraType().value
        )
        // Requires a camera type to be set. With none, this throws after the analytics call above
        // has already run with a null type.
        val type = currentCameraType().value!!
        val req = WsStartTLRecordReq(type)
        // If getInstance() returns null, the request is silently not sent. The same holds for the
        // other stop requests.
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    /**
     * The Tele stream sets busy and stops cameraController; any other stream sets autoAdjustActive
     * and stops wideController. onModeChanged clears the same flags.
     */
    override fun onStateChanged(streamType: Int, isRetry: Boolean) {
        if (streamType == CameraType.Tele.camId) {
            AppLog.log(logTag, "收到长焦视频预览流开始时间: ${System.currentTimeMillis()}")
            busy = true
            cameraController.stopAction()
        } else {
            autoAdjustActive = true
            wideController.stopAction()
        }
    }

    fun primaryCameraState() = cameraStateFlow2

    fun onConnectionChanged(isConnected: Boolean) {
        if (isConnected) {
            // 连接
            saveDeviceIdentifier()
            AppLog.log(logTag, "已连接设备")
            resetShooting()
        } else {
            // 断开时重置状态
            cancelLoading()
            DeviceSession.reset()
            clearDeviceState()
            cameraStateFlow.value = null
            panelStateFlow.value = null
            stateFlow.value = null
        }
    }

    fun onStopAIEnhanceResponse(action: WsResponseCenter.CameraResponse.StopAIEnhanceResp) {
        AppLog.log(logTag, "收到停止叠图AI Enhance接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "停止叠图AI Enhance成功：${result.value}")
            }
            is ApiResult.OutcomeError -> {

                AppLog.log(logTag, "停止叠图AI Enhance失败：${result.error}")
            }
        }
    }

    fun signalData() = signalLiveData

    fun postHintMessage() {
        aiEnhanceLiveData.postValue(StringResourceIds.camera_general_195)
    }

    fun resumeWideAction() {
        wideController.resumeAction()
    }

    /**
     * Null frames are dropped. Otherwise the work runs on Dispatchers.Main.immediate, so the
     * LiveData values below are set on the main thread, and synchronously when the callback is
     * already on main.
     */
    override fun onFrame(streamType: Int, bitmap: Bitmap?) {
        if (bitmap == null) return

        viewModelScope.launch(Dispatchers.Main.immediate) {
            // Frames are discarded while isLaunched() returns true.
            if (isLaunched()) return@launch

            // Only the Tele camId counts as primary. Every other stream id is handled as Wide,
            // with the secondary targets and the wide task runner.
            val isPrimary = streamType == CameraType.Tele.camId
            val cameraType = if (isPrimary) CameraType.Tele else CameraType.Wide
            val loadingTarget = if (isPrimary) loadingLiveData else secondaryLiveData
            val modeTarget = if (isPrimary) switchTypeLiveData else hostModeLiveData
            val taskRunner = if (isPrimary) teleTaskRunner(this@CaptureViewModel) else wideTaskRunner(this@CaptureViewModel)

            val currentMode = ShootingModeWsResponseHandle.instance.modeList.value
            val shootingType = currentMode?.shootingType
            val captureState = CameraStateManager.instance.captureStateLiveData().value


            // 开启曲线且未显示原图时走曲线处理
            if (currentMode != null
                && shootingType != null && shootingType.isEnableCurves
                && cameraStateLiveData.value == cameraType
                && captureState != null
                && !captureState.isShowOriginalImage
            ) {
                // Curves path. The raw frame is kept in loadingTarget before applyCurves runs.
                // This path applies only when the frame's stream is the selected camera type and
                // the original image is not being shown.
                loadingTarget.value = bitmap
                applyCurves(bitmap, isPrimary)
            } else {
                // Without curves, the stream's task runner is cancelled and the frame goes
                // straight to modeTarget.
                taskRunner.cancel()
                // loadingTarget is cleared only for the selected camera, so frames from the other
                // stream leave it untouched.
                if (cameraStateLiveData.value == cameraType) {
                    loadingTarget.value = null
                }
                modeTarget.value = bitmap
            }
        }
    }

    fun loadingState() = loadingStateLiveData

    fun onEnterCameraResponse(action: WsResponseCenter.CameraResponse.EnterCamResp) {
        val result = action.result
        AppLog.log(logTag, "收到进入相机响应")
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "设置进入相机成功: ${result.value}")
                val model = result.value
                // A null model leaves the mode id and camera setup unchanged.
                model?.let {
                    // The mode id is stored before the params request, so it is already current
                    // when the callback fires.
                    currentShootingModeId = model.shootingModeId
                    getParamAndSetting(model.shootingModeId, true) { isSpecial ->
                        onEnterCameraParamsLoaded(model, isSpecial)
                    }
                    // afterEnterCamera is posted to the main thread, so it runs there later
                    // whatever thread delivered this response.
                    mainHandler.post {
                        afterEnterCamera()
                    }
                }
            }

            is ApiResult.OutcomeError -> {
                AppLog.log(logTag, "设置进入相机失败：${result.error}")
                when (val error = result.error) {
                    is WsRespError.FailedWithCode -> {
                        val errorCode = error.code
                    }

                    else -> {}
                }
            }
        }
    }

    fun onStopCalibrationResponse(action: WsResponseCenter.CameraResponse.StopCalibrationResp) {
        AppLog.log(logTag, "收到停止天文校准接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "停止天文校准成功: ${result.value}")
            }

            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.log(logTag, "停止天文校准失败: $error")
            }
        }
    }

    fun deviceLoadingState() = deviceLoadingLiveData

    fun postCaptureEvent(status: CaptureEvent) {
        // Events are delivered only for Draco-family devices; others are dropped. postValue allows
        // calls from any thread.
        if (!DeviceManager.currentDevice().isDracoFamily) return
        captureEventLiveData.postValue(status)
    }

    fun stopAstroAutoFocus() {
        AppLog.log(logTag, "停止天文自动对焦")
        val req = WsStopAstroAutoFocusReq()
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    override fun onModeChanged(streamType: Int, isRetry: Boolean) {
        if (streamType == CameraType.Tele.camId) {
            busy = false
        } else {
            autoAdjustActive = false
        }
    }

    fun startObserving() {
        // The device and overlay collectors are launched only on the first call, because
        // hasPendingStart is never reset here.
        if (!hasPendingStart) {
            hasPendingStart = true

            viewModelScope.launch {
                DeviceManager.currentDeviceLiveData()
                    .asFlow()
                    .collect { device ->
                        onDeviceChanged(device)
                    }
            }

            viewModelScope.launch {
                App.getInstance()
                    .overlayFlow
                    .collect { enabled ->
                        setOverlayEnabled(enabled)
                    }
            }
        }
        // The tagged observers are registered on every call to startObserving, not only the first.
        TaggedLiveDataRegistry.observe(this, 134) {
            onTaggedEvent134(it)
        }
        TaggedLiveDataRegistry.observe(this, 153) {
            onTaggedEvent153(it)
        }
    }

    fun currentCameraType() = CameraStateManager.instance.cameraTypeLiveData()

    fun onStopDarkFrameResponse(action: WsResponseCenter.CameraResponse.StopCaptureDarkFrameResp) {
        AppLog.log(logTag, "收到停止拍摄暗场接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val success = result.value
                AppLog.log(logTag, "停止拍摄暗场成功 value: $success")
            }

            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.log(logTag, "停止拍摄暗场成功 失败 error: $error")
            }
        }
    }

    fun postCaptureEventCode(code: Int) {
        // Codes the mapper does not recognise yield null and post no event.
        var event = DracoGuidingStatusMapper.instance.fromWsCode(code)
        if (event != null) {
            postCaptureEvent(event)
        }
    }

    fun stopCalibration() {
        AppLog.log(logTag, "发送停止天文校正请求")
        val req = WsStopCalibrationReq()
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    fun isSceneSwitchEnabled() = sceneSwitchEnabled

    fun onStopDarkFrameWithParamResponse(action: WsResponseCenter.CameraResponse.StopCaptureDarkFrameWithParamResp) {
        AppLog.log(logTag, "收到停止拍摄指定参数暗场接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val success = result.value
                AppLog.log(logTag, "停止拍摄指定参数暗场成功 value: $success")
            }

            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.log(logTag, "停止拍摄指定参数暗场成功 失败 error: $error")
            }
        }
    }

    fun stopGoTo() {
        AppLog.log(logTag, "发送停止GOTO请求")
        val req = WsStopGoToReq()
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    override fun onFpsChanged(streamType: Int, instantFPS: Int, averageFPS: Float) {}

    fun enhanceState(): LiveData<Any?> = enhanceStateLiveData

    fun requestMilkyWayTimelapse() {
        val motionMotorState = MotionMotorManager.instance.motionStateView.value
        // When the motion state requires confirmation, a hint is shown instead of starting. A null
        // motion state starts the timelapse directly.
        if (motionMotorState?.isMilkyWayTimelapseConfirmRequired == true) {
            shootingHintLiveData.postValue(true)
            return
        }

        startMilkyWayTimelapse()
    }

    fun onStopLiveStackingResponse(action: WsResponseCenter.CameraResponse.StopCaptureRawLiveStackingResp) {
        AppLog.log(logTag, "收到停止叠图接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val success = result.value
                AppLog.log(logTag, "停止叠图成功：$success")
            }

            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.log(logTag, "停止叠图失败：$error")
            }
        }
    }

}
