package com.belrorel.dwarflab.ui.activity.capture

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.atlas.PreviewFrameScaleGear
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.capture.EnumParam
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsGetQuickSetReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartBurstReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartCaptureRawLiveStackingReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartCaptureWideRawLiveStackingReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopRecordReq
import com.belrorel.dwarflab.data.websocket.camera.CameraStateWsResponseHandler
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.ThreadPoolExecutor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.CameraParamUpdater
import unnamed.CameraResponse
import unnamed.CaptureParamRanges
import unnamed.CaptureRepository
import unnamed.CaptureStateChecker
import unnamed.DeviceManager
import unnamed.DwarfAnalytics
import unnamed.MotorJoystickController
import unnamed.StringResourceIds
import unnamed.AppLog
class CaptureViewModel : BaseViewModel(), WifiCameraController.OnControlListener {

    /**
     * The hash code is appended so that log lines from separate instances of this ViewModel can be
     * told apart.
     */
    val logTag: String = "CaptureViewModel" + hashCode()
    var reconnecting = false

    lateinit var cameraController: WifiCameraController
    lateinit var wideController: WifiCameraController

    lateinit var altitudeMotor: MotorJoystickController

    lateinit var bridgeHandler: CaptureRepository

    lateinit var modeObserver: Observer<Any?>
    lateinit var cameraStateObserver: Observer<Any?>

    lateinit var executor: ThreadPoolExecutor

    enum class CaptureEvent {
        None,
        CalibrationProcessingFailed,
        CalibrationSuccess,
        GOTOSuccess,
        AIEnhanceSuccess,
        DownloadingCurvedImage,         //开始下载弯曲图片
        DownloadCurvedImageSuccess,     //下载弯曲图片成功
        DownloadCurvedImageFailed,      //下载弯曲图片失败
        NoSDCard,                       //未检测到SD卡
        OpenCameraFailed,                //开启相机失败
        NotEnoughStorage,               //SD卡空间不足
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

    lateinit var captureEventLiveData: NonStickyLiveData<CaptureEvent>

    /* 收到拍照接口返回 */
    fun onTakePhotoResult(action: CameraResponse.Action.DidReceiveTelePhotographyResp) {
        AppLog.log(logTag, "收到拍照接口返回")
        when (val result = action.result) {
            is ApiResult.Success -> {
                AppLog.log(logTag, "拍照成功：${result.value}")
            }
            is ApiResult.Failure -> {
                val error = result.error
                AppLog.log(logTag, "拍照失败：${error}")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            // Codes not listed in this when are only logged, with no toast or
                            // event.
                            WsRespCode.WS_SDCARD_FULL_ERROR -> {
                                postToast(StringResourceIds.errorcode_88)
                            }
                            WsRespCode.WS_SDCARD_NOT_EXIST -> {
                                // postValue may be called from any thread. If several values are
                                // posted before the main thread runs, only the last one is
                                // delivered.
                                captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                            }
                            WsRespCode.WS_SDCARD_WRITE_ERROR -> {
                                postToast(StringResourceIds.errorcode_7)
                            }
                            WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }
                            WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> {
                                captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                            }
                            else -> {

                            }
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        // Failures with an unknown code get a generic toast. Any other error kind
                        // is only logged.
                        postToast(StringResourceIds.action_19)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    var subscription: Disposable? = null

    /** 根据电机当前状态停止对应任务 */
    fun dispatchMotionState() {
        // Only the first matching state is stopped, and a null state does nothing. TrackMode is
        // tested before isNormalTracking, so it goes to handleNormalTracking even if that flag is
        // also set for it.
        val state = MotionMotorManager.motionStateView.value
        if (state?.isNormalCalibrating == true) {

            stopCalibration()
        } else if (state?.isNormalAstroGoto == true) {

            stopAstroGoto()
        } else if (state == MotionMotorState.TrackMode) {
            handleNormalTracking()
        } else if (state?.isNormalTracking == true) {
            stopTargetTrack()
        } else if (state?.isSunMoonTracking == true) {

            stopSunOrMoonTracking()
        } else if (state?.isOneKeyGoTo == true) {

            stopOneKeyGoto()
        }

    }

    /**
     * This index is sent with every tele stacking request, including the device-1 fallback.
     */
    var filterIndex = 0


    public override fun onCleared() {
        // The flag is raised before any teardown starts, and onResume clears it again.
        reconnecting = true
        stopAllTasks()
        // shutdownNow interrupts tasks that are running and drops those still queued, so nothing
        // submitted after this point runs.
        executor.shutdownNow()
        super.onCleared()
        AppLog.log(logTag, "onCleared")

        // These LiveData objects are reached statically and outlive this ViewModel. The observers
        // must be removed here, or the holders keep referencing them after the ViewModel is
        // cleared.
        ShootingModeWsResponseHandle.modeList.removeObserver(modeObserver)
        CameraStateManager.cameraStateLiveData.removeObserver(cameraStateObserver)
        subscription?.dispose()
    }

    /** 请求菜单功能设置 */
    fun requestQuickSettings() {
        val req = WsGetQuickSetReq()
        val ws = MyWsManager.getInstance()
        // When no socket manager instance exists, the request is dropped without any error.
        ws?.sendBytes(req.wsPacketByteString)
    }

    lateinit var mosaicLiveData4: MutableLiveData<Int?>

    /* 收到GOLIVE接口返回 */
    fun onGoLiveResult(action: CameraResponse.Action.DidReceiveGoLiveResp) {
        AppLog.log(logTag, "收到GOLIVE接口返回")
        when (val result = action.result) {
            is ApiResult.Success -> {
                AppLog.log(logTag, "GOLIVE成功：${result.value}")
            }
            is ApiResult.Failure -> {
                val error = result.error
                AppLog.log(logTag, "GOLIVE失败：${error}")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> {
                                captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                            }
                            // During GOLIVE, a busy astro function is reported by toast, and other
                            // codes are only logged.
                            WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> {
                                postToast(StringResourceIds.errorcode_14)
                            }
                            else -> {

                            }
                        }
                    }
                    else -> {

                    }
                }
            }
        }
    }

    fun onResume() {
        reconnecting = false
        val deviceType = App.appViewModel.deviceTypeLiveData.value
        // Only device type 1 resumes the controllers. Every other type just re-emits the camera
        // states and returns.
        if (deviceType != 1) {
            // 重新赋相同的值, 通知观察者刷新
            if (CameraStateManager.primaryCameraState.value == 1) {
                CameraStateManager.primaryCameraState.value = 1
            }
            if (CameraStateManager.secondaryCameraState.value == 1) {
                CameraStateManager.secondaryCameraState.value = 1
            }

            if (CameraStateManager.primaryCameraState.value == 2) {
                CameraStateManager.primaryCameraState.value = 2
            }
            if (CameraStateManager.secondaryCameraState.value == 2) {
                CameraStateManager.secondaryCameraState.value = 2
            }
            return
        }
        cameraController.resumeAction()
        wideController.resumeAction()
    }

    /** 开始连拍 */
    fun startBurstCapture() {
        AppLog.log(logTag, "发送开始连拍请求")
        DwarfAnalytics.logShootingStart(
            ShootingModeWsResponseHandle.modeList.value?.shootingType,
            CameraStateManager.shootingTech,
            cameraTypeLiveData.value
        )
        DwarfAnalytics.logBurstShootingParameters(0)
        // cameraTypeLiveData must hold a value before this is called, or the non-null assertion
        // throws.
        val req = WsStartBurstReq(cameraTypeLiveData.value!!)
        val ws = MyWsManager.getInstance()
        ws?.sendBytes(req.wsPacketByteString)
    }

    /** 自动对焦接口处理 */
    fun onAutoFocusResult(action: CameraResponse.Action.DidReceiveNormalAutoFocusResp) {
        AppLog.log(logTag, "收到自动对焦接口响应")
        when (val result = action.result) {
            is ApiResult.Success -> {
                AppLog.log(logTag, "自动对焦成功: ${result.value}")
            }
            is ApiResult.Failure -> {
                val error = result.error
                AppLog.log(logTag, "自动对焦失败: ${error}")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }
                            WsRespCode.CODE_CAMERA_TELE_EXP_TOO_LONG -> {
                                postToast(StringResourceIds.errorcode_91)
                            }
                            // The tele and focus "exposure too long" codes map to different
                            // messages, so keep them as separate branches.
                            WsRespCode.CODE_FOCUS_EXP_TOO_LONG -> {
                                postToast(StringResourceIds.errorcode_99)
                            }
                            else -> {

                            }
                        }
                    }
                    else -> {

                    }
                }
            }
        }
    }


    /* 收到长焦开始连拍接口返回 */
    fun onLongFocusBurstResult(action: CameraResponse.Action.DidReceiveTeleStartBurstResp) {
        AppLog.log(logTag, "收到长焦开始连拍接口返回")
        when (val result = action.result) {
            is ApiResult.Success -> {
                AppLog.log(logTag, "长焦开始连拍成功：${result.value}")
            }
            is ApiResult.Failure -> {
                val error = result.error
                AppLog.log(logTag, "长焦开始连拍失败：${error}")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }
                            WsRespCode.WS_SDCARD_NOT_EXIST -> {
                                captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                            }
                            WsRespCode.WS_SDCARD_FULL_ERROR -> {
                                postToast(StringResourceIds.errorcode_88)
                            }
                            WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> {
                                captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                            }
                            WsRespCode.WS_SDCARD_WRITE_ERROR -> {
                                postToast(StringResourceIds.errorcode_7)
                            }
                            else -> {

                            }
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        postToast(StringResourceIds.action_19)
                    }
                    else -> {

                    }
                }
            }
        }
    }


    fun onStop() {
        AppLog.log(logTag, "onStop: ")
        // Both controllers are reset on every device type, even though onResume resumes them only
        // for type 1.
        cameraController.resetAction()
        wideController.resetAction()
    }

    /* 发送开始拍摄校正场请求 */
    fun startCalibrationCapture(isTele: Boolean) {
        AppLog.log(logTag, "发送开始拍摄校正场请求")
        val cameraType = if (isTele) CameraType.Tele else CameraType.Wide
        DwarfAnalytics.logShooting(
            "shooting",
            cameraType = if (isTele) "tele" else "wide"
        )
        val resolutionParam =
            CameraParamUpdater.getParam(ParamType.RESOLUTION, cameraType, ShootingTech.UNKNOWN) as? EnumParam
        // A missing or negative current resolution falls back to the device range's current value.
        // For example, an intValue of -1 makes the range value be used.
        val resolution = resolutionParam?.currentValue?.intValue?.takeIf { it >= 0 }
            ?: (CaptureParamRanges.getResolutionRange(DeviceManager.currentDeviceType(), cameraType.camId).current as Number).toInt()
        // This runs in viewModelScope, so the request coroutine is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            StartCaliFrameRequestCoroutine(
                cameraType,
                resolution,
                this@CaptureViewModel
            )
        }


    }

    /* 停止录像 */
    fun stopRecording() {
        AppLog.log(logTag, "发送停止录像请求")
        ShootingModeWsResponseHandle.modeList.value?.apply {
            if (shootingType?.isAstroFocus == true) {
                DwarfAnalytics.logRecordingStopped(0, "success")
            }
        }
        reportShootingParams()
        // recordCameraTypeLiveData must hold a value before this is called, or the non-null
        // assertion throws.
        val req = WsStopRecordReq(recordCameraTypeLiveData.value!!)
        val ws = MyWsManager.getInstance()
        ws?.sendBytes(req.wsPacketByteString)
    }


    /** 广角: 请求菜单功能设置参数 */
    fun requestWideQuickSettings() {
        val req = WsGetQuickSetReq(CameraType.Wide)
        val ws = MyWsManager.getInstance()
        ws?.sendBytes(req.wsPacketByteString)
    }

    lateinit var mediatorLiveData2: MediatorLiveData<Float?>

    /* 收到长焦录像接口返回 */
    fun onLongFocusRecordResult(action: CameraResponse.Action.DidReceiveTeleStartRecordResp) {
        AppLog.log(logTag, "收到长焦开始录像接口返回")
        when (val result = action.result) {
            is ApiResult.Success -> {
                AppLog.log(logTag, "长焦开始录像成功：${result.value}")
            }
            is ApiResult.Failure -> {
                val error = result.error
                AppLog.log(logTag, "长焦开始录像失败：${error}")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }
                            WsRespCode.WS_SDCARD_NOT_EXIST -> {
                                captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                            }
                            WsRespCode.WS_SDCARD_FULL_ERROR -> {
                                postToast(StringResourceIds.errorcode_88)
                            }
                            WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> {
                                captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                            }
                            WsRespCode.WS_SDCARD_WRITE_ERROR -> {
                                postToast(StringResourceIds.errorcode_7)
                            }
                            // Only the record handler maps the tele "exposure too long" code;
                            // photo and burst failures with that code are only logged.
                            WsRespCode.CODE_CAMERA_TELE_EXP_TOO_LONG -> {
                                postToast(StringResourceIds.errorcode_91)
                            }

                            else -> {

                            }
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        postToast(StringResourceIds.action_19)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /* 开启相机 */
    fun openCamera(cameraType: CameraType?) {
        val deviceType = App.appViewModel.deviceTypeLiveData.value
        // Only DRACO devices with a known camera type act here; any other call returns without
        // doing anything.
        if (deviceType == DeviceType.DRACO.deviceId && cameraType != null) {
            if (!CaptureStateChecker.isOpenAllowed(cameraType)) {
                AppLog.log(logTag, "当前摄像头不允许由 App 主动打开 cameraType:$cameraType")
                return
            }
            val cameraState = getCameraStateLiveData(cameraType)?.value
            AppLog.log(logTag, "openCamera cameraType:$cameraType cameraState:${cameraState}")
            // The open command is sent only when the current camera state counts as ready.
            // Otherwise the call is a no-op.
            if (CaptureStateChecker.isOpenReady(cameraState)) {
                CameraStateWsResponseHandler.sendOpenCamera(cameraType)
            }
        }
    }

    /* 发送开始天文叠图请求 */
    fun startStackingCapture(forceStart: Boolean) {
        // Tele outside MILKY_WAY either shoots a mosaic or sends tele stacking. Wide, and Tele in
        // MILKY_WAY, fall through to the wide or device-1 path below.
        if (cameraTypeLiveData.value == CameraType.Tele) {
            if (ShootingModeWsResponseHandle.modeList.value?.shootingType != ShootingModeType.MILKY_WAY) {
                if (MotionMotorManager.mosaicFovPrimary.value?.isScaled == true) {
                    startMosaicShooting(
                        MotionMotorManager.mosaicFovPrimary.value?.hScale ?: PreviewFrameScaleGear.DEFAULT_SCALED_VALUE,
                        MotionMotorManager.mosaicFovPrimary.value?.vScale ?: PreviewFrameScaleGear.DEFAULT_SCALED_VALUE,
                        forceStart
                    )
                    return
                }
                AppLog.log(logTag, "发送开始天文叠图请求filterIndex: $filterIndex")
                // The current filterIndex is sent with the request, so it must be set before
                // stacking starts.
                val req = WsStartCaptureRawLiveStackingReq(filterIndex = filterIndex, forceStart = forceStart)
                sendOrFallback(CameraType.Tele) { sendRawLiveStacking(req) }
                return
            }
        }

        val deviceType = App.appViewModel.deviceTypeLiveData.value
        // The switch to wide is issued before the wide stacking request below is sent.
        if (deviceType != 1 && cameraTypeLiveData.value != CameraType.Wide) {
            CameraStateManager.switchCamera(CameraType.Wide)
            postToast(StringResourceIds.camera_astro_415)
        }
        if (deviceType != 1) {
            AppLog.log(logTag, "发送开始广角天文叠图请求")
            val req = WsStartCaptureWideRawLiveStackingReq(forceStart)
            sendOrFallback(CameraType.Wide) { sendWideRawLiveStacking(req) }
        } else {
            // Device type 1 never uses wide stacking here. It switches to tele first and then
            // sends the tele stacking request.
            AppLog.log(logTag, "当前设备广角不支持叠图拍摄,切换长焦拍摄")
            switchToTeleShooting()
            val req = WsStartCaptureRawLiveStackingReq(filterIndex = filterIndex, forceStart = forceStart)
            sendOrFallback(CameraType.Tele) { sendRawLiveStackingFallback(req) }
        }
    }

    fun release() {
        // The joystick is stopped before the repository is closed, and all states are reset last.
        altitudeMotor.stopJoystick()
        bridgeHandler.close()
        this.resetAllStates()
    }


    lateinit var skyFinderFlow: MutableStateFlow<List<Any?>>

    fun resetStackingState() {
        // A StateFlow does not emit a value equal to its current one, so collectors are not
        // notified if the list is already empty.
        skyFinderFlow.value = emptyList()
    }

    /**
     * This holds no value until something is posted to it.
     */
    val dracoFamilyLiveData: MutableLiveData<Int?> = MutableLiveData<Int?>()
}
