package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.ControlType
import com.belrorel.dwarflab.data.bean.camera.ModeFeature
import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion
import com.belrorel.dwarflab.data.bean.capture.SentryObjectType
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsAstroAutoFocusReq
import com.belrorel.dwarflab.data.bean.ws.request.WsNormalAutoFocusReq
import com.belrorel.dwarflab.data.bean.ws.request.WsPhotoReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartGoToSolarSystemReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartSentryModeReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSwitchResolutionReq
import com.belrorel.dwarflab.proto.FocusProto
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.starmap.removeRoundParentheses
import unnamed.ErrorCodes
import unnamed.CameraAction
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.ResultWrapper
import unnamed.DataPair
import unnamed.AppLog
/**
 * Camera commands go out through MyWsManager.getInstance()?.sendBytes, so when no client exists the request
 * is dropped without any state change or message. Replies come back through the on...Result
 * handlers as CameraAction.Response values.
 */
class PhotographyViewModel : BaseViewModel(), WifiCameraController.OnControlListener {

    val logTag: String
    val cameraType: MutableLiveData<CameraType?>
    val showEvent: MutableLiveData<Boolean?>
    var filterSelection: MutableLiveData<Boolean?>
    var camModeEvent2: MutableLiveData<Any?>
    var camModeEvent: MutableLiveData<Any?>
    val burstResult: MediatorLiveData<Any?>
    val autoCaptureProgress: MediatorLiveData<Any?>
    val statusEvent: NonStickyLiveData<PhotographyStatus?>
    val loadingState: MediatorLiveData<LoadingState?>
    val tipDialogEvent: MutableLiveData<Any?>
    val albumMediaList: MutableLiveData<Any?>
    val timeLapseProgress: MediatorLiveData<Any?>
    val cancelTimeLapseResult: MediatorLiveData<Any?>
    val linkedShootingStatus: MediatorLiveData<Any?>
    val linkedShootingConfig: MediatorLiveData<Any?>
    val sensorFeedback: MediatorLiveData<Any?>
    var jump2Album: NonStickyLiveData<Any?>
    var phd2StatusEvent: MutableLiveData<Any?>
    var cameraModelEvent: MutableLiveData<Any?>
    val infinityFocusPos: MutableLiveData<Int?>
    val focusMessage: MutableLiveData<Int?>
    val phd2Running: MediatorLiveData<Any?>
    var phd2FrameEvent: MediatorLiveData<Any?>
    var currentIndex: Int

    companion object {}

    enum class LoadingState {
        Hide,
        Loading,
        SwitchLoading,
        CommonLoading
    }

    enum class PhotographyStatus {
        None,
        CalibrationProcessingFailed, CalibrationSuccess, GOTOSuccess,
        AIEnhanceSuccess,
        DownloadingCurvedImage, DownloadCurvedImageSuccess, DownloadCurvedImageFailed,
        SentryIdle, UFOSentryIdle, NoSDCard, OpenCameraFailed, NotEnoughStorage,
        DayUFOAutoUnavailable, OverExposure, ExpTooLong, MosaicNeedGoToDSO,
        MosaicNeedEQ, StarTooFew, DarkFieldSuccess, SwitchFailed
    }

    fun onSetUserInfinityPosResult(action: CameraAction.Response.SetUserInfinityPosResult) {
        val result = action.result
        AppLog.log(logTag, "\u6536\u5230\u8bbe\u7f6e\u7528\u6237\u65e0\u7a77\u8fdc\u7126\u9762\u4f4d\u7f6e\u54cd\u5e94")
        when (result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "\u7528\u6237\u8bbe\u7f6e\u65e0\u7a77\u8fdc\u7126\u9762\u4f4d\u7f6e: " + result.data)
                focusMessage.postValue(ErrorCodes.camera_astro_113)
                // The cast requires the success payload to be FocusProto.ResUserInfinityPos; any
                // other payload type throws ClassCastException here. The message is posted before
                // the position, so both observers fire on the same main-thread pass.
                infinityFocusPos.postValue((result.data as FocusProto.ResUserInfinityPos).pos)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.log(logTag, "\u6536\u5230\u8bbe\u7f6e\u7528\u6237\u65e0\u7a77\u8fdc\u7126\u9762\u4f4d\u7f6e\u54cd\u5e94\u5931\u8d25\uff1a" + error)
                // Only the two focus codes below produce a message. Other codes and errors that
                // are not FailedWithCode are only logged.
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.CODE_FOCUS_INFINITY_POS_ERROR -> focusMessage.postValue(ErrorCodes.errorcode_108)
                        WsRespCode.CODE_FOCUS_GET_NOW_POS_FAILED -> focusMessage.postValue(ErrorCodes.errorcode_109)
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * postValue can be called from any thread. If it is called several times before the main
     * thread runs, observers see only the last value, so a Hide can overwrite a loading state
     * posted just before it.
     */
    fun hideLoading() {
        loadingState.postValue(LoadingState.Hide)
    }

    fun startGoToSolarSystem(index: Int, lon: Double, lat: Double, targetName: String) {
        // The name sent in the request has round parentheses removed, while the log keeps both the
        // raw and the formatted name for comparison.
        val formattedName = removeRoundParentheses(targetName)
        AppLog.log(logTag, "\u53d1\u9001\u59cbGOTO\u592a\u9633\u7cfb\u5185\u661f\u4f53\u8bf7\u6c42 index:" + index + ",lon:" + lon +
                ", lat: " + lat + ", targetName:" + targetName + ", formattedName: " + formattedName)
        val request = WsStartGoToSolarSystemReq(index, lon, lat, formattedName)
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    fun switchResolution(index: Int) {
        AppLog.log(logTag, "\u53d1\u9001\u5207\u6362\u5206\u8fa8\u7387\u8bf7\u6c42\uff1a" + index)
        val request = WsSwitchResolutionReq(index)
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    fun onDelWideDarkListResult(action: CameraAction.Response.DelWideDarkListResult) {
        AppLog.log(logTag, "\u6536\u5230\u5220\u9664\u6697\u573a\u5217\u8868\u63a5\u53e3\u8fd4\u56de")
        // This runs before the result is inspected, so the deleted-list handling happens on
        // success and on failure alike. This handler does not hide the loading state.
        onDarkListDeleted()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "\u6536\u5230\u5220\u9664\u5e7f\u89d2\u6697\u573a\u5217\u8868\u6210\u529f\uff1a value: " + result.data)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.log(logTag, "\u6536\u5230\u5220\u9664\u5e7f\u89d2\u6697\u573a\u5217\u8868 error: " + error)
                if (error is WsRespError.FailedWithCode) {
                    AppLog.log(logTag, "\u6536\u5230\u5220\u9664\u5e7f\u89d2\u6697\u573a\u5217\u8868 error code: " + error.code)
                }
            }
        }
    }

    fun onStartAiEnhanceResult(action: CameraAction.Response.StartAiEnhanceResult) {
        AppLog.log(logTag, "\u6536\u5230\u5f00\u59cb\u53e0\u56feAI Enhance\u63a5\u53e3\u8fd4\u56de")
        // Loading is hidden before branching, so it clears whichever way the reply goes. A failure
        // here is only logged, and no message reaches the user.
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "\u5f00\u59cb\u53e0\u56feAI Enhance\u6210\u529f: " + result.data)
                statusEvent.postValue(PhotographyStatus.AIEnhanceSuccess)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.log(logTag, "\u5f00\u59cb\u53e0\u56feAI Enhance\u5931\u8d25: " + error)
                if (error is WsRespError.FailedWithCode) {
                    error.code
                }
            }
        }
    }

    fun startSentryMode() {
        // The control type is reset to Normal before anything else, on both the tele and the wide
        // path.
        setControlType(ControlType.Normal)
        if (cameraType.value == CameraType.Tele) {
            val protocolVersion: ProtocolVersion? = App.instance.protocolVersion.value
            var isUFO = false
            // UFO is chosen only when the protocol version is known, supports UFO, and the mode
            // feature is UFO. If the version is still null or any check fails, BIRD is sent.
            if (protocolVersion != null && protocolVersion.isSupportUFO() &&
                App.instance.modeFeature.value == ModeFeature.UFO
            ) {
                isUFO = true
            }
            AppLog.log(logTag, "\u53d1\u9001\u5f00\u59cb\u54e8\u5175\u6a21\u5f0f\u8bf7\u6c42,isUFO: " + isUFO)
            val request = WsStartSentryModeReq(if (isUFO) SentryObjectType.UFO else SentryObjectType.BIRD)
            MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
            return
        }
        // Sentry mode is only available on the tele camera
        AppLog.log(logTag, "\u5e7f\u89d2\u4e0d\u652f\u6301\u54e8\u5175\u6a21\u5f0f")
        // No request is sent on this path. The UI is switched to AutoCapture instead, with true as
        // the flag.
        camModeEvent.postValue(DataPair(CamModeType.AutoCapture, true))
    }

    fun takePhoto() {
        AppLog.log(logTag, "\u53d1\u9001\u62cd\u7167\u8bf7\u6c42")
        setControlType(ControlType.Normal)
        // cameraType must already be set when this is called; a null value throws here before any
        // request is built.
        val type = cameraType.value!!
        val request = WsPhotoReq(type)
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    fun onDualCameraLinkageResult(action: CameraAction.Response.DualCameraLinkageResult) {
        AppLog.log(logTag, "\u6536\u5230\u53cc\u6444\u8054\u52a8\u63a5\u53e3\u8fd4\u56de")
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "\u53cc\u6444\u8054\u52a8\u6210\u529f: " + result.data)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.log(logTag, "\u53cc\u6444\u8054\u52a8\u5931\u8d25: " + error)
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        // Only these two codes are shown to the user. This handler leaves the
                        // loading state untouched.
                        WsRespCode.WS_PARSE_PROTOBUF_ERROR -> showMessage(ErrorCodes.errorcode_1)
                        WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT -> showMessage(ErrorCodes.errorcode_30)
                        else -> {}
                    }
                }
            }
        }
    }

    fun onStartCalibrationResult(action: CameraAction.Response.StartCalibrationResult) {
        AppLog.log(logTag, "\u6536\u5230\u5f00\u59cb\u5929\u6587\u6821\u51c6\u63a5\u53e3\u8fd4\u56de ")
        // Loading is cleared before branching, so a failure that maps to no message still
        // dismisses the spinner.
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "\u5f00\u59cb\u5929\u6587\u6821\u6b63\u6210\u529f: " + result.data)
                statusEvent.postValue(PhotographyStatus.CalibrationSuccess)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.log(logTag, "\u5f00\u59cb\u5929\u6587\u6821\u51c6\u5931\u8d25: " + error)
                if (error is WsRespError.FailedWithCode) {
                    AppLog.log(logTag, "\u5f00\u59cb\u5929\u51c6\u6821\u6b63\u5931\u8d25\uff0c\u5df2\u77e5\u9519\u8bef\u7801: " + error)
                    when (error.code) {
                        WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> showMessage(ErrorCodes.errorcode_87)
                        WsRespCode.CODE_ASTRO_CALIBRATION_FAILED ->
                            tipDialogEvent.postValue(DataPair(ErrorCodes.camera_astro_124, ErrorCodes.camera_astro_109))
                        WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING -> showMessage(ErrorCodes.errorcode_20)
                        else -> {}
                    }
                }
            }
        }
    }

    fun startAutoFocus() {
        // Astro mode uses the astro auto focus, every other mode the normal one
        if (App.instance.camMode.value == CamModeType.Astro) {
            AppLog.log(logTag, "\u53d1\u9001\u5f00\u59cb\u5929\u6587\u81ea\u52a8\u5bf9\u7126\u8bf7\u6c42")
            val request = WsAstroAutoFocusReq()
            MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
        } else {
            AppLog.log(logTag, "\u53d1\u9001\u5f00\u59cb\u666e\u901a\u81ea\u52a8\u5bf9\u7126\u8bf7\u6c42")
            val request = WsNormalAutoFocusReq(WsNormalAutoFocusReq.AutoFocusMode.Normal)
            MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
        }
    }

    fun showFilterSelection() {
        filterSelection.postValue(true)
    }

    fun onQuickStopStackResult(action: CameraAction.Response.QuickStopStackResult) {
        AppLog.log(logTag, "\u6536\u5230\u5feb\u901f\u505c\u6b62\u53e0\u56fe\u63a5\u53e3\u8fd4\u56de")
        // Loading is hidden on both outcomes; success and failure are otherwise only logged.
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "\u5feb\u901f\u505c\u6b62\u53e0\u56fe\u6210\u529f\uff1a" + result.data)
            }
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "\u5feb\u901f\u505c\u6b62\u53e0\u56fe\u5931\u8d25\uff1a" + result.error)
            }
        }
    }

    fun onStartDarkShootResult(action: CameraAction.Response.StartDarkShootResult) {
        AppLog.log(logTag, "\u6536\u5230\u5f00\u59cb\u62cd\u6444\u6697\u573a\u63a5\u53e3\u8fd4\u56de")
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "\u5f00\u59cb\u62cd\u6444\u6697\u573a\u6210\u529f: " + result.data)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.log(logTag, "\u5f00\u59cb\u62cd\u6444\u6697\u573a\u5931\u8d25: " + error)
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        // A missing SD card goes through statusEvent rather than showMessage, so
                        // the screen can react to it as a state. The storage, write and busy codes
                        // are plain messages.
                        WsRespCode.WS_SDCARD_NOT_EXIST -> statusEvent.postValue(PhotographyStatus.NoSDCard)
                        WsRespCode.WS_SDCARD_FULL_ERROR -> showMessage(ErrorCodes.errorcode_88)
                        WsRespCode.WS_SDCARD_WRITE_ERROR -> showMessage(ErrorCodes.errorcode_7)
                        WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY -> showMessage(ErrorCodes.errorcode_14)
                        WsRespCode.WS_PARSE_PROTOBUF_ERROR -> showMessage(ErrorCodes.errorcode_1)
                        // Both the tele-busy and the astro-busy code map to errorcode_14.
                        WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> showMessage(ErrorCodes.errorcode_14)
                        else -> {}
                    }
                }
            }
        }
    }

    fun setShow(show: Boolean) {
        showEvent.postValue(show)
    }

    fun onQuickStopWideStackResult(action: CameraAction.Response.QuickStopWideStackResult) {
        AppLog.log(logTag, "\u6536\u5230\u5feb\u901f\u505c\u6b62\u5e7f\u89d2\u53e0\u56fe\u63a5\u53e3\u8fd4\u56de")
        // Loading is hidden on both outcomes; success and failure are otherwise only logged.
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "\u5feb\u901f\u505c\u6b62\u5e7f\u89d2\u53e0\u56fe\u6210\u529f\uff1a" + result.data)
            }
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "\u5feb\u901f\u505c\u6b62\u5e7f\u89d2\u53e0\u56fe\u5931\u8d25\uff1a" + result.error)
            }
        }
    }

    /**
     * The error mapping matches onStartDarkShootResult code for code; a change to one mapping
     * needs the same change in the other.
     */
    fun onStartDarkShootWithParamsResult(action: CameraAction.Response.StartDarkShootWithParamsResult) {
        AppLog.log(logTag, "\u6536\u5230\u5f00\u59cb\u62cd\u6444\u6697\u573a\u63a5\u53e3\u8fd4\u56de")
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "\u5f00\u59cb\u62cd\u6444\u6307\u5b9a\u53c2\u6570\u6697\u573a\u6210\u529f: " + result.data)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.log(logTag, "\u5f00\u59cb\u62cd\u6444\u6307\u5b9a\u53c2\u6570\u6697\u573a\u5931\u8d25: " + error)
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.WS_SDCARD_NOT_EXIST -> statusEvent.postValue(PhotographyStatus.NoSDCard)
                        WsRespCode.WS_SDCARD_FULL_ERROR -> showMessage(ErrorCodes.errorcode_88)
                        WsRespCode.WS_SDCARD_WRITE_ERROR -> showMessage(ErrorCodes.errorcode_7)
                        WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY -> showMessage(ErrorCodes.errorcode_14)
                        WsRespCode.WS_PARSE_PROTOBUF_ERROR -> showMessage(ErrorCodes.errorcode_1)
                        WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> showMessage(ErrorCodes.errorcode_14)
                        else -> {}
                    }
                }
            }
        }
    }
}
