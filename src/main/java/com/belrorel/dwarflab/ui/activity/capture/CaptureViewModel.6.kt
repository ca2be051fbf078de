package com.belrorel.dwarflab.ui.activity.capture

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.base.AppViewModel
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.FocusRunningType
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion
import com.belrorel.dwarflab.data.bean.camera.SkyFinderSceneType
import com.belrorel.dwarflab.data.bean.capture.CameraState
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.capture.RightActionType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.ws.request.WsStartMosaicReq
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.data.http.response.ShootingMode
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.TaskCenterProto
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import java.util.concurrent.ThreadPoolExecutor
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import unnamed.ActionDispatcher
import unnamed.CameraRequest
import unnamed.CaptureRepository
import unnamed.CaptureTask
import unnamed.OverlayState
import unnamed.OverlayStates
import unnamed.SwitchGuard
import unnamed.AppLog
class CaptureViewModel : BaseViewModel(), WifiCameraController.OnControlListener {
    var retryCount: Int
    var isInitialized: Boolean
    var paramJob: Job?
    var loadingJob: Job?
    var captureTask: CaptureTask?
    val tag: String

    // 相机控制
    lateinit var cameraController: WifiCameraController
    val captureRepository: CaptureRepository
    val busyState: MutableLiveData<Boolean>
    val autoFocusState: MediatorLiveData<Boolean>
    // 右侧按钮操作状态
    lateinit var rightActionType: MediatorLiveData<RightActionType>
    var skyFinderSceneType: SkyFinderSceneType?
    lateinit var previewCameraType: MutableLiveData<CameraType?>
    val messageEvent: NonStickyLiveData<String>
    val finishEvent: NonStickyLiveData<Boolean>
    var isShooting: Boolean

    // 当前mode id
    @Volatile
    var currentShootingModeId: Int
    val shootingModeIdObserver: Observer<Int>
    val switchGuard: SwitchGuard
    val cameraStateObserver: Observer<CameraState>
    val loadingState: MediatorLiveData<LoadingState>
    val captureTipEvent: NonStickyLiveData<CaptureEvent>
    val aiEnhanceEnabled: MediatorLiveData<Boolean>
    val paramPanelVisible: MediatorLiveData<Boolean>
    val modePanelVisible: MediatorLiveData<Boolean>
    val overlayState: MutableLiveData<OverlayState>
    val settingPanelVisible: MutableLiveData<Boolean>
    val targetPanelVisible: MutableLiveData<Boolean>
    val infoPanelVisible: MutableLiveData<Boolean>
    val locationStatus: MediatorLiveData<LocationStatus>
    val connectionState: StateFlow<Boolean>
    val executor: ThreadPoolExecutor
    val handler: Handler
    val menuShowing: MediatorLiveData<Boolean>
    val settingShowing: MediatorLiveData<Boolean>
    val progressState: StateFlow<Int>

    /**
     * Loading state shown by the capture screen. updateLoadingState only ever clears
     * SentryInitLoading and Loading back to Hide.
     */
    enum class LoadingState {
        Hide,
        Loading,
        SwitchLoading,
        CommonLoading,
        SentryInitLoading
    }

    enum class LocationStatus {
        Hide,
        NoLocation,
        SkyFinderCalibrateFailed,
        SkyFinderAtlasSdkCalculateNoData
    }

    /**
     * One-shot tip shown on the capture screen, delivered through a NonStickyLiveData.
     */
    enum class CaptureEvent {
        None,
        CalibrationProcessingFailed,
        CalibrationSuccess,
        GOTOSuccess,
        AIEnhanceSuccess,
        DownloadingCurvedImage,
        DownloadCurvedImageSuccess,
        DownloadCurvedImageFailed,
        NoSDCard,
        OpenCameraFailed,
        NotEnoughStorage,
        DayUFOAutoUnavailable,
        OverExposure,
        ExpTooLong,
        MosaicNeedGoToDSO,
        MosaicNeedEQ,
        StarTooFew,
        DracoGuidingLowerExposure,
        DracoGuidingTargetBlocked,
        AutoAdjustParamsFailed,
        DarkFieldSuccess,
        SwitchFailed
    }

    companion object {
        // mask 对应位为 1 的参数取当前值
        @JvmStatic
        fun updatePanelVisibleWithDefaults(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            overlay: OverlayState?,
            paramVisible: Boolean,
            actionType: RightActionType?,
            modeVisible: Boolean,
            settingVisible: Boolean,
            targetVisible: Boolean,
            infoVisible: Boolean,
            mask: Int,
            marker: Any?
        ) {
            // Each mask bit picks one argument to replace with the model's current value.
            // onOverlayStateForPanel passes 504 (0x1F8 = 8|0x10|0x20|0x40|0x80|0x100), so only the
            // overlay comes from the argument. onInfoPanelForPanel passes 252 (0xFC =
            // 4|8|0x10|0x20|0x40|0x80), so only the info flag comes from the argument.
            val value: OverlayState? = if (mask and 4 != 0) {
                model.overlayState.value ?: OverlayStates.defaultState()
            } else {
                overlay
            }
            var paramShown = paramVisible
            if (mask and 8 != 0) {
                paramShown = model.paramPanelVisible.value ?: false
            }
            val action: RightActionType? = if (mask and 0x10 != 0) {
                model.rightActionType.value ?: RightActionType.NORMAL
            } else {
                actionType
            }
            var modeShown = modeVisible
            if (mask and 0x20 != 0) {
                modeShown = model.modePanelVisible.value ?: false
            }
            var settingShown = settingVisible
            if (mask and 0x40 != 0) {
                settingShown = model.settingPanelVisible.value ?: false
            }
            var targetShown = targetVisible
            if (mask and 0x80 != 0) {
                targetShown = model.targetPanelVisible.value ?: false
            }
            var infoShown = infoVisible
            if (mask and 0x100 != 0) {
                infoShown = model.infoPanelVisible.value ?: false
            }
            model.updatePanelVisible(data, value, paramShown, action, modeShown, settingShown, targetShown, infoShown)
        }

        @JvmStatic
        fun accessAutoFocusState(model: CaptureViewModel): MediatorLiveData<Boolean> {
            return model.autoFocusState
        }

        @JvmStatic
        fun updateCaptureStatusVisible(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            type: ShootingModeType?,
            state: CaptureState,
            menuShowing: Boolean,
            settingShowing: Boolean
        ) {
            val autoTracking = ShootingModeType.AUTO_TRACKING
            // A null type counts as not AUTO_TRACKING and uses the common-mode rule. An open menu
            // or settings panel hides the status in every mode.
            val visible = (type != autoTracking && state.isShowCaptureStatusInCommonMode()
                    || type == autoTracking && state.isShowCaptureStatusInSentryMode()) && !menuShowing && !settingShowing
            // Compare before setting so observers are not notified again with an unchanged value.
            // Off the main thread the value is computed now and only applied when the main looper
            // runs the posted block.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != visible) {
                    data.value = visible
                }
                return
            }
            getMainHandler().post {
                if (data.value != visible) {
                    data.value = visible
                }
            }
        }

        @JvmStatic
        fun onMainPreviewType(model: CaptureViewModel, type: CameraType) {
            model.switchMainPreview(type)
        }

        @JvmStatic
        fun accessIsRequestValid(model: CaptureViewModel, request: CameraRequest): Boolean {
            return model.isRequestValid(request)
        }

        @JvmStatic
        fun updateCaptureStatusVisibleWithDefaults(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            type: ShootingModeType?,
            state: CaptureState?,
            menuShowing: Boolean,
            settingShowing: Boolean,
            mask: Int,
            marker: Any?
        ) {
            var modeType = type
            if (mask and 4 != 0) {
                // Reads null when the mode list has no value yet.
                modeType = ShootingModeWsResponseHandle.getModeList().value?.shootingType
            }
            var captureState = state
            if (mask and 8 != 0) {
                captureState = CameraStateManager.getCaptureState().value ?: CaptureState.None
            }
            var menu = menuShowing
            if (mask and 0x10 != 0) {
                menu = model.menuShowing.value ?: false
            }
            var setting = settingShowing
            if (mask and 0x20 != 0) {
                setting = model.settingShowing.value ?: false
            }
            // Throws if bit 8 is clear and state is null. With bit 8 set, a null capture state
            // becomes None.
            updateCaptureStatusVisible(model, data, modeType, captureState!!, menu, setting)
        }

        @JvmStatic
        fun sendStartMosaic(req: WsStartMosaicReq): Boolean? {
            val manager = MyWsManager.getInstance()
            if (manager != null) {
                // Returns null when there is no socket manager instance, otherwise the result of
                // send.
                return manager.send(req.wsPacketByteString)
            }
            return null
        }

        @JvmStatic
        fun onDialogShowingForRightAction(model: CaptureViewModel, data: MediatorLiveData<Boolean>, value: Boolean?) {
            // Throws if the observed value is null.
            model.updateRightActionWithDefaults(data, null, null, false, value!!, 28, null)
        }

        @JvmStatic
        fun onShootingModeForPip(model: CaptureViewModel, mode: ShootingMode?) {
            if (mode != null) {
                val shootingType = mode.shootingType
                // This only hides the picture-in-picture view and never shows it.
                if (shootingType != null && shootingType.isHidePip()) {
                    model.setPipVisible(false, false)
                }
            }
        }

        @JvmStatic
        suspend fun accessFetchParam(model: CaptureViewModel, type: ParamType) = model.fetchParam(type)

        @JvmStatic
        fun onCaptureStateForCaptureView(data: MediatorLiveData<Boolean>, state: CaptureState) {
            updateCaptureViewWithDefaults(data, null, state, null, 10, null)
        }

        @JvmStatic
        fun onMotionMotorStateForMotor(model: CaptureViewModel, data: MediatorLiveData<Boolean>, state: MotionMotorState?) {
            // Throws if the observed motor state is null.
            model.updateMotorStateWithDefaults(data, state!!, null, false, false, 56, null)
        }

        @JvmStatic
        suspend fun accessWaitForRequest(model: CaptureViewModel, isRequestCurrent: () -> Boolean) =
            model.waitForRequest(isRequestCurrent)

        @JvmStatic
        fun onCaptureStateForLoading(model: CaptureViewModel, data: MediatorLiveData<LoadingState>, state: CaptureState?) {
            updateLoadingStateWithDefaults(model, data, state, null, null, 24, null)
        }

        @JvmStatic
        fun onSettingFlagForSwitch(model: CaptureViewModel, data: MediatorLiveData<Boolean>, value: Boolean?) {
            // Throws if the observed value is null.
            model.updateSwitchStateWithDefaults(data, false, value!!, false, 20, null)
        }

        @JvmStatic
        fun onCaptureStateForAiEnhance(data: MediatorLiveData<Boolean>, model: CaptureViewModel, state: CaptureState) {
            // An unset aiEnhanceEnabled counts as false.
            val enabled = model.aiEnhanceEnabled.value
            data.value = (enabled ?: false) && state.isShowAiEnhanceProgress()
        }

        @JvmStatic
        fun accessSetCurrentShootingModeId(model: CaptureViewModel, modeId: Int) {
            model.currentShootingModeId = modeId
        }

        @JvmStatic
        fun onMotionMotorStateForLoading(model: CaptureViewModel, data: MediatorLiveData<LoadingState>, state: MotionMotorState?) {
            updateLoadingStateWithDefaults(model, data, null, state, null, 20, null)
        }

        @JvmStatic
        fun onOverlayStateForPanel(model: CaptureViewModel, data: MediatorLiveData<Boolean>, overlay: OverlayState?) {
            // Throws if the observed overlay is null.
            updatePanelVisibleWithDefaults(model, data, overlay!!, false, null, false, false, false, false, 504, null)
        }

        @JvmStatic
        fun accessUpdatePreviewBitmap(model: CaptureViewModel, bitmap: Bitmap, isRetry: Boolean) {
            model.updatePreviewBitmap(bitmap, isRetry)
        }

        @JvmStatic
        fun onFocusRunningTypeForLoading(model: CaptureViewModel, data: MediatorLiveData<LoadingState>, type: FocusRunningType?) {
            updateLoadingStateWithDefaults(model, data, null, null, type, 12, null)
        }

        @JvmStatic
        fun onModeIdForModeState(appViewModel: AppViewModel, model: CaptureViewModel, data: MediatorLiveData<Boolean>, modeId: Int?) {
            updateModeStateWithDefaults(appViewModel, model, data, modeId, null, null, null, 112, null)
        }

        @JvmStatic
        fun onEnterCameraResult(model: CaptureViewModel, camera: TaskCenterProto.ResEnterCamera, isSuccess: Boolean) {
            // The id is reset to -1 only if it still equals the mode that failed to enter, so a
            // failed reply never undoes a later switch to another mode.
            if (!isSuccess && model.currentShootingModeId == camera.shootingModeId) {
                model.currentShootingModeId = -1
            }
        }

        @JvmStatic
        fun onShootingModeForSentry(data: MediatorLiveData<Boolean>, mode: ShootingMode?) {
            updateSentryVisibleWithDefaults(data, mode?.shootingType, null, 4, null)
        }

        @JvmStatic
        fun updateLoadingState(
            model: CaptureViewModel,
            data: MediatorLiveData<LoadingState>,
            state: CaptureState?,
            motorState: MotionMotorState?,
            focusType: FocusRunningType?
        ) {
            AppLog.log(model.tag, "loadingStateUpdateValue captureState:$state motionMotorState:$motorState focusRunningType:$focusType")
            // Null inputs are read as None, and None is passed to the same checks as any other
            // state.
            val showSentryInitLoading = (state ?: CaptureState.None).isShowSentryInitLoading()
            val showStopLoading = (state ?: CaptureState.None).isShowStopLoading()
                    || (motorState ?: MotionMotorState.None).isShowStopLoading()
                    || (focusType ?: FocusRunningType.None).isShowStopLoading()
            // Priority is SentryInitLoading, then Loading, then Hide. Hide only replaces
            // SentryInitLoading or Loading, so SwitchLoading and CommonLoading set elsewhere are
            // left in place.
            if (showSentryInitLoading) {
                val target = LoadingState.SentryInitLoading
                // Off the main thread the write is posted and the method returns at once. Callers
                // cannot rely on data.value having changed when this returns.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    getMainHandler().post {
                        if (data.value != target) {
                            data.value = target
                        }
                    }
                    return
                }
                if (data.value != target) {
                    data.value = target
                }
            } else if (showStopLoading) {
                val target = LoadingState.Loading
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    getMainHandler().post {
                        if (data.value != target) {
                            data.value = target
                        }
                    }
                    return
                }
                if (data.value != target) {
                    data.value = target
                }
            } else if (data.value == LoadingState.SentryInitLoading || data.value == LoadingState.Loading) {
                val target = LoadingState.Hide
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    getMainHandler().post {
                        if (data.value != target) {
                            data.value = target
                        }
                    }
                    return
                }
                if (data.value != target) {
                    data.value = target
                }
            }
        }

        @JvmStatic
        fun onPipEnabledChanged(model: CaptureViewModel, enabled: Boolean) {
            // Only disabling hides the picture-in-picture view. Enabling leaves visibility to
            // other callers.
            if (!enabled) {
                model.setPipVisible(false, null)
            }
        }

        @JvmStatic
        fun onShootingModeForModeView(model: CaptureViewModel, data: MediatorLiveData<Boolean>, mode: ShootingMode?) {
            model.updateShootingModeViewWithDefaults(data, mode?.shootingType, null, 8, null)
        }

        @JvmStatic
        fun onSwitchFinished(model: CaptureViewModel, it: Any) {
            // Loading is hidden only when no switch is still in progress, from whatever loading
            // state it holds. refreshState runs in both cases.
            if (!model.switchGuard.isSwitching()) {
                val loadingState = model.loadingState
                val hide = LoadingState.Hide
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (loadingState.value != hide) {
                        loadingState.value = hide
                    }
                } else {
                    getMainHandler().post {
                        if (loadingState.value != hide) {
                            loadingState.value = hide
                        }
                    }
                }
            }
            model.refreshState()
        }

        @JvmStatic
        fun refreshAppConnection() {
            App.getInstance().refreshConnection()
        }

        @JvmStatic
        fun updateSentryVisible(data: MediatorLiveData<Boolean>, type: ShootingModeType?, state: CaptureState?) {
            // In AUTO_TRACKING only the None capture state shows the view, and any other state
            // leaves the value unchanged. Every other mode, including a null type, hides it.
            if (type == ShootingModeType.AUTO_TRACKING) {
                if (state == CaptureState.None) {
                    val target = true
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        getMainHandler().post {
                            if (data.value != target) {
                                data.value = target
                            }
                        }
                        return
                    }
                    if (data.value != target) {
                        data.value = target
                    }
                }
            } else {
                val target = false
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    getMainHandler().post {
                        if (data.value != target) {
                            data.value = target
                        }
                    }
                    return
                }
                if (data.value != target) {
                    data.value = target
                }
            }
        }

        @JvmStatic
        fun updateLoadingStateWithDefaults(
            model: CaptureViewModel,
            data: MediatorLiveData<LoadingState>,
            state: CaptureState?,
            motorState: MotionMotorState?,
            focusType: FocusRunningType?,
            mask: Int,
            marker: Any?
        ) {
            // Bits 4, 8 and 0x10 swap in the current capture, motor and focus states. Those may be
            // null and are then read as None. For example, 24 (8|0x10) keeps the passed capture
            // state and reads motor and focus from their managers, while 12 (4|8) keeps only the
            // passed focus type.
            updateLoadingState(
                model,
                data,
                if (mask and 4 != 0) CameraStateManager.getCaptureState().value else state,
                if (mask and 8 != 0) MotionMotorManager.getMotionMotorState().value else motorState,
                if (mask and 0x10 != 0) FocusWsResponseHandle.getFocusRunningType().value else focusType
            )
        }

        @JvmStatic
        fun onShootingModeForDso(data: MediatorLiveData<Boolean>, mode: ShootingMode?) {
            // A null mode counts as not DSO and clears the flag. In DSO the value is left as it
            // is.
            if (mode?.shootingType != ShootingModeType.DSO) {
                val target = false
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (data.value != target) {
                        data.value = target
                    }
                } else {
                    getMainHandler().post {
                        if (data.value != target) {
                            data.value = target
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun onFlagForCameraSwitch(model: CaptureViewModel, data: MediatorLiveData<Boolean>, value: Boolean?) {
            // Throws if the observed value is null.
            model.updateCameraSwitchWithDefaults(data, value!!, null, false, null, false, 120, null)
        }

        @JvmStatic
        fun onActionReceived(model: CaptureViewModel, it: Any) {
            // Throws ClassCastException for anything that is not an ActionDispatcher.Action.
            model.onAction(it as ActionDispatcher.Action)
        }

        @JvmStatic
        fun updateSentryVisibleWithDefaults(
            data: MediatorLiveData<Boolean>,
            type: ShootingModeType?,
            state: CaptureState?,
            mask: Int,
            marker: Any?
        ) {
            var modeType = type
            // This mask uses bit 2 for the mode type and bit 4 for the capture state, one position
            // lower than the other helpers. onShootingModeForSentry passes 4, so the type comes
            // from the argument and the state comes from CameraStateManager.
            if (mask and 2 != 0) {
                modeType = ShootingModeWsResponseHandle.getModeList().value?.shootingType
            }
            updateSentryVisible(data, modeType, if (mask and 4 != 0) CameraStateManager.getCaptureState().value else state)
        }

        @JvmStatic
        fun onMotionMotorStateForEq(data: MediatorLiveData<Boolean>, state: MotionMotorState?) {
            // This sets the flag only for EQSolving and never clears it.
            if (state == MotionMotorState.EQSolving) {
                val target = true
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (data.value != target) {
                        data.value = target
                    }
                } else {
                    getMainHandler().post {
                        if (data.value != target) {
                            data.value = target
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun onSecondCameraState(appViewModel: AppViewModel, data: MediatorLiveData<Boolean>, state: CameraState?) {
            updateCameraStateWithDefaults(appViewModel, data, null, null, state, null, null, 108, null)
        }

        @JvmStatic
        fun onInfoPanelForPanel(model: CaptureViewModel, data: MediatorLiveData<Boolean>, value: Boolean?) {
            updatePanelVisibleWithDefaults(model, data, null, false, null, false, false, false, value!!, 252, null)
        }

        @JvmStatic
        fun onMotionMotorStateForTrackBox(data: MediatorLiveData<Boolean>, state: MotionMotorState) {
            // Uses LiveData.setValue directly, so the caller must already be on the main thread.
            data.value = state.isShowTrackBox()
        }

        @JvmStatic
        fun onMotionMotorStateForMotorView(data: MediatorLiveData<Boolean>, state: MotionMotorState?) {
            updateMotorViewWithDefaults(data, null, state, null, 10, null)
        }

        @JvmStatic
        fun onRecycleBitmap(bitmap: Bitmap) {
            recycleBitmap(bitmap)
        }

        @JvmStatic
        fun onProtocolVersionForProtocolView(data: MediatorLiveData<Boolean>, version: ProtocolVersion?) {
            updateProtocolViewWithDefaults(data, null, null, null, null, version, 30, null)
        }

        @JvmStatic
        fun recycleBitmap(bitmap: Bitmap) {
            // The bitmap's pixels are released, and drawing it afterwards throws.
            bitmap.recycle()
        }

        @JvmStatic
        fun onFirstCameraState(appViewModel: AppViewModel, data: MediatorLiveData<Boolean>, state: CameraState?) {
            updateCameraStateWithDefaults(appViewModel, data, null, state, null, null, null, 116, null)
        }

        @JvmStatic
        fun onMotionMotorStateForPip(model: CaptureViewModel, state: MotionMotorState) {
            // This only hides the picture-in-picture view and never shows it.
            if (state.isHidePip()) {
                model.setPipVisible(false, false)
            }
        }

        @JvmStatic
        fun onTaskError(model: CaptureViewModel, e: Throwable) {
            val tag = model.tag
        }

        @JvmStatic
        fun onPanelShowingForRightAction(model: CaptureViewModel, data: MediatorLiveData<Boolean>, value: Boolean?) {
            // Throws if the observed value is null.
            model.updateRightActionWithDefaults(data, null, null, value!!, false, 44, null)
        }

        @JvmStatic
        fun moveToCoordinateWithDefaults(
            model: CaptureViewModel,
            longitude: Double,
            latitude: Double,
            targetName: String?,
            targetId: Int,
            isSilent: Boolean,
            isRetry: Boolean,
            extraId: Int?,
            mask: Int,
            marker: Any?
        ) {
            // Only bits 0x10, 0x20 and 0x40 are read here. They force isSilent to false, isRetry
            // to false and extraId to null, and the lower bits are ignored.
            model.moveToCoordinate(
                longitude,
                latitude,
                targetName,
                targetId,
                if (mask and 0x10 != 0) false else isSilent,
                if (mask and 0x20 != 0) false else isRetry,
                if (mask and 0x40 != 0) null else extraId
            )
        }

        @JvmStatic
        fun onProtocolVersionForDeviceView(data: MediatorLiveData<Boolean>, version: ProtocolVersion?) {
            updateDeviceViewWithDefaults(data, null, null, null, null, version, null, 94, null)
        }

        @JvmStatic
        fun onWideCameraState(model: CaptureViewModel, state: CameraState?) {
            model.onCameraStateChanged(CameraType.Wide, state)
        }

        @JvmStatic
        fun onMotionMotorStateForTrackDrawing(data: MediatorLiveData<Boolean>, state: MotionMotorState) {
            // This only ever clears the flag. Tracking clears it even when the state would
            // otherwise show the drawing box.
            if (!state.isShowTrackDrawingBox() || state == MotionMotorState.Tracking) {
                data.value = false
            }
        }
    }
}
