package com.belrorel.dwarflab.ui.activity.capture

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.DarkFrameEntity
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.capture.CamFeatureContainer
import com.belrorel.dwarflab.data.bean.capture.CameraState
import com.belrorel.dwarflab.data.bean.capture.ResolutionType
import com.belrorel.dwarflab.data.bean.capture.RightActionType
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsStartRecordReq
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.CameraRepository
import unnamed.CameraStateRepository
import unnamed.CameraSwitchTracker
import unnamed.CaptureStateChecker
import unnamed.LogHelper
import unnamed.MotorJoystickController
import unnamed.StringResourceIds
import unnamed.WsResponseCenter
import unnamed.buildFeatureList
import unnamed.AppLog
import unnamed.ResourceHelper
import unnamed.AnalyticsTracker
/**
 * Holds capture-screen state as LiveData. Device socket responses arrive through the handle*Result
 * methods and become error tips, toasts or dark-frame events.
 */
class CaptureViewModel() : BaseViewModel(), WifiCameraController.OnControlListener {

    private val TAG: String = javaClass.simpleName

    enum class LoadingState {
        Hide,
        Loading,
        SwitchLoading,
        CommonLoading,
        SentryInitLoading
    }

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
        SwitchFailed,
    }

    private var captureMode = 0

    private var gotoAltitude = 0.0

    val cameraStateRepository = CameraStateRepository()

    val cameraRepository = CameraRepository()

    lateinit var altitudeMotor: MotorJoystickController

    // 画中画当前关联的镜头类型
    private var pipCameraType: CameraType? = null
    /**
     * Paired with pipCameraType and passed as previewDevice when the PiP camera stops. Both are
     * cleared together once used or dropped.
     */
    private var cachedFocusFlag: Boolean? = null

    val pipVisibleLiveData = MediatorLiveData<Boolean>()
    val rightActionLiveData = MediatorLiveData<Boolean>()
    var rightActionTypeLiveData = MediatorLiveData<RightActionType>()

    // 暗场参数事件
    val captureEvent = NonStickyLiveData<Pair<Boolean, DarkFrameEntity>>()
    val alignStatusEvent = NonStickyLiveData<Pair<Boolean, DarkFrameEntity>>()

    val errorTips = NonStickyLiveData<CaptureEvent>()

    /**
     * Holds pairs of 0 and a string resource id. The astro out-of-range code posts here.
     */
    private val captureEventLiveData = NonStickyLiveData<Pair<Int, Int>>()

    /**
     * Wraps the repository instance itself. isReady() is read from it when deciding whether to
     * show the PiP.
     */
    private val cameraStateFlow2 = MutableStateFlow(cameraStateRepository)

    private val pipBackgroundLiveData = MediatorLiveData<Boolean>()

    private val autoFocusLiveData = MediatorLiveData<Boolean>()

    fun setPipVisible(show: Boolean, previewDevice: Boolean?) {
        updatePipVisibility(show, previewDevice)

        // 主线程直接赋值，否则切到主线程赋值
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Observers are not woken for an unchanged value.
            if (pipVisibleLiveData.value != show) {
                pipVisibleLiveData.value = show
            }
            return
        }
        mainHandler.post {
            if (pipVisibleLiveData.value != show) {
                pipVisibleLiveData.value = show
            }
        }
    }

    /**
     * Acts only on DRACO devices and only for the camera mapped from the current camera type. Each
     * matching check returns, so a stop of the tracked PiP camera wins over the capture, opening
     * and recovering checks below it.
     */
    fun handleCameraStateChange(cameraType: CameraType, state: CameraState) {
        val deviceId = App.instance.deviceIdLiveData.value
        if (deviceId != DeviceType.DRACO.deviceId) {
            return
        }

        val targetCameraType = CaptureStateChecker.mapCameraType(getCameraTypeLiveData().value)
        // 保证是画中画的摄像头状态
        if (cameraType != targetCameraType) {
            return
        }

        // When the PiP camera reports stopped, the hide that was put off for it runs now with the
        // cached focus flag. Both cached values are cleared before setPipVisible, so a later state
        // for the same camera cannot reuse them.
        if (cameraType == pipCameraType && CaptureStateChecker.isStopped(state)) {
            val focusState = cachedFocusFlag

            // 用掉的值需要清空
            pipCameraType = null
            cachedFocusFlag = null

            LogHelper.log(
                TAG,
                "画中画摄像头已关闭，执行延迟隐藏 cameraType:$cameraType state:$state")

            setPipVisible(false, focusState)
            return
        } else {
            // A state that is neither active nor stopped drops the cache without hiding, so the
            // put-off hide will not run later.
            if (cameraType == pipCameraType && !CaptureStateChecker.isActive(state)) {
                pipCameraType = null
                cachedFocusFlag = null
            }
        }

        val captureState = CameraStateManager.captureStateLiveData.value
        // A null capture state counts as not capturing. Only an explicit isEnableModeSwitch of
        // false hides the PiP.
        val isCapturing = captureState?.isEnableModeSwitch == false
        if (CaptureStateChecker.shouldHideForDevice(isCapturing, pipVisibleLiveData.value == true, state)) {
            LogHelper.log(
                TAG,
                "设备拍摄中画中画摄像头不可用，自动隐藏 cameraType:$cameraType state:$state")
            setPipVisible(false, false)
            return
        }

        if (CaptureStateChecker.isOpening(state, pipVisibleLiveData.value == true, cameraStateFlow2.value.isReady(), rightActionLiveData.value == true)) {
            LogHelper.log(TAG, "画中画摄像头正在打开，显示小窗加载状态 cameraType:$cameraType")
            setPipVisible(true, false)
            return
        }

        if (CaptureStateChecker.isRecovering(state, pipVisibleLiveData.value == true, cameraStateFlow2.value.isReady(), rightActionLiveData.value == true)) {
            LogHelper.log(
                TAG,
                "画中画摄像头已打开，自动恢复 cameraType:$cameraType state:$state")
            setPipVisible(true, false)
            return
        }
    }

    private var featureListLiveData = MutableLiveData<List<CamFeatureContainer>>()

    fun getFeatureListLiveData(): MutableLiveData<List<CamFeatureContainer>> =
        featureListLiveData

    /**
     * 根据当前拍摄模式和拍摄技术重新构建功能列表
     */
    fun processCaptureFeatureList() {
        // With no mode list or no shooting tech yet, nothing is built and the previous list stays.
        val shootingMode = ShootingModeWsResponseHandle.instance.modeListLiveData.value ?: return
        val shootingTech = CameraStateManager.shootingTechLiveData.value ?: return

        shootingTech.toString()

        // 构建当前配置的参数列表
        val params = buildFeatureList(
            shootingMode.shootingType.value,
            shootingTech,
            CameraType.Tele
        )

        // 更新LiveData
        featureListLiveData.postValue(params)

        params.forEach { container ->
            val param = container.param
            val state = container.plus
            val layoutType = container.param.settingLayoutType

            Objects.toString(param)
            Objects.toString(state)
            Objects.toString(layoutType)
        }

        params.size
        shootingTech.toString()
    }

    fun getRotationAngle(): Double {
        return gotoAltitude
    }

    private val errorLiveData = MutableLiveData<Int>()
    fun getErrorLiveData(): MutableLiveData<Int> = errorLiveData

    fun getCaptureMode(): Int = captureMode

    fun getAutoFocusLiveData(): LiveData<Boolean> = autoFocusLiveData

    fun handleWideStartResult(
        result: WsResponseCenter.CameraResponse.StartCaptureWideDarkFrameWithParamResp
    ) {
        AppLog.log(TAG, "收到开始广角拍摄暗场接口返回")

        when (val result = result.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(TAG, "开始拍摄广角指定参数暗场成功: ${result.value}")
            }

            is ApiResult.OutcomeError -> {
                AppLog.log(TAG, "开始拍摄广角指定参数暗场失败: ${result.value}")

                when (result.value) {
                    is WsRespError.FailedWithCode -> {
                        when ((result.value as WsRespError.FailedWithCode).code) {
                            WsRespCode.WS_SDCARD_NOT_EXIST -> errorTips.postValue(
                                CaptureEvent.NoSDCard
                            )

                            // Both busy codes show the same message. Codes without a branch are
                            // ignored.
                            WsRespCode.WS_SDCARD_FULL_ERROR -> postToast(StringResourceIds.errorcode_88)
                            WsRespCode.WS_SDCARD_WRITE_ERROR -> postToast(StringResourceIds.errorcode_7)
                            WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY -> postToast(StringResourceIds.errorcode_14)
                            WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> postToast(StringResourceIds.errorcode_14)
                            else -> {}
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    fun handleStartDarkFrameResult(
        result: WsResponseCenter.CameraResponse.StartCaptureDarkFrameWithParamResp
    ) {
        //开始拍摄指定参数暗场接口返回

        AppLog.log(TAG, "收到开始拍摄暗场接口返回")
        val res = result.result
        when (res) {
            is ApiResult.OutcomeError -> {
                val error = res.value
                AppLog.log(TAG, "开始拍摄指定参数暗场失败: $error")

                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            WsRespCode.WS_SDCARD_NOT_EXIST -> errorTips.postValue(
                                CaptureEvent.NoSDCard
                            )

                            WsRespCode.WS_SDCARD_FULL_ERROR -> postToast(StringResourceIds.errorcode_88)
                            WsRespCode.WS_SDCARD_WRITE_ERROR -> postToast(StringResourceIds.errorcode_7)
                            WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY -> postToast(StringResourceIds.errorcode_14)
                            WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> postToast(StringResourceIds.errorcode_14)
                            else -> {}
                        }
                    }
                    else -> {}
                }
            }

            is ApiResult.OutcomeValue -> {
                AppLog.log(TAG, "开始拍摄指定参数暗场成功: ${res.value}")
            }
        }
    }

    fun handleAstroStartResult(astroResult: WsResponseCenter.CameraResponse.StartCaptureRawLiveStackingResp) {
        AppLog.log(TAG, "收到开始叠图接口返回")
        val result = astroResult.result

        // An error outcome always clears Tele switch tracking and loading. A value outcome does so
        // only for a nonzero code.
        when (result) {
            is ApiResult.OutcomeError -> {
                // 切换出错的处理
                CameraSwitchTracker.clear(CameraType.Tele)
                cancelLoading()
                val error = result.value
                AppLog.log(TAG, "开始叠图失败: $error")
            }

            is ApiResult.OutcomeValue -> {
                val data = result.value

                // Any nonzero code ends loading and the Tele switch tracking before the code is
                // examined. A code of 0 leaves both in place.
                if (data.code != 0) {
                    cancelLoading()
                    CameraSwitchTracker.clear(CameraType.Tele)
                }
                AppLog.log(TAG, "收到开始叠图响应: $data")

                // 处理拍摄失败
                if (handleCaptureFailure(data.code, CameraType.Tele)) return

                // Codes reach this mapping only when handleCaptureFailure returned false. Codes
                // with no branch here are ignored.
                val wsCode = WsRespCode.fromCode(data.code)
                when (wsCode) {
                    WsRespCode.WS_SDCARD_NOT_EXIST -> errorTips.postValue(CaptureEvent.NoSDCard)
                    WsRespCode.WS_SDCARD_FULL_ERROR -> postToast(StringResourceIds.errorcode_88)
                    WsRespCode.WS_SDCARD_WRITE_ERROR -> postToast(StringResourceIds.errorcode_7)

                    WsRespCode.CAMERA_ASTRO_OUTOF_RANGE -> {
                        captureEventLiveData.postValue(Pair(0, StringResourceIds.camera_astro_537))
                    }

                    WsRespCode.CODE_CAMERA_DPMM_WRONG -> errorTips.postValue(CaptureEvent.OpenCameraFailed)
                    WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY -> postToast(StringResourceIds.errorcode_14)
                    WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> postToast(StringResourceIds.errorcode_14)

                    WsRespCode.CAMERA_ASTRO_SHOOTING_FAILED -> postToast(StringResourceIds.errorcode_15)

                    WsRespCode.CAMERA_ASTRO_DARK_FRAME_REQUIRED -> {
                        // Same entity shape as the mismatch branch. Gain is passed both as a
                        // number and as its text, and resolution as the raw value and as its
                        // localized name.
                        val entity = DarkFrameEntity(
                            156,
                            data.gain,
                            data.resolution,
                            data.expName,
                            data.gain.toString(),
                            ResourceHelper.getString(App.context, ResolutionType.fromInt(data.resolution).nameResId),
                            data.tempThreshold,
                            true
                        )
                        val event = Pair(true, entity)
                        // 主线程直接赋值，否则切到主线程赋值
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            // An event equal to the current value is not set again.
                            if (captureEvent.value != event) {
                                captureEvent.value = event
                            }
                        } else {
                            mainHandler.post {
                                if (captureEvent.value != event) {
                                    captureEvent.value = event
                                }
                            }
                        }
                    }

                    // A mismatch goes to alignStatusEvent rather than captureEvent, so the two
                    // cases reach different observers.
                    WsRespCode.CAMERA_ASTRO_DARK_FRAME_MISMATCH -> {
                        val entity = DarkFrameEntity(
                            156,
                            data.gain,
                            data.resolution,
                            data.expName,
                            data.gain.toString(),
                            ResourceHelper.getString(App.context, ResolutionType.fromInt(data.resolution).nameResId),
                            data.tempThreshold,
                            true
                        )
                        val event = Pair(true, entity)
                        // 主线程直接赋值，否则切到主线程赋值
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            if (alignStatusEvent.value != event) {
                                alignStatusEvent.value = event
                            }
                        } else {
                            mainHandler.post {
                                if (alignStatusEvent.value != event) {
                                    alignStatusEvent.value = event
                                }
                            }
                        }
                    }

                    WsRespCode.CAMERA_ASTRO_APERTURE_DIFF -> postToast(StringResourceIds.errorcode_76)
                    WsRespCode.CAMERA_ASTRO_DITHER_SDCARD_FAIL -> postToast(StringResourceIds.errorcode_77)
                    WsRespCode.CAMERA_ASTRO_OVER_EXPOSURE -> errorTips.postValue(
                        CaptureEvent.OverExposure
                    ) // 过度曝光
                    WsRespCode.CAMERA_ASTRO_EXOSURE_TOO_LONG -> errorTips.postValue(
                        CaptureEvent.ExpTooLong
                    )

                    // Drizzle init and FITS save failures go to handleCaptureError with the raw
                    // code.
                    WsRespCode.CODE_ASTRO_DRIZZLE_SIRIL_INIT_FAILED,
                    WsRespCode.CODE_ASTRO_DRIZZLE_FITS_SAVE_ERROR -> {
                        handleCaptureError(data.code)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Launched in viewModelScope, so the work is cancelled when the ViewModel is cleared.
     */
    fun setShootingTech(tech: Int) {
        LogHelper.log(TAG, "设置拍摄技术 tech:$tech")

        viewModelScope.launch {
            SwitchShootingTechJob(tech)
        }
    }

    /**
     * 切换拍摄模式
     */
    fun switchShootingMode(id: Int) {
        // A null current mode always runs the switch job. When the target equals the current mode,
        // no request is sent and only the app side is updated.
        val currentModeId = ShootingModeWsResponseHandle.instance.modeListLiveData.value?.id
        if (currentModeId == null || currentModeId != id) {
            viewModelScope.launch {
                SwitchShootingModeJob(id, this@CaptureViewModel)
            }
        } else {
            AppLog.log(TAG, "设置拍摄模式，当前模式和目标模式一样 mode:${id} currentModeId:${currentModeId}")

            // 如果设置的拍摄模式目标模式对于当前模式一致，app端正常更新ui
            onShootingModeChanged(id)
            applyShootingMode(id)
        }
    }

    /**
     * 开始录像
     */
    fun sendStartRecording() {
        // Analytics are recorded before the socket check, so a start is logged even when no
        // request is sent.
        val shootingMode = ShootingModeWsResponseHandle.instance.modeListLiveData.value

        AnalyticsTracker.INSTANCE.logShootingStart(
            shootingMode?.shootingType,
            CameraStateManager.shootingTech,
            getCameraTypeLiveData().value,
        )

        // The Tele request uses the default constructor. The other two branches pass the camera
        // type.
        if (getCameraTypeLiveData().value == CameraType.Tele) {
            AppLog.log(TAG, "发送开始录像请求")

            val req = WsStartRecordReq()
            // With no socket manager the method returns with no request and no feedback.
            val socketUtil = MyWsManager.getInstance() ?: return
            socketUtil.sendBytes(req.wsPacketByteString)
        } else {
            // When the device id equals 1, the app switches to Tele and sends a Tele record
            // request instead of a Wide one.
            val analysedIndex = App.instance.deviceIdLiveData.value
            val wideRecordUnsupported = analysedIndex == 1
            if (wideRecordUnsupported) {
                AppLog.log(TAG, "当前设备广角不支持摄像拍摄，切换长焦拍摄")
                switchToTele()
                val req = WsStartRecordReq(CameraType.Tele)
                val socketUtil = MyWsManager.getInstance() ?: return
                socketUtil.sendBytes(req.wsPacketByteString)
            } else {
                AppLog.log(TAG, "发送开始录像请求")

                val req = WsStartRecordReq(CameraType.Wide)
                val socketUtil = MyWsManager.getInstance() ?: return
                socketUtil.sendBytes(req.wsPacketByteString)
            }
        }
    }

    // 旋转相机
    fun rotateCamera(
        isClockwise: Boolean,
        isLongClick: Boolean
    ) {
        // A short press moves and then stops at once, giving a single step. A long press keeps
        // moving until stopped elsewhere. altitudeMotor must be assigned first, or the lateinit
        // access throws.
        val speed = calculateMotorSpeed(isLongClick)

        // Clockwise is logged as "left".
        logDirectionPadStart(
            axis = "rotate",
            direction = if (isClockwise) "left" else "right",
            isLongPress = isLongClick,
            vectorLength = speed,
        )

        altitudeMotor.moveTo(isClockwise, speed, isLongClick)

        if (!isLongClick) {
            stopRotation()
        }
    }

    fun setRightActionType(type: RightActionType) {
        rightActionTypeLiveData.postValue(type)
    }

    /**
     * Writes value directly, so this must be called on the main thread. A repeated equal value is
     * dropped.
     */
    fun setLoadingVisible(visible: Boolean) {
        if (pipBackgroundLiveData.value == visible) {
            return
        }
        pipBackgroundLiveData.value = visible
    }

    /**
     * 开始进度倒计时
     */
    fun startProgressCountdown() {
        // Observable.interval runs on RxJava's computation scheduler by default, hence postValue
        // in onComplete. The first tick is immediate and later ticks come every 2 s. take(10 s)
        // completes the stream after 10 seconds. Ticks are ignored; only completion matters.
        Observable.interval(0, 2, TimeUnit.SECONDS)
            .take(10, TimeUnit.SECONDS)
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    setSubscription(d)
                    AppLog.log(TAG, "startProgressUpdateCountdown onSubscribe!")
                }

                override fun onNext(aLong: Long) {}
                override fun onError(e: Throwable) {
                    AppLog.log(TAG, "startProgressUpdateCountdown_Throwable:${e.message}")
                }

                override fun onComplete() {
                    // Loading is hidden only if it is still CommonLoading, so a different loading
                    // state set during the 10 s is left alone. An error ends the countdown without
                    // hiding.
                    if (getLoadingLiveData().value == LoadingState.CommonLoading) {
                        getLoadingLiveData().postValue(LoadingState.Hide)
                    }
                    AppLog.log(TAG, "startProgressUpdateCountdown onComplete! statusDialogState_value:${getNonStickyEvents().value}")
                }
            })
    }
}
