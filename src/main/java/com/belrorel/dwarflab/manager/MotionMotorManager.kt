/*
 * Keeps one motion-motor state for the app and the target name, solving progress and milky-way
 * result that go with it. The state is built from device websocket notifications and from the
 * device-state snapshot. Each handler maps a proto state such as running, stopping or idle to a
 * MotionMotorState and writes it through setValueOnMain, so writes from other threads reach the
 * main thread and equal values are dropped. The lens raise tracker is shared by the clear-data,
 * snapshot, one-click goto and lens raise paths, and its raising flag decides whether live astro
 * updates map to the one-key states. Boolean and FOV LiveData are layered on top by combining
 * motion, capture, focus, shooting-mode and camera-type sources, each recomputed from the latest
 * value of every source with defaults for nulls. MotionStateSync gives the motion state to
 * ProcessSyncLiveData as its enum name and reads it back from a Bundle.
 */
package com.belrorel.dwarflab.manager

import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.base.ProcessSyncLiveData
import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.DracoEqModeStatePolicy
import com.belrorel.dwarflab.data.bean.camera.FocusRunningType
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.camera.SkyFinderSceneType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.data.ext.mediatorLiveDataForever
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.data.websocket.em.EMWsResponse
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponse
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.data.websocket.stateinfo.StateInfoWsResponseHandle
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.TaskCenterProto
import kotlin.NoWhenBranchMatchedException
import kotlin.reflect.KClass
import unnamed.DeviceManager
import unnamed.LensRaiseTracker
import unnamed.MotionMotorStateResolver
import unnamed.AppLog
/**
 * Registered for EMWsResponse messages through responses; getResponseLiveData below reads those
 * messages by key.
 */
object MotionMotorManager : WsResponseHandle() {

    /** Callers also reach the object as `instance`. */
    val instance: MotionMotorManager
        get() = this
    /**
     * Set when dual-camera linkage starts running while the state is TrackMode, so that linkage
     * ending returns to TrackMode instead of None; getNormalTrackState clears it once it has been
     * used.
     */
    var dualCameraTrackPending = false

    /**
     * Shared by the clear-data, snapshot, goto-result and lens raise handlers; its isRaising value
     * backs socketConnected.
     */
    private val stateReporter = LensRaiseTracker()

    /**
     * Cleared by most handlers; only the goto and tracking paths set a real name from the proto's
     * targetName.
     */
    val targetName = MutableLiveData("")
    val targetNameView get() = targetName.asLiveData()

    /**
     * Starts at 0; an EQ solving notification in the running state may set it to 3 when
     * DracoEqModeStatePolicy allows it.
     */
    val solvingProgress = MutableLiveData(0)
    val solvingProgressView = solvingProgress.asLiveData()
    /**
     * Written with postValue, so the value arrives later on the main thread; it holds the count
     * only while plate solving and 0 otherwise.
     */
    var plateSolvingTimes = MutableLiveData(0)

    /**
     * Has no initial value; set false when goto switches to MilkyWayLocating and true when goto
     * ends in ArMilkyWayFindSuccess.
     */
    val milkyWayFindSuccess = MutableLiveData<Boolean>()
    val milkyWayFindSuccessView get() = milkyWayFindSuccess.asLiveData()

    /**
     * Starts at None; every handler in this object writes its result here.
     */
    private val motionState = mediatorLiveDataForever<MotionMotorState> {
        value = MotionMotorState.None

        // On clear data the tracker, file name and target name are always reset, but the state
        // returns to None only when the current value is null or isClearAble allows it.
        observeClearData {
            stateReporter.reset()
            App.appViewModel.lastFileName = ""
            this@MotionMotorManager.targetName.setValueOnMain("")
            val current = this@mediatorLiveDataForever.value
            if (current != null && !current.isClearAble()) return@observeClearData
            this@mediatorLiveDataForever.setValueOnMain(MotionMotorState.None)
        }
        // Device-state snapshot: the tracker is reset unless the exclusive state is a one-click
        // goto, so a raise flag does not outlive that task. With no exclusive state the state
        // changes only as far as resetMotionState allows.
        addSource(StateInfoWsResponseHandle.requestDeviceStateInfo()) { getDeviceStateInfo ->
            if (!getDeviceStateInfo.motionMotorStateInfo.hasExclusiveState() || getDeviceStateInfo.motionMotorStateInfo.exclusiveState.currentStateCase != TaskCenterProto.ExclusiveMotionMotorState.CurrentStateCase.ONE_CLICK_GOTO_STATE) {
                stateReporter.reset()
            }
            if (!getDeviceStateInfo.motionMotorStateInfo.hasExclusiveState()) {
                resetMotionState()
                return@addSource
            }
            // Each case goes to the same handler as the live notification. The one-key flag is not
            // passed here, so an astro goto in the snapshot maps to AstronomyGoToRunning, not
            // OneKeyAstroGotoRunning.
            when (getDeviceStateInfo.motionMotorStateInfo.exclusiveState.currentStateCase) {
                TaskCenterProto.ExclusiveMotionMotorState.CurrentStateCase.ASTRO_CALIBRATION_STATE -> {
                    updateAstroCalibration(getDeviceStateInfo.motionMotorStateInfo.exclusiveState.astroCalibrationState)
                }
                TaskCenterProto.ExclusiveMotionMotorState.CurrentStateCase.ASTRO_GOTO_STATE -> {
                    updateAstroGoto(getDeviceStateInfo.motionMotorStateInfo.exclusiveState.astroGotoState)
                }
                TaskCenterProto.ExclusiveMotionMotorState.CurrentStateCase.ASTRO_TRACKING_STATE -> {
                    updateAstroTracking(getDeviceStateInfo.motionMotorStateInfo.exclusiveState.astroTrackingState)
                }
                TaskCenterProto.ExclusiveMotionMotorState.CurrentStateCase.NORMAL_TRACK_STATE -> {
                    // The notification key is passed so getNormalTrackState picks the normal-track
                    // branch of its table.
                    getNormalTrackState(
                        EMWsResponse.NotifyNormalTrackState,
                        getDeviceStateInfo.motionMotorStateInfo.exclusiveState.normalTrackState.state
                    )
                }
                TaskCenterProto.ExclusiveMotionMotorState.CurrentStateCase.ONE_CLICK_GOTO_STATE -> {
                    val data = getDeviceStateInfo.motionMotorStateInfo.exclusiveState.oneClickGotoState
                    // A one-click goto with no inner case resets the tracker and goes through
                    // resetMotionState, not straight to None as the live notification does.
                    if (data.currentStateCase != NotifyProto.OneClickGotoState.CurrentStateCase.CURRENTSTATE_NOT_SET) {
                        updateOneClickGotoState(data)
                    } else {
                        stateReporter.reset()
                        resetMotionState()
                    }
                }
                // The EQ state reuses the EQ solving key, so the snapshot can also set
                // solvingProgress to 3.
                TaskCenterProto.ExclusiveMotionMotorState.CurrentStateCase.EQ_STATE -> {
                    getNormalTrackState(
                        EMWsResponse.NotifyEqSolvingState,
                        getDeviceStateInfo.motionMotorStateInfo.exclusiveState.eqState.state
                    )
                }
                TaskCenterProto.ExclusiveMotionMotorState.CurrentStateCase.CURRENTSTATE_NOT_SET -> {
                    resetMotionState()
                }
                TaskCenterProto.ExclusiveMotionMotorState.CurrentStateCase.SENTRY_STATE -> {
                    val protoState = getDeviceStateInfo.motionMotorStateInfo.exclusiveState.sentryState.state
                    handleSentryState(protoState)
                }
                // The scene type is converted before dispatch, because it decides between the
                // milky-way and the plain target-finder states.
                TaskCenterProto.ExclusiveMotionMotorState.CurrentStateCase.SKY_TARGET_FINDER_STATE -> {
                    val protoState =
                        getDeviceStateInfo.motionMotorStateInfo.exclusiveState.skyTargetFinderState.state
                    handleSkyTargetFinderState(protoState,
                        SkyFinderSceneType.fromInt(
                            getDeviceStateInfo.motionMotorStateInfo.exclusiveState.skyTargetFinderState.sceneType))
                }
            }

        }
        // Goto results reach the tracker with their code and allEnd values, and resetIfComplete
        // decides whether to reset; null results are ignored.
        addSource(getResponseLiveData(EMWsResponse.OneClickGotoResult)) { rocg ->
            if (rocg == null) return@addSource
            stateReporter.resetIfComplete(rocg.code, rocg.allEnd)
        }

        // Solar-system goto results are handled in the same way as the plain goto results.
        addSource(getResponseLiveData(EMWsResponse.OneClickGotoSolarSystemResult)) { rocg ->
            if (rocg == null) return@addSource
            stateReporter.resetIfComplete(rocg.code, rocg.allEnd)
        }

        // Lens raise notifications change the state only through handleLensRaiseState.
        addSource(getResponseLiveData(EMWsResponse.NotifyAstroLensRaiseState)) { state ->
            if (state == null) return@addSource
            handleLensRaiseState(state)
        }

        // While the tracker reports raising and the state is None, autofocus maps straight to the
        // preparing states. Otherwise MotionMotorStateResolver.updateGotoState decides, and its
        // result is written only when it differs.
        addSource(FocusWsResponseHandle.getResponseLiveData(FocusWsResponse.NotifyAstroAutoFocusState)) { state ->
            if (state == null) return@addSource
            val nowState = value ?: MotionMotorState.None
            if (socketConnected && nowState == MotionMotorState.None) {
                handleAstroAutoFocus(state.state)
            } else {

                val newState = MotionMotorStateResolver.INSTANCE.updateGotoState(nowState, state.state)
                if (newState != nowState) {
                    this@mediatorLiveDataForever.setValueOnMain(newState)
                }
            }
        }

        //校准状态
        addSource(getResponseLiveData(EMWsResponse.NotifyAstroCalibration)) { state ->
            updateAstroCalibration(state, socketConnected)
        }

        addSource(getResponseLiveData(EMWsResponse.NotifyAstroGoto)) { state ->
            updateAstroGoto(state, socketConnected)
        }

        //追踪状态
        addSource(getResponseLiveData(EMWsResponse.NotifyAstroTracking)) {
            updateAstroTracking(it, socketConnected)
        }

        // Normal track, dual-camera linkage and EQ solving share getNormalTrackState, and the key
        // picks the row of its table.
        addSource(getResponseLiveData(EMWsResponse.NotifyNormalTrackState)) { state ->
            getNormalTrackState(EMWsResponse.NotifyNormalTrackState, state.state)
        }

        // The live one-click goto with no inner case forces None after resetting the tracker and
        // clearing both names, even when the resolver would have kept a state.
        addSource(getResponseLiveData(EMWsResponse.NotifyOneClickGotoState)) { state ->
            if (state.currentStateCase != NotifyProto.OneClickGotoState.CurrentStateCase.CURRENTSTATE_NOT_SET) {
                updateOneClickGotoState(state)
            } else {
                stateReporter.reset()
                this@MotionMotorManager.targetName.setValueOnMain("")
                App.appViewModel.lastFileName = ""
                this@mediatorLiveDataForever.setValueOnMain(MotionMotorState.None)
            }
        }

        //双机联动
        addSource(getResponseLiveData(EMWsResponse.NotifyDualCameraLinkageState)) { state ->
            getNormalTrackState(EMWsResponse.NotifyDualCameraLinkageState, state.state)
        }

        addSource(getResponseLiveData(EMWsResponse.NotifyEqSolvingState)) { state ->
            getNormalTrackState(EMWsResponse.NotifyEqSolvingState, state.state)
        }

        // Sentry and target-finder notifications each go to their own handler.
        addSource(getResponseLiveData(EMWsResponse.NotifySentryMotorState)) { state ->
            handleSentryState(state.state)
        }

        addSource(getResponseLiveData(EMWsResponse.NotifySkyTargetFinderState)) { state ->
            handleSkyTargetFinderState(state.state, SkyFinderSceneType.fromInt(state.sceneType))
        }
    }
    /**
     * The read-only view that the other mediators below observe.
     */
    val motionStateView = motionState.asLiveData()

    /**
     * True only when capture, motion and focus all allow motion progress. It is a plain
     * MediatorLiveData with no initial computation, so it stays null until a source emits.
     */
    private val primaryRunning = MediatorLiveData<Boolean>().apply {
        //电机状态
        addSource(motionStateView) { state -> updateMotionProgress(state1 = state) }
        //对焦状态 FocusWsResponseHandle.focusRunningType
        addSource(FocusWsResponseHandle.focusRunningType) { type -> updateMotionProgress(type = type ?: FocusRunningType.None) }
        //拍摄状态
        addSource(CameraStateManager.captureStateLive) { state -> updateMotionProgress(state) }
    }

    /**
     * Reset to an empty MosaicFovInfo when mode is 0, when the protocol lacks mosaic support, or
     * when the dark frame count is 1. Nothing in this block stores a non-empty value.
     */
    val mosaicFovSecondary = mediatorLiveDataForever<MosaicFovInfo> {
        setValueOnMain(MosaicFovInfo())
        addSource(App.appViewModel.modeLive) { mode ->
            if (mode == 0) {
                value = MosaicFovInfo()
            }
        }
        addSource(App.appViewModel.protocolVersionLive) { version ->
            if (!version.isSupportMosaic()) {
                value = MosaicFovInfo()
            }
        }
        addSource(App.appViewModel.darkFrameCountLive) { frames ->
            if (frames == 1) {
                value = MosaicFovInfo()
            }
        }
    }

    /**
     * Reset to empty when the dark frame count is 1, when the connection drops, or when astronomy
     * capture is no longer running.
     */
    val mosaicFovPrimary = mediatorLiveDataForever<MosaicFovInfo> {
        setValueOnMain(MosaicFovInfo())
        addSource(App.appViewModel.darkFrameCountLive) { frames ->
            if (frames == 1) {
                value = MosaicFovInfo()
            }
        }
        addSource(App.appViewModel.connectedState.asLiveData()) { connected ->
            if (!connected) {
                value = MosaicFovInfo()
            }
        }
        addSource(CameraStateManager.captureStateLive) { state ->
            if (!state.isAstronomyNotStopped) {
                value = MosaicFovInfo()
            }
        }
    }

    /**
     * Chooses between the two FOV sources by capture state; the call at the end computes a first
     * value before any source emits.
     */
    private val mosaicFov = mediatorLiveDataForever<MosaicFovInfo> {
        addSource(CameraStateManager.captureStateLive) { state ->
            updateFovForCapture(state)
        }
        addSource(mosaicFovSecondary) { info -> updateFovForCapture(info = info) }
        addSource(mosaicFovPrimary) { info -> updateFovForCapture(info1 = info) }
        updateFovForCapture()
    }
    /**
     * A fresh read-only view is made on each access.
     */
    val mosaicFovView get() = mosaicFov.asLiveData()

    /** The mosaic FOV itself, for the star map that reads and resets it. */
    val mosaicFovLive get() = mosaicFov

    /**
     * True only for DSO shooting on the Tele camera with a scaled FOV while motion, capture and
     * focus all allow mosaic status. A null camera type counts as Tele.
     */
    val secondaryRunning = mediatorLiveDataForever<Boolean> {
        // 拍摄模式 ShootingMode
        addSource(ShootingModeWsResponseHandle.modeList) { mode ->
            updateMosaicStatus(type = mode?.shootingType ?: ShootingModeType.UNKNOWN)
        }
        //相机机身类型 CameraStateManager.cameraTypeLive
        addSource(CameraStateManager.cameraTypeLive) { type -> updateMosaicStatus(type1 = type) }
        //电机状态 Motion
        addSource(motionState) { state -> updateMosaicStatus(state = state) }
        // Feeding mosaicFov in here means a change in capture state can reach this value by two
        // routes, directly and through the FOV choice.
        addSource(mosaicFov) { info -> updateMosaicStatus(info = info) }
        //拍摄状态 CameraStateManager.captureStateLive
        addSource(CameraStateManager.captureStateLive) { state -> updateMosaicStatus(state1 = state) }
        //对焦状态 FocusWsResponseHandle.focusRunningType
        addSource(FocusWsResponseHandle.focusRunningType) { type -> updateMosaicStatus(type2 = type ?: FocusRunningType.None) }

        // Computed once up front from the current values, so observers get a value before the
        // first source emits.
        updateMosaicStatus()
    }
    val secondaryRunningView get() = secondaryRunning.asLiveData()

    /**
     * True only when the shooting mode is DSO and the chosen FOV is scaled.
     */
    val mosaicEnabled = mediatorLiveDataForever<Boolean> {
        addSource(ShootingModeWsResponseHandle.modeList) { mode ->
            updateScaledDso(type = mode?.shootingType ?: ShootingModeType.UNKNOWN)
        }
        addSource(mosaicFov) { fov -> updateScaledDso(info = fov) }
        updateScaledDso()
    }
    val mosaicEnabledView get() = mosaicEnabled.asLiveData()

    /**
     * True when either running flag is true; a null flag counts as false.
     */
    private val eitherRunning = mediatorLiveDataForever<Boolean> {
        addSource(primaryRunning) { running -> this@mediatorLiveDataForever.updateEitherRunning(primary = running) }
        addSource(secondaryRunning) { running -> this@mediatorLiveDataForever.updateEitherRunning(secondary = running) }
        updateEitherRunning()
    }
    val eitherRunningView get() = eitherRunning.asLiveData()

    /**
     * The stop button shows only when both the capture state and the motion state allow it.
     */
    val stopButtonVisible = mediatorLiveDataForever<Boolean> {
        addSource(CameraStateManager.captureStateLive) { state -> updateStopButton(state) }
        addSource(motionState) { state -> updateStopButton(motionState1 = state) }
        updateStopButton()
    }
    val stopButtonView get() = stopButtonVisible.asLiveData()

    /**
     * Has no initial computation, so it stays unset until one of the running flags emits.
     */
    val bothRunning = mediatorLiveDataForever<Boolean> {
        addSource(primaryRunning) { running -> updateBothRunning(primary = running) }
        addSource(secondaryRunning) { running -> updateBothRunning(secondary = running) }
    }
    val bothRunningView get() = bothRunning.asLiveData()

    /**
     * Computed before the source is added, so it starts from the current motion state, or from
     * None if that is null.
     */
    val targetSelected = mediatorLiveDataForever<Boolean> {
        updateTargetSelected()
        addSource(motionStateView) { updateTargetSelected(it) }
    }
    val targetSelectedView get() = targetSelected.asLiveData()

    /**
     * True only when both the motion state and the capture state allow tracking; it also has no
     * initial computation.
     */
    val trackEnabled = mediatorLiveDataForever<Boolean> {
        addSource(motionStateView) { state -> updateTrackEnable(state1 = state) }
        addSource(CameraStateManager.captureStateLive) { state -> updateTrackEnable(state) }
    }
    val trackEnabledView get() = trackEnabled.asLiveData()

    /**
     * This exposes the raw one-click goto notification, not the state derived from it.
     */
    val oneClickGotoStateView get() = getResponseLiveData(EMWsResponse.NotifyOneClickGotoState)

    /**
     * Mirrors the tracker's raising flag; handlers use it as the one-key flag.
     */
    val socketConnected: Boolean
        get() = stateReporter.isRaising()

    //处理拍摄状态和电机状态
    private fun MediatorLiveData<Boolean>.updateMotionProgress(
        state: CaptureState = CameraStateManager.captureStateLive.value ?: CaptureState.None,
        state1: MotionMotorState = motionStateView.value ?: MotionMotorState.None,
        type: FocusRunningType = FocusWsResponseHandle.focusRunningType.value ?: FocusRunningType.None
    ) {
        // For example, a capture and a motion state that both allow progress give false if focus
        // is running and its type does not allow it.
        setValueOnMain(state.isShowMotionProgress && state1.isShowMotionProgress() && type.isShowMotionProgress())
    }

    private fun MediatorLiveData<Boolean>.updateScaledDso(
        type: ShootingModeType = ShootingModeWsResponseHandle.modeList.value?.shootingType ?: ShootingModeType.UNKNOWN,
        info: MosaicFovInfo = mosaicFov.value ?: MosaicFovInfo()
    ) {
        // Any mode other than DSO gives false whatever the FOV is.
        setValueOnMain(if (type == ShootingModeType.DSO) info.isScaled() else false)
    }

    private fun MediatorLiveData<Boolean>.updateMosaicStatus(
        type: ShootingModeType = ShootingModeWsResponseHandle.modeList.value?.shootingType ?: ShootingModeType.UNKNOWN,
        type1: CameraType = CameraStateManager.cameraTypeLive.value ?: CameraType.Tele,
        state: MotionMotorState? = motionState.value,
        info: MosaicFovInfo = mosaicFov.value ?: MosaicFovInfo(),
        state1: CaptureState = CameraStateManager.captureStateLive.value ?: CaptureState.None,
        type2: FocusRunningType = FocusWsResponseHandle.focusRunningType.value ?: FocusRunningType.None

    ) {
        // Every condition has to hold; a null motion state counts as None.
        setValueOnMain(
            type == ShootingModeType.DSO && type1 == CameraType.Tele && info.isScaled() &&
                    (state ?: MotionMotorState.None).isShowMosaicStatus() && state1.isShowMosaicStatus && type2.isShowMosaicStatus()
        )
    }

    private fun MediatorLiveData<Boolean>.updateStopButton(
        state1: CaptureState? = CameraStateManager.captureStateLive.value,
        motionState1: MotionMotorState? = motionState.value
    ) {
        setValueOnMain(
            (state1 ?: CaptureState.None).isShowMotionStopButton && (motionState1 ?: MotionMotorState.None).isShowMotionStopButton()
        )
    }


    private fun MediatorLiveData<Boolean>.updateTrackEnable(
        state: CaptureState? = CameraStateManager.captureStateLive.value,
        state1: MotionMotorState? = motionStateView.value
    ) {
        // Null inputs count as None for both the motion state and the capture state.
        setValueOnMain((state1 ?: MotionMotorState.None).isTrackEnable() && (state ?: CaptureState.None).isTrackEnable)
    }

    private fun MediatorLiveData<Boolean>.updateTargetSelected(
        state: MotionMotorState? = motionStateView.value
    ) {
        // A null state counts as None, so the result is never null.
        setValueOnMain(state?.isTargetTrackSelected() ?: MotionMotorState.None.isTargetTrackSelected())
    }

    private fun MediatorLiveData<Boolean>.updateEitherRunning(
        primary: Boolean = primaryRunning.value ?: false,
        secondary: Boolean = secondaryRunning.value ?: false
    ) {
        setValueOnMain(primary || secondary)
    }

    private fun MediatorLiveData<Boolean>.updateBothRunning(
        primary: Boolean = primaryRunning.value ?: false,
        secondary: Boolean = secondaryRunning.value ?: false
    ) {
        setValueOnMain(primary && secondary)
    }

    /**
     * For example, RawTaking or RawStopping picks the primary FOV, and any other capture state,
     * including None, picks the secondary FOV.
     */
    private fun MediatorLiveData<MosaicFovInfo>.updateFovForCapture(
        state: CaptureState = CameraStateManager.captureStateLive.value ?: CaptureState.None,
        info: MosaicFovInfo = mosaicFovSecondary.value ?: MosaicFovInfo(),
        info1: MosaicFovInfo = mosaicFovPrimary.value ?: MosaicFovInfo()
    ) {
        var fovInfo = info
        if (state == CaptureState.RawTaking || state == CaptureState.RawStopping) {
            fovInfo = info1
        }
        setValueOnMain(fovInfo)
    }


    /**
     * Delegates to MotionStateSync.requestInfo.
     */
    fun resetStateSync() {
        MotionStateSync.requestInfo()
    }

    /**
     * Passes the one-click flag to the tracker through setRaisingFlag.
     */
    fun setOneClickMode(oneClick: Boolean) {
        stateReporter.setRaisingFlag(oneClick)
    }


    /**
     * Maps the operation state and the notification key to a motion state, for example EQ solving
     * while stopping gives EQStopping, and an unknown key gives None. Both names are always
     * cleared before the write.
     */
    fun getNormalTrackState(response: WsResponseHandle.Response2, state: NotifyProto.OperationState) {
        val tar = when (state) {
            NotifyProto.OperationState.OPERATION_STATE_RUNNING -> {
                when {
                    response == EMWsResponse.NotifyNormalTrackState -> MotionMotorState.Tracking
                    response == EMWsResponse.NotifyDualCameraLinkageState -> {
                        // The pending flag records whether linkage began from TrackMode, because
                        // by the time linkage stops the state reads DualCameraLinking.
                        dualCameraTrackPending = motionState.value == MotionMotorState.TrackMode
                        MotionMotorState.DualCameraLinking
                    }
                    response == EMWsResponse.NotifyEqSolvingState -> {
                        if (DracoEqModeStatePolicy.shouldEnterSolvingOnEqSolvingRunning(
                                DeviceManager.currentDeviceType(),
                                solvingProgress.value
                            )
                        ) {
                            // The progress is set to 3 only when DracoEqModeStatePolicy allows it
                            // for this device type and the current progress.
                            solvingProgress.setValueOnMain(3)
                        }
                        MotionMotorState.EQSolving
                    }
                    else -> MotionMotorState.None
                }
            }
            NotifyProto.OperationState.OPERATION_STATE_STOPPING -> {
                when {
                    response == EMWsResponse.NotifyNormalTrackState -> MotionMotorState.Tracking
                    response == EMWsResponse.NotifyDualCameraLinkageState -> MotionMotorState.DualCameraLinking
                    response == EMWsResponse.NotifyEqSolvingState -> MotionMotorState.EQStopping
                    else -> MotionMotorState.None
                }
            }
            // Traced: dual-camera running from TrackMode gives pending true and DualCameraLinking,
            // then stopped gives TrackMode and pending false; linkage that started from any other
            // state gives None.
            NotifyProto.OperationState.OPERATION_STATE_IDLE,
            NotifyProto.OperationState.OPERATION_STATE_STOPPED -> {
                when {
                    response == EMWsResponse.NotifyNormalTrackState -> MotionMotorState.TrackMode
                    response == EMWsResponse.NotifyDualCameraLinkageState -> {
                        when {
                            dualCameraTrackPending || motionState.value == MotionMotorState.TrackMode -> {
                                dualCameraTrackPending = false
                                MotionMotorState.TrackMode
                            }
                            else -> MotionMotorState.None
                        }
                    }
                    else -> MotionMotorState.None
                }
            }
            else -> {
                MotionMotorState.None
            }
        }
        App.appViewModel.lastFileName = ""
        targetName.setValueOnMain("")
        motionState.setValueOnMain(tar)
    }


    /**
     * The state changes only when MotionMotorStateResolver.resetLensRaising returns something
     * different from the current value, a null value counting as None.
     */
    fun resetMotionState() {
        val state = motionState.value ?: MotionMotorState.None
        val newState = MotionMotorStateResolver.INSTANCE.resetLensRaising(state)
        if (newState != state) {
            motionState.setValueOnMain(newState)
        }
    }

    /**
     * isOnekeyGoto selects the OneKey states; the snapshot path leaves it false.
     */
    fun updateAstroGoto(result: NotifyProto.AstroGotoState, isOnekeyGoto: Boolean = false) {
        var msgState: MotionMotorState
        AppLog.d("MotionMotorManager", "updateEMAstroGoingToStatus before update: ${motionState.value}")
        when (result.state) {
            NotifyProto.AstroState.ASTRO_STATE_RUNNING,
            NotifyProto.AstroState.ASTRO_STATE_PLATE_SOLVING -> {
                // Running and plate solving both keep the target name and clear the file name.
                App.appViewModel.lastTrimName = result.targetName
                App.appViewModel.lastFileName = ""
                targetName.setValueOnMain(result.targetName)
                // If the current state calls for milky-way locating, the goto is shown as
                // MilkyWayLocating and the earlier success flag is set false.
                msgState = if (motionState.value?.isNeedTransformToMilkyWayLocating() == true) {
                    milkyWayFindSuccess.setValueOnMain(false)
                    MotionMotorState.MilkyWayLocating
                } else {
                    if (isOnekeyGoto)
                        MotionMotorState.OneKeyAstroGotoRunning
                    else MotionMotorState.AstronomyGoToRunning
                }
            }
            NotifyProto.AstroState.ASTRO_STATE_STOPPING -> {
                App.appViewModel.lastTrimName = result.targetName
                App.appViewModel.lastFileName = ""
                targetName.setValueOnMain(result.targetName)
                msgState = if (motionState.value?.isNeedTransformToMilkyWayLocateStopping() == true) {
                    MotionMotorState.MilkyWayLocateStopping
                }else{
                    if (isOnekeyGoto) MotionMotorState.OneKeyAstroGotoRunning else MotionMotorState.AstronomyGoToStopping
                }
            }
            else -> {
                App.appViewModel.lastTrimName = ""
                // When the goto ends, the state goes back to ArMilkyWayFindSuccess only if the
                // current state calls for it, and the success flag is set true; otherwise it goes
                // to None.
                msgState = if (motionState.value?.isNeedBackToArMilkyWayFindSuccess() == true) {
                    milkyWayFindSuccess.setValueOnMain(true)
                    MotionMotorState.ArMilkyWayFindSuccess
                } else {
                    MotionMotorState.None
                }
            }
        }

        AppLog.d("MotionMotorManager", "updateEMAstroGoingToStatus new state: $msgState")
        motionState.setValueOnMain(msgState)
    }

    /**
     * Both names are cleared first; the scene type splits each phase into the milky-way state or
     * the plain finder state.
     */
    fun handleSkyTargetFinderState(
        state: NotifyProto.OperationState,
        sceneType: SkyFinderSceneType
    ) {
        App.appViewModel.lastFileName = ""
        targetName.setValueOnMain("")

        val msgState = when (state) {
            NotifyProto.OperationState.OPERATION_STATE_RUNNING ->
                if (sceneType == SkyFinderSceneType.ArFindMilkyWay) MotionMotorState.ArMilkyWayFinding
                else MotionMotorState.SkyTargetFinding
            NotifyProto.OperationState.OPERATION_STATE_STOPPING ->
                if (sceneType == SkyFinderSceneType.ArFindMilkyWay) MotionMotorState.ArMilkyWayFindStopping
                else MotionMotorState.SkyTargetFindStopping
            else -> {
                // When idle or stopped, the state returns to None only from the matching stopping
                // state and is otherwise kept. For example, a milky-way scene that is still
                // ArMilkyWayFinding stays ArMilkyWayFinding.
                if (sceneType == SkyFinderSceneType.ArFindMilkyWay && motionState.value == MotionMotorState.ArMilkyWayFindStopping) MotionMotorState.None
                else if (sceneType != SkyFinderSceneType.ArFindMilkyWay && motionState.value == MotionMotorState.SkyTargetFindStopping) MotionMotorState.None
                else motionState.value ?: MotionMotorState.None
            }
        }
        motionState.setValueOnMain(msgState)

    }

    /**
     * Unlike goto, tracking uses OperationState and sets the file name to the target name while
     * tracking runs or stops.
     */
    fun updateAstroTracking(result: NotifyProto.AstroTrackingState, isOnekeyGoto: Boolean = false) {
        var msgState: MotionMotorState
        //处理追踪和停止追踪的文件名
        when (result.state) {
            NotifyProto.OperationState.OPERATION_STATE_RUNNING -> {
                App.appViewModel.lastFileName = result.targetName
                targetName.setValueOnMain(result.targetName)
                msgState = if (isOnekeyGoto) MotionMotorState.OneKeyAstroTracking else MotionMotorState.AstronomyTracking
            }
            NotifyProto.OperationState.OPERATION_STATE_STOPPING -> {
                App.appViewModel.lastFileName = result.targetName
                targetName.setValueOnMain(result.targetName)
                msgState =
                    if (isOnekeyGoto) MotionMotorState.OneKeyAstroTrackStopping else MotionMotorState.AstronomyTrackStopping
            }
            else -> {
                App.appViewModel.lastFileName = ""
                targetName.setValueOnMain("")
                msgState = MotionMotorState.None
            }
        }
        motionState.setValueOnMain(msgState)
    }

    /**
     * The target name and file name are always cleared, because calibration has no target of its
     * own.
     */
    fun updateAstroCalibration(it: NotifyProto.AstroCalibrationState, isOnekeyGoto: Boolean = false) {
        targetName.setValueOnMain("")
        App.appViewModel.lastFileName = ""
        // The plate-solving count is reported only while plate solving and reset to 0 for every
        // other state.
        if (it.state == NotifyProto.AstroState.ASTRO_STATE_PLATE_SOLVING) {
            plateSolvingTimes.postValue(it.plateSolvingTimes)
        }else{
            plateSolvingTimes.postValue(0)
        }
        val msgState = when (it.state) {
            //校准中 | 盲解中
            NotifyProto.AstroState.ASTRO_STATE_RUNNING,
            NotifyProto.AstroState.ASTRO_STATE_PLATE_SOLVING -> if (isOnekeyGoto) MotionMotorState.OneKeyAstroCalibrating else MotionMotorState.AstronomyCalibrating
            //校准停止中
            NotifyProto.AstroState.ASTRO_STATE_STOPPING -> {
                if (isOnekeyGoto) MotionMotorState.OneKeyAstroCalibrateStopping else MotionMotorState.AstronomyCalibrateStopping
            }
            else -> MotionMotorState.None
        }
        motionState.setValueOnMain(msgState)
    }

    /**
     * Dispatches one inner case and passes true as the one-key flag to the goto, tracking and
     * calibration handlers.
     */
    fun updateOneClickGotoState(it: NotifyProto.OneClickGotoState) {
        // The tracker's raising flag follows whether any inner state is set, except for lens
        // raise, whose update goes through onRaiseStatusChanged instead.
        if (it.currentStateCase != NotifyProto.OneClickGotoState.CurrentStateCase.ASTRO_LENS_RAISE_STATE) {
            stateReporter.setRaising(
                it.currentStateCase != NotifyProto.OneClickGotoState.CurrentStateCase.CURRENTSTATE_NOT_SET
            )
        }
        when (it.currentStateCase) {
            NotifyProto.OneClickGotoState.CurrentStateCase.CURRENTSTATE_NOT_SET -> {
                motionState.setValueOnMain(MotionMotorState.None)
            }
            NotifyProto.OneClickGotoState.CurrentStateCase.ASTRO_LENS_RAISE_STATE -> {
                handleLensRaiseState(it.astroLensRaiseState)
            }
            NotifyProto.OneClickGotoState.CurrentStateCase.ASTRO_GOTO_STATE -> {
                updateAstroGoto(it.astroGotoState, true)
            }
            NotifyProto.OneClickGotoState.CurrentStateCase.ASTRO_TRACKING_STATE -> {
                updateAstroTracking(it.astroTrackingState, true)
            }
            NotifyProto.OneClickGotoState.CurrentStateCase.ASTRO_CALIBRATION_STATE -> {
                updateAstroCalibration(it.astroCalibrationState, true)
            }
            NotifyProto.OneClickGotoState.CurrentStateCase.ASTRO_AUTO_FOCUS_STATE -> {
                handleAstroAutoFocus(it.astroAutoFocusState.state)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Each setter goes through setValueOnMain, so setting an equal value does nothing.
     */
    fun setMilkyWayFindSuccess(need: Boolean) {
        milkyWayFindSuccess.setValueOnMain(need)
    }

    fun setMotionState(type: MotionMotorState) {
        motionState.setValueOnMain(type)
    }

    fun setSolvingProgress(value: Int) {
        solvingProgress.setValueOnMain(value)
    }

    /**
     * Both names are cleared; the stopping and track states both show as SentryTracking, and init
     * or any unknown state shows as None.
     */
    fun handleSentryState(state: NotifyProto.SentryModeState) {
        App.appViewModel.lastFileName = ""
        targetName.setValueOnMain("")
        val msgState = when (state) {
            NotifyProto.SentryModeState.SENTRY_MODE_STATE_INIT -> MotionMotorState.None
            NotifyProto.SentryModeState.SENTRY_MODE_STATE_DETECT -> MotionMotorState.SentryDetect
            NotifyProto.SentryModeState.SENTRY_MODE_STATE_STOPPING, NotifyProto.SentryModeState.SENTRY_MODE_STATE_TRACK -> MotionMotorState.SentryTracking
            else -> MotionMotorState.None
        }
        motionState.setValueOnMain(msgState)
    }


    /**
     * Autofocus inside a one-click goto is shown as preparing; any state other than running or
     * stopping gives None.
     */
    fun handleAstroAutoFocus(state: NotifyProto.OperationState) {
        val msgState = when (state) {
            NotifyProto.OperationState.OPERATION_STATE_RUNNING -> MotionMotorState.OneKeyGotoPreparing
            NotifyProto.OperationState.OPERATION_STATE_STOPPING -> MotionMotorState.ONeKeyGotoPrepareStopping
            else -> MotionMotorState.None
        }
        motionState.setValueOnMain(msgState)
    }

    /**
     * The tracker is told of the raise status together with the state it started from, before the
     * resolver works out the new state.
     */
    fun handleLensRaiseState(state: NotifyProto.AstroLensRaiseState) {
        val current = motionState.value ?: MotionMotorState.None
        stateReporter.onRaiseStatusChanged(state.state, current)
        val newState = MotionMotorStateResolver.INSTANCE.resolveLensRaise(state.state, current)
        if (newState != current) {
            motionState.setValueOnMain(newState)
        }
    }

    // Sets the value right away on the main thread, otherwise posts it there; unchanged values are skipped.
    private inline fun <T> MutableLiveData<T>.setValueOnMain(newValue: T) {
        // On the main thread the value is compared and set at once, so observers see it before
        // this call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (value != newValue) {
                value = newValue
            }
        } else {
            // Off the main thread the comparison runs when the post runs, so it tests against the
            // value at that moment, and posts apply in the order they were made.
            mainHandler.post {
                if (value != newValue) {
                    value = newValue
                }
            }
        }
    }


    /**
     * This handler serves EMWsResponse messages only.
     */
    override val responses: List<KClass<*>>
        get() = listOf(EMWsResponse::class)

    /**
     * Sync goes by enum name. readValue falls back to "None" when the key is missing, and valueOf
     * throws for a name that is not in the enum.
     */
    object MotionStateSync : ProcessSyncLiveData<MotionMotorState>() {
        override fun getLiveData(): MutableLiveData<MotionMotorState> {
            return motionState
        }

        override fun convertValue(value: MotionMotorState?): Any? {
            return value?.name
        }

        override fun readValue(key: String, bundle: Bundle): MotionMotorState {
            return MotionMotorState.valueOf(bundle.getString(key) ?: "None")
        }
    }
}
