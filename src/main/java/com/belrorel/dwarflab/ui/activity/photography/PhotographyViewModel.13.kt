package com.belrorel.dwarflab.ui.activity.photography

import android.graphics.Bitmap
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.AstronomyDarkProgress
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.CameraParamType
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.ControlType
import com.belrorel.dwarflab.data.bean.camera.DarkFrameEntity
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsGetUserInfinityPosReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopCaptureDarkFrameWithParamReq
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.AstroSettings
import unnamed.DarkFrameResult
import unnamed.ErrorCodes
import unnamed.CameraAction
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.ResultWrapper
import unnamed.AppLog
import unnamed.BundleKeys
import unnamed.ConfigStore
import com.belrorel.dwarflab.utils.ToastUtils
class PhotographyViewModel : BaseViewModel(), WifiCameraController.OnControlListener {
    private lateinit var logTag: String
    private lateinit var cameraType: MutableLiveData<CameraType>
    private lateinit var cameraTypeLive: MutableLiveData<CameraType>
    private lateinit var burstInProgressLive: MutableLiveData<Map<CameraType, Boolean>>
    private lateinit var isoState: MutableLiveData<ProtocolVersion?>
    private lateinit var darkProgressLive: MediatorLiveData<AstronomyDarkProgress>
    private lateinit var astroDarkResult: MediatorLiveData<Boolean?>
    private lateinit var areaFocusResult: MutableLiveData<Int?>
    private lateinit var darkFrameListLiveData: MutableLiveData<List<Int>?>
    private lateinit var afState: MutableLiveData<List<Boolean>?>
    private lateinit var captureStateLiveData: MutableLiveData<Boolean?>
    private lateinit var dayFrameLive: MutableLiveData<Boolean?>
    private lateinit var frameCount: MutableLiveData<Boolean?>
    private lateinit var curvesVisible: MediatorLiveData<Int?>
    private lateinit var isCalibrating: MutableLiveData<Boolean>
    private lateinit var functionEnabled: MutableLiveData<DarkFrameResult<Boolean, DarkFrameEntity>>
    private lateinit var joyStickState: MutableLiveData<DarkFrameResult<Boolean, DarkFrameEntity>>
    private lateinit var statusEvent: NonStickyLiveData<PhotographyStatus>
    private lateinit var hintLive: MutableLiveData<Int?>
    private var previewBitmap: Bitmap? = null
    private var defaultTeleExpIndex = 0
    private var defaultTeleGainIndex = 0
    private var darkFrameCount = 0
    private lateinit var captureStateFlow: MutableStateFlow<Boolean>
    private lateinit var mediatorLive: MediatorLiveData<Any?>

    private var captureSize = 0
    // 天文拍摄张数
    private var darkCapSize = 0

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

    /**
     * At most one outcome is signalled per call, because each check posts one LiveData flag and
     * returns. Nothing happens when the protocol reports no dark-frame capture support.
     */
    fun checkDarkFrameCapture() {
        val protocolVersion = App.getInstance().getProtocolVersionLive().value

        val isSupportMoreDarkFrame =
            protocolVersion?.isD3SupportMoreDarkFrameCapture() ?: false

        // The limit is 20 when curvesVisible holds no value.
        val foucseList = curvesVisible.value ?: 20

        if (cameraType.value == CameraType.Wide) {
            if (App.getInstance().getProtocolVersionLive().value?.isD3SupportDarkFrameCapture() == true) {
                val shutterParam =
                    CameraParamCenter.getInstance().getISPParam(CameraType.Wide, CameraParamType.Shutter)
                val gainParam =
                    CameraParamCenter.getInstance().getISPParam(CameraType.Wide, CameraParamType.Gain)

                defaultTeleExpIndex = shutterParam?.currentInfo?.gearIndex ?: 0
                defaultTeleGainIndex = gainParam?.currentInfo?.gearIndex ?: 0
                // The frame count is 10 when the astro count parameter or its value is missing.
                darkCapSize = CameraParamCenter.getInstance().getAstroCountParam()?.currentInfo?.continueValue?.toInt() ?: 10

                val isAuto = shutterParam?.currentInfo?.isAuto ?: false
                val darkFrame = getShutterGainState(
                    false,
                    defaultTeleExpIndex,
                    defaultTeleGainIndex,
                    1
                )

                // Auto shutter, or a gear index below 141, falls through to dayFrameLive. Only
                // manual settings at 141 or above reach the dark-frame checks.
                if (!isAuto && defaultTeleExpIndex >= 141) {  // 手动参数才有效
                    // The stored-frame check runs before the list-size check. It is skipped on
                    // protocols that support more dark frames, so those devices can capture
                    // another frame.
                    if (darkFrame.first && !isSupportMoreDarkFrame) {
                        captureStateLiveData.postValue(true)
                        return
                    }

                    // The wide branch compares the size of afState against the limit. The tele
                    // branch below uses darkFrameListLiveData.
                    if ((afState.value?.size ?: 0) >= foucseList) {
                        isCalibrating.postValue(true)
                        return
                    }

                    startDarkFrameWithParams()
                    return
                }

                dayFrameLive.postValue(true)
            }
        } else {
            if (App.getInstance().getProtocolVersionLive().value?.isD3SupportDarkFrameCapture() == true) {
                val shutterParam =
                    CameraParamCenter.getInstance().getISPParam(CameraType.Tele, CameraParamType.Shutter)
                val gainParam =
                    CameraParamCenter.getInstance().getISPParam(CameraType.Tele, CameraParamType.Gain)
                val binningParam = CameraParamCenter.getInstance().getAstroBinningParam()

                defaultTeleExpIndex = shutterParam?.currentInfo?.gearIndex ?: 0
                defaultTeleGainIndex = gainParam?.currentInfo?.gearIndex ?: 0
                // Tele passes the binning gear index as the frame-count argument. Wide always
                // passes 1.
                darkFrameCount = binningParam?.currentInfo?.gearIndex ?: 0
                darkCapSize = CameraParamCenter.getInstance().getAstroCountParam()?.currentInfo?.continueValue?.toInt() ?: 10

                val darkFrame = getShutterGainState(
                    true,
                    defaultTeleExpIndex,
                    defaultTeleGainIndex,
                    darkFrameCount
                )
                // 日光
                val isDay = defaultTeleExpIndex < 120

                // This check comes before the daylight check, so a matching stored frame is
                // reported even for an index below 120.
                if (darkFrame.first && !isSupportMoreDarkFrame) {
                    captureStateLiveData.postValue(true)
                    return
                }

                if (isDay) {
                    dayFrameLive.postValue(true)
                    return
                }

                // Exactly index 120, gain 36 and binning index 0 posts frameCount instead of
                // starting a capture.
                if (defaultTeleExpIndex == 120 && defaultTeleGainIndex == 36 && darkFrameCount == 0) {
                    frameCount.postValue( true)
                    return
                }

                if ((darkFrameListLiveData.value?.size ?: 0) >= foucseList) {
                    isCalibrating.postValue(true)
                    return
                }

                startDarkFrameWithParams()
            }
        }
    }

    fun getBurstInProgressLive() = burstInProgressLive

    fun getHintLive() = hintLive

    /**
     * A success result updates areaFocusResult, darkProgressLive and astroDarkResult. A failure
     * result posts nothing.
     */
    fun onDarkProgress(dark: CameraAction.Event.DarkProgress) {
        val response = dark.result
        AppLog.d(logTag, "收到暗场拍摄进度通知")
        when (response) {
            is ResultWrapper.Success -> {
                AppLog.d(logTag, "暗场拍摄进度: ${response.data}")

                val wsResp = response.data

                areaFocusResult.postValue(wsResp.progress)

                darkProgressLive.postValue(
                    AstronomyDarkProgress(
                        wsResp.progress,
                        wsResp.remainingTime
                    )
                )

                astroDarkResult.postValue(
                    true
                )

                // Only a progress of exactly 10000 posts the one-shot DarkFieldSuccess event. It
                // is posted again each time that value arrives.
                if (wsResp.progress == 10000) {
                    statusEvent.postValue(PhotographyStatus.DarkFieldSuccess)
                }
            }

            is ResultWrapper.Failure -> {
                val err = response.error
            }
        }
    }

    fun onTakePhotoResult(takePhoto: CameraAction.Event.PhotoResult) {
        AppLog.d(logTag, "收到拍照接口返回")
        when (val result = takePhoto.result) {
            is ResultWrapper.Success -> {
                val isGif = result.data
                AppLog.d(logTag, "拍照成功：$isGif")
            }

            is ResultWrapper.Failure -> {
                val err = result.error
                AppLog.d(logTag, "拍照失败：$err")

                // Codes not listed below are ignored. Errors that are neither FailedWithCode nor
                // FailedWithUnknownCode show nothing.
                if (err is WsRespError.FailedWithCode) {
                    when (err.code) {
                        WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> {
                            // 相机打开失败
                            statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                        }

                        WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                            showMessage(ErrorCodes.errorcode_8)
                        }

                        WsRespCode.WS_SDCARD_NOT_EXIST -> {
                            statusEvent.postValue(PhotographyStatus.NoSDCard)
                        }
                        WsRespCode.WS_SDCARD_FULL_ERROR -> {
                            showMessage(ErrorCodes.errorcode_88)
                        }
                        WsRespCode.WS_SDCARD_WRITE_ERROR -> {
                            showMessage(ErrorCodes.errorcode_7)
                        }

                        else -> {}
                    }
                } else if (err is WsRespError.FailedWithUnknownCode) {
                    showMessage(ErrorCodes.action_19)
                }
            }
        }
    }

    fun setPreviewBitmap(bitmap: Bitmap?) {
        previewBitmap = bitmap
    }

    fun stopDarkFrameWithParams() {
        AppLog.d(logTag, "发送停止拍摄指定参数的暗场请求")
        // The control type returns to Normal even when no WebSocket instance exists and the stop
        // request is never sent.
        setControlType(ControlType.Normal)

        val camera = cameraTypeLive.value
        // cameraTypeLive must hold a value here. Otherwise !! throws NullPointerException after
        // the control type has already been reset.
        val request = WsStopCaptureDarkFrameWithParamReq(camera!!)
        val webSocket = MyWsManager.getInstance()
        // With no WebSocket instance the request is dropped without any error.
        webSocket?.let {
            it.sendBytes(request.wsPacketByteString)
        }
    }

    // 暗场统一入口
    fun checkDarkFrameEntry() {
        // Entry point for astro capture. It either posts functionEnabled or joyStickState with a
        // DarkFrameEntity, or starts stacking straight away.
        if (ConfigStore.getInt(BundleKeys.flagValueKey(), 0) == 1) {
            ToastUtils.show(46.4)
        }

        val app = App
        // The target name decides the Sun and Moon handling in the tele branch.
        val scheme = app.getInstance().getTargetName()
        val taleCameraType = CameraType.Wide

        if (cameraType.value == taleCameraType) {
            val protocolVersion = app.getInstance().getProtocolVersionLive().value

            if (protocolVersion?.isD3SupportDarkFrameCapture() == true) {
                val shutterParam = CameraParamCenter.getInstance().getISPParam(taleCameraType, CameraParamType.Shutter)
                val gainParam = CameraParamCenter.getInstance().getISPParam(taleCameraType, CameraParamType.Gain)

                val isAuto = shutterParam?.currentInfo?.isAuto ?: false
                defaultTeleExpIndex = shutterParam?.currentInfo?.gearIndex ?: 0
                defaultTeleGainIndex = gainParam?.currentInfo?.gearIndex ?: 0
                // Wide always uses a count of 1 and a fixed "2k" label, and passes a trailing
                // false that the tele entity leaves out.
                darkFrameCount = 1

                val exposure = shutterParam?.subTitle(app.getContext()) ?: ""
                val gain = gainParam?.subTitle(app.getContext()) ?: ""

                // 重置暗场参数
                resetDarkFrameParams()

                val darkFrameEntity = DarkFrameEntity(
                    defaultTeleExpIndex,
                    defaultTeleGainIndex,
                    darkFrameCount,
                    exposure,
                    gain,
                    "2k",
                    8,
                    false
                )

                val darkFrame = getShutterGainState(
                    false,
                    defaultTeleExpIndex,
                    defaultTeleGainIndex,
                    darkFrameCount
                )

                // With no stored frame, functionEnabled is posted. With a stored frame,
                // joyStickState is posted only when darkFrame.second is set. Auto shutter or an
                // index below 141 starts stacking directly.
                if ((!isAuto)) {  // 手动参数才有效
                    if (defaultTeleExpIndex >= 141) {
                        if (!darkFrame.first) {
                            functionEnabled.postValue(
                                DarkFrameResult(
                                    true,
                                    darkFrameEntity
                                )
                            )
                        } else {
                            if (darkFrame.second) {
                                joyStickState.postValue(
                                    DarkFrameResult(
                                        true,
                                        darkFrameEntity
                                    )
                                )
                            } else {
                                startAstroStacking()
                            }
                        }
                    } else {
                        startAstroStacking()  // 直接开始拍摄正常的天文拍摄
                    }
                } else {
                    startAstroStacking()  // 直接开始拍摄正常的天文拍摄
                }
            } else {
                resetDarkFrameParams()
                startAstroStacking()  // 直接开始拍摄正常的天文拍摄
            }
        } else {
            val protocolVersion = app.getInstance().getProtocolVersionLive().value

            if (protocolVersion?.isD3SupportDarkFrameCapture() == true) {
                val shutterParam =
                    CameraParamCenter.getInstance().getISPParam(CameraType.Tele, CameraParamType.Shutter)
                val gainParam =
                    CameraParamCenter.getInstance().getISPParam(CameraType.Tele, CameraParamType.Gain)
                val binningParam = CameraParamCenter.getInstance().getAstroBinningParam()

                val isAuto = shutterParam?.currentInfo?.isAuto ?: false
                defaultTeleExpIndex = shutterParam?.currentInfo?.gearIndex ?: 0
                defaultTeleGainIndex = gainParam?.currentInfo?.gearIndex ?: 0
                darkFrameCount = binningParam?.currentInfo?.gearIndex ?: 0

                // These are var because the smart-switch branch replaces them with the recommended
                // labels.
                var exposure = shutterParam?.subTitle(app.getContext()) ?: ""
                var gain = gainParam?.subTitle(app.getContext()) ?: ""
                val resolution = binningParam?.currentGearName ?: ""

                // 设置推荐参数时按手动参数处理
                var useAutoParam = false

                // 根据当前追踪情况 决定是否先将曝光、增益参数设置成推荐值 15s 60
                if (app.getInstance().getProtocolVersionLive().value?.isSupportAutoSetParam(false) == true) {
                    if (AstroSettings.isSmartSwitchTracking) {
                        if (MotionMotorManager.getMotorStateLive().value == MotionMotorState.SunTracking
                            || MotionMotorManager.getMotorStateLive().value == MotionMotorState.MoonTracking
                        ) {
                            resetDarkFrameParams()
                            captureSize = 20
                            // In the relabelled branch useAutoParam stays false, so the
                            // recommended values always take the manual path below.
                            useAutoParam = isAuto
                        } else if (MotionMotorManager.getMotorStateLive().value?.isAstroTracking == true
                            && (scheme == "Sun" || scheme == "Moon")
                        ) {
                            resetDarkFrameParams()
                            captureSize = 20
                            useAutoParam = isAuto
                        } else {
                            initDefaultParams()
                            exposure = "15"
                            gain = "60"
                        }
                    } else {
                        resetDarkFrameParams()
                        useAutoParam = isAuto
                    }
                } else {
                    resetDarkFrameParams()
                    useAutoParam = isAuto
                }

                val darkFrameEntity = DarkFrameEntity(
                    defaultTeleExpIndex,
                    defaultTeleGainIndex,
                    darkFrameCount,
                    exposure,
                    gain,
                    resolution,
                    8
                )

                val darkFrame = getShutterGainState(
                    true,
                    defaultTeleExpIndex,
                    defaultTeleGainIndex,
                    darkFrameCount
                )

                if (!useAutoParam) {
                    // Indexes below 120, apart from 111, skip dark frames and start stacking.
                    if (defaultTeleExpIndex >= 120 || defaultTeleExpIndex == 111) {
                        // Index 111 or 120 together with gain 36 and binning index 0 is the
                        // recommended-defaults case. Every other manual combination builds the
                        // dark frame from the current values.
                        if ((defaultTeleExpIndex != 120 && defaultTeleExpIndex != 111)
                            || defaultTeleGainIndex != 36 || darkFrameCount != 0
                        ) {
                            if (!darkFrame.first) {
                                functionEnabled.postValue(DarkFrameResult(true, darkFrameEntity))
                            } else if (darkFrame.second) {
                                joyStickState.postValue(DarkFrameResult(true, darkFrameEntity))
                            } else {
                                startAstroStacking()
                            }
                        } else if (MotionMotorManager.getMotorStateLive().value != MotionMotorState.SunTracking
                            && MotionMotorManager.getMotorStateLive().value != MotionMotorState.MoonTracking
                            && (MotionMotorManager.getMotorStateLive().value?.isAstroTracking != true
                                    || (scheme != "Sun" && scheme != "Moon"))
                            && MotionMotorManager.getMotorStateLive().value?.isAstroTracking != false
                        ) {
                            // 使用推荐参数（15s、60）拍摄暗场
                            val recommendFrame = getShutterGainState(true, 156, 18, darkFrameCount)
                            // The recommended entity pairs gear indexes 156 and 18 with the labels
                            // "15" and "60" and a fixed "4k", whatever the current binning label
                            // is.
                            val recommendEntity = DarkFrameEntity(156, 18, darkFrameCount, "15", "60", "4k", 8)
                            if (!recommendFrame.first) {
                                functionEnabled.postValue(DarkFrameResult(true, recommendEntity))
                            } else if (recommendFrame.second) {
                                joyStickState.postValue(DarkFrameResult(true, recommendEntity))
                            } else {
                                startAstroStacking()
                            }
                        } else {
                            startAstroStacking()
                        }
                    } else {
                        startAstroStacking()  // 直接开始拍摄正常的天文拍摄
                    }
                } else {
                    startAstroStacking()  // 直接开始拍摄正常的天文拍摄
                }
            } else {
                resetDarkFrameParams()
                startAstroStacking()  // 直接开始拍摄正常的天文拍摄
            }
        }
    }

    fun getIsoState() = isoState

    /**
     * Fire and forget. The reply is not handled here, and the request is dropped when no WebSocket
     * instance exists.
     */
    fun requestInfinityPosition() {
        AppLog.d(logTag, "发送获取用户无穷远焦面位置请求")
        val request = WsGetUserInfinityPosReq()
        val webSocket = MyWsManager.getInstance()
        webSocket?.let {
            it.sendBytes(request.wsPacketByteString)
        }
    }
}
