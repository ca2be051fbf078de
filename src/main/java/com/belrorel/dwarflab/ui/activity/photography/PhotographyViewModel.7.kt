package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.adjust.model.FilterParam
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.base.AppViewModel
import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.ControlType
import com.belrorel.dwarflab.data.bean.camera.FocusRunningType
import com.belrorel.dwarflab.data.bean.camera.ModeFeature
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.ws.request.WsStartBurstReq
import com.belrorel.dwarflab.data.websocket.connection.ConnectionWsRespHandle
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.proto.AstroProto
import com.belrorel.lib_base.base.BaseViewModel
import java.util.ArrayList
import unnamed.DarkFrameResult
import unnamed.CameraConnectionState
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.AppLog
class PhotographyViewModel : BaseViewModel(), WifiCameraController.OnControlListener {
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

    var stateFlag: Boolean = false
    var statusFlag: Boolean = false
    var modeFlag: Boolean = false
    val logTag: String = PhotographyViewModel::class.java.simpleName
    var callback: CameraConnectionState? = null
    val cameraType = MutableLiveData<CameraType>()
    val cameraTypeLive = MutableLiveData<CameraType>()
    var statusLive = MutableLiveData<Any>()
    var eventLive = MutableLiveData<Any>()
    val layoutVisible = MediatorLiveData<Boolean>()
    val buttonVisible = MediatorLiveData<Boolean>()
    val progressVisible = MediatorLiveData<Boolean>()
    val tipsVisible = MediatorLiveData<Boolean>()
    var controlType = MutableLiveData<ControlType>()
    val recordVisible = MediatorLiveData<Boolean>()
    val messageLive = MutableLiveData<Any>()
    var resultLive = MutableLiveData<Any>()
    var progressLive = MutableLiveData<Any>()
    var trackVisible = MediatorLiveData<Boolean>()
    var focusProgressVisible = MediatorLiveData<Boolean>()
    var pipVisible = MediatorLiveData<Boolean>()
    var burstVisible = MediatorLiveData<Boolean>()
    val rawStackVisible = MediatorLiveData<Boolean>()
    val guideVisible = MediatorLiveData<Boolean>()
    val cameraSettings = MediatorLiveData<Boolean>()
    val teleRecording = MediatorLiveData<Boolean>()
    val wideRecording = MediatorLiveData<Boolean>()
    val rawStackRunning = MediatorLiveData<Boolean>()
    val tipsLive = MutableLiveData<Any>()
    val noticeLive = MutableLiveData<Any>()
    val modeSwitchVisible = MediatorLiveData<Boolean>()
    var teleRecordTimeVisible = MediatorLiveData<Boolean>()
    var panoramaVisible = MediatorLiveData<Boolean>()
    var mosaicVisible = MediatorLiveData<Boolean>()
    var astronomyVisible = MediatorLiveData<Boolean>()
    var aiEnhanceVisible = MediatorLiveData<Boolean>()
    var goLiveVisible = MediatorLiveData<Boolean>()
    val focusVisible = MediatorLiveData<Boolean>()
    val cameraProfile = MediatorLiveData<Boolean>()
    val filterParam: FilterParam = FilterParam()
    var lastControlType: ControlType? = null
    var darkFrames = ArrayList<AstroProto.ResGetDarkFrameInfo>()

    /**
     * The control type is switched to Normal before the request goes out. The cast throws if
     * cameraType has never been set. With no WebSocket client, nothing is sent and nothing is
     * reported.
     */
    private fun sendStartBurst() {
        AppLog.info(logTag, "发送开始连拍请求")
        changeControlType(ControlType.Normal)
        val mode = cameraType.value as CameraType
        val startBurstReq = WsStartBurstReq(mode)
        MyWsManager.getInstance()?.sendBytes(startBurstReq.wsPacketByteString)
    }

    // Source handlers that recompute the view-state LiveData from camera, motion and focus state.
    companion object {

        /**
         * All four key functions share one signature, so any of them can be used interchangeably
         * as the ordering or grouping key over dark-frame entries.
         */
        fun expIndexKey(frame: AstroProto.ResGetDarkFrameInfo): Comparable<*> {
            return frame.expIndex
        }

        fun gainIndexKey(frame: AstroProto.ResGetDarkFrameInfo): Comparable<*> {
            return frame.gainIndex
        }

        fun binIndexKey(frame: AstroProto.ResGetDarkFrameInfo): Comparable<*> {
            return frame.binIndex
        }

        fun temperatureKey(frame: AstroProto.ResGetDarkFrameInfo): Comparable<*> {
            return frame.temperature
        }

        fun publishMosaicFovPreview(
            out: MediatorLiveData<Boolean?>,
            self: PhotographyViewModel,
            fovInfo: MosaicFovInfo,
        ) {
            // The incoming value fills the fourth argument and the device FOV from
            // MotionMotorManager fills the fifth. publishMosaicFovInfo uses the reverse order, so
            // each handler swaps in whichever value its own source just emitted. Camera type is
            // always Tele here, and an empty live value becomes a default MosaicFovInfo().
            out.value = self.isMosaicFovScaled(
                App.getAppViewModel().camModeTypeLive().value ?: CamModeType.Photo,
                CameraType.Tele,
                CameraStateManager.captureStateLive().value ?: CaptureState.None,
                fovInfo,
                MotionMotorManager.mosaicDeviceFovInfoLive().value ?: MosaicFovInfo(),
            )
        }

        fun publishTargetTrack(
            out: MediatorLiveData<Boolean>,
            motionState: MotionMotorState,
        ) {
            out.value = motionState.isTargetTrackSelected()
        }

        fun publishFocusAreaHost(
            out: MediatorLiveData<Boolean>,
            focusState: FocusRunningType,
        ) {
            // Requires host mode. An unknown host/slave state hides the focus box.
            out.value = focusState.isShowAreaFocusBox() &&
                    ConnectionWsRespHandle
                        .hostSlaveLive()
                        .value?.isHostMode() == true
        }

        fun publishFocusFlagGate(
            out: MediatorLiveData<Boolean>,
            self: PhotographyViewModel,
            focusFlag: Boolean,
        ) {
            out.value = focusFlag && self.cameraProfile.value == true
        }

        fun publishMosaicFovInfo(
            out: MediatorLiveData<Boolean?>,
            self: PhotographyViewModel,
            fovInfo: MosaicFovInfo,
        ) {
            // Same call as publishMosaicFovPreview but with the last two arguments swapped: the
            // stored mosaic FOV goes fourth and the emitted value goes fifth.
            out.value = self.isMosaicFovScaled(
                App.getAppViewModel().camModeTypeLive().value ?: CamModeType.Photo,
                CameraType.Tele,
                CameraStateManager.captureStateLive().value ?: CaptureState.None,
                MotionMotorManager.mosaicFovInfoLive().value ?: MosaicFovInfo(),
                fovInfo,
            )
        }

        fun publishStatusArea(
            out: MediatorLiveData<Boolean>,
            self: AppViewModel,
            controlType: ControlType,
        ) {
            // A status-area setting that has not emitted yet counts as disabled.
            out.value = self.statusAreaEnableLive().value == true &&
                    controlType.isShowStatusArea()
        }

        fun publishGoLive(
            out: MediatorLiveData<Boolean>,
            controlType: ControlType,
        ) {
            // A capture state that has not emitted yet hides Go Live even when the control type
            // allows it.
            out.value = controlType.isShowGoLive() &&
                    CameraStateManager.captureStateLive().value?.isShowGoLive() == true
        }

        fun publishManualGoto(
            out: MediatorLiveData<Boolean>,
            self: AppViewModel,
            photographyVm: PhotographyViewModel,
            focusState: FocusRunningType,
        ) {
            // Every condition must hold, and any LiveData that has not emitted yet hides manual
            // goto.
            out.value = self.deviceInfoLive().value != null &&
                    MotionMotorManager.motionMotorStateLive().value?.isShowManualGoto() == true &&
                    photographyVm.controlType.value?.isShowMotionProgress() == true &&
                    CameraStateManager.captureStateLive().value?.isShowManualGoto() == true &&
                    focusState.isShowManualGoto()
        }

        fun publishFocusFlagAnd(
            out: MediatorLiveData<Boolean>,
            self: PhotographyViewModel,
            focusFlag: Boolean,
        ) {
            out.value = self.cameraSettings.value == true && focusFlag
        }

        fun publishTeleTimeline(
            out: MediatorLiveData<Boolean>,
            self: PhotographyViewModel,
            focusFlag: Boolean,
        ) {
            // Control-type gating only applies when both camera LiveData hold the same type. When
            // they differ, the flag and a Tele camera are enough to show the timeline.
            if (self.cameraTypeLive.value == self.cameraType.value) {
                out.value = self.controlType.value?.isShowTLRecordTime() == true &&
                        focusFlag &&
                        self.cameraTypeLive.value == CameraType.Tele
            } else {
                out.value = focusFlag && self.cameraTypeLive.value == CameraType.Tele
            }
        }

        fun publishAiEnhanceProgress(
            out: MediatorLiveData<Boolean?>,
            focusFlag: Boolean,
        ) {
            // Hidden until a capture state exists that shows AI enhance progress.
            out.value = focusFlag &&
                    CameraStateManager.captureStateLive().value?.isShowAiEnhanceProgress() == true
        }

        fun publishGuideActionLayout(
            out: MediatorLiveData<Boolean?>,
            guideState: CaptureState,
        ) {
            out.value = guideState.isShowGuideActionLayout()
        }

        fun publishWideTimeline(
            out: MediatorLiveData<Boolean>,
            self: PhotographyViewModel,
            focusFlag: Boolean,
        ) {
            if (self.cameraTypeLive.value == self.cameraType.value) {
                out.value = self.controlType.value?.isShowTLRecordTime() == true &&
                        focusFlag &&
                        self.cameraTypeLive.value == CameraType.Wide
            } else {
                out.value = focusFlag && self.cameraTypeLive.value == CameraType.Wide
            }
        }

        fun publishWideRecordTime(
            out: MediatorLiveData<Boolean>,
            self: PhotographyViewModel,
            cameraType: CameraType,
        ) {
            // Matching type adds the control-type check. Otherwise only the wide recording flag
            // and a Wide camera decide.
            if (self.cameraType.value == cameraType) {
                out.value = self.controlType.value?.isShowTLRecordTime() == true &&
                        self.wideRecording.value == true &&
                        cameraType == CameraType.Wide
            } else {
                out.value = self.wideRecording.value == true && cameraType == CameraType.Wide
            }
        }

        fun publishModeSwitch(
            out: MediatorLiveData<Boolean?>,
            self: PhotographyViewModel,
            focusFlag: Boolean,
        ) {
            out.value = focusFlag &&
                    self.controlType.value?.isShowModeSwitch() == true
        }

        fun publishStatusByInteger(
            out: MediatorLiveData<Boolean>,
            self: PhotographyViewModel,
            integerValue: Int?,
        ) {
            // Only presence matters here. Any non-null integer, including zero, counts as set.
            out.value = integerValue != null &&
                    self.controlType.value?.isShowStatusArea() == true
        }

        fun publishFocusFlagOr(
            out: MediatorLiveData<Boolean?>,
            self: PhotographyViewModel,
            focusFlag: Boolean,
        ) {
            // This OR with cameraProfile contrasts with publishFocusFlagGate, which ANDs the same
            // two values.
            out.value = focusFlag || self.cameraProfile.value == true
        }

        fun publishTeleRecordTime(
            out: MediatorLiveData<Boolean>,
            self: PhotographyViewModel,
            cameraType: CameraType,
        ) {
            // This compares cameraTypeLive with the passed type. The Wide variant compares
            // cameraType instead, so the two can branch differently for the same input.
            if (self.cameraTypeLive.value == cameraType) {
                out.value = self.controlType.value?.isShowRecordTime() == true &&
                        self.teleRecording.value == true &&
                        self.cameraTypeLive.value == CameraType.Tele
            } else {
                out.value = self.teleRecording.value == true && self.cameraTypeLive.value == CameraType.Tele
            }
        }

        fun publishUfoAutoManual(
            out: MediatorLiveData<Boolean?>,
            self: AppViewModel,
            modeFeature: ModeFeature,
        ) {
            val autoCaptureMode = self.camModeTypeLive().value ?: CamModeType.Photo

            // With no protocol version known yet, the mode counts as unsupported. The device model
            // comparison is passed through as a Boolean.
            val isSupportHWEQMode = self.protocolVersionLive().value?.let {
                it.isSupportUFOAutoManualMode(self.deviceModelLive().value == 1)
            } ?: false

            out.value = autoCaptureMode == CamModeType.AutoCapture &&
                    isSupportHWEQMode &&
                    modeFeature == ModeFeature.UFO
        }

        fun publishFocusFlagMerge(
            out: MediatorLiveData<Boolean?>,
            self: PhotographyViewModel,
            focusFlag: Boolean,
        ) {
            out.value = self.focusVisible.value == true || focusFlag
        }

        fun publishTrackEnable(
            out: MediatorLiveData<Boolean>,
            motionState: MotionMotorState,
        ) {
            out.value = motionState.isTrackEnable()
        }

        fun publishPanoramaProgress(
            out: MediatorLiveData<Boolean>,
            self: PhotographyViewModel,
            focusFlag: Boolean,
        ) {
            // Panorama progress always needs the flag, a capture state that shows panorama
            // progress, and the Tele camera. The control-type check is added only when both camera
            // LiveData agree.
            val showFlag: Boolean =
                if (self.cameraTypeLive.value == self.cameraType.value) {
                    self.controlType.value?.isShowPanoramaProgress() == true &&
                            focusFlag &&
                            CameraStateManager.captureStateLive().value?.isShowPanoramaProgress() == true &&
                            self.cameraTypeLive.value == CameraType.Tele
                } else {
                    focusFlag &&
                            CameraStateManager.captureStateLive().value?.isShowPanoramaProgress() == true &&
                            self.cameraTypeLive.value == CameraType.Tele
                }

            out.value = showFlag
        }

        fun publishAstronomyDisabled(
            out: MediatorLiveData<DarkFrameResult?>,
            captureState: CaptureState,
        ) {
            // Each source tags its result with its own first argument: 0 for the motion state, 1
            // for the capture state and 2 for the focus state. This lets one observer of the
            // shared LiveData tell which check changed.
            out.value = DarkFrameResult(1, captureState.isAstronomyDisabled())
        }

        fun publishFocusProgress(
            out: MediatorLiveData<Boolean?>,
            self: PhotographyViewModel,
            motionState: MotionMotorState,
        ) {
            // A motion state that hides focus progress wins outright. No other LiveData is read in
            // that case.
            if (!motionState.isShowFocusProgress()) {
                out.value = false
                return
            }
            out.value =
                self.controlType.value?.isShowFocusProgress() == true &&
                        CameraStateManager.captureStateLive().value?.isShowFocusProgress() == true &&
                        (FocusWsResponseHandle.focusRunningTypeLive().value?.isShowFocusProgress() ?: true)
        }

        fun resetDarkFrameState(
            out: MediatorLiveData<Boolean>,
            captureState: CaptureState,
        ) {
            // This is a one-way reset that only ever writes false. Any other capture state leaves
            // the current value untouched, so setting it to true has to happen elsewhere.
            if (captureState == CaptureState.None || captureState == CaptureState.PreparingAstronomyDarkFrame) {
                out.value = false
            }
        }

        fun resetRawTakingState(
            out: MediatorLiveData<Boolean>,
            captureState: CaptureState,
        ) {
            // Clears the flag once capture leaves RawTaking. Staying in RawTaking keeps whatever
            // value was last set.
            if (captureState != CaptureState.RawTaking) {
                out.value = false
            }
        }

        fun publishD3PipButton(
            out: MediatorLiveData<Boolean?>,
            rotateValue: Int?,
        ) {
            // Only a rotate value of 2 defers to the capture state. That path can publish null
            // when no capture state has been set yet. Every other value, including null, shows the
            // button.
            out.value = if (rotateValue == 2) {
                CameraStateManager.captureStateLive().value?.isD3PipWindowBtnEnable()
            } else {
                true
            }
        }

        fun publishEqFlagGate(
            out: MediatorLiveData<Boolean>,
            self: PhotographyViewModel,
            focusFlag: Boolean,
        ) {
            out.value = self.focusVisible.value == true && focusFlag
        }

        fun publishEqMode(
            out: MediatorLiveData<DarkFrameResult?>,
            focusState: FocusRunningType,
        ) {
            out.value = DarkFrameResult(2, focusState.isEQModeEnable())
        }

        fun publishAstronomyEnable(
            out: MediatorLiveData<DarkFrameResult?>,
            motionState: MotionMotorState,
        ) {
            out.value = DarkFrameResult(0, motionState.isAstronomyEnable())
        }

        fun resetBurstState(
            out: MediatorLiveData<Boolean>,
            captureState: CaptureState,
        ) {
            // Clears the flag once capture leaves BurstTaking. Staying in BurstTaking keeps the
            // last value.
            if (captureState != CaptureState.BurstTaking) {
                out.value = false
            }
        }

        fun publishModeSwitchFlag(
            out: MediatorLiveData<Boolean?>,
            self: AppViewModel,
            focusFlag: Boolean,
        ) {
            // Photo mode always yields true. Any other mode, including no mode set yet, yields the
            // inverse of the flag.
            out.value = when (self.camModeTypeLive().value) {
                CamModeType.Photo -> true
                else -> !focusFlag
            }
        }

        fun publishTeleTimelineByControl(
            out: MediatorLiveData<Boolean>,
            self: PhotographyViewModel,
            controlType: ControlType,
        ) {
            // Matching camera LiveData add the passed control type's timeline check. The wide
            // recording flag and a Wide camera are required in both branches.
            if (self.cameraTypeLive.value == self.cameraType.value) {
                out.value = controlType.isShowTLRecordTime() &&
                        self.wideRecording.value == true &&
                        self.cameraTypeLive.value == CameraType.Wide
            } else {
                out.value = self.wideRecording.value == true && self.cameraTypeLive.value == CameraType.Wide
            }
        }

        /**
         * When the passed type matches cameraType, the motion-progress check on controlType also
         * applies. The raw-stack flag, the capture state and the Tele camera are required either
         * way.
         */
        fun publishRawStackProgress(
            out: MediatorLiveData<Boolean?>,
            self: PhotographyViewModel,
            cameraType: CameraType,
        ) {
            if (self.cameraType.value == cameraType) {
                out.value = self.controlType.value?.isShowMotionProgress() == true &&
                        self.rawStackRunning.value == true &&
                        CameraStateManager.captureStateLive().value?.isShowCaptureRawStackLivingProgress() == true &&
                        cameraType == CameraType.Tele
            } else {
                out.value = self.rawStackRunning.value == true &&
                        CameraStateManager.captureStateLive().value?.isShowCaptureRawStackLivingProgress() == true &&
                        cameraType == CameraType.Tele
            }
        }
    }
}
