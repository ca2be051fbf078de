package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.CameraParamType
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.ParameterMode
import com.belrorel.dwarflab.data.bean.camera.ShutterGainPresetBean
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsGetAllFeatureParamsReq
import com.belrorel.dwarflab.data.bean.ws.request.WsGetAstroShootingTimeReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetRtspBitrateReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetUserInfinityPosReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSunOrMoonStopTrackReq
import com.belrorel.dwarflab.data.websocket.focusposition.FocusPositionWsHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import java.util.concurrent.ThreadPoolExecutor
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.AstroSettings
import unnamed.CameraAction
import unnamed.CameraConnectionState
import unnamed.CameraController
import unnamed.ErrorCodes
import unnamed.ResultWrapper
import unnamed.TrackResultConverter
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.AppLog
/**
 * Receives preview-start callbacks from the camera controllers. Every lateinit field must be
 * assigned before any handler or callback runs, or the access throws
 * UninitializedPropertyAccessException.
 */
class PhotographyViewModel : BaseViewModel(), WifiCameraController.OnControlListener {

    private lateinit var cameraController: WifiCameraController
    private lateinit var secondCameraController: WifiCameraController
    private lateinit var cameraStateSource: CameraConnectionState
    private lateinit var controller: CameraController

    private lateinit var logTag: String
    enum class PhotographyStatus {
        None,
        CalibrationProcessingFailed,
        CalibrationSuccess,
        GOTOSuccess,
        AIEnhanceSuccess,
        DownloadingCurvedImage, //正在下载弧场图
        DownloadCurvedImageSuccess, //下载弧场图成功
        DownloadCurvedImageFailed, //下载弧场图失败
        SentryIdle, //哨兵拍摄已停止
        UFOSentryIdle, //UFO哨兵拍摄已停止
        NoSDCard, //没有SD卡
        OpenCameraFailed, //打开相机失败
        NotEnoughStorage, //存储空间不足
        DayUFOAutoUnavailable, //日UFO自拍无法进行
        OverExposure, //过曝
        ExpTooLong, //曝光时间过长
        MosaicNeedGoToDSO, //需要Go To DSO
        MosaicNeedEQ, //需要EQ模式
        StarTooFew, //有效恒星过少
        DarkFieldSuccess, //暗场成功
        SwitchFailed, //切换失败
    }

    /**
     * State is pushed with postValue, so handlers may run on any thread. Several posts made before
     * the main thread runs can collapse into the last value.
     */
    private val captureReadyLive: MediatorLiveData<Any> = MediatorLiveData<Any>()
    private val captureProgress: MediatorLiveData<Any> = MediatorLiveData<Any>()
    private lateinit var captureStateFlow: MutableStateFlow<Any>
    private var boolFlagLiveData = MutableLiveData<Boolean>()
    private val dialogEvent = MediatorLiveData<LoadingState>()
    private val statusEvent = NonStickyLiveData<PhotographyStatus>()
    private val hintLive = MutableLiveData<Any>()
    //是否已收到长焦预览流开始通知
    var hasWideCamera: Boolean = false
    //是否已收到广角预览流开始通知
    var isBusy: Boolean = false
    private var formatState: MutableLiveData<Number> = MutableLiveData<Number>()
    private val bufferStatus = MediatorLiveData<Any>()
    private var bulbDuration = MediatorLiveData<Any>()
    private val focusLiveData = MutableLiveData<Any>()
    private val aiEnhanceProgressData = MutableLiveData<Any>()
    private val gridState = MediatorLiveData<Any>()
    private val calibrating = MediatorLiveData<Any>()
    private val aiEnhanceState2 = MutableLiveData<ShutterGainPresetBean>()
    private val ditherMediator = MediatorLiveData<Any>()
    private val accelState = MutableLiveData<Any>()
    private val focusAreaLive = MutableLiveData<Any>()
    private val aeLockState = MutableLiveData<Any>()
    private val frameCount = MutableLiveData<Any>()
    private val captureHintLive = MutableLiveData<Int>()
    private val cameraTypeLive = MutableLiveData<CameraType>()
    private var motionWideResult = MutableLiveData<Any>()
    private var focusMotionResult = MutableLiveData<Boolean>()
    private lateinit var executor : ThreadPoolExecutor

    companion object

    fun onTrackResult(action: CameraAction.Response.TrackResult) {
        val result = action.result
        AppLog.log(logTag, "收到跟踪结果通知")
        when(result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "跟踪结果: ${result.value}")
                // The `!!` throws if a Success carries a null value. A Failure result is ignored
                // here with no log and no UI update.
                hintLive.postValue(TrackResultConverter.convert(result.value!!))
            }
            is ResultWrapper.Failure -> {

            }
        }
    }

    val boolFlagLive : MutableLiveData<Boolean>
        get() = boolFlagLiveData

    val motionWideResultLive: MutableLiveData<Any>
        get() = motionWideResult

    val captureProgressLive: MediatorLiveData<Any>
        get() = captureProgress

    fun onWideStartTimelapseResult(action: CameraAction.Response.WideStartTimelapseResult) {
        AppLog.log(logTag, "收到广角开始延时摄影接口返回")
        // The loading dialog is hidden before the result is checked, so it closes on both success
        // and failure. The record, burst and photo handlers below never hide it.
        hideLoading()
        val result = action.result
        when(result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "广角开始延时摄影成功：${result.value}")
            }
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "广角开始延时摄影失败：${result.value}")
                when(result.value) {
                    is WsRespError.FailedWithCode -> {
                        when(result.value.code) {
                            // No SD card and wide open failure go out as one-shot status events.
                            // The other known codes show a message. Any unlisted code is dropped
                            // silently.
                            WsRespCode.WS_SDCARD_NOT_EXIST -> statusEvent.postValue(PhotographyStatus.NoSDCard)
                            WsRespCode.WS_SDCARD_FULL_ERROR -> showMessage(ErrorCodes.errorcode_88) //存储空间不足
                            WsRespCode.WS_SDCARD_WRITE_ERROR -> showMessage(ErrorCodes.errorcode_7) //存储写入错误
                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> showMessage(ErrorCodes.errorcode_8)//广角相机未打开
                            WsRespCode.CODE_CAMERA_WIDE_OPEN_FAILED -> statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                            else -> {}
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        showMessage(ErrorCodes.action_19) //操作失败
                    }
                }
            }
        }
    }

    fun syncRtspBitrate(tele: Boolean = false) {
        // This is a no-op unless focusMotionResult holds true, and a null value also skips it. The
        // request always targets the wide camera. Only the index changes: 1 when tele is true,
        // otherwise 0.
        if (focusMotionResult.value == true) {
            AppLog.log(logTag, "设置广角码率")
            // If no client instance exists, nothing is sent and no error is raised.
            MyWsManager.getInstance()?.sendBytes(
                WsSetRtspBitrateReq(
                    CameraType.Wide,
                    index = if (tele) 1 else 0
                ).wsPacketByteString
            )
        }
    }

    fun rotateCameraStep(clockwise: Boolean) {
        // The `!!` throws if formatState has never been set. The numeric format is passed on as a
        // Double, so an Int 2 becomes 2.0.
        val format = formatState.value!!
        cameraStateSource.rotate(clockwise, format.toDouble())
    }


    /**
     * 广角参数回显通知
     */
    fun onWideParamEchoResult(action: CameraAction.Response.WideParamEchoResult) {
        val result = action.result
        AppLog.log(logTag, "收到广角参数回显通知")
        when(result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "收到广角参数回显通知: ${result.value}")
                //更新广角全部推送的参数
                CameraParamCenter.getInstance().updateWideAllParams(result.value)
                // The preset index is re-synced only after a preset bean has been posted. While
                // aiEnhanceState2 is null, this step is skipped.
                aiEnhanceState2.value?.let {
                    syncPresetIndex(isTele = false)
                }
                // The wide parameter store is updated before readiness is signalled.
                notifyReady()
                // A fresh astro shooting time is requested only when at least one echoed parameter
                // maps to Shutter. Echoes of other parameters leave it unchanged. An empty list
                // never triggers it.
                if (result.value.any {
                        CameraParamType.getType(it.id) == CameraParamType.Shutter
                    }) {
                    requestAstroShootingTime(cameraType = CameraType.Wide)
                }
            }
            is ResultWrapper.Failure -> {

            }
        }
    }

    /**
     * 请求参数同步
     */
    fun requestAllFeatureParams() {
        MyWsManager.getInstance()?.sendBytes(WsGetAllFeatureParamsReq().wsPacketByteString)
    }

    /**
     * 发送当前焦面位置作为用户无穷远位置，未知时为 -1
     */
    fun sendUserInfinityPosition() {
        val position = FocusPositionWsHandle.focusPosition().value ?: -1
        AppLog.log(logTag, "发送设置用户无穷远焦面位置请求 pos:$position")
        val request = WsSetUserInfinityPosReq(position)
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    fun stopSunMoonTracking() {
        AppLog.log(logTag, "发送停止日月跟踪请求")
        val request = WsSunOrMoonStopTrackReq()
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    enum class LoadingState {
        Hide,
        Loading,
        SwitchLoading,
        CommonLoading
    }

    fun showLoadingDialog() {
        dialogEvent.postValue(LoadingState.Loading)
    }

    val aiEnhanceProgressLive: MutableLiveData<Any>
        get() = aiEnhanceProgressData

    val focusAreaLiveData: MutableLiveData<Any>
        get() = focusAreaLive

    val captureStateFlowSource: MutableStateFlow<Any>
        get() = captureStateFlow

    val aeLockStateLive: MutableLiveData<Any>
        get() = aeLockState

    fun requestAstroShootingTime(cameraType: CameraType) {
        AppLog.log(logTag, "发送获取天文拍摄时间请求")
        var parameterMode = ParameterMode.MANUAL
        var mosaicFovInfo = MosaicFovInfo()
        // For the wide camera, the request always uses MANUAL mode and a default MosaicFovInfo.
        // Only tele looks at the auto setting and the capture state.
        if (cameraType == CameraType.Tele) {
            if (AstroSettings.isAutoMode()) {
                parameterMode = ParameterMode.AUTO
            }
            //视场信息按当前拍摄状态选取，取不到时使用默认值
            if (CameraStateManager.captureState().value == CaptureState.RawTaking) {
                MotionMotorManager.rawTakingFovInfo().value?.let { mosaicFovInfo = it }
            } else if (CameraStateManager.captureState().value == CaptureState.None) {
                MotionMotorManager.currentFovInfo().value?.let { mosaicFovInfo = it }
            }
        }
        val request = WsGetAstroShootingTimeReq(
            cameraType = cameraType,
            mode = parameterMode,
            mosaicFovInfo = mosaicFovInfo,
        )
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    val frameCountLive: MutableLiveData<Any>
        get() = frameCount

    val focusLiveLive: MutableLiveData<Any>
        get() = focusLiveData
    val accelStateLive: MutableLiveData<Any>
        get() = accelState

    val bulbDurationLive: MediatorLiveData<Any>
        get() = bulbDuration

    val bufferStatusLive: MediatorLiveData<Any>
        get() = bufferStatus

    override fun onPreviewStarted(streamType: Int, isSwitching: Boolean) {
        // Only the tele camera id takes the first branch. Every other stream id is treated as the
        // second stream and goes to secondCameraController.
        if (streamType == CameraType.Tele.camId) {
            AppLog.log(logTag, "收到长焦视频预览流开始时间: ${System.currentTimeMillis()}")
            //收到长焦通知时才置为true
            hasWideCamera = true
            cameraController.handlePreviewStarted()
        } else {
            isBusy = true
            secondCameraController.handlePreviewStarted()
        }
    }

    fun onWideStartRecordResult(action: CameraAction.Response.WideStartRecordResult) {
        AppLog.log(logTag, "收到广角开始录像接口返回")
        val result = action.result
        when(result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "广角开始录像成功：${result.value}")
            }
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "广角开始录像失败：${result.value}")
                when(result.value) {
                    is WsRespError.FailedWithCode -> {
                        when(result.value.code) {
                            WsRespCode.WS_SDCARD_NOT_EXIST -> statusEvent.postValue(PhotographyStatus.NoSDCard)
                            WsRespCode.WS_SDCARD_FULL_ERROR -> showMessage(ErrorCodes.errorcode_88) //存储空间不足
                            WsRespCode.WS_SDCARD_WRITE_ERROR -> showMessage(ErrorCodes.errorcode_7) //存储写入错误
                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> showMessage(ErrorCodes.errorcode_8)//广角相机未打开
                            WsRespCode.CODE_CAMERA_WIDE_OPEN_FAILED -> statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                            // Only recording maps this code. The timelapse, burst and photo
                            // handlers ignore it.
                            WsRespCode.CODE_DWARF4K_NO_LONG_VIDEO_SPACE -> showMessage(ErrorCodes.errorcode_91)
                            else -> {}
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        showMessage(ErrorCodes.action_19) //操作失败
                    }
                }
            }
        }
    }

    fun onWideStartBurstResult(action: CameraAction.Response.WideStartBurstResult) {
        AppLog.log(logTag, "收到广角开始连拍接口返回")
        val result = action.result
        when(result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "广角开始连拍成功：${result.value}")
            }
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "广角开始连拍失败：${result.value}")
                when(result.value) {
                    is WsRespError.FailedWithCode -> {
                        when(result.value.code) {
                            WsRespCode.WS_SDCARD_NOT_EXIST -> statusEvent.postValue(PhotographyStatus.NoSDCard)
                            WsRespCode.WS_SDCARD_FULL_ERROR -> showMessage(ErrorCodes.errorcode_88) //存储空间不足
                            WsRespCode.WS_SDCARD_WRITE_ERROR -> showMessage(ErrorCodes.errorcode_7) //存储写入错误
                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> showMessage(ErrorCodes.errorcode_8)//广角相机未打开
                            WsRespCode.CODE_CAMERA_WIDE_OPEN_FAILED -> statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                            else -> {}
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        showMessage(ErrorCodes.action_19) //操作失败
                    }
                }
            }
        }
    }

    fun onWideTakePhotoResult(action: CameraAction.Response.WideTakePhotoResult) {
        AppLog.log(logTag, "收到广角拍照接口返回")
        val result = action.result
        when(result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "广角拍照成功：${result.value}")
            }
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "广角拍照失败：${result.value}")
                when(result.value) {
                    is WsRespError.FailedWithCode -> {
                        when(result.value.code) {
                            WsRespCode.WS_SDCARD_NOT_EXIST -> statusEvent.postValue(PhotographyStatus.NoSDCard)
                            // Same mapping as the start handlers: no SD card and open failure
                            // become status events, the rest become messages.
                            WsRespCode.WS_SDCARD_FULL_ERROR -> showMessage(ErrorCodes.errorcode_88)
                            WsRespCode.WS_SDCARD_WRITE_ERROR -> showMessage(ErrorCodes.errorcode_7)//存储写入错误
                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> showMessage(ErrorCodes.errorcode_8)//广角相机未打开
                            WsRespCode.CODE_CAMERA_WIDE_OPEN_FAILED -> statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                            else -> {}
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        showMessage(ErrorCodes.action_19)
                    }
                }
            }
        }
    }

    fun onWideLongExposureProgress(action: CameraAction.Response.WideLongExposureProgress) {
        val result = action.result
        AppLog.log(logTag, "收到广角长曝光进度通知")
        when(result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "广角长曝光进度: ${result.value}")
                // Long exposure progress is published on captureReadyLive, not on captureProgress.
                // Failures are only logged.
                captureReadyLive.postValue(result.value)
            }
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "收到广角长曝光进度通知失败：${result.value}")
            }
        }
    }

    fun onUfoModeStateResult(action: CameraAction.Response.UfoModeStateResult) {
        val result = action.result
        AppLog.log(logTag, "收到UFO模式状态通知")
        when(result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "UFO模式状态: ${result.value}")
                // Every state except IDLE switches the camera type to tele, including STOP and
                // unknown states. This post happens before the per-state handling below.
                if (result.value.state != NotifyProto.SentryModeState.SENTRY_MODE_STATE_IDLE) {
                    cameraTypeLive.postValue(CameraType.Tele)
                }
                when(result.value.state) {
                    // IDLE posts only the status event. It does not touch the loading dialog, so a
                    // dialog shown by RUNNING stays open until another state hides it.
                    NotifyProto.SentryModeState.SENTRY_MODE_STATE_IDLE -> {
                        statusEvent.postValue(PhotographyStatus.UFOSentryIdle)
                    }
                    NotifyProto.SentryModeState.SENTRY_MODE_STATE_RUNNING -> {
                        // RUNNING is the only state that shows the loading dialog. STOP,
                        // calibration complete and any unlisted state hide it. EXPOSURE leaves it
                        // as it is.
                        showLoadingDialog()
                    }
                    NotifyProto.SentryModeState.SENTRY_MODE_STATE_STOP -> {
                        hideLoading()
                    }
                    NotifyProto.SentryModeState.SENTRY_MODE_STATE_EXPOSURE -> {
                        //开始短曝光拍摄
                    }
                    NotifyProto.SentryModeState.SENTRY_MODE_STATE_CALIBRATION_COMPLETED -> {
                        //UFO校准完成
                        captureHintLive.postValue(ErrorCodes.camera_autocapture_8)
                        hideLoading()
                    }
                    else -> {
                        hideLoading()
                    }
                }
            }
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "哨兵模式通知失败：${result.value}")
            }
        }
    }


}
