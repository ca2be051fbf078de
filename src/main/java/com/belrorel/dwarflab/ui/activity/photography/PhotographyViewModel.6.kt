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
import com.belrorel.dwarflab.data.bean.ws.request.WsStopTLRecordReq
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle
import com.belrorel.dwarflab.entity.AtlasGotoTodoBean
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.AppLog
/**
 * Listener callbacks for the Wi-Fi camera controller arrive on this view model.
 */
class PhotographyViewModel : BaseViewModel(), WifiCameraController.OnControlListener {

    val TAG: String = PhotographyViewModel::class.java.simpleName

    val cameraType = MutableLiveData<CameraType>()

    val cameraTypeLive = MutableLiveData<CameraType>()

    var controlType = MutableLiveData<ControlType>()

    val gpsMediator = MediatorLiveData<Boolean>()

    /**
     * This starts as false, so reads made before any source emits see false rather than null.
     */
    val panoramaEnabled = MediatorLiveData<Boolean>().apply { value = false }

    var cameraMediator = MediatorLiveData<Boolean>()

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

    companion object {
        fun updateFocusProgressVisible(live: MediatorLiveData<Boolean>, pvm: PhotographyViewModel, frType: FocusRunningType) {
            // All four sources must allow the progress bar, and any state not yet known hides it.
            live.value = (MotionMotorManager.getMotionMotorState().value?.isShowFocusProgress ?: false) && (pvm.controlType.value?.isShowFocusProgress ?: false) &&
                    (CameraStateManager.getCaptureState().value?.isShowFocusProgress ?: false) && frType.isShowFocusProgress
        }
        fun updateMotionProgressVisible(pvm: PhotographyViewModel, live: MediatorLiveData<Boolean>, aBean: AtlasGotoTodoBean?) {
            // A null goto bean always hides the progress, whatever the other states are.
            live.value = aBean != null && (MotionMotorManager.getMotionMotorState().value?.isShowManualGoto ?: false) && (pvm.controlType.value?.isShowMotionProgress ?: false) &&
                    (FocusWsResponseHandle.getFocusRunningType().value?.isShowManualGoto ?: false) &&
                    (FocusWsResponseHandle.getFocusRunningType().value?.isShowManualGoto ?: false)
        }
        /**
         * This function and the two below compute the same condition. Each takes one input from
         * the value its caller observed and reads the rest from the current manager state, so the
         * three must be kept in step.
         */
        fun updateManualGotoState(live: MediatorLiveData<Boolean>, app: AppViewModel, pvm: PhotographyViewModel, state: MotionMotorState) {
            live.value = app.getAtlasGotoTodo().value != null && state.isShowManualGoto && (pvm.controlType.value?.isShowMotionProgress ?: false) &&
                    (CameraStateManager.getCaptureState().value?.isShowManualGoto ?: false) &&
                    (FocusWsResponseHandle.getFocusRunningType().value?.isShowManualGoto ?: false)
        }
        fun updateManualGotoByType(live: MediatorLiveData<Boolean>, app: AppViewModel, type: ControlType) {
            live.value = app.getAtlasGotoTodo().value != null && (MotionMotorManager.getMotionMotorState().value?.isShowManualGoto ?: false) && type.isShowMotionProgress &&
                    (CameraStateManager.getCaptureState().value?.isShowManualGoto ?: false) &&
                    (FocusWsResponseHandle.getFocusRunningType().value?.isShowManualGoto ?: false)
        }
        fun updateManualGotoByCaptureState(live: MediatorLiveData<Boolean>, app: AppViewModel, pvm: PhotographyViewModel, state: CaptureState) {
            live.value = app.getAtlasGotoTodo().value != null && (MotionMotorManager.getMotionMotorState().value?.isShowManualGoto ?: false) &&
                    (pvm.controlType.value?.isShowMotionProgress ?: false) && state.isShowManualGoto &&
                    (FocusWsResponseHandle.getFocusRunningType().value?.isShowManualGoto ?: false)
        }
        fun updateCurvesEnabled(live: MediatorLiveData<Boolean>, type: ControlType) {
            // Curves need focus to be enabled in the current capture state, and an unknown state
            // disables them.
            live.value = (CameraStateManager.getCaptureState().value?.isEnableFocus ?: false) && type.isShowCurves
        }
        fun updateFunctionVisible(live: MediatorLiveData<Boolean>, pvm: PhotographyViewModel, boolean: Boolean) {
            live.value = boolean && (pvm.controlType.value?.isShowFunction ?: false)
        }
        fun updateStatusAreaVisible(live: MediatorLiveData<Boolean>, pvm: PhotographyViewModel, connected: Boolean) {
            live.value = connected && (pvm.controlType.value?.isShowStatusArea ?: false)
        }
        fun updateJoyStickVisible(live: MediatorLiveData<Boolean>, motionType: MotionControlType) {
            // Unknown motor or capture state defaults to true here, so the joystick stays visible
            // until a state says otherwise.
            live.value = (MotionMotorManager.getMotionMotorState().value?.isShowMotionControl ?: true) &&
                    (CameraStateManager.getCaptureState().value?.isShowMotionControl ?: true) && motionType.isJoyStickVisible
        }
        fun updateMainBtnEnabled(live: MediatorLiveData<Boolean>, it: MotionMotorState) {
            // An unknown focus running type leaves the main button enabled, and only the motor
            // state can disable it.
            live.value = (FocusWsResponseHandle.getFocusRunningType().value?.isEnableMainBtn ?: true) && it.isEnableMainBtn
        }
        fun updateRecordTimeWideVisible(live: MediatorLiveData<Boolean>, pvm: PhotographyViewModel, hasPhoneGPS: Boolean) {
            // When the live camera matches the selected one, controlType also gates visibility.
            // Otherwise only phone GPS and the Wide camera decide.
            live.value = if (pvm.cameraTypeLive.value == pvm.cameraType.value) (pvm.controlType.value?.isShowRecordTime ?: false) && hasPhoneGPS && pvm.cameraTypeLive.value == CameraType.Wide else
                hasPhoneGPS && pvm.cameraTypeLive.value == CameraType.Wide
        }
        fun updateBurstProgressVisible(live: MediatorLiveData<Boolean>, pvm: PhotographyViewModel, hasPhoneGPS: Boolean) {
            // This is gated like the wide record-time flag, but uses isShowBurstProgress from
            // controlType.
            live.value = if (pvm.cameraTypeLive.value == pvm.cameraType.value) (pvm.controlType.value?.isShowBurstProgress ?: false) && hasPhoneGPS && pvm.cameraTypeLive.value == CameraType.Wide else
                hasPhoneGPS && pvm.cameraTypeLive.value == CameraType.Wide
        }
        fun updateRecordTimeTeleVisible(live: MediatorLiveData<Boolean>, pvm: PhotographyViewModel, type: ControlType) {
            live.value = if (pvm.cameraTypeLive.value == pvm.cameraType.value) type.isShowRecordTime && (pvm.gpsMediator.value ?: false) && pvm.cameraTypeLive.value == CameraType.Tele else
                pvm.gpsMediator.value ?: false && pvm.cameraTypeLive.value == CameraType.Tele
        }
        fun updateRecordTimeTeleFlag(live: MediatorLiveData<Boolean>, pvm: PhotographyViewModel, type: CameraType) {
            live.value = if (pvm.cameraType.value == type) (pvm.controlType.value?.isShowRecordTime ?: false) && (pvm.gpsMediator.value ?: false) && type == CameraType.Tele else
                pvm.gpsMediator.value ?: false && type == CameraType.Tele
        }
        fun updateModeSwitchable(live: MediatorLiveData<Boolean>, pvm: PhotographyViewModel, mode: CamModeType?) {
            // Photo mode is always switchable. Other modes are switchable only while
            // cameraMediator is false or unset.
            live.value = mode == CamModeType.Photo || !(pvm.cameraMediator.value ?: false)
        }
        fun updatePanoramaProgressVisible(live: MediatorLiveData<Boolean>, pvm: PhotographyViewModel, type: ControlType) {
            live.value = if (pvm.cameraTypeLive.value == pvm.cameraType.value) type.isShowPanoramaProgress && (pvm.panoramaEnabled.value ?: false) &&
                    CameraStateManager.getCaptureState().value?.isShowPanoramaProgress ?: false && pvm.cameraTypeLive.value == CameraType.Tele
            else (pvm.panoramaEnabled.value ?: false) && CameraStateManager.getCaptureState().value?.isShowPanoramaProgress ?: false && pvm.cameraTypeLive.value == CameraType.Tele
        }
        fun updateSunTrackEnabled(live: MediatorLiveData<Boolean>, it: CaptureState) {
            // Comparing with true makes a null motor state count as not enabled.
            live.value = it.isSunTrackEnable && true == MotionMotorManager.getMotionMotorState().value?.isSunTrackEnable
        }
        fun setSpeedViewVisible(live: MediatorLiveData<Boolean>, pvm: PhotographyViewModel, it: CaptureState) {
            // Unknown motor state or control type defaults to showing the speed view. Only the
            // capture state passed in is required.
            live.value = (MotionMotorManager.getMotionMotorState().value?.isShowSpeedView ?: true) && it.isShowSpeedView && (pvm.controlType.value?.isShowSpeedHolder ?: true)
        }
        fun updateSpeedViewByMotion(live: MediatorLiveData<Boolean>, pvm: PhotographyViewModel, it: MotionMotorState) {
            live.value = it.isShowSpeedView && (CameraStateManager.getCaptureState().value?.isShowSpeedView ?: true) && (pvm.controlType.value?.isShowSpeedHolder ?: true)
        }
        fun updateAIEnhanceVisible(live: MediatorLiveData<Boolean>, it: CaptureState?) {
            // This only ever clears the flag, so showing it must happen elsewhere. Any state other
            // than AIEnhance, including null, hides it.
            if (it != CaptureState.AIEnhance) live.value = false
        }
        fun updateMotionProgressState(live: MediatorLiveData<Boolean>, pvm: PhotographyViewModel, state: CaptureState) {
            live.value = (MotionMotorManager.getMotionMotorState().value?.isShowMotionProgress ?: false) && (pvm.controlType.value?.isShowMotionProgress ?: false) &&
                    state.isShowMotionProgress && (FocusWsResponseHandle.getFocusRunningType().value?.isShowMotionProgress ?: false)
        }
        fun updateSunTrackSelected(live: MediatorLiveData<Boolean>, it: MotionMotorState) {
            live.value = it.isSunTrackSelected
        }
        fun updateCaptureStateVisible(live: MediatorLiveData<Boolean>, it: CaptureState?) {
            when (it) {
                // These three states leave the current value untouched. Every other state, and
                // null, sets it to false.
                CaptureState.None, CaptureState.Download, CaptureState.Timelapse -> {}
                else -> live.value = false
            }
        }
        fun updateMosaicAvailableByMode(live: MediatorLiveData<Boolean>, pvm: PhotographyViewModel, type: CamModeType?) {
            live.value = pvm.isMosaicAvailable(
                type!!,
                CameraType.Tele,
                CameraStateManager.getCaptureState().value ?: CaptureState.None,
                MotionMotorManager.getMosaicFovInfo().value ?: MosaicFovInfo(),
                MotionMotorManager.getMosaicDeviceFovInfo().value ?: MosaicFovInfo()
            )
        }
        fun updateMosaicAvailableByCaptureState(live: MediatorLiveData<Boolean>, pvm: PhotographyViewModel, state: CaptureState?) {
            live.value = pvm.isMosaicAvailable(
                App.getInstance().getCamModeType().value ?: CamModeType.Photo,
                CameraType.Tele,
                state!!,
                MotionMotorManager.getMosaicFovInfo().value ?: MosaicFovInfo(),
                MotionMotorManager.getMosaicDeviceFovInfo().value ?: MosaicFovInfo()
            )
        }
    }

    // True when one of the names occurs in the match name of a type-1 filter config
    private fun isSupportDuoBand(matchNames: List<String>): Boolean {
        AppLog.debug(TAG, "isSupportDuoBand names:$matchNames,configFilter_size:${App.getInstance().getFilterConfigs()?.size}")
        val filterConfigs = App.getInstance().getFilterConfigs()
        // With no filter configs loaded, the result is false.
        if (filterConfigs != null) {
            for (targetName in matchNames) {
                for (filterConfig in filterConfigs) {
                    if (filterConfig.filterType == 1) {
                        // The ";&;" delimiters make this a whole-entry match: a target of "Duo"
                        // does not match ";&;DuoBand;&;". Empty names are skipped before the
                        // check.
                        if (targetName.isNotEmpty() && filterConfig.matchName.contains(";&;$targetName;&;")) {
                            AppLog.debug(TAG, "isSupportDuoBand targetName:$targetName,matchName:${filterConfig.matchName}")
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    private fun sendStopTimelapse() {
        AppLog.info(TAG, "发送停止延时摄影请求")
        // cameraTypeLive must already hold a value here, or the !! throws before anything is sent.
        val req = WsStopTLRecordReq(cameraTypeLive.value!!)
        // When no MyWsManager instance exists, the request is silently dropped.
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }
}
