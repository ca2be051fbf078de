package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.data.bean.camera.ControlType
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsStartCalibrationReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartGoToDSOReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSwitchFrameRateReq
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.starmap.removeRoundParentheses
import unnamed.CameraAction
import unnamed.ControlState
import unnamed.DarkFrameResult
import unnamed.ErrorCodes
import unnamed.PhotographyRepository
import unnamed.ResultWrapper
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.AppLog
class PhotographyViewModel : BaseViewModel(), WifiCameraController.OnControlListener {

    /**
     * This tag prefixes every log line from this class.
     */
    val logTag = "PhotographyViewModel"
    lateinit var cameraController: WifiCameraController
    lateinit var secondCameraController: WifiCameraController
    lateinit var repository: PhotographyRepository
    /**
     * These streams are typed Any?, so the compiler does not check the payload. Observers must
     * know which type each producer posts.
     */
    var areaFocusResult = MutableLiveData<Any?>()
    var deleteState = MutableLiveData<Any?>()
    val calibrationEvent = MutableLiveData<Any?>()
    var cameraMediator = MediatorLiveData<Any?>()
    val sessionStatus = MutableLiveData<Any?>()
    var eqDoneLive = MediatorLiveData<Any?>()
    val guideFlagResult = MutableLiveData<Any?>()
    var overheatState = MutableLiveData<Any?>()

    /**
     * The result is only logged. No LiveData is updated, so the UI is not told whether the
     * parameters were applied.
     */
    fun onSetFeatureParamsResponse(action: CameraAction.Action.SetFeatureParamsResponse) {
        AppLog.log(logTag, "收到设置Feature参数接口返回")
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                val success = result.value
                AppLog.log(logTag, "设置Feature参数成功： $success")
            }
            is ResultWrapper.Failure -> {
                val err = result.error
                AppLog.log(logTag, "设置Feature参数失败: $err")
            }
        }
    }

    fun onAckReceived(action: CameraAction.Action.AckReceived) {
        action.result
    }


    fun onAutoFocusResponse(action: CameraAction.Action.AutoFocusResponse) {
        AppLog.log(logTag, "收到天文自动对焦接口返回")
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                val success = result.value
                AppLog.log(logTag, "天文自动对焦成功：$success")
            }
            is ResultWrapper.Failure -> {
                val err = result.error
                AppLog.log(logTag, "天文自动对焦失败:$err")
                // Only coded failures lead to user feedback. Other error types, and codes not
                // listed below, are logged and otherwise dropped.
                if (err is WsRespError.FailedWithCode) {
                    when (err.code) {
                        WsRespCode.CODE_CAMERA_TELE_CLOSED -> showMessage(ErrorCodes.errorcode_8)
                        WsRespCode.CODE_FOCUS_ASTRO_AUTO_FOCUS_FAST_ERROR -> showMessage(ErrorCodes.errorcode_37)
                        // This code is not shown as a message. It is posted to calibrationEvent as
                        // a DarkFrameResult, so only observers of calibrationEvent see it.
                        WsRespCode.CODE_FOCUS_ASTRO_AUTO_FOCUS_SLOW_ERROR -> {
                            // postValue can be called from any thread. If several values are
                            // posted before the main thread runs, observers receive only the last
                            // one.
                            calibrationEvent.postValue(
                                DarkFrameResult(
                                    ErrorCodes.camera_astro_110,
                                    ErrorCodes.errorcode_87
                                )
                            )
                        }
                        WsRespCode.CODE_CAMERA_TELE_EXP_TOO_LONG -> showMessage(ErrorCodes.errorcode_91)
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * As with the feature-parameter response, both outcomes are only logged and nothing is posted
     * to observers.
     */
    fun onLiveDataBusResponse(action: CameraAction.Action.LiveDataBusResponse) {
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                val success = result.value
                AppLog.log(logTag, "addLiveDataBusObserve: $success")
            }
            is ResultWrapper.Failure -> {
                val err = result.error
                AppLog.log(logTag, "addLiveDataBusObserve: $err")
                if (err is WsRespError.FailedWithCode) {
                    AppLog.log(logTag, "addLiveDataBusObserve : ${err.code}")
                }
            }
        }
    }

    // Routes each camera action to its handler
    fun dispatchAction(action: CameraAction.Action) {
        // Kotlin takes the first matching branch, so a subtype listed after its supertype would
        // never reach its own handler. Actions with no branch fall to else and are ignored without
        // logging.
        when (action) {
            is CameraAction.Action.DeviceStateNotify -> onDeviceStateNotify(action)
            is CameraAction.Action.OpenTeleCameraResponse -> handleOpenTeleCameraResponse(action)
            is CameraAction.Action.CloseTeleCameraResponse -> handleCloseTeleCameraResponse(action)
            is CameraAction.Action.WideOpenResult -> onWideOpenResult(action)
            is CameraAction.Action.TakeTelePhotoResult -> onTakeTelePhotoResult(action)
            is CameraAction.Action.TeleBurstStartResult -> onTeleBurstStartResult(action)
            is CameraAction.Action.RawLiveStopResult -> onRawLiveStopResult(action)
            is CameraAction.Action.RawLiveStartResult -> onRawLiveStartResult(action)
            is CameraAction.Action.StartRecordResult -> onStartRecordResult(action)
            is CameraAction.Action.RawLiveCaptureStarted -> onRawLiveCaptureStarted(action)
            is CameraAction.Action.StopRecordResult -> onStopRecordResult(action)
            is CameraAction.Action.StopAstroCaptureResult -> onStopAstroCaptureResult(action)
            is CameraAction.Action.StopPanoramaResult -> onStopPanoramaResult(action)
            is CameraAction.Action.TakeWidePhotoResult -> onTakeWidePhotoResult(action)
            is CameraAction.Action.WideBurstStartResult -> onWideBurstStartResult(action)
            is CameraAction.Action.StopWideShootResult -> onStopWideShootResult(action)
            is CameraAction.Action.WideTimelapseStartResult -> onWideTimelapseStartResult(action)
            is CameraAction.Action.LongExposureStopResult -> onLongExposureStopResult(action)
            is CameraAction.Action.CloseWideCameraResult -> onCloseWideCameraResult(action)
            is CameraAction.Action.WideStopDelayShootResult -> onWideStopDelayShootResult(action)
            is CameraAction.Action.AutoFocusResult -> onAutoFocusResult(action)
            is CameraAction.Action.AutoFocusResponse -> onAutoFocusResponse(action)
            is CameraAction.Action.LiveDataBusResponse -> onLiveDataBusResponse(action)
            is CameraAction.Action.TeleParamsResponse -> handleTeleParamsResponse(action)
            is CameraAction.Action.SetFeatureParamsResponse -> onSetFeatureParamsResponse(action)
            is CameraAction.Action.SwitchResolutionResult -> onSwitchResolutionResult(action)
            is CameraAction.Action.SwitchTeleFrameRateResult -> onSwitchTeleFrameRateResult(action)
            is CameraAction.Action.FeatureParamsResponse -> onFeatureParamsResponse(action)
            is CameraAction.Action.WideParamsResponse -> onWideParamsResponse(action)
            is CameraAction.Action.ManualFocusResult -> onManualFocusResult(action)
            is CameraAction.Action.DarkFrameCountResponse -> onDarkFrameCountResponse(action)
            is CameraAction.Action.StartDarkShootResult -> onStartDarkShootResult(action)
            is CameraAction.Action.StopShootResult -> onStopShootResult(action)
            is CameraAction.Action.StartSpecifiedDarkShootResult -> onStartSpecifiedDarkShootResult(action)
            is CameraAction.Action.StopTimedShootResult -> onStopTimedShootResult(action)
            is CameraAction.Action.QueryDarkFrameListResponse -> onQueryDarkFrameListResponse(action)
            is CameraAction.Action.DeleteDarkFramesResponse -> onDeleteDarkFramesResponse(action)
            is CameraAction.Action.StartWideDarkFrameResponse -> onStartWideDarkFrameResponse(action)
            is CameraAction.Action.StopWideBurstResult -> onStopWideBurstResult(action)
            is CameraAction.Action.StartAstroCaptureResult -> onStartAstroCaptureResult(action)
            is CameraAction.Action.DeleteDarkListResult -> onDeleteDarkListResult(action)
            is CameraAction.Action.StartAstroCalibrationResult -> onStartAstroCalibrationResult(action)
            is CameraAction.Action.StopDarkShootResult -> onStopDarkShootResult(action)
            is CameraAction.Action.StartGotoResponse -> onStartGotoResponse(action)
            is CameraAction.Action.StartGotoSolarSystemResponse -> onStartGotoSolarSystemResponse(action)
            is CameraAction.Action.StopGotoResult -> onStopGotoResult(action)
            is CameraAction.Action.StartDayNightTrackingResult -> onStartDayNightTrackingResult(action)
            is CameraAction.Action.StopDayNightTrackingResult -> onStopDayNightTrackingResult(action)
            is CameraAction.Action.StartMosaicResponse -> onStartMosaicResponse(action)
            is CameraAction.Action.StopStackResult -> onStopStackResult(action)
            is CameraAction.Action.QuickStopStackResult -> onQuickStopStackResult(action)
            is CameraAction.Action.StartStackResult -> onStartStackResult(action)
            is CameraAction.Action.StartWideStackResult -> onStartWideStackResult(action)
            is CameraAction.Action.StopWideStackResult -> onStopWideStackResult(action)
            is CameraAction.Action.QuickStopBroadbandStackResult -> onQuickStopBroadbandStackResult(action)
            is CameraAction.Action.AstroShootingTimeResponse -> onAstroShootingTimeResponse(action)
            is CameraAction.Action.StartAiEnhanceResult -> onStartAiEnhanceResult(action)
            is CameraAction.Action.StartPanoramaResult -> onStartPanoramaResult(action)
            is CameraAction.Action.GoLiveResult -> onGoLiveResult(action)
            is CameraAction.Action.StartWideShootResult -> onStartWideShootResult(action)
            is CameraAction.Action.DualCameraLinkResult -> onDualCameraLinkResult(action)
            is CameraAction.Action.StartTrackingResult -> onStartTrackingResult(action)
            is CameraAction.Action.StopTrackingResult -> onStopTrackingResult(action)
            is CameraAction.Action.StartDaytimeSentryResult -> onStartDaytimeSentryResult(action)
            is CameraAction.Action.StopDaytimeSentryResult -> onStopDaytimeSentryResult(action)
            is CameraAction.Action.StartUfoSentryResult -> onStartUfoSentryResult(action)
            is CameraAction.Action.StopUfoSentryResult -> onStopUfoSentryResult(action)
            is CameraAction.Action.PictureMatchingResult -> onPictureMatchingResult(action)
            is CameraAction.Action.StackingStateNotify -> onStackingStateNotify(action)
            is CameraAction.Action.StreamStateNotify -> onStreamStateNotify(action)
            is CameraAction.Action.StreamStateNotify -> onStreamStateNotify(action)
            is CameraAction.Action.TeleBurstProgress -> handleTeleBurstProgress(action)
            is CameraAction.Action.TelePanoramaProgress -> onTelePanoramaProgress(action)
            is CameraAction.Action.LongExposureDarkState -> onLongExposureDarkState(action)
            is CameraAction.Action.CaptureProgressNotify -> onCaptureProgressNotify(action)
            is CameraAction.Action.SkyCaptureStateNotify -> onSkyCaptureStateNotify(action)
            is CameraAction.Action.RawLiveStackingProgress -> onRawLiveStackingProgress(action)
            is CameraAction.Action.MosaicCaptureProgress -> handleMosaicCaptureProgress(action)
            is CameraAction.Action.AstroCalibrationState -> onAstroCalibrationState(action)
            is CameraAction.Action.AiEnhanceNotify -> handleAiEnhanceNotify(action)
            is CameraAction.Action.CommonProgress -> onCommonProgress(action)
            is CameraAction.Action.GotoState -> onGotoState(action)
            is CameraAction.Action.AstroTrackingStateChanged -> onAstroTrackingStateChanged(action)
            is CameraAction.Action.ShootingStateNotify -> onShootingStateNotify(action)
            is CameraAction.Action.TimelapseProgressNotify -> onTimelapseProgressNotify(action)
            is CameraAction.Action.FeatureParamsNotify -> onFeatureParamsNotify(action)
            is CameraAction.Action.WideCameraStateNotify -> onWideCameraStateNotify(action)
            is CameraAction.Action.MultiTargetTrackingResult -> onMultiTargetTrackingResult(action)
            is CameraAction.Action.TrackResult -> onTrackResult(action)
            is CameraAction.Action.AstroTrackingStatus -> onAstroTrackingStatus(action)
            is CameraAction.Action.AckReceived -> onAckReceived(action)
            is CameraAction.Action.SentryModeChanged -> onSentryModeChanged(action)
            is CameraAction.Action.FocusPositionNotify -> onFocusPositionNotify(action)
            is CameraAction.Action.EqSolvingState -> onEqSolvingState(action)
            is CameraAction.Action.CameraParamsNotify -> onCameraParamsNotify(action)
            is CameraAction.Action.TrackingProgressNotify -> onTrackingProgressNotify(action)
            is CameraAction.Action.StartTimedShootResult -> onStartTimedShootResult(action)
            is CameraAction.Action.InfinityPosResult -> handleInfinityPosResult(action)
            else -> {}
        }
    }

    /**
     * These accessors return the field objects themselves. A value posted to a field reaches every
     * observer that got the object through its accessor.
     */
    fun getModeLiveData2(): MediatorLiveData<Any?> = cameraMediator

    fun getTargetLiveData(): MutableLiveData<Any?> = sessionStatus

    fun getSessionMediator(): MediatorLiveData<Any?> = eqDoneLive

    fun getStatusLiveData(): MutableLiveData<Any?> = overheatState

    fun getSettingsLiveData(): MutableLiveData<Any?> = deleteState

    fun getCameraMediator(): MutableLiveData<Any?> = guideFlagResult

    override fun onControlState(state: ControlState) {
    }


    /**
     * Both controllers and the repository are lateinit, so they must be assigned before this runs,
     * or the first access throws UninitializedPropertyAccessException. The listener is attached to
     * each controller before either camera is opened, so control callbacks raised while opening
     * already reach this view model.
     */
    override fun init() {
        cameraController.setOnControlListener(this)
        secondCameraController.setOnControlListener(this)
        openTeleCamera()
        openWideCamera()
        loadDeviceConfig()
        registerObservers()
        requestSystemWorkingState()
        syncDeviceState()
    }

    /**
     * Only the secondary controller is stopped. cameraController keeps running.
     */
    fun stopSecondaryCamera() {
        secondCameraController.stop()
    }

    fun requestGoToDso(ra: Double, dec: Double, targetName: String) {
        // The request carries the formatted name. The raw name appears only in the log line below.
        val realName = targetName.removeRoundParentheses()
        AppLog.log(logTag, "发送开始GOTO深空天体请求 ra:$ra, dec:$dec, targetName:$targetName, formattedName: $realName")
        val req = WsStartGoToDSOReq(ra, dec, realName)
        // If no client instance exists, the request is dropped silently and the caller gets no
        // error.
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    /**
     * The index is forwarded unchecked, so any range rule is left to the receiving side.
     */
    fun requestSwitchFrameRate(index: Int) {
        AppLog.log(logTag, "发送切换帧率请求：$index")
        val req = WsSwitchFrameRateReq(index)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }
    fun requestStartCalibration(lon: Double, lat: Double) {
        AppLog.log(logTag, "发送开始天文校正请求 lon: $lon, lat: $lat")
        // The control type is switched to Normal before sending, and stays switched even if the
        // send below is dropped.
        setControlType(ControlType.Normal)
        val req = WsStartCalibrationReq(lon, lat)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    fun onDarkFrameCountResponse(action: CameraAction.Action.DarkFrameCountResponse) {
        AppLog.log(logTag, "收到查询已拍暗场接口返回")
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                val value = result.value
                AppLog.log(logTag, "收到查询已拍暗场成功： value: $value")
                // The dark-frame count is published on areaFocusResult, so observers of that field
                // receive it. A failure posts nothing, and observers keep the previous value.
                areaFocusResult.postValue(value)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.log(logTag, "收到查询已拍暗场 error: $error")
                if (error is WsRespError.FailedWithCode) {
                    AppLog.log(logTag, "收到查询已拍暗场 error code: ${error.code}")
                }
            }
        }
    }

    fun onDeleteDarkFramesResponse(action: CameraAction.Action.DeleteDarkFramesResponse) {
        AppLog.log(logTag, "收到删除暗场列表接口返回")
        // The list is refreshed before the result is examined, so it is reloaded after a failed
        // delete as well as a successful one.
        refreshDarkFrameList()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                val value = result.value
                AppLog.log(logTag, "收到删除暗场列表成功： value: $value")
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.log(logTag, "收到删除暗场列表 error: $error")
                if (error is WsRespError.FailedWithCode) {
                    AppLog.log(logTag, "收到删除暗场列表 error code: ${error.code}")
                }
            }
        }
    }

    companion object
}
