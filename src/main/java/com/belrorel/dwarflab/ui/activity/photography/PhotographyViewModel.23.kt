package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.ControlType
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsGetSystemWorkingStateReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSunOrMoonStartTrackReq
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import unnamed.CameraAction
import unnamed.ErrorCodes
import unnamed.MessageBus
import unnamed.MotionHelper
import unnamed.MotorController
import unnamed.ResultWrapper
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.AppLog
/**
 * Drives two camera controllers and two motor controllers together. All four are lateinit and must
 * be assigned before any lifecycle, shutter or motor call, or access throws
 * UninitializedPropertyAccessException.
 */
class PhotographyViewModel :
    BaseViewModel(),
    WifiCameraController.OnControlListener {

    var photoTriggered = false

    var trackingStoppedByUser = false

    var frameCount = 0

    private val logTag: String = javaClass.simpleName

    lateinit var cameraController: WifiCameraController

    lateinit var secondCameraController: WifiCameraController

    lateinit var motorController: MotorController

    lateinit var secondMotorController: MotorController

    lateinit var motionHelper: MotionHelper

    var trackModeEvent = NonStickyLiveData<Boolean>()

    var motorSpeed = MutableLiveData<Double>()

    // ==================== 控制类型 ====================

    /** 当前控制类型 */
    var controlType = MutableLiveData<ControlType>()

    val uiState = MediatorLiveData<Any>()

    var isStarted = MutableLiveData<Boolean>()

    var valueState = MutableLiveData<Any>()

    var optionState = MutableLiveData<Any>()

    var isDarkFrameMode = MediatorLiveData<Boolean>()

    val panelState = MediatorLiveData<Any>()

    val overlayState = MediatorLiveData<Any>()

    val indicatorState = MediatorLiveData<Any>()

    val shutterState = MediatorLiveData<Any>()

    var hintState = MediatorLiveData<Any>()

    val statusEvent = NonStickyLiveData<PhotographyStatus>()

    val previewState = MutableLiveData<Any>()

    val selectionState = MutableLiveData<Any>()

    val progressState = MediatorLiveData<Any>()

    var badgeState = MediatorLiveData<Any>()

    val menuState = MediatorLiveData<Any>()

    val toolbarState = MediatorLiveData<Any>()

    val trackModeAvailable = MediatorLiveData<Boolean>()

    var systemWorkingStateReceived = MutableLiveData<Boolean>()

    lateinit var eventState: MutableStateFlow<Any>

    val tipState = MediatorLiveData<Any>()

    lateinit var executor: ThreadPoolExecutor

    var frameIndex = 0

    var lastCaptureCount = 0

    var lastStackCount = 0

    var lastFailCount = 0

    var lastTotalCount = 0

    companion object {}

    /**
     * CommonLoading is the only state the countdown hides.
     */
    enum class LoadingState {
        Hide,
        Loading,
        SwitchLoading,
        CommonLoading
    }

    enum class PhotographyStatus {
        None,
        CalibrationProcessingFailed,
        CalibrationSuccess,
        GOTOSuccess,
        AIEnhanceSuccess,
        DownloadingCurvedImage,
        DownloadCurvedImageSuccess,
        DownloadCurvedImageFailed,
        SentryIdle,
        UFOSentryIdle,
        NoSDCard,
        OpenCameraFailed,
        NotEnoughStorage,
        DayUFOAutoUnavailable,
        OverExposure,
        ExpTooLong,
        MosaicNeedGoToDSO,
        MosaicNeedEQ,
        StarTooFew,
        DarkFieldSuccess,
        SwitchFailed
    }

    fun onDestroyPhoto() {
        // Leaving while a dark frame is still being prepared resets the capture state to None.
        // Unless captureType is 1, it also sets the astro count's continue value to 999.0 and
        // sends that parameter to the device.
        if (CameraStateManager.captureState.value == CaptureState.PreparingAstronomyDarkFrame) {
            App.getAppViewModel().updateCaptureState(CaptureState.None)
            val captureType = App.getAppViewModel().captureType.value
            if (captureType != 1) {
                CameraParamCenter.instance.astroCountParam?.currentInfo?.setContinueValue(999.0)

                CameraParamCenter.instance.astroCountParam?.commonParam?.let {
                    sendSetFeatureParam(it)
                }
            }
        }
        // Cleared on every destroy, whatever the capture state was.
        App.getAppViewModel().photographyEvent.value = null
        AppLog.info(logTag, "onDestroy: ")

        cameraController.release()
        secondCameraController.release()

        // 清除泡泡信息
        App.getAppViewModel().guideBubbleList.removeAll {
            // Only bubbles in state 0 or 1 are dropped; bubbles in any other state stay in the
            // list.
            it.state == 0 || it.state == 1
        }
    }

    // 每 2 秒一次、最长 10 秒的倒计时，结束时关闭通用加载框
    fun startProgressUpdateCountdown() {
        // Ticks at 0, 2, 4, 6 and 8 seconds, and take() completes the stream at 10 seconds. The
        // ticks do nothing; only completion matters.
        Observable.interval(0L, 2L, TimeUnit.SECONDS)
            .take(10L, TimeUnit.SECONDS)
            .subscribe(object : Observer<Long> {
                override fun onComplete() {
                    // Hides only CommonLoading, so a different loading state shown during the 10
                    // seconds is left alone.
                    if (loadingState.value == LoadingState.CommonLoading) {
                        loadingState.postValue(LoadingState.Hide)
                    }
                    AppLog.log(logTag, "startProgressUpdateCountdown onComplete! statusDialogState_value:" +
                            statusDialogState.value)
                }

                override fun onError(e: Throwable) {
                    AppLog.log(logTag, "startProgressUpdateCountdown_Throwable:" + e.message)
                }

                override fun onNext(t: Long) {}

                override fun onSubscribe(d: Disposable) {
                    // Once this disposable is disposed, onComplete never runs and the loading
                    // state is not touched.
                    addDisposable(d)
                    AppLog.log(logTag, "startProgressUpdateCountdown onSubscribe!")
                }
            })
    }

    fun setLoadingShown(isShow: Boolean) {
        // Compared against the current value, which starts null, so the first call always posts.
        // Because postValue is asynchronous, two quick calls with the same value can both post
        // before the first lands.
        if (isShow != isStarted.value) {
            isStarted.postValue(isShow)
        }
    }

    fun onStopDarkFrameResult(action: CameraAction.Response.StopDarkFrame) {
        AppLog.info(logTag, "\u6536\u5230\u505c\u6b62\u62cd\u6444\u6697\u573a\u63a5\u53e3\u8fd4\u56de")
        // Loading is hidden before the result is checked, so it closes on success and on failure
        // alike.
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                val value = result.data
                AppLog.info(logTag, "\u505c\u6b62\u62cd\u6444\u6697\u573a\u6210\u529f value: " + value)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.info(logTag, "\u505c\u6b62\u62cd\u6444\u6697\u573a\u6210\u529f \u5931\u8d25 error: " + error)
            }
        }
    }

    fun setMotorSpeed(speed: Double) {
        // Posted asynchronously, so motorSpeed.value may not show this speed yet when rotateMotor
        // runs right after. Both motors get the same speed, the second one first.
        motorSpeed.postValue(speed)
        secondMotorController.setSpeed(speed)
        motorController.setSpeed(speed)
    }

    fun registerEventObservers() {
        // The collector lives in viewModelScope and stops when the view model is cleared. Calling
        // this method twice starts a second collector, and every event is handled twice.
        viewModelScope.launch {
            App.getAppViewModel().eventFlow.collect { event ->
                handleAppEvent(event)
            }
        }
        MessageBus.observe(this, 134, { handleControlAction(it) })
        MessageBus.observe(this, 153, { refreshAllParams(it) })
    }

    fun requestSystemWorkingState() {
        // The flag is reset before sending. If there is no WebSocket instance, nothing is sent and
        // the flag stays false.
        systemWorkingStateReceived.postValue(false)
        AppLog.info(logTag, "\u53d1\u9001\u83b7\u53d6\u6574\u673a\u5de5\u4f5c\u72b6\u6001\u8bf7\u6c42")
        val req = WsGetSystemWorkingStateReq()
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    fun onGoLiveResult(action: CameraAction.Response.GoLive) {
        AppLog.info(logTag, "\u6536\u5230GOLIVE\u63a5\u53e3\u8fd4\u56de")
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                val value = result.data
                AppLog.info(logTag, "GOLIVE\u6210\u529f\uff1a" + value)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.info(logTag, "GOLIVE\u5931\u8d25\uff1a" + error)
                if (error is WsRespError.FailedWithCode) {
                    // Only FailedWithCode errors with these two codes give feedback; every other
                    // failure is only logged.
                    when (error.code) {
                        WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED ->
                            statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                        WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> showMessage(ErrorCodes.errorcode_14)
                        else -> {}
                    }
                }
            }
        }
    }

    fun onStopParamDarkFrameResult(action: CameraAction.Response.StopParamDarkFrame) {
        AppLog.info(logTag, "\u6536\u5230\u505c\u6b62\u62cd\u6444\u6307\u5b9a\u53c2\u6570\u6697\u573a\u63a5\u53e3\u8fd4\u56de")
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                val value = result.data
                AppLog.info(logTag, "\u505c\u6b62\u62cd\u6444\u6307\u5b9a\u53c2\u6570\u6697\u573a\u6210\u529f value: " + value)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.info(logTag, "\u505c\u6b62\u62cd\u6444\u6307\u5b9a\u53c2\u6570\u6697\u573a\u6210\u529f \u5931\u8d25 error: " + error)
            }
        }
    }

    // 快门按钮：根据当前拍摄模式和拍摄状态决定开始或停止
    fun onShutterClick(isLongTouch: Boolean) {
        // The mode selector is dismissed on every shutter press, even when the press ends up doing
        // nothing.
        if (controlType.value == ControlType.Mode) {
            switchControlType(ControlType.Normal)
        }
        val appViewModel = App.getAppViewModel()
        when (appViewModel.camModeType.value) {
            CamModeType.Sentry -> {
                // Starting and stopping count as running here, so a press during either sends a
                // stop instead of a second start.
                when (CameraStateManager.captureState.value) {
                    CaptureState.SentryStarting,
                    CaptureState.SentryTaking,
                    CaptureState.UFOSentryTaking,
                    CaptureState.SentryStopping -> stopCaptureRequest()
                    else -> startCapture()
                }
            }
            CamModeType.Photo -> {
                // A press while a photo is in progress is ignored. photoTriggered is set before
                // takePhoto and is never cleared in this class.
                if (CameraStateManager.captureState.value != CaptureState.PhotoTaking) {
                    photoTriggered = true
                    takePhoto()
                }
            }
            CamModeType.Astro -> {
                // Dark-frame mode takes priority over stacking. During RawDarkTaking a press only
                // shows the dark-frame loading again and starts nothing.
                if (isDarkFrameMode.value == true) {
                    if (CameraStateManager.captureState.value == CaptureState.RawDarkTaking) {
                        setDarkFrameLoadingShown(true)
                        return
                    }
                    if (appViewModel.captureType.value != 1) {
                        startDarkFrameCapture()
                        return
                    }
                    startRawDarkCapture()
                    return
                }
                if (CameraStateManager.captureState.value == CaptureState.RawTaking) {
                    // While stacking, a short press is ignored; only a long press stops it.
                    if (isLongTouch) {
                        stopStackingRequest()
                    }
                    return
                }
                // During AI Enhance or its stopping phase no request is sent; the press is only
                // logged.
                if (CameraStateManager.captureState.value != CaptureState.AIEnhance &&
                    CameraStateManager.captureState.value != CaptureState.AIEnhanceStopping
                ) {
                    if (appViewModel.captureType.value != 1) {
                        startAstroStacking()
                        return
                    }
                    // The four counters are set to -1 before stacking capture, so they cannot
                    // match any count of zero or more. Only the captureType 1 path resets them.
                    lastCaptureCount = -1
                    lastStackCount = -1
                    lastTotalCount = -1
                    lastFailCount = -1
                    startStackingCapture()
                    return
                }
                AppLog.log(logTag, "AI Enhance \u4e2d\uff0c\u4e0d\u53d1\u9001\u8bf7\u6c42")
            }
            CamModeType.Burst -> {
                if (CameraStateManager.captureState.value == CaptureState.BurstTaking) {
                    stopBurstRequest()
                    return
                }
                sendStartBurst()
            }
            CamModeType.Record -> {
                if (CameraStateManager.captureState.value == CaptureState.RecordTaking) {
                    sendStopRecordRequest()
                    return
                }
                startVideoRecording()
            }
            CamModeType.Timelapse -> {
                if (CameraStateManager.captureState.value == CaptureState.TimelapseTaking) {
                    sendStopTimelapse()
                    return
                }
                sendStartTimelapseRequest()
            }
            CamModeType.Panorama -> {
                if (CameraStateManager.captureState.value == CaptureState.PanoramaTaking) {
                    // Same rule as stacking: only a long press stops a running panorama.
                    if (isLongTouch) {
                        sendStopPanoramaRequest()
                    }
                    return
                }
                startPanorama()
            }
            else -> {}
        }
    }

    fun rotateMotor(isClockwise: Boolean) {
        // Throws NullPointerException if no speed has been posted and delivered yet.
        motorController.rotate(isClockwise, motorSpeed.value!!)
    }

    fun toggleTrackMode() {
        val state = MotionMotorManager.motorState.value
        // Order matters. Normal tracking is stopped with a device request and marked as stopped by
        // the user. A plain TrackMode is only cleared locally, with no request. Otherwise
        // TrackMode is entered only when trackModeAvailable is true; if not, nothing happens.
        if (state != null && state.isNormalTracking()) {
            MotionMotorManager.updateMotorState(MotionMotorState.None)
            trackingStoppedByUser = true
            sendStopTargetTrackRequest()
            return
        }
        if (MotionMotorManager.motorState.value == MotionMotorState.TrackMode) {
            MotionMotorManager.updateMotorState(MotionMotorState.None)
            return
        }
        if (trackModeAvailable.value == true) {
            switchControlType(ControlType.Normal)
            trackModeEvent.postValue(true)
            MotionMotorManager.updateMotorState(MotionMotorState.TrackMode)
        }
    }

    fun onAutoFocusResult(action: CameraAction.Response.AutoFocus) {
        AppLog.log(logTag, "\u6536\u5230\u81ea\u52a8\u5bf9\u7126\u63a5\u53e3\u54cd\u5e94")
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                val value = result.data
                AppLog.log(logTag, "\u81ea\u52a8\u5bf9\u7126\u6210\u529f: " + value)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.log(logTag, "\u81ea\u52a8\u5bf9\u7126\u5931\u8d25: " + error)
                if (error is WsRespError.FailedWithCode) {
                    // Only these three codes show a message; other failures are only logged.
                    when (error.code) {
                        WsRespCode.CODE_CAMERA_TELE_CLOSED -> showMessage(ErrorCodes.errorcode_8)
                        WsRespCode.CODE_CAMERA_TELE_EXP_TOO_LONG -> showMessage(ErrorCodes.errorcode_91)
                        WsRespCode.CODE_FOCUS_EXP_TOO_LONG -> showMessage(ErrorCodes.errorcode_99)
                        else -> {}
                    }
                }
            }
        }
    }

    fun onStopStackingResult(action: CameraAction.Response.StopStacking) {
        AppLog.info(logTag, "\u6536\u5230\u505c\u6b62\u53e0\u56fe\u63a5\u53e3\u8fd4\u56de")
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                val value = result.data
                AppLog.info(logTag, "\u505c\u6b62\u53e0\u56fe\u6210\u529f\uff1a" + value)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.info(logTag, "\u505c\u6b62\u53e0\u56fe\u5931\u8d25\uff1a" + error)
            }
        }
    }

    fun onPausePhoto() {
        AppLog.info(logTag, "onPause: ")
        cameraController.pause()
        secondCameraController.pause()
    }

    fun sendStartSunMoonTrack(index: Int, lon: Double, lat: Double) {
        AppLog.log(logTag, "\u53d1\u9001\u5f00\u59cb\u65e5\u6708\u8ddf\u8e2a\u8bf7\u6c42 index:" + index)
        val req = WsSunOrMoonStartTrackReq(index, lon, lat)
        // If there is no WebSocket instance, the request is silently dropped.
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }
}
