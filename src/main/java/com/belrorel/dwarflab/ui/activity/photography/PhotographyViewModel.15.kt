package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.CameraParamType
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.ControlType
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.camera.ShutterGainPresetBean
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsFastStopCaptureRawLiveStackingReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetRtspBitrateReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopOneClickGotoReq
import com.belrorel.dwarflab.entity.GuideBubbleBean
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.ErrorCodes
import unnamed.CameraAction
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.ResultWrapper
import unnamed.CameraConnectionState
import unnamed.AppLog
/**
 * Receives camera WebSocket results as CameraAction values and republishes them as LiveData and
 * StateFlow state for the photography screen.
 */
class PhotographyViewModel : BaseViewModel(), WifiCameraController.OnControlListener {
    val captureResult = MediatorLiveData<Any>()
    val bufferStatus = MediatorLiveData<Any>()
    var biasEnabled = MutableLiveData<Any>()
    val modeSwitchState = MediatorLiveData<Any>()
    val cameraError = MediatorLiveData<Any>()
    var burstState = MutableLiveData<Any>()
    var afState = MutableLiveData<Any>()
    var formatState = MutableLiveData<Number>()
    val burstProgressState = MutableLiveData<ShutterGainPresetBean>()
    val captureReadyLive = MediatorLiveData<Any>()
    val astroDarkProgress = MediatorLiveData<Any>()
    val presetMediator = MediatorLiveData<Any>()
    val jobMediator = MediatorLiveData<Any>()
    val aiEnhanceState2 = MutableLiveData<ShutterGainPresetBean>()
    var isoOptions = MediatorLiveData<Any>()
    var cameraStateFlow = MutableStateFlow(0)
    val lastCaptureThumb = MediatorLiveData<Any>()
    var captureStateFlow = MutableStateFlow(0)
    val statusEvent = NonStickyLiveData<PhotographyStatus>()
    var imageIndex = MutableLiveData<Any>()
    var teleTimelapseProgress = MutableLiveData<Any>()
    var teleBitrateEnabled = MutableLiveData<Boolean>()

    lateinit var callback: CameraConnectionState

    private var progressValue = -1
    private var isControlBusy = false

    private var controlType2: ControlType? = null
    private lateinit var logTag: String

    private var disposable: Disposable? = null

    val cameraTypeLive = MutableLiveData<CameraType>()

    companion object {}

    /**
     * One-shot outcomes posted through statusEvent.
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

    fun onStreamTypeChanged(action: CameraAction.Ws.StreamType) {
        when (val ret = action.result) {
            is ResultWrapper.Success -> {
                val streamType = ret.value
                // Tele results update cameraStateFlow, and every other camId updates
                // captureStateFlow. MutableStateFlow already ignores equal values, so the
                // inequality check only skips a redundant assignment.
                if (streamType.camId == CameraType.Tele.camId) {
                    if (cameraStateFlow.value != streamType.streamType) {
                        cameraStateFlow.value = streamType.streamType
                    }
                } else if (captureStateFlow.value != streamType.streamType) {
                    captureStateFlow.value = streamType.streamType
                }
            }

            is ResultWrapper.Error -> {
                val error = ret.value
            }
        }
    }

    fun onStopTeleRecordResult(action: CameraAction.Ws.StopTeleRecord) {
        AppLog.log(logTag, "收到长焦停止录像接口返回")
        when (val ret = action.result) {
            is ResultWrapper.Success -> {
                val value = ret.value
                AppLog.log(logTag, "长焦停止录像成功：$value")
            }

            is ResultWrapper.Error -> {
                val error = ret.value
                AppLog.log(logTag, "长焦停止录像失败：$error")
                // Same error mapping as onStopTeleRecordFinished, but this handler leaves the
                // loading state alone.
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                            showMessage(ErrorCodes.errorcode_8)
                        }

                        else -> {

                        }
                    }
                } else if (error is WsRespError.FailedWithUnknownCode) {
                    showMessage(ErrorCodes.action_19)
                }
            }
        }

    }

    fun getAstroDarkProgressLive(): MediatorLiveData<Any> {
        return astroDarkProgress
    }


    fun setProgressValue(value: Int) {
        progressValue = value
    }

    fun sendStopOneClickGotoRequest() {
        AppLog.log(logTag, "发送停止星图一键GOTO请求")
        val req: WsStopOneClickGotoReq = WsStopOneClickGotoReq()
        // getInstance may return null. In that case the request is silently dropped.
        val ws: MyWsManager? = MyWsManager.getInstance()
        ws?.sendBytes(req.wsPacketByteString)
    }

    fun fastStopRawStack() {
        AppLog.log(logTag, "发送快速停止天文叠图请求")

        // Precondition: cameraTypeLive must hold a value before this is called. Otherwise the !!
        // throws before anything is sent.
        val req = WsFastStopCaptureRawLiveStackingReq(cameraTypeLive.value!!)
        val ws: MyWsManager? = MyWsManager.getInstance()
        ws?.sendBytes(req.wsPacketByteString)
    }

    fun getImageIndexLive(): MutableLiveData<Any> {
        return imageIndex
    }

    fun getBufferLive(): MediatorLiveData<Any> {
        return bufferStatus
    }

    fun onTeleExposureProgress(action: CameraAction.Ws.TeleExposureProgress) {
        val result = action.result
        AppLog.log(logTag, "收到长焦长曝光进度通知")
        when (result) {
            is ResultWrapper.Success -> {
                val value = result.value
                AppLog.log(logTag, "长焦长曝光进度: $value")
                // postValue lets this run off the main thread. If several progress values arrive
                // before the main thread runs, observers see only the last.
                captureReadyLive.postValue(value)
            }
            is ResultWrapper.Error -> {
                val error = result.value
                AppLog.log(logTag, "收到长焦长曝光进度通知失败：$error")
            }
        }
    }

    /**
     * Loading is hidden before the result is inspected, so it clears on both success and error.
     */
    fun onStopTeleRecordFinished(action: CameraAction.Ws.StopTeleRecordResult) {
        AppLog.log(logTag, "收到长焦停止录像接口返回")
        hideLoading()
        when (val ret = action.result) {
            is ResultWrapper.Success -> {
                val value = ret.value
                AppLog.log(logTag, "长焦停止录像成功：$value")
            }

            is ResultWrapper.Error -> {
                val error = ret.value
                AppLog.log(logTag, "长焦停止录像失败：$error")
                // Only CODE_CAMERA_TELE_CLOSED and unknown codes reach the user. Other codes and
                // other error kinds are only logged.
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                            showMessage(ErrorCodes.errorcode_8)
                        }

                        else -> {

                        }
                    }
                } else if (error is WsRespError.FailedWithUnknownCode) {
                    showMessage(ErrorCodes.action_19)
                }
            }
        }
    }

    fun getModeSwitchLive(): MediatorLiveData<Any> {
        return modeSwitchState
    }

    fun setTeleRtspBitrate(isTeleMain: Boolean) {
        // Sends only when the flag is exactly true. A null or false flag returns without a
        // request.
        if (teleBitrateEnabled.value != true) {
            return
        }
        AppLog.log(logTag, "设置长焦码率")
        // 0主 1子
        val mainOrSub = if (isTeleMain) 0 else 1
        val req: WsSetRtspBitrateReq = WsSetRtspBitrateReq(CameraType.Tele, mainOrSub)
        val ws: MyWsManager? = MyWsManager.getInstance()
        ws?.sendBytes(req.wsPacketByteString)
    }

    fun markBurstReady() {
        burstState.postValue(true)
    }

    fun getControlTypeValue(): ControlType? {
        return controlType2
    }

    fun getAfStateLive(): MutableLiveData<Any> {
        return afState
    }

    fun onTeleParamsEcho(action: CameraAction.Ws.TeleParamsEcho) {
        AppLog.log(logTag, "收到长焦参数回显通知")
        when (val ret = action.result) {

            is ResultWrapper.Success -> {
                val value = ret.value
                AppLog.log(logTag, "收到长焦参数回显通知: $value")
                CameraParamCenter.getInstance().updateTeleAllParams(value)
                // syncPresetIndex runs only after burstProgressState has been given a value.
                // setStopRequested runs on every successful echo, whatever the parameters are.
                if (burstProgressState.value != null) {
                    syncPresetIndex()
                }
                setStopRequested();
                // The return leaves the whole handler at the first Shutter entry, so the shutter
                // info is refreshed at most once per echo. An empty or shutter-free list refreshes
                // nothing.
                value.forEach {
                    if (CameraParamType.getType(it.id) == CameraParamType.Shutter) {
                        refreshShutterInfo(CameraType.Tele)
                        return
                    }
                }
            }

            is ResultWrapper.Error -> {
                val error: WsRespError = ret.value
            }
        }
    }

    private var defaultWideGainIndex = -1

    /**
     * Loading is hidden on both paths. The wide go-live failure reuses the tele open-failed code
     * and reports it through statusEvent instead of a message.
     */
    fun onWideGoLiveResult(action: CameraAction.Ws.WideGoLive) {
        AppLog.log(logTag, "收到广角GOLIVE接口返回")
        hideLoading()
        when (val ret = action.result) {
            is ResultWrapper.Success -> {
                val value = ret.value
                AppLog.log(logTag, "广角GOLIVE成功：$value")
            }

            is ResultWrapper.Error -> {
                val error = ret.value
                AppLog.log(logTag, "广角GOLIVE失败：$error")
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> {
                            statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                        }

                        WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> {
                            showMessage(ErrorCodes.errorcode_14)
                        }

                        else -> {

                        }
                    }
                }
            }
        }
    }


    fun getPresetMediator(): MediatorLiveData<Any> {
        return presetMediator
    }

    fun setDisposable(disposable: Disposable?) {
        this.disposable = disposable
    }

    fun rotateMotor(isClockwise: Boolean) {
        // Precondition: formatState must be set, or the !! throws. The Number is widened to Double
        // for the rotate call.
        callback.rotate(isClockwise, formatState.value!!.toDouble())
    }

    /**
     * The shared guideBubbles list is cleared first, so it is replaced rather than appended to.
     * Modes other than Photo, Astro and AutoCapture leave it empty. Indices run from 0 within each
     * key.
     */
    fun initAutoGuideBubbles(curType: CamModeType) {
        val bubbles = App.getAppViewModel().guideBubbles
        bubbles.clear()
        when (curType) {
            CamModeType.Photo -> {
                bubbles.add(GuideBubbleBean("guide_photo", 0, ErrorCodes.guide_32, ErrorCodes.guide_12, ErrorCodes.guide_2, type = 1, ErrorCodes.guide_3))
                bubbles.add(GuideBubbleBean("guide_photo", 1, ErrorCodes.guide_32, ErrorCodes.guide_13, ErrorCodes.guide_2, type = 4))
                bubbles.add(GuideBubbleBean("guide_photo", 2, ErrorCodes.guide_38, ErrorCodes.guide_14, ErrorCodes.guide_2, type = 1))
                bubbles.add(GuideBubbleBean("guide_photo", 3, ErrorCodes.camera_general_130, ErrorCodes.guide_15, ErrorCodes.guide_2, type = 4))
                bubbles.add(GuideBubbleBean("guide_photo", 4, ErrorCodes.guide_30, ErrorCodes.guide_11, ErrorCodes.guide_31, type = 1))
            }

            CamModeType.Astro -> {
                bubbles.add(GuideBubbleBean("guide_astro", 0, ErrorCodes.guide_33, ErrorCodes.guide_16, ErrorCodes.guide_2, type = 4, ErrorCodes.guide_3))
                bubbles.add(GuideBubbleBean("guide_astro", 1, ErrorCodes.guide_33, ErrorCodes.guide_17, ErrorCodes.guide_27, type = 0, ErrorCodes.action_29))
            }

            CamModeType.AutoCapture -> {
                bubbles.add(GuideBubbleBean("guide_bird", 0, ErrorCodes.guide_37, ErrorCodes.guide_25, ErrorCodes.guide_2, type = 1, ErrorCodes.guide_3))
                bubbles.add(GuideBubbleBean("guide_bird", 1, ErrorCodes.camera_autocapture_2, ErrorCodes.guide_26, ErrorCodes.action_29, type = 4))
            }

            else -> {}
        }
    }

    fun isControlBusyValue(): Boolean {
        return isControlBusy
    }

    fun getBiasEnabledLive(): MutableLiveData<Any> {
        return biasEnabled
    }

    fun onTeleRecordProgress(action: CameraAction.Ws.TeleRecordProgress) {
        val result = action.result
        AppLog.log(logTag, "收到长焦录像进度通知")
        when (result) {
            is ResultWrapper.Success -> {
                val value = result.value
                AppLog.log(logTag, "长焦录像进度: $value")
                // Every record progress tick sets captureResult to true. imageIndex carries the
                // elapsed recordTime, not an image number.
                captureResult.postValue(true)
                imageIndex.postValue(value.recordTime)
            }
            is ResultWrapper.Error -> {
                val error = result.value
            }
        }
    }

    fun onWideParamsResult(action: CameraAction.Ws.WideParamsResult) {
        val result = action.result
        AppLog.log(logTag, "收到获取广角相机参数接口返回")
        when (result) {
            is ResultWrapper.Success -> {
                val value = result.value
                AppLog.log(logTag, "获取广角相机参数成功： $value")
                CameraParamCenter.getInstance().updateWideAllParams(value)
                // Presets are resynced only once aiEnhanceState2 has a value. Unlike the tele
                // echo, the wide shutter info is always refreshed here, after notifyReady.
                if (aiEnhanceState2.value != null) {
                    syncPresetIndex(false)
                }
                notifyReady()
                refreshShutterInfo(CameraType.Wide)
            }

            is ResultWrapper.Error -> {
                val error = result.value
                AppLog.log(logTag, "获取广角相机参数失败： $error")
            }
        }
    }

    fun getJobLive(): MediatorLiveData<Any> {
        return jobMediator
    }

    private var currentIndex = -1
    private var dualCameraMode = -1
    private var captureSize = -1

    /**
     * Restores the initial -1 values of the index fields. progressValue is not touched.
     */
    fun resetIndexes() {
        currentIndex = -1
        defaultWideGainIndex = -1
        dualCameraMode = -1
        captureSize = -1
    }

    /**
     * Checks run in priority order and the first matching state wins, so at most one stop request
     * is sent. A null state sends nothing. TrackMode is matched by equality and goes to
     * onTrackClick instead of a stop request.
     */
    fun dispatchMotorState() {
        val manager = MotionMotorManager
        manager.stateLive().getValue().toString()
        val state = manager.stateLive().getValue()
        if (state != null && state.isNormalCalibrating()) {
            requestStopCalibration()
            return
        }
        if (state != null && state.isNormalAstroGoto()) {
            requestStopGoTo()
            return
        }
        if (state == MotionMotorState.TrackMode) {
            onTrackClick()
            return
        }
        if (state != null && state.isNormalTracking()) {
            sendStopTargetTrackRequest()
            return
        }
        if (state != null && state.isSunMoonTracking()) {
            sendStopSunMoonTrackRequest()
            return
        }
        if (state != null && state.isOneKeyGoTo()) {
            sendStopOneClickGotoRequest()
        }
    }

    /**
     * Replaces the shared bubble list with the three GOTO steps, indexed 0 to 2 under one key.
     */
    fun initGotoBubbles() {
        val bubbles = App.getAppViewModel().guideBubbles
        bubbles.clear()
        bubbles.add(
            GuideBubbleBean(
                key = "guide_goto",
                index = 0,
                title = ErrorCodes.guide_33,
                content = ErrorCodes.guide_22,
                img = ErrorCodes.guide_2,
                type = 4,
                firstText = ErrorCodes.guide_3
            )
        )
        bubbles.add(
            GuideBubbleBean(
                key = "guide_goto",
                index = 1,
                title = ErrorCodes.camera_general_47,
                content = ErrorCodes.guide_23,
                img = ErrorCodes.guide_2,
                type = 0
            )
        )
        bubbles.add(
            GuideBubbleBean(
                key = "guide_goto",
                index = 2,
                title = ErrorCodes.guide_33,
                content = ErrorCodes.guide_24,
                img = ErrorCodes.action_29,
                type = 4
            )
        )
    }

    fun getIsoOptionsLive(): MediatorLiveData<Any> {
        return isoOptions
    }

    fun getCameraErrorLive(): MediatorLiveData<Any> {
        return cameraError
    }

    fun onTeleDelayProgress(action: CameraAction.Ws.TeleDelayProgress) {
        val result = action.result
        AppLog.log(logTag, "收到长焦延时摄影进度通知")
        when (result) {
            is ResultWrapper.Success -> {
                val value = result.value
                AppLog.log(logTag, "长焦延时摄影进度: $value")
                // lastCaptureThumb is set to true on each timelapse tick, before the progress
                // value itself is posted.
                lastCaptureThumb.postValue(true)
                teleTimelapseProgress.postValue(value)
            }
            is ResultWrapper.Error -> {
                val error = result.value
            }
        }
    }
}
