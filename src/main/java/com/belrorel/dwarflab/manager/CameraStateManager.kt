/*
 * Tracks the camera's capture state and the UI state derived from it, fed by websocket
 * notifications, device-state replies and other managers. Each notify handler maps a proto state
 * to a CaptureState, updates the camera type and busy flag, and writes the result into the
 * capture-state mediator on the main thread. Other mediators (shooting tech, sentry object types,
 * stream types, long-exposure progress, button and switch enablement) add that mediator or the
 * same sources and recompute their values when any source emits. Mediators that depend on each
 * other are declared in that order, because each init block reads fields declared above it. Public
 * getters expose the mediators to callers, and the select and set methods let the UI write choices
 * back, some of them persisted in DevicePrefs.
 */
package com.belrorel.dwarflab.manager

import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.base.ProcessSyncLiveData
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.CaptureState.*
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.camera.FocusRunningType
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.capture.SentryObjectType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.data.ext.mediatorLiveDataForever
import com.belrorel.dwarflab.data.ext.setValueOnMain
import com.belrorel.dwarflab.data.http.response.ShootingMode
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.data.websocket.camera.CameraWsResponse
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.data.websocket.stateinfo.StateInfoWsResponseHandle
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.TaskCenterProto
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import unnamed.AppConfig
import unnamed.DevicePrefs
import unnamed.ShootingModeCoordinator
import unnamed.AppLog
object CameraStateManager : WsResponseHandle() {

    /** Callers also reach the object as `instance`. */
    val instance: CameraStateManager
        get() = this
    /**
     * Builds a new one-element list on each read, naming CameraWsResponse as the response class
     * this handler works with.
     */
    override val responses: List<KClass<*>> get() = listOf(CameraWsResponse::class)

    /**
     * Within this object it is only ever cleared, by resetBusyFlag when a handler produces None or
     * GoLive, or when the clear-data callback fires.
     */
    var isBusy = false
    /**
     * Central capture state; its init block seeds None and adds every notify and device-state
     * source. The other derived mediators read this field or captureStateLive, so it must stay
     * declared before them.
     */
    private val captureState = mediatorLiveDataForever<CaptureState> {
        initCaptureStateMediator(this)
    }
    /**
     * Read-only view of captureState, used as a source by the shooting-tech, mode-switch and
     * capture-mode-switch mediators.
     */
    val captureStateLive: LiveData<CaptureState> = captureState.asLiveData()
    /**
     * Last user-selected tech per parentModeId. It is written by selectShootingTech, which may run
     * off the main thread, and read by onShootingModeTech, hence the concurrent map.
     */
    private val techByMode = ConcurrentHashMap<Int, ShootingTech>()
    /**
     * Current shooting tech; starts as UNKNOWN and is recomputed from the mode list and the
     * capture state.
     */
    private val shootingTech = mediatorLiveDataForever<ShootingTech> {
        initShootingTechMediator(this)
    }
    private val shootingTechLive: LiveData<ShootingTech> = shootingTech.asLiveData()
    @Volatile
    var cameraType: CameraType? = null

    /**
     * Tele stream type, starting at 0 and updated from stream-type notifications for the tele
     * camId and from OK device-state replies.
     */
    private val teleStreamType = mediatorLiveDataForever<Int> {
        initTeleStreamMediator(this)
    }
    /**
     * Flow view of teleStreamType built with asFlow, so collectors receive the LiveData's values.
     */
    private val teleStreamFlow = teleStreamType.asFlow()
    private val wideStreamType = mediatorLiveDataForever<Int> {
        initWideStreamMediator(this)
    }
    private val wideStreamFlow = wideStreamType.asFlow()
    /**
     * Camera type taken straight from capture notifications by updateCameraType; it starts as Tele
     * and feeds cameraTypeState.
     */
    val cameraTypeLive = MutableLiveData(CameraType.Tele)
    /**
     * Camera type for display. It follows cameraTypeLive but is forced to Wide by sky-target
     * motion states or modes that suggest a wide preview, and setCameraTypeState can also write
     * it; the latest write wins.
     */
    private val cameraTypeState = mediatorLiveDataForever<CameraType> {
        initCameraTypeMediator(this)
    }
    /**
     * Object type reported by the device while sentry is in its init, detect or track states; it
     * has no value until such a state arrives.
     */
    private val sentryObjectType = mediatorLiveDataForever<SentryObjectType> {
        initSentryObjectTypeMediator(this)
    }
    private val sentryObjectTypeLive = sentryObjectType.asLiveData()
    /**
     * User-chosen sentry object type, validated against the device type and persisted in
     * DevicePrefs.
     */
    private val selectedSentryType = mediatorLiveDataForever<SentryObjectType> {
        initSelectedSentryType(this)
    }
    /**
     * Sentry type to display: the detected type while detecting or tracking, the selected type
     * otherwise.
     */
    private val sentryDisplayMediator = mediatorLiveDataForever<SentryObjectType> {
        initSentryDisplay(this)
    }
    /**
     * Long-exposure progress, replaced by a fixed default whenever the capture state does not show
     * long-exposure progress.
     */
    private val longExpProgress = mediatorLiveDataForever<NotifyProto.LongExpPhotoProgress> {
        initLongExpProgress(this)
    }
    /**
     * True only when neither the motion state nor the capture state blocks mode switching; a
     * missing value counts as allowing it.
     */
    private val modeSwitchEnabled = mediatorLiveDataForever<Boolean> {
        initModeSwitchEnabled(this)
    }
    /**
     * Mirrors the capture state's own isEnableModeSwitch, without the motion state.
     */
    private val captureModeSwitch = mediatorLiveDataForever<Boolean> {
        initCaptureModeSwitch(this)
    }
    /**
     * Mirrors isAtlasEnable of the capture state, treating null as None.
     */
    private val atlasEnabled = mediatorLiveDataForever<Boolean> {
        initAtlasEnabled(this)
    }
    /**
     * True only when both the focus running type and the motion state allow the main button.
     */
    private val mainBtnEnabled = mediatorLiveDataForever<Boolean> {
        initMainBtnEnabled(this)
    }
    private val mainBtnEnabledLive = mainBtnEnabled.asLiveData()

    /**
     * Syncs captureState through ProcessSyncLiveData by storing the enum's name in a Bundle.
     */
    object CaptureStateSync : ProcessSyncLiveData<CaptureState>() {
        override fun getLiveData(): MutableLiveData<CaptureState> = captureState

        // A null state is passed on as null instead of a name.
        override fun convertValue(value: CaptureState?): Any? = value?.name

        // A missing key reads as None; a name that is not a CaptureState constant makes valueOf
        // throw IllegalArgumentException.
        override fun readValue(key: String, bundle: Bundle): CaptureState =
            CaptureState.valueOf(bundle.getString(key) ?: "None")

    }

    /**
     * RUNNING maps to PanoramaTaking, STOPPING to PanoramaStopping, and any other state, stopped
     * included, to None.
     */
    fun handlePanoramaState(
        mediator: MediatorLiveData<CaptureState>,
        tele: NotifyProto.PanoramaState
    ) {
        AppLog.log("CameraStateManager", "handlePanoramaState: $tele")
        val captureState = when (tele.state) {
            NotifyProto.OperationState.OPERATION_STATE_RUNNING -> CaptureState.PanoramaTaking
            NotifyProto.OperationState.OPERATION_STATE_STOPPING -> CaptureState.PanoramaStopping
            else -> CaptureState.None
        }
        updateCameraType(captureState, tele.cameraType)
        // LiveData.setValue must run on the main thread, so a call from another thread posts the
        // write to the main handler instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Writing only on change keeps repeated notifications of the same state from waking
            // observers again.
            if (mediator.value != captureState) {
                mediator.value = captureState
            }
        } else {
            getMainHandler().post {
                if (mediator.value != captureState) {
                    mediator.value = captureState
                }
            }
        }
    }

    /**
     * The same pattern as the other handlers, except that RUNNING and STOPPING both map to
     * PhotoTaking.
     */
    fun handlePhotoState(
        mediator: MediatorLiveData<CaptureState>,
        tele: NotifyProto.PhotoState
    ) {
        AppLog.log("CameraStateManager", "handlePhotoState: $tele")
        val captureState = when (tele.state) {
            // Photos have no separate stopping state, so a stopping photo still counts as taking.
            NotifyProto.OperationState.OPERATION_STATE_RUNNING,
            NotifyProto.OperationState.OPERATION_STATE_STOPPING -> CaptureState.PhotoTaking

            else -> CaptureState.None
        }
        updateCameraType(captureState, tele.cameraType)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mediator.value != captureState) {
                mediator.value = captureState
            }
        } else {
            getMainHandler().post {
                if (mediator.value != captureState) {
                    mediator.value = captureState
                }
            }
        }
    }

    /**
     * Maps the five active sentry phases to their own states; IDLE and unknown values become None.
     */
    fun handleSentryState(
        mediator: MediatorLiveData<CaptureState>,
        it: NotifyProto.SentryState
    ) {
        AppLog.log("CameraStateManager", "handleSentryState: $it")
        val captureState = when (it.state) {
            NotifyProto.SentryModeState.SENTRY_MODE_STATE_INIT -> CaptureState.SentryInit
            NotifyProto.SentryModeState.SENTRY_MODE_STATE_DETECT -> CaptureState.SentryDetect
            NotifyProto.SentryModeState.SENTRY_MODE_STATE_TRACK -> CaptureState.SentryTaking
            NotifyProto.SentryModeState.SENTRY_MODE_STATE_TRACK_FINISH -> CaptureState.SentryFinished
            NotifyProto.SentryModeState.SENTRY_MODE_STATE_STOPPING -> CaptureState.SentryStopping
            else -> CaptureState.None
        }
        // Sentry state carries no camera id here, so the tele camId is used for the camera type.
        updateCameraType(captureState, CameraType.Tele.camId)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mediator.value != captureState) {
                mediator.value = captureState
            }
        } else {
            getMainHandler().post {
                if (mediator.value != captureState) {
                    mediator.value = captureState
                }
            }
        }
    }

    /**
     * RUNNING maps to TimelapseTaking, STOPPING to TimelapseStopping, anything else to None.
     */
    fun handleTimeLapseState(
        mediator: MediatorLiveData<CaptureState>,
        wide: NotifyProto.TimeLapseState
    ) {
        AppLog.log("CameraStateManager", "handleTimeLapseState: $wide")
        val captureState = when (wide.state) {
            NotifyProto.OperationState.OPERATION_STATE_RUNNING -> CaptureState.TimelapseTaking
            NotifyProto.OperationState.OPERATION_STATE_STOPPING -> CaptureState.TimelapseStopping
            else -> CaptureState.None
        }
        updateCameraType(captureState, wide.cameraType)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mediator.value != captureState) {
                mediator.value = captureState
            }
        } else {
            getMainHandler().post {
                if (mediator.value != captureState) {
                    mediator.value = captureState
                }
            }
        }
    }

    /**
     * Recording follows the same pattern: RUNNING to RecordTaking, STOPPING to RecordStopping,
     * anything else to None.
     */
    fun handleVideoState(
        mediator: MediatorLiveData<CaptureState>,
        wide: NotifyProto.RecordState
    ) {
        AppLog.log("CameraStateManager", "handleVideoState: $wide")
        val captureState = when (wide.state) {
            NotifyProto.OperationState.OPERATION_STATE_RUNNING -> CaptureState.RecordTaking
            NotifyProto.OperationState.OPERATION_STATE_STOPPING -> CaptureState.RecordStopping
            else -> CaptureState.None
        }
        updateCameraType(captureState, wide.cameraType)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mediator.value != captureState) {
                mediator.value = captureState
            }
        } else {
            getMainHandler().post {
                if (mediator.value != captureState) {
                    mediator.value = captureState
                }
            }
        }
    }

    /**
     * Only None and GoLive clear isBusy; other states leave it as it is.
     */
    private fun resetBusyFlag(captureState: CaptureState?) {
        when (captureState) {
            None, GoLive -> isBusy = false
            else -> Unit
        }
    }

    /**
     * Routes a proto state object to its handler by runtime type. Types not listed, including
     * null, are ignored.
     */
    private fun dispatchState(
        mediator: MediatorLiveData<CaptureState>,
        state: Any?
    ) {
        when (state) {
            is NotifyProto.PhotoState -> handlePhotoState(mediator, state)
            is NotifyProto.RecordState -> handleVideoState(mediator, state)
            is NotifyProto.BurstState -> handleBurstState(mediator, state)
            is NotifyProto.TimeLapseState -> handleTimeLapseState(mediator, state)
            is NotifyProto.PanoramaState -> handlePanoramaState(mediator, state)
            is NotifyProto.CaptureRawState -> handleCaptureRawState(mediator, state)
            is NotifyProto.CaptureCaliFrameState -> handleCaliFrameState(mediator, state)
            is NotifyProto.SentryState -> handleSentryState(mediator, state)
        }
    }

    /**
     * Applies the exclusive state of each camera through the same handlers used for live
     * notifications. A camera without an exclusive state, or with CURRENTSTATE_NOT_SET, leaves the
     * capture state untouched.
     */
    private fun handleCameraStateInfo(
        mediator: MediatorLiveData<CaptureState>,
        teleCameraInfo: TaskCenterProto.TeleCameraStateInfo,
        wideCameraInfo: TaskCenterProto.WideCameraStateInfo
    ) {
        if (teleCameraInfo.hasExclusiveState()) {
            AppLog.log("CameraStateManager", "teleCameraInfo.hasExclusiveState ${teleCameraInfo.exclusiveState.currentStateCase}")
            AppLog.log("CameraStateManager", "wideCameraInfo.hasExclusiveState ${wideCameraInfo.exclusiveState.currentStateCase}")
            when (teleCameraInfo.exclusiveState.currentStateCase) {
                TaskCenterProto.ExclusiveCameraState.CurrentStateCase.CAPTURE_RAW_STATE -> dispatchState(mediator, teleCameraInfo.exclusiveState.captureRawState)
                TaskCenterProto.ExclusiveCameraState.CurrentStateCase.PHOTO_STATE -> dispatchState(mediator, teleCameraInfo.exclusiveState.photoState)
                TaskCenterProto.ExclusiveCameraState.CurrentStateCase.BURST_STATE -> dispatchState(mediator, teleCameraInfo.exclusiveState.burstState)
                TaskCenterProto.ExclusiveCameraState.CurrentStateCase.RECORD_STATE -> dispatchState(mediator, teleCameraInfo.exclusiveState.recordState)
                TaskCenterProto.ExclusiveCameraState.CurrentStateCase.TIMELAPSE_STATE -> dispatchState(mediator, teleCameraInfo.exclusiveState.timelapseState)
                TaskCenterProto.ExclusiveCameraState.CurrentStateCase.CAPTURE_CALI_FRAME_STATE -> dispatchState(mediator, teleCameraInfo.exclusiveState.captureCaliFrameState)
                TaskCenterProto.ExclusiveCameraState.CurrentStateCase.PANORAMA_STATE -> dispatchState(mediator, teleCameraInfo.exclusiveState.panoramaState)
                TaskCenterProto.ExclusiveCameraState.CurrentStateCase.SENTRY_STATE -> dispatchState(mediator, teleCameraInfo.exclusiveState.sentryState)
                TaskCenterProto.ExclusiveCameraState.CurrentStateCase.CURRENTSTATE_NOT_SET -> Unit
            }
        }
        // The wide camera is handled second, so when both cameras carry an exclusive state the
        // wide result is the later write to the capture state and to cameraTypeLive.
        if (wideCameraInfo.hasExclusiveState()) {
            AppLog.log("CameraStateManager", "wideCameraInfo.hasExclusiveState: ${wideCameraInfo.exclusiveState.currentStateCase}")
            when (wideCameraInfo.exclusiveState.currentStateCase) {
                TaskCenterProto.ExclusiveCameraState.CurrentStateCase.CAPTURE_RAW_STATE -> dispatchState(mediator, wideCameraInfo.exclusiveState.captureRawState)
                TaskCenterProto.ExclusiveCameraState.CurrentStateCase.PHOTO_STATE -> dispatchState(mediator, wideCameraInfo.exclusiveState.photoState)
                TaskCenterProto.ExclusiveCameraState.CurrentStateCase.BURST_STATE -> dispatchState(mediator, wideCameraInfo.exclusiveState.burstState)
                TaskCenterProto.ExclusiveCameraState.CurrentStateCase.RECORD_STATE -> dispatchState(mediator, wideCameraInfo.exclusiveState.recordState)
                TaskCenterProto.ExclusiveCameraState.CurrentStateCase.TIMELAPSE_STATE -> dispatchState(mediator, wideCameraInfo.exclusiveState.timelapseState)
                TaskCenterProto.ExclusiveCameraState.CurrentStateCase.CAPTURE_CALI_FRAME_STATE -> dispatchState(mediator, wideCameraInfo.exclusiveState.captureCaliFrameState)
                TaskCenterProto.ExclusiveCameraState.CurrentStateCase.PANORAMA_STATE -> dispatchState(mediator, wideCameraInfo.exclusiveState.panoramaState)
                TaskCenterProto.ExclusiveCameraState.CurrentStateCase.SENTRY_STATE -> dispatchState(mediator, wideCameraInfo.exclusiveState.sentryState)
                TaskCenterProto.ExclusiveCameraState.CurrentStateCase.CURRENTSTATE_NOT_SET -> Unit
            }
        }
    }
    /**
     * A None state keeps the last camera type, so finishing a capture does not reset the camera.
     * Example: a RecordState RUNNING with the wide camId sets cameraTypeLive to Wide, and the
     * later STOPPED (None) leaves it Wide.
     */
    private fun updateCameraType(captureState: CaptureState?, camId: Int) {
        if (captureState != None) {
            val newType = CameraType.fromInt(camId)
            cameraTypeLive.setValueOnMain(newType)
        }
        resetBusyFlag(captureState)
    }

    /**
     * UNKNOWN is the seed; after that, mode-list changes and capture-state changes each recompute
     * the tech.
     */
    private fun initShootingTechMediator(mediator: MediatorLiveData<ShootingTech>) {
        mediator.setValueOnMain(ShootingTech.UNKNOWN)
        mediator.addSource(
            ShootingModeWsResponseHandle.modeList
        ) { newModel ->
            onShootingModeTech(mediator, newModel)
        }
        // Capture-state changes can only override the tech while a capture runs; see
        // onCaptureStateTech.
        mediator.addSource(
            this.captureStateLive
        ) {
            onCaptureStateTech(mediator, it)
        }
    }

    /**
     * Priority: the tech implied by a running capture, then the tech remembered for the mode's
     * parentModeId, then the mode's first supported tech, then UNKNOWN. Example: with state None,
     * parentModeId 3 and techByMode[3] = BURST, the result is BURST even if the mode lists
     * SINGLE_SHOT first.
     */
    private fun onShootingModeTech(
        mediator: MediatorLiveData<ShootingTech>,
        newModel: ShootingMode?
    ) {
        // Called without an argument, this reads the current captureStateLive value.
        val currentTech = techFromCaptureState()
        val finalTech = currentTech
            ?: techForMode(newModel)
            ?: newModel?.shootingTechs?.firstOrNull()
            ?: ShootingTech.UNKNOWN

        AppLog.log("CameraStateManager", "currentShootingModeData change tech:$finalTech lastTechByMode:$techByMode mode:$newModel")

        mediator.setValueOnMain(finalTech)
    }

    /**
     * When the state returns to None, techFromCaptureState gives null and the tech stays at its
     * last value instead of falling back.
     */
    private fun onCaptureStateTech(
        mediator: MediatorLiveData<ShootingTech>,
        captureState: CaptureState?
    ) {
        val tech = techFromCaptureState(captureState)
        if (tech != null && tech != mediator.value) {
            mediator.setValueOnMain(tech)
        }
    }

    /**
     * Calling setSentryObjectType without an object type sets nothing, so the mediator stays empty
     * until a sentry state arrives.
     */
    private fun initSentryObjectTypeMediator(mediator: MediatorLiveData<SentryObjectType>) {
        setSentryObjectType(mediator)
        mediator.addSource(
            getResponseLiveData(CameraWsResponse.NotifySentryState)
        ) {
            onSentryState(mediator, it)
        }
        mediator.addSource(
            StateInfoWsResponseHandle.requestDeviceStateInfo()
        ) {
            onSentryDeviceState(mediator, it)
        }
    }

    /**
     * Only the init, detect and track phases carry a meaningful object type; the finishing,
     * stopping, idle and unrecognized phases keep the last value.
     */
    private fun onSentryState(
        mediator: MediatorLiveData<SentryObjectType>,
        it: NotifyProto.SentryState
    ) {
        when (it.state) {
            NotifyProto.SentryModeState.SENTRY_MODE_STATE_INIT,
            NotifyProto.SentryModeState.SENTRY_MODE_STATE_DETECT,
            NotifyProto.SentryModeState.SENTRY_MODE_STATE_TRACK -> setSentryObjectType(
                mediator,
                it.objectType
            )
            NotifyProto.SentryModeState.SENTRY_MODE_STATE_TRACK_FINISH,
            NotifyProto.SentryModeState.SENTRY_MODE_STATE_STOPPING,
            NotifyProto.SentryModeState.SENTRY_MODE_STATE_IDLE,
            NotifyProto.SentryModeState.UNRECOGNIZED -> Unit
        }
    }

    /**
     * Reads the sentry state from the tele camera's exclusive state in a device-state reply, using
     * the same phase rule as onSentryState. Unlike the stream and capture handlers, this one does
     * not check the reply code.
     */
    private fun onSentryDeviceState(
        mediator: MediatorLiveData<SentryObjectType>,
        it: TaskCenterProto.ResGetDeviceStateInfo?
    ) {
        // hasSentryState guards against replies whose tele camera runs a different exclusive
        // state.
        if (it != null && it.teleCameraStateInfo.exclusiveState.hasSentryState()) {
            when (it.teleCameraStateInfo.exclusiveState.sentryState.state) {
                NotifyProto.SentryModeState.SENTRY_MODE_STATE_INIT,
                NotifyProto.SentryModeState.SENTRY_MODE_STATE_DETECT,
                NotifyProto.SentryModeState.SENTRY_MODE_STATE_TRACK -> setSentryObjectType(
                    mediator,
                    it.teleCameraStateInfo.exclusiveState.sentryState.objectType
                )
                NotifyProto.SentryModeState.SENTRY_MODE_STATE_TRACK_FINISH,
                NotifyProto.SentryModeState.SENTRY_MODE_STATE_STOPPING,
                NotifyProto.SentryModeState.SENTRY_MODE_STATE_IDLE,
                NotifyProto.SentryModeState.UNRECOGNIZED, null -> Unit
            }
        }
    }

    /**
     * Converts the proto enum to the app's SentryObjectType by number; null means no update.
     */
    private fun setSentryObjectType(
        mediator: MediatorLiveData<SentryObjectType>,
        objectType: NotifyProto.SentryObjectType? = null,
    ) {
        if (objectType != null) {
            // An UNRECOGNIZED protobuf enum value has no number, and asking for it throws, so it
            // is replaced by BIRD's type first.
            val objectTypeValue = if (objectType == NotifyProto.SentryObjectType.UNRECOGNIZED) {
                SentryObjectType.BIRD.type
            } else {
                objectType.number
            }
            val type = SentryObjectType.fromInt(objectTypeValue)
            mediator.setValueOnMain(type)
        }
    }


    /**
     * No seed value is set here; the first value comes when captureState emits.
     */
    private fun initAtlasEnabled(mediator: MediatorLiveData<Boolean>) {
        mediator.addSource(
            this.captureState
        ) {
            onCaptureAtlas(mediator, it)
        }
    }

    private fun onCaptureAtlas(
        mediator: MediatorLiveData<Boolean>,
        it: CaptureState
    ) {
        setAtlasEnabled(mediator, it)
    }

    /**
     * A null state is treated as None before isAtlasEnable is read.
     */
    private fun setAtlasEnabled(
        mediator: MediatorLiveData<Boolean>,
        state: CaptureState?
    ) {
        val enable = (state ?: CaptureState.None).isAtlasEnable
        mediator.setValueOnMain(enable)
    }

    /**
     * Each source callback passes its own new value and takes the other source's current value
     * from the defaults of updateMainBtnEnabled.
     */
    private fun initMainBtnEnabled(mediator: MediatorLiveData<Boolean>) {
        mediator.addSource(
            FocusWsResponseHandle.getFocusRunningType()
        ) {
            onFocusTypeMainBtn(mediator, it)
        }
        mediator.addSource(
            MotionMotorManager.motionStateView
        ) {
            onMotionStateMainBtn(mediator, it)
        }
    }

    private fun onFocusTypeMainBtn(
        mediator: MediatorLiveData<Boolean>,
        it: FocusRunningType?
    ) {
        updateMainBtnEnabled(mediator, type = it)
    }

    private fun onMotionStateMainBtn(
        mediator: MediatorLiveData<Boolean>,
        it: MotionMotorState?
    ) {
        updateMainBtnEnabled(mediator, state = it)
    }

    /**
     * Null inputs count as None for both checks. Example: motion state None but a focus type that
     * disables the button gives false.
     */
    private fun setMainBtnEnabled(
        mediator: MediatorLiveData<Boolean>,
        state: MotionMotorState?,
        type: FocusRunningType?
    ) {
        val enable =
            (state ?: MotionMotorState.None).isEnableMainBtn() && (type
                ?: FocusRunningType.None).isEnableMainBtn()
        mediator.setValueOnMain(enable)
    }

    /**
     * Defaults read the latest value of the source that did not trigger the update.
     */
    private fun updateMainBtnEnabled(
        mediator: MediatorLiveData<Boolean>,
        state: MotionMotorState? = MotionMotorManager.motionStateView.value,
        type: FocusRunningType? = FocusWsResponseHandle.getFocusRunningType().value,
    ) {
        setMainBtnEnabled(mediator, state, type)
    }

    /**
     * Same pairing pattern as the main button: each source supplies its value and the other is
     * read from its current value.
     */
    private fun initModeSwitchEnabled(mediator: MediatorLiveData<Boolean>) {
        mediator.addSource(
            MotionMotorManager.motionStateView
        ) {
            onMotionStateModeSwitch(mediator, it)
        }
        mediator.addSource(
            this.captureStateLive
        ) {
            onCaptureStateModeSwitch(mediator, it)
        }
    }

    private fun onMotionStateModeSwitch(
        mediator: MediatorLiveData<Boolean>,
        it: MotionMotorState?
    ) {
        updateModeSwitchEnabled(mediator, state1 = it)
    }

    private fun onCaptureStateModeSwitch(
        mediator: MediatorLiveData<Boolean>,
        it: CaptureState?
    ) {
        updateModeSwitchEnabled(mediator, state = it)
    }

    /**
     * state is the capture state and state1 the motion state; each is consulted only when it is
     * not null.
     */
    private fun setModeSwitchEnabled(
        mediator: MediatorLiveData<Boolean>,
        state: CaptureState?,
        state1: MotionMotorState?
    ) {
        // Elvis binds tighter than &&, so this reads as (motion check or true) && (capture check
        // or true); a null capture state allows the switch.
        val enable =
            (state1?.isEnableModeSwitch() ?: true) && (state?.isEnableModeSwitch) ?: true
        mediator.setValueOnMain(enable)
    }

    /**
     * The capture default reads the captureState field, while the source passes captureStateLive
     * values, which is the same data.
     */
    private fun updateModeSwitchEnabled(
        mediator: MediatorLiveData<Boolean>,
        state: CaptureState? = this.captureState.value,
        state1: MotionMotorState? = MotionMotorManager.motionStateView.value,
    ) {
        setModeSwitchEnabled(mediator, state, state1)
    }

    /**
     * Single source, so every capture-state change directly sets the flag.
     */
    private fun initCaptureModeSwitch(mediator: MediatorLiveData<Boolean>) {
        mediator.addSource(
            this.captureStateLive
        ) {
            onCaptureModeSwitch(mediator, it)
        }
    }

    private fun onCaptureModeSwitch(
        mediator: MediatorLiveData<Boolean>,
        it: CaptureState
    ) {
        mediator.value = it.isEnableModeSwitch
    }

    /**
     * Seeds 0 until a notification or device-state reply supplies a real stream type.
     */
    private fun initTeleStreamMediator(mediator: MediatorLiveData<Int>) {
        // The same stream-type notification source feeds both the tele and the wide mediator, and
        // each one filters by camId.
        mediator.setValueOnMain(0)
        mediator.addSource(
            getResponseLiveData(CameraWsResponse.NotifyStreamType)
        ) {
            onTeleStreamType(mediator, it)
        }
        mediator.addSource(
            StateInfoWsResponseHandle.requestDeviceStateInfo()
        ) {
            onTeleStreamDeviceState(mediator, it)
        }
    }

    // Only stream type notifications for the tele camera are taken over
    private fun onTeleStreamType(
        mediator: MediatorLiveData<Int>,
        it: NotifyProto.StreamType
    ) {
        if (it.camId == CameraType.Tele.camId) {
            AppLog.log("CameraStateManager", "\u6536\u5230\u957f\u7126\u56fe\u4f20\u7c7b\u578b: ${it.streamType}")
            mediator.setValueOnMain(it.streamType)
        }
    }

    /**
     * Device-state replies carry each camera separately, so no camId filter is needed. Null or
     * non-OK replies are ignored and keep the last stream type.
     */
    private fun onTeleStreamDeviceState(
        mediator: MediatorLiveData<Int>,
        it: TaskCenterProto.ResGetDeviceStateInfo?
    ) {
        if (it == null || it.code != WsRespCode.WS_OK.code) return
        AppLog.log("CameraStateManager", "\u8bbe\u5907\u72b6\u6001\u4fe1\u606f\u4e2d\u957f\u7126\u56fe\u4f20\u7c7b\u578b: ${it.teleCameraStateInfo.streamType.streamType}")
        mediator.setValueOnMain(it.teleCameraStateInfo.streamType.streamType)
    }

    /**
     * Same structure as the tele mediator, but it keeps only wide-camera values.
     */
    private fun initWideStreamMediator(mediator: MediatorLiveData<Int>) {
        mediator.setValueOnMain(0)
        mediator.addSource(
            getResponseLiveData(CameraWsResponse.NotifyStreamType)
        ) {
            onWideStreamType(mediator, it)
        }
        mediator.addSource(
            StateInfoWsResponseHandle.requestDeviceStateInfo()
        ) {
            onWideStreamDeviceState(mediator, it)
        }
    }

    // Only stream type notifications for the wide camera are taken over
    private fun onWideStreamType(
        mediator: MediatorLiveData<Int>,
        it: NotifyProto.StreamType
    ) {
        if (it.camId == CameraType.Wide.camId) {
            AppLog.log("CameraStateManager", "\u6536\u5230\u5e7f\u89d2\u56fe\u4f20\u7c7b\u578b: ${it.streamType}")
            mediator.setValueOnMain(it.streamType)
        }
    }

    /**
     * Mirrors the tele device-state handler, reading the wide camera's stream type and ignoring
     * null or non-OK replies.
     */
    private fun onWideStreamDeviceState(
        mediator: MediatorLiveData<Int>,
        it: TaskCenterProto.ResGetDeviceStateInfo?
    ) {
        if (it == null || it.code != WsRespCode.WS_OK.code) return
        AppLog.log("CameraStateManager", "\u8bbe\u5907\u72b6\u6001\u4fe1\u606f\u4e2d\u5e7f\u89d2\u56fe\u4f20\u7c7b\u578b: ${it.wideCameraStateInfo.streamType.streamType}")
        mediator.setValueOnMain(it.wideCameraStateInfo.streamType.streamType)
    }

    /**
     * The default progress object is built once and shared by every callback, so resetting just
     * republishes the same instance.
     */
    private fun initLongExpProgress(mediator: MediatorLiveData<NotifyProto.LongExpPhotoProgress>) {
        // These fixed values form the fallback shown when no real progress applies.
        val progress = NotifyProto.LongExpPhotoProgress.newBuilder()
            .setTotalTime(0.999)
            .setExposuredTime(0.0)
            .build()
        mediator.value = progress
        mediator.addSource(
            getResponseLiveData(CameraWsResponse.NotifyLongExpPhotoProgress)
        ) {
            onLongExpProgressSource(mediator, progress, it)
        }
        // A capture-state change resets the progress to the default, so a new long exposure starts
        // from the default until its first progress notification.
        mediator.addSource(
            this.captureState
        ) {
            onLongExpStateChanged(mediator, progress, it)
        }
    }

    /**
     * Progress notifications are checked against the current value of the captureState field.
     */
    private fun onLongExpProgressSource(
        mediator: MediatorLiveData<NotifyProto.LongExpPhotoProgress>,
        progress: NotifyProto.LongExpPhotoProgress,
        it: NotifyProto.LongExpPhotoProgress?
    ) {
        setLongExpProgress(mediator, progress, captureState.value, it)
    }

    /**
     * Passing null makes setLongExpProgress choose the default even when the new state shows
     * progress.
     */
    private fun onLongExpStateChanged(
        mediator: MediatorLiveData<NotifyProto.LongExpPhotoProgress>,
        progress: NotifyProto.LongExpPhotoProgress,
        it: CaptureState?
    ) {
        setLongExpProgress(mediator, progress, it, null)
    }

    /**
     * Shows the default unless the state is non-null and shows long-exposure progress; in that
     * case the incoming progress is used, or the default when it is null.
     */
    private fun setLongExpProgress(
        mediator: MediatorLiveData<NotifyProto.LongExpPhotoProgress>,
        progress: NotifyProto.LongExpPhotoProgress,
        state: CaptureState?,
        it: NotifyProto.LongExpPhotoProgress?
    ) {
        mediator.value = if (state == null || !state.isShowLongExpProgress) {
            progress
        } else {
            it ?: progress
        }
    }

    /**
     * Tele is the seed; the three sources can each overwrite the value, and the most recent
     * emission decides it.
     */
    private fun initCameraTypeMediator(mediator: MediatorLiveData<CameraType>) {
        mediator.setValueOnMain(CameraType.Tele)
        mediator.addSource(
            cameraTypeLive
        ) {
            onCameraTypeChanged(mediator, it)
        }
        mediator.addSource(
            MotionMotorManager.motionStateView
        ) {
            onMotionStateSkyTarget(mediator, it)
        }
        mediator.addSource(
            ShootingModeWsResponseHandle.modeList
        ) {
            onShootingModeWide(mediator, it)
        }
    }

    /**
     * Copies the notification-derived camera type through unchanged.
     */
    private fun onCameraTypeChanged(
        mediator: MediatorLiveData<CameraType>,
        it: CameraType
    ) {
        mediator.setValueOnMain(it)
    }

    /**
     * Seeds None, resets on the clear-data callback, and adds the device-state reply plus one
     * source per notify type. Every path ends in a handler that writes through the main-thread
     * check.
     */
    private fun initCaptureStateMediator(mediator: MediatorLiveData<CaptureState>) {
        mediator.setValueOnMain(CaptureState.None)
        // The callback argument is ignored; any clear-data event resets the state.
        observeClearData {
            resetOnAnyMessage(mediator, it)
        }
        // Device-state replies let the app learn a capture already in progress, using the same
        // per-type handlers as live notifications.
        mediator.addSource(
            StateInfoWsResponseHandle.requestDeviceStateInfo()
        ) {
            onDeviceStateInfo(mediator, it)
        }
        mediator.addSource(
            getResponseLiveData(CameraWsResponse.NotifyPhotoState)
        ) {
            onPhotoStateSource(mediator, it)
        }
        mediator.addSource(
            getResponseLiveData(CameraWsResponse.NotifyBurstState)
        ) {
            onBurstStateSource(mediator, it)
        }
        mediator.addSource(
            getResponseLiveData(CameraWsResponse.NotifyRecordState)
        ) {
            onRecordStateSource(mediator, it)
        }
        mediator.addSource(
            getResponseLiveData(CameraWsResponse.NotifyTimeLapseState)
        ) {
            onTimeLapseSource(mediator, it)
        }
        mediator.addSource(
            getResponseLiveData(CameraWsResponse.NotifyPanoramaState)
        ) {
            onPanoramaSource(mediator, it)
        }
        mediator.addSource(
            getResponseLiveData(CameraWsResponse.NotifyCaptureRawLivingState)
        ) {
            onCaptureRawSource(mediator, it)
        }
        mediator.addSource(
            getResponseLiveData(CameraWsResponse.NotifyCaptureCaliFrameState)
        ) {
            onCaliFrameSource(mediator, it)
        }
        mediator.addSource(
            getResponseLiveData(CameraWsResponse.NotifySentryState)
        ) {
            onSentrySource(mediator, it)
        }
    }

    /**
     * Only sky-target motion states switch to Wide; other states leave the camera type alone.
     */
    private fun onMotionStateSkyTarget(
        mediator: MediatorLiveData<CameraType>,
        motionState: MotionMotorState
    ) {
        if (motionState.isSkyTargetFinder()) {
            mediator.setValueOnMain(CameraType.Wide)
        }
    }

    /**
     * Clears isBusy through resetBusyFlag and drops the capture state to None; the message content
     * plays no part.
     */
    private fun resetOnAnyMessage(
        mediator: MediatorLiveData<CaptureState>,
        message: Any?
    ) {
        resetBusyFlag(CaptureState.None)
        mediator.setValueOnMain(CaptureState.None)
    }

    /**
     * Switches to Wide only when the mode's shooting type suggests a wide preview; otherwise
     * nothing changes.
     */
    private fun onShootingModeWide(
        mediator: MediatorLiveData<CameraType>,
        it: ShootingMode?
    ) {
        if (it?.shootingType?.isWidePreviewSuggested == true) {
            mediator.setValueOnMain(CameraType.Wide)
        }
    }

    /**
     * Null replies and replies whose code is not WS_OK are dropped, and the last capture state is
     * kept.
     */
    private fun onDeviceStateInfo(
        mediator: MediatorLiveData<CaptureState>,
        it: TaskCenterProto.ResGetDeviceStateInfo?
    ) {
        if (it == null || it.code != WsRespCode.WS_OK.code) return
        val teleCameraInfo = it.teleCameraStateInfo
        val wideCameraInfo = it.wideCameraStateInfo
        handleCameraStateInfo(mediator, teleCameraInfo, wideCameraInfo)
    }

    /**
     * Computes an initial value from current defaults, then recomputes when the storage status or
     * the detected sentry type changes.
     */
    private fun initSelectedSentryType(mediator: MediatorLiveData<SentryObjectType>) {
        updateSentryObjectType(mediator)
        mediator.addSource(
            App.app.getAppViewModel().storageStatus
        ) {
            onStorageStatus(mediator, it)
        }
        mediator.addSource(
            sentryObjectType
        ) {
            onSentryTypeSelected(mediator, it)
        }
    }

    /**
     * The storageStatus value is passed on as the device id, and the candidate defaults to the
     * current detected type.
     */
    private fun onStorageStatus(
        mediator: MediatorLiveData<SentryObjectType>,
        it: Int
    ) {
        updateSentryObjectType(mediator, it)
    }

    /**
     * A null detected type triggers no recompute.
     */
    private fun onSentryTypeSelected(
        mediator: MediatorLiveData<SentryObjectType>,
        it: SentryObjectType?
    ) {
        if (it != null) {
            updateSentryObjectType(mediator, candidate = it)
        }
    }

    /**
     * Picks the candidate or the persisted preference, replaces UNKNOWN or a type the device does
     * not support with BIRD, writes the result back to DevicePrefs if it differs, then publishes
     * it.
     */
    private fun applySentryObjectType(
        mediator: MediatorLiveData<SentryObjectType>,
        deviceId: Int,
        candidate: SentryObjectType?
    ) {
        var finalType = candidate
            ?: SentryObjectType.fromInt(DevicePrefs.instance.selectedSentryObjectType)
        // UNKNOWN also covers a preference number that fromInt does not recognise, assuming
        // fromInt returns UNKNOWN for those.
        if (finalType == SentryObjectType.UNKNOWN) {
            finalType = SentryObjectType.BIRD
        }
        val deviceType = DeviceType.getType(deviceId)
        val supported = SentryObjectType.getObjectTypes(deviceType)
        // Example: a persisted type missing from getObjectTypes for this device becomes BIRD, and
        // BIRD's type is then saved in DevicePrefs.
        if (!supported.contains(finalType)) {
            finalType = SentryObjectType.BIRD
        }
        // The preference is written only when the number changes.
        if (finalType.type != DevicePrefs.instance.selectedSentryObjectType) {
            DevicePrefs.instance.selectedSentryObjectType = finalType.type
        }
        mediator.setValueOnMain(finalType)
    }

    /**
     * The device id falls back to AppConfig's getDefaultSentryType when storageStatus has no
     * value, and the candidate defaults to the detected type.
     */
    private fun updateSentryObjectType(
        mediator: MediatorLiveData<SentryObjectType>,
        deviceId: Int = App.app.getAppViewModel().storageStatus.value
            ?: AppConfig.instance.getDefaultSentryType(),
        candidate: SentryObjectType? = sentryObjectType.value
    ) {
        applySentryObjectType(mediator, deviceId, candidate)
    }

    /**
     * This and the following on…Source methods log which notification arrived and forward it to
     * the matching handler.
     */
    private fun onPanoramaSource(
        tele1: MediatorLiveData<CaptureState>,
        it: NotifyProto.PanoramaState
    ) {
        AppLog.log("CameraStateManager", "addSource CameraWsResponse.NotifyPanoramaState")
        handlePanoramaState(tele1, it)
    }

    private fun onPhotoStateSource(
        tele1: MediatorLiveData<CaptureState>,
        it: NotifyProto.PhotoState
    ) {
        AppLog.log("CameraStateManager", "addSource CameraWsResponse.NotifyPhotoState")
        handlePhotoState(tele1, it)
    }

    private fun onBurstStateSource(
        tele1: MediatorLiveData<CaptureState>,
        it: NotifyProto.BurstState
    ) {
        AppLog.log("CameraStateManager", "addSource CameraWsResponse.NotifyBurstState")
        handleBurstState(tele1, it)
    }

    private fun onRecordStateSource(
        tele1: MediatorLiveData<CaptureState>,
        it: NotifyProto.RecordState
    ) {
        AppLog.log("CameraStateManager", "addSource CameraWsResponse.NotifyRecordState")
        handleVideoState(tele1, it)
    }

    private fun onTimeLapseSource(
        tele1: MediatorLiveData<CaptureState>,
        it: NotifyProto.TimeLapseState
    ) {
        AppLog.log("CameraStateManager", "addSource CameraWsResponse.NotifyTimeLapseState")
        handleTimeLapseState(tele1, it)
    }

    private fun onCaptureRawSource(
        tele1: MediatorLiveData<CaptureState>,
        it: NotifyProto.CaptureRawState
    ) {
        AppLog.log("CameraStateManager", "addSource CameraWsResponse.NotifyCaptureRawLivingState")
        handleCaptureRawState(tele1, it)
    }

    private fun onCaliFrameSource(
        tele1: MediatorLiveData<CaptureState>,
        it: NotifyProto.CaptureCaliFrameState
    ) {
        AppLog.log("CameraStateManager", "addSource CameraWsResponse.NotifyCaptureRawDarkState")
        handleCaliFrameState(tele1, it)
    }

    private fun onSentrySource(
        tele1: MediatorLiveData<CaptureState>,
        it: NotifyProto.SentryState
    ) {
        AppLog.log("CameraStateManager", "addSource CameraWsResponse.NotifySentryState")
        handleSentryState(tele1, it)
    }

    /**
     * Seeds from the current values, then recomputes whenever the detected type, the selected type
     * or the capture state changes, reading the other two inputs from their current values.
     */
    private fun initSentryDisplay(mediator: MediatorLiveData<SentryObjectType>) {
        updateSentryTypeForState(mediator)
        mediator.addSource(
            sentryObjectType
        ) {
            onSentryObjectTypeDisplay(mediator, it)
        }
        mediator.addSource(
            getSelectedSentryTypeLiveData()
        ) {
            onSelectedTypeDisplay(mediator, it)
        }
        // The qualified name targets the object's captureState field.
        mediator.addSource(
            this@CameraStateManager.captureState
        ) {
            onCaptureStateSentry(mediator, it)
        }
    }

    private fun onSentryObjectTypeDisplay(
        mediator: MediatorLiveData<SentryObjectType>,
        it: SentryObjectType?
    ) {
        updateSentryTypeForState(mediator, objectType = it)
    }

    private fun onSelectedTypeDisplay(
        mediator: MediatorLiveData<SentryObjectType>,
        it: SentryObjectType?
    ) {
        updateSentryTypeForState(mediator, selected = it)
    }

    private fun onCaptureStateSentry(
        mediator: MediatorLiveData<SentryObjectType>,
        it: CaptureState?
    ) {
        updateSentryTypeForState(mediator, state = it)
    }

    /**
     * RUNNING maps to BurstTaking, STOPPING to BurstStopping, anything else to None.
     */
    private fun handleBurstState(
        mediator: MediatorLiveData<CaptureState>,
        tele: NotifyProto.BurstState
    ) {
        AppLog.log("CameraStateManager", "handleBurstState: $tele")
        val captureState = when (tele.state) {
            NotifyProto.OperationState.OPERATION_STATE_RUNNING -> CaptureState.BurstTaking
            NotifyProto.OperationState.OPERATION_STATE_STOPPING -> CaptureState.BurstStopping
            else -> CaptureState.None
        }
        updateCameraType(captureState, tele.cameraType)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mediator.value != captureState) {
                mediator.value = captureState
            }
        } else {
            getMainHandler().post {
                if (mediator.value != captureState) {
                    mediator.value = captureState
                }
            }
        }
    }



    /**
     * Unlike most handlers, STOPPED has its own state here instead of falling to None.
     */
    private fun handleCaliFrameState(
        mediator: MediatorLiveData<CaptureState>,
        tele: NotifyProto.CaptureCaliFrameState
    ) {
        AppLog.log("CameraStateManager", "handleCaptureRawDarkState: $tele")
        val captureState = when (tele.state) {
            NotifyProto.OperationState.OPERATION_STATE_RUNNING -> CaptureState.RawDarkTaking
            NotifyProto.OperationState.OPERATION_STATE_STOPPING -> CaptureState.RawDarkStopping
            // RawDarkStopped is not None, so updateCameraType changes the camera type and isBusy
            // stays set.
            NotifyProto.OperationState.OPERATION_STATE_STOPPED -> CaptureState.RawDarkStopped
            else -> CaptureState.None
        }
        updateCameraType(captureState, tele.cameraType)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mediator.value != captureState) {
                mediator.value = captureState
            }
        } else {
            getMainHandler().post {
                if (mediator.value != captureState) {
                    mediator.value = captureState
                }
            }
        }
    }

    /**
     * Handles raw capture state and also tells ShootingModeCoordinator about each mapped state.
     */
    private fun handleCaptureRawState(
        mediator: MediatorLiveData<CaptureState>,
        tele: NotifyProto.CaptureRawState
    ) {
        AppLog.log("CameraStateManager", "handleCaptureRawState: $tele")
        val captureState = when (tele.state) {
            NotifyProto.OperationState.OPERATION_STATE_RUNNING -> CaptureState.RawTaking
            NotifyProto.OperationState.OPERATION_STATE_STOPPING -> CaptureState.RawStopping
            // A stopped raw capture maps to GoLive, which also clears isBusy in resetBusyFlag.
            NotifyProto.OperationState.OPERATION_STATE_STOPPED -> CaptureState.GoLive
            else -> CaptureState.None
        }
        updateCameraType(captureState, tele.cameraType)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mediator.value != captureState) {
                mediator.value = captureState
            }
        } else {
            getMainHandler().post {
                if (mediator.value != captureState) {
                    mediator.value = captureState
                }
            }
        }
        // The coordinator is called right away, so when the write was posted to the main handler
        // it sees the new state before captureState holds it.
        ShootingModeCoordinator.onCaptureStateChanged(captureState, CameraType.fromInt(tele.cameraType))
    }

    // While sentry is detecting or tracking, the detected object type is shown; otherwise the selected one
    private fun setSentryTypeForState(
        mediator: MediatorLiveData<SentryObjectType>,
        state: CaptureState?,
        objectType: SentryObjectType?,
        selected: SentryObjectType?,
    ) {
        // The target can be null when the chosen input has no value yet, and null is then
        // published.
        val target = if (state == CaptureState.SentryDetect || state == CaptureState.SentryTaking) {
            objectType
        } else {
            selected
        }
        // Uses the same main-thread and change-only write rule as the capture-state handlers.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mediator.value != target) {
                mediator.value = target
            }
        } else {
            getMainHandler().post {
                if (mediator.value != target) {
                    mediator.value = target
                }
            }
        }
    }

    /**
     * Defaults take the current value of each input, so a caller passes only the one that changed.
     */
    private fun updateSentryTypeForState(
        mediator: MediatorLiveData<SentryObjectType>,
        state: CaptureState? = captureState.value,
        objectType: SentryObjectType? = sentryObjectType.value,
        selected: SentryObjectType? = selectedSentryType.value,
    ) {
        setSentryTypeForState(mediator, state, objectType, selected)
    }

    /**
     * Delegates to CaptureStateSync.requestInfo from ProcessSyncLiveData.
     */
    fun requestCaptureSync() {
        CaptureStateSync.requestInfo()
    }

    /**
     * Returns null when no mode is given or no tech has been remembered for its parentModeId.
     */
    private fun techForMode(shootingMode: ShootingMode?): ShootingTech? =
        shootingMode?.let { techByMode[it.parentModeId] }

    /**
     * Exhaustive over CaptureState, so adding a constant requires a branch here. null and None
     * return null, meaning no capture is running and no tech is implied.
     */
    private fun techFromCaptureState(captureState: CaptureState? = captureStateLive.value): ShootingTech? =
        when (captureState) {
            null -> null
            None -> null
            PhotoTaking -> ShootingTech.SINGLE_SHOT
            PanoramaTaking, PanoramaStopping -> ShootingTech.PANORAMA
            BurstTaking, BurstStopping -> ShootingTech.BURST
            TimelapseTaking, TimelapseStopping -> ShootingTech.TIMELAPSE
            RecordTaking, RecordStopping -> ShootingTech.VIDEO
            // All sentry phases, including the UFO variants, count as video capture.
            SentryInit, SentryDetect, SentryTaking, SentryFinished, SentryStopping, UFOSentryDetect, UFOSentryTaking -> ShootingTech.VIDEO
            RawTaking, RawStopping, GoLive, PreparingAstronomyDarkFrame,
            RawDarkTaking, RawDarkStopping, RawDarkStopped,
            AIEnhance, AIEnhanceStopping -> ShootingTech.STACKING
        }

    /**
     * The getters below return read-only views unless noted otherwise.
     */
    fun getCaptureStateLiveData(): LiveData<CaptureState> = captureStateLive

    /**
     * Raw notification-derived camera type, without the sky-target and wide-preview overrides
     * found in getCameraTypeStateLiveData.
     */
    fun getCameraTypeLiveData(): LiveData<CameraType> = cameraTypeLive.asLiveData()

    fun getShootingTechLiveData(): LiveData<ShootingTech> = shootingTechLive

    /**
     * Falls back to UNKNOWN when the tech mediator has no value yet.
     */
    fun getCurrentShootingTech(): ShootingTech = shootingTechLive.value ?: ShootingTech.UNKNOWN

    fun getSentryObjectTypeLiveData(): LiveData<SentryObjectType> = sentryObjectTypeLive

    /**
     * Returns the mediator itself rather than a read-only view, so callers can also write to it.
     */
    fun getSentryDisplayData(): MediatorLiveData<SentryObjectType> = sentryDisplayMediator

    fun getLongExpProgressLiveData(): LiveData<NotifyProto.LongExpPhotoProgress> =
        longExpProgress.asLiveData()

    /**
     * Display camera type, including the overrides and the writes from setCameraTypeState.
     */
    fun getCameraTypeStateLiveData(): LiveData<CameraType> = cameraTypeState.asLiveData()

    fun getSelectedSentryTypeLiveData(): LiveData<SentryObjectType> =
        selectedSentryType.asLiveData()

    /**
     * The stream getters return either the Flow view or the mediator itself for each camera.
     */
    fun getTeleStreamFlowData(): Flow<Int> = teleStreamFlow

    fun getTeleStreamTypeData(): MediatorLiveData<Int> = teleStreamType

    fun getWideStreamFlowData(): Flow<Int> = wideStreamFlow

    fun getWideStreamTypeData(): MediatorLiveData<Int> = wideStreamType

    fun getAtlasEnabledLiveData(): LiveData<Boolean> = atlasEnabled.asLiveData()

    fun getMainBtnEnabledLiveData(): LiveData<Boolean> = mainBtnEnabledLive

    fun getModeSwitchEnabledLiveData(): LiveData<Boolean> = modeSwitchEnabled.asLiveData()

    fun getCaptureModeSwitchLiveData(): LiveData<Boolean> = captureModeSwitch.asLiveData()


    /**
     * Applies a user's tech choice. It is ignored when the mode list is empty or the tech is not
     * supported, and replaced by the state-derived tech while a capture runs.
     */
    fun selectShootingTech(tech: ShootingTech) {
        val currentModel = ShootingModeWsResponseHandle.modeList.value
        // Without a mode list there is no parentModeId to remember the choice under.
        if (currentModel == null) {
            AppLog.log("CameraStateManager", "onUserSelectTech tech:$tech currentModel is null")
            return
        }
        // Example: during RecordTaking a request for BURST republishes VIDEO and leaves techByMode
        // unchanged.
        val techFromState = techFromCaptureState()
        if (techFromState != null) {
            AppLog.log("CameraStateManager", "onUserSelectTech tech:$tech techByCaptureState:$techFromState")
            val currentTech = shootingTech
            if (Looper.myLooper() != Looper.getMainLooper()) {
                getMainHandler().post {
                    currentTech.setValueOnMain(techFromState)
                }
            } else {
                currentTech.setValueOnMain(techFromState)
            }
        } else {
            // Remembering the tech by parentModeId lets onShootingModeTech restore it when this
            // mode comes back.
            val modeId = currentModel.parentModeId
            val supported = currentModel.shootingTechs
            if (supported != null && supported.contains(tech)) {
                techByMode[modeId] = tech
                AppLog.log("CameraStateManager", "onUserSelectTech tech:$tech success in [$supported]")
                val currentTech = shootingTech
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    getMainHandler().post {
                        currentTech.setValueOnMain(tech)
                    }
                } else {
                    currentTech.setValueOnMain(tech)
                }
            } else {
                AppLog.log("CameraStateManager", "onUserSelectTech tech:$tech not found in [$supported]")
            }
        }
    }

    /**
     * Writes the display camera type; a later emission from any of the mediator's sources can
     * replace it.
     */
    fun setCameraTypeState(type: CameraType) {
        val mediator = cameraTypeState
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mediator.setValueOnMain(type)
        } else {
            getMainHandler().post {
                mediator.setValueOnMain(type)
            }
        }
    }

    /**
     * Persists the type first, then publishes it. A later storage-status or detected-type emission
     * recomputes the value through applySentryObjectType and can replace it.
     */
    fun setSelectedSentryType(type: SentryObjectType) {
        if (type.type != DevicePrefs.instance.selectedSentryObjectType) {
            DevicePrefs.instance.selectedSentryObjectType = type.type
        }
        val mediator = selectedSentryType
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mediator.setValueOnMain(type)
        } else {
            getMainHandler().post {
                mediator.setValueOnMain(type)
            }
        }
    }
}
