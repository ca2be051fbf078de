package com.belrorel.dwarflab.ui.activity.photography

import android.graphics.Bitmap
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.adjust.model.FilterParam
import com.belrorel.dwarflab.data.bean.camera.ControlType
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.ThreadPoolExecutor
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.CameraConnectionState
import unnamed.CameraController
import unnamed.CameraSessionHolder

/**
 * Holds the state of the photography screen and receives control callbacks through
 * WifiCameraController.OnControlListener, so it can be registered directly as that listener.
 */
class PhotographyViewModel : BaseViewModel(), WifiCameraController.OnControlListener {

    var isBusy: Boolean = false
    var skipControlTypeApply: Boolean = false
    var isCaptureBusy: Boolean = false
    var captureCount: Int = 0
    var pendingDualCamSync: Boolean = false
    var isControlBusy: Boolean = false
    var isAutoExposing: Boolean = false
    var combinedInfo = false
    var hasWideCamera: Boolean = false
    var isLoading: Boolean = false
    /**
     * Keeping the handle lets the running subscription be disposed later; it is null whenever none
     * has been stored.
     */
    var captureSubscription: Disposable? = null
    var previewBitmap: Bitmap? = null
    var darkFrameCount = 0
    var defaultTeleExpIndex = 0
    var defaultTeleGainIndex = 0

    /**
     * javaClass returns the runtime class, so a subclass would log under its own simple name
     * rather than this one.
     */
    val logTag: String = javaClass.simpleName

    /**
     * Both controllers start as null and may stay null, so calls through them must be null-safe.
     */
    var cameraController: WifiCameraController? = null
    var secondCameraController: WifiCameraController? = null
    var controlListener: CameraSessionHolder? = null
    var cameraStateSource: CameraConnectionState? = null
    var callback: CameraConnectionState? = null
    var controller: CameraController? = null
    val cameraStateLive = MutableLiveData<Any?>()
    val cameraType = MutableLiveData<Any?>()
    /**
     * Passing null here gives the LiveData a value from the start, so a new observer receives null
     * at once; cameraType, built without an argument, delivers nothing until its first set.
     */
    val cameraTypeLive = MutableLiveData<Any?>(null)
    var burstInProgressLive = MutableLiveData(false)
    var isoState = MutableLiveData<Any?>()
    var guideState = MutableLiveData(false)
    var autoExposureState = MutableLiveData<Any?>()
    var captureProgress2 = NonStickyLiveData<Int>()
    val astroDarkProgress = MediatorLiveData<Int?>()
    val filterLive = MediatorLiveData<Any?>()
    /**
     * MediatorLiveData built with false starts with that value, unlike the mediators built without
     * an argument, which stay unset until a source or setter provides one.
     */
    val darkStatus = MediatorLiveData(false)
    val astroStateLive = MediatorLiveData(false)
    val filterState = MutableLiveData(false)
    val filterList = MutableLiveData<Any?>()
    val filterSelection = MutableLiveData<Int?>()
    var matchingLive = MutableLiveData<Any?>()
    var controlType3 = MutableLiveData<ControlType?>()
    var biasEnabled = MutableLiveData(false)
    var burstState = MutableLiveData(false)
    var boolFlagLiveData = MutableLiveData(false)
    var bracketState = MutableLiveData(false)
    var focusStep = MutableLiveData<String?>()
    var exposureStep = MutableLiveData<String?>()
    var astroCalibrationLive = MutableLiveData<Any?>()
    var formatState = MutableLiveData<Any?>()
    var controlType = MutableLiveData<ControlType?>()
    val cameraModeResult = MediatorLiveData<Any?>()
    var frontSensorFlag = MutableLiveData(false)
    var isStarted = MutableLiveData(false)
    var darkFieldState2 = MutableLiveData<Any?>()
    var camModeEvent = MutableLiveData<Any?>()
    var firmwareInfo = MutableLiveData<Any?>()
    var analysisLive = MutableLiveData<Any?>()
    var ratioLive = MediatorLiveData<Any?>()
    val astroDarkResult = MediatorLiveData<Any?>()
    val gridState = MediatorLiveData<Boolean?>()
    var areaFocusResult = MutableLiveData<Any?>()
    var darkFrameListLiveData = MutableLiveData<Any?>()
    var afState = MutableLiveData<Any?>()
    var darkFrameInfoLiveData = MutableLiveData<Any?>()
    var aeLockState = MutableLiveData(false)
    var awbLockState = MutableLiveData(false)
    val captureStateLiveData = MutableLiveData<Any?>()
    val dayFrameLive = MutableLiveData<Any?>()
    val frameCount = MutableLiveData<Int?>()
    var curvesVisible = MediatorLiveData(false)
    val isCalibrating = MutableLiveData(false)
    val functionEnabled = MutableLiveData<Any?>()
    val joyStickState = MutableLiveData<Any?>()
    val burstProgressState = MutableLiveData<Pair<Int, Int>?>()
    val aiEnhanceState2 = MutableLiveData(false)
    val focusAreaLive = MutableLiveData<android.graphics.PointF?>(null)
    val accelState = MutableLiveData<Any?>()
    var compassState = MutableLiveData<Any?>()
    var motionControlType = MutableLiveData<Any?>()
    var blinkEnabled = MediatorLiveData<Boolean?>()
    var evStep = MediatorLiveData<String?>()
    var isoOptions = MediatorLiveData<Any?>()
    var d3PipButtonState = MediatorLiveData<Boolean?>()
    var apertureOptions = MediatorLiveData<List<String>?>()
    val planLive = MediatorLiveData<Any?>()
    val cameraStateMediator = MediatorLiveData<Any?>()
    val exposureLive2 = MediatorLiveData<Any?>()
    val errorMediator = MediatorLiveData<String?>()
    val qualityOptions = MediatorLiveData<List<String?>?>()
    val countdownState = MediatorLiveData<Int?>()
    val angleMediator = MediatorLiveData<Float?>()
    val aiEnhanceLoading = MutableLiveData(false)
    val astroState = MediatorLiveData<Int?>()
    val frameMediator = MediatorLiveData<Int?>()
    val astroFocusResult = MediatorLiveData<Any?>()
    val exposureState = MediatorLiveData<Int?>()
    val focusMediator = MediatorLiveData<Int?>()
    val gpsMediator = MediatorLiveData<Int?>()
    val exposureLive = MediatorLiveData<Any?>()
    val cameraError = MediatorLiveData<Any?>()
    var imageIndex = MutableLiveData<Int?>()
    val lastCaptureThumb = MediatorLiveData<String?>()
    /**
     * Starts at 0 rather than empty, so observers get 0 on subscribing before any progress
     * arrives.
     */
    val aiEnhanceState = MediatorLiveData<Int?>(0)
    val captureProgress = MediatorLiveData<Int?>()
    var captureResult = MutableLiveData<Any?>()
    val burstEnabled = MediatorLiveData<Boolean?>()
    val downloadProgress = MediatorLiveData<Pair<Int, Int>?>()
    val countLive = MediatorLiveData<String?>()
    var deleteState = MutableLiveData<Int?>()
    val panoramaEnabled = MediatorLiveData<Boolean?>()
    val pauseMediator = MediatorLiveData<Int?>()
    var cameraList = MutableLiveData<Any?>()
    var alertMediator = MediatorLiveData<String?>()
    val statusEvent = NonStickyLiveData<Any?>()
    val dialogEvent = MediatorLiveData<Any?>()
    val calibrationEvent = MutableLiveData<Any?>()
    val captureHintLive = MutableLiveData<String?>()
    val errorState = MutableLiveData<Any?>()
    val captureIndexResult = MutableLiveData<Int?>()
    val heartbeatState = MutableLiveData<Boolean?>()
    val batteryLevel = MutableLiveData<Int?>()
    val disconnectEvent = MutableLiveData<Any?>()
    val aiEnhanceProgressData = MutableLiveData<Any?>()
    val aiEnhanceDone = MediatorLiveData<Any?>()
    val focusPositionMediator = MediatorLiveData<Any?>()
    val mosaicDone = MediatorLiveData<Any?>()
    val calibrating = MediatorLiveData<Boolean?>()
    val bufferStatus = MediatorLiveData<Any?>()
    val hintLive = MutableLiveData<String?>()
    val modeSwitchState = MutableLiveData<Boolean?>()
    val cameraMediator = MediatorLiveData<Any?>()
    var calibLive = MediatorLiveData<Any?>()
    var autoFocusMediator = MediatorLiveData<Any?>()
    var focusVisible = MediatorLiveData<Boolean?>()
    var infinityPosition = MediatorLiveData<Float?>()
    var bulbDuration = MediatorLiveData<Any?>()
    var calibrationLive = MediatorLiveData<Any?>()
    var goLiveEnable = MediatorLiveData<Any?>()
    var dewMediator = MediatorLiveData<Any?>()
    var calibrationRunningLive = MediatorLiveData(false)
    val ditherMediator = MediatorLiveData<Boolean?>()
    val backgroundMediator = MediatorLiveData<Any?>()
    val burstMediator = MediatorLiveData<Any?>()
    val clippingThreshold = MediatorLiveData<Any?>()
    val alignMediator = MediatorLiveData<Any?>()
    val darkFieldState = MediatorLiveData(false)
    val jobMediator = MediatorLiveData<Any?>()
    val imageStateLiveData = MediatorLiveData<Any?>()
    val focusRunningLive = MediatorLiveData(false)
    var darkGainValue = MutableLiveData(0)
    /**
     * Starts at 1, so a reader never finds this unset before the first real value is posted.
     */
    val binLive = MutableLiveData(1)
    val bottomState = MutableLiveData<Any?>()
    val overheatState = MutableLiveData(false)
    val presetMediator = MediatorLiveData<Any?>()
    /**
     * Null until the first progress report is stored; progressValue stays 0 until then.
     */
    var progressType: NotifyProto.CommonProgress.ProgressType? = null
    var progressValue = 0
    val eqStatusLive = MutableLiveData<Any?>()
    /**
     * Starts at true, so the linked state holds until something posts false.
     */
    var dualCameraLink = NonStickyLiveData<Boolean>(true)
    var focusAidState = MutableLiveData(false)
    var eqDoneLive = MutableLiveData<Unit?>()
    var sessionStatus = MediatorLiveData<Any?>()
    val progressLiveData = MutableLiveData<NotifyProto.CommonProgress?>()
    val captureReadyLive = MutableLiveData<Any?>()
    val birdModeResult = MediatorLiveData<Any?>()
    val motionWideResult = MutableLiveData<Any?>()
    val guideFlagResult = MutableLiveData<Any?>()
    var focusMotionResult = MutableLiveData<Any?>()
    var sessionTags = MutableLiveData<List<String>?>()
    var gpsState = MutableLiveData<Any?>()
    /**
     * Null until assigned, so every reader has to handle a missing flow before collecting from it.
     */
    var cameraStateFlow: MutableStateFlow<CameraConnectionState>? = null
    var captureStateFlow: MutableStateFlow<Any?>? = null
    val cameraSettings = MediatorLiveData<Any?>()
    val cameraProfile = MediatorLiveData<Any?>()
    val cameraPreset = MediatorLiveData<Any?>()
    var presetList = MediatorLiveData<Any?>()
    var autoFocusStatus = MediatorLiveData<Any?>()

    /**
     * Created once per ViewModel instance, so the same FilterParam outlives activity recreation
     * along with the rest of this state.
     */
    val filterParam: FilterParam = FilterParam()

    /**
     * This object has no state and only its identity matters, so it can act as a monitor for
     * synchronized blocks that must share one lock.
     */
    val queueLock = Any()

    var controlType2: ControlType? = null
    var hasApplied = false

    /**
     * The list itself is null until allocated, and its elements are nullable too, so each slot has
     * to be checked before its bytes are read.
     */
    var darkFrames: ArrayList<ByteArray?>? = null
    var executor: ThreadPoolExecutor? = null
    var currentIndex = 0
    var requiredFrames = 0
    var darkCapSize = 0
    var captureSize = 0
    var defaultWideGainIndex = 0

    companion object
}
