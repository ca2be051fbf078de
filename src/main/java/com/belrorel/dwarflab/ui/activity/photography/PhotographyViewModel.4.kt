package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.base.AppViewModel
import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.ControlType
import com.belrorel.dwarflab.data.bean.camera.FocusRunningType
import com.belrorel.dwarflab.data.bean.camera.MotionControlType
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion
import com.belrorel.dwarflab.data.bean.ws.request.WsGetDarkFrameListReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopBurstReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopSentryModeReq
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import unnamed.CameraConnectionState
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.AppLog
/**
 * Each companion helper below recomputes one UI flag from the value that changed plus the current
 * values of the other sources. It writes the result into the given MediatorLiveData.
 */
class PhotographyViewModel : BaseViewModel(),
    WifiCameraController.OnControlListener {

    /**
     * Must be assigned before any method that logs with it is called.
     */
    lateinit var logTag: String

    /**
     * 拍摄界面状态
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

    /**
     * Plain field, not LiveData, so observers are not told when it changes.
     */
    var captureCount = 0

    var isAutoExposing = false

    var combinedInfo = false

    /**
     * cameraType is the selected camera and cameraTypeLive is the one currently live. Several
     * visibility helpers branch on whether the two are equal.
     */
    lateinit var cameraType: MutableLiveData<CameraType>

    var callback: CameraConnectionState? = null

    lateinit var cameraTypeLive: MutableLiveData<CameraType>

    lateinit var darkStatus: MediatorLiveData<Any?>

    /**
     * 控制类型
     */
    lateinit var controlType: MutableLiveData<ControlType>

    lateinit var cameraModeResult: MediatorLiveData<Any?>

    lateinit var frontSensorFlag: MutableLiveData<Any?>

    lateinit var isStarted: MutableLiveData<Any?>

    lateinit var darkFieldState2: MutableLiveData<Any?>

    lateinit var camModeEvent: MutableLiveData<Any?>

    lateinit var firmwareInfo: MutableLiveData<Any?>

    lateinit var analysisLive: MutableLiveData<Any?>

    /**
     * 控制类型
     */
    lateinit var motionControlType: MutableLiveData<MotionControlType>

    lateinit var qualityOptions: MediatorLiveData<Boolean>

    lateinit var gpsMediator: MediatorLiveData<Boolean>

    lateinit var imageIndex: MutableLiveData<Any?>

    lateinit var lastCaptureThumb: MediatorLiveData<Boolean>

    lateinit var captureProgress: MediatorLiveData<Any?>

    lateinit var captureResult: MutableLiveData<Any?>

    lateinit var burstEnabled: MediatorLiveData<Boolean>

    lateinit var downloadProgress: MediatorLiveData<Any?>

    lateinit var countLive: MediatorLiveData<Any?>

    lateinit var deleteState: MutableLiveData<Any?>

    lateinit var aiEnhanceDone: MediatorLiveData<Boolean>

    lateinit var focusVisible: MediatorLiveData<Any?>

    lateinit var bulbState: MediatorLiveData<Any?>

    lateinit var calibrationLive: MediatorLiveData<Any?>

    lateinit var binLive: MutableLiveData<Any?>

    lateinit var overheatState: MutableLiveData<Any?>

    lateinit var presetMediator: MediatorLiveData<Any?>

    /**
     * lateinit, so reading it before it is assigned throws.
     */
    lateinit var progressType: NotifyProto.CommonProgress.ProgressType

    /**
     * NonStickyLiveData is used here, and the name suggests new observers do not receive the last
     * link event.
     */
    lateinit var dualCameraLink: NonStickyLiveData<Any?>

    /**
     * These helpers assign LiveData.value, which LiveData only allows on the main thread, so every
     * caller must run there.
     */
    companion object {

        /**
         * 状态区域显示隐藏控制
         */
        fun updateStatusAreaOnly(data: MediatorLiveData<Boolean>, value: ControlType) {
            data.value = value.isShowStatusArea()
        }

        fun updateStatusAreaVisible(data: MediatorLiveData<Boolean>,
                                    app: AppViewModel, value: ControlType) {
            // A status area setting with no value yet counts as disabled. This is the opposite of
            // the quality options default in the next helper.
            data.value = app.statusAreaEnabled().value == true && value.isShowStatusArea()
        }

        /**
         * 主功能按钮显示隐藏控制
         */
        fun updateFunctionBarVisible(data: MediatorLiveData<Boolean>,
                                     model: PhotographyViewModel,
                                     value: ControlType) {
            // A quality options value that is not set yet counts as true, so only the control type
            // decides.
            data.value = (model.qualityOptions.value ?: true) && value.isShowFunction()
        }

        /**
         * 模式切换是否可用
         */
        fun updateModeSwitchEnable(data: MediatorLiveData<Boolean>,
                                   motionState: MotionMotorState) {
            // Elvis binds tighter than &&, so each "?.x() ?: true" term is grouped on its own. A
            // source that has no value yet counts as allowing the action rather than blocking it.
            data.value = motionState.isEnableModeSwitch() &&
                    CameraStateManager.instance.captureState().value
                        ?.isEnableModeSwitch() ?: true
        }

        /**
         * 主功能按钮是否可用
         */
        fun updateFunctionEnable(data: MediatorLiveData<Boolean>,
                                 captureState: CaptureState) {
            // The function mode counts as the special mode only when it equals 1. A missing value
            // is not equal to 1, so it falls back to the other mode.
            data.value = MotionMotorManager.instance.motionMotorState().value?.isEnableFunction() ?: true &&
                captureState.isEnableFunction(App.companion.appViewModel().functionMode().value == 1) &&
                    FocusWsResponseHandle.instance
                        .focusRunningType().value
                        ?.isEnableFunction() ?: true
        }

        /**
         * 速率设置区域显示隐藏控制
         */
        fun updateSpeedHolderVisible(data: MediatorLiveData<Boolean>,
                                     value: ControlType) {
            data.value = MotionMotorManager.instance.motionMotorState().value
                ?.isShowSpeedView() ?: true &&
                CameraStateManager.instance.captureState().value
                    ?.isShowSpeedView() ?: true &&
                                value.isShowSpeedHolder()
        }

        /**
         * 追踪框区域显示隐藏控制
         */
        fun updateTrackBoxVisible(data: MediatorLiveData<Boolean>,
                                  value: MotionMotorState) {
            // This only ever hides the box. A true value must come from another source, so a state
            // that allows the box leaves the current value as it is.
            if (!value.isShowTrackDrawingBox()) {
                data.value = false
            }
        }

        /**
         * 广角追踪框区域显示隐藏控制
         */
        fun updateWideTrackBoxVisible(data: MediatorLiveData<Boolean>,
                                      value: MotionMotorState) {
            // Like the tele box above, this can only clear the flag to false. It never sets it
            // back to true.
            if (!value.isShowWideTrackDrawingBox()) {
                data.value = false
            }
        }

        /**
         * 摇杆控制方向区域显示隐藏控制
         */
        fun updateDirectionVisible(data: MediatorLiveData<Boolean>,
                                   model: PhotographyViewModel,
                                   value: MotionMotorState) {
            data.value = value.isShowMotionControl() &&
                    CameraStateManager.instance.captureState().value
                        ?.isShowMotionControl() ?: true &&
                            model.motionControlType.value?.isDirectionVisible() == true
        }

        /**
         * 摇杆控制方向区域显示隐藏控制
         */
        fun updateDirectionVisibleForType(data: MediatorLiveData<Boolean>,
                                          value: MotionControlType) {
            data.value = MotionMotorManager.instance.motionMotorState().value
                ?.isShowMotionControl() ?: true &&
                    CameraStateManager.instance.captureState().value
                        ?.isShowMotionControl() ?: true &&
                            value.isDirectionVisible()
        }

        /**
         * 区域对焦是否可用
         */
        fun updateAreaFocusEnable(data: MediatorLiveData<Boolean>,
                                  app: AppViewModel, value: MotionMotorState) {
            data.value = app.camModeType().value
                ?.isAreaFocusEnable() ?: true &&
                    CameraStateManager.instance.captureState().value
                        ?.isAreaFocusEnable() ?: true &&
                            value.isAreaFocusEnable()
        }

        /**
         * 双相机联动是否可用
         */
        fun updateDualCameraLinkEnable(data: MediatorLiveData<Boolean>,
                                       value: FocusRunningType) {
            data.value = MotionMotorManager.instance.motionMotorState().value
                ?.isDualCameraLinkageEnable() ?: true &&
                            value.isDualCameraLinkageEnable() &&
                        CameraStateManager.instance.captureState().value
                            ?.isDualCameraLinkageEnable() ?: true

        }

        /**
         * 拼接视野显示控制
         */
        fun updateFovForCaptureState(data: MediatorLiveData<Boolean>,
                                     model: PhotographyViewModel,
                                     value: CaptureState) {
            // Missing inputs fall back to Photo, Tele, CaptureState.None and a default
            // MosaicFovInfo, so the check always gets a full set of arguments.
            data.value = model.isMosaicFovScaled(
                App.companion.appViewModel().camModeType().value ?: CamModeType.Photo,
                model.cameraType.value ?: CameraType.Tele,
                captureState = value,
                mosaicFovInfo = MotionMotorManager.instance.mosaicFovInfo().value ?: MosaicFovInfo(),
                mosaicDeviceFovInfo = MotionMotorManager.instance.mosaicDeviceFovInfo().value ?: MosaicFovInfo(),
            )
        }

        /**
         * 拼接视野显示控制
         */
        fun updateFovForCamMode(data: MediatorLiveData<Boolean>,
                                model: PhotographyViewModel,
                                value: CamModeType) {
            data.value = model.isMosaicFovScaled(
                value,
                model.cameraType.value ?: CameraType.Tele,
                captureState = CameraStateManager.instance.captureState().value ?: CaptureState.None,
                mosaicFovInfo = MotionMotorManager.instance.mosaicFovInfo().value ?: MosaicFovInfo(),
                mosaicDeviceFovInfo = MotionMotorManager.instance.mosaicDeviceFovInfo().value ?: MosaicFovInfo(),
            )
        }

        /**
         * 拼接视野显示控制
         */
        fun updateFovForCameraType(data: MediatorLiveData<Boolean>,
                                   model: PhotographyViewModel,
                                   value: CameraType) {
            data.value = model.isMosaicFovScaled(
                App.companion.appViewModel().camModeType().value ?: CamModeType.Photo,
                value,
                captureState = CameraStateManager.instance.captureState().value ?: CaptureState.None,
                mosaicFovInfo = MotionMotorManager.instance.mosaicFovInfo().value ?: MosaicFovInfo(),
                mosaicDeviceFovInfo = MotionMotorManager.instance.mosaicDeviceFovInfo().value ?: MosaicFovInfo(),
            )
        }

        /**
         * 拼接视野显示控制
         */
        fun updateFovForMosaic(data: MediatorLiveData<Boolean>,
                               model: PhotographyViewModel,
                               value: MosaicFovInfo) {
            data.value = model.isMosaicFovScaled(
                App.companion.appViewModel().camModeType().value ?: CamModeType.Photo,
                model.cameraType.value ?: CameraType.Tele,
                captureState = CameraStateManager.instance.captureState().value ?: CaptureState.None,
                mosaicFovInfo = value,
                mosaicDeviceFovInfo = MotionMotorManager.instance.mosaicDeviceFovInfo().value ?: MosaicFovInfo(),
            )
        }

        /**
         * 曲线绘制区域显示隐藏控制
         */
        fun updateCurvesVisible(data:  MediatorLiveData<Boolean>,
                                model: PhotographyViewModel,
                                value: CaptureState) {
            data.value = value.isEnableCurves() &&
                    (model.controlType.value?.isShowCurves() == true)
        }

        /**
         * 速率设置区域显示隐藏控制
         */
        fun updateSpeedViewVisible(data: MediatorLiveData<Boolean>,
                                   model: PhotographyViewModel,
                                   value: MotionMotorState) {
            data.value = value.isShowSpeedView() &&
                    (CameraStateManager.instance.captureState().value
                        ?.isShowSpeedView() ?: true) &&
                        (model.controlType.value?.isShowSpeedGearView() == true)
        }

        /**
         * 延时摄影加载框区域显示隐藏控制
         */
        fun updateTimelapseProgressVisible(data: MediatorLiveData<Boolean>,
                                           value: CaptureState) {
            // This only hides the loader when another state is entered. Entering TimelapseTaking
            // does not show it here.
            if (value != CaptureState.TimelapseTaking) {
                data.value = false
            }
        }

        /**
         * 广角相机录制时间显示隐藏控制
         */
        fun updateWideRecordTimeVisible(data: MediatorLiveData<Boolean>,
                                        model: PhotographyViewModel,
                                        value: ControlType) {
            // The control type check only applies while the live camera matches the selected
            // camera type. When they differ, only the GPS flag and the live camera being Wide
            // decide.
            data.value = if(model.cameraTypeLive.value == model.cameraType.value) {
                value.isShowRecordTime() && model.gpsMediator.value == true &&
                        model.cameraTypeLive.value == CameraType.Wide
            } else {
                model.gpsMediator.value == true && model.cameraTypeLive.value == CameraType.Wide
            }
        }

        /**
         * 广角相机进度加载框区域显示隐藏控制
         */
        fun updateWideMotionProgressVisible(data: MediatorLiveData<Boolean>,
                                            model: PhotographyViewModel,
                                            value: Boolean) {
            // As with the record time, the control type check is skipped when the live and
            // selected camera types differ.
            data.value = if(model.cameraTypeLive.value == model.cameraType.value) {
                model.controlType.value?.isShowMotionProgress() == true &&
                        value && CameraStateManager.instance.captureState().value
                    ?.isShowCaptureRawStackLivingProgress() == true &&
                        model.cameraTypeLive.value == CameraType.Wide
            } else {
                value && CameraStateManager.instance.captureState().value
                    ?.isShowCaptureRawStackLivingProgress() == true &&
                        model.cameraTypeLive.value == CameraType.Wide
            }
        }

        /**
         * UFO自动/手动切换显示隐藏控制
         */
        fun updateUfoAutoManualVisible(data:  MediatorLiveData<Boolean>,
                                       value: CaptureState) {
            data.value = value.isUFOAutoManualEnable()
        }

        /**
         * 长焦相机连拍进度显示隐藏控制
         */
        fun updateBurstTeleVisible(data:  MediatorLiveData<Boolean>,
                                   model: PhotographyViewModel,
                                   value: CameraType) {
            // This compares against the incoming camera type, not model.cameraType. Right after a
            // switch, the burst control type check applies only if the live camera already matches
            // the new type.
            data.value = if (model.cameraTypeLive.value == value) {
                model.controlType.value?.isShowBurstProgress() == true &&
                        model.burstEnabled.value == true &&
                        model.cameraTypeLive.value == CameraType.Tele
            } else {
                model.burstEnabled.value == true &&
                        model.cameraTypeLive.value == CameraType.Tele
            }
        }

        /**
         * AI增强进度显示隐藏控制
         */
        fun updateAiEnhanceVisible(data:  MediatorLiveData<Boolean>,
                                   model: PhotographyViewModel, value: CaptureState) {
            data.value = model.aiEnhanceDone.value == true &&
                    value.isShowAiEnhanceProgress()
        }

        /**
         * 长焦相机延时录制时间显示隐藏控制
         */
        fun updateTlRecordTimeTeleVisible(data:  MediatorLiveData<Boolean>,
                                          model: PhotographyViewModel,
                                          value: ControlType) {
            // When the live and selected cameras differ, the tele record time depends only on
            // lastCaptureThumb and the live camera being Tele.
            data.value = if(model.cameraTypeLive.value == model.cameraType.value) {
                value.isShowTLRecordTime() && model.lastCaptureThumb.value == true &&
                        model.cameraTypeLive.value == CameraType.Tele
            } else {
                model.lastCaptureThumb.value == true && model.cameraTypeLive.value == CameraType.Tele
            }
        }

        /**
         * 长焦相机进度加载框区域显示隐藏控制
         */
        fun updateTeleMotionProgressVisible(data: MediatorLiveData<Boolean>,
                                            model: PhotographyViewModel,
                                            value: Boolean) {
            // Same rule as the wide version, but only for Tele. In both branches the progress also
            // needs the capture state to show raw stack progress.
            data.value = if(model.cameraTypeLive.value == model.cameraType.value) {
                model.controlType.value?.isShowMotionProgress() == true &&
                        value && CameraStateManager.instance.captureState().value
                    ?.isShowCaptureRawStackLivingProgress() == true &&
                        model.cameraTypeLive.value == CameraType.Tele
            } else {
                value && CameraStateManager.instance.captureState().value
                    ?.isShowCaptureRawStackLivingProgress() == true &&
                        model.cameraTypeLive.value == CameraType.Tele
            }
        }

        /**
         * 判断暗场帧数
         */
        private fun updateDarkFrameCount(data: MediatorLiveData<Any?>,
                                         value: ProtocolVersion) {
            // Protocol versions that support more dark frames get a limit of 100; all others get
            // 20.
            data.value = if (value.isD3SupportMoreDarkFrameCapture()) 100 else 20
        }
    }

    //*********************************发送 Websocket请求**********************************//

    /**
     * 发送获取暗场列表请求
     */
    private fun requestDarkFrameLists() {
        // The default and wide lists are requested separately, so two packets go out. Neither
        // waits for the other's reply.
        requestDefaultDarkFrameList()
        requestWideDarkFrameList()
    }

    /**
     * 发送获取默认暗场列表
     */
    private fun requestDefaultDarkFrameList() {
        val req = WsGetDarkFrameListReq()
        // If no client exists, the safe call skips the send without error, and nothing reports
        // that the request was dropped.
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    /**
     * 发送获取广角暗场列表
     */
    private fun requestWideDarkFrameList() {
        val req = WsGetDarkFrameListReq(CameraType.Wide)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    /**
     * 发送停止哨兵模式
     */
    private fun sendStopSentryMode() {
        // Only the two UFO capture states send the UFO variant. Any other state, including no
        // value, sends the normal stop.
        val isUFOMode = when(CameraStateManager.instance.captureState().value) {
            CaptureState.UFOSentryTaking,
            CaptureState.UFOCompositeTaking -> true
            else -> false
        }
        // logTag is lateinit, so it must be set before this runs or the access throws.
        AppLog.log(logTag, "发送停止哨兵模式请求,isUFOMode:$isUFOMode")
        val req = WsStopSentryModeReq(isUFOMode)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    /**
     * 发送停止连拍
     */
    private fun sendStopBurst() {
        AppLog.debug(logTag, "发送停止连拍请求")
        // cameraTypeLive must be initialized and hold a value, otherwise this throws before
        // anything is sent.
        val req = WsStopBurstReq(cameraTypeLive.value!!)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }
}
