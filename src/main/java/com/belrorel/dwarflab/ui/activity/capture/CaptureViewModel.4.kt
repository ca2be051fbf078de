package com.belrorel.dwarflab.ui.activity.capture

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.base.AppViewModel
import com.belrorel.dwarflab.data.bean.camera.CameraFeatureGate
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.camera.FocusRunningType
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion
import com.belrorel.dwarflab.data.bean.capture.CameraState
import com.belrorel.dwarflab.data.bean.capture.SentryObjectType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.ws.request.WsStartOneClickShooting
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.data.http.response.ShootingMode
import com.belrorel.dwarflab.data.websocket.camera.CameraStateWsResponseHandler
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.entity.TogetherPublicRequestInfo
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.proto.AstroProto
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.TaskCenterProto
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.CaptureRepository
import unnamed.CaptureStateChecker
import unnamed.DeviceManager
import unnamed.PendingIdSet

class CaptureViewModel : BaseViewModel(), WifiCameraController.OnControlListener {
    var hasPendingStart = false
    var captureMode: Int = 0
    val logTag = CaptureViewModel::class.java.simpleName
    var cameraController: WifiCameraController? = null
    var subscription: Disposable? = null

    /**
     * Lateinit LiveData and flow fields must be assigned before any helper below reads them, or
     * the read throws.
     */
    lateinit var primaryBitmapLiveData: MutableLiveData<Bitmap>

    lateinit var cameraStateData: MutableLiveData<Bitmap>

    lateinit var focusEnabledLiveData: MediatorLiveData<Boolean>

    lateinit var focusRunningLiveData: MediatorLiveData<Boolean>

    lateinit var actionResultLiveData: MutableLiveData<Boolean>

    lateinit var dataLiveData: MutableLiveData<Boolean>

    /**
     * Read and written from more than one thread, so it is volatile to keep writes visible to
     * other threads.
     */
    @Volatile
    var currentShootingModeId: Int = 0

    lateinit var broadcastTrackLiveData: NonStickyLiveData
    lateinit var astroTrackingLiveData: NonStickyLiveData
    lateinit var shootingHintLiveData: NonStickyLiveData
    var shootingModeJob: Job? = null
    lateinit var displayStateLiveData: MediatorLiveData<Boolean>
    lateinit var bridgeHandler: CaptureRepository
    lateinit var curveStateFlow: StateFlow<Any?>
    lateinit var cameraStateFlow: MutableStateFlow<Any?>
    lateinit var eventFlow: Flow<Any?>
    lateinit var progressFlow: MutableStateFlow<Any?>
    lateinit var stateFlowView: StateFlow<Any?>
    lateinit var uiHandler: Handler
    lateinit var jumpWideLiveData: MediatorLiveData<Boolean>
    lateinit var oneKeyClearScreenLiveData: MediatorLiveData<Boolean>
    lateinit var systemFlagLiveData: MediatorLiveData<Boolean>
    var autoAdjustActive = false
    var lastCaptureTime = 0L
    var filterIndex = 0
    var progressType: NotifyProto.CommonProgress.ProgressType? = null
    lateinit var sessionTrigger: PendingIdSet

    enum class LocationStatus { Hide, NoLocation, SkyFinderCalibrateFailed, SkyFinderAtlasSdkCalculateNoData }

    companion object {
        /**
         * uiHandler is lateinit, so calling this before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        fun postToMainHandler(model: CaptureViewModel, runnable: Runnable) {
            model.uiHandler.post(runnable)
        }

        fun updateJoystickDarkBg(data: MediatorLiveData<Boolean>, motionMotorState: MotionMotorState) {
            val value = motionMotorState.isShowJoystickDarkBg
            // LiveData.setValue may only run on the main thread, so off-main callers post the
            // write instead. The equality check skips writes that would re-notify observers with
            // an unchanged value. In the posted branch the check runs when the post executes,
            // against the value current at that time.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != value) data.value = value
            } else {
                mainHandler.post { if (data.value != value) data.value = value }
            }
        }

        /**
         * Sets the value directly, so it must be called on the main thread.
         */
        fun updateSkyTargetFinder(data: MediatorLiveData<Boolean>, motionMotorState: MotionMotorState) {
            data.value = motionMotorState.isSkyTargetFinder
        }

        fun updateTrackingState(
            data: MediatorLiveData<Boolean>,
            shootingType: ShootingModeType?,
            motionMotorState: MotionMotorState?,
            cameraState: Int?,
            deviceType: DeviceType?,
            protocolVersion: ProtocolVersion?,
        ) {
            // UNKNOWN is true only when cameraState is exactly 1, and a null state gives false.
            // MILKY_WAY needs both the tap-to-track gate for the tele camera and a selected
            // target. A null or any other type gives false.
            val value = when (shootingType) {
                ShootingModeType.UNKNOWN -> cameraState != null && cameraState == 1
                ShootingModeType.MILKY_WAY ->
                    CameraFeatureGate.canStartNormalTrackByTap(deviceType, protocolVersion, CameraType.Tele) &&
                            motionMotorState != null && motionMotorState.isTargetTrackSelected
                else -> false
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != value) data.value = value
            } else {
                mainHandler.post { if (data.value != value) data.value = value }
            }
        }

        fun updateShootingModeUi(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            shootingType: ShootingModeType?,
            sentryObjectType: SentryObjectType?,
            deviceType: DeviceType?,
            appVersion: ProtocolVersion?,
            motionMotorState: MotionMotorState?
        ) {
            // Runs before the visibility value is computed, on every call and on the calling
            // thread, whatever the shooting type.
            model.autoCloseNormalTrack(deviceType, appVersion, motionMotorState)
            // A null type hides the entry. UNKNOWN depends on the sentry object, MILKY_WAY on the
            // feature gate, and every other type shows it.
            val value = when (shootingType) {
                null -> false
                ShootingModeType.UNKNOWN -> sentryObjectType != null && sentryObjectType.isShowAutoHandIcon
                ShootingModeType.MILKY_WAY ->
                    CameraFeatureGate.canShowNormalTrackEntry(deviceType, appVersion, motionMotorState)
                else -> true
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != value) data.value = value
            } else {
                mainHandler.post { if (data.value != value) data.value = value }
            }
        }

        fun resetAppState() {
            App.getInstance().resetShootingMode()
        }

        /**
         * Defaults are read when the call is made. A missing capture state falls back to None, a
         * missing shooting type to UNKNOWN, and a missing motor state to None.
         */
        fun updatePipWindowEnabledWithDefaults(
            appModel: AppViewModel,
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            deviceId: Int? = appModel.getDeviceId().value,
            captureState: CaptureState = CameraStateManager.getCaptureState().value ?: CaptureState.None,
            shootingType: ShootingModeType = ShootingModeWsResponseHandle.getShootingMode()?.value?.shootingType
                ?: ShootingModeType.UNKNOWN,
            motionMotorState: MotionMotorState = MotionMotorManager.getMotionMotorState().value
                ?: MotionMotorState.None,
        ) {
            updatePipWindowEnabled(
                appModel,
                model,
                data,
                deviceId,
                captureState,
                shootingType,
                motionMotorState
            )
        }

        fun applyFocusRunningType(data: MediatorLiveData<Boolean>, focusRunningType: FocusRunningType) {
            updateFocusRunningType(data, focusRunningType = focusRunningType)
        }

        fun updateCameraTypeVisibilityWithDefaults(
            model: AppViewModel,
            data: MediatorLiveData<Boolean>,
            mainCameraType: CameraType? = CameraStateManager.getMainCameraType().value,
            eagleScreenState: CameraState? = CameraStateWsResponseHandler.getEagleScreenState().value,
            starScreenState: CameraState? = CameraStateWsResponseHandler.getStarScreenState().value,
            deviceId: Int? = model.getDeviceId().value,
            captureState: CaptureState? = CameraStateManager.getCaptureState().value
        ) {
            updateCameraTypeVisibility(model, data, mainCameraType, eagleScreenState, starScreenState, deviceId, captureState)
        }

        fun updateCameraTypeVisibility(
            model: AppViewModel,
            data: MediatorLiveData<Boolean>,
            mainCameraType: CameraType?,
            eagleScreenState: CameraState?,
            starScreenState: CameraState?,
            deviceId: Int?,
            captureState: CaptureState?,
        ) {
            val resolvedType = CaptureStateChecker.resolveCameraType(mainCameraType)
            // Tele reads the star screen state and Wide the eagle screen state. Any other resolved
            // type passes null.
            val selectedState = when (resolvedType) {
                CameraType.Tele -> starScreenState
                CameraType.Wide -> eagleScreenState
                else -> null
            }
            // Locked only when a state exists and reports mode switch disabled. A null
            // captureState leaves switching unlocked.
            val modeSwitchLocked = captureState?.isEnableModeSwitch == false
            val dracoDeviceId = DeviceType.DRACO.deviceId
            // Both the DRACO device id and a PiP-capable resolved type are required. A null
            // deviceId is never a match.
            val isDracoPip = deviceId != null && deviceId == dracoDeviceId &&
                    CaptureStateChecker.isDracoPipType(resolvedType)
            val calculatedValue = CaptureStateChecker.computeVisibility(modeSwitchLocked, isDracoPip, selectedState)
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != calculatedValue) data.value = calculatedValue
            } else {
                mainHandler.post { if (data.value != calculatedValue) data.value = calculatedValue }
            }
        }

        /**
         * Defaults read the model's current LiveData values. A missing focus flag counts as shown,
         * and missing jump or clear-screen flags count as false.
         */
        fun updateWideVisibilityWithDefaults(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            shouldShow: Boolean = model.focusEnabledLiveData.value ?: true,
            mainCameraType: CameraType? = model.getMainPreviewType().value,
            jumpWideDirection: Boolean = model.jumpWideLiveData?.value ?: false,
            jumpTeleDirection: CameraType? = model.getActiveCameraType().value,
            oneKeyClearScreen: Boolean = model.oneKeyClearScreenLiveData?.value ?: false,
        ) {
            updateWideVisibility(
                model = model,
                data = data,
                shouldShow = shouldShow,
                mainCameraType = mainCameraType,
                jumpWideDirection = jumpWideDirection,
                jumpTeleDirection = jumpTeleDirection,
                oneKeyClearScreen = oneKeyClearScreen
            )
        }

        fun updateTeleVisibilityWithDefaults(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            shouldShow: Boolean = model.focusEnabledLiveData.value ?: true,
            mainCameraType: CameraType? = model.getMainPreviewType().value,
            jumpTeleDirection: CameraType? = model.getActiveCameraType().value,
            jumpWideDirection: Boolean = model.jumpWideLiveData?.value ?: false,
            oneKeyClearScreen: Boolean = model.oneKeyClearScreenLiveData?.value ?: false,
        ) {
            updateTeleVisibility(
                model = model,
                data = data,
                shouldShow = shouldShow,
                mainCameraType = mainCameraType,
                jumpTeleDirection = jumpTeleDirection,
                jumpWideDirection = jumpWideDirection,
                oneKeyClearScreen = oneKeyClearScreen
            )
        }

        /**
         * Writes data.value directly with no thread check, so callers must be on the main thread.
         */
        fun updateTeleVisibility(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            shouldShow: Boolean,
            mainCameraType: CameraType?,
            jumpTeleDirection: CameraType?,
            jumpWideDirection: Boolean,
            oneKeyClearScreen: Boolean,
        ) {
            // With clear-screen on, only the preview whose type equals jumpTeleDirection stays
            // visible. A null jumpTeleDirection hides both the tele and the wide view.
            if (oneKeyClearScreen) {
                data.value = (jumpTeleDirection == CameraType.Tele)
                return
            }
            // A null main type counts as Tele, so the tele view shows by default. Otherwise it
            // shows when focus is enabled and no jump to wide is pending. Example: main type Wide,
            // shouldShow true, jumpWide false gives true. Main type Wide, shouldShow true,
            // jumpWide true gives false.
            val value = ((mainCameraType ?: CameraType.Tele) == CameraType.Tele) ||
                    (shouldShow && !jumpWideDirection && !oneKeyClearScreen)
            data.value = value
        }

        fun updateWideVisibility(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            shouldShow: Boolean,
            mainCameraType: CameraType?,
            jumpWideDirection: Boolean,
            jumpTeleDirection: CameraType?,
            oneKeyClearScreen: Boolean,
        ) {
            if (oneKeyClearScreen) {
                data.value = (jumpTeleDirection == CameraType.Wide)
                return
            }
            // Mirrors the tele rule. A null main type counts as Tele, so here it never satisfies
            // the first clause. Null main type, shouldShow false gives false.
            val value = ((mainCameraType ?: CameraType.Tele) == CameraType.Wide) ||
                    (shouldShow && !jumpWideDirection && !oneKeyClearScreen)
            data.value = value
        }

        fun updateCombinedFlagWithDefaults(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            userFlag: Boolean? = model.jumpWideLiveData.value,
            systemFlag: Boolean? = model.systemFlagLiveData.value,
        ) {
            updateCombinedFlag(model, data, userFlag, systemFlag)
        }

        fun updateCombinedFlag(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            userFlag: Boolean?,
            systemFlag: Boolean?,
        ) {
            // Null counts as false, so the result is true if either flag is true.
            val value = userFlag == true || systemFlag == true
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != value) data.value = value
            } else {
                mainHandler.post { if (data.value != value) data.value = value }
            }
        }

        fun startOneClickShootingWithDefaults(model: CaptureViewModel, info: TogetherPublicRequestInfo? = null) {
            model.startOneClickShooting(info)
        }

        fun startOneClickGotoWithDefaults(
            model: CaptureViewModel,
            index: Int,
            lon: Double,
            lat: Double,
            targetName: String,
            modeId: Int,
            forceStart: Boolean = false,
        ) {
            model.startOneClickGoto(index, lon, lat, targetName, modeId, forceStart)
        }

        fun setPipVisibleStatic(
            data: MediatorLiveData<Boolean>,
            showPipPreview: Boolean?,
        ) {
            updateRightActionFlag(data, showPipPreview = showPipPreview)
        }

        fun startShootingModeJob(model: CaptureViewModel, shootingMode: ShootingMode) {
            // Cancels any earlier sync first, so only the latest shooting mode is applied. The job
            // lives in viewModelScope and is cancelled when the view model is cleared.
            model.shootingModeJob?.cancel()
            model.shootingModeJob = model.viewModelScope.launch {
                model.syncShootingMode(shootingMode)
            }
        }

        /**
         * 设置预览位置bitmap
         */
        fun setPreviewBitmap(isPrimary: Boolean, model: CaptureViewModel, bitmap: Bitmap) {
            (if (isPrimary) model.primaryBitmapLiveData else model.cameraStateData).value = bitmap
        }

        fun applyDisplayWithUserFlag(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            userFlag: Boolean,
        ) {
            updateTeleVisibilityWithDefaults(model, data, shouldShow = userFlag)
        }

        fun applyUserFlagPair(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            flagA: Boolean?,
        ) {
            updateCombinedFlagWithDefaults(model, data, userFlag = flagA)
        }

        fun applyFlagWithDefault(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            flagSystem: Boolean?,
        ) {
            updateCombinedFlagWithDefaults(model, data, systemFlag = flagSystem)
        }

        fun applyMotionMotorState(
            model: AppViewModel,
            model2: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            state: MotionMotorState,
        ) {
            updatePipWindowEnabledWithDefaults(model, model2, data, motionMotorState = state)
        }

        fun applyTelePipVisibility(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            cameraType: CameraType?,
        ) {
            updateTeleVisibilityWithDefaults(model, data, jumpTeleDirection = cameraType)
        }

        fun applyBooleanFlagWide(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            isWide: Boolean,
        ) {
            updateWideVisibilityWithDefaults(model, data, jumpWideDirection = isWide)
        }

        fun applyClearScreenWide(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            oneKeyClearScreen: Boolean,
        ) {
            updateWideVisibilityWithDefaults(model, data, oneKeyClearScreen = oneKeyClearScreen)
        }

        fun applyShootingModeFlag(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            mode: ShootingMode?,
        ) {
            updateShootingModeUiWithDefaults(model, data, shootingType = mode?.shootingType)
        }

        fun applyShootingModeState(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            mode: ShootingMode?,
        ) {
            updateShootingModeActions(model, data, mode?.shootingType)
        }

        fun applySkyFinderFlag(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            enabled: Boolean,
        ) {
            updateActionBarVisibility(model, data, enabled = enabled)
        }

        /**
         * Defaults read the current shooting mode, sentry type, device type, app version and motor
         * state at call time, and any of them may be null.
         */
        fun updateShootingModeUiWithDefaults(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            shootingType: ShootingModeType? = ShootingModeWsResponseHandle.getShootingMode().value?.shootingType,
            sentryObjectType: SentryObjectType? = CameraStateManager.getSentryObjectType().value,
            deviceType: DeviceType? = DeviceManager.getDeviceType(),
            appVersion: ProtocolVersion? = App.getInstance().appVersion.value,
            motionMotorState: MotionMotorState? = MotionMotorManager.getMotionMotorState().value,
        ) {
            updateShootingModeUi(
                model,
                data,
                shootingType,
                sentryObjectType,
                deviceType,
                appVersion,
                motionMotorState
            )
        }

        fun handleShootingModeSwitched(
            model: CaptureViewModel,
            mode: TaskCenterProto.ResSwitchShootingMode,
            isSameModeId: Boolean,
        ) {
            // A response for a different mode clears the stored id only if it still equals that
            // response's id. The value -1 then marks no mode as current.
            if (!isSameModeId && model.currentShootingModeId == mode.shootingModeId) {
                // The stored id is read and then written in two steps, so this check-and-clear is
                // not atomic even though the field is volatile.
                model.currentShootingModeId = -1
            }
        }

        fun onShootingModeResolved(model: CaptureViewModel, shootingMode: ShootingMode?) {
            refreshShootingModeState(model)
        }

        fun onCaptureStateChanged(model: CaptureViewModel, state: CaptureState) {
            // PiP is hidden when the state says so, or in MILKY_WAY when the state hides PiP for
            // that mode. Otherwise PiP visibility is left unchanged.
            if (!state.isHidePip) {
                val value = ShootingModeWsResponseHandle.getShootingMode().value
                if (value?.shootingType == ShootingModeType.MILKY_WAY && state.isHidePipInMilkyWayMode) {
                    model.setPipVisible(false, false)
                }
            } else {
                model.setPipVisible(false, false)
            }
            // Re-applied on every capture state change, whichever branch ran above.
            model.applyMainPreviewType(model.getMainPreviewType().value)
        }

        fun resetOnNeedDisplayUi(data: MediatorLiveData<Boolean>, state: CaptureState?) {
            // Only ever turns the flag off, from true to false, and never sets it to true. It
            // writes directly, so it must be called on the main thread.
            if (state != null && state.needDisplayUi && data.value == true) {
                data.value = false
            }
        }

        fun applySelectedIndex(model: CaptureViewModel, index: Int) {
            model.selectIndex(index)
        }

        fun sendOneClickShooting(
            dso: AstroProto.ReqOneClickGotoDSO,
            param: AstroProto.ReqOneClickShootingParam,
        ) = WsStartOneClickShooting(dso, param).send()

        fun sendDefaultOneClickShooting() = WsStartOneClickShooting().send()
    }
}
