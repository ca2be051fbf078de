package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.base.AppViewModel
import com.belrorel.dwarflab.data.bean.camera.AstronomyDarkProgress
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.ControlType
import com.belrorel.dwarflab.data.bean.camera.FocusRunningType
import com.belrorel.dwarflab.data.bean.camera.ModeFeature
import com.belrorel.dwarflab.data.bean.camera.MotionControlType
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.ws.request.WsStartTLRecordReq
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.lib_base.base.BaseViewModel
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor
import unnamed.CameraAction
import unnamed.WsClient
import unnamed.AppLog
/**
 * Derives the photography screen's UI flags from camera, control, motor, capture and focus state,
 * and receives camera control callbacks.
 */
class PhotographyViewModel : BaseViewModel(), WifiCameraController.OnControlListener {
    val tag: String
    val cameraType: MutableLiveData<CameraType>
    val cameraTypeLive: MutableLiveData<CameraType>
    var controlType: MutableLiveData<ControlType>
    var motionControlType: MutableLiveData<MotionControlType>
    val lastCaptureThumb: MediatorLiveData<Boolean>
    val burstEnabled: MediatorLiveData<Boolean>
    val panoramaEnabled: MediatorLiveData<Boolean>
    val mosaicDone: MediatorLiveData<Boolean>
    /**
     * Guards the executor queue and pendingTasks so they are cleared as one step.
     */
    val taskLock: Any
    var pendingTasks: ArrayList<Future<*>>? = null
    var taskExecutor: ThreadPoolExecutor? = null

    enum class TipType {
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
     * Each helper recomputes one derived flag and writes it with setValue, so it must run on the
     * main thread. Where a source LiveData has no value yet, each helper decides per source
     * whether that allows or blocks the flag.
     */
    companion object {
        fun updateModeSwitchEnabled(
            data: MediatorLiveData<Boolean?>, it: CaptureState
        ) {
            // A motor state that has no value yet does not block mode switching; the capture state
            // still must allow it.
            data.value =
                (MotionMotorManager.motorState.value?.isEnableModeSwitch()
                    ?: true) && it.isEnableModeSwitch()
        }

        fun updateDualCameraLinkageEnabled(
            data: MediatorLiveData<Boolean?>, it: CaptureState
        ) {
            // Linkage needs all three sources to agree. A missing motor or focus state counts as
            // allowing it.
            data.value = (MotionMotorManager.motorState.value?.isDualCameraLinkageEnable()
                ?: true) && (FocusWsResponseHandle.focusRunningType.value?.isDualCameraLinkageEnable()
                ?: true) && it.isDualCameraLinkageEnable()
        }

        fun updateRecordSettingEnabled(
            data: MediatorLiveData<Boolean?>,
            it: CaptureState
        ) {
            data.value = it.isRecordSettingEnable()
        }

        fun updateUfoAutoManualEnabled(
            data: MediatorLiveData<Boolean?>,
            appViewModel: AppViewModel,
            faceType: Int?
        ) {
            // An unknown protocol version disables UFO auto/manual. The face flag passed on is
            // true only when faceType is exactly 1, so null counts as false.
            data.value = appViewModel.camModeType.value == CamModeType.AutoCapture
                    && (appViewModel.protocolVersion.value?.isSupportUFOAutoManualMode(faceType == 1)
                ?: false) && appViewModel.modeFeature.value == ModeFeature.UFO
        }

        fun updateSpeedGearVisible(data: MediatorLiveData<Boolean?>, it: ControlType) {
            // A missing motor or capture state does not hide the speed gear; only an explicit
            // false does.
            data.value = (MotionMotorManager.motorState.value?.isShowSpeedView() ?: true)
                    && CameraStateManager.captureState.value?.isShowSpeedView() != false && it.isShowSpeedGearView()
        }

        fun updateAreaFocusEnabled(
            data: MediatorLiveData<Boolean?>,
            appViewModel: AppViewModel,
            captureState: CaptureState
        ) {
            data.value =
                (appViewModel.camModeType.value?.isAreaFocusEnable()
                    ?: true) && captureState.isAreaFocusEnable() && MotionMotorManager.motorState.value?.isAreaFocusEnable() != false
        }

        fun updateJoystickVisible(
            data: MediatorLiveData<Boolean?>,
            viewModel: PhotographyViewModel,
            captureState: CaptureState
        ) {
            data.value =
                (MotionMotorManager.motorState.value?.isShowMotionControl() ?: true) && captureState.isShowMotionControl() && viewModel.motionControlType.value?.isJoyStickVisible() != false
        }

        fun handleCameraAction(viewModel: PhotographyViewModel, it: Any) {
            // The value must be a CameraAction.Event, or the cast throws ClassCastException.
            viewModel.dispatchAction(it as CameraAction.Event)
        }

        fun updatePanoramaWideVisible(
            data: MediatorLiveData<Boolean?>,
            viewModel: PhotographyViewModel,
            cameraType: CameraType
        ) {
            // The control type is also consulted only when the given camera is the selected one.
            // Either way the flag can be true only for Tele.
            data.value = if (cameraType == viewModel.cameraType.value) {
                viewModel.controlType.value?.isShowPanoramaProgress() == true
                        && viewModel.panoramaEnabled.value == true
                        && CameraStateManager.captureState.value?.isShowPanoramaProgress() == true && cameraType == CameraType.Tele
            } else {
                viewModel.panoramaEnabled.value == true
                        && CameraStateManager.captureState.value?.isShowPanoramaProgress() == true && cameraType == CameraType.Tele
            }
        }

        fun updateBurstWideVisible(
            data: MediatorLiveData<Boolean?>,
            viewModel: PhotographyViewModel,
            cameraType: CameraType
        ) {
            // The branch compares the live camera, not the selected one, with the parameter. The
            // result can be true only while the live camera is Wide.
            data.value = if (viewModel.cameraTypeLive.value == cameraType) {
                viewModel.controlType.value?.isShowBurstProgress() == true
                        && viewModel.burstEnabled.value == true
                        && viewModel.cameraTypeLive.value == CameraType.Wide
            } else {
                viewModel.burstEnabled.value == true
                        && viewModel.cameraTypeLive.value == CameraType.Wide
            }
        }

        fun updateBurstTeleVisible(
            data: MediatorLiveData<Boolean?>,
            viewModel: PhotographyViewModel,
            cameraType: CameraType
        ) {
            data.value = if (cameraType == viewModel.cameraType.value) {
                viewModel.controlType.value?.isShowBurstProgress() == true
                        && viewModel.burstEnabled.value == true && cameraType == CameraType.Tele
            } else {
                viewModel.burstEnabled.value == true && cameraType == CameraType.Tele
            }
        }

        fun updateTlRecordTimeVisible(
            data: MediatorLiveData<Boolean?>,
            viewModel: PhotographyViewModel,
            cameraType: CameraType
        ) {
            data.value = if (viewModel.cameraTypeLive.value == cameraType) {
                viewModel.controlType.value?.isShowTLRecordTime() == true
                        && viewModel.lastCaptureThumb.value == true
                        && viewModel.cameraTypeLive.value == CameraType.Wide
            } else {
                viewModel.lastCaptureThumb.value == true
                        && viewModel.cameraTypeLive.value == CameraType.Wide
            }
        }

        fun updatePanoramaTeleVisible(
            data: MediatorLiveData<Boolean?>,
            viewModel: PhotographyViewModel,
            cameraType: CameraType
        ) {
            // The branch depends on whether the live and selected cameras match; the result is
            // true only while the live camera is Tele.
            data.value = if (viewModel.cameraTypeLive.value == viewModel.cameraType.value) {
                viewModel.controlType.value?.isShowPanoramaProgress() == true
                        && viewModel.panoramaEnabled.value == true
                        && CameraStateManager.captureState.value?.isShowPanoramaProgress() == true && viewModel.cameraTypeLive.value == CameraType.Tele
            } else {
                viewModel.panoramaEnabled.value == true
                        && CameraStateManager.captureState.value?.isShowPanoramaProgress() == true && viewModel.cameraTypeLive.value == CameraType.Tele
            }
        }

        fun updatePanoramaTakingEnabled(
            data: MediatorLiveData<Boolean?>,
            viewModel: PhotographyViewModel,
            captureState: CaptureState
        ) {
            data.value = if (viewModel.cameraTypeLive.value == viewModel.cameraType.value) {
                viewModel.controlType.value?.isShowPanoramaProgress() == true
                        && viewModel.panoramaEnabled.value == true
                        && captureState.isShowPanoramaProgress()
                        && viewModel.cameraTypeLive.value == CameraType.Tele
            } else {
                viewModel.panoramaEnabled.value == true && captureState.isShowPanoramaProgress()
                        && viewModel.cameraTypeLive.value == CameraType.Tele
            }
        }

        fun updateStatusAreaVisible(
            data: MediatorLiveData<Boolean?>,
            viewModel: PhotographyViewModel,
            it: Boolean
        ) {
            data.value =
                it && viewModel.controlType.value?.isShowStatusArea() == true
        }

        fun updateRawStackProgressVisible(
            data: MediatorLiveData<Boolean?>,
            viewModel: PhotographyViewModel,
            cameraType: CameraType
        ) {
            data.value = if (viewModel.cameraTypeLive.value == cameraType) {
                viewModel.controlType.value?.isShowMotionProgress() == true
                        && viewModel.mosaicDone.value == true
                        && CameraStateManager.captureState.value?.isShowCaptureRawStackLivingProgress() == true && viewModel.cameraTypeLive.value == CameraType.Wide
            } else {
                viewModel.mosaicDone.value == true
                        && CameraStateManager.captureState.value?.isShowCaptureRawStackLivingProgress() == true && viewModel.cameraTypeLive.value == CameraType.Wide
            }
        }

        fun updateRawStackStateVisible(
            data: MediatorLiveData<Boolean?>,
            viewModel: PhotographyViewModel,
            captureState: CaptureState
        ) {
            data.value = if (viewModel.cameraType.value == viewModel.cameraTypeLive.value) {
                viewModel.mosaicDone.value == true && viewModel.controlType.value?.isShowMotionProgress() == true
                        && captureState.isShowCaptureRawStackLivingProgress() && viewModel.cameraTypeLive.value == CameraType.Wide
            } else {
                viewModel.mosaicDone.value == true
                        && captureState.isShowCaptureRawStackLivingProgress() && viewModel.cameraTypeLive.value == CameraType.Wide
            }
        }

        fun updateMotionProgressVisible(
            data: MediatorLiveData<Boolean?>,
            it: ControlType
        ) {
            // Unlike the other helpers, a missing motor, capture or focus state hides the motion
            // progress here.
            data.value =
                (MotionMotorManager.motorState.value?.isShowMotionProgress()
                    ?: false) && it.isShowMotionProgress() && CameraStateManager.captureState.value?.isShowMotionProgress() == true && FocusWsResponseHandle.focusRunningType.value?.isShowMotionProgress() == true
        }

        fun updateFunctionEnabledByFocus(
            data: MediatorLiveData<Boolean?>, it: FocusRunningType
        ) {
            // Whether deviceType equals 1 changes the capture state's rule. A missing motor or
            // capture state does not disable functions.
            data.value =
                (MotionMotorManager.motorState.value?.isEnableFunction() ?: true)
                        && (CameraStateManager.captureState.value?.isEnableFunction(
                    App.instance.deviceType.value == 1
                ) ?: true)
                        && it.isEnableFunction()
        }

        fun updateDirectionVisible(
            data: MediatorLiveData<Boolean?>,
            viewModel: PhotographyViewModel,
            captureState: CaptureState
        ) {
            data.value =
                (MotionMotorManager.motorState.value?.isShowMotionControl() ?: true) && captureState.isShowMotionControl() && viewModel.motionControlType.value?.isDirectionVisible() == true
        }

        private fun resetAstronomyDarkProgress(
            data: MediatorLiveData<AstronomyDarkProgress?>,
            it: CaptureState
        ) {
            // Zeroing at idle and while preparing dark frames makes a new dark-frame run start its
            // progress from 0 of 0.
            if (it == CaptureState.None || it == CaptureState.PreparingAstronomyDarkFrame) {
                data.value = AstronomyDarkProgress(0, 0)
            }
        }

        fun updateSunTrackEnabled(data: MediatorLiveData<Boolean?>, it: MotionMotorState) {
            // A missing capture state disables sun tracking.
            data.value =
                (it.isSunTrackEnable() == true) && CameraStateManager.captureState.value?.isSunTrackEnable() == true
        }

        fun updateMoonTrackEnabled(
            data: MediatorLiveData<Boolean?>, it: CaptureState
        ) {
            data.value =
                (it.isMoonTrackEnable()) && MotionMotorManager.motorState.value?.isMoonTrackEnable() == true
        }

        fun resetMotionValue(data: MediatorLiveData<Int?>, it: MotionMotorState) {
            // setValue notifies observers even for an equal value. The check avoids repeated
            // notifications while the motor keeps reporting non-None states.
            if (it != MotionMotorState.None && data.value != 0) {
                data.value = 0
            }
        }

        fun resetPanoramaTaking(data: MediatorLiveData<Boolean?>, it: CaptureState) {
            // Every state except PanoramaTaking clears the flag, and it is written each time.
            if (it != CaptureState.PanoramaTaking) {
                data.value = false
            }
        }
    }

    // Drops queued work and cancels every submitted task that has not finished yet.
    private fun cancelPendingTasks() {
        synchronized(taskLock) {
            // Both taskExecutor and pendingTasks must be set before this runs, or !! throws. Tasks
            // still queued are dropped here and never start.
            taskExecutor!!.queue.clear()
            val iterator = pendingTasks!!.iterator()
            while (iterator.hasNext()) {
                val future = iterator.next()
                // Futures whose tasks were just dropped from the queue are not done, so cancelling
                // them marks them finished for anything waiting on them.
                if (!future.isDone) {
                    // With true, a running task's thread is interrupted, so the task stops only if
                    // it reacts to interruption.
                    future.cancel(true)
                }
            }
            // The list is emptied after cancelling so finished and cancelled futures are not kept.
            pendingTasks!!.clear()
        }
    }

    private fun sendStartTimelapseRequest() {
        AppLog.log(tag, "\u53d1\u9001\u5f00\u59cb\u5ef6\u65f6\u6444\u5f71\u8bf7\u6c42")
        // The request is built for the selected camera, which must already have a value, or !!
        // throws before anything is sent.
        val req = WsStartTLRecordReq(cameraType.value!!)
        // When WsClient.instance is null, the request is silently not sent.
        WsClient.instance?.sendMessage(req.wsPacketByteString)
    }

}
