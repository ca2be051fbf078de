package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.CameraParamType
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureRawLiveProgressCountType
import com.belrorel.dwarflab.data.bean.camera.CaptureRawLiveStackingProgress
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.ControlType
import com.belrorel.dwarflab.data.bean.camera.FeatureParam
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.camera.ParamCurrentInfo
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsGetAllParamsReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopCaptureRawLiveStackingReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopEQSolving
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.AppStrings
import unnamed.CameraController
import unnamed.CameraSessionHolder
import unnamed.WsClient
import unnamed.WsMessage
import unnamed.WsResult
import unnamed.AppLog
/**
 * Turns device notifications and command replies into LiveData for the photography screen. Updates
 * use postValue, so the handlers can run on a non-main thread.
 */
class PhotographyViewModel : BaseViewModel(), WifiCameraController.OnControlListener {

    private val logTag = "PhotographyViewModel"

    private var isWideCameraReady = false
    private var isWideParamsRequired = false
    var hasPendingStop = false
    var isLoading = false

    lateinit var cameraController: WifiCameraController
    lateinit var controlListener: CameraSessionHolder
    lateinit var controller: CameraController
    lateinit var controlType: ControlType

    val cameraTypeLive = MutableLiveData<CameraType>()
    lateinit var infinityPosition: MutableLiveData<Any>
    val cameraMediator = MediatorLiveData<Any>()
    lateinit var areaFocusResult: MutableLiveData<Any>
    lateinit var autoExposureState: MutableLiveData<Any>
    val modeSwitchState = MediatorLiveData<Boolean>()
    val bufferStatus = MediatorLiveData<Any>()
    val panoramaEnabled = MediatorLiveData<Boolean>()
    val mosaicDone = MediatorLiveData<Boolean>()
    lateinit var telePanoramaProgress: MutableLiveData<Any?>

    /**
     * 含有状态通知的通用事件
     */
    val statusEvent = NonStickyLiveData<PhotographyStatus>()
    val stackingProgress = MutableLiveData<CaptureRawLiveStackingProgress>()
    val stackingProgressShowing = MediatorLiveData<Boolean>()
    val calibrating = MediatorLiveData<Boolean>()
    val exposureLive = MediatorLiveData<Any>()
    val countLive = MediatorLiveData<String>()
    lateinit var astroCalibrationLive: MediatorLiveData<Any>
    lateinit var dualCameraLink: NonStickyLiveData<Boolean>
    lateinit var captureResetEvent: MutableLiveData<Boolean>
    lateinit var uiStateFlow: MutableStateFlow<Any>

    companion object {}

    /**
     * One-shot statuses delivered through statusEvent for the screen to react to.
     */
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

    fun onAstroMosaicProgress(action: WsMessage.Action.AstroMosaicProgress) {
        val result = action.result
        AppLog.d(logTag, "\u6536\u5230\u5929\u6587\u9a6c\u8d5b\u514b\u62cd\u6444\u8fdb\u5ea6\u901a\u77e5")
        when (result) {
            is WsResult.Success -> {
                AppLog.d(logTag, "\u5929\u6587\u9a6c\u8d5b\u514b\u62cd\u6444\u8fdb\u5ea6: " + result.data)
                val stacking: NotifyProto.ProgressCaptureRawLiveStacking = result.data
                val type = CameraType.Tele
                // Gear names are always looked up in the Tele tables, whatever cameraTypeLive
                // holds.
                val expName = CameraParamCenter.instance.getGearName(type, CameraParamType.Shutter, stacking.expIndex)
                val gainName = CameraParamCenter.instance.getGearName(type, CameraParamType.Gain, stacking.gainIndex)
                // The first notification creates the progress object with current and stacked set
                // to 0. Later notifications overwrite only the counts named by updateCountType.
                // For example, a Current update with currentCount 5 leaves stacked at its previous
                // value.
                var progress = stackingProgress.value
                // 尚无进度数据时新建
                if (progress == null) {
                    progress = CaptureRawLiveStackingProgress(
                        expName, gainName, stacking.targetName, stacking.totalCount, 0, 0
                    )
                }
                // If the count type is not Current, Stacked or All, no count changes. Exposure,
                // gain, total and target name below are still refreshed on every notification.
                val countType = CaptureRawLiveProgressCountType.getType(stacking.updateCountType)
                if (countType == CaptureRawLiveProgressCountType.Current) {
                    progress.current = stacking.currentCount
                } else if (countType == CaptureRawLiveProgressCountType.Stacked) {
                    progress.stacked = stacking.stackedCount
                } else if (countType == CaptureRawLiveProgressCountType.All) {
                    progress.current = stacking.currentCount
                    progress.stacked = stacking.stackedCount
                }
                progress.exp = expName
                progress.gain = gainName
                progress.total = stacking.totalCount
                progress.targetName = stacking.targetName
                // The showing flag is posted before the progress value on every successful
                // notification.
                stackingProgressShowing.postValue(true)
                stackingProgress.postValue(progress)
                // A scaled mosaic field of view is replaced with a default MosaicFovInfo once
                // stacking progress arrives. A null or unscaled value is left as it is.
                val fovInfo: MosaicFovInfo? = MotionMotorManager.mosaicFovInfoLive().value
                if (fovInfo != null && fovInfo.isScaled) {
                    MotionMotorManager.mosaicFovInfoLive().postValue(MosaicFovInfo())
                }
            }

            is WsResult.Failure -> {
                // Failures are only unwrapped here. No UI state changes.
                val error: WsRespError = result.error
            }
        }
    }

    fun onTeleStartBurstResp(action: WsMessage.Action.TeleStartBurstResp) {
        AppLog.d(logTag, "\u6536\u5230\u957f\u7126\u5f00\u59cb\u8fde\u62cd\u63a5\u53e3\u8fd4\u56de")
        when (val result = action.result) {
            is WsResult.Success -> {
                val isSuccess: Boolean = result.data
                AppLog.d(logTag, "\u957f\u7126\u5f00\u59cb\u8fde\u62cd\u6210\u529f\uff1a" + isSuccess)
            }

            is WsResult.Failure -> {
                val error = result.error
                AppLog.d(logTag, "\u957f\u7126\u5f00\u59cb\u8fde\u62cd\u5931\u8d25\uff1a" + error)
                // Only coded and unknown-code failures give feedback. A missing SD card and a
                // failed camera open go through statusEvent. The other mapped codes show an error
                // message. Unmapped codes stay silent.
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.CODE_CAMERA_TELE_CLOSED -> showError(AppStrings.errorcode_8)
                        WsRespCode.WS_SDCARD_NOT_EXIST -> statusEvent.postValue(PhotographyStatus.NoSDCard)
                        WsRespCode.WS_SDCARD_FULL_ERROR -> showError(AppStrings.errorcode_88)
                        WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                        WsRespCode.WS_SDCARD_WRITE_ERROR -> showError(AppStrings.errorcode_7)
                        else -> {}
                    }
                } else if (error is WsRespError.FailedWithUnknownCode) {
                    showError(AppStrings.action_19)
                }
            }
        }
    }

    fun stopRawLiveStacking() {
        AppLog.log(logTag, "\u53d1\u9001\u505c\u6b62\u5929\u6587\u53e0\u56fe\u8bf7\u6c42")
        // This throws if cameraTypeLive has never been given a value.
        val type = cameraTypeLive.value!!
        val req = WsStopCaptureRawLiveStackingReq(type)
        // If there is no client instance, the request is dropped without any feedback.
        WsClient.getInstance()?.send(req.wsPacketByteString)
    }

    fun stopRawDarkCapture() {
        val deviceType = App.getInstance().deviceTypeLive().value
        // Only device type 1 takes the separate stop path. A null or any other type uses the
        // default path.
        if (deviceType == null || deviceType != 1) {
            stopRawDarkCaptureDefault()
            return
        }
        stopRawDarkCaptureForTypeOne()
    }

    /**
     * 两个条件同时满足时才请求广角相机的全部参数
     */
    fun requestAllWideParams() {
        // Both flags must be true, or nothing is sent. The method has to be called again once the
        // missing condition holds.
        if (isWideCameraReady && isWideParamsRequired) {
            AppLog.log(logTag, "\u53d1\u9001\u83b7\u53d6\u6240\u6709\u5e7f\u89d2\u76f8\u673a\u53c2\u6570\u8bf7\u6c42")
            val req = WsGetAllParamsReq(CameraType.Wide)
            WsClient.getInstance()?.send(req.wsPacketByteString)
        }
    }

    fun onTelePanoramaProgress(action: WsMessage.Action.TelePanoramaProgress) {
        val result = action.result
        AppLog.d(logTag, "\u6536\u5230\u957f\u7126\u5168\u666f\u8fdb\u5ea6\u901a\u77e5")
        when (result) {
            is WsResult.Success -> {
                AppLog.d(logTag, "\u957f\u7126\u5168\u666f\u8fdb\u5ea6: " + result.data)
                // Every successful panorama notification sets panoramaEnabled to true again.
                panoramaEnabled.postValue(true)
                telePanoramaProgress.postValue(result.data)
            }

            is WsResult.Failure -> {
                val error = result.error
                AppLog.d(logTag, "\u957f\u7126\u5168\u666f\u8fdb\u5ea6\u5931\u8d25: " + error)
            }
        }
    }

    fun onTeleStartRecordResp(action: WsMessage.Action.TeleStartRecordResp) {
        AppLog.d(logTag, "\u6536\u5230\u957f\u7126\u5f00\u59cb\u5f55\u50cf\u63a5\u53e3\u8fd4\u56de")
        when (val result = action.result) {
            is WsResult.Success -> {
                val isSuccess: Boolean = result.data
                AppLog.d(logTag, "\u957f\u7126\u5f00\u59cb\u5f55\u50cf\u6210\u529f\uff1a" + isSuccess)
            }

            is WsResult.Failure -> {
                val error = result.error
                AppLog.d(logTag, "\u957f\u7126\u5f00\u59cb\u5f55\u50cf\u5931\u8d25\uff1a" + error)
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.CODE_CAMERA_TELE_CLOSED -> showError(AppStrings.errorcode_8)
                        WsRespCode.WS_SDCARD_NOT_EXIST -> statusEvent.postValue(PhotographyStatus.NoSDCard)
                        WsRespCode.WS_SDCARD_FULL_ERROR -> showError(AppStrings.errorcode_88)
                        WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                        WsRespCode.WS_SDCARD_WRITE_ERROR -> showError(AppStrings.errorcode_7)
                        // Recording start also maps the exposure-too-long code, which the burst
                        // handlers do not.
                        WsRespCode.CODE_CAMERA_TELE_EXP_TOO_LONG -> showError(AppStrings.errorcode_91)
                        else -> {}
                    }
                } else if (error is WsRespError.FailedWithUnknownCode) {
                    showError(AppStrings.action_19)
                }
            }
        }
    }

    fun stopEqSolving() {
        // Sent only if a client instance exists. There is no reply handling here.
        AppLog.d(logTag, "\u53d1\u9001\u505c\u6b62EQ\u6821\u9a8c")
        val solving = WsStopEQSolving()
        WsClient.getInstance()?.send(solving.wsPacketByteString)
    }

    fun resetCaptureState() {
        // The panel is hidden, the camera is set to Tele and the control type to Normal before the
        // reset event is posted.
        setPanelVisible(false)
        switchCameraType(CameraType.Tele)
        updateControlType(ControlType.Normal)
        captureResetEvent.postValue(true)
    }

    fun onAstroCalibrationState(action: WsMessage.Action.AstroCalibrationNotify) {
        val result = action.result
        AppLog.d(logTag, "\u6536\u5230\u5929\u6587\u6821\u51c6\u72b6\u6001\u901a\u77e5")
        when (result) {
            is WsResult.Success -> {
                AppLog.d(logTag, "\u5929\u6587\u6821\u51c6\u72b6\u6001: " + result.data)
                val state: NotifyProto.AstroState? = result.data.state
                when (state) {
                    NotifyProto.AstroState.ASTRO_STATE_IDLE,
                    NotifyProto.AstroState.ASTRO_STATE_STOPPING -> dismissLoading()

                    // Only STOPPED clears the plate-solving count back to 0. IDLE and STOPPING
                    // just dismiss loading.
                    NotifyProto.AstroState.ASTRO_STATE_STOPPED -> {
                        dismissLoading()
                        updatePlateSolvingTimes(0)
                    }

                    // The count shown while solving is the one reported by the device.
                    NotifyProto.AstroState.ASTRO_STATE_PLATE_SOLVING -> updatePlateSolvingTimes(result.data.plateSolvingTimes)
                    NotifyProto.AstroState.ASTRO_STATE_RUNNING -> handleAstroRunning()
                    else -> {}
                }
            }

            is WsResult.Failure -> {}
        }
    }

    fun onTeleRecordStateResp(action: WsMessage.Action.TeleRecordStateResp) {
        AppLog.d(logTag, "\u6536\u5230\u957f\u7126\u5f00\u59cb\u5f55\u50cf\u63a5\u53e3\u8fd4\u56de")
        // Loading is dismissed before the result is inspected, so it closes on both success and
        // failure.
        dismissLoading()
        when (val result = action.result) {
            is WsResult.Success -> {
                val isSuccess: Boolean = result.data
                AppLog.d(logTag, "\u957f\u7126\u5f00\u59cb\u5f55\u50cf\u6210\u529f\uff1a" + isSuccess)
            }

            is WsResult.Failure -> {
                val error = result.error
                AppLog.d(logTag, "\u957f\u7126\u5f00\u59cb\u5f55\u50cf\u5931\u8d25\uff1a" + error)
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.CODE_CAMERA_TELE_CLOSED -> showError(AppStrings.errorcode_8)
                        WsRespCode.WS_SDCARD_NOT_EXIST -> statusEvent.postValue(PhotographyStatus.NoSDCard)
                        WsRespCode.WS_SDCARD_FULL_ERROR -> showError(AppStrings.errorcode_88)
                        WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                        WsRespCode.WS_SDCARD_WRITE_ERROR -> showError(AppStrings.errorcode_7)
                        else -> {}
                    }
                } else if (error is WsRespError.FailedWithUnknownCode) {
                    showError(AppStrings.action_19)
                }
            }
        }
    }

    fun stopController() {
        controller.stop()
    }

    fun reset() {
        val status: MotionMotorState? = MotionMotorManager.motionMotorStateLive().value
        // While astro tracking is active, the capture state is not reset, and dualCameraLink is
        // posted instead. A null motor state lets the reset go ahead.
        if (status != null && status.isAstroTracking) {
            dualCameraLink.postValue(true)
            return
        }
        resetCaptureState()
    }

    fun onAstroGotoState(action: WsMessage.Action.AstroGotoNotify) {
        val result = action.result
        AppLog.d(logTag, "\u6536\u5230\u5929\u6587GOTO\u72b6\u6001\u901a\u77e5")
        when (result) {
            is WsResult.Success -> {
                AppLog.d(logTag, "\u5929\u6587GOTO\u72b6\u6001: " + result.data)
                val state: NotifyProto.AstroState? = result.data.state
                when (state) {
                    // GOTO notifications react only to IDLE, STOPPING and RUNNING. Any other state
                    // is ignored.
                    NotifyProto.AstroState.ASTRO_STATE_IDLE -> dismissLoading()
                    NotifyProto.AstroState.ASTRO_STATE_STOPPING -> dismissLoading()
                    NotifyProto.AstroState.ASTRO_STATE_RUNNING -> handleAstroRunning()
                    else -> {}
                }
            }

            is WsResult.Failure -> {}
        }
    }

    fun onTeleStopBurstResp(action: WsMessage.Action.TeleStopBurstResp) {
        AppLog.d(logTag, "\u6536\u5230\u957f\u7126\u505c\u6b62\u8fde\u62cd\u63a5\u53e3\u8fd4\u56de")
        when (val result = action.result) {
            is WsResult.Success -> {
                val isSuccess: Boolean = result.data
                AppLog.d(logTag, "\u957f\u7126\u505c\u6b62\u8fde\u62cd\u6210\u529f\uff1a" + isSuccess)
            }

            is WsResult.Failure -> {
                val error = result.error
                AppLog.d(logTag, "\u957f\u7126\u505c\u6b62\u8fde\u62cd\u5931\u8d25\uff1a" + error)
                if (error is WsRespError.FailedWithCode) {
                    // Stopping a burst maps only the tele-closed code. Every other code is
                    // ignored.
                    when (error.code) {
                        WsRespCode.CODE_CAMERA_TELE_CLOSED -> showError(AppStrings.errorcode_8)
                        else -> {}
                    }
                } else if (error is WsRespError.FailedWithUnknownCode) {
                    showError(AppStrings.action_19)
                }
            }
        }
    }

    fun switchMainCamera(isTeleMain: Boolean) {
        // The main camera and the main stream are always switched together with the same flag.
        setTeleMainCamera(isTeleMain)
        setTeleMainStream(isTeleMain)
    }

    fun releaseSession() {
        controlListener.release()
    }

    fun finishCapture() {
        // The capture action is cleared before the capture state is touched.
        updateCaptureAction(0)
        // During a dark-frame capture the dark capture is stopped instead of setting the state to
        // None here.
        if (CameraStateManager.captureStateLive().value == CaptureState.RawDarkTaking) {
            stopRawDarkCapture()
        } else {
            updateCaptureState(CaptureState.None)
        }
        val deviceType = App.getInstance().deviceTypeLive().value
        // 值不为1时，将天文拍摄张数参数恢复为999并下发
        if (deviceType == null || deviceType != 1) {
            // If the parameter or its current info is null, the 999 is not written. The common
            // parameter below is still sent if it exists.
            val astroCountParam: FeatureParam? = CameraParamCenter.instance.astroCountParam
            if (astroCountParam != null) {
                val currentInfo: ParamCurrentInfo? = astroCountParam.currentInfo
                if (currentInfo != null) {
                    currentInfo.continueValue = 999.0
                }
            }
            // The same astro count parameter is read again here. Only its common parameter is
            // passed to setFeatureParam.
            val countParam: FeatureParam? = CameraParamCenter.instance.astroCountParam
            if (countParam != null) {
                val commonParam: BaseProto.CommonParam? = countParam.commonParam
                if (commonParam != null) {
                    setFeatureParam(commonParam)
                }
            }
        }
    }
}
