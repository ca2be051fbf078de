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
import com.belrorel.dwarflab.data.bean.camera.ModeFeature
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion
import com.belrorel.dwarflab.data.bean.ws.request.WsStopPanoramaReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopRecordReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopTargetTrackReq
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.lib_base.base.BaseViewModel
import unnamed.CameraConnectionState
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.AppLog
// View model of the photography screen; the companion helpers recompute view visibility,
// enabled state and mosaic state from the camera, motion, focus and app models.
class PhotographyViewModel : BaseViewModel(), WifiCameraController.OnControlListener {

    companion object {

        fun updateRecordTimeVisible(
            mediator: MediatorLiveData<Boolean>,
            viewModel: PhotographyViewModel,
            cameraType: CameraType
        ) {
            // When the caller's camera matches the main preview camera, the control type must also
            // allow the record time. Otherwise only GPS and a Wide live camera decide. Both paths
            // need gpsMediator to be true and cameraTypeLive to be Wide.
            if (viewModel.cameraType.value == cameraType) {
                val type = viewModel.controlType.value
                mediator.value = type?.isShowRecordTime() == true
                        && viewModel.gpsMediator.value == true && viewModel.cameraTypeLive.value == CameraType.Wide
            } else {
                mediator.value = viewModel.gpsMediator.value == true
                        && viewModel.cameraTypeLive.value == CameraType.Wide
            }
        }

        fun updateModeSwitchVisible(
            mediator: MediatorLiveData<Boolean>,
            viewModel: PhotographyViewModel,
            controlType: ControlType
        ) {
            // An unset frameMediator counts as visible, so before it has a value only the control
            // type decides.
            val isFrameLayerVisible = viewModel.frameMediator.value ?: true
            mediator.value = isFrameLayerVisible && controlType.isShowModeSwitch()
        }

        fun updateTeleMotionProgressVisible(
            mediator: MediatorLiveData<Boolean>,
            viewModel: PhotographyViewModel,
            cameraType: CameraType
        ) {
            // This compares against cameraTypeLive, not cameraType as updateRecordTimeVisible
            // does. Either way the result is false unless the live camera is Tele, mosaic is done
            // and the capture state shows raw stack progress.
            if (viewModel.cameraTypeLive.value == cameraType) {
                val type = viewModel.controlType.value
                mediator.value = type?.isShowMotionProgress() == true
                        && viewModel.mosaicDone.value == true
                        && CameraStateManager.getCaptureState().value?.isShowCaptureRawStackLivingProgress() == true
                        && viewModel.cameraTypeLive.value == CameraType.Tele
            } else {
                mediator.value = viewModel.mosaicDone.value == true
                        && CameraStateManager.getCaptureState().value?.isShowCaptureRawStackLivingProgress() == true
                        && viewModel.cameraTypeLive.value == CameraType.Tele
            }
        }

        fun updateUfoAutoModeEnabled(
            mediator: MediatorLiveData<Boolean>,
            viewModel: AppViewModel,
            cameraVersion: ProtocolVersion
        ) {
            // Outside AutoCapture the flag is forced off without consulting the protocol version
            // or the mode feature.
            if ((viewModel.getCamModeType().value != CamModeType.AutoCapture)) {
                mediator.value = false
                return
            }
            // A device type of 1 is passed as the night-mode flag. Any other value, including
            // null, is passed as false.
            val isNightMode = viewModel.getDeviceType().value == 1
            val isSupportUFOAutoManualMode = cameraVersion.isSupportUFOAutoManualMode(isNightMode)
            mediator.value = isSupportUFOAutoManualMode && viewModel.getModeFeature().value == ModeFeature.UFO
        }

        fun updateMainButtonEnabled(mediator: MediatorLiveData<Boolean>, focusState: FocusRunningType) {
            mediator.value = if (focusState.isEnableMainBtn()){
                val motionMode = MotionMotorManager.getMotionMotorState()
                // The check is "!= false", so a motion state that is not yet known does not block
                // the main button. Only an explicit false from the focus or motion state disables
                // it.
                if (motionMode.value?.isEnableMainBtn() != false) true else false
            } else false
        }

        fun updateDualCameraLinkageEnabled(
            mediator: MediatorLiveData<Boolean>,
            motionMotorState: MotionMotorState
        ) {
            // All three states must allow linkage. Focus and capture states that are still null
            // count as allowing, while the motion state passed in is always required.
            mediator.value = if (motionMotorState.isDualCameraLinkageEnable()){
                val focusState = FocusWsResponseHandle.getFocusRunningType()
                if (focusState.value?.isDualCameraLinkageEnable() != false) {
                    val capture = CameraStateManager.getCaptureState()
                    if (capture.value?.isDualCameraLinkageEnable() != false) true else false
                }else false
            }else false
        }

        fun updateAreaFocusEnabled(mediator: MediatorLiveData<Boolean>, type: CamModeType) {
            mediator.value = if (type.isAreaFocusEnable()){
                val capture = CameraStateManager.getCaptureState()
                if (capture.value?.isAreaFocusEnable() != false) {
                    val motionMode = MotionMotorManager.getMotionMotorState()
                    if (motionMode.value?.isAreaFocusEnable() != false) true else false
                } else false
            }else false
        }

        fun updateTrackEnabled(mediator: MediatorLiveData<Boolean>, motionMode: MotionMotorState) {
            mediator.value = if (motionMode.isTrackEnable()){
                val capture = CameraStateManager.getCaptureState()
                if (capture.value?.isTrackEnable() != false) true else false
            }else false
        }

        fun updateFocusProgressVisible(
            mediator: MediatorLiveData<Boolean>,
            controlType: ControlType
        ) {
            // Here the motion and capture states must be present and true ("== true"). Only a
            // missing focus state is treated as allowing.
            mediator.value = if (MotionMotorManager.getMotionMotorState().value?.isShowFocusProgress() == true &&
                controlType.isShowFocusProgress()
                ) {
                val capture = CameraStateManager.getCaptureState()
                if (capture.value?.isShowFocusProgress() == true) {
                    val focus = FocusWsResponseHandle.getFocusRunningType()
                    if (focus.value?.isShowFocusProgress() != false) true else false
                } else false
            }else false
        }

        fun updateBirdModeSelected(mediator: MediatorLiveData<Boolean>, modeFeature: ModeFeature) {
            mediator.value = modeFeature == ModeFeature.BIRD
        }

        fun clearGuideActionFlag(
            mediator: MediatorLiveData<Boolean>,
            captureState: CaptureState
        ) {
            // This only ever clears the flag. When the guide layout is not shown, the current
            // value is left as it is.
            if (captureState.isShowGuideActionLayout()) {
                mediator.value = false
            }
        }

        fun updateFlagState(
            mediator: MediatorLiveData<Boolean>,
            viewModel: PhotographyViewModel,
            flag: Boolean
        ) {
            // A loading flag that is still null counts as not loading, so the result is false.
            mediator.value = flag && (viewModel.aiEnhanceLoading.value ?: false)
        }

        fun updateFunctionEnabled(
            mediator: MediatorLiveData<Boolean>,
            motionMode: MotionMotorState
        ) {
            if (motionMode.isEnableFunction()){
                val capture = CameraStateManager.getCaptureState()
                // The capture state gets a flag for whether the device type is 1. A null capture
                // or focus state does not block the function.
                if (capture.value?.isEnableFunction(App.getAppViewModel().getDeviceType().value == 1) != false) {
                    val focus = FocusWsResponseHandle.getFocusRunningType()
                    if (focus.value?.isEnableFunction() != false) {
                        mediator.value = true
                        return
                    }
                }
            }
            // Reached whenever any of the three checks refuses, so false is the default.
            mediator.value = false
        }

        fun updateMotionProgressFocusVisible(
            mediator: MediatorLiveData<Boolean>,
            viewModel: PhotographyViewModel,
            focusState: FocusRunningType
        ) {
            mediator.value = if (MotionMotorManager.getMotionMotorState().value?.isShowMotionProgress() == true &&
                viewModel.controlType.value?.isShowMotionProgress() == true){
                val capture = CameraStateManager.getCaptureState()
                // The motion progress shows only when the motion state, control type, capture
                // state and focus state all allow it. Unknown motion, control or capture states
                // hide it.
                if (capture.value?.isShowMotionProgress() == true && focusState.isShowMotionProgress()) true else false
            }else false
        }

        fun updateUfoAutoModeSupported(
            mediator: MediatorLiveData<Boolean>,
            viewModel: AppViewModel,
            modeType: CamModeType
        ) {
            if (modeType != CamModeType.AutoCapture){
                mediator.value = false
                return
            }
            val cameraVersion = viewModel.getProtocolVersion().value
            // A protocol version that is not yet known counts as unsupported, so the mediator
            // stays false until the version arrives.
            val isSupportUFOAutoManualMode = cameraVersion != null
                    && cameraVersion.isSupportUFOAutoManualMode(viewModel.getDeviceType().value == 1)
            mediator.value = isSupportUFOAutoManualMode && viewModel.getModeFeature().value == ModeFeature.UFO
        }

        fun updateMotionProgressTeleVisible(
            mediator: MediatorLiveData<Boolean>,
            viewModel: PhotographyViewModel,
            controlType: ControlType
        ) {
            // If both cameraType and cameraTypeLive are still unset, they compare equal and the
            // stricter branch with the control type check runs.
            if (viewModel.cameraType.value == viewModel.cameraTypeLive.value) {
                mediator.value = controlType.isShowMotionProgress()
                        && viewModel.mosaicDone.value == true
                        && CameraStateManager.getCaptureState().value?.isShowCaptureRawStackLivingProgress() == true
                        && viewModel.cameraTypeLive.value == CameraType.Tele
            } else {
                mediator.value = viewModel.mosaicDone.value == true
                        && CameraStateManager.getCaptureState().value?.isShowCaptureRawStackLivingProgress() == true
                        && viewModel.cameraTypeLive.value == CameraType.Tele
            }
        }

        fun updateStatusAreaVisible(
            mediator: MediatorLiveData<Boolean>,
            controlType: ControlType
        ) {
            mediator.value = DeviceWsResponseHandle.getDeviceStatus().value != null && controlType.isShowStatusArea()
        }

        fun updateMosaicState(
            mediator: MediatorLiveData<Boolean>,
            viewModel: PhotographyViewModel,
            mosaicFovInfo: MosaicFovInfo
        ) {
            // Defaults apply while sources are still empty: Photo mode, the Tele camera, no
            // capture and an empty MosaicFovInfo. The comparison can therefore run before any
            // camera state arrives.
            val cameraMode = App.getAppViewModel().getCamModeType().value ?: CamModeType.Photo
            val mainPreviewType = viewModel.cameraType.value ?: CameraType.Tele
            val captureState = CameraStateManager.getCaptureState().value ?: CaptureState.None
            val fovInfo = MotionMotorManager.getMosaicFovInfo().value ?: MosaicFovInfo()
            // The stored mosaic FOV from MotionMotorManager and the one that triggered this update
            // are both passed on to isMosaicFovScaled.
            mediator.value = viewModel.isMosaicFovScaled(
                cameraMode,
                mainPreviewType,
                captureState,
                fovInfo,
                mosaicFovInfo
            )
        }

        fun updateAstroFlag(
            mediator: MediatorLiveData<Boolean>,
            cameraMode: CamModeType
        ) {
            // This only resets to false when leaving Astro mode. Setting it to true is left to
            // other sources.
            if (cameraMode != CamModeType.Astro) {
                mediator.value = false
            }
        }

        fun updateAstronomyDarkProgressVisible(
            mediator: MediatorLiveData<Boolean>,
            flag: Boolean
        ) {
            mediator.value = flag
                    && CameraStateManager.getCaptureState().value?.isShowAstronomyDarkProgress() == true
        }

        fun updateAstronomyDarkVisible(
            mediator: MediatorLiveData<Boolean>,
            viewModel: PhotographyViewModel,
            captureState: CaptureState
        ) {
            mediator.value =
                (viewModel.astroDarkResult.value ?: false) && captureState.isShowAstronomyDarkProgress()
        }

        fun updateMotionProgressWideVisible(
            mediator: MediatorLiveData<Boolean>,
            viewModel: PhotographyViewModel,
            controlType: ControlType,
        ) {
            if (viewModel.cameraType.value == viewModel.cameraTypeLive.value) {
                mediator.value = controlType.isShowMotionProgress()
                        && viewModel.mosaicDone.value == true
                        && CameraStateManager.getCaptureState().value?.isShowCaptureRawStackLivingProgress() == true
                        && viewModel.cameraTypeLive.value == CameraType.Wide
            } else {
                mediator.value = viewModel.mosaicDone.value == true
                        && CameraStateManager.getCaptureState().value?.isShowCaptureRawStackLivingProgress() == true
                        && viewModel.cameraTypeLive.value == CameraType.Wide
            }
        }

        fun updateLongExpProgressValue(mediator: MediatorLiveData<Long>, exp: CaptureState) {
            if (!exp.isShowLongExpProgress()) {
                // A cleared value (null) hides the long exposure progress. While it is shown, the
                // value is left to other sources.
                mediator.value = null
            }
        }

        fun publishMoonTrack(mediator: MediatorLiveData<Boolean>, state: MotionMotorState) {
            mediator.value = state.isMoonTrackSelected()
        }

        fun updateD3PipButtonEnabled(
            mediator: MediatorLiveData<Boolean>,
            app: AppViewModel,
            captureState: CaptureState
        ) {
            // Only device type 2 takes the capture state into account. Every other type, including
            // an unknown one, keeps the button enabled.
            mediator.value = if (app.getDeviceType().value == 2){
                captureState.isD3PipWindowBtnEnable()
            }else true
        }

        fun updateRawStackProgressVisible(
            mediator: MediatorLiveData<Boolean>,
            viewModel: PhotographyViewModel,
            state: CaptureState,
        ) {
            if (viewModel.cameraType.value == viewModel.cameraTypeLive.value) {
                // This has the same rule as the Tele progress helpers, but the capture state
                // passed in is used instead of the one read from CameraStateManager.
                mediator.value = viewModel.mosaicDone.value == true
                        && viewModel.controlType.value?.isShowMotionProgress() == true
                        && state.isShowCaptureRawStackLivingProgress()
                        && viewModel.cameraTypeLive.value == CameraType.Tele
            } else {
                mediator.value = viewModel.mosaicDone.value == true
                        && state.isShowCaptureRawStackLivingProgress()
                        && viewModel.cameraTypeLive.value == CameraType.Tele
            }
        }

        fun updateSpeedViewVisible(
            mediator: MediatorLiveData<Boolean>,
            viewModel: PhotographyViewModel,
            state: CaptureState
        ) {
            // A missing motion state does not hide the speed view, but a missing control type
            // does.
            mediator.value = (MotionMotorManager.getMotionMotorState().value?.isShowSpeedView() != false) &&
                    state.isShowSpeedView() && viewModel.controlType.value?.isShowSpeedGearView() == true
        }

        fun resetCaptureIndexIfNone(
            mediator: MediatorLiveData<Int>,
            captureState: CaptureState
        ) {
            // LiveData notifies observers on every set, even with an equal value, so the index is
            // only written when it is not already 0. A null index counts as different and is
            // reset.
            if (captureState == CaptureState.None && mediator.value != 0) {
                mediator.value = 0
            }
        }
    }

    val logTag = ""

    /**
     * These values are posted through dialogEvent, which also accepts null.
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
        NotEnoughStorage, // 空间不足
        DayUFOAutoUnavailable, // 日间自动不可用
        OverExposure,
        ExpTooLong,
        MosaicNeedGoToDSO,
        MosaicNeedEQ,

        StarTooFew, // 星数量太少
        DarkFieldSuccess,
        SwitchFailed
    }

    /**
     * This stays null until a controller is assigned, so callers must handle its absence.
     */
    var cameraController: WifiCameraController? = null
    var callback: CameraConnectionState? = null
    val cameraType= MutableLiveData<CameraType>()
    val cameraTypeLive = MutableLiveData<CameraType>()
    var controlType = MutableLiveData<ControlType>()
    val cameraModeResult = MediatorLiveData<CamModeType>()
    var moonTrackEnabled = MediatorLiveData<Boolean>()
    val astroDarkResult = MediatorLiveData<Boolean>()
    val gridState = MediatorLiveData<Boolean>()
    var areaFocusResult = MutableLiveData<Boolean>()
    var darkFrameListLiveData = MutableLiveData<Float?>()
    var afState = MutableLiveData<Int>()
    var darkFrameInfoLiveData = MutableLiveData<DarkFrameInfo>()
    var aeLockState = MutableLiveData<Boolean?>()
    var awbLockState = MutableLiveData<Boolean?>()
    val dayFrameLive = MutableLiveData<Int?>()
    val aiEnhanceLoading = MutableLiveData<Boolean>()
    val frameMediator = MediatorLiveData<Boolean>()
    val gpsMediator = MediatorLiveData<Boolean>()
    val panoramaEnabled = MediatorLiveData<Boolean>()
    val pauseMediator = MediatorLiveData<Boolean>()
    val dialogEvent = MediatorLiveData<PhotographyStatus?>()
    val calibrationEvent: MutableLiveData<Int> = MutableLiveData()
    val captureHintLive: MutableLiveData<Int> = MutableLiveData()
    val captureIndexResult: MutableLiveData<Int?> = MutableLiveData()
    val mosaicDone: MediatorLiveData<Boolean> = MediatorLiveData()
    var bulbState = MediatorLiveData<BulbState>()
    var bulbDuration = MediatorLiveData<Int?>()
    var calibrationLive = MediatorLiveData<Int>()
    var infinityPosition = MutableLiveData<Float>()
    var focusAidState = MutableLiveData<Boolean>()
    var eqDoneLive = MediatorLiveData<Boolean>()
    val captureReadyLive = MediatorLiveData<Int>()
    val birdModeResult = MutableLiveData<Boolean>()
    val motionWideResult = MutableLiveData<Float>()
    var guideFlagResult = MutableLiveData<Boolean>()
    var focusMotionResult = MutableLiveData<Boolean>()

    /**
     * 停止全景
     */
    private fun sendStopPanoramaRequest() {
        AppLog.info(logTag, "发送停止全景请求")
        // 发送停止全景请求
        val wsStopPanoramaReq = WsStopPanoramaReq()
        val webSocketClient = MyWsManager.getInstance()
        // If there is no client instance, the request is dropped without any error.
        webSocketClient?.sendBytes(wsStopPanoramaReq.wsPacketByteString)
    }

    /**
     * 发送停止录像请求
     */
    private fun sendStopRecordRequest() {
        AppLog.info(logTag, "发送停止录像请求")
        // 发送停止录像请求
        val wsStopRecordReq = WsStopRecordReq(cameraTypeLive.value!!)
        val webSocketClient = MyWsManager.getInstance()
        webSocketClient?.sendBytes(wsStopRecordReq.wsPacketByteString)
    }

    /**
     * 停止跟拍
     */
    private fun sendStopTargetTrackRequest() {
        AppLog.log(logTag, "发送停止跟踪请求")
        // 发送停止跟踪请求
        val wsStopTargetTrackReq = WsStopTargetTrackReq()
        val webSocketClient = MyWsManager.getInstance()
        webSocketClient?.sendBytes(wsStopTargetTrackReq.wsPacketByteString)
    }

}
