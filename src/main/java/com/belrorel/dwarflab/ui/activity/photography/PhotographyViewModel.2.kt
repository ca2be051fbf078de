package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.adjust.model.FilterParam
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.base.AppViewModel
import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.camera.AstronomyDarkProgress
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureRawLiveStackingProgress
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.ControlType
import com.belrorel.dwarflab.data.bean.camera.MotionControlType
import com.belrorel.dwarflab.data.websocket.connection.ConnectionWsRespHandle
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import io.reactivex.rxjava3.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import unnamed.LiveDataFactory
import unnamed.CameraSessionHolder
import unnamed.CameraConnectionState
import unnamed.CameraController

/**
 * View-model state for the photography screen. Most fields are MediatorLiveData recomputed by
 * handler functions whenever a shared source changes: capture state, motor state, focus state,
 * app-wide settings, controlType or cameraType. The OnControlListener callbacks feed camera
 * control results in.
 */
class PhotographyViewModel : BaseViewModel(), WifiCameraController.OnControlListener {

    var hasWideCamera = false
    var isBusy = false
    var exposing = false
    var captureCount = 0
    var isAutoExposing = false
    var combinedInfo = false
    var hasPendingStart = false
    var hasPendingStop = false
    var isCaptureBusy = false
    var captureSubscription: Disposable? = null

    val logTag = "PhotographyViewModel"
    /**
     * Each camera gets its own controller, built from its camId. secondCameraController is bound
     * to the wide camera and cameraController to the tele camera.
     */
    var cameraController = WifiCameraController(CameraType.Tele.camId)
    var secondCameraController = WifiCameraController(CameraType.Wide.camId)
    var sessionHolder = CameraSessionHolder()
    var primaryConnectionState = CameraConnectionState(0)
    var secondaryConnectionState = CameraConnectionState(1)
    var controller = CameraController()

    val cameraStateLive = MutableLiveData(false)
    /**
     * Both this and cameraTypeLive are sources for the same mediators below (presetMediator,
     * clippingThreshold, exposureLive, cameraError and others), so changing either one re-runs
     * their handlers. selectedCameraModeState listens only to this one.
     */
    val cameraType = MutableLiveData(CameraType.Tele)
    val cameraTypeLive = MutableLiveData(CameraType.Tele)
    var burstInProgressLive = MutableLiveData<Boolean>()
    var isoState = MutableLiveData<Boolean>()
    var guideState = MutableLiveData<Any?>()
    var autoExposureState = MutableLiveData<Any?>()
    var captureProgress2 = NonStickyLiveData<Any?>()

    val filterLive = MediatorLiveData<FilterParam>()
    val darkStatus = MediatorLiveData<Pair<Int, Boolean>>()
    val astroStateLive = MediatorLiveData<Boolean>()
    val photoSettingsState = MediatorLiveData<Any?>()
    val filterState = MutableLiveData<Boolean>()
    val filterList = MutableLiveData<Any?>()
    val filterSelection = MutableLiveData(false)
    var matchingLive = MutableLiveData<Any?>()
    var controlType3 = MutableLiveData(false)
    var cameraStateFlag = MutableLiveData(false)
    var linkDarkFrames = MutableLiveData(false)
    var bulbActive = MutableLiveData(false)
    var darkFrameFlag = MutableLiveData(false)
    var astroCalibrationLive = MutableLiveData(-1)
    var gainIndex = MutableLiveData(-1)
    var exposureIndex = MutableLiveData(-1)
    var zoomLevel = MutableLiveData(4.0)
    /**
     * Many mediators in the init block use this as a source, so every assignment here re-runs all
     * of their handlers, even when the value is unchanged.
     */
    var controlType = MutableLiveData(ControlType.Normal)
    val astroProgressLive = MediatorLiveData<Int>()
    var teleBusy = MutableLiveData(false)
    var wideBusy = MutableLiveData(false)
    var dualBusy = MutableLiveData(false)
    var messageLive = MutableLiveData<Any?>()
    var noticeLive = MutableLiveData<Any?>()
    var panelVisible = MutableLiveData(false)

    /**
     * Seeded with (0, 0) so observers get a value before the first capture-state change reaches
     * the handler.
     */
    var astroDarkProgress = MediatorLiveData<AstronomyDarkProgress>().apply {
        value = AstronomyDarkProgress(0, 0)
        addSource(CameraStateManager.captureState) { astroDarkProgressOnCapture(this, it) }
    }

    /**
     * Starts false, and gridState reads it as a source from the moment it is observed.
     */
    val astroDarkResult = MediatorLiveData<Boolean>().apply {
        value = false
        addSource(CameraStateManager.captureState) { astroDarkResultOnCapture(this, it) }
    }

    /**
     * Must be declared after astroDarkResult. Kotlin initializes properties in declaration order,
     * and an earlier position would hand addSource a null source. No seed is set, so the value
     * stays null until an observer attaches and a source with a value calls its handler.
     */
    val gridState = MediatorLiveData<Boolean>().apply {
        addSource(astroDarkResult) { gridStateOnAstroDarkResult(this, it) }
        addSource(CameraStateManager.captureState) { gridStateOnCapture(this, this@PhotographyViewModel, it) }
    }

    var areaFocusResult = MutableLiveData<Boolean>()
    var darkFrameListLiveData = MutableLiveData<Any?>()
    var afState = MutableLiveData<Boolean>()
    var darkFrameInfoLiveData = MutableLiveData<Int>()
    var aeLockState = MutableLiveData<Boolean>()
    var awbLockState = MutableLiveData(false)
    val captureStateLiveData = MutableLiveData(false)
    val dayFrameLive = MutableLiveData(false)
    val nightFrameLive = MutableLiveData(false)

    /**
     * Starts at 20. Once observed, the handler runs for the current deviceVersion if it has a
     * value, and may replace that 20 then and on every later version change.
     */
    var frameCount = MediatorLiveData<Int?>().apply {
        value = 20
        addSource(App.getAppViewModel().deviceVersion) { frameCountOnDeviceVersion(this, it) }
    }

    val isCalibrating = MutableLiveData(false)
    val functionEnabled = MutableLiveData<Boolean>()
    val joyStickState = MutableLiveData<Int>()
    val burstProgressState = MutableLiveData<Int>()
    val aiEnhanceState2 = MutableLiveData<Boolean?>()
    val focusAreaLive = MutableLiveData(-1)
    val accelState = MutableLiveData(-1)
    var compassState = MutableLiveData(0)
    var motionControlType = MutableLiveData(MotionControlType.JoyStick)

    var blinkEnabled = MediatorLiveData<Any?>()
    var evStep = MediatorLiveData<Any?>()
    var isoOptions = MediatorLiveData<IntArray>()
    var d3PipButtonState = MediatorLiveData<Boolean>()
    var apertureOptions = MediatorLiveData<FloatArray>()
    val planLive = MediatorLiveData<Any?>()
    val cameraStateMediator = MediatorLiveData<Any?>()
    val exposureLive2 = MediatorLiveData<Any?>()
    val errorMediator = MediatorLiveData<String?>()
    val qualityOptions = MediatorLiveData<IntArray>()
    val countdownState = MediatorLiveData<Int?>()
    val angleMediator = MediatorLiveData<Float?>()
    val aiEnhanceLoading = MutableLiveData(false)
    val astroState = MediatorLiveData<Boolean>()
    val frameMediator = MediatorLiveData<Any?>()
    val astroFocusResult = MediatorLiveData<Int?>()
    val exposureState = MediatorLiveData<Any?>()
    val focusMediator = MediatorLiveData<Any?>()
    val gpsMediator = MediatorLiveData<Int?>()
    val exposureLive = MediatorLiveData<Int?>()
    val cameraError = MediatorLiveData<Any?>()
    var imageIndex = MutableLiveData(0)
    val lastCaptureThumb = MediatorLiveData<Any?>()
    val aiEnhanceState = MediatorLiveData<Any?>()
    val captureProgress = MediatorLiveData<IntArray>()
    var captureResult = MutableLiveData<Any?>()
    val burstEnabled = MediatorLiveData<Any?>()
    val downloadProgress = MediatorLiveData<Int>()
    val countLive = MediatorLiveData<Int>()
    var deleteState = MutableLiveData<Boolean>()
    val panoramaEnabled = MediatorLiveData<Int?>()
    val pauseMediator = MediatorLiveData<Boolean>()
    var cameraList = MutableLiveData<Any?>()
    var alertMediator = MediatorLiveData<Any?>()
    val statusEvent = NonStickyLiveData<Any?>()

    /**
     * Starts as Hide so the dialog is not shown before any capture state is handled.
     */
    val dialogEvent = MediatorLiveData<DisplayState>().apply {
        value = DisplayState.Hide
        addSource(CameraStateManager.captureState) { dialogEventOnCapture(this, it) }
    }

    val captureHintLive = MutableLiveData<Any?>()
    val errorState = MutableLiveData<Pair<Int, Int?>?>()
    val warningState = MutableLiveData<Any?>()
    /**
     * The initial value is read from deviceName once, when the view model is built. No source is
     * attached here.
     */
    val captureIndexResult = MutableLiveData(App.getAppViewModel().deviceName)
    val heartbeatState = MutableLiveData<Unit>()
    val batteryLevel = MutableLiveData(-1)
    /**
     * Starts with empty strings and zero counts, so observers never receive null.
     */
    val disconnectEvent = MutableLiveData(CaptureRawLiveStackingProgress("", "", "", 0, 0, 0))
    val aiEnhanceProgressData = MutableLiveData<Boolean>()

    val focusVisible = MediatorLiveData<Any?>()
    val bulbState = MediatorLiveData<Any?>()
    val bufferStatus = MediatorLiveData<Boolean>()
    val presetMediator = MediatorLiveData<Any?>()
    val clippingThreshold = MediatorLiveData<Int>()
    val previewInfoLive = MutableLiveData<Any?>()
    val recordInfoLive = MutableLiveData<Any?>()
    val alignMediator = MediatorLiveData<Int>()
    var darkFieldState = MediatorLiveData<Any?>()
    var jobMediator = MediatorLiveData<Boolean>()
    var imageStateLiveData = MediatorLiveData<Boolean>()
    var motorRunning = MediatorLiveData<Any?>()
    var motorResetState = MediatorLiveData<Any?>()
    var captureMotorState = MediatorLiveData<Any?>()
    var captureMotorStatus = MediatorLiveData<Any?>()
    var formatState = MediatorLiveData<Any?>()
    var formatLabel = MediatorLiveData<Any?>()
    val motorBusy = MediatorLiveData(false)
    val motorLocked = MediatorLiveData(false)
    val motorStatus = MediatorLiveData<Any?>()
    val focusControlState = MediatorLiveData<Any?>()
    val focusMotorState = MediatorLiveData<Any?>()
    val focusProgressState = MediatorLiveData<Any?>()
    val modeCaptureState = MediatorLiveData<Any?>()
    val connectionFocusState = MediatorLiveData<Any?>()
    val motorCaptureInfo = MediatorLiveData<Any?>()
    var focusRunningLive = MutableLiveData(false)
    val binLive = MutableLiveData<Int?>()
    val bottomState = MutableLiveData<Any?>()
    val overheatState = MutableLiveData<Any?>()
    val modeVisibility = MediatorLiveData<Any?>()
    /**
     * progressType and progressValue describe the latest progress notification. They start as
     * PROGRESS_TYPE_INITING and -1 until one is recorded.
     */
    var progressType: NotifyProto.CommonProgress.ProgressType =
        NotifyProto.CommonProgress.ProgressType.PROGRESS_TYPE_INITING

    var progressValue = -1
    val eqStatusLive = MutableLiveData(0)
    val toastEvent = NonStickyLiveData<Any?>()
    val eqDoneLive = MutableLiveData<Boolean>()
    val eqErrorLive = MutableLiveData<Any?>()

    /**
     * No seed value. It stays null until it is observed and camModeType has a value to hand to the
     * handler.
     */
    val dualCameraLink = MediatorLiveData<Boolean>().apply {
        addSource(App.getAppViewModel().camModeType) { dualCameraLinkOnCamMode(this, it) }
    }

    val trackingState = MutableLiveData<Any?>()
    val trackingEnabled = MutableLiveData(false)
    val trackingCaptureState = MediatorLiveData<Any?>()
    val birdModeResult = MutableLiveData<Any?>()
    val motionWideResult = MutableLiveData<Any?>()
    val guideFlagResult = MutableLiveData(false)
    val focusMotionResult = MutableLiveData(false)
    val sessionTags = MutableLiveData(false)
    val cameraStateFlow = LiveDataFactory.create(-1)
    val captureStateFlow = LiveDataFactory.create(-1)

    /**
     * The seed is computed once, here. It is true only in Astro mode with a body status other than
     * UNKNOWN. A null camModeType gives false. A null body status compares unequal to UNKNOWN, so
     * Astro mode with no body status yet also gives true. After the first emission, the two
     * handlers below keep the value current.
     */
    val cameraSettings = MediatorLiveData<Boolean>().apply {
        value = App.getAppViewModel().camModeType.value == CamModeType.Astro &&
                DeviceWsResponseHandle.bodyStatus.value != NotifyProto.BodyStatus.BodyStatusEnum.UNKNOWN
        addSource(App.getAppViewModel().camModeType) { cameraSettingsOnCamMode(this, it) }
        addSource(DeviceWsResponseHandle.bodyStatus) { cameraSettingsOnBodyStatus(this, it) }
    }

    // Mode state of the currently selected camera
    val selectedCameraModeState = MediatorLiveData<Any?>().apply {
        // The seed uses fallbacks for any source that is still null: Photo, Tele,
        // CaptureState.None and empty MosaicFovInfo objects. This way the value is never unset.
        // The seed lasts only until the first observer attaches. At that point, each source that
        // already holds a value calls its handler in the order the sources were added, and each
        // handler may replace the seed.
        value = computeFovState(
            App.getAppViewModel().camModeType.value ?: CamModeType.Photo,
            cameraType.value ?: CameraType.Tele,
            CameraStateManager.captureState.value ?: CaptureState.None,
            MotionMotorManager.fovInfo.value ?: MosaicFovInfo(),
            MotionMotorManager.secondaryFovInfo.value ?: MosaicFovInfo()
        )
        addSource(App.getAppViewModel().camModeType) { selectedCameraModeStateOnCamMode(this, this@PhotographyViewModel, it) }
        addSource(cameraType) { selectedCameraModeStateOnCameraType(this, this@PhotographyViewModel, it) }
        addSource(CameraStateManager.captureState) { selectedCameraModeStateOnCapture(this, this@PhotographyViewModel, it) }
        addSource(MotionMotorManager.fovInfo) { selectedCameraModeStateOnFovInfo(this, this@PhotographyViewModel, it) }
        addSource(MotionMotorManager.secondaryFovInfo) { selectedCameraModeStateOnSecondaryFovInfo(this, this@PhotographyViewModel, it) }
    }

    // Mode state computed for the tele camera
    val teleCameraModeState = MediatorLiveData<Any?>().apply {
        // Same inputs as selectedCameraModeState, except the camera is fixed to Tele. There is no
        // cameraType source, so switching cameras does not change this value.
        value = computeFovState(
            App.getAppViewModel().camModeType.value ?: CamModeType.Photo,
            CameraType.Tele,
            CameraStateManager.captureState.value ?: CaptureState.None,
            MotionMotorManager.fovInfo.value ?: MosaicFovInfo(),
            MotionMotorManager.secondaryFovInfo.value ?: MosaicFovInfo()
        )
        addSource(App.getAppViewModel().camModeType) { teleCameraModeStateOnCamMode(this, this@PhotographyViewModel, it) }
        addSource(CameraStateManager.captureState) { teleCameraModeStateOnCapture(this, this@PhotographyViewModel, it) }
        addSource(MotionMotorManager.fovInfo) { teleCameraModeStateOnFovInfo(this, this@PhotographyViewModel, it) }
        addSource(MotionMotorManager.secondaryFovInfo) { teleCameraModeStateOnSecondaryFovInfo(this, this@PhotographyViewModel, it) }
    }

    /**
     * autoFocusStatus and presetList read cameraSettings and selectedCameraModeState, so they must
     * stay declared after both. An earlier position would pass a null source to addSource during
     * construction.
     */
    val autoFocusStatus = MediatorLiveData<Any?>().apply {
        addSource(cameraSettings) { autoFocusStatusOnCameraSettings(this, this@PhotographyViewModel, it) }
        addSource(selectedCameraModeState) { autoFocusStatusOnSelectedCameraModeState(this, this@PhotographyViewModel, it) }
    }

    val presetList = MediatorLiveData<Any?>().apply {
        addSource(cameraSettings) { presetListOnCameraSettings(this, this@PhotographyViewModel, it) }
        addSource(selectedCameraModeState) { presetListOnSelectedCameraModeState(this, this@PhotographyViewModel, it) }
    }

    val filterParam = FilterParam()

    val queueLock = Any()

    /**
     * Plain field, not LiveData. Changing it notifies no mediator, unlike controlType.
     */
    var controlType2 = ControlType.Normal
    var isControlBusy = true

    val darkFrameList = ArrayList<Any>()

    /**
     * One core thread, at most one thread, and an unbounded queue. Submitted tasks therefore run
     * one at a time in submission order, and they are never rejected for lack of capacity while
     * the executor is running. The zero keep-alive has no effect, because core threads are not
     * timed out.
     */
    val executor = ThreadPoolExecutor(
        1,
        1,
        0L,
        TimeUnit.MILLISECONDS,
        LinkedBlockingQueue()
    )

    /**
     * Runs after every property declared above it and before those declared below the block.
     * addSource only records sources here. A mediator subscribes to its sources when it gains an
     * active observer, and an observed mediator that is used as a source in turn activates its own
     * upstream sources. For example, observing astroFocusResult makes frameMediator subscribe to
     * motor and capture state.
     */
    init {
        // Read once and passed to the handlers that need app-wide settings, so each handler
        // receives the same instance.
        val appViewModel: AppViewModel = App.getAppViewModel()

        exposureState.addSource(MotionMotorManager.motorState) { exposureStateOnMotor(exposureState, this, it) }
        exposureState.addSource(controlType) { exposureStateOnControl(exposureState, it) }
        exposureState.addSource(CameraStateManager.captureState) { exposureStateOnCapture(exposureState, this, it) }
        exposureState.addSource(FocusWsResponseHandle.focusState) { exposureStateOnFocus(exposureState, this, it) }

        focusMediator.addSource(MotionMotorManager.motorState) { focusMediatorOnMotor(focusMediator, this, it) }
        focusMediator.addSource(controlType) { focusMediatorOnControl(focusMediator, it) }
        focusMediator.addSource(CameraStateManager.captureState) { focusMediatorOnCapture(focusMediator, this, it) }
        focusMediator.addSource(FocusWsResponseHandle.focusState) { focusMediatorOnFocus(focusMediator, this, it) }

        focusVisible.addSource(CameraStateManager.captureState) { focusVisibleOnCapture(focusVisible, it) }

        bulbState.addSource(focusVisible) { bulbStateOnFocusVisible(bulbState, it) }
        bulbState.addSource(CameraStateManager.captureState) { bulbStateOnCapture(bulbState, this, it) }

        // Seeded before its source is added so presetMediator and clippingThreshold get false from
        // it on first activation, not a missing value.
        bufferStatus.value = false
        bufferStatus.addSource(CameraStateManager.captureState) { bufferStatusOnCapture(bufferStatus, it) }

        presetMediator.addSource(bufferStatus) { presetMediatorOnBufferStatus(presetMediator, this, it) }
        presetMediator.addSource(controlType) { presetMediatorOnControl(presetMediator, this, it) }
        presetMediator.addSource(CameraStateManager.captureState) { presetMediatorOnCapture(presetMediator, this, it) }
        presetMediator.addSource(cameraType) { presetMediatorOnCameraType(presetMediator, this, it) }
        presetMediator.addSource(cameraTypeLive) { presetMediatorOnCameraTypeLive(presetMediator, this, it) }

        clippingThreshold.addSource(bufferStatus) { clippingThresholdOnBufferStatus(clippingThreshold, this, it) }
        clippingThreshold.addSource(controlType) { clippingThresholdOnControl(clippingThreshold, this, it) }
        clippingThreshold.addSource(CameraStateManager.captureState) { clippingThresholdOnCapture(clippingThreshold, this, it) }
        clippingThreshold.addSource(cameraType) { clippingThresholdOnCameraType(clippingThreshold, this, it) }
        clippingThreshold.addSource(cameraTypeLive) { clippingThresholdOnCameraTypeLive(clippingThreshold, this, it) }

        gpsMediator.addSource(CameraStateManager.captureState) { gpsMediatorOnCapture(gpsMediator, it) }

        exposureLive.addSource(controlType) { exposureLiveOnControl(exposureLive, this, it) }
        exposureLive.addSource(gpsMediator) { exposureLiveOnGpsMediator(exposureLive, this, it) }
        exposureLive.addSource(cameraType) { exposureLiveOnCameraType(exposureLive, this, it) }
        exposureLive.addSource(cameraTypeLive) { exposureLiveOnCameraTypeLive(exposureLive, this, it) }

        cameraError.addSource(controlType) { cameraErrorOnControl(cameraError, this, it) }
        cameraError.addSource(gpsMediator) { cameraErrorOnGpsMediator(cameraError, this, it) }
        cameraError.addSource(cameraType) { cameraErrorOnCameraType(cameraError, this, it) }
        cameraError.addSource(cameraTypeLive) { cameraErrorOnCameraTypeLive(cameraError, this, it) }

        lastCaptureThumb.addSource(CameraStateManager.captureState) { lastCaptureThumbOnCapture(lastCaptureThumb, it) }

        aiEnhanceState.addSource(controlType) { aiEnhanceStateOnControl(aiEnhanceState, this, it) }
        aiEnhanceState.addSource(lastCaptureThumb) { aiEnhanceStateOnLastCaptureThumb(aiEnhanceState, this, it) }
        aiEnhanceState.addSource(cameraType) { aiEnhanceStateOnCameraType(aiEnhanceState, this, it) }
        aiEnhanceState.addSource(cameraTypeLive) { aiEnhanceStateOnCameraTypeLive(aiEnhanceState, this, it) }

        captureProgress.addSource(controlType) { captureProgressOnControl(captureProgress, this, it) }
        captureProgress.addSource(lastCaptureThumb) { captureProgressOnLastCaptureThumb(captureProgress, this, it) }
        captureProgress.addSource(cameraType) { captureProgressOnCameraType(captureProgress, this, it) }
        captureProgress.addSource(cameraTypeLive) { captureProgressOnCameraTypeLive(captureProgress, this, it) }

        burstEnabled.addSource(CameraStateManager.captureState) { burstEnabledOnCapture(burstEnabled, it) }

        downloadProgress.addSource(controlType) { downloadProgressOnControl(downloadProgress, this, it) }
        downloadProgress.addSource(burstEnabled) { downloadProgressOnBurstEnabled(downloadProgress, this, it) }
        downloadProgress.addSource(cameraType) { downloadProgressOnCameraType(downloadProgress, this, it) }
        downloadProgress.addSource(cameraTypeLive) { downloadProgressOnCameraTypeLive(downloadProgress, this, it) }

        countLive.addSource(controlType) { countLiveOnControl(countLive, this, it) }
        countLive.addSource(burstEnabled) { countLiveOnBurstEnabled(countLive, this, it) }
        countLive.addSource(cameraType) { countLiveOnCameraType(countLive, this, it) }
        countLive.addSource(cameraTypeLive) { countLiveOnCameraTypeLive(countLive, this, it) }

        panoramaEnabled.addSource(CameraStateManager.captureState) { panoramaEnabledOnCapture(panoramaEnabled, it) }

        pauseMediator.addSource(controlType) { pauseMediatorOnControl(pauseMediator, this, it) }
        pauseMediator.addSource(panoramaEnabled) { pauseMediatorOnPanoramaEnabled(pauseMediator, this, it) }
        pauseMediator.addSource(CameraStateManager.captureState) { pauseMediatorOnCapture(pauseMediator, this, it) }
        pauseMediator.addSource(cameraType) { pauseMediatorOnCameraType(pauseMediator, this, it) }
        pauseMediator.addSource(cameraTypeLive) { pauseMediatorOnCameraTypeLive(pauseMediator, this, it) }

        isoOptions.addSource(appViewModel.exposureSetting) { isoOptionsOnExposureSetting(isoOptions, this, it) }
        isoOptions.addSource(controlType) { isoOptionsOnControl(isoOptions, appViewModel, it) }

        d3PipButtonState.addSource(DeviceWsResponseHandle.deviceState) { d3PipButtonStateOnDeviceState(d3PipButtonState, this, it) }
        d3PipButtonState.addSource(controlType) { d3PipButtonStateOnControl(d3PipButtonState, it) }

        focusControlState.addSource(MotionMotorManager.motorState) { focusControlStateOnMotor(focusControlState, appViewModel, this, it) }
        focusControlState.addSource(controlType) { focusControlStateOnControl(focusControlState, appViewModel, it) }
        focusControlState.addSource(CameraStateManager.captureState) { focusControlStateOnCapture(focusControlState, appViewModel, this, it) }
        focusControlState.addSource(FocusWsResponseHandle.focusState) { focusControlStateOnFocus(focusControlState, appViewModel, this, it) }
        // Argument order here is view model first, then the mediator. This is the reverse of the
        // other focusControlState handlers.
        focusControlState.addSource(appViewModel.autoModeState) { focusControlStateOnAutoMode(this, focusControlState, it) }

        evStep.addSource(appViewModel.gainSetting) { evStepOnGainSetting(evStep, this, it) }
        evStep.addSource(controlType) { evStepOnControl(evStep, appViewModel, it) }

        apertureOptions.addSource(controlType) { apertureOptionsOnControl(apertureOptions, it) }

        exposureLive2.addSource(MotionMotorManager.motorState) { exposureLive2OnMotor(exposureLive2, this, it) }
        exposureLive2.addSource(CameraStateManager.captureState) { exposureLive2OnCapture(exposureLive2, this, it) }
        exposureLive2.addSource(controlType) { exposureLive2OnControl(exposureLive2, it) }

        errorMediator.addSource(MotionMotorManager.motorState) { errorMediatorOnMotor(errorMediator, this, it) }
        errorMediator.addSource(CameraStateManager.captureState) { errorMediatorOnCapture(errorMediator, this, it) }
        errorMediator.addSource(controlType) { errorMediatorOnControl(errorMediator, it) }

        imageStateLiveData.addSource(MotionMotorManager.motorState) { imageStateLiveDataOnMotor(imageStateLiveData, it) }
        imageStateLiveData.addSource(CameraStateManager.captureState) { imageStateLiveDataOnCapture(imageStateLiveData, it) }
        imageStateLiveData.addSource(FocusWsResponseHandle.focusState) { imageStateLiveDataOnFocus(imageStateLiveData, it) }

        frameMediator.addSource(MotionMotorManager.motorState) { frameMediatorOnMotor(frameMediator, it) }
        frameMediator.addSource(CameraStateManager.captureState) { frameMediatorOnCapture(frameMediator, it) }

        astroFocusResult.addSource(frameMediator) { astroFocusResultOnFrameMediator(astroFocusResult, this, it) }
        astroFocusResult.addSource(controlType) { astroFocusResultOnControl(astroFocusResult, this, it) }

        qualityOptions.addSource(MotionMotorManager.motorState) { qualityOptionsOnMotor(qualityOptions, it) }
        qualityOptions.addSource(CameraStateManager.captureState) { qualityOptionsOnCapture(qualityOptions, it) }
        qualityOptions.addSource(FocusWsResponseHandle.focusState) { qualityOptionsOnFocus(qualityOptions, it) }

        countdownState.addSource(qualityOptions) { countdownStateOnQualityOptions(countdownState, this, it) }
        countdownState.addSource(controlType) { countdownStateOnControl(countdownState, this, it) }

        angleMediator.addSource(CameraStateManager.captureState) { angleMediatorOnCapture(angleMediator, this, it) }
        angleMediator.addSource(controlType) { angleMediatorOnControl(angleMediator, it) }

        astroState.addSource(angleMediator) { astroStateOnAngleMediator(astroState, this, it) }
        astroState.addSource(aiEnhanceLoading) { astroStateOnAiEnhanceLoading(astroState, this, it) }

        planLive.addSource(MotionMotorManager.motorState) { planLiveOnMotor(planLive, this, it) }
        planLive.addSource(CameraStateManager.captureState) { planLiveOnCapture(planLive, this, it) }
        planLive.addSource(motionControlType) { planLiveOnMotionControlType(planLive, it) }

        cameraStateMediator.addSource(MotionMotorManager.motorState) { cameraStateMediatorOnMotor(cameraStateMediator, this, it) }
        cameraStateMediator.addSource(CameraStateManager.captureState) { cameraStateMediatorOnCapture(cameraStateMediator, this, it) }
        cameraStateMediator.addSource(motionControlType) { cameraStateMediatorOnMotionControlType(cameraStateMediator, it) }

        blinkEnabled.addSource(CameraStateManager.captureState) { blinkEnabledOnCapture(blinkEnabled, it) }

        alertMediator.addSource(controlType) { alertMediatorOnControl(alertMediator, it) }
        alertMediator.addSource(CameraStateManager.captureState) { alertMediatorOnCapture(alertMediator, this, it) }

        alignMediator.addSource(CameraStateManager.captureState) { alignMediatorOnCapture(alignMediator, it) }

        darkFieldState.addSource(MotionMotorManager.motorState) { darkFieldStateOnMotor(darkFieldState, it) }

        jobMediator.addSource(MotionMotorManager.motorState) { jobMediatorOnMotor(jobMediator, it) }

        motorRunning.addSource(MotionMotorManager.motorState) { motorRunningOnMotor(motorRunning, it) }

        motorResetState.addSource(MotionMotorManager.motorState) { motorResetStateOnMotor(motorResetState, it) }

        captureMotorState.addSource(CameraStateManager.captureState) { captureMotorStateOnCapture(captureMotorState, it) }
        captureMotorState.addSource(MotionMotorManager.motorState) { captureMotorStateOnMotor(captureMotorState, it) }

        captureMotorStatus.addSource(CameraStateManager.captureState) { captureMotorStatusOnCapture(captureMotorStatus, it) }
        captureMotorStatus.addSource(MotionMotorManager.motorState) { captureMotorStatusOnMotor(captureMotorStatus, it) }

        formatState.addSource(appViewModel.captureFormat) { formatStateOnFormat(formatState, it) }

        formatLabel.addSource(appViewModel.captureFormat) { formatLabelOnFormat(formatLabel, it) }

        motorBusy.value = false
        motorBusy.addSource(MotionMotorManager.motorState) { motorBusyOnMotor(motorBusy, it) }

        motorLocked.value = false
        motorLocked.addSource(MotionMotorManager.motorState) { motorLockedOnMotor(motorLocked, it) }

        motorStatus.addSource(MotionMotorManager.motorState) { motorStatusOnMotor(motorStatus, it) }

        focusMotorState.addSource(MotionMotorManager.motorState) { focusMotorStateOnMotor(focusMotorState, it) }
        focusMotorState.addSource(FocusWsResponseHandle.focusState) { focusMotorStateOnFocus(focusMotorState, it) }
        focusMotorState.addSource(CameraStateManager.captureState) { focusMotorStateOnCapture(focusMotorState, it) }

        focusProgressState.addSource(FocusWsResponseHandle.focusState) { focusProgressStateOnFocus(focusProgressState, it) }
        focusProgressState.addSource(MotionMotorManager.motorState) { focusProgressStateOnMotor(focusProgressState, it) }

        modeCaptureState.addSource(appViewModel.camModeType) { modeCaptureStateOnCamMode(modeCaptureState, it) }
        modeCaptureState.addSource(CameraStateManager.captureState) { modeCaptureStateOnCapture(modeCaptureState, appViewModel, it) }
        modeCaptureState.addSource(MotionMotorManager.motorState) { modeCaptureStateOnMotor(modeCaptureState, appViewModel, it) }

        connectionFocusState.addSource(FocusWsResponseHandle.focusState) { connectionFocusStateOnFocus(connectionFocusState, it) }
        connectionFocusState.addSource(ConnectionWsRespHandle.connectionState) { connectionFocusStateOnConnection(connectionFocusState, it) }

        motorCaptureInfo.addSource(MotionMotorManager.motorState) { motorCaptureInfoOnMotor(motorCaptureInfo, it) }
        motorCaptureInfo.addSource(CameraStateManager.captureState) { motorCaptureInfoOnCapture(motorCaptureInfo, it) }

        modeVisibility.addSource(darkFieldState) { modeVisibilityOnDarkFieldState(modeVisibility, appViewModel, it) }
        modeVisibility.addSource(appViewModel.camModeType) { modeVisibilityOnCamMode(modeVisibility, this, it) }

        imageStateLiveData.value = true
        imageStateLiveData.addSource(CameraStateManager.captureState) { resetImageStateOnCapture(imageStateLiveData, it) }

        photoSettingsState.addSource(CameraStateManager.captureState) { photoSettingsStateOnCapture(photoSettingsState, appViewModel, it) }
        photoSettingsState.addSource(appViewModel.shootingMode) { photoSettingsStateOnShootingMode(photoSettingsState, it) }

        darkStatus.addSource(appViewModel.camModeType) { darkStatusOnCamMode(darkStatus, appViewModel, it) }
        darkStatus.addSource(appViewModel.deviceVersion) { darkStatusOnDeviceVersion(darkStatus, appViewModel, it) }
        darkStatus.addSource(appViewModel.captureFormat) { darkStatusOnFormat(darkStatus, appViewModel, it) }
        darkStatus.addSource(appViewModel.shootingMode) { darkStatusOnShootingMode(darkStatus, appViewModel, it) }

        astroStateLive.addSource(CameraStateManager.captureState) { astroStateLiveOnCapture(astroStateLive, it) }

        // Starts at 0 so progress observers see a number before any capture or motor state
        // arrives.
        astroProgressLive.value = 0
        astroProgressLive.addSource(CameraStateManager.captureState) { astroProgressLiveOnCapture(astroProgressLive, it) }
        astroProgressLive.addSource(MotionMotorManager.motorState) { astroProgressLiveOnMotor(astroProgressLive, it) }

        trackingCaptureState.addSource(CameraStateManager.captureState) { trackingCaptureStateOnCapture(trackingCaptureState, it) }

        // Runs last, after every source in this block has been registered. The properties declared
        // below this block are not initialized yet at this point.
        setupInitialState()
    }

    /**
     * These initializers run after the init block, setupInitialState included. During init they
     * read as 0, and any value assigned to them there is replaced by the values below.
     */
    var darkCapSize = 10
    var currentIndex = -1
    var defaultWideGainIndex = -1
    var captureSize = -1
    var dualCameraMode = -1
}
