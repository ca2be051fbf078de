package com.belrorel.dwarflab.ui.activity.photography

import android.graphics.Bitmap
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.CameraParamType
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.ControlType
import com.belrorel.dwarflab.data.bean.camera.DarkFrameEntity
import com.belrorel.dwarflab.data.bean.camera.FeatureParamType
import com.belrorel.dwarflab.data.bean.camera.ShutterGainPresetBean
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsGoLiveReq
import com.belrorel.dwarflab.data.bean.ws.request.WsNormalAutoFocusReq
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.lib_base.base.BaseViewModel
import java.util.Objects
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.CameraAction
import unnamed.CameraConnectionState
import unnamed.CameraController
import unnamed.ErrorCodes
import unnamed.MessageSender
import unnamed.ResultWrapper
import unnamed.ValueHelper
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.AppLog
class PhotographyViewModel : BaseViewModel(), WifiCameraController.OnControlListener {
    lateinit var controller: CameraController

    var hasWideCamera = false
    var isBusy = false
    var hasPendingStop = false

    /**
     * 停止广角连拍结果回调
     */
    fun onStopWideShootResult(action: CameraAction.Response.WideStopBurst) {
        AppLog.log(logTag, "收到广角停止连拍接口返回")
        // Loading is hidden before the result is read, so it is hidden for both success and
        // failure.
        hideLoading()

        when (val result = action.result()) {
            is ResultWrapper.Success -> {
                val success = result.value()
                AppLog.log(logTag, "广角停止连拍成功：$success")
            }
            is ResultWrapper.Failure -> {
                val error = result.error()
                AppLog.log(logTag, "广角停止连拍失败：$error")

                // 根据错误码显示不同的错误消息
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        // Only the wide-closed code shows a message. Other known codes are only
                        // logged.
                        when (error.code) {
                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> {
                                showMessage(ErrorCodes.errorcode_8)
                            }
                            else -> {
                            }
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        showMessage(ErrorCodes.action_19)
                    }
                }
            }
        }
    }

    lateinit var callback: CameraConnectionState

    enum class LoadingState {
        Hide,
        Loading,
        SwitchLoading,
        CommonLoading
    }

    enum class PhotographyStatus {
        None,

        //校准计算失败，请重试
        CalibrationProcessingFailed,

        //校准成功
        CalibrationSuccess,

        //定位成功
        GOTOSuccess,

        //AI增强成功
        AIEnhanceSuccess,

        //正在下载曲线图
        DownloadingCurvedImage,

        //下载曲线图成功
        DownloadCurvedImageSuccess,

        //下载曲线图失败
        DownloadCurvedImageFailed,

        //哨兵探测 空闲
        SentryIdle,

        //日景UFO寻星 空闲
        UFOSentryIdle,

        //SD卡未插入
        NoSDCard,

        //打开相机失败，请重试
        OpenCameraFailed,

        //存储空间不够，无法拍摄
        NotEnoughStorage,

        //该模式仅在夜间可用，无法拍摄
        DayUFOAutoUnavailable,

        //过曝
        OverExposure,

        //曝光时间过长
        ExpTooLong,

        // 马赛克模式需要先 GO TO DSO
        MosaicNeedGoToDSO,

        // 马赛克模式需要先开启 EQ 模式
        MosaicNeedEQ,

        // 星点太少无法校准
        StarTooFew,

        // 暗场采集成功
        DarkFieldSuccess,

        //远近景切换失败
        SwitchFailed,
    }

    val logTag = toString()
    lateinit var cameraController: WifiCameraController

    //相机类型
    val cameraTypeLive = MutableLiveData(CameraType.Tele)
    /**
     * A single worker thread with an unbounded queue runs tasks one at a time, in the order they
     * are submitted, and never rejects a task.
     */
    var executor = ThreadPoolExecutor(
        1,
        1,
        0.0.toLong(),
        TimeUnit.MILLISECONDS,
        LinkedBlockingQueue()
    )

    //接收远景图像
    var isoState = MutableLiveData<Bitmap?>()

    //接收广景图像
    var autoExposureState = MutableLiveData<Bitmap?>()
    var guideState = MutableLiveData<Bitmap?>()
    val aiEnhanceState2 = MutableLiveData<ShutterGainPresetBean?>()
    var burstInProgressLive = MutableLiveData<Bitmap?>()
    val burstProgressState = MutableLiveData<ShutterGainPresetBean?>()

    var astroLive = MediatorLiveData<Any?>()

    val dayFrameLive = MutableLiveData<Any?>()

    var calibLive = MediatorLiveData<Any?>()

    var captureSize = 1

    val calibrating = MediatorLiveData<Any?>()
    var evStep = MediatorLiveData<Any?>()
    var focusVisible = MediatorLiveData<Any?>()

    val focusLiveData = MutableLiveData<Any?>()

    var analysisLive = MutableLiveData<Any?>()

    /**
     * These getters return the same LiveData instances, so observers of either name see the same
     * values.
     */
    val dayFrameLive2 get() = dayFrameLive
    val focusLive get() = evStep

    val calibrationLive = MediatorLiveData<Any?>()
    val calibLive2 get() = calibLive

    var astroLive2 = MediatorLiveData<Any?>()

    val astroLive3 get() = astroLive2
    var currentIndex = 0

    val alignMediator = MediatorLiveData<Boolean>()

    val cameraPreset = MediatorLiveData<Any?>()

    fun releaseResources() {
        cameraController.release()
    }

    override fun onFpsUpdate(streamType: Int, instantFPS: Int, averageFPS: Float) {
    }

    /**
     * Closing the Tele stream clears hasWideCamera. Closing any other stream clears isBusy.
     */
    override fun onStreamClosed(streamType: Int, isRetry: Boolean) {
        if (streamType == CameraType.Tele.camId) {
            hasWideCamera = false
        } else {
            isBusy = false
        }
    }

    /**
     * A null frame is dropped before any LiveData is touched. Any stream id other than Tele's is
     * handled as the wide stream.
     */
    override fun onFrameReceived(streamType: Int, bitmap: Bitmap?) {
        if (bitmap == null) {
            return
        }
        val cameraType = cameraTypeLive.value
        when (streamType) {
            CameraType.Tele.camId -> {
                if (cameraType == CameraType.Tele) {
                    val captureState = CameraStateManager.getCaptureStateLive().value
                    // This path is used only when the Tele camera is selected and a capture state
                    // exists with the original image hidden. The frame then goes to
                    // burstInProgressLive, and the early return leaves isoState unchanged.
                    if (captureState != null && !captureState.isShowOriginalImage) {
                        burstInProgressLive.postValue(bitmap)
                        cancelPendingTasks()
                        // The collector runs in viewModelScope, so it stops when the view model is
                        // cleared.
                        viewModelScope.launch {
                            getTeleBitmapLive().asFlow().collect(BitmapCollector(this@PhotographyViewModel))
                        }
                        return
                    }
                }
                // In normal preview the frame goes to isoState and the burst image is cleared to
                // null.
                isoState.postValue(bitmap)
                burstInProgressLive.postValue(null)
            }
            else -> {
                if (cameraTypeLive.value == CameraType.Wide) {
                    val captureState = CameraStateManager.getCaptureStateLive().value
                    // This mirrors the Tele branch for the wide stream, using guideState and
                    // autoExposureState.
                    if (captureState != null && !captureState.isShowOriginalImage) {
                        guideState.postValue(bitmap)
                        cancelPendingTasks()
                        viewModelScope.launch {
                            getWideBitmapLive().asFlow().collect(FrameCollector(this@PhotographyViewModel))
                        }
                        return
                    }
                }
                autoExposureState.postValue(bitmap)
                guideState.postValue(null)
            }
        }
    }

    /**
     * The Tele path sets gain, then shutter, then sends binning as a feature parameter. The wide
     * path sets no binning.
     */
    fun applyDarkFrame(preset: ShutterGainPresetBean) {
        if (preset.darkFrame.isTele) {
            burstProgressState.postValue(preset)
            setCameraParam(CameraType.Tele, CameraParamType.Gain, preset.darkFrame.gainIndex)
            setCameraParam(CameraType.Tele, CameraParamType.Shutter, preset.darkFrame.expIndex)
            val setParam = BaseProto.CommonParam.newBuilder()
                .setId(CameraParamCenter.instance.astroBinningParam?.featureType?.id ?: FeatureParamType.AstroBinning.id)
                .setHasAuto(false)
                .setAutoMode(CameraParamCenter.instance.astroBinningParam?.currentInfo?.autoMode ?: 0)
                .setModeIndex(CameraParamCenter.instance.astroBinningParam?.currentInfo?.currentModeIndex ?: 0)
                .setIndex(preset.darkFrame.binIndex)
                .setContinueValue(0.0)
                .build()
            sendSetFeatureParam(setParam)
        } else {
            aiEnhanceState2.postValue(preset)
            setCameraParam(CameraType.Wide, CameraParamType.Gain, preset.darkFrame.gainIndex)
            setCameraParam(CameraType.Wide, CameraParamType.Shutter, preset.darkFrame.expIndex)
        }
    }

    fun applyDarkFrameEntity(entity: DarkFrameEntity) {
        // Exposure and gain are set only for a Tele entity with exactly expIndex 156 and gainIndex
        // 18. The control type and command 152 are sent in every case.
        if (entity.isTele && entity.expIndex == 156 && entity.gainIndex == 18) {
            setExposureAndGain(entity.expIndex, entity.gainIndex)
        }
        applyControlType(ControlType.Function)
        MessageSender.sendCommand(152, true)
    }

    fun onTrackResult(action: CameraAction.Response.TrackResult) {
        val result = action.result()
        AppLog.log(logTag, "收到跟踪结果通知")
        when (result) {
            is ResultWrapper.Success -> {
                val trackSuccess = result.value()
                AppLog.log(logTag, "跟踪结果: $trackSuccess")
                // The !! throws if the success value is null.
                focusLiveData.postValue(ValueHelper.wrap(trackSuccess!!))
            }
            is ResultWrapper.Failure -> {
                val error = result.error()
            }
        }
    }
    /**
     * 停止长焦录像结果回调
     */
    fun onLongExposureStopResult(action: CameraAction.Response.TeleStopRecord) {
        AppLog.log(logTag, "收到长焦停止录像接口返回")

        when (val result = action.result()) {
            is ResultWrapper.Success -> {
                val success = result.value()
                AppLog.log(logTag, "长焦停止录像成功：$success")
            }
            is ResultWrapper.Failure -> {
                val error = result.error()
                AppLog.log(logTag, "长焦停止录像失败：$error")

                // 根据错误码显示不同的错误消息
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> {
                                showMessage(ErrorCodes.errorcode_8)
                            }
                            else -> {
                            }
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        showMessage(ErrorCodes.action_19)
                    }
                }
            }
        }
    }

    val sentryLive get() = astroLive
    val mosaicLive2 get() = mosaicLive
    val captureLive get() = batteryLevel

    val functionEnabled = MutableLiveData<Any?>()
    val functionLive get() = functionEnabled

    val batteryLevel = MutableLiveData<Any?>()

    val mosaicLive = MutableLiveData<Any?>()

    /**
     * Only AstroImgToTake and MosaicCount cause a refresh. Other feature types return without
     * refreshing. Both cameras are then refreshed, Tele first.
     */
    fun onFeatureParamChanged(changedFeatureType: FeatureParamType) {
        if (changedFeatureType == FeatureParamType.AstroImgToTake) {
            setBoolFlagTrue()
        } else if (changedFeatureType == FeatureParamType.MosaicCount) {
            resetMosaicCount()
        } else {
            return
        }
        refreshCameraParams(CameraType.Tele)
        refreshCameraParams(CameraType.Wide)
    }

    /**
     * 广角打开结果处理
     */
    fun onWideOpenResult(action: CameraAction.Response.WideOpen) {
        val result = action.result()
        AppLog.log(logTag, "收到打开广角相机接口返回")

        when (result) {
            is ResultWrapper.Success -> {
                val success = result.value()

                // 广角相机打开成功
                viewModelScope.launch {
                    delay(1000)
                    getProgressLive().postValue(true)
                    // 根据当前模式设置状态
                    val isTeleMain = getModeLive().value == CameraType.Tele
                    setTeleMainState(isTeleMain)
                }

                // 获取广角相机参数
                if (App.getInstance().getDeviceStateLive().value != 2) {
                    hasPendingStop = true
                    requestWideParams()
                }

            }
            is ResultWrapper.Failure -> {
                val error = result.error()
            }
        }
    }

    /**
     * 停止广角延时摄影结果回调
     */
    fun onWideStopDelayShootResult(action: CameraAction.Response.WideStopTimelapse) {
        AppLog.log(logTag, "收到广角停止延时摄影接口返回")
        hideLoading()

        when (val result = action.result()) {
            is ResultWrapper.Success -> {
                val success = result.value()
                AppLog.log(logTag, "广角停止延时摄影成功：$success")
            }
            is ResultWrapper.Failure -> {
                val error = result.error()
                AppLog.log(logTag, "广角停止延时摄影失败：$error")

                // 根据错误码显示不同的错误消息
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> {
                                showMessage(ErrorCodes.errorcode_8)
                            }
                            else -> {
                            }
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        showMessage(ErrorCodes.action_19)
                    }
                }
            }
        }
    }

    /**
     * 发送开始区域自动对焦请求
     * @param areaX 区域X坐标
     * @param areaY 区域Y坐标
     */
    fun sendAreaAutoFocus(areaX: Int, areaY: Int) {
        Objects.toString(alignMediator.value)
        // 仅在 alignMediator 明确为 false 时跳过
        if (alignMediator.value != false) {
            AppLog.debug(logTag, "发送开始区域自动对焦请求")

            val req = WsNormalAutoFocusReq(WsNormalAutoFocusReq.AutoFocusMode.Area, areaX, areaY)

            // If no client instance exists, the request is silently not sent.
            MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
        }
    }

    fun resetViewState() {
        // Live states are reset before the capture state.
        this.resetLiveStates()
        this.resetCaptureState()
    }

    fun sendGoLiveRequest() {
        AppLog.debug(logTag, "发送GO LIVE请求")
        val cameraType = cameraTypeLive.value
        // If no camera type is set, the request targets Tele.
        val req = WsGoLiveReq(cameraType ?: CameraType.Tele)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    companion object
}
