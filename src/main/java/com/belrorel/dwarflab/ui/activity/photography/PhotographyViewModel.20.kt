package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.atlas.PreviewFrameScaleGear
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.camera.CameraParam
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.CameraParamType
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.ControlType
import com.belrorel.dwarflab.data.bean.camera.ShutterGainPresetBean
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsSetCamParamReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetWBSceneReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartCaptureDarkFrameReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartCaptureDarkFrameWithParamReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartCaptureRawLiveStackingReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartCaptureWideRawLiveStackingReq
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.proto.AstroProto
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel

import java.util.Objects
import kotlinx.coroutines.flow.MutableStateFlow

import unnamed.CameraAction
import unnamed.DarkFrameResult
import unnamed.R
import unnamed.ResultWrapper
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.AppLog
class PhotographyViewModel : BaseViewModel(), WifiCameraController.OnControlListener {
    private val logTag = "PhotographyViewModel"

    companion object {}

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
        SwitchFailed,
    }

    private var combinedInfo = true
    private var darkFrameCount = 1 // binning
    var captureCount = 0 // 暗场模式
    private val cameraType: MutableLiveData<CameraType> = MutableLiveData()

    // 指定参数暗场的曝光和增益
    private var defaultTeleExpIndex = 0
    private var defaultTeleGainIndex = 0

    // 天文叠图参数
    private var astroExpIndex = 0
    private var astroGainIndex = 0
    private var filterIndex = 0
    private var astroCapSize = 2 // 采集帧大小

    private var astroCalibrationLive: MutableLiveData<Any> = MutableLiveData()
    private val calibrationEvent: MutableLiveData<Any> = MutableLiveData()

    private var darkFrameListLiveData = MutableLiveData<Any>() // 存储已拍暗场列表
    private var darkFrameInfoLiveData = MutableLiveData<Any>()

    private var wideAstroShootingTime = MutableLiveData<Any>()
    private var camModeEvent = MutableLiveData<Any>()

    private val statusEvent = NonStickyLiveData<PhotographyStatus>()
    private val burstProgressState = MutableLiveData<ShutterGainPresetBean>()

    private val cameraInfoLiveData = MediatorLiveData<Any>()
    private val controlStateLiveData = MediatorLiveData<Any>()
    private val previewInfoLiveData = MediatorLiveData<Any>()
    private val shootingStateLiveData = MediatorLiveData<Any>()
    private val astroStateLiveData = MediatorLiveData<Any>()
    private val progressLiveData = MutableLiveData<Any>()
    lateinit var uiStateFlow: MutableStateFlow<Any>

    fun startDarkFrameCapture() {
        AppLog.log(logTag, "发送开始拍摄暗场请求")
        // The capture action is reset before sending. If getInstance() returns null, no request
        // goes out, but this reset has already happened.
        setCaptureAction(0)
        val darkframe = WsStartCaptureDarkFrameReq(combinedInfo)
        // Sends combinedInfo as built here. When getInstance() returns null, nothing is sent and
        // no error is raised.
        MyWsManager.getInstance()?.sendBytes(darkframe.wsPacketByteString)
    }

    fun sendCameraParam(camParam: CameraParam) {
        val camParamReq = WsSetCamParamReq(
            camParam.camType,
            camParam.cameraParamType,
            camParam.currentInfo.continueValue.toInt()
        )
        MyWsManager.getInstance()?.sendBytes(camParamReq.wsPacketByteString)
    }

    fun getDarkFrameMode(): Int {
        return captureCount
    }

    fun getCaptureStateLiveData(): MutableLiveData<CaptureState> {
        return captureStateLiveData
    }

    private var progressType: NotifyProto.CommonProgress.ProgressType? = null

    private val captureStateLiveData = MutableLiveData<CaptureState>()

    fun updateCaptureState(type: CaptureState) {
        Objects.toString(type)
        CameraStateManager.setCaptureState(type)
    }

    /**
     * 获取相机 Feature 参数接口返回
     */
    fun onFeatureParamsResponse(action: CameraAction.Response.FeatureParams) {
        AppLog.log(logTag, "收到获取Feature参数接口返回")
        val result = action.result()
        when (result) {
            is ResultWrapper.Failure -> {
                //失败
                val error = result.error
                AppLog.log(logTag, "获取Feature参数失败: $error")
            }

            is ResultWrapper.Success -> {
                //成功
                val value = result.data
                AppLog.log(logTag, "获取Feature参数成功： $value")
                // The feature params are stored first so that the refresh and UI calls below read
                // the new values. The shutter/gain preset is rebuilt only after burstProgressState
                // has been set once.
                CameraParamCenter.getInstance().updateFeatureParams(value)
                if (burstProgressState.value != null) {
                    refreshShutterGainPreset()
                }
                refreshFeatureParams()
                updateCameraParamUi()
                updateFeatureUi()
            }
        }
    }

    /**
     * 开始叠图接口返回
     */
    fun onStartAstroStackingResponse(action: CameraAction.Response.StartAstroStacking) {
        AppLog.log(logTag, "收到开始叠图接口返回")
        // Loading is dismissed before the result is inspected, so it closes on both success and
        // failure.
        hideLoading()
        when (val result = action.result()) {
            is ResultWrapper.Failure -> {
                //失败
                val error = result.error
                AppLog.log(logTag, "开始叠图失败: $error")
                if (error is WsRespError.FailedWithCode) {
                    // 按 WsRespCode 的序号分支
                    when (error.code.ordinal) {
                        2 -> {
                            statusEvent.postValue(PhotographyStatus.NoSDCard)
                        }

                        6 -> {
                            showErrorToast(R.string.errorcode_88)
                        }

                        4 -> {
                            showErrorToast(R.string.errorcode_7)
                        }

                        14 -> {
                            showErrorToast(R.string.errorcode_14)
                        }

                        60 -> {
                            statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                        }

                        1 -> {
                            showErrorToast(R.string.errorcode_1)
                        }

                        27 -> {
                            showErrorToast(R.string.errorcode_14)
                        }

                        28 -> {
                            showErrorToast(R.string.errorcode_15)
                        }

                        29 -> {
                            // Ordinal 29 shows a toast only when the device type value is 1. For
                            // every other device type the failure is just logged.
                            val value = App.getInstance().getDeviceType().value
                            if (value == 1) {
                                showErrorToast(R.string.errorcode_16)
                            }
                        }

                        39 -> {
                            showErrorToast(R.string.errorcode_76)
                        }

                        40 -> {
                            showErrorToast(R.string.errorcode_77)
                        }

                        52 -> {
                            statusEvent.postValue(PhotographyStatus.OverExposure)
                        }

                        53 -> {
                            statusEvent.postValue(PhotographyStatus.ExpTooLong)
                        }

                        else -> {}
                    }
                }
            }

            is ResultWrapper.Success -> {
                //成功
                val value = result.data
                AppLog.log(logTag, "开始叠图成功: $value")
            }
        }
    }

    fun getShootingStateLiveData(): MediatorLiveData<Any> {
        return shootingStateLiveData
    }

    /**
     * 开始广角拍摄暗场接口返回
     */
    fun onStartWideDarkFrameResponse(action: CameraAction.Response.StartWideDarkFrame) {
        AppLog.log(logTag, "收到开始广角拍摄暗场接口返回")
        // Loading is dismissed before the result is inspected, so it closes on both success and
        // failure.
        hideLoading()
        val result = action.result()
        when (result) {
            is ResultWrapper.Failure -> {
                //失败
                val error = result.error
                AppLog.log(logTag, "开始拍摄广角指定参数暗场失败: " + error)
                if (error is WsRespError.FailedWithCode) {
                    // Codes without a branch are only logged. Both busy codes share errorcode_14.
                    when (error.code) {
                        WsRespCode.WS_SDCARD_FULL_ERROR -> { // 空间已满
                            showErrorToast(R.string.errorcode_88)
                        }

                        WsRespCode.WS_SDCARD_NOT_EXIST -> { // SD卡不存在
                            statusEvent.postValue(PhotographyStatus.NoSDCard)
                        }

                        WsRespCode.WS_SDCARD_WRITE_ERROR -> {// SD卡写入错误
                            showErrorToast(R.string.errorcode_7)
                        }

                        WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY -> { // 长焦相机忙
                            showErrorToast(R.string.errorcode_14)
                        }

                        WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> { // 天文功能忙
                            showErrorToast(R.string.errorcode_14)
                        }

                        WsRespCode.WS_PARSE_PROTOBUF_ERROR -> { // 协议解析出错
                            showErrorToast(R.string.errorcode_1)
                        }

                        else -> {
                            null
                        }
                    }
                }
            }

            is ResultWrapper.Success -> {
                //成功
                val value = result.data
                AppLog.log(logTag, "开始拍摄广角指定参数暗场成功: $value")
            }
        }
    }

    private var presetList = MediatorLiveData<Any?>()

    fun getPreviewStateLiveData() = presetList

    fun getPreviewInfoLiveData(): MediatorLiveData<Any> {
        return previewInfoLiveData
    }

    var focusStep = MutableLiveData<Any>()
    var exposureStep = MutableLiveData<Any>()

    fun startDarkFrameWithParams() {
        AppLog.log(logTag, "发送开始拍摄指定参数的暗场（手动设置曝光 ${defaultTeleExpIndex}，增益 ${defaultTeleGainIndex}，binning ${darkFrameCount}, capSize: ${darkCapSize}）请求")
        // Control type and capture action are reset before the request. As in
        // startDarkFrameCapture, a null client skips only the send.
        setControlType(ControlType.Normal)
        setCaptureAction(0)

        val darkframe = WsStartCaptureDarkFrameWithParamReq(
            defaultTeleExpIndex,
            defaultTeleGainIndex,
            darkFrameCount,
            darkCapSize,
            cameraType.value ?: CameraType.Tele // 传入 null 时默认为长焦
        )

        MyWsManager.getInstance()?.sendBytes(darkframe.wsPacketByteString)
    }

    fun sendWhiteBalance(param: CameraParam) {
        // Params of any other type are ignored without logging.
        if (param.cameraParamType == CameraParamType.WhiteBalance) {
            AppLog.log(logTag, "发送设置白平衡请求")
            val reqPacket = WsSetWBSceneReq(
                param.currentInfo.sceneIndex, param.camType
            )
            MyWsManager.getInstance()?.sendBytes(reqPacket.wsPacketByteString)
        }
    }

    fun getProgressType2(): NotifyProto.CommonProgress.ProgressType? {
        return progressType
    }

    fun getStackingLiveData(): MutableLiveData<Any> {
        return astroCalibrationLive
    }

    fun onAstroShootingTimeResponse(action: CameraAction.Response.AstroShootingTime) {
        AppLog.log(logTag, "收到天文预计拍摄时间响应")
        when (val result = action.result()) {
            is ResultWrapper.Failure -> {
                // 处理失败情况
                val error = result.error
                AppLog.log(logTag, "收到获取天文预计拍摄时间失败: $error")


            }

            is ResultWrapper.Success -> {
                // 处理成功情况
                val value = result.data
                AppLog.log(logTag, "收到获取天文预计拍摄时间成功: $value")
                // A Success whose code is not WS_OK is dropped without any LiveData update. Only
                // the log above shows it.
                if (value.code == WsRespCode.WS_OK.code) {
                    // Tele results go to exposureStep when astroMode is MOSAIC and to focusStep
                    // otherwise. Every other camId goes to wideAstroShootingTime.
                    if (value.camId == CameraType.Tele.camId) {
                        if (value.astroMode == AstroProto.ResGetAstroShootingTime.AstroMode.MOSAIC) {
                            exposureStep.postValue(value.shootingTime)
                        } else {
                            focusStep.postValue(value.shootingTime)
                        }
                    } else {
                        wideAstroShootingTime.postValue(value.shootingTime)
                    }
                }
            }
        }
    }

    fun onStartGotoResponse(action: CameraAction.Response.StartGotoDso) {
        AppLog.log(logTag, "收到开始GOTO和跟踪深空天体接口返回")
        // Loading is dismissed before the result is inspected, so it closes on both success and
        // failure.
        hideLoading()
        when (val result = action.result()) {
            is ResultWrapper.Failure -> {
                // 处理失败情况
                val error = result.error
                AppLog.log(logTag, "开始GOTO和跟踪深空天体失败: $error")
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.CODE_ASTRO_GOTO_FAILED -> {
                            // A GOTO failure is reported through calibrationEvent, exposed as
                            // getGotoErrorLiveData, with a title and message resource rather than
                            // a toast.
                            calibrationEvent.postValue(
                                DarkFrameResult(
                                    R.string.camera_astro_123,
                                    R.string.errorcode_95
                                )
                            )
                        }

                        WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> { // 天文功能忙
                            showErrorToast(R.string.errorcode_14)
                        }

                        WsRespCode.WS_PARSE_PROTOBUF_ERROR -> {
                            showErrorToast(R.string.errorcode_1)
                        }

                        WsRespCode.CODE_ASTRO_PLATE_SOLVING_FAILED -> { //天文空跑定位失败
                            showErrorToast(R.string.errorcode_13)
                        }

                        WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING -> { //步进电机-限位警告
                            showErrorToast(R.string.errorcode_20)
                        }

                        WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT -> { //步进电机-达到硬限位
                            showErrorToast(R.string.errorcode_30)
                        }

                        else -> {
                            null
                        }
                    }
                }
            }

            is ResultWrapper.Success -> {
                // 处理成功情况
                val value = result.data
                AppLog.log(logTag, "开始GOTO和跟踪深空天体成功: $value")
            }
        }
    }

    fun startAstroStacking() {
        setControlType(ControlType.Normal)
        // A null cameraType is not Tele, so it falls through to the wide-angle branch below.
        if (cameraType.value == CameraType.Tele) {
            val fovInfo = MotionMotorManager.getMosaicFovInfo().value
            // fovInfo is read once for the check, but the value is read again for each scale. If
            // the LiveData changes or clears between reads, the missing scale falls back to
            // DEFAULT_SCALED_VALUE.
            if (fovInfo?.isScaled == true) {
                startMosaicStacking(
                    MotionMotorManager.getMosaicFovInfo().value?.hScale ?: PreviewFrameScaleGear.DEFAULT_SCALED_VALUE,
                    MotionMotorManager.getMosaicFovInfo().value?.vScale ?: PreviewFrameScaleGear.DEFAULT_SCALED_VALUE
                )
            } else {
                AppLog.log(logTag, "发送开始天文叠图请求expIndex:${astroExpIndex}, gainIndex: $astroGainIndex, filterIndex: $filterIndex, capSize: $astroCapSize")
                val astroStackingReq = WsStartCaptureRawLiveStackingReq(
                    astroExpIndex,
                    astroGainIndex, filterIndex, astroCapSize
                )
                // Sent only when the mosaic FOV is not scaled. The scaled case goes through
                // startMosaicStacking instead.
                MyWsManager.getInstance()?.sendBytes(astroStackingReq.wsPacketByteString)
            }
        } else {
            val value = App.getInstance().getDeviceType().value
            // On device type 1 nothing is sent. The UI is told through camModeEvent instead, and
            // no loading state is set here.
            if (value == 1) {
                AppLog.log(logTag, "广角不支持天文拍摄")
                camModeEvent.postValue(DarkFrameResult(CamModeType.Astro, true))
            } else {
                AppLog.log(logTag, "发送开始广角天文叠图请求")
                val wideAstroStacking = WsStartCaptureWideRawLiveStackingReq()
                MyWsManager.getInstance()?.sendBytes(wideAstroStacking.wsPacketByteString)
            }
        }
    }

    fun getGotoErrorLiveData(): MutableLiveData<Any> {
        return calibrationEvent
    }

    fun getProgressLiveData(): MutableLiveData<Any> {
        return progressLiveData
    }

    /**
     * Frame size sent with the dark frame request built in startDarkFrameWithParams. It defaults
     * to 2, the same as astroCapSize.
     */
    var darkCapSize: Int = 2 // 采集帧大小


    /**
     * 查询已拍长焦暗场接口返回
     */
    fun onQueryDarkFrameListResponse(action: CameraAction.Response.TeleDarkFrameList) {
        AppLog.log(logTag, "收到查询已拍长焦暗场接口返回")
        when (val result = action.result()) {
            is ResultWrapper.Failure -> {
                // 处理失败情况
                val error = result.error
                AppLog.log(logTag, "收到查询已拍长焦暗场 error: $error")
                if (error is WsRespError.FailedWithCode) {
                    AppLog.log(logTag, "收到查询已拍暗场 error code: ${error.code}")
                }
            }

            is ResultWrapper.Success -> {
                // 处理成功情况
                val value = result.data
                AppLog.log(logTag, "收到查询已拍长焦暗场成功： value: $value")
                // Sorted by binning, then mainExp, then dwCmdId, then index. The raw list, the
                // converted list and the callback all receive this same order. An empty result
                // still posts empty lists, which clears anything shown before.
                val darkFrameInfoList =
                    value.sortedWith(compareBy({ it.binning },
                        { it.mainExp },
                        { it.dwCmdId },
                        { it.index }))

                darkFrameListLiveData.postValue(darkFrameInfoList)
                darkFrameInfoLiveData.postValue(convertDarkFrameList(darkFrameInfoList, true))
                onDarkFrameListUpdated(true, darkFrameInfoList)
            }
        }
    }

    fun getAstroStateLiveData(): MediatorLiveData<Any> {
        return astroStateLiveData
    }
}
