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
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.base.AppViewModel
import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.camera.AstronomyDarkProgress
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureRawLiveStackingProgress
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.MotionControlType
import com.belrorel.dwarflab.data.websocket.connection.ConnectionWsRespHandle
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import java.util.ArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import unnamed.LiveDataFactory
import com.belrorel.dwarflab.data.bean.camera.FocusRunningType
import com.belrorel.dwarflab.data.bean.camera.ModeFeature
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.ws.request.WsStartTLRecordReq
import java.util.concurrent.Future
import unnamed.CameraAction
import unnamed.AppLog
import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion
import com.belrorel.dwarflab.data.bean.ws.request.WsGetDarkFrameListReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopBurstReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopSentryModeReq
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.data.bean.ws.request.WsStopPanoramaReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopRecordReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopTargetTrackReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopTLRecordReq
import com.belrorel.dwarflab.entity.AtlasGotoTodoBean
import com.belrorel.dwarflab.data.bean.ws.request.WsStartBurstReq
import com.belrorel.dwarflab.proto.AstroProto
import unnamed.DarkFrameResult
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.FeatureParamType
import com.belrorel.dwarflab.data.bean.ws.request.WsStartPanoramaGridReq
import com.belrorel.dwarflab.entity.GuideBubbleBean
import com.belrorel.dwarflab.proto.AstroProto.ResGetDarkFrameInfo
import com.belrorel.dwarflab.proto.NotifyProto.BodyStatus.BodyStatusEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import unnamed.ParamsRepository
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController.OnControlListener
import com.belrorel.dwarflab.data.bean.camera.CameraParamType
import com.belrorel.dwarflab.data.bean.camera.HostSlaveMode
import com.belrorel.dwarflab.data.bean.camera.ShutterGainBean
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsGetAllParamsReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartRecordReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartTargetTrackClickReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartTargetTrackReq
import com.belrorel.dwarflab.entity.HostSlaveBean
import com.belrorel.dwarflab.proto.NotifyProto.CaptureRawDarkState
import com.belrorel.dwarflab.proto.NotifyProto.CommonProgress
import com.belrorel.dwarflab.proto.NotifyProto.CommonProgress.ProgressType
import kotlin.math.abs
import unnamed.ResultWrapper
import unnamed.WsMessage
import unnamed.pc4
import unnamed.tq0
import com.belrorel.dwarflab.data.bean.camera.ShutterGainPresetBean
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.request.WsOpenCameraReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartMosaicReq
import com.belrorel.dwarflab.data.bean.ws.request.WsUFOAutoManualModeReq
import com.belrorel.dwarflab.proto.NotifyProto.OperationState
import unnamed.ErrorCodes
import com.belrorel.dwarflab.data.bean.ws.request.WsCheckDarkFrameReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopAIEnhanceReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopCalibrationReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopGoToReq
import unnamed.R
import unnamed.WifiEventRegistry
import com.belrorel.dwarflab.data.bean.camera.CaptureRawLiveProgressCountType
import com.belrorel.dwarflab.data.bean.ws.request.WsDelDarkFrameListReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetFeatureReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopCaptureDarkFrameReq
import com.belrorel.dwarflab.proto.BaseProto
import kotlinx.coroutines.delay
import unnamed.DarkFrameKey
import com.belrorel.dwarflab.data.bean.camera.DarkFrameEntity
import com.belrorel.dwarflab.data.bean.ws.request.WsGetUserInfinityPosReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopCaptureDarkFrameWithParamReq
import unnamed.AstroSettings
import unnamed.BundleKeys
import unnamed.ConfigStore
import com.belrorel.dwarflab.utils.ToastUtils
import com.belrorel.dwarflab.data.bean.camera.FeatureParam
import com.belrorel.dwarflab.data.bean.camera.ParamCurrentInfo
import com.belrorel.dwarflab.data.bean.ws.request.WsStopCaptureRawLiveStackingReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopEQSolving
import unnamed.AppStrings
import unnamed.WsResult
import com.belrorel.dwarflab.data.bean.ws.request.WsFastStopCaptureRawLiveStackingReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetRtspBitrateReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopOneClickGotoReq
import com.belrorel.dwarflab.data.bean.camera.ParameterMode
import com.belrorel.dwarflab.data.bean.ws.request.WsGetAllFeatureParamsReq
import com.belrorel.dwarflab.data.bean.ws.request.WsGetAstroShootingTimeReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetUserInfinityPosReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSunOrMoonStopTrackReq
import com.belrorel.dwarflab.data.websocket.focusposition.FocusPositionWsHandle
import unnamed.TrackResultConverter
import androidx.lifecycle.asFlow
import com.belrorel.dwarflab.data.bean.ws.request.WsGoLiveReq
import com.belrorel.dwarflab.data.bean.ws.request.WsNormalAutoFocusReq
import java.util.Objects
import unnamed.MessageSender
import unnamed.ValueHelper
import com.belrorel.dwarflab.data.bean.ws.request.WsStartCalibrationReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartGoToDSOReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSwitchFrameRateReq
import com.belrorel.starmap.removeRoundParentheses
import unnamed.ControlState
import unnamed.PhotographyRepository
import com.belrorel.dwarflab.data.bean.capture.SentryObjectType
import com.belrorel.dwarflab.data.bean.ws.request.WsAstroAutoFocusReq
import com.belrorel.dwarflab.data.bean.ws.request.WsPhotoReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartGoToSolarSystemReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartSentryModeReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSwitchResolutionReq
import com.belrorel.dwarflab.proto.FocusProto
import unnamed.DataPair
import com.belrorel.dwarflab.data.bean.atlas.PreviewFrameScaleGear
import com.belrorel.dwarflab.data.bean.camera.CameraParam
import com.belrorel.dwarflab.data.bean.ws.request.WsSetCamParamReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetWBSceneReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartCaptureDarkFrameReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartCaptureDarkFrameWithParamReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartCaptureRawLiveStackingReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartCaptureWideRawLiveStackingReq
import com.belrorel.dwarflab.data.bean.ws.request.WsDualCameraLinkageReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetExpModeReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetExpReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetGainModeReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetGainReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetIrCutReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetWBCTReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetWBModeReq
import com.belrorel.starmap.Ste
import com.belrorel.starmap.getCurrentUtcMJD
import com.belrorel.dwarflab.data.bean.ws.request.WsOneClickGotoSolarReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartMOTTrackOneReq
import com.belrorel.dwarflab.entity.FilterConfig
import com.google.gson.Gson
import java.io.File
import unnamed.AppDispatchers
import unnamed.FileUtils
import unnamed.LogRecorder
import unnamed.MotionController
import unnamed.PressController
import unnamed.Spline
import unnamed.FileStorage
import com.belrorel.dwarflab.data.bean.ws.request.WsGetSystemWorkingStateReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSunOrMoonStartTrackReq
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import unnamed.MessageBus
import unnamed.MotionHelper
import unnamed.MotorController
import com.belrorel.dwarflab.adjust.utils.RSImageProcessor
import unnamed.CameraStateHelper
import unnamed.CameraStreamHelper

/**
 * Holds the state of the photography screen and receives control callbacks through
 * WifiCameraController.OnControlListener, so it can be registered directly as that listener.
 */
class PhotographyViewModel : BaseViewModel(), WifiCameraController.OnControlListener {

    var isBusy: Boolean = false

    var exposing = false

    var skipControlTypeApply: Boolean = false

    private var isCaptureBusy = false // 是否已处于拍摄状态

    var captureCount: Int = 0

    val darkFieldFlag = MutableLiveData<Boolean>()

    var pendingDualCamSync: Boolean = false

    var isControlBusy: Boolean = false

    val darkFrameList = ArrayList<Any>()

    var isAutoExposing: Boolean = false

    var combinedInfo = false

    var hasPendingStart = false

    val processingCount = MutableLiveData<Any>()

    var hasPendingStop = false

    var hasWideCamera: Boolean = false

    var isLoading: Boolean = false

    /**
     * Keeping the handle lets the running subscription be disposed later; it is null whenever none
     * has been stored.
     */
    var captureSubscription: Disposable? = null

    private var previewBitmap: Bitmap? = null

    var darkFrameCount = 0

    var defaultTeleExpIndex = 0

    var defaultTeleGainIndex = 0

    // 天文叠图参数
    private var astroExpIndex = 0

    private var astroGainIndex = 0

    private var filterIndex = 0

    private var astroCapSize = 2 // 采集帧大小

    /**
     * javaClass returns the runtime class, so a subclass would log under its own simple name
     * rather than this one.
     */
    val logTag: String = javaClass.simpleName

    private var isWideCameraReady = false

    private var isWideParamsRequired = false

    /**
     * Each camera gets its own controller, built from its camId. secondCameraController is bound
     * to the wide camera and cameraController to the tele camera.
     */
    var cameraController = WifiCameraController(CameraType.Tele.camId)

    private var cameraStreamHelper: CameraStreamHelper? = null

    private var cameraStateHelper: CameraStateHelper? = null

    private val stateLiveData = MutableLiveData<Any>()

    private var mediatorLiveData: MediatorLiveData<Any>? = null

    private var filterExecutor: ThreadPoolExecutor? = null

    lateinit var pressController: PressController

    lateinit var motionController: MotionController

    val cameraState: MutableLiveData<Any> = MutableLiveData()

    var secondCameraController = WifiCameraController(CameraType.Wide.camId)

    lateinit var motorController: MotorController

    lateinit var secondMotorController: MotorController

    lateinit var motionHelper: MotionHelper

    var trackModeEvent = NonStickyLiveData<Boolean>()

    var motorSpeed = MutableLiveData<Double>()

    lateinit var repository: PhotographyRepository

    var sessionHolder = CameraSessionHolder()

    var primaryConnectionState = CameraConnectionState(0)

    var secondaryConnectionState = CameraConnectionState(1)

    var controlListener: CameraSessionHolder? = null

    var cameraStateSource: CameraConnectionState? = null

    var callback: CameraConnectionState? = null

    var controller = CameraController()

    val cameraStateLive = MutableLiveData(false)

    /**
     * Both this and cameraTypeLive are sources for the same mediators below (presetMediator,
     * clippingThreshold, exposureLive, cameraError and others), so changing either one re-runs
     * their handlers. selectedCameraModeState listens only to this one.
     */
    val cameraType = MutableLiveData(CameraType.Tele)

    val showEvent: MutableLiveData<Boolean?> = MutableLiveData()

    val cameraTypeLive = MutableLiveData(CameraType.Tele)

    val firstLiveData = MutableLiveData<Any>()

    val secondLiveData = MutableLiveData<Any>()

    val thirdLiveData = MutableLiveData<Any>()

    var fourthLiveData = MutableLiveData<Any>()

    var statusLive = MutableLiveData<Any>()

    var eventLive = MutableLiveData<Any>()

    val layoutVisible = MediatorLiveData<Boolean>()

    val buttonVisible = MediatorLiveData<Boolean>()

    val progressVisible = MediatorLiveData<Boolean>()

    val tipsVisible = MediatorLiveData<Boolean>()

    private var burstInProgressLive = MutableLiveData<Bitmap?>()

    //接收远景图像
    private var isoState = MutableLiveData<Bitmap?>()

    private var darkProgressLive = MediatorLiveData<AstronomyDarkProgress>()

    var guideState = MutableLiveData<Any>()

    //接收广景图像
    var autoExposureState = MutableLiveData<Bitmap?>()

    private var captureProgress2 : NonStickyLiveData<CaptureRawLiveStackingProgress>? = null

    val astroDarkProgress = MediatorLiveData<Any>()

    private val filterLive = MediatorLiveData<Int>()

    /**
     * MediatorLiveData built with false starts with that value, unlike the mediators built without
     * an argument, which stay unset until a source or setter provides one.
     */
    val darkStatus = MediatorLiveData(false)

    /**
     * -1 is the starting value before any correction is reported, the same value updatePresetState
     * uses for its index fields.
     */
    var trackCorrection=MutableLiveData<Int>(-1)

    val astroStateLive = MediatorLiveData(false)

    val photoSettingsState = MediatorLiveData<Any?>()

    val filterState = MutableLiveData(false)

    val filterList = MutableLiveData<Any?>()

    val filterSelection = MutableLiveData(false)

    var camModeEvent2: MutableLiveData<Any?> = MutableLiveData()

    var matchingLive = MutableLiveData<NotifyProto.PictureMatching>()

    private lateinit var splitLive: MutableLiveData<Boolean>

    var controlType3=MediatorLiveData<Int>()

    var cameraStateFlag = MutableLiveData(false)

    var linkDarkFrames = MutableLiveData(false)

    var bulbActive = MutableLiveData(false)

    var darkFrameFlag = MutableLiveData(false)

    var biasEnabled = MutableLiveData<Any>()

    var burstState = MutableLiveData(false)

    var boolFlagLiveData = MutableLiveData<Boolean>()

    var bracketState = MutableLiveData(false)

    var focusStep = MutableLiveData<Any>()

    var exposureStep = MutableLiveData<Int>()

    var astroCalibrationLive = MutableLiveData(-1)

    var gainIndex = MutableLiveData(-1)

    var exposureIndex = MutableLiveData(-1)

    var zoomLevel = MutableLiveData(4.0)

    var formatState = MediatorLiveData<Number>()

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

    /**
     * Many mediators in the init block use this as a source, so every assignment here re-runs all
     * of their handlers, even when the value is unchanged.
     */
    var controlType = MutableLiveData(ControlType.Normal)

    val uiState = MediatorLiveData<Any>()

    val recordVisible = MediatorLiveData<Boolean>()

    val astroProgressLive = MediatorLiveData<Int>()

    var teleBusy = MutableLiveData(false)

    var wideBusy = MutableLiveData(false)

    var dualBusy = MutableLiveData(false)

    var messageLive = MutableLiveData<Any?>()

    var resultLive = MutableLiveData<Any>()

    var progressLive = MutableLiveData<Any>()

    var trackVisible = MediatorLiveData<Boolean>()

    var focusProgressVisible = MediatorLiveData<Boolean>()

    var pipVisible = MediatorLiveData<Boolean>()

    var burstVisible = MediatorLiveData<Boolean>()

    val rawStackVisible = MediatorLiveData<Boolean>()

    val guideVisible = MediatorLiveData<Boolean>()

    var noticeLive = MutableLiveData<Any?>()

    val modeSwitchVisible = MediatorLiveData<Boolean>()

    var teleRecordTimeVisible = MediatorLiveData<Boolean>()

    var panoramaVisible = MediatorLiveData<Boolean>()

    var mosaicVisible = MediatorLiveData<Boolean>()

    var astronomyVisible = MediatorLiveData<Boolean>()

    var aiEnhanceVisible = MediatorLiveData<Boolean>()

    var goLiveVisible = MediatorLiveData<Boolean>()

    var panelVisible = MutableLiveData(false)

    /**
     * This starts at 0, which lets setControlType(Function) go ahead without a reset until a
     * result of 1 is posted.
     */
    val cameraModeResult = MediatorLiveData<Int>(0)

    var moonTrackEnabled = MediatorLiveData<Boolean>()

    var frontSensorFlag = MutableLiveData(false)

    var isStarted = MutableLiveData(false)

    var valueState = MutableLiveData<Any>()

    var optionState = MutableLiveData<Any>()

    var isDarkFrameMode = MediatorLiveData<Boolean>()

    val panelState = MediatorLiveData<Any>()

    val overlayState = MediatorLiveData<Any>()

    val indicatorState = MediatorLiveData<Any>()

    val shutterState = MediatorLiveData<Any>()

    var hintState = MediatorLiveData<Any>()

    var darkFieldState2 = MutableLiveData<Boolean>()

    var camModeEvent = MutableLiveData<Any?>()

    val burstResult: MediatorLiveData<Any?> = MediatorLiveData()

    val autoCaptureProgress: MediatorLiveData<Any?> = MediatorLiveData()

    var uploadingEnhance = MutableLiveData<Any>()

    var firmwareInfo = MutableLiveData<Any?>()

    var analysisLive = MutableLiveData<Any?>()

    /**
     * These getters return the same LiveData instances, so observers of either name see the same
     * values.
     */
    val dayFrameLive2 get() = dayFrameLive

    val focusLive get() = evStep

    var ratioLive = MediatorLiveData<Any?>()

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

    var areaFocusResult = MutableLiveData<Any?>()

    val darkFrameListLiveData = MutableLiveData<List<Any>>()

    var afState = MutableLiveData<List<Any>>()

    var darkFrameInfoLiveData = MutableLiveData<List<ShutterGainBean>>()

    private var wideAstroShootingTime = MutableLiveData<Any>()

    var wideDarkFrameInfoLiveData = MutableLiveData<List<ShutterGainBean>>()

    var aeLockState = MutableLiveData<List<ShutterGainBean>>()

    private var astronomyDarkProgress = MediatorLiveData<AstronomyDarkProgress>()

    var awbLockState = MutableLiveData(false)

    private val captureStateLiveData = MutableLiveData(false)

    val dayFrameLive = MutableLiveData(false)

    val nightFrameLive = MutableLiveData(false)

    private val frameCount = MutableLiveData<Any>()

    var curvesVisible = MediatorLiveData<Int?>()

    val isCalibrating = MutableLiveData(false)

    val functionEnabled = MutableLiveData<Any?>()

    val functionLive get() = functionEnabled

    val joyStickState = MutableLiveData<Any?>()

    val burstProgressState = MutableLiveData<ShutterGainPresetBean?>()

    private val cameraInfoLiveData = MediatorLiveData<Any>()

    private val controlStateLiveData = MediatorLiveData<Any>()

    private val previewInfoLiveData = MediatorLiveData<Any>()

    private val shootingStateLiveData = MediatorLiveData<Any>()

    private val astroStateLiveData = MediatorLiveData<Any>()

    var astroLive = MediatorLiveData<Any?>()

    val aiEnhanceState2 = MutableLiveData<ShutterGainPresetBean?>()

    val focusAreaLive = MutableLiveData(-1)

    val accelState = MutableLiveData(-1)

    var compassState = MutableLiveData(0)

    var motionControlType = MutableLiveData(MotionControlType.JoyStick)

    var blinkEnabled = MediatorLiveData<Boolean>()

    var evStep = MediatorLiveData<String?>()

    var isoOptions = MediatorLiveData<Any>()

    var d3PipButtonState = MediatorLiveData<Float>()

    val combinedState: MediatorLiveData<Any> = MediatorLiveData()

    val mergedState: MediatorLiveData<Any> = MediatorLiveData()

    val derivedState: MediatorLiveData<Any> = MediatorLiveData()

    var apertureOptions = MediatorLiveData<List<String>?>()

    private val planLive = MediatorLiveData<CalibrationPlan?>()

    val cameraStateMediator = MediatorLiveData<Any?>()

    val firstMediator = MediatorLiveData<Any>()

    val secondMediator = MediatorLiveData<Any>()

    val thirdMediator = MediatorLiveData<Any>()

    val focusLiveData = MediatorLiveData<Boolean>()

    val exposureLive2 = MediatorLiveData<Any?>()

    val errorMediator = MediatorLiveData<String?>()

    val qualityOptions = MediatorLiveData<Boolean>()

    val countdownState = MediatorLiveData<Int?>()

    val angleMediator = MediatorLiveData<Int>()

    val aiEnhanceLoading = MutableLiveData(false)

    val astroState = MediatorLiveData<Int?>()

    val frameMediator = MediatorLiveData<Boolean>()

    val astroFocusResult = MediatorLiveData<Any?>()

    val exposureState = MediatorLiveData<Int?>()

    val focusMediator = MediatorLiveData<Int?>()

    val gpsMediator = MediatorLiveData<Boolean>()

    val exposureLive = MediatorLiveData<Any?>()

    val cameraError = MediatorLiveData<Any>()

    var imageIndex = MutableLiveData<Any>()

    var teleTimelapseProgress = MutableLiveData<Any>()

    var teleBitrateEnabled = MutableLiveData<Boolean>()

    val lastCaptureThumb = MediatorLiveData<Boolean>()

    private val aiEnhanceState = MediatorLiveData<AiEnhanceStackingTargetState>()

    private val captureProgress: MediatorLiveData<Any> = MediatorLiveData<Any>()

    var captureResult = MutableLiveData<Any?>()

    val burstEnabled = MediatorLiveData<Boolean>()

    private var teleBurstProgress = MutableLiveData<Any?>()

    val downloadProgress = MediatorLiveData<Pair<Int, Int>?>()

    val countLive = MediatorLiveData<String?>()

    var deleteState = MutableLiveData<Any?>()

    /**
     * This starts as false, so reads made before any source emits see false rather than null.
     */
    val panoramaEnabled = MediatorLiveData<Boolean>().apply { value = false }

    val pauseMediator = MediatorLiveData<Int?>()

    var cameraList = MutableLiveData<Any?>()

    var alertMediator = MediatorLiveData<String?>()

    /**
     * 含有状态通知的通用事件
     */
    val statusEvent = NonStickyLiveData<PhotographyStatus>()

    val previewState = MutableLiveData<Any>()

    val selectionState = MutableLiveData<Any>()

    val progressState = MediatorLiveData<Any>()

    var badgeState = MediatorLiveData<Any>()

    val menuState = MediatorLiveData<Any>()

    val toolbarState = MediatorLiveData<Any>()

    val trackModeAvailable = MediatorLiveData<Boolean>()

    var systemWorkingStateReceived = MutableLiveData<Boolean>()

    lateinit var eventState: MutableStateFlow<Any>

    val tipState = MediatorLiveData<Any>()

    val loadingState: MediatorLiveData<LoadingState?> = MediatorLiveData()

    val tipDialogEvent: MutableLiveData<Any?> = MutableLiveData()

    val albumMediaList: MutableLiveData<Any?> = MutableLiveData()

    val timeLapseProgress: MediatorLiveData<Any?> = MediatorLiveData()

    val cancelTimeLapseResult: MediatorLiveData<Any?> = MediatorLiveData()

    val linkedShootingStatus: MediatorLiveData<Any?> = MediatorLiveData()

    val linkedShootingConfig: MediatorLiveData<Any?> = MediatorLiveData()

    val sensorFeedback: MediatorLiveData<Any?> = MediatorLiveData()

    var jump2Album: NonStickyLiveData<Any?> = NonStickyLiveData()

    var phd2StatusEvent: MutableLiveData<Any?> = MutableLiveData()

    var cameraModelEvent: MutableLiveData<Any?> = MutableLiveData()

    val infinityFocusPos: MutableLiveData<Int?> = MutableLiveData()

    val focusMessage: MutableLiveData<Int?> = MutableLiveData()

    val phd2Running: MediatorLiveData<Any?> = MediatorLiveData()

    var phd2FrameEvent: MediatorLiveData<Any?> = MediatorLiveData()

    val stackingProgress = MutableLiveData<CaptureRawLiveStackingProgress>()

    val stackingProgressShowing = MediatorLiveData<Boolean>()

    val dialogEvent = MediatorLiveData<LoadingState>()

    private val calibrationEvent: MutableLiveData<Any> = MutableLiveData()

    val captureHintLive: MutableLiveData<Int> = MutableLiveData()

    private var darkFrameAttr = MutableLiveData<Pair<String, Int>>()

    val errorState = MutableLiveData<Int?>()

    private var selectedPresetLive = MutableLiveData<ShutterGainPresetBean>()

    val warningState = MutableLiveData<Any?>()

    /**
     * The initial value is read from deviceName once, when the view model is built. No source is
     * attached here.
     */
    val captureIndexResult = MutableLiveData(App.getAppViewModel().deviceName)

    val aggregateState: MediatorLiveData<Any> = MediatorLiveData()

    var calibrationState: MediatorLiveData<Int> = MediatorLiveData()

    val heartbeatState = MutableLiveData<Any>()

    val batteryLevel = MutableLiveData<Int?>()

    /**
     * Starts with empty strings and zero counts, so observers never receive null.
     */
    val disconnectEvent = MutableLiveData(CaptureRawLiveStackingProgress("", "", "", 0, 0, 0))

    private var teleOpened = false

    private val aiEnhanceProgressData = MutableLiveData<NotifyProto.ProgressAiEnhance>()

    private val aiEnhanceDone = MediatorLiveData<Boolean>()

    val focusPositionMediator = MediatorLiveData<Any?>()

    val mosaicDone = MediatorLiveData<Boolean>()

    lateinit var telePanoramaProgress: MutableLiveData<Any?>

    val fourthMediator = MediatorLiveData<Any>()

    val fifthLiveData = MutableLiveData<Any>()

    var fifthMediator = MediatorLiveData<Any>()

    var sixthMediator = MediatorLiveData<Any>()

    var seventhMediator = MediatorLiveData<Any>()

    var eighthMediator = MediatorLiveData<Any>()

    val ninthMediator = MediatorLiveData<Any>()

    val tenthMediator = MediatorLiveData<Any>()

    /**
     * Guards the executor queue and pendingTasks so they are cleared as one step.
     */
    val taskLock: Any = Any()

    var pendingTasks: ArrayList<Future<*>>? = null

    var taskExecutor: ThreadPoolExecutor? = null

    val calibrating = MediatorLiveData<Boolean?>()

    val bufferStatus = MediatorLiveData<Any>()

    private val hintLive = MutableLiveData<Any>()

    val modeSwitchState = MediatorLiveData<Any>()

    var cameraMediator = MediatorLiveData<Boolean>()

    var calibLive = MediatorLiveData<Boolean>()

    var autoFocusMediator = MediatorLiveData<Any?>()

    val focusVisible = MediatorLiveData<Boolean>()

    private var bulbState = MediatorLiveData<Int>()

    private val switchStatus = MediatorLiveData<PhotographyStatus>()

    var infinityPosition = MediatorLiveData<Float?>()

    private var bulbDuration = MediatorLiveData<Any>()

    var calibrationLive = MediatorLiveData<Boolean>()

    val calibLive2 get() = calibLive

    var astroLive2 = MediatorLiveData<Any?>()

    val astroLive3 get() = astroLive2

    var goLiveEnable = MediatorLiveData<Any?>()

    var dewMediator = MediatorLiveData<Any?>()

    var calibrationRunningLive = MediatorLiveData(false)

    val ditherMediator = MediatorLiveData<Boolean?>()

    val backgroundMediator = MediatorLiveData<Any?>()

    val burstMediator = MediatorLiveData<Boolean>()

    val captureReady: MediatorLiveData<Boolean> = MediatorLiveData()

    val aiEnhanceMediator = MediatorLiveData<Any>()

    val clippingThreshold = MediatorLiveData<Boolean>()

    var reshootPending: Boolean = false

    val previewInfoLive = MutableLiveData<Any?>()

    val recordInfoLive = MutableLiveData<Any?>()

    val alignMediator = MediatorLiveData<Boolean>()

    val darkFieldState = MediatorLiveData(false)

    val jobMediator = MediatorLiveData<Any>()

    val imageStateLiveData = MediatorLiveData<Any?>()

    var motorRunning = MediatorLiveData<Any?>()

    var motorResetState = MediatorLiveData<Any?>()

    var captureMotorState = MediatorLiveData<Any?>()

    var captureMotorStatus = MediatorLiveData<Any?>()

    val focusRunningLive = MediatorLiveData(false)

    var darkGainValue = MutableLiveData(0)

    /**
     * Starts at 1, so a reader never finds this unset before the first real value is posted.
     */
    private val binLive = MutableLiveData(1)

    val bottomState = MutableLiveData<Int>()

    val overheatState = MutableLiveData<Any?>()

    val modeVisibility = MediatorLiveData<Any?>()

    private val presetMediator = MediatorLiveData<Any>()

    /**
     * Null until the first progress report is stored; progressValue stays 0 until then.
     */
    var progressType: NotifyProto.CommonProgress.ProgressType? = null

    private var progressValue = -1

    val eqStatusLive = MutableLiveData(0)

    val toastEvent = NonStickyLiveData<Any?>()

    /**
     * No seed value. It stays null until it is observed and camModeType has a value to hand to the
     * handler.
     */
    val dualCameraLink = MediatorLiveData<Boolean>().apply {
        addSource(App.getAppViewModel().camModeType) { dualCameraLinkOnCamMode(this, it) }
    }

    lateinit var captureResetEvent: MutableLiveData<Boolean>

    lateinit var uiStateFlow: MutableStateFlow<Any>

    val trackingState = MutableLiveData<Any?>()

    val trackingEnabled = MutableLiveData(false)

    val trackingCaptureState = MediatorLiveData<Any?>()

    var focusAidState = MutableLiveData(false)

    var eqDoneLive = MediatorLiveData<Any?>()

    val eqErrorLive = MutableLiveData<Any?>()

    var sessionStatus = MediatorLiveData<Any?>()

    private val progressLiveData = MutableLiveData<Any>()

    val captureReadyLive = MutableLiveData<Any?>()

    val statusFlow: MutableStateFlow<Int>
        get() = cameraStateFlow

    val teleSwitchLive: MediatorLiveData<Boolean>
        get() = burstMediator

    val modeLive: MutableLiveData<CameraType>
        get() = cameraType

    val darkFrameLive: MediatorLiveData<Float>
        get() = d3PipButtonState

    val gotoStatusLive: MediatorLiveData<Boolean>
        get() = frameMediator

    val mosaicLive = MutableLiveData<Any?>()

    val birdModeResult = MutableLiveData<Any>()

    val gotoSuccess = MutableLiveData<Any>()

    private var motionWideResult = MutableLiveData<Any>()

    val guideFlagResult = MutableLiveData<Any?>()

    var focusMotionResult = MutableLiveData<Boolean>()

    val sessionTags = MutableLiveData(false)

    var gpsState = MutableLiveData<Any?>()

    var cameraStateFlow: MutableStateFlow<Int> = MutableStateFlow(0)

    var mixedState: MediatorLiveData<Any> = MediatorLiveData()

    var captureStateFlow: MutableStateFlow<Int> = MutableStateFlow(0)

    private lateinit var mediatorLive: MediatorLiveData<Any?>

    var threadPool: ThreadPoolExecutor? = null

    val teleEventLive: MediatorLiveData<LoadingState>
        get() = dialogEvent

    val mainPreviewLive: MutableLiveData<List<ShutterGainBean>>
        get() = darkFrameInfoLiveData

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

    val teleRecording = MediatorLiveData<Boolean>()

    val wideRecording = MediatorLiveData<Boolean>()

    val rawStackRunning = MediatorLiveData<Boolean>()

    val tipsLive = MutableLiveData<Any>()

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

    val cameraProfile = MediatorLiveData<Boolean>()

    val cameraPreset = MediatorLiveData<Any?>()

    val sentryLive get() = astroLive

    val mosaicLive2 get() = mosaicLive

    val captureLive get() = batteryLevel

    val presetList = MediatorLiveData<Any?>().apply {
        addSource(cameraSettings) { presetListOnCameraSettings(this, this@PhotographyViewModel, it) }
        addSource(selectedCameraModeState) { presetListOnSelectedCameraModeState(this, this@PhotographyViewModel, it) }
    }

    /**
     * autoFocusStatus and presetList read cameraSettings and selectedCameraModeState, so they must
     * stay declared after both. An earlier position would pass a null source to addSource during
     * construction.
     */
    val autoFocusStatus = MediatorLiveData<Boolean>().apply {
        addSource(cameraSettings) { autoFocusStatusOnCameraSettings(this, this@PhotographyViewModel, it) }
        addSource(selectedCameraModeState) { autoFocusStatusOnSelectedCameraModeState(this, this@PhotographyViewModel, it) }
    }

    /**
     * Created once per ViewModel instance, so the same FilterParam outlives activity recreation
     * along with the rest of this state.
     */
    val filterParam: FilterParam = FilterParam()

    var projectDirectory: Int = 0

    var lastControlType: ControlType? = null

    /**
     * This object has no state and only its identity matters, so it can act as a monitor for
     * synchronized blocks that must share one lock.
     */
    val queueLock = Any()

    var controlType2: ControlType? = null

    var hasApplied = false

    var darkFrames: ArrayList<Future<*>>? = null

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

    var frameIndex = 0

    var lastCaptureCount = 0

    var lastStackCount = 0

    var lastFailCount = 0

    var lastTotalCount = 0

    val boolFlagLive : MutableLiveData<Boolean>
        get() = boolFlagLiveData

    val motionWideResultLive: MutableLiveData<Any>
        get() = motionWideResult

    val captureProgressLive: MediatorLiveData<Any>
        get() = captureProgress

    val aiEnhanceProgressLive: MutableLiveData<NotifyProto.ProgressAiEnhance>
        get() = aiEnhanceProgressData

    val focusAreaLiveData: MutableLiveData<Int>
        get() = focusAreaLive

    val captureStateFlowSource: MutableStateFlow<Int>
        get() = captureStateFlow

    val aeLockStateLive: MutableLiveData<List<ShutterGainBean>>
        get() = aeLockState

    val frameCountLive: MutableLiveData<Any>
        get() = frameCount

    val focusLiveLive: MutableLiveData<Boolean>
        get() = focusLiveData

    val accelStateLive: MutableLiveData<Int>
        get() = accelState

    val bulbDurationLive: MediatorLiveData<Any>
        get() = bulbDuration

    val bufferStatusLive: MediatorLiveData<Any>
        get() = bufferStatus

    var requiredFrames = 0

    private val tag: String = PhotographyViewModel::class.java.simpleName

    val TAG: String = PhotographyViewModel::class.java.simpleName

    var stateFlag: Boolean = false

    var statusFlag: Boolean = false

    var modeFlag: Boolean = false

    var flagEnabled = false

    private var disposable: Disposable? = null

    var bitmap: Bitmap? = null

    var firstCount = 0

    var secondCount = 0

    var thirdCount = 0

    var photoTriggered = false

    var trackingStoppedByUser = false

    private var streamType: Int = 0

    private var instantFps: Int = 0

    private var teleBitmapJob: Job? = null

    private var wideBitmapJob: Job? = null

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
        // When there is no MyWsManager instance, the request is silently not sent.
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    enum class PhotographyStatus {
        None,
        CalibrationProcessingFailed,      // 标定计算失败
        CalibrationSuccess,               // 自动校准成功
        GOTOSuccess,                      // 对准成功
        AIEnhanceSuccess,                 // AI增强成功
        DownloadingCurvedImage,           // 正在下载大图
        DownloadCurvedImageSuccess,       // 下载大图成功
        DownloadCurvedImageFailed,        // 下载大图失败
        SentryIdle,                       // 哨兵模式空闲
        UFOSentryIdle,                     // 飞碟哨兵模式空闲
        NoSDCard,                         // SD卡未存在
        OpenCameraFailed,                         // 打开镜头失败
        NotEnoughStorage,                 // 存储空间不足
        DayUFOAutoUnavailable,            // 白天飞碟哨兵模式不可用
        OverExposure,                     // 过爆提示
        ExpTooLong,                       // 曝光过长
        MosaicNeedGoToDSO,                // 需要先对准天体
        MosaicNeedEQ,                     // 马赛克模式需要EQ模式
        StarTooFew,                       // 星点太少
        DarkFieldSuccess,                 // 暗场拍摄成功
        SwitchFailed                 // 切换失败
    }

    //*********************************发送 Websocket请求**********************************//

    /**
     * 发送获取暗场列表请求
     */
    private fun requestDarkFrameLists() {
        // The default and wide lists are requested separately, so two packets go out. Neither
        // waits for the other's reply.
        requestDefaultDarkFrameList()
        requestWideDarkFrameList()
    }

    /**
     * 发送获取默认暗场列表
     */
    private fun requestDefaultDarkFrameList() {
        val req = WsGetDarkFrameListReq()
        // If no client exists, the safe call skips the send without error, and nothing reports
        // that the request was dropped.
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    /**
     * 发送获取广角暗场列表
     */
    private fun requestWideDarkFrameList() {
        val req = WsGetDarkFrameListReq(CameraType.Wide)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    /**
     * 发送停止哨兵模式
     */
    private fun sendStopSentryMode() {
        // Only the two UFO capture states send the UFO variant. Any other state, including no
        // value, sends the normal stop.
        val isUFOMode = when(CameraStateManager.instance.captureState().value) {
            CaptureState.UFOSentryTaking,
            CaptureState.UFOCompositeTaking -> true
            else -> false
        }
        // logTag is lateinit, so it must be set before this runs or the access throws.
        AppLog.log(logTag, "发送停止哨兵模式请求,isUFOMode:$isUFOMode")
        val req = WsStopSentryModeReq(isUFOMode)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    /**
     * 发送停止连拍
     */
    private fun sendStopBurst() {
        AppLog.debug(logTag, "发送停止连拍请求")
        // cameraTypeLive must be initialized and hold a value, otherwise this throws before
        // anything is sent.
        val req = WsStopBurstReq(cameraTypeLive.value!!)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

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

    /**
     * Hide is the only non-loading state. The hide updater collapses the other three into it.
     */
    enum class LoadingState {
        Hide,
        Loading,
        SwitchLoading,
        CommonLoading
    }

    private fun loadDeviceConfig() {
        // Runs on the IO dispatcher. Every LiveData write reached from here must use postValue
        // rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ParamsRepository.getDefaultParamsConfig()
                // A non-zero code stops here, before any flag, config or parameter is touched.
                if (response.code != 0) {
                    AppLog.log(logTag, "getDeviceConfig error: $response")
                    return@launch
                }

                setTeleFlag(true)

                AppLog.log(logTag, "getDeviceConfig data: ${response.data}")
                // Config is stored and CameraParamCenter initialised before the feature callbacks
                // run, so those callbacks see the new data.
                App.getInstance().saveDeviceConfig(response.data)
                CameraParamCenter.getInstance().initDataWithDeviceConfig(response.data)
                // A null data throws here and lands in the catch below. The config has already
                // been saved and initialised by then, and the later steps are skipped.
                response.data!!.featureParams.forEach {
                    onFeatureParamChanged(FeatureParamType.getType(it.id))
                }

                applyDeviceParams()

                setStopRequested()

                notifyReady()

                requestAllTeleParams()

                syncCameraState()

                requestWideParams()
            } catch (e: Exception) {
                AppLog.log(logTag, "getDeviceConfig e: $e")
                e.printStackTrace()
            }
        }
    }

    private fun startPanorama() {
        if (cameraType.value == CameraType.Tele) {
            AppLog.log(logTag, "发送开始全景请求")
            val req = WsStartPanoramaGridReq()
            val client = MyWsManager.getInstance()
            // Without a client the request is dropped with no error, even though the start was
            // already logged.
            if (client != null) {
                // 开始拍摄
                client.sendBytes(req.wsPacketByteString)
            }
        } else {
            AppLog.log(logTag, "广角不支持全景拍摄")
            // Only Tele sends the panorama request. postValue is used because this may run off the
            // main thread.
            camModeEvent.postValue(Pair(CamModeType.Panorama, true))
        }
    }

    private fun startVideoRecording() {
        // A null camera type is treated as wide.
        if (cameraType.value == CameraType.Tele) { //长焦
            AppLog.log(logTag, "发送开始录像请求")
            val wsStartRecordReq = WsStartRecordReq()
            // If no socket client exists, nothing is sent and nothing is reported.
            MyWsManager.getInstance()?.sendBytes(wsStartRecordReq.wsPacketByteString)
        } else { //广角
            val sName = App.getInstance().getCameraMode().value as Int?
            if (sName != null && sName == 1) {
                AppLog.log(logTag, "广角不支持摄像拍摄")
                camModeEvent.postValue(pc4(CamModeType.Video, true))
                return
            }
            AppLog.log(logTag, "发送开始录像请求")
            val wsStartRecordReq = WsStartRecordReq(CameraType.Wide)
            MyWsManager.getInstance()?.sendBytes(wsStartRecordReq.wsPacketByteString)
        }
    }

    fun getTrackBoxData(): MediatorLiveData<Boolean> {
        return blinkEnabled
    }

    /**
     * 发送获取所有长焦相机参数请求
     */
    fun requestAllTeleParams() {
        // The request goes out only while loading and a start is pending; otherwise the call does
        // nothing.
        if (isLoading && hasPendingStart) {
            AppLog.log(logTag, "发送获取所有长焦相机参数请求")
            val request = WsGetAllParamsReq()
            MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
        }
    }

    /**
     * 天文叠图拍摄状态通知
     *
     * @param action { @link CaptureRawDarkState}
     */
    fun onSkyCaptureStateNotify(action: WsMessage.Action.CaptureRawDarkStateNotify) {
        val value = action.result
        AppLog.log(logTag, "收到天文叠图拍摄状态通知")
        when (value) {
            is ResultWrapper.Success<*> -> {
                val info = value.data as CaptureRawDarkState?
                AppLog.log(logTag, "天文叠图拍摄状态: $info")
                // Throws if the success payload is null. A null state maps to -1 and falls into
                // the empty branch.
                when (info!!.state?.ordinal ?: -1) {
                    // Resets control and the dark-field flag, and shows loading. When camera mode
                    // is 2 it also switches back to Tele first.
                    1 -> {
                        setControlType(ControlType.Normal)
                        darkFieldFlag.postValue(false)
                        val sName = App.getInstance().getCameraMode().value as Int?
                        if (sName != null && sName == 2) {
                            selectCamera(CameraType.Tele)
                            updateSwitchLoading(false)
                        }
                        showLoading()
                        cameraTypeLive.postValue(CameraType.Tele)
                    }

                    3 -> {
                        hideLoading()
                    }

                    // Same camera switch as state 1, but the loading is hidden instead of shown.
                    2, 4 -> {
                        val sName = App.getInstance().getCameraMode().value as Int?
                        if (sName != null && sName == 2) {
                            selectCamera(CameraType.Tele)
                            updateSwitchLoading(false)
                        }
                        hideLoading()
                        cameraTypeLive.postValue(CameraType.Tele)
                    }

                    else -> {

                    }
                }
            }

            is ResultWrapper.Error<*> -> {
                val errorValue = value.error as WsRespError
            }
        }
    }

    /**
     * 停止广角指定参数暗场接口返回
     *
     * @param action
     */
    fun onStopWideBurstResult(action: WsMessage.Action.StopWideDarkFieldResult) {
        AppLog.log(logTag, "收到停止广角拍摄指定参数暗场接口返回")
        hideLoading()
        val value = action.result
        when (value) {
            is ResultWrapper.Success<*> -> {
                val info = value.data as Boolean
                AppLog.log(logTag, "停止拍摄广角指定参数暗场成功 value: $info")
            }

            is ResultWrapper.Error<*> -> {
                val info = value.error as WsRespError
                AppLog.log(logTag, "停止拍摄广角指定参数暗场成功 失败 error: $info")
            }
        }
    }

    /**
     * 获取指定参数的暗场状态信息，当前选中的参数是否为暗场参数
     *
     * @param isTele 是否是长焦
     */
    fun getShutterGainState(
        isTele: Boolean,
        shutterIndex: Int,
        gainIndex: Int,
        binningIndex: Int
    ): pc4<Boolean, Boolean> {
        // Returns (matched, result). Matched means an entry with these indices exists; result is
        // true only when none of that entry's recorded temperatures lies within 8 of the current
        // one. Example: recorded [20, 35] at device temperature 30 gives false (35 is 5 away); at
        // 50 it gives true. An empty recorded list gives true. The first matching entry wins.
        if (isTele) {
            darkFrameInfoLiveData.value?.let {
                for (i in it.indices) {
                    val info = it[i]
                    if (info.expIndex == shutterIndex && info.gainIndex == gainIndex && info.binIndex == binningIndex) {
                        // When the device temperature is not known yet, this uses a value derived
                        // by tq0.l0 from the entry's own recorded temperatures.
                        val temp = DeviceWsResponseHandle.getDeviceTemperature().value as Int? ?: (tq0.l0(
                            info.temeratures
                        ) as Number).toInt()
                        val result = info.temeratures.none { abs(it - temp) < 8 }
                        return pc4(true, result)
                    }
                }
            }
            return pc4(false, false)
        } else {
            wideDarkFrameInfoLiveData.value?.let {
                for (i in it.indices) {
                    val info = it[i]
                    // Wide entries are matched on exposure and gain only; binningIndex is ignored
                    // here.
                    if (info.expIndex == shutterIndex && info.gainIndex == gainIndex) {
                        val temp = DeviceWsResponseHandle.getDeviceTemperature().value as Int? ?: (tq0.l0(
                            info.temeratures
                        ) as Number).toInt()
                        val result = info.temeratures.none { abs(it - temp) < 8 }
                        return pc4(true, result)
                    }
                }
            }
            return pc4(false, false)
        }
    }

    /**
     * 释放相机操控
     */
    fun releaseControllers() {
        // Both controllers are lateinit, so releasing one that was never assigned throws. Each is
        // released only under its own flag.
        if (hasWideCamera) {
            cameraController.release()
        }
        if (isBusy) {
            secondCameraController.release()
        }
    }

    /**
     * 目标跟踪
     *
     * @param cameraType
     */
    fun startTargetTrack(
        startX: Int,
        startY: Int,
        width: Int,
        height: Int,
        cameraType: CameraType
    ) {
        AppLog.log(logTag, "发送开始跟踪请求 x: $startX, y: $startY, width: $width, height: $height, cameraType: $cameraType")
        val request = WsStartTargetTrackReq(
            startX, startY, width, height, cameraType
        )
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    /**
     * 设置快门
     *
     * @param expIndex
     */
    fun setShutterIndex(expIndex: Int) {
        CameraParamCenter.getInstance().getISPParam(CameraType.Tele, CameraParamType.Shutter)
            ?.let {
                var index = 0
                // Finds the gear position whose index equals expIndex. The last match wins, and
                // position 0 is used when none matches.
                it.gearMode?.values?.forEachIndexed { i, indexValue ->
                    if (expIndex == indexValue.index) {
                        index = i
                    }
                }
                // The local gear state is updated before the parameter is sent to the camera.
                it.updateGearIndex(index, expIndex)
            }
        setCameraParam(CameraType.Tele, CameraParamType.Shutter, expIndex)
    }

    fun setBoolFlagTrue() {
        boolFlagLiveData.postValue(true)
    }

    fun getWideStateLiveData(): MutableLiveData<Any> {
        return heartbeatState
    }

    fun getRecordingLiveData(): MutableLiveData<Any> {
        return focusStep
    }

    /**
     * CommonProgress   通用进度通知
     *
     * @param action CommonProgress
     */
    fun onCommonProgress(action: WsMessage.Action.CommonProgressNotify) {
        val value = action.result
        AppLog.log(logTag, "收到通用进度通知")
        when (value) {
            is ResultWrapper.Success<*> -> {
                val p = value.data as CommonProgress?
                AppLog.log(logTag, "收到通用进度通知 进度: $p")
                p?.let {
                    // Integer percent, truncated. Example: current 3 of total 8 gives 37. With
                    // total 0 the double division gives NaN (0 of 0, so 0) or Infinity (so
                    // Int.MAX_VALUE), and the latter closes the dialog.
                    val progress = (it.current.toDouble() / it.total * 100).toInt()
                    captureCount = progress
                    // Throws if the notification carries no progress type.
                    progressType = it.progressType!!
                    // 取消定时器
                    captureSubscription?.dispose()
                    // 进度达到100%，关闭弹窗
                    if (progress >= 100) {
                        // The dialog is hidden as soon as progress reaches 100, with no countdown
                        // restarted.
                        dialogEvent.postValue(LoadingState.Hide)
                    } else {
                        dialogEvent.postValue(LoadingState.CommonLoading)
                        // 重新启动定时器
                        startCountdown()
                    }
                }
            }

            is ResultWrapper.Error<*> -> {
                val errorValue = value.error as WsRespError
            }
        }
    }

    /**
     * 停止GOTO接口返回
     *
     * @param action
     */
    fun onStopGotoResult(action: WsMessage.Action.StopGotoResult) {
        AppLog.log(logTag, "收到停止GOTO接口返回")
        hideLoading()
        val value = action.result
        when (value) {
            is ResultWrapper.Success<*> -> {
                val info = value.data as Boolean
                AppLog.log(logTag, "停止GOTO成功: $info")
            }

            is ResultWrapper.Error<*> -> {
                val info = value.error as WsRespError
                AppLog.log(logTag, "停止GOTO失败: $info")
            }
        }
    }

    fun getModeLiveData(): MutableLiveData<Any> {
        return guideState
    }

    fun resetStreamStates() {
        val product = App.getInstance().getCameraMode().value as Int?
        if (product != null && product == 1) {
            this@PhotographyViewModel.cameraController.reset()
            this@PhotographyViewModel.secondCameraController.reset()
        } else {
            if (cameraStateFlow.value == 1) {
                cameraStateFlow.value = 1
            }
            if (captureStateFlow.value == 1) {
                captureStateFlow.value = 1
            }
            if (cameraStateFlow.value == 2) {
                cameraStateFlow.value = 2
            }
            if (captureStateFlow.value == 2) {
                captureStateFlow.value = 2
            }
        }
    }

    /**
     * 目标跟踪
     *
     * @param cameraType
     */
    fun startTargetTrackClick(
        startX: Int,
        startY: Int,
        cameraType: CameraType
    ) {
        AppLog.log(logTag, "发送开始点击跟踪请求 x: $startX, y: $startY, cameraType: $cameraType")
        val request = WsStartTargetTrackClickReq(
            startX, startY, cameraType
        )
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    /**
     * 设置曝光和增益
     *
     * @param expIndex
     * @param gainIndex
     */
    fun setExposureAndGain(
        expIndex: Int,
        gainIndex: Int
    ) {
        setShutterIndex(expIndex)
        setGain(gainIndex)
    }

    fun getBirdResultLiveData(): MutableLiveData<Any> {
        return birdModeResult
    }

    fun getEnhanceLiveData(): MutableLiveData<Any> {
        return uploadingEnhance
    }

    /**
     * 收到长焦暗场拍摄状态通知
     */
    fun onLongExposureDarkState(action: CameraAction.Event.LongExposureDarkState) {
        AppLog.d(logTag, "收到长焦暗场拍摄状态通知")
        when (action.result) {
            is ResultWrapper.Error -> {}
            is ResultWrapper.Success -> {
                val data = action.result
                AppLog.d(logTag, "长焦暗场拍摄状态: ${data.data}")
                // 根据状态更新 UI
                when (data.data.state) {
                    // At start, the capture state is reset and the view switches to the Tele
                    // camera before the dark-frame run reports progress.
                    OperationState.OPERATION_STATE_RUNNING -> {
                        resetCaptureState()
                        setBottomPanelVisible(false)
                        switchCameraType(CameraType.Tele)
                        cameraTypeLive.postValue(CameraType.Tele)
                    }

                    // Failure and cancel both clear the progress to 0 of 0 and hide loading. They
                    // also send camera action 0.
                    OperationState.Failed, OperationState.Cancel -> {
                        resetDarkProgress()
                        astronomyDarkProgress.postValue(
                            AstronomyDarkProgress(0, 0)
                        )
                        hideLoading()
                        sendCameraAction(0)
                    }

                    // Unknown and Solving leave the UI unchanged, and Error results are ignored
                    // entirely.
                    OperationState.UNRECOGNIZED -> Unit
                    OperationState.OPERATION_STATE_STOPPED -> {
                        setBottomPanelVisible(false)
                        hideLoading()
                        switchCameraType(CameraType.Tele)
                        cameraTypeLive.postValue(CameraType.Tele)
                        setTimelineVisible(false)
                    }

                    OperationState.Solving -> {}
                }

            }
        }
    }

    /**
     * 收到长焦停止全景接口返回
     */
    fun onStopPanoramaResult(action: CameraAction.Event.StopPanoramaResult) {
        AppLog.d(logTag, "收到长焦停止全景接口返回")
        // Loading is hidden before the result is checked, so it clears on both success and
        // failure.
        hideLoading()
        when (action.result) {
            is ResultWrapper.Error -> {
                val error = action.result.error
                AppLog.d(logTag, "长焦停止全景失败：${error}")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            // Only the tele-closed code shows a message. Other known codes fail
                            // silently apart from the log.
                            WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                                // 长焦相机已关闭
                                showMessage(ErrorCodes.errorcode_8)
                            }

                            else -> {}
                        }
                    }

                    is WsRespError.FailedWithUnknownCode -> {
                        // 未知错误
                        showMessage(ErrorCodes.action_19)

                    }
                }
            }

            is ResultWrapper.Success -> {
                val isSuccess = action.result.data
                AppLog.d(logTag, "长焦停止全景成功：$isSuccess")
            }
        }

    }

    fun getStateLive(): MediatorLiveData<Boolean> = qualityOptions

    fun stopCameras() {
        AppLog.d(logTag, "onStop: ")
        // Both controllers are stopped. secondCameraController is public lateinit and must be
        // assigned before this runs.
        cameraController.stop()
        secondCameraController.stop()
    }

    /**
     * 发送开始长焦马赛克请求
     */
    fun sendStartMosaicRequest(fovHScale: Int, fovVScale: Int) {
        AppLog.d(logTag, "发送开始长焦马赛克请求 fovHScale: $fovHScale, fovVScale: $fovVScale, expIndex:$currentIndex, gainIndex: $defaultWideGainIndex, filterIndex: $dualCameraMode, capSize: $captureSize")
        val req = WsStartMosaicReq(
            fovHScale,
            fovVScale, -1,
            currentIndex,
            defaultWideGainIndex,
            dualCameraMode,
            captureSize
        )
        val client = MyWsManager.getInstance()
        client?.sendBytes(req.wsPacketByteString)
    }

    fun showMessage(resId: Int?) {
        // postValue lets this be called from any thread. Null is posted as is.
        errorState.postValue(resId)
    }

    fun getTiltLive(): MutableLiveData<Int> = bottomState

    fun getIsoLive(): MutableLiveData<Int> = exposureStep

    /**
     * 收到EQ校验状态通知
     */
    fun onEqSolvingState(action: CameraAction.Event.EqSolvingState) {
        AppLog.d(logTag, "收到EQ校验状态通知")
        when (action.result) {
            is ResultWrapper.Success -> {
                val data = action.result
                AppLog.d(logTag, "EQ校验状态: ${data.data}")
                // 根据状态更新 UI
                when (data.data.state) {
                    OperationState.OPERATION_STATE_RUNNING -> {}
                    // Only Success changes the UI. It hides the bottom panel, returns to normal
                    // control and marks EQ status 3 and done.
                    OperationState.OPERATION_STATE_STOPPED -> {
                        setBottomPanelVisible(false)
                        applyControlType(ControlType.Normal)
                        eqStatusLive.postValue(3)
                        eqDoneLive.postValue(true)
                    }
                    OperationState.Failed -> {}
                    OperationState.UNRECOGNIZED -> Unit
                    OperationState.Cancel -> {
                    }
                    OperationState.Solving -> {}
                }
            }
            is ResultWrapper.Error -> {
                val error = action.result.error
                AppLog.d(logTag, "EQ校验状态失败：${error}")
            }
        }
    }

    /**
     * 收到停止观鸟哨兵模式接口返回
     */
    fun onStopDaytimeSentryResult(action: CameraAction.Event.StopDaytimeSentryResult) {
        AppLog.d(logTag, "收到停止观鸟哨兵模式接口返回")
        // Loading is cleared whatever the outcome. Failure is only logged, with no message to the
        // user.
        hideLoading()
        val result = action.result
        when (result) {
            is ResultWrapper.Success -> {
                val value = result.data
                AppLog.d(logTag, "停止观鸟哨兵模式成功 value: $value")
            }

            is ResultWrapper.Error -> {
                val error = result.error
                AppLog.d(logTag, "停止观鸟哨兵模式失败 error: $error")
            }
        }

    }

    /**
     * 打开长焦镜头
     */
    fun openTeleCamera() {
        val req = WsOpenCameraReq(CameraType.Tele)
        val client = MyWsManager.getInstance()
        // The open request is sent only when a WebSocket client instance exists. Otherwise it is
        // dropped silently.
        client?.sendBytes(req.wsPacketByteString)
    }

    fun releaseTeleCamera() {
        cameraController.release()
    }

    /**
     * 切换 UFO 自动/手动模式，仅主控端发送
     */
    public fun sendAutoManualMode() {
        val hostSlave = ConnectionWsRespHandle.hostSlaveLive().value
        // Only the host side sends the mode switch. If host/slave state is unknown (null) or this
        // side is not host, nothing is shown or sent.
        hostSlave?.let { hs ->
            if (hs.isHostMode) {
                val currentMode = DeviceWsResponseHandle.ufoAutoManualModeLive().value
                // This toggles the mode. A current mode of 0 sends 1, and any other value, or none
                // yet, sends 0. The message is posted before sending, so it appears even when no
                // client exists.
                val mode = if (currentMode == null || currentMode != 0) {
                    showMessage(ErrorCodes.template_38)
                    0
                } else {
                    showMessage(ErrorCodes.template_37)
                    1
                }
                val req = WsUFOAutoManualModeReq(mode)
                val client = MyWsManager.getInstance()
                client?.sendBytes(req.wsPacketByteString)
            }
        }
    }

    /**
     * Matches the current shutter/gain (and, for Tele, binning) gear indices against the preset
     * list. The matching index goes to the focus or accel LiveData, with -1 meaning custom.
     */
    fun syncPresetIndex(isTele: Boolean) {
        when (isTele) {
            true -> {
                var index = -1
                var subText = ""
                var cus = true
                val shutter = CameraParamCenter.instance.getISPParam(
                    CameraType.Tele,
                    CameraParamType.Shutter
                )
                val gain = CameraParamCenter.instance.getISPParam(
                    CameraType.Tele,
                    CameraParamType.Gain
                )
                val layer = CameraParamCenter.instance.getAstroBinningParam()
                // A missing parameter or current info counts as gear index 0. That can still match
                // a preset whose indices are 0.
                defaultTeleExpIndex = shutter?.currentInfo?.gearIndex ?: 0
                defaultTeleGainIndex = gain?.currentInfo?.gearIndex ?: 0
                darkFrameCount = layer?.currentInfo?.gearIndex ?: 0
                // Auto shutter never matches a preset, so the result stays custom with index -1.
                if (shutter?.currentInfo?.isAuto != true) {
                    // If the preset list has no value yet, nothing matches and the state stays
                    // custom. The loop does not stop early, so the last matching preset wins.
                    darkFrameInfoLiveData.value?.forEachIndexed { idx, valueInfo ->
                        if (defaultTeleExpIndex == valueInfo.expIndex && defaultTeleGainIndex == valueInfo.gainIndex && darkFrameCount == valueInfo.binIndex) {
                            cus = false
                            index = idx
                            subText = valueInfo.title
                        }
                    }
                }
                focusAreaLive.postValue(index)
                CameraParamCenter.instance.presetParam.custom = cus
                CameraParamCenter.instance.presetParam.subName = subText
            }

            false -> {
                var index = -1
                var subText = ""
                var cus = true
                val shutter = CameraParamCenter.instance.getISPParam(
                    CameraType.Wide,
                    CameraParamType.Shutter
                )
                val gain = CameraParamCenter.instance.getISPParam(
                    CameraType.Wide,
                    CameraParamType.Gain
                )
                // The Wide branch also writes its gear indices into these shared fields, so their
                // last value reflects whichever branch ran last.
                defaultTeleExpIndex = shutter?.currentInfo?.gearIndex ?: 0
                defaultTeleGainIndex = gain?.currentInfo?.gearIndex ?: 0
                if (shutter?.currentInfo?.isAuto != true) {
                    aeLockState.value?.forEachIndexed { idx, valueInfo ->
                        if (defaultTeleExpIndex == valueInfo.expIndex && defaultTeleGainIndex == valueInfo.gainIndex) {
                            cus = false
                            index = idx
                            subText = valueInfo.title
                        }
                    }
                }
                accelState.postValue(index)
                CameraParamCenter.instance.widePresetParam.custom = cus
                CameraParamCenter.instance.widePresetParam.subName = subText
            }
        }

    }

    public fun getBinLive(): MutableLiveData<Int> = binLive

    public fun getGainLive(): MutableLiveData<Int> = controlType3

    /**
     * 收到feature参数回显通知
     */
    fun onFeatureParamsNotify(action: CameraAction.Event.FeatureParamsNotify) {
        AppLog.d(logTag, "收到Feature参数回显通知")
        when (action.result) {
            is ResultWrapper.Error -> {
                val error = action.result.error
            }

            is ResultWrapper.Success -> {
                val data = action.result
                AppLog.d(logTag, "收到Feature参数回显通知: ${data.data}")
                // The shared param center is updated before presets and params are refreshed, so
                // those refreshes read the new values.
                CameraParamCenter.instance.updateFeatureParams(data.data)
                val curSel = selectedPresetLive.value
                // All presets are refreshed only while one is selected.
                curSel?.let { cur ->
                    refreshAllPresets()
                }
                // Each id in the notification raises its own change callback. refreshParams then
                // runs once after the loop.
                data.data.forEach {
                    onFeatureParamChanged(FeatureParamType.getType(it.id))
                }
                refreshParams()
            }
        }
    }

    /**
     * 收到停止日月跟踪接口返回
     */
    fun onStopDayNightTrackingResult(action: CameraAction.Event.StopDayNightTrackingResult) {
        AppLog.d(logTag, "收到停止日月跟踪接口返回")
        // Loading is cleared without looking at the result, so success and failure are handled the
        // same.
        hideLoading()
    }

    fun getTrackLive(): MediatorLiveData<Int> = angleMediator

    /**
     * 打开广角镜头
     */
    fun openWideCamera() {
        val req = WsOpenCameraReq(CameraType.Wide)
        val client = MyWsManager.getInstance()
        client?.sendBytes(req.wsPacketByteString)
    }

    fun notifyReady() {
        biasEnabled.postValue(true)
    }

    public fun getPlanLive(): MediatorLiveData<CalibrationPlan?> = planLive

    fun getShutterLive(): MutableLiveData<NotifyProto.PictureMatching> = matchingLive

    fun onMultiTargetTrackingResult(action: CameraAction.Event.MultiTargetTrackingResult) {
        AppLog.d(logTag, "收到多目标跟踪结果通知")
        when (action.result) {
            is ResultWrapper.Error -> {
                val error = action.result.error
            }

            is ResultWrapper.Success -> {
                val data = action.result
                AppLog.d(logTag, "多目标跟踪结果: ${data.data}")
                // A successful result with null data throws here.
                hintLive.postValue(data.data!!)
            }
        }
    }

    /**
     * 收到停止跟踪接口返回
     */
    fun onStopTrackingResult(action: CameraAction.Event.StopTrackingResult) {
        AppLog.d(logTag, "收到停止跟踪接口返回")
        // Loading is hidden first. Both outcomes are only logged.
        hideLoading()
        val result = action.result
        when (result) {
            is ResultWrapper.Success -> {
                val value = result.data
                AppLog.d(logTag, "停止拍摄暗场成功 value: $value")
            }

            is ResultWrapper.Error -> {
                val error = result.error
                AppLog.d(logTag, "停止拍摄暗场成功 失败 error: $error")
            }
        }
    }

    fun getFilterLive(): MediatorLiveData<Int> = filterLive

    // Selects the preset whose dark frame matches the current one (last match wins); without a match the preset is marked custom.
    fun applyDarkFramePreset(isTele: Boolean, darkFrameList: List<AstroProto.ResGetDarkFrameInfo>?) {
        if(isTele){
            // This reads the current value, so a postValue that is still pending is not seen and
            // the old index is compared.
            val presetBean = burstProgressState.value
            if(presetBean == null){
                return
            }
            var index = -1
            darkFrameList?.forEachIndexed { position, it ->
                if (presetBean.darkFrame.expIndex == it.expIndex && presetBean.darkFrame.gainIndex == it.gainIndex && presetBean.darkFrame.binIndex == it.binIndex) {
                    index = position
                }
            }
            // The branches differ on no match: tele calls setStopRequested() while wide calls
            // notifyReady().
            if(index == -1){
                CameraParamCenter.instance.presetParam.custom = true
                focusAreaLive.postValue(-1)
                setStopRequested()
            }else if(index != presetBean.index){
                // The new bean keeps the same dark frame and only replaces the index, e.g. a match
                // at position 3 yields ShutterGainPresetBean(darkFrame, 3).
                burstProgressState.postValue(ShutterGainPresetBean(presetBean.darkFrame, index))
                focusAreaLive.postValue(index)
            }
        }else{
            val presetBean = aiEnhanceState2.value
            if(presetBean == null){
                return
            }
            var index = -1
            darkFrameList?.forEachIndexed { position, it ->
                if (presetBean.darkFrame.expIndex == it.expIndex && presetBean.darkFrame.gainIndex == it.gainIndex && presetBean.darkFrame.binIndex == it.binIndex) {
                    index = position
                }
            }
            // This mirrors the tele branch with the checks reversed: a differing match updates
            // aiEnhanceState2 and accelState, and no match marks widePresetParam custom.
            if(index != -1){
                if(index != presetBean.index){
                    aiEnhanceState2.postValue(ShutterGainPresetBean(presetBean.darkFrame, index))
                    accelState.postValue(index)
                }
            }else{
                CameraParamCenter.instance.widePresetParam.custom = true
                accelState.postValue(-1)
                notifyReady()
            }
        }
    }

    fun stopSecondCamera() {
        secondCameraController.stop()
    }

    fun requestCheckDarkFrame() {
        val request = WsCheckDarkFrameReq()
        // When getInstance() returns null the request is dropped without any error or callback.
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    /**
     * 收到日月Tracking状态通知
     */
    fun onAstroTrackingStatus(action: CameraAction.Response.SunMoonTrackingNotify) {
        val result = action.result
        AppLog.log(logTag, "收到日月跟踪状态通知")
        // Only a successful FINISHED state has an effect here; other states and failures are
        // logged or ignored.
        when (result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "日月跟踪状态: ${result.data}")
                val trackingState = result.data
                AppLog.log(logTag, "天文Tracking状态: ${result.data}")
                when (trackingState.state) {
                    NotifyProto.OperationState.OPERATION_STATE_STOPPED -> {
                        onCaptureFinished()
                        return
                    }
                    else -> {
                    }
                }
            }
            
            is ResultWrapper.Failure -> {
            
            }
        }
    }

    fun onStopUfoSentryResult(action: CameraAction.Response.StopUfoSentryResult) {
        AppLog.log(logTag, "收到停止UFO哨兵模式接口返回")
        // Loading is hidden before the result is checked, so it clears on success and on failure.
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "停止UFO哨兵模式成功 value: ${result.data}")
            }
            
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "停止UFO哨兵模式成功 失败 error: ${result.error}")
            }
        }
    }

    fun registerWifiListener() {
        WifiEventRegistry.register(this)
    }

    /**
     * 发送停止AIEnhance请求
     */
    fun requestStopAiEnhance() {
        AppLog.log(logTag, "发送停止AIEnhance请求")
        val request = WsStopAIEnhanceReq()
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    fun onAstroTrackingStateChanged(action: CameraAction.Response.AstroTrackingNotify) {
        val result = action.result
        AppLog.log(logTag, "收到天文Tracking状态通知,result:$result")
        when (result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "天文Tracking状态: ${result.data}")
                // Only some states are handled here; no branch hides loading for CALIRUNNING, so
                // the indicator stays up during calibration.
                when (result.data.state) {
                    NotifyProto.OperationState.OPERATION_STATE_STOPPED -> {
                        onCaptureFinished()
                        return
                    }
                    NotifyProto.OperationState.OPERATION_STATE_RUNNING -> {
                        // The target name is posted before the GOTOSuccess event, so it is queued
                        // first and set by the time the event reaches observers.
                        captureIndexResult.postValue(result.data.targetName)
                        statusEvent.postValue(PhotographyStatus.GOTOSuccess)
                    }
                    // An error ends the GOTO the same way as returning to idle: only the loading
                    // indicator is cleared.
                    NotifyProto.OperationState.OPERATION_STATE_IDLE, NotifyProto.OperationState.TRACKING_OPERATE_STATE_GOTOERROR -> hideLoading()
                    NotifyProto.OperationState.TRACKING_OPERATE_STATE_CALIRUNNING -> Unit
                }
            }
            
            is ResultWrapper.Failure -> {
            
            }
        }
    }

    fun onStopWideStackResult(action: CameraAction.Response.StopWideStackResult) {
        AppLog.log(logTag, "收到停止广角叠图接口返回")
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "停止广角叠图成功：${result.data}")
            }
            
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "停止广角叠图失败：${result.error}")
            }
        }
    }

    fun resetPreviewState() {
        App.getInstance().resetState()
        onShootClick(false)
    }

    // Stops whichever motor operation is currently running.
    fun dispatchMotionStop() {
        // Only the first set flag in this order is stopped; a null state stops nothing.
        val state = MotionMotorManager.getMotorStateLive().value
        if (state?.isNormalCalibrating == true) {
            requestStopCalibration()
        } else if (state?.isNormalAstroGoto == true) {
            requestStopGoTo()
        } else if (state?.isSunMoonTracking == true) {
            requestStopSunMoonTrack()
        } else if (state?.isOneKeyGoTo == true) {
            requestStopOneKeyGoTo()
        }
    }

    fun onSentryModeChanged(action: CameraAction.Response.SentryModeNotify) {
        val result = action.result
        AppLog.log(logTag, "收到哨兵模式状态通知")
        when (result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "哨兵模式状态: ${result.data}")
                // Every non-idle state forces the tele camera type before its own handling; idle
                // leaves the camera type unchanged.
                if (result.data.state != NotifyProto.SentryModeState.SENTRY_MODE_STATE_IDLE) {
                    cameraTypeLive.postValue(CameraType.Tele)
                }
                when (result.data.state) {
                    NotifyProto.SentryModeState.SENTRY_MODE_STATE_IDLE -> {
                        statusEvent.postValue(PhotographyStatus.SentryIdle)
                    }
                    NotifyProto.SentryModeState.SENTRY_MODE_STATE_WIDESTACK -> hideLoading()
                    NotifyProto.SentryModeState.SENTRY_MODE_STATE_CALIRUNNING -> Unit
                    // A preflight error shows a hint as well as clearing loading, unlike the other
                    // non-finished states.
                    NotifyProto.SentryModeState.SENTRY_MODE_STATE_PREFLIGHTERROR -> {
                        captureHintLive.postValue(R.string.camera_autocapture_8)
                        hideLoading()
                    }
                    NotifyProto.SentryModeState.SENTRY_MODE_STATE_TRACK_FINISH -> {
                        onCaptureFinished()
                        return
                    }
                    else -> hideLoading()
                }
            }
            
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "哨兵模式通知失败：${result.error}")
            }
        }
    }

    fun onSwitchTeleFrameRateResult(action: CameraAction.Response.SwitchFrameRateResult) {
        AppLog.log(logTag, "收到切换分辨率接口返回")
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "切换帧率成功： ${result.data}")
            }
            
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "切换帧率失败: ${result.error}")
                // Only coded failures reach the UI; every other error is only logged.
                if (result.error is WsRespError.FailedWithCode) {
                    when ((result.error as WsRespError.FailedWithCode).code) {
                        WsRespCode.CODE_CAMERA_TELE_SWITCH_WORK_MODE_FAILED -> {
                            statusEvent.postValue(PhotographyStatus.SwitchFailed)
                        }
                        WsRespCode.CODE_CAMERA_TELE_RUNNING_TRACK -> {
                            errorState.postValue(R.string.camera_video_7)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    fun resetCalibrationFlags() {
        // postValue lets this run off the main thread; the flags change when the main thread
        // handles the posts.
        calibrationRunningLive.postValue(false)
        ditherMediator.postValue(false)
    }

    fun requestStopCalibration() {
        AppLog.log(logTag, "发送停止天文校正请求")
        val request = WsStopCalibrationReq()
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    fun isMosaicFovScaled(cameraType: CamModeType, mainPreviewType: CameraType, captureState: CaptureState, mosaicFovInfo: MosaicFovInfo, mosaicDeviceFovInfo: MosaicFovInfo): Boolean {
        // Scaling applies only to astro mode with the tele preview; every other combination
        // returns false.
        return if (cameraType == CamModeType.Astro && mainPreviewType == CameraType.Tele) {
            // During a RAW capture the device's FOV info decides; otherwise the local info does.
            if (captureState == CaptureState.RawTaking) {
                mosaicDeviceFovInfo.isScaled
            } else {
                mosaicFovInfo.isScaled
            }
        } else false
    }

    fun onPictureMatchingResult(action: CameraAction.Response.PictureMatchingNotify) {
        AppLog.log(logTag, "收到长焦广角画面匹配通知")
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "长焦广角画面匹配成功: ${result.data}")
                matchingLive.postValue(result.data)
            }
            
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "长焦广角画面匹配失败")
            }
        }
    }

    /**
     * 切换分辨率
     */
    fun onSwitchResolutionResult(action: CameraAction.Response.SwitchResolutionResult) {
        AppLog.log(logTag, "收到切换分辨率接口返回")
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "切换分辨率成功： ${result.data}")
            }
            
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "切换分辨率失败: ${result.error}")
                // Same mapping as the frame-rate switch: a work-mode failure posts SwitchFailed,
                // and a running track shows an error string.
                if (result.error is WsRespError.FailedWithCode) {
                    when ((result.error as WsRespError.FailedWithCode).code) {
                        WsRespCode.CODE_CAMERA_TELE_SWITCH_WORK_MODE_FAILED -> {
                            statusEvent.postValue(PhotographyStatus.SwitchFailed)
                        }
                        WsRespCode.CODE_CAMERA_TELE_RUNNING_TRACK -> {
                            errorState.postValue(R.string.camera_video_7)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    fun initDefaultParams() {
        currentIndex = 156
        defaultWideGainIndex = 18
        // Devices that support dual band get mode 2; all others get 1.
        dualCameraMode = if (isSupportDuoBand(mutableListOf(App.getInstance().getDeviceName()))) 2 else 1
        // Without FOV info the size stays 999, the same as an unscaled FOV; only a scaled FOV
        // gives 50.
        var size = 999
        MotionMotorManager.getMosaicFovInfoLive().value?.let { fovInfo ->
            size = if (fovInfo.isScaled) 50 else 999
        }
        captureSize = size
        // These are the same values given to currentIndex (156) and defaultWideGainIndex (18)
        // above.
        defaultTeleExpIndex = 156
        defaultTeleGainIndex = 18
    }

    fun requestStopGoTo() {
        AppLog.log(logTag, "发送停止GOTO请求")
        val request = WsStopGoToReq()
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    fun setCaptureBusy(busy: Boolean) {
        isCaptureBusy = busy
    }

    //获取暗场列表
    fun getDarkFrameInfos(): MutableLiveData<MotionControlType>? {
        // Null until the list LiveData has been assigned; callers must handle the null.
        return motionControlType
    }

    fun getAiEnhanceState(): MediatorLiveData<AiEnhanceStackingTargetState> {
        return aiEnhanceState
    }

    /**
     * Entries sharing the same exposure, gain and bin indices collapse into one bean, kept in the
     * order each key first appears; an empty list yields an empty result. For example, three
     * entries where two share the key (1, 2, 1) give two beans, one holding both temperatures.
     */
    fun buildShutterGainBeans(protoList: List<AstroProto.ResGetDarkFrameInfo>, isTele: Boolean): List<ShutterGainBean> {
        val grouped = protoList.groupBy {
            DarkFrameKey(it.expIndex, it.gainIndex, it.binIndex)
        }
        // Names are read from the last entry of each group, while temperatures keep every entry in
        // input order.
        return grouped.map { (key, list) ->
            val first = list.last()
            val temperatures = list.map { it.temperature }
            ShutterGainBean(
                expIndex = first.expIndex,
                gainIndex = first.gainIndex,
                binIndex = first.binIndex,
                expValue = first.expName,
                gainValue = first.gainName,
                binValue = first.binName,
                temperatures = temperatures,
                isTele = isTele,
                isChecked = false
            )
        }
    }

    //处理AI Enhance通知
    fun handleAiEnhanceNotify(resp: CameraAction.Result.AiEnhanceProgress) {
        val result = resp.result
        AppLog.debug(logTag, "收到天文叠图AI Enhance 进度通知")
        // Loading is cleared before the result is inspected, so both success and error end it.
        aiEnhanceLoading.postValue(false)
        when (result) {
            is ResultWrapper.Success<*> -> {
                AppLog.debug(logTag, "天文叠图AI Enhance 进度: ${result.data}")
                // The cast throws if the payload is not a ProgressAiEnhance.
                aiEnhanceProgressData.postValue(result.data as NotifyProto.ProgressAiEnhance)
                aiEnhanceDone.postValue(true)
            }
            is ResultWrapper.Error -> {
                val error = result.error as WsRespError
            }
        }
    }

    //处理关闭长焦相机响应
    fun handleCloseTeleCameraResponse(resp: CameraAction.Result.CloseTeleCamera) {
        val result = resp.result
        AppLog.debug(logTag, "收到关闭长焦相机接口的响应")
        when(result) {
            is ResultWrapper.Success<*> -> {
                result.data as Boolean
                AppLog.debug(logTag, "关闭长焦相机成功")
            }

            is ResultWrapper.Error -> {
                val error = result.error as WsRespError
                AppLog.debug(logTag, "关闭长焦相机失败：$error")
            }
        }
    }

    //处理TELE连拍进度
    fun handleTeleBurstProgress(resp: CameraAction.Result.TeleBurstProgress) {
        val result = resp.result
        AppLog.debug(logTag, "收到长焦连拍进度通知")
        when(result) {
            is ResultWrapper.Success<*> -> {
                AppLog.debug(logTag, "长焦连拍进度: ${result.data}")
                // Every successful progress notice marks burst as enabled again before the
                // progress itself is posted.
                burstEnabled.postValue(true)
                teleBurstProgress.postValue(result.data)
            }

            is ResultWrapper.Error -> {
                val error = result.error as WsRespError
                AppLog.debug(logTag, "长焦连拍进度失败: $error")
            }
        }
    }

    //打开长焦相机
    fun handleOpenTeleCameraResponse(resp: CameraAction.Result.OpenTeleCamera) {
        val result = resp.result
        AppLog.debug(logTag, "收到打开长焦相机接口返回")
        when (result) {
            is ResultWrapper.Success<*> -> {
                result.data as Boolean
                // Runs in viewModelScope, so the delayed target update and tele-main check are
                // dropped if the view model is cleared within the 1000 ms wait.
                viewModelScope.launch {
                    delay(1000)
                    getTargetLiveData().postValue(true)
                    updateTeleMain(getModeLive().value == CameraType.Tele)
                }
                // Set before the tele params request goes out, so the flag is already in place
                // when the response is handled.
                hasPendingStart = true
                requestAllTeleParams()

                // A null or missing state compares unequal to 2, so wide params are requested only
                // when the state holds exactly 2; a non-Int value makes the cast throw.
                val isWideRunning = App.getInstance().getWideCameraStateLive().value as Int? == 2
                if (isWideRunning) {
                    hasPendingStop = true
                    requestWideParams()
                }
            }
            is ResultWrapper.Error -> {
                val error = result.error as WsRespError
            }
        }
    }

    //处理天文马赛克拍摄进度通知
    fun handleMosaicCaptureProgress(resp: CameraAction.Result.MosaicCaptureProgress) {
        val result = resp.result
        AppLog.debug(logTag, "收到天文马赛克拍摄进度通知")
        when (result) {
            is ResultWrapper.Success<*> -> {
                AppLog.debug(logTag, "天文马赛克拍摄进度: ${result.data}")
                val data = result.data as NotifyProto.ProgressCaptureMosaic
                val cameraTypeValue = CameraType.Tele
                val expList = CameraParamCenter.instance.getGearName(
                    cameraTypeValue,CameraParamType.Shutter,data.getExpIndex()
                )
                val gainList = CameraParamCenter.instance.getGearName(
                    cameraTypeValue, CameraParamType.Gain, data.getGainIndex())
                // The object already held by disconnectEvent is reused and changed in place, so a
                // counter that this update type does not touch keeps its earlier value. A fresh
                // object starts with both counters at 0.
                val liveData = (disconnectEvent.value) ?: CaptureRawLiveStackingProgress(expList, gainList, data.getTargetName(), data.getTotalCount(), 0, 0)
                // Current updates only the current count, Stacked only the stacked count, All
                // both; any other type leaves both counters as they were.
                when(CaptureRawLiveProgressCountType.getType(data.getUpdateCountType())){
                    CaptureRawLiveProgressCountType.Current -> { liveData.current = data.currentCount }
                    CaptureRawLiveProgressCountType.Stacked -> { liveData.stacked = data.stackedCount }
                    CaptureRawLiveProgressCountType.All -> {
                        liveData.current = data.currentCount
                        liveData.stacked = data.stackedCount
                    }
                    else -> {}
                }
                // Exposure, gain, total and target name are overwritten on every notice, whatever
                // the count type.
                liveData.apply {
                    exp = expList
                    gain = gainList
                    total = data.totalCount
                    targetName = data.targetName
                }
                mosaicDone.postValue(true)
                // postValue hands the value over on the main thread later; if several are posted
                // before then, observers see only the last one.
                disconnectEvent.postValue(liveData)
                MotionMotorManager.getMosaicFovInfoLive().postValue(MosaicFovInfo(
                    data.horizontalScale,
                    data.verticalScale,
                    data.fovId,
                    data.fovTotal
                ))
            }

            is ResultWrapper.Error -> {
                val error = result.error as WsRespError
            }
        }
    }

    //处理TELE参数响应
    fun handleTeleParamsResponse(resp: CameraAction.Result.TeleCameraParams) {
        val result = resp.result
        AppLog.debug(logTag, "收到获取长焦相机参数接口返回")
        when (result) {
            is ResultWrapper.Success<*> -> {
                val responseTeleCameraParams = result.data as List<*>
                AppLog.debug(logTag, "获取长焦相机参数成功： $responseTeleCameraParams")
                // The param center is updated first so that refreshAllParams and applyCameraType
                // read the new tele values.
                CameraParamCenter.instance.updateTeleAllParams(responseTeleCameraParams)
               // A full refresh happens only once burstProgressState has been given a value.
               if(burstProgressState.value!=null){
                   refreshAllParams()
                }
                setStopRequested()
                applyCameraType(CameraType.Tele)
            }
            is ResultWrapper.Error -> {
                val error = result.error as WsRespError
                AppLog.debug(logTag, "获取长焦相机参数失败： $error")
            }
        }
    }

    //发送删除暗场请求
    fun sendDeleteDarkFrames(list: List<ShutterGainBean>) {
        // The state is reset to false before the request goes out; if no socket client exists,
        // nothing is sent and the state stays false.
        deleteState.postValue(false)
        AppLog.log(logTag, "发送删除指定参数暗场请求: $list")
        // Falls back to the tele camera when no camera type has been set.
        val camera = cameraType.value?:CameraType.Tele
        val ret = WsDelDarkFrameListReq(camera, list)
        MyWsManager.getInstance()?.sendBytes(ret.wsPacketByteString)
    }

    //发送设置Feature参数请求
    fun sendSetFeatureParam(featureParam: BaseProto.CommonParam) {
        AppLog.debug(logTag, "发送设置Feature参数请求：$featureParam")
        val ret = WsSetFeatureReq(featureParam)
        MyWsManager.getInstance()?.sendBytes(ret.wsPacketByteString)
    }

    //发送停止拍摄暗场请求
    fun sendStopDarkFrameCapture() {
        AppLog.debug(logTag, "发送停止拍摄暗场请求")
        // The control type returns to Normal even when no socket client exists and the stop
        // request is not sent.
        applyControlType(ControlType.Normal)
        val ret = WsStopCaptureDarkFrameReq()
        MyWsManager.getInstance()?.sendBytes(ret.wsPacketByteString)
    }

    //获取长焦相机打开状态
    fun getTeleCameraOpenState(): MutableLiveData<Int?> {
        return errorState
    }

    //获取暗场状态
    fun getDarkFieldStatus(): MediatorLiveData<Int> {
        return bulbState
    }

    //获取马赛克视场
    fun getMosaicFovLive(): MutableLiveData<Int> {
        return captureHintLive
    }

    //*获取拍摄进度
    fun getCaptureProgress(): NonStickyLiveData<CaptureRawLiveStackingProgress>? {
        return captureProgress2
    }

    fun getSwitchStatus(): MediatorLiveData<PhotographyStatus> {
        return switchStatus
    }

    fun setTeleFlag(isOpen: Boolean) {
        isLoading = isOpen
    }

    fun isTeleOpened(): Boolean {
        return teleOpened
    }

    /**
     * At most one outcome is signalled per call, because each check posts one LiveData flag and
     * returns. Nothing happens when the protocol reports no dark-frame capture support.
     */
    fun checkDarkFrameCapture() {
        val protocolVersion = App.getInstance().getProtocolVersionLive().value

        val isSupportMoreDarkFrame =
            protocolVersion?.isD3SupportMoreDarkFrameCapture() ?: false

        // The limit is 20 when curvesVisible holds no value.
        val foucseList = curvesVisible.value ?: 20

        if (cameraType.value == CameraType.Wide) {
            if (App.getInstance().getProtocolVersionLive().value?.isD3SupportDarkFrameCapture() == true) {
                val shutterParam =
                    CameraParamCenter.getInstance().getISPParam(CameraType.Wide, CameraParamType.Shutter)
                val gainParam =
                    CameraParamCenter.getInstance().getISPParam(CameraType.Wide, CameraParamType.Gain)

                defaultTeleExpIndex = shutterParam?.currentInfo?.gearIndex ?: 0
                defaultTeleGainIndex = gainParam?.currentInfo?.gearIndex ?: 0
                // The frame count is 10 when the astro count parameter or its value is missing.
                darkCapSize = CameraParamCenter.getInstance().getAstroCountParam()?.currentInfo?.continueValue?.toInt() ?: 10

                val isAuto = shutterParam?.currentInfo?.isAuto ?: false
                val darkFrame = getShutterGainState(
                    false,
                    defaultTeleExpIndex,
                    defaultTeleGainIndex,
                    1
                )

                // Auto shutter, or a gear index below 141, falls through to dayFrameLive. Only
                // manual settings at 141 or above reach the dark-frame checks.
                if (!isAuto && defaultTeleExpIndex >= 141) {  // 手动参数才有效
                    // The stored-frame check runs before the list-size check. It is skipped on
                    // protocols that support more dark frames, so those devices can capture
                    // another frame.
                    if (darkFrame.first && !isSupportMoreDarkFrame) {
                        captureStateLiveData.postValue(true)
                        return
                    }

                    // The wide branch compares the size of afState against the limit. The tele
                    // branch below uses darkFrameListLiveData.
                    if ((afState.value?.size ?: 0) >= foucseList) {
                        isCalibrating.postValue(true)
                        return
                    }

                    startDarkFrameWithParams()
                    return
                }

                dayFrameLive.postValue(true)
            }
        } else {
            if (App.getInstance().getProtocolVersionLive().value?.isD3SupportDarkFrameCapture() == true) {
                val shutterParam =
                    CameraParamCenter.getInstance().getISPParam(CameraType.Tele, CameraParamType.Shutter)
                val gainParam =
                    CameraParamCenter.getInstance().getISPParam(CameraType.Tele, CameraParamType.Gain)
                val binningParam = CameraParamCenter.getInstance().getAstroBinningParam()

                defaultTeleExpIndex = shutterParam?.currentInfo?.gearIndex ?: 0
                defaultTeleGainIndex = gainParam?.currentInfo?.gearIndex ?: 0
                // Tele passes the binning gear index as the frame-count argument. Wide always
                // passes 1.
                darkFrameCount = binningParam?.currentInfo?.gearIndex ?: 0
                darkCapSize = CameraParamCenter.getInstance().getAstroCountParam()?.currentInfo?.continueValue?.toInt() ?: 10

                val darkFrame = getShutterGainState(
                    true,
                    defaultTeleExpIndex,
                    defaultTeleGainIndex,
                    darkFrameCount
                )
                // 日光
                val isDay = defaultTeleExpIndex < 120

                // This check comes before the daylight check, so a matching stored frame is
                // reported even for an index below 120.
                if (darkFrame.first && !isSupportMoreDarkFrame) {
                    captureStateLiveData.postValue(true)
                    return
                }

                if (isDay) {
                    dayFrameLive.postValue(true)
                    return
                }

                // Exactly index 120, gain 36 and binning index 0 posts frameCount instead of
                // starting a capture.
                if (defaultTeleExpIndex == 120 && defaultTeleGainIndex == 36 && darkFrameCount == 0) {
                    frameCount.postValue( true)
                    return
                }

                if ((darkFrameListLiveData.value?.size ?: 0) >= foucseList) {
                    isCalibrating.postValue(true)
                    return
                }

                startDarkFrameWithParams()
            }
        }
    }

    fun getBurstInProgressLive() = burstInProgressLive

    fun getHintLive() = hintLive

    /**
     * A success result updates areaFocusResult, darkProgressLive and astroDarkResult. A failure
     * result posts nothing.
     */
    fun onDarkProgress(dark: CameraAction.Event.DarkProgress) {
        val response = dark.result
        AppLog.d(logTag, "收到暗场拍摄进度通知")
        when (response) {
            is ResultWrapper.Success -> {
                AppLog.d(logTag, "暗场拍摄进度: ${response.data}")

                val wsResp = response.data

                areaFocusResult.postValue(wsResp.progress)

                darkProgressLive.postValue(
                    AstronomyDarkProgress(
                        wsResp.progress,
                        wsResp.remainingTime
                    )
                )

                astroDarkResult.postValue(
                    true
                )

                // Only a progress of exactly 10000 posts the one-shot DarkFieldSuccess event. It
                // is posted again each time that value arrives.
                if (wsResp.progress == 10000) {
                    statusEvent.postValue(PhotographyStatus.DarkFieldSuccess)
                }
            }

            is ResultWrapper.Failure -> {
                val err = response.error
            }
        }
    }

    fun onTakePhotoResult(takePhoto: CameraAction.Event.PhotoResult) {
        AppLog.d(logTag, "收到拍照接口返回")
        when (val result = takePhoto.result) {
            is ResultWrapper.Success -> {
                val isGif = result.data
                AppLog.d(logTag, "拍照成功：$isGif")
            }

            is ResultWrapper.Failure -> {
                val err = result.error
                AppLog.d(logTag, "拍照失败：$err")

                // Codes not listed below are ignored. Errors that are neither FailedWithCode nor
                // FailedWithUnknownCode show nothing.
                if (err is WsRespError.FailedWithCode) {
                    when (err.code) {
                        WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> {
                            // 相机打开失败
                            statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                        }

                        WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                            showMessage(ErrorCodes.errorcode_8)
                        }

                        WsRespCode.WS_SDCARD_NOT_EXIST -> {
                            statusEvent.postValue(PhotographyStatus.NoSDCard)
                        }
                        WsRespCode.WS_SDCARD_FULL_ERROR -> {
                            showMessage(ErrorCodes.errorcode_88)
                        }
                        WsRespCode.WS_SDCARD_WRITE_ERROR -> {
                            showMessage(ErrorCodes.errorcode_7)
                        }

                        else -> {}
                    }
                } else if (err is WsRespError.FailedWithUnknownCode) {
                    showMessage(ErrorCodes.action_19)
                }
            }
        }
    }

    fun setPreviewBitmap(bitmap: Bitmap?) {
        previewBitmap = bitmap
    }

    fun stopDarkFrameWithParams() {
        AppLog.d(logTag, "发送停止拍摄指定参数的暗场请求")
        // The control type returns to Normal even when no WebSocket instance exists and the stop
        // request is never sent.
        setControlType(ControlType.Normal)

        val camera = cameraTypeLive.value
        // cameraTypeLive must hold a value here. Otherwise !! throws NullPointerException after
        // the control type has already been reset.
        val request = WsStopCaptureDarkFrameWithParamReq(camera!!)
        val webSocket = MyWsManager.getInstance()
        // With no WebSocket instance the request is dropped without any error.
        webSocket?.let {
            it.sendBytes(request.wsPacketByteString)
        }
    }

    // 暗场统一入口
    fun checkDarkFrameEntry() {
        // Entry point for astro capture. It either posts functionEnabled or joyStickState with a
        // DarkFrameEntity, or starts stacking straight away.
        if (ConfigStore.getInt(BundleKeys.flagValueKey(), 0) == 1) {
            ToastUtils.show(46.4)
        }

        val app = App
        // The target name decides the Sun and Moon handling in the tele branch.
        val scheme = app.getInstance().getTargetName()
        val taleCameraType = CameraType.Wide

        if (cameraType.value == taleCameraType) {
            val protocolVersion = app.getInstance().getProtocolVersionLive().value

            if (protocolVersion?.isD3SupportDarkFrameCapture() == true) {
                val shutterParam = CameraParamCenter.getInstance().getISPParam(taleCameraType, CameraParamType.Shutter)
                val gainParam = CameraParamCenter.getInstance().getISPParam(taleCameraType, CameraParamType.Gain)

                val isAuto = shutterParam?.currentInfo?.isAuto ?: false
                defaultTeleExpIndex = shutterParam?.currentInfo?.gearIndex ?: 0
                defaultTeleGainIndex = gainParam?.currentInfo?.gearIndex ?: 0
                // Wide always uses a count of 1 and a fixed "2k" label, and passes a trailing
                // false that the tele entity leaves out.
                darkFrameCount = 1

                val exposure = shutterParam?.subTitle(app.getContext()) ?: ""
                val gain = gainParam?.subTitle(app.getContext()) ?: ""

                // 重置暗场参数
                resetDarkFrameParams()

                val darkFrameEntity = DarkFrameEntity(
                    defaultTeleExpIndex,
                    defaultTeleGainIndex,
                    darkFrameCount,
                    exposure,
                    gain,
                    "2k",
                    8,
                    false
                )

                val darkFrame = getShutterGainState(
                    false,
                    defaultTeleExpIndex,
                    defaultTeleGainIndex,
                    darkFrameCount
                )

                // With no stored frame, functionEnabled is posted. With a stored frame,
                // joyStickState is posted only when darkFrame.second is set. Auto shutter or an
                // index below 141 starts stacking directly.
                if ((!isAuto)) {  // 手动参数才有效
                    if (defaultTeleExpIndex >= 141) {
                        if (!darkFrame.first) {
                            functionEnabled.postValue(
                                DarkFrameResult(
                                    true,
                                    darkFrameEntity
                                )
                            )
                        } else {
                            if (darkFrame.second) {
                                joyStickState.postValue(
                                    DarkFrameResult(
                                        true,
                                        darkFrameEntity
                                    )
                                )
                            } else {
                                startAstroStacking()
                            }
                        }
                    } else {
                        startAstroStacking()  // 直接开始拍摄正常的天文拍摄
                    }
                } else {
                    startAstroStacking()  // 直接开始拍摄正常的天文拍摄
                }
            } else {
                resetDarkFrameParams()
                startAstroStacking()  // 直接开始拍摄正常的天文拍摄
            }
        } else {
            val protocolVersion = app.getInstance().getProtocolVersionLive().value

            if (protocolVersion?.isD3SupportDarkFrameCapture() == true) {
                val shutterParam =
                    CameraParamCenter.getInstance().getISPParam(CameraType.Tele, CameraParamType.Shutter)
                val gainParam =
                    CameraParamCenter.getInstance().getISPParam(CameraType.Tele, CameraParamType.Gain)
                val binningParam = CameraParamCenter.getInstance().getAstroBinningParam()

                val isAuto = shutterParam?.currentInfo?.isAuto ?: false
                defaultTeleExpIndex = shutterParam?.currentInfo?.gearIndex ?: 0
                defaultTeleGainIndex = gainParam?.currentInfo?.gearIndex ?: 0
                darkFrameCount = binningParam?.currentInfo?.gearIndex ?: 0

                // These are var because the smart-switch branch replaces them with the recommended
                // labels.
                var exposure = shutterParam?.subTitle(app.getContext()) ?: ""
                var gain = gainParam?.subTitle(app.getContext()) ?: ""
                val resolution = binningParam?.currentGearName ?: ""

                // 设置推荐参数时按手动参数处理
                var useAutoParam = false

                // 根据当前追踪情况 决定是否先将曝光、增益参数设置成推荐值 15s 60
                if (app.getInstance().getProtocolVersionLive().value?.isSupportAutoSetParam(false) == true) {
                    if (AstroSettings.isSmartSwitchTracking) {
                        if (MotionMotorManager.getMotorStateLive().value == MotionMotorState.SunTracking
                            || MotionMotorManager.getMotorStateLive().value == MotionMotorState.MoonTracking
                        ) {
                            resetDarkFrameParams()
                            captureSize = 20
                            // In the relabelled branch useAutoParam stays false, so the
                            // recommended values always take the manual path below.
                            useAutoParam = isAuto
                        } else if (MotionMotorManager.getMotorStateLive().value?.isAstroTracking == true
                            && (scheme == "Sun" || scheme == "Moon")
                        ) {
                            resetDarkFrameParams()
                            captureSize = 20
                            useAutoParam = isAuto
                        } else {
                            initDefaultParams()
                            exposure = "15"
                            gain = "60"
                        }
                    } else {
                        resetDarkFrameParams()
                        useAutoParam = isAuto
                    }
                } else {
                    resetDarkFrameParams()
                    useAutoParam = isAuto
                }

                val darkFrameEntity = DarkFrameEntity(
                    defaultTeleExpIndex,
                    defaultTeleGainIndex,
                    darkFrameCount,
                    exposure,
                    gain,
                    resolution,
                    8
                )

                val darkFrame = getShutterGainState(
                    true,
                    defaultTeleExpIndex,
                    defaultTeleGainIndex,
                    darkFrameCount
                )

                if (!useAutoParam) {
                    // Indexes below 120, apart from 111, skip dark frames and start stacking.
                    if (defaultTeleExpIndex >= 120 || defaultTeleExpIndex == 111) {
                        // Index 111 or 120 together with gain 36 and binning index 0 is the
                        // recommended-defaults case. Every other manual combination builds the
                        // dark frame from the current values.
                        if ((defaultTeleExpIndex != 120 && defaultTeleExpIndex != 111)
                            || defaultTeleGainIndex != 36 || darkFrameCount != 0
                        ) {
                            if (!darkFrame.first) {
                                functionEnabled.postValue(DarkFrameResult(true, darkFrameEntity))
                            } else if (darkFrame.second) {
                                joyStickState.postValue(DarkFrameResult(true, darkFrameEntity))
                            } else {
                                startAstroStacking()
                            }
                        } else if (MotionMotorManager.getMotorStateLive().value != MotionMotorState.SunTracking
                            && MotionMotorManager.getMotorStateLive().value != MotionMotorState.MoonTracking
                            && (MotionMotorManager.getMotorStateLive().value?.isAstroTracking != true
                                    || (scheme != "Sun" && scheme != "Moon"))
                            && MotionMotorManager.getMotorStateLive().value?.isAstroTracking != false
                        ) {
                            // 使用推荐参数（15s、60）拍摄暗场
                            val recommendFrame = getShutterGainState(true, 156, 18, darkFrameCount)
                            // The recommended entity pairs gear indexes 156 and 18 with the labels
                            // "15" and "60" and a fixed "4k", whatever the current binning label
                            // is.
                            val recommendEntity = DarkFrameEntity(156, 18, darkFrameCount, "15", "60", "4k", 8)
                            if (!recommendFrame.first) {
                                functionEnabled.postValue(DarkFrameResult(true, recommendEntity))
                            } else if (recommendFrame.second) {
                                joyStickState.postValue(DarkFrameResult(true, recommendEntity))
                            } else {
                                startAstroStacking()
                            }
                        } else {
                            startAstroStacking()
                        }
                    } else {
                        startAstroStacking()  // 直接开始拍摄正常的天文拍摄
                    }
                } else {
                    startAstroStacking()  // 直接开始拍摄正常的天文拍摄
                }
            } else {
                resetDarkFrameParams()
                startAstroStacking()  // 直接开始拍摄正常的天文拍摄
            }
        }
    }

    fun getIsoState() = isoState

    /**
     * Fire and forget. The reply is not handled here, and the request is dropped when no WebSocket
     * instance exists.
     */
    fun requestInfinityPosition() {
        AppLog.d(logTag, "发送获取用户无穷远焦面位置请求")
        val request = WsGetUserInfinityPosReq()
        val webSocket = MyWsManager.getInstance()
        webSocket?.let {
            it.sendBytes(request.wsPacketByteString)
        }
    }

    fun onAstroMosaicProgress(action: WsMessage.Action.AstroMosaicProgress) {
        val result = action.result
        AppLog.d(logTag, "\u6536\u5230\u5929\u6587\u9a6c\u8d5b\u514b\u62cd\u6444\u8fdb\u5ea6\u901a\u77e5")
        when (result) {
            is WsResult.Success -> {
                AppLog.d(logTag, "\u5929\u6587\u9a6c\u8d5b\u514b\u62cd\u6444\u8fdb\u5ea6: " + result.data)
                val stacking: NotifyProto.ProgressCaptureRawLiveStacking = result.data
                val type = CameraType.Tele
                // Gear names are always looked up in the Tele tables, whatever cameraTypeLive
                // holds.
                val expName = CameraParamCenter.instance.getGearName(type, CameraParamType.Shutter, stacking.expIndex)
                val gainName = CameraParamCenter.instance.getGearName(type, CameraParamType.Gain, stacking.gainIndex)
                // The first notification creates the progress object with current and stacked set
                // to 0. Later notifications overwrite only the counts named by updateCountType.
                // For example, a Current update with currentCount 5 leaves stacked at its previous
                // value.
                var progress = stackingProgress.value
                // 尚无进度数据时新建
                if (progress == null) {
                    progress = CaptureRawLiveStackingProgress(
                        expName, gainName, stacking.targetName, stacking.totalCount, 0, 0
                    )
                }
                // If the count type is not Current, Stacked or All, no count changes. Exposure,
                // gain, total and target name below are still refreshed on every notification.
                val countType = CaptureRawLiveProgressCountType.getType(stacking.updateCountType)
                if (countType == CaptureRawLiveProgressCountType.Current) {
                    progress.current = stacking.currentCount
                } else if (countType == CaptureRawLiveProgressCountType.Stacked) {
                    progress.stacked = stacking.stackedCount
                } else if (countType == CaptureRawLiveProgressCountType.All) {
                    progress.current = stacking.currentCount
                    progress.stacked = stacking.stackedCount
                }
                progress.exp = expName
                progress.gain = gainName
                progress.total = stacking.totalCount
                progress.targetName = stacking.targetName
                // The showing flag is posted before the progress value on every successful
                // notification.
                stackingProgressShowing.postValue(true)
                stackingProgress.postValue(progress)
                // A scaled mosaic field of view is replaced with a default MosaicFovInfo once
                // stacking progress arrives. A null or unscaled value is left as it is.
                val fovInfo: MosaicFovInfo? = MotionMotorManager.mosaicFovInfoLive().value
                if (fovInfo != null && fovInfo.isScaled) {
                    MotionMotorManager.mosaicFovInfoLive().postValue(MosaicFovInfo())
                }
            }

            is WsResult.Failure -> {
                // Failures are only unwrapped here. No UI state changes.
                val error: WsRespError = result.error
            }
        }
    }

    fun onTeleStartBurstResp(action: WsMessage.Action.TeleStartBurstResp) {
        AppLog.d(logTag, "\u6536\u5230\u957f\u7126\u5f00\u59cb\u8fde\u62cd\u63a5\u53e3\u8fd4\u56de")
        when (val result = action.result) {
            is WsResult.Success -> {
                val isSuccess: Boolean = result.data
                AppLog.d(logTag, "\u957f\u7126\u5f00\u59cb\u8fde\u62cd\u6210\u529f\uff1a" + isSuccess)
            }

            is WsResult.Failure -> {
                val error = result.error
                AppLog.d(logTag, "\u957f\u7126\u5f00\u59cb\u8fde\u62cd\u5931\u8d25\uff1a" + error)
                // Only coded and unknown-code failures give feedback. A missing SD card and a
                // failed camera open go through statusEvent. The other mapped codes show an error
                // message. Unmapped codes stay silent.
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.CODE_CAMERA_TELE_CLOSED -> showError(AppStrings.errorcode_8)
                        WsRespCode.WS_SDCARD_NOT_EXIST -> statusEvent.postValue(PhotographyStatus.NoSDCard)
                        WsRespCode.WS_SDCARD_FULL_ERROR -> showError(AppStrings.errorcode_88)
                        WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                        WsRespCode.WS_SDCARD_WRITE_ERROR -> showError(AppStrings.errorcode_7)
                        else -> {}
                    }
                } else if (error is WsRespError.FailedWithUnknownCode) {
                    showError(AppStrings.action_19)
                }
            }
        }
    }

    fun stopRawLiveStacking() {
        AppLog.log(logTag, "\u53d1\u9001\u505c\u6b62\u5929\u6587\u53e0\u56fe\u8bf7\u6c42")
        // This throws if cameraTypeLive has never been given a value.
        val type = cameraTypeLive.value!!
        val req = WsStopCaptureRawLiveStackingReq(type)
        // If there is no client instance, the request is dropped without any feedback.
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    fun stopRawDarkCapture() {
        val deviceType = App.getInstance().deviceTypeLive().value
        // Only device type 1 takes the separate stop path. A null or any other type uses the
        // default path.
        if (deviceType == null || deviceType != 1) {
            stopRawDarkCaptureDefault()
            return
        }
        stopRawDarkCaptureForTypeOne()
    }

    /**
     * 两个条件同时满足时才请求广角相机的全部参数
     */
    fun requestAllWideParams() {
        // Both flags must be true, or nothing is sent. The method has to be called again once the
        // missing condition holds.
        if (isWideCameraReady && isWideParamsRequired) {
            AppLog.log(logTag, "\u53d1\u9001\u83b7\u53d6\u6240\u6709\u5e7f\u89d2\u76f8\u673a\u53c2\u6570\u8bf7\u6c42")
            val req = WsGetAllParamsReq(CameraType.Wide)
            MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
        }
    }

    fun onTelePanoramaProgress(action: WsMessage.Action.TelePanoramaProgress) {
        val result = action.result
        AppLog.d(logTag, "\u6536\u5230\u957f\u7126\u5168\u666f\u8fdb\u5ea6\u901a\u77e5")
        when (result) {
            is WsResult.Success -> {
                AppLog.d(logTag, "\u957f\u7126\u5168\u666f\u8fdb\u5ea6: " + result.data)
                // Every successful panorama notification sets panoramaEnabled to true again.
                panoramaEnabled.postValue(true)
                telePanoramaProgress.postValue(result.data)
            }

            is WsResult.Failure -> {
                val error = result.error
                AppLog.d(logTag, "\u957f\u7126\u5168\u666f\u8fdb\u5ea6\u5931\u8d25: " + error)
            }
        }
    }

    fun onTeleStartRecordResp(action: WsMessage.Action.TeleStartRecordResp) {
        AppLog.d(logTag, "\u6536\u5230\u957f\u7126\u5f00\u59cb\u5f55\u50cf\u63a5\u53e3\u8fd4\u56de")
        when (val result = action.result) {
            is WsResult.Success -> {
                val isSuccess: Boolean = result.data
                AppLog.d(logTag, "\u957f\u7126\u5f00\u59cb\u5f55\u50cf\u6210\u529f\uff1a" + isSuccess)
            }

            is WsResult.Failure -> {
                val error = result.error
                AppLog.d(logTag, "\u957f\u7126\u5f00\u59cb\u5f55\u50cf\u5931\u8d25\uff1a" + error)
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.CODE_CAMERA_TELE_CLOSED -> showError(AppStrings.errorcode_8)
                        WsRespCode.WS_SDCARD_NOT_EXIST -> statusEvent.postValue(PhotographyStatus.NoSDCard)
                        WsRespCode.WS_SDCARD_FULL_ERROR -> showError(AppStrings.errorcode_88)
                        WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                        WsRespCode.WS_SDCARD_WRITE_ERROR -> showError(AppStrings.errorcode_7)
                        // Recording start also maps the exposure-too-long code, which the burst
                        // handlers do not.
                        WsRespCode.CODE_CAMERA_TELE_EXP_TOO_LONG -> showError(AppStrings.errorcode_91)
                        else -> {}
                    }
                } else if (error is WsRespError.FailedWithUnknownCode) {
                    showError(AppStrings.action_19)
                }
            }
        }
    }

    fun stopEqSolving() {
        // Sent only if a client instance exists. There is no reply handling here.
        AppLog.d(logTag, "\u53d1\u9001\u505c\u6b62EQ\u6821\u9a8c")
        val solving = WsStopEQSolving()
        MyWsManager.getInstance()?.sendBytes(solving.wsPacketByteString)
    }

    fun resetCaptureState() {
        // The panel is hidden, the camera is set to Tele and the control type to Normal before the
        // reset event is posted.
        setPanelVisible(false)
        switchCameraType(CameraType.Tele)
        updateControlType(ControlType.Normal)
        captureResetEvent.postValue(true)
    }

    fun onAstroCalibrationState(action: WsMessage.Action.AstroCalibrationNotify) {
        val result = action.result
        AppLog.d(logTag, "\u6536\u5230\u5929\u6587\u6821\u51c6\u72b6\u6001\u901a\u77e5")
        when (result) {
            is WsResult.Success -> {
                AppLog.d(logTag, "\u5929\u6587\u6821\u51c6\u72b6\u6001: " + result.data)
                val state: NotifyProto.AstroState? = result.data.state
                when (state) {
                    NotifyProto.AstroState.ASTRO_STATE_IDLE,
                    NotifyProto.AstroState.ASTRO_STATE_STOPPING -> dismissLoading()

                    // Only STOPPED clears the plate-solving count back to 0. IDLE and STOPPING
                    // just dismiss loading.
                    NotifyProto.AstroState.ASTRO_STATE_STOPPED -> {
                        dismissLoading()
                        updatePlateSolvingTimes(0)
                    }

                    // The count shown while solving is the one reported by the device.
                    NotifyProto.AstroState.ASTRO_STATE_PLATE_SOLVING -> updatePlateSolvingTimes(result.data.plateSolvingTimes)
                    NotifyProto.AstroState.ASTRO_STATE_RUNNING -> handleAstroRunning()
                    else -> {}
                }
            }

            is WsResult.Failure -> {}
        }
    }

    fun onTeleRecordStateResp(action: WsMessage.Action.TeleRecordStateResp) {
        AppLog.d(logTag, "\u6536\u5230\u957f\u7126\u5f00\u59cb\u5f55\u50cf\u63a5\u53e3\u8fd4\u56de")
        // Loading is dismissed before the result is inspected, so it closes on both success and
        // failure.
        dismissLoading()
        when (val result = action.result) {
            is WsResult.Success -> {
                val isSuccess: Boolean = result.data
                AppLog.d(logTag, "\u957f\u7126\u5f00\u59cb\u5f55\u50cf\u6210\u529f\uff1a" + isSuccess)
            }

            is WsResult.Failure -> {
                val error = result.error
                AppLog.d(logTag, "\u957f\u7126\u5f00\u59cb\u5f55\u50cf\u5931\u8d25\uff1a" + error)
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.CODE_CAMERA_TELE_CLOSED -> showError(AppStrings.errorcode_8)
                        WsRespCode.WS_SDCARD_NOT_EXIST -> statusEvent.postValue(PhotographyStatus.NoSDCard)
                        WsRespCode.WS_SDCARD_FULL_ERROR -> showError(AppStrings.errorcode_88)
                        WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                        WsRespCode.WS_SDCARD_WRITE_ERROR -> showError(AppStrings.errorcode_7)
                        else -> {}
                    }
                } else if (error is WsRespError.FailedWithUnknownCode) {
                    showError(AppStrings.action_19)
                }
            }
        }
    }

    fun stopController() {
        controller.stop()
    }

    fun reset() {
        val status: MotionMotorState? = MotionMotorManager.motionMotorStateLive().value
        // While astro tracking is active, the capture state is not reset, and dualCameraLink is
        // posted instead. A null motor state lets the reset go ahead.
        if (status != null && status.isAstroTracking) {
            dualCameraLink.postValue(true)
            return
        }
        resetCaptureState()
    }

    fun onAstroGotoState(action: WsMessage.Action.AstroGotoNotify) {
        val result = action.result
        AppLog.d(logTag, "\u6536\u5230\u5929\u6587GOTO\u72b6\u6001\u901a\u77e5")
        when (result) {
            is WsResult.Success -> {
                AppLog.d(logTag, "\u5929\u6587GOTO\u72b6\u6001: " + result.data)
                val state: NotifyProto.AstroState? = result.data.state
                when (state) {
                    // GOTO notifications react only to IDLE, STOPPING and RUNNING. Any other state
                    // is ignored.
                    NotifyProto.AstroState.ASTRO_STATE_IDLE -> dismissLoading()
                    NotifyProto.AstroState.ASTRO_STATE_STOPPING -> dismissLoading()
                    NotifyProto.AstroState.ASTRO_STATE_RUNNING -> handleAstroRunning()
                    else -> {}
                }
            }

            is WsResult.Failure -> {}
        }
    }

    fun onTeleStopBurstResp(action: WsMessage.Action.TeleStopBurstResp) {
        AppLog.d(logTag, "\u6536\u5230\u957f\u7126\u505c\u6b62\u8fde\u62cd\u63a5\u53e3\u8fd4\u56de")
        when (val result = action.result) {
            is WsResult.Success -> {
                val isSuccess: Boolean = result.data
                AppLog.d(logTag, "\u957f\u7126\u505c\u6b62\u8fde\u62cd\u6210\u529f\uff1a" + isSuccess)
            }

            is WsResult.Failure -> {
                val error = result.error
                AppLog.d(logTag, "\u957f\u7126\u505c\u6b62\u8fde\u62cd\u5931\u8d25\uff1a" + error)
                if (error is WsRespError.FailedWithCode) {
                    // Stopping a burst maps only the tele-closed code. Every other code is
                    // ignored.
                    when (error.code) {
                        WsRespCode.CODE_CAMERA_TELE_CLOSED -> showError(AppStrings.errorcode_8)
                        else -> {}
                    }
                } else if (error is WsRespError.FailedWithUnknownCode) {
                    showError(AppStrings.action_19)
                }
            }
        }
    }

    fun switchMainCamera(isTeleMain: Boolean) {
        // The main camera and the main stream are always switched together with the same flag.
        setTeleMainCamera(isTeleMain)
        setTeleMainStream(isTeleMain)
    }

    fun releaseSession() {
        controlListener?.release()
    }

    fun finishCapture() {
        // The capture action is cleared before the capture state is touched.
        updateCaptureAction(0)
        // During a dark-frame capture the dark capture is stopped instead of setting the state to
        // None here.
        if (CameraStateManager.captureStateLive().value == CaptureState.RawDarkTaking) {
            stopRawDarkCapture()
        } else {
            updateCaptureState(CaptureState.None)
        }
        val deviceType = App.getInstance().deviceTypeLive().value
        // 值不为1时，将天文拍摄张数参数恢复为999并下发
        if (deviceType == null || deviceType != 1) {
            // If the parameter or its current info is null, the 999 is not written. The common
            // parameter below is still sent if it exists.
            val astroCountParam: FeatureParam? = CameraParamCenter.instance.astroCountParam
            if (astroCountParam != null) {
                val currentInfo: ParamCurrentInfo? = astroCountParam.currentInfo
                if (currentInfo != null) {
                    currentInfo.continueValue = 999.0
                }
            }
            // The same astro count parameter is read again here. Only its common parameter is
            // passed to setFeatureParam.
            val countParam: FeatureParam? = CameraParamCenter.instance.astroCountParam
            if (countParam != null) {
                val commonParam: BaseProto.CommonParam? = countParam.commonParam
                if (commonParam != null) {
                    setFeatureParam(commonParam)
                }
            }
        }
    }

    fun onStreamTypeChanged(action: CameraAction.Ws.StreamType) {
        when (val ret = action.result) {
            is ResultWrapper.Success -> {
                val streamType = ret.value
                // Tele results update cameraStateFlow, and every other camId updates
                // captureStateFlow. MutableStateFlow already ignores equal values, so the
                // inequality check only skips a redundant assignment.
                if (streamType.camId == CameraType.Tele.camId) {
                    if (cameraStateFlow.value != streamType.streamType) {
                        cameraStateFlow.value = streamType.streamType
                    }
                } else if (captureStateFlow.value != streamType.streamType) {
                    captureStateFlow.value = streamType.streamType
                }
            }

            is ResultWrapper.Error -> {
                val error = ret.value
            }
        }
    }

    fun onStopTeleRecordResult(action: CameraAction.Ws.StopTeleRecord) {
        AppLog.log(logTag, "收到长焦停止录像接口返回")
        when (val ret = action.result) {
            is ResultWrapper.Success -> {
                val value = ret.value
                AppLog.log(logTag, "长焦停止录像成功：$value")
            }

            is ResultWrapper.Error -> {
                val error = ret.value
                AppLog.log(logTag, "长焦停止录像失败：$error")
                // Same error mapping as onStopTeleRecordFinished, but this handler leaves the
                // loading state alone.
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                            showMessage(ErrorCodes.errorcode_8)
                        }

                        else -> {

                        }
                    }
                } else if (error is WsRespError.FailedWithUnknownCode) {
                    showMessage(ErrorCodes.action_19)
                }
            }
        }

    }

    fun getAstroDarkProgressLive(): MediatorLiveData<Any> {
        return astroDarkProgress
    }

    fun setProgressValue(value: Int) {
        progressValue = value
    }

    fun sendStopOneClickGotoRequest() {
        AppLog.log(logTag, "发送停止星图一键GOTO请求")
        val req: WsStopOneClickGotoReq = WsStopOneClickGotoReq()
        // getInstance may return null. In that case the request is silently dropped.
        val ws: MyWsManager? = MyWsManager.getInstance()
        ws?.sendBytes(req.wsPacketByteString)
    }

    fun fastStopRawStack() {
        AppLog.log(logTag, "发送快速停止天文叠图请求")

        // Precondition: cameraTypeLive must hold a value before this is called. Otherwise the !!
        // throws before anything is sent.
        val req = WsFastStopCaptureRawLiveStackingReq(cameraTypeLive.value!!)
        val ws: MyWsManager? = MyWsManager.getInstance()
        ws?.sendBytes(req.wsPacketByteString)
    }

    fun getImageIndexLive(): MutableLiveData<Any> {
        return imageIndex
    }

    fun getBufferLive(): MediatorLiveData<Any> {
        return bufferStatus
    }

    fun onTeleExposureProgress(action: CameraAction.Ws.TeleExposureProgress) {
        val result = action.result
        AppLog.log(logTag, "收到长焦长曝光进度通知")
        when (result) {
            is ResultWrapper.Success -> {
                val value = result.value
                AppLog.log(logTag, "长焦长曝光进度: $value")
                // postValue lets this run off the main thread. If several progress values arrive
                // before the main thread runs, observers see only the last.
                captureReadyLive.postValue(value)
            }
            is ResultWrapper.Error -> {
                val error = result.value
                AppLog.log(logTag, "收到长焦长曝光进度通知失败：$error")
            }
        }
    }

    /**
     * Loading is hidden before the result is inspected, so it clears on both success and error.
     */
    fun onStopTeleRecordFinished(action: CameraAction.Ws.StopTeleRecordResult) {
        AppLog.log(logTag, "收到长焦停止录像接口返回")
        hideLoading()
        when (val ret = action.result) {
            is ResultWrapper.Success -> {
                val value = ret.value
                AppLog.log(logTag, "长焦停止录像成功：$value")
            }

            is ResultWrapper.Error -> {
                val error = ret.value
                AppLog.log(logTag, "长焦停止录像失败：$error")
                // Only CODE_CAMERA_TELE_CLOSED and unknown codes reach the user. Other codes and
                // other error kinds are only logged.
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                            showMessage(ErrorCodes.errorcode_8)
                        }

                        else -> {

                        }
                    }
                } else if (error is WsRespError.FailedWithUnknownCode) {
                    showMessage(ErrorCodes.action_19)
                }
            }
        }
    }

    fun getModeSwitchLive(): MediatorLiveData<Any> {
        return modeSwitchState
    }

    fun setTeleRtspBitrate(isTeleMain: Boolean) {
        // Sends only when the flag is exactly true. A null or false flag returns without a
        // request.
        if (teleBitrateEnabled.value != true) {
            return
        }
        AppLog.log(logTag, "设置长焦码率")
        // 0主 1子
        val mainOrSub = if (isTeleMain) 0 else 1
        val req: WsSetRtspBitrateReq = WsSetRtspBitrateReq(CameraType.Tele, mainOrSub)
        val ws: MyWsManager? = MyWsManager.getInstance()
        ws?.sendBytes(req.wsPacketByteString)
    }

    fun markBurstReady() {
        burstState.postValue(true)
    }

    fun getControlTypeValue(): ControlType? {
        return controlType2
    }

    fun getAfStateLive(): MutableLiveData<List<Any>> {
        return afState
    }

    fun onTeleParamsEcho(action: CameraAction.Ws.TeleParamsEcho) {
        AppLog.log(logTag, "收到长焦参数回显通知")
        when (val ret = action.result) {

            is ResultWrapper.Success -> {
                val value = ret.value
                AppLog.log(logTag, "收到长焦参数回显通知: $value")
                CameraParamCenter.getInstance().updateTeleAllParams(value)
                // syncPresetIndex runs only after burstProgressState has been given a value.
                // setStopRequested runs on every successful echo, whatever the parameters are.
                if (burstProgressState.value != null) {
                    syncPresetIndex(true)
                }
                setStopRequested();
                // The return leaves the whole handler at the first Shutter entry, so the shutter
                // info is refreshed at most once per echo. An empty or shutter-free list refreshes
                // nothing.
                value.forEach {
                    if (CameraParamType.getType(it.id) == CameraParamType.Shutter) {
                        refreshShutterInfo(CameraType.Tele)
                        return
                    }
                }
            }

            is ResultWrapper.Error -> {
                val error: WsRespError = ret.value
            }
        }
    }

    /**
     * Loading is hidden on both paths. The wide go-live failure reuses the tele open-failed code
     * and reports it through statusEvent instead of a message.
     */
    fun onWideGoLiveResult(action: CameraAction.Ws.WideGoLive) {
        AppLog.log(logTag, "收到广角GOLIVE接口返回")
        hideLoading()
        when (val ret = action.result) {
            is ResultWrapper.Success -> {
                val value = ret.value
                AppLog.log(logTag, "广角GOLIVE成功：$value")
            }

            is ResultWrapper.Error -> {
                val error = ret.value
                AppLog.log(logTag, "广角GOLIVE失败：$error")
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> {
                            statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                        }

                        WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> {
                            showMessage(ErrorCodes.errorcode_14)
                        }

                        else -> {

                        }
                    }
                }
            }
        }
    }

    fun getPresetMediator(): MediatorLiveData<Any> {
        return presetMediator
    }

    fun setDisposable(disposable: Disposable?) {
        this.disposable = disposable
    }

    /**
     * The shared guideBubbles list is cleared first, so it is replaced rather than appended to.
     * Modes other than Photo, Astro and AutoCapture leave it empty. Indices run from 0 within each
     * key.
     */
    fun initAutoGuideBubbles(curType: CamModeType) {
        val bubbles = App.getAppViewModel().guideBubbles
        bubbles.clear()
        when (curType) {
            CamModeType.Photo -> {
                bubbles.add(GuideBubbleBean("guide_photo", 0, ErrorCodes.guide_32, ErrorCodes.guide_12, ErrorCodes.guide_2, type = 1, ErrorCodes.guide_3))
                bubbles.add(GuideBubbleBean("guide_photo", 1, ErrorCodes.guide_32, ErrorCodes.guide_13, ErrorCodes.guide_2, type = 4))
                bubbles.add(GuideBubbleBean("guide_photo", 2, ErrorCodes.guide_38, ErrorCodes.guide_14, ErrorCodes.guide_2, type = 1))
                bubbles.add(GuideBubbleBean("guide_photo", 3, ErrorCodes.camera_general_130, ErrorCodes.guide_15, ErrorCodes.guide_2, type = 4))
                bubbles.add(GuideBubbleBean("guide_photo", 4, ErrorCodes.guide_30, ErrorCodes.guide_11, ErrorCodes.guide_31, type = 1))
            }

            CamModeType.Astro -> {
                bubbles.add(GuideBubbleBean("guide_astro", 0, ErrorCodes.guide_33, ErrorCodes.guide_16, ErrorCodes.guide_2, type = 4, ErrorCodes.guide_3))
                bubbles.add(GuideBubbleBean("guide_astro", 1, ErrorCodes.guide_33, ErrorCodes.guide_17, ErrorCodes.guide_27, type = 0, ErrorCodes.action_29))
            }

            CamModeType.AutoCapture -> {
                bubbles.add(GuideBubbleBean("guide_bird", 0, ErrorCodes.guide_37, ErrorCodes.guide_25, ErrorCodes.guide_2, type = 1, ErrorCodes.guide_3))
                bubbles.add(GuideBubbleBean("guide_bird", 1, ErrorCodes.camera_autocapture_2, ErrorCodes.guide_26, ErrorCodes.action_29, type = 4))
            }

            else -> {}
        }
    }

    fun isControlBusyValue(): Boolean {
        return isControlBusy
    }

    fun getBiasEnabledLive(): MutableLiveData<Any> {
        return biasEnabled
    }

    fun onTeleRecordProgress(action: CameraAction.Ws.TeleRecordProgress) {
        val result = action.result
        AppLog.log(logTag, "收到长焦录像进度通知")
        when (result) {
            is ResultWrapper.Success -> {
                val value = result.value
                AppLog.log(logTag, "长焦录像进度: $value")
                // Every record progress tick sets captureResult to true. imageIndex carries the
                // elapsed recordTime, not an image number.
                captureResult.postValue(true)
                imageIndex.postValue(value.recordTime)
            }
            is ResultWrapper.Error -> {
                val error = result.value
            }
        }
    }

    fun onWideParamsResult(action: CameraAction.Ws.WideParamsResult) {
        val result = action.result
        AppLog.log(logTag, "收到获取广角相机参数接口返回")
        when (result) {
            is ResultWrapper.Success -> {
                val value = result.value
                AppLog.log(logTag, "获取广角相机参数成功： $value")
                CameraParamCenter.getInstance().updateWideAllParams(value)
                // Presets are resynced only once aiEnhanceState2 has a value. Unlike the tele
                // echo, the wide shutter info is always refreshed here, after notifyReady.
                if (aiEnhanceState2.value != null) {
                    syncPresetIndex(false)
                }
                notifyReady()
                refreshShutterInfo(CameraType.Wide)
            }

            is ResultWrapper.Error -> {
                val error = result.value
                AppLog.log(logTag, "获取广角相机参数失败： $error")
            }
        }
    }

    fun getJobLive(): MediatorLiveData<Any> {
        return jobMediator
    }

    /**
     * Restores the initial -1 values of the index fields. progressValue is not touched.
     */
    fun resetIndexes() {
        currentIndex = -1
        defaultWideGainIndex = -1
        dualCameraMode = -1
        captureSize = -1
    }

    /**
     * Checks run in priority order and the first matching state wins, so at most one stop request
     * is sent. A null state sends nothing. TrackMode is matched by equality and goes to
     * onTrackClick instead of a stop request.
     */
    fun dispatchMotorState() {
        val manager = MotionMotorManager
        manager.stateLive().getValue().toString()
        val state = manager.stateLive().getValue()
        if (state != null && state.isNormalCalibrating()) {
            requestStopCalibration()
            return
        }
        if (state != null && state.isNormalAstroGoto()) {
            requestStopGoTo()
            return
        }
        if (state == MotionMotorState.TrackMode) {
            onTrackClick()
            return
        }
        if (state != null && state.isNormalTracking()) {
            sendStopTargetTrackRequest()
            return
        }
        if (state != null && state.isSunMoonTracking()) {
            sendStopSunMoonTrackRequest()
            return
        }
        if (state != null && state.isOneKeyGoTo()) {
            sendStopOneClickGotoRequest()
        }
    }

    /**
     * Replaces the shared bubble list with the three GOTO steps, indexed 0 to 2 under one key.
     */
    fun initGotoBubbles() {
        val bubbles = App.getAppViewModel().guideBubbles
        bubbles.clear()
        bubbles.add(
            GuideBubbleBean(
                key = "guide_goto",
                index = 0,
                title = ErrorCodes.guide_33,
                content = ErrorCodes.guide_22,
                img = ErrorCodes.guide_2,
                type = 4,
                firstText = ErrorCodes.guide_3
            )
        )
        bubbles.add(
            GuideBubbleBean(
                key = "guide_goto",
                index = 1,
                title = ErrorCodes.camera_general_47,
                content = ErrorCodes.guide_23,
                img = ErrorCodes.guide_2,
                type = 0
            )
        )
        bubbles.add(
            GuideBubbleBean(
                key = "guide_goto",
                index = 2,
                title = ErrorCodes.guide_33,
                content = ErrorCodes.guide_24,
                img = ErrorCodes.action_29,
                type = 4
            )
        )
    }

    fun getIsoOptionsLive(): MediatorLiveData<Any> {
        return isoOptions
    }

    fun getCameraErrorLive(): MediatorLiveData<Any> {
        return cameraError
    }

    fun onTeleDelayProgress(action: CameraAction.Ws.TeleDelayProgress) {
        val result = action.result
        AppLog.log(logTag, "收到长焦延时摄影进度通知")
        when (result) {
            is ResultWrapper.Success -> {
                val value = result.value
                AppLog.log(logTag, "长焦延时摄影进度: $value")
                // lastCaptureThumb is set to true on each timelapse tick, before the progress
                // value itself is posted.
                lastCaptureThumb.postValue(true)
                teleTimelapseProgress.postValue(value)
            }
            is ResultWrapper.Error -> {
                val error = result.value
            }
        }
    }

    fun onTrackResult(action: CameraAction.Response.TrackResult) {
        val result = action.result
        AppLog.log(logTag, "收到跟踪结果通知")
        when(result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "跟踪结果: ${result.value}")
                // The `!!` throws if a Success carries a null value. A Failure result is ignored
                // here with no log and no UI update.
                hintLive.postValue(TrackResultConverter.convert(result.value!!))
            }
            is ResultWrapper.Failure -> {

            }
        }
    }

    fun onWideStartTimelapseResult(action: CameraAction.Response.WideStartTimelapseResult) {
        AppLog.log(logTag, "收到广角开始延时摄影接口返回")
        // The loading dialog is hidden before the result is checked, so it closes on both success
        // and failure. The record, burst and photo handlers below never hide it.
        hideLoading()
        val result = action.result
        when(result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "广角开始延时摄影成功：${result.value}")
            }
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "广角开始延时摄影失败：${result.value}")
                when(result.value) {
                    is WsRespError.FailedWithCode -> {
                        when(result.value.code) {
                            // No SD card and wide open failure go out as one-shot status events.
                            // The other known codes show a message. Any unlisted code is dropped
                            // silently.
                            WsRespCode.WS_SDCARD_NOT_EXIST -> statusEvent.postValue(PhotographyStatus.NoSDCard)
                            WsRespCode.WS_SDCARD_FULL_ERROR -> showMessage(ErrorCodes.errorcode_88) //存储空间不足
                            WsRespCode.WS_SDCARD_WRITE_ERROR -> showMessage(ErrorCodes.errorcode_7) //存储写入错误
                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> showMessage(ErrorCodes.errorcode_8)//广角相机未打开
                            WsRespCode.CODE_CAMERA_WIDE_OPEN_FAILED -> statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                            else -> {}
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        showMessage(ErrorCodes.action_19) //操作失败
                    }
                }
            }
        }
    }

    fun syncRtspBitrate(tele: Boolean = false) {
        // This is a no-op unless focusMotionResult holds true, and a null value also skips it. The
        // request always targets the wide camera. Only the index changes: 1 when tele is true,
        // otherwise 0.
        if (focusMotionResult.value == true) {
            AppLog.log(logTag, "设置广角码率")
            // If no client instance exists, nothing is sent and no error is raised.
            MyWsManager.getInstance()?.sendBytes(
                WsSetRtspBitrateReq(
                    CameraType.Wide,
                    index = if (tele) 1 else 0
                ).wsPacketByteString
            )
        }
    }

    fun rotateCameraStep(clockwise: Boolean) {
        // The `!!` throws if formatState has never been set. The numeric format is passed on as a
        // Double, so an Int 2 becomes 2.0.
        val format = formatState.value!!
        cameraStateSource?.rotate(clockwise, format.toDouble())
    }

    /**
     * 广角参数回显通知
     */
    fun onWideParamEchoResult(action: CameraAction.Response.WideParamEchoResult) {
        val result = action.result
        AppLog.log(logTag, "收到广角参数回显通知")
        when(result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "收到广角参数回显通知: ${result.value}")
                //更新广角全部推送的参数
                CameraParamCenter.getInstance().updateWideAllParams(result.value)
                // The preset index is re-synced only after a preset bean has been posted. While
                // aiEnhanceState2 is null, this step is skipped.
                aiEnhanceState2.value?.let {
                    syncPresetIndex(isTele = false)
                }
                // The wide parameter store is updated before readiness is signalled.
                notifyReady()
                // A fresh astro shooting time is requested only when at least one echoed parameter
                // maps to Shutter. Echoes of other parameters leave it unchanged. An empty list
                // never triggers it.
                if (result.value.any {
                        CameraParamType.getType(it.id) == CameraParamType.Shutter
                    }) {
                    requestAstroShootingTime(cameraType = CameraType.Wide)
                }
            }
            is ResultWrapper.Failure -> {

            }
        }
    }

    /**
     * 请求参数同步
     */
    fun requestAllFeatureParams() {
        MyWsManager.getInstance()?.sendBytes(WsGetAllFeatureParamsReq().wsPacketByteString)
    }

    /**
     * 发送当前焦面位置作为用户无穷远位置，未知时为 -1
     */
    fun sendUserInfinityPosition() {
        val position = FocusPositionWsHandle.focusPosition().value ?: -1
        AppLog.log(logTag, "发送设置用户无穷远焦面位置请求 pos:$position")
        val request = WsSetUserInfinityPosReq(position)
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    fun stopSunMoonTracking() {
        AppLog.log(logTag, "发送停止日月跟踪请求")
        val request = WsSunOrMoonStopTrackReq()
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    fun showLoadingDialog() {
        dialogEvent.postValue(LoadingState.Loading)
    }

    fun requestAstroShootingTime(cameraType: CameraType) {
        AppLog.log(logTag, "发送获取天文拍摄时间请求")
        var parameterMode = ParameterMode.MANUAL
        var mosaicFovInfo = MosaicFovInfo()
        // For the wide camera, the request always uses MANUAL mode and a default MosaicFovInfo.
        // Only tele looks at the auto setting and the capture state.
        if (cameraType == CameraType.Tele) {
            if (AstroSettings.isAutoMode()) {
                parameterMode = ParameterMode.AUTO
            }
            //视场信息按当前拍摄状态选取，取不到时使用默认值
            if (CameraStateManager.captureState().value == CaptureState.RawTaking) {
                MotionMotorManager.rawTakingFovInfo().value?.let { mosaicFovInfo = it }
            } else if (CameraStateManager.captureState().value == CaptureState.None) {
                MotionMotorManager.currentFovInfo().value?.let { mosaicFovInfo = it }
            }
        }
        val request = WsGetAstroShootingTimeReq(
            cameraType = cameraType,
            mode = parameterMode,
            mosaicFovInfo = mosaicFovInfo,
        )
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    override fun onPreviewStarted(streamType: Int, isSwitching: Boolean) {
        // Only the tele camera id takes the first branch. Every other stream id is treated as the
        // second stream and goes to secondCameraController.
        if (streamType == CameraType.Tele.camId) {
            AppLog.log(logTag, "收到长焦视频预览流开始时间: ${System.currentTimeMillis()}")
            //收到长焦通知时才置为true
            hasWideCamera = true
            cameraController.handlePreviewStarted()
        } else {
            isBusy = true
            secondCameraController.handlePreviewStarted()
        }
    }

    fun onWideStartRecordResult(action: CameraAction.Response.WideStartRecordResult) {
        AppLog.log(logTag, "收到广角开始录像接口返回")
        val result = action.result
        when(result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "广角开始录像成功：${result.value}")
            }
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "广角开始录像失败：${result.value}")
                when(result.value) {
                    is WsRespError.FailedWithCode -> {
                        when(result.value.code) {
                            WsRespCode.WS_SDCARD_NOT_EXIST -> statusEvent.postValue(PhotographyStatus.NoSDCard)
                            WsRespCode.WS_SDCARD_FULL_ERROR -> showMessage(ErrorCodes.errorcode_88) //存储空间不足
                            WsRespCode.WS_SDCARD_WRITE_ERROR -> showMessage(ErrorCodes.errorcode_7) //存储写入错误
                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> showMessage(ErrorCodes.errorcode_8)//广角相机未打开
                            WsRespCode.CODE_CAMERA_WIDE_OPEN_FAILED -> statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                            // Only recording maps this code. The timelapse, burst and photo
                            // handlers ignore it.
                            WsRespCode.CODE_DWARF4K_NO_LONG_VIDEO_SPACE -> showMessage(ErrorCodes.errorcode_91)
                            else -> {}
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        showMessage(ErrorCodes.action_19) //操作失败
                    }
                }
            }
        }
    }

    fun onWideStartBurstResult(action: CameraAction.Response.WideStartBurstResult) {
        AppLog.log(logTag, "收到广角开始连拍接口返回")
        val result = action.result
        when(result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "广角开始连拍成功：${result.value}")
            }
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "广角开始连拍失败：${result.value}")
                when(result.value) {
                    is WsRespError.FailedWithCode -> {
                        when(result.value.code) {
                            WsRespCode.WS_SDCARD_NOT_EXIST -> statusEvent.postValue(PhotographyStatus.NoSDCard)
                            WsRespCode.WS_SDCARD_FULL_ERROR -> showMessage(ErrorCodes.errorcode_88) //存储空间不足
                            WsRespCode.WS_SDCARD_WRITE_ERROR -> showMessage(ErrorCodes.errorcode_7) //存储写入错误
                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> showMessage(ErrorCodes.errorcode_8)//广角相机未打开
                            WsRespCode.CODE_CAMERA_WIDE_OPEN_FAILED -> statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                            else -> {}
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        showMessage(ErrorCodes.action_19) //操作失败
                    }
                }
            }
        }
    }

    fun onWideTakePhotoResult(action: CameraAction.Response.WideTakePhotoResult) {
        AppLog.log(logTag, "收到广角拍照接口返回")
        val result = action.result
        when(result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "广角拍照成功：${result.value}")
            }
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "广角拍照失败：${result.value}")
                when(result.value) {
                    is WsRespError.FailedWithCode -> {
                        when(result.value.code) {
                            WsRespCode.WS_SDCARD_NOT_EXIST -> statusEvent.postValue(PhotographyStatus.NoSDCard)
                            // Same mapping as the start handlers: no SD card and open failure
                            // become status events, the rest become messages.
                            WsRespCode.WS_SDCARD_FULL_ERROR -> showMessage(ErrorCodes.errorcode_88)
                            WsRespCode.WS_SDCARD_WRITE_ERROR -> showMessage(ErrorCodes.errorcode_7)//存储写入错误
                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> showMessage(ErrorCodes.errorcode_8)//广角相机未打开
                            WsRespCode.CODE_CAMERA_WIDE_OPEN_FAILED -> statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                            else -> {}
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        showMessage(ErrorCodes.action_19)
                    }
                }
            }
        }
    }

    fun onWideLongExposureProgress(action: CameraAction.Response.WideLongExposureProgress) {
        val result = action.result
        AppLog.log(logTag, "收到广角长曝光进度通知")
        when(result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "广角长曝光进度: ${result.value}")
                // Long exposure progress is published on captureReadyLive, not on captureProgress.
                // Failures are only logged.
                captureReadyLive.postValue(result.value)
            }
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "收到广角长曝光进度通知失败：${result.value}")
            }
        }
    }

    fun onUfoModeStateResult(action: CameraAction.Response.UfoModeStateResult) {
        val result = action.result
        AppLog.log(logTag, "收到UFO模式状态通知")
        when(result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "UFO模式状态: ${result.value}")
                // Every state except IDLE switches the camera type to tele, including STOP and
                // unknown states. This post happens before the per-state handling below.
                if (result.value.state != NotifyProto.SentryModeState.SENTRY_MODE_STATE_IDLE) {
                    cameraTypeLive.postValue(CameraType.Tele)
                }
                when(result.value.state) {
                    // IDLE posts only the status event. It does not touch the loading dialog, so a
                    // dialog shown by RUNNING stays open until another state hides it.
                    NotifyProto.SentryModeState.SENTRY_MODE_STATE_IDLE -> {
                        statusEvent.postValue(PhotographyStatus.UFOSentryIdle)
                    }
                    NotifyProto.SentryModeState.SENTRY_MODE_STATE_RUNNING -> {
                        // RUNNING is the only state that shows the loading dialog. STOP,
                        // calibration complete and any unlisted state hide it. EXPOSURE leaves it
                        // as it is.
                        showLoadingDialog()
                    }
                    NotifyProto.SentryModeState.SENTRY_MODE_STATE_STOPPING -> {
                        hideLoading()
                    }
                    NotifyProto.SentryModeState.SENTRY_MODE_STATE_TRACK -> {
                        //开始短曝光拍摄
                    }
                    NotifyProto.SentryModeState.SENTRY_MODE_STATE_CALIBRATION_COMPLETED -> {
                        //UFO校准完成
                        captureHintLive.postValue(ErrorCodes.camera_autocapture_8)
                        hideLoading()
                    }
                    else -> {
                        hideLoading()
                    }
                }
            }
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "哨兵模式通知失败：${result.value}")
            }
        }
    }

    /**
     * 停止广角连拍结果回调
     */
    fun onStopWideShootResult(action: CameraAction.Response.WideStopBurst) {
        AppLog.log(logTag, "收到广角停止连拍接口返回")
        // Loading is hidden before the result is read, so it is hidden for both success and
        // failure.
        hideLoading()

        when (val result = action.result()) {
            is ResultWrapper.Success -> {
                val success = result.value()
                AppLog.log(logTag, "广角停止连拍成功：$success")
            }
            is ResultWrapper.Failure -> {
                val error = result.error()
                AppLog.log(logTag, "广角停止连拍失败：$error")

                // 根据错误码显示不同的错误消息
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        // Only the wide-closed code shows a message. Other known codes are only
                        // logged.
                        when (error.code) {
                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> {
                                showMessage(ErrorCodes.errorcode_8)
                            }
                            else -> {
                            }
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        showMessage(ErrorCodes.action_19)
                    }
                }
            }
        }
    }

    fun releaseResources() {
        cameraController.release()
    }

    override fun onFpsUpdate(streamType: Int, instantFPS: Int, averageFPS: Float) {
    }

    /**
     * Closing the Tele stream clears hasWideCamera. Closing any other stream clears isBusy.
     */
    override fun onStreamClosed(streamType: Int, isRetry: Boolean) {
        if (streamType == CameraType.Tele.camId) {
            hasWideCamera = false
        } else {
            isBusy = false
        }
    }

    /**
     * A null frame is dropped before any LiveData is touched. Any stream id other than Tele's is
     * handled as the wide stream.
     */
    override fun onFrameReceived(streamType: Int, bitmap: Bitmap?) {
        if (bitmap == null) {
            return
        }
        val cameraType = cameraTypeLive.value
        when (streamType) {
            CameraType.Tele.camId -> {
                if (cameraType == CameraType.Tele) {
                    val captureState = CameraStateManager.getCaptureStateLive().value
                    // This path is used only when the Tele camera is selected and a capture state
                    // exists with the original image hidden. The frame then goes to
                    // burstInProgressLive, and the early return leaves isoState unchanged.
                    if (captureState != null && !captureState.isShowOriginalImage) {
                        burstInProgressLive.postValue(bitmap)
                        cancelPendingTasks()
                        // The collector runs in viewModelScope, so it stops when the view model is
                        // cleared.
                        if (teleBitmapJob?.isActive != true) {
                            teleBitmapJob = viewModelScope.launch {
                                getTeleBitmapLive().asFlow().collect(BitmapCollector(this@PhotographyViewModel))
                            }
                        }
                        return
                    }
                }
                // In normal preview the frame goes to isoState and the burst image is cleared to
                // null.
                isoState.postValue(bitmap)
                burstInProgressLive.postValue(null)
            }
            else -> {
                if (cameraTypeLive.value == CameraType.Wide) {
                    val captureState = CameraStateManager.getCaptureStateLive().value
                    // This mirrors the Tele branch for the wide stream, using guideState and
                    // autoExposureState.
                    if (captureState != null && !captureState.isShowOriginalImage) {
                        guideState.postValue(bitmap)
                        cancelPendingTasks()
                        if (wideBitmapJob?.isActive != true) {
                            wideBitmapJob = viewModelScope.launch {
                                getWideBitmapLive().asFlow().collect(FrameCollector(this@PhotographyViewModel))
                            }
                        }
                        return
                    }
                }
                autoExposureState.postValue(bitmap)
                guideState.postValue(null)
            }
        }
    }

    /**
     * The Tele path sets gain, then shutter, then sends binning as a feature parameter. The wide
     * path sets no binning.
     */
    fun applyDarkFrame(preset: ShutterGainPresetBean) {
        if (preset.darkFrame.isTele) {
            burstProgressState.postValue(preset)
            setCameraParam(CameraType.Tele, CameraParamType.Gain, preset.darkFrame.gainIndex)
            setCameraParam(CameraType.Tele, CameraParamType.Shutter, preset.darkFrame.expIndex)
            val setParam = BaseProto.CommonParam.newBuilder()
                .setId(CameraParamCenter.instance.astroBinningParam?.featureType?.id ?: FeatureParamType.AstroBinning.id)
                .setHasAuto(false)
                .setAutoMode(CameraParamCenter.instance.astroBinningParam?.currentInfo?.autoMode ?: 0)
                .setModeIndex(CameraParamCenter.instance.astroBinningParam?.currentInfo?.currentModeIndex ?: 0)
                .setIndex(preset.darkFrame.binIndex)
                .setContinueValue(0.0)
                .build()
            sendSetFeatureParam(setParam)
        } else {
            aiEnhanceState2.postValue(preset)
            setCameraParam(CameraType.Wide, CameraParamType.Gain, preset.darkFrame.gainIndex)
            setCameraParam(CameraType.Wide, CameraParamType.Shutter, preset.darkFrame.expIndex)
        }
    }

    fun applyDarkFrameEntity(entity: DarkFrameEntity) {
        // Exposure and gain are set only for a Tele entity with exactly expIndex 156 and gainIndex
        // 18. The control type and command 152 are sent in every case.
        if (entity.isTele && entity.expIndex == 156 && entity.gainIndex == 18) {
            setExposureAndGain(entity.expIndex, entity.gainIndex)
        }
        applyControlType(ControlType.Function)
        MessageSender.sendCommand(152, true)
    }

    /**
     * 停止长焦录像结果回调
     */
    fun onLongExposureStopResult(action: CameraAction.Response.TeleStopRecord) {
        AppLog.log(logTag, "收到长焦停止录像接口返回")

        when (val result = action.result()) {
            is ResultWrapper.Success -> {
                val success = result.value()
                AppLog.log(logTag, "长焦停止录像成功：$success")
            }
            is ResultWrapper.Failure -> {
                val error = result.error()
                AppLog.log(logTag, "长焦停止录像失败：$error")

                // 根据错误码显示不同的错误消息
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> {
                                showMessage(ErrorCodes.errorcode_8)
                            }
                            else -> {
                            }
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        showMessage(ErrorCodes.action_19)
                    }
                }
            }
        }
    }

    /**
     * Only AstroImgToTake and MosaicCount cause a refresh. Other feature types return without
     * refreshing. Both cameras are then refreshed, Tele first.
     */
    fun onFeatureParamChanged(changedFeatureType: FeatureParamType) {
        if (changedFeatureType == FeatureParamType.AstroImgToTake) {
            setBoolFlagTrue()
        } else if (changedFeatureType == FeatureParamType.MosaicCount) {
            resetMosaicCount()
        } else {
            return
        }
        refreshCameraParams(CameraType.Tele)
        refreshCameraParams(CameraType.Wide)
    }

    /**
     * 广角打开结果处理
     */
    fun onWideOpenResult(action: CameraAction.Response.WideOpen) {
        val result = action.result()
        AppLog.log(logTag, "收到打开广角相机接口返回")

        when (result) {
            is ResultWrapper.Success -> {
                val success = result.value()

                // 广角相机打开成功
                viewModelScope.launch {
                    delay(1000)
                    getProgressLive().postValue(true)
                    // 根据当前模式设置状态
                    val isTeleMain = getModeLive().value == CameraType.Tele
                    setTeleMainState(isTeleMain)
                }

                // 获取广角相机参数
                if (App.getInstance().getDeviceStateLive().value != 2) {
                    hasPendingStop = true
                    requestWideParams()
                }

            }
            is ResultWrapper.Failure -> {
                val error = result.error()
            }
        }
    }

    /**
     * 停止广角延时摄影结果回调
     */
    fun onWideStopDelayShootResult(action: CameraAction.Response.WideStopTimelapse) {
        AppLog.log(logTag, "收到广角停止延时摄影接口返回")
        hideLoading()

        when (val result = action.result()) {
            is ResultWrapper.Success -> {
                val success = result.value()
                AppLog.log(logTag, "广角停止延时摄影成功：$success")
            }
            is ResultWrapper.Failure -> {
                val error = result.error()
                AppLog.log(logTag, "广角停止延时摄影失败：$error")

                // 根据错误码显示不同的错误消息
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> {
                                showMessage(ErrorCodes.errorcode_8)
                            }
                            else -> {
                            }
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        showMessage(ErrorCodes.action_19)
                    }
                }
            }
        }
    }

    /**
     * 发送开始区域自动对焦请求
     * @param areaX 区域X坐标
     * @param areaY 区域Y坐标
     */
    fun sendAreaAutoFocus(areaX: Int, areaY: Int) {
        Objects.toString(alignMediator.value)
        // 仅在 alignMediator 明确为 false 时跳过
        if (alignMediator.value != false) {
            AppLog.debug(logTag, "发送开始区域自动对焦请求")

            val req = WsNormalAutoFocusReq(WsNormalAutoFocusReq.AutoFocusMode.Area, areaX, areaY)

            // If no client instance exists, the request is silently not sent.
            MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
        }
    }

    fun resetViewState() {
        // Live states are reset before the capture state.
        this.resetLiveStates()
        this.resetCaptureState()
    }

    fun sendGoLiveRequest() {
        AppLog.debug(logTag, "发送GO LIVE请求")
        val cameraType = cameraTypeLive.value
        // If no camera type is set, the request targets Tele.
        val req = WsGoLiveReq(cameraType ?: CameraType.Tele)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    /**
     * The result is only logged. No LiveData is updated, so the UI is not told whether the
     * parameters were applied.
     */
    fun onSetFeatureParamsResponse(action: CameraAction.Action.SetFeatureParamsResponse) {
        AppLog.log(logTag, "收到设置Feature参数接口返回")
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                val success = result.value
                AppLog.log(logTag, "设置Feature参数成功： $success")
            }
            is ResultWrapper.Failure -> {
                val err = result.error
                AppLog.log(logTag, "设置Feature参数失败: $err")
            }
        }
    }

    fun onAckReceived(action: CameraAction.Action.AckReceived) {
        action.result
    }

    fun onAutoFocusResponse(action: CameraAction.Action.AutoFocusResponse) {
        AppLog.log(logTag, "收到天文自动对焦接口返回")
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                val success = result.value
                AppLog.log(logTag, "天文自动对焦成功：$success")
            }
            is ResultWrapper.Failure -> {
                val err = result.error
                AppLog.log(logTag, "天文自动对焦失败:$err")
                // Only coded failures lead to user feedback. Other error types, and codes not
                // listed below, are logged and otherwise dropped.
                if (err is WsRespError.FailedWithCode) {
                    when (err.code) {
                        WsRespCode.CODE_CAMERA_TELE_CLOSED -> showMessage(ErrorCodes.errorcode_8)
                        WsRespCode.CODE_FOCUS_ASTRO_AUTO_FOCUS_FAST_ERROR -> showMessage(ErrorCodes.errorcode_37)
                        // This code is not shown as a message. It is posted to calibrationEvent as
                        // a DarkFrameResult, so only observers of calibrationEvent see it.
                        WsRespCode.CODE_FOCUS_ASTRO_AUTO_FOCUS_SLOW_ERROR -> {
                            // postValue can be called from any thread. If several values are
                            // posted before the main thread runs, observers receive only the last
                            // one.
                            calibrationEvent.postValue(
                                DarkFrameResult(
                                    ErrorCodes.camera_astro_110,
                                    ErrorCodes.errorcode_87
                                )
                            )
                        }
                        WsRespCode.CODE_CAMERA_TELE_EXP_TOO_LONG -> showMessage(ErrorCodes.errorcode_91)
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * As with the feature-parameter response, both outcomes are only logged and nothing is posted
     * to observers.
     */
    fun onLiveDataBusResponse(action: CameraAction.Action.LiveDataBusResponse) {
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                val success = result.value
                AppLog.log(logTag, "addLiveDataBusObserve: $success")
            }
            is ResultWrapper.Failure -> {
                val err = result.error
                AppLog.log(logTag, "addLiveDataBusObserve: $err")
                if (err is WsRespError.FailedWithCode) {
                    AppLog.log(logTag, "addLiveDataBusObserve : ${err.code}")
                }
            }
        }
    }

    // Routes each camera action to its handler
    fun dispatchAction(action: CameraAction.Action) {
        // Kotlin takes the first matching branch, so a subtype listed after its supertype would
        // never reach its own handler. Actions with no branch fall to else and are ignored without
        // logging.
        when (action) {
            is CameraAction.Action.DeviceStateNotify -> onDeviceStateNotify(action)
            is CameraAction.Action.OpenTeleCameraResponse -> handleOpenTeleCameraResponse(action)
            is CameraAction.Action.CloseTeleCameraResponse -> handleCloseTeleCameraResponse(action)
            is CameraAction.Action.WideOpenResult -> onWideOpenResult(action)
            is CameraAction.Action.TakeTelePhotoResult -> onTakeTelePhotoResult(action)
            is CameraAction.Action.TeleBurstStartResult -> onTeleBurstStartResult(action)
            is CameraAction.Action.RawLiveStopResult -> onRawLiveStopResult(action)
            is CameraAction.Action.RawLiveStartResult -> onRawLiveStartResult(action)
            is CameraAction.Action.StartRecordResult -> onStartRecordResult(action)
            is CameraAction.Action.RawLiveCaptureStarted -> onRawLiveCaptureStarted(action)
            is CameraAction.Action.StopRecordResult -> onStopRecordResult(action)
            is CameraAction.Action.StopAstroCaptureResult -> onStopAstroCaptureResult(action)
            is CameraAction.Action.StopPanoramaResult -> onStopPanoramaResult(action)
            is CameraAction.Action.TakeWidePhotoResult -> onTakeWidePhotoResult(action)
            is CameraAction.Action.WideBurstStartResult -> onWideBurstStartResult(action)
            is CameraAction.Action.StopWideShootResult -> onStopWideShootResult(action)
            is CameraAction.Action.WideTimelapseStartResult -> onWideTimelapseStartResult(action)
            is CameraAction.Action.LongExposureStopResult -> onLongExposureStopResult(action)
            is CameraAction.Action.CloseWideCameraResult -> onCloseWideCameraResult(action)
            is CameraAction.Action.WideStopDelayShootResult -> onWideStopDelayShootResult(action)
            is CameraAction.Action.AutoFocusResult -> onAutoFocusResult(action)
            is CameraAction.Action.AutoFocusResponse -> onAutoFocusResponse(action)
            is CameraAction.Action.LiveDataBusResponse -> onLiveDataBusResponse(action)
            is CameraAction.Action.TeleParamsResponse -> handleTeleParamsResponse(action)
            is CameraAction.Action.SetFeatureParamsResponse -> onSetFeatureParamsResponse(action)
            is CameraAction.Action.SwitchResolutionResult -> onSwitchResolutionResult(action)
            is CameraAction.Action.SwitchTeleFrameRateResult -> onSwitchTeleFrameRateResult(action)
            is CameraAction.Action.FeatureParamsResponse -> onFeatureParamsResponse(action)
            is CameraAction.Action.WideParamsResponse -> onWideParamsResponse(action)
            is CameraAction.Action.ManualFocusResult -> onManualFocusResult(action)
            is CameraAction.Action.DarkFrameCountResponse -> onDarkFrameCountResponse(action)
            is CameraAction.Action.StartDarkShootResult -> onStartDarkShootResult(action)
            is CameraAction.Action.StopShootResult -> onStopShootResult(action)
            is CameraAction.Action.StartSpecifiedDarkShootResult -> onStartSpecifiedDarkShootResult(action)
            is CameraAction.Action.StopTimedShootResult -> onStopTimedShootResult(action)
            is CameraAction.Action.QueryDarkFrameListResponse -> onQueryDarkFrameListResponse(action)
            is CameraAction.Action.DeleteDarkFramesResponse -> onDeleteDarkFramesResponse(action)
            is CameraAction.Action.StartWideDarkFrameResponse -> onStartWideDarkFrameResponse(action)
            is CameraAction.Action.StopWideBurstResult -> onStopWideBurstResult(action)
            is CameraAction.Action.StartAstroCaptureResult -> onStartAstroCaptureResult(action)
            is CameraAction.Action.DeleteDarkListResult -> onDeleteDarkListResult(action)
            is CameraAction.Action.StartAstroCalibrationResult -> onStartAstroCalibrationResult(action)
            is CameraAction.Action.StopDarkShootResult -> onStopDarkShootResult(action)
            is CameraAction.Action.StartGotoResponse -> onStartGotoResponse(action)
            is CameraAction.Action.StartGotoSolarSystemResponse -> onStartGotoSolarSystemResponse(action)
            is CameraAction.Action.StopGotoResult -> onStopGotoResult(action)
            is CameraAction.Action.StartDayNightTrackingResult -> onStartDayNightTrackingResult(action)
            is CameraAction.Action.StopDayNightTrackingResult -> onStopDayNightTrackingResult(action)
            is CameraAction.Action.StartMosaicResponse -> onStartMosaicResponse(action)
            is CameraAction.Action.StopStackResult -> onStopStackResult(action)
            is CameraAction.Action.QuickStopStackResult -> onQuickStopStackResult(action)
            is CameraAction.Action.StartStackResult -> onStartStackResult(action)
            is CameraAction.Action.StartWideStackResult -> onStartWideStackResult(action)
            is CameraAction.Action.StopWideStackResult -> onStopWideStackResult(action)
            is CameraAction.Action.QuickStopBroadbandStackResult -> onQuickStopBroadbandStackResult(action)
            is CameraAction.Action.AstroShootingTimeResponse -> onAstroShootingTimeResponse(action)
            is CameraAction.Action.StartAiEnhanceResult -> onStartAiEnhanceResult(action)
            is CameraAction.Action.StartPanoramaResult -> onStartPanoramaResult(action)
            is CameraAction.Action.GoLiveResult -> onGoLiveResult(action)
            is CameraAction.Action.StartWideShootResult -> onStartWideShootResult(action)
            is CameraAction.Action.DualCameraLinkResult -> onDualCameraLinkResult(action)
            is CameraAction.Action.StartTrackingResult -> onStartTrackingResult(action)
            is CameraAction.Action.StopTrackingResult -> onStopTrackingResult(action)
            is CameraAction.Action.StartDaytimeSentryResult -> onStartDaytimeSentryResult(action)
            is CameraAction.Action.StopDaytimeSentryResult -> onStopDaytimeSentryResult(action)
            is CameraAction.Action.StartUfoSentryResult -> onStartUfoSentryResult(action)
            is CameraAction.Action.StopUfoSentryResult -> onStopUfoSentryResult(action)
            is CameraAction.Action.PictureMatchingResult -> onPictureMatchingResult(action)
            is CameraAction.Action.StackingStateNotify -> onStackingStateNotify(action)
            is CameraAction.Action.StreamStateNotify -> onStreamStateNotify(action)
            is CameraAction.Action.StreamStateNotify -> onStreamStateNotify(action)
            is CameraAction.Action.TeleBurstProgress -> handleTeleBurstProgress(action)
            is CameraAction.Action.TelePanoramaProgress -> onTelePanoramaProgress(action)
            is CameraAction.Action.LongExposureDarkState -> onLongExposureDarkState(action)
            is CameraAction.Action.CaptureProgressNotify -> onCaptureProgressNotify(action)
            is CameraAction.Action.SkyCaptureStateNotify -> onSkyCaptureStateNotify(action)
            is CameraAction.Action.RawLiveStackingProgress -> onRawLiveStackingProgress(action)
            is CameraAction.Action.MosaicCaptureProgress -> handleMosaicCaptureProgress(action)
            is CameraAction.Action.AstroCalibrationState -> onAstroCalibrationState(action)
            is CameraAction.Action.AiEnhanceNotify -> handleAiEnhanceNotify(action)
            is CameraAction.Action.CommonProgress -> onCommonProgress(action)
            is CameraAction.Action.GotoState -> onGotoState(action)
            is CameraAction.Action.AstroTrackingStateChanged -> onAstroTrackingStateChanged(action)
            is CameraAction.Action.ShootingStateNotify -> onShootingStateNotify(action)
            is CameraAction.Action.TimelapseProgressNotify -> onTimelapseProgressNotify(action)
            is CameraAction.Action.FeatureParamsNotify -> onFeatureParamsNotify(action)
            is CameraAction.Action.WideCameraStateNotify -> onWideCameraStateNotify(action)
            is CameraAction.Action.MultiTargetTrackingResult -> onMultiTargetTrackingResult(action)
            is CameraAction.Action.TrackResult -> onTrackResult(action)
            is CameraAction.Action.AstroTrackingStatus -> onAstroTrackingStatus(action)
            is CameraAction.Action.AckReceived -> onAckReceived(action)
            is CameraAction.Action.SentryModeChanged -> onSentryModeChanged(action)
            is CameraAction.Action.FocusPositionNotify -> onFocusPositionNotify(action)
            is CameraAction.Action.EqSolvingState -> onEqSolvingState(action)
            is CameraAction.Action.CameraParamsNotify -> onCameraParamsNotify(action)
            is CameraAction.Action.TrackingProgressNotify -> onTrackingProgressNotify(action)
            is CameraAction.Action.StartTimedShootResult -> onStartTimedShootResult(action)
            is CameraAction.Action.InfinityPosResult -> handleInfinityPosResult(action)
            else -> {}
        }
    }

    /**
     * These accessors return the field objects themselves. A value posted to a field reaches every
     * observer that got the object through its accessor.
     */
    fun getModeLiveData2(): MediatorLiveData<Boolean> = cameraMediator

    fun getTargetLiveData(): MutableLiveData<Any?> = sessionStatus

    fun getSessionMediator(): MediatorLiveData<Any?> = eqDoneLive

    fun getStatusLiveData(): MutableLiveData<Any?> = overheatState

    fun getSettingsLiveData(): MutableLiveData<Any?> = deleteState

    @JvmName("getGuideFlagResultLive")
    fun getCameraMediator(): MutableLiveData<Any?> = guideFlagResult

    override fun onControlState(state: ControlState) {
    }

    /**
     * Both controllers and the repository are lateinit, so they must be assigned before this runs,
     * or the first access throws UninitializedPropertyAccessException. The listener is attached to
     * each controller before either camera is opened, so control callbacks raised while opening
     * already reach this view model.
     */
    override fun init() {
        cameraController.setOnControlListener(this)
        secondCameraController.setOnControlListener(this)
        openTeleCamera()
        openWideCamera()
        loadDeviceConfig()
        registerObservers()
        requestSystemWorkingState()
        syncDeviceState()
    }

    /**
     * Only the secondary controller is stopped. cameraController keeps running.
     */
    fun stopSecondaryCamera() {
        secondCameraController.stop()
    }

    fun requestGoToDso(ra: Double, dec: Double, targetName: String) {
        // The request carries the formatted name. The raw name appears only in the log line below.
        val realName = targetName.removeRoundParentheses()
        AppLog.log(logTag, "发送开始GOTO深空天体请求 ra:$ra, dec:$dec, targetName:$targetName, formattedName: $realName")
        val req = WsStartGoToDSOReq(ra, dec, realName)
        // If no client instance exists, the request is dropped silently and the caller gets no
        // error.
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    /**
     * The index is forwarded unchecked, so any range rule is left to the receiving side.
     */
    fun requestSwitchFrameRate(index: Int) {
        AppLog.log(logTag, "发送切换帧率请求：$index")
        val req = WsSwitchFrameRateReq(index)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    fun requestStartCalibration(lon: Double, lat: Double) {
        AppLog.log(logTag, "发送开始天文校正请求 lon: $lon, lat: $lat")
        // The control type is switched to Normal before sending, and stays switched even if the
        // send below is dropped.
        setControlType(ControlType.Normal)
        val req = WsStartCalibrationReq(lon, lat)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    fun onDarkFrameCountResponse(action: CameraAction.Action.DarkFrameCountResponse) {
        AppLog.log(logTag, "收到查询已拍暗场接口返回")
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                val value = result.value
                AppLog.log(logTag, "收到查询已拍暗场成功： value: $value")
                // The dark-frame count is published on areaFocusResult, so observers of that field
                // receive it. A failure posts nothing, and observers keep the previous value.
                areaFocusResult.postValue(value)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.log(logTag, "收到查询已拍暗场 error: $error")
                if (error is WsRespError.FailedWithCode) {
                    AppLog.log(logTag, "收到查询已拍暗场 error code: ${error.code}")
                }
            }
        }
    }

    fun onDeleteDarkFramesResponse(action: CameraAction.Action.DeleteDarkFramesResponse) {
        AppLog.log(logTag, "收到删除暗场列表接口返回")
        // The list is refreshed before the result is examined, so it is reloaded after a failed
        // delete as well as a successful one.
        refreshDarkFrameList()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                val value = result.value
                AppLog.log(logTag, "收到删除暗场列表成功： value: $value")
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.log(logTag, "收到删除暗场列表 error: $error")
                if (error is WsRespError.FailedWithCode) {
                    AppLog.log(logTag, "收到删除暗场列表 error code: ${error.code}")
                }
            }
        }
    }

    fun onSetUserInfinityPosResult(action: CameraAction.Response.SetUserInfinityPosResult) {
        val result = action.result
        AppLog.log(logTag, "\u6536\u5230\u8bbe\u7f6e\u7528\u6237\u65e0\u7a77\u8fdc\u7126\u9762\u4f4d\u7f6e\u54cd\u5e94")
        when (result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "\u7528\u6237\u8bbe\u7f6e\u65e0\u7a77\u8fdc\u7126\u9762\u4f4d\u7f6e: " + result.data)
                focusMessage.postValue(ErrorCodes.camera_astro_113)
                // The cast requires the success payload to be FocusProto.ResUserInfinityPos; any
                // other payload type throws ClassCastException here. The message is posted before
                // the position, so both observers fire on the same main-thread pass.
                infinityFocusPos.postValue((result.data as FocusProto.ResUserInfinityPos).pos)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.log(logTag, "\u6536\u5230\u8bbe\u7f6e\u7528\u6237\u65e0\u7a77\u8fdc\u7126\u9762\u4f4d\u7f6e\u54cd\u5e94\u5931\u8d25\uff1a" + error)
                // Only the two focus codes below produce a message. Other codes and errors that
                // are not FailedWithCode are only logged.
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.CODE_FOCUS_INFINITY_POS_ERROR -> focusMessage.postValue(ErrorCodes.errorcode_108)
                        WsRespCode.CODE_FOCUS_GET_NOW_POS_FAILED -> focusMessage.postValue(ErrorCodes.errorcode_109)
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * postValue can be called from any thread. If it is called several times before the main
     * thread runs, observers see only the last value, so a Hide can overwrite a loading state
     * posted just before it.
     */
    fun hideLoading() {
        loadingState.postValue(LoadingState.Hide)
    }

    fun startGoToSolarSystem(index: Int, lon: Double, lat: Double, targetName: String) {
        // The name sent in the request has round parentheses removed, while the log keeps both the
        // raw and the formatted name for comparison.
        val formattedName = removeRoundParentheses(targetName)
        AppLog.log(logTag, "\u53d1\u9001\u59cbGOTO\u592a\u9633\u7cfb\u5185\u661f\u4f53\u8bf7\u6c42 index:" + index + ",lon:" + lon +
                ", lat: " + lat + ", targetName:" + targetName + ", formattedName: " + formattedName)
        val request = WsStartGoToSolarSystemReq(index, lon, lat, formattedName)
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    fun switchResolution(index: Int) {
        AppLog.log(logTag, "\u53d1\u9001\u5207\u6362\u5206\u8fa8\u7387\u8bf7\u6c42\uff1a" + index)
        val request = WsSwitchResolutionReq(index)
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    fun onDelWideDarkListResult(action: CameraAction.Response.DelWideDarkListResult) {
        AppLog.log(logTag, "\u6536\u5230\u5220\u9664\u6697\u573a\u5217\u8868\u63a5\u53e3\u8fd4\u56de")
        // This runs before the result is inspected, so the deleted-list handling happens on
        // success and on failure alike. This handler does not hide the loading state.
        onDarkListDeleted()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "\u6536\u5230\u5220\u9664\u5e7f\u89d2\u6697\u573a\u5217\u8868\u6210\u529f\uff1a value: " + result.data)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.log(logTag, "\u6536\u5230\u5220\u9664\u5e7f\u89d2\u6697\u573a\u5217\u8868 error: " + error)
                if (error is WsRespError.FailedWithCode) {
                    AppLog.log(logTag, "\u6536\u5230\u5220\u9664\u5e7f\u89d2\u6697\u573a\u5217\u8868 error code: " + error.code)
                }
            }
        }
    }

    fun onStartAiEnhanceResult(action: CameraAction.Response.StartAiEnhanceResult) {
        AppLog.log(logTag, "\u6536\u5230\u5f00\u59cb\u53e0\u56feAI Enhance\u63a5\u53e3\u8fd4\u56de")
        // Loading is hidden before branching, so it clears whichever way the reply goes. A failure
        // here is only logged, and no message reaches the user.
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "\u5f00\u59cb\u53e0\u56feAI Enhance\u6210\u529f: " + result.data)
                statusEvent.postValue(PhotographyStatus.AIEnhanceSuccess)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.log(logTag, "\u5f00\u59cb\u53e0\u56feAI Enhance\u5931\u8d25: " + error)
                if (error is WsRespError.FailedWithCode) {
                    error.code
                }
            }
        }
    }

    fun startSentryMode() {
        // The control type is reset to Normal before anything else, on both the tele and the wide
        // path.
        setControlType(ControlType.Normal)
        if (cameraType.value == CameraType.Tele) {
            val protocolVersion: ProtocolVersion? = App.instance.protocolVersion.value
            var isUFO = false
            // UFO is chosen only when the protocol version is known, supports UFO, and the mode
            // feature is UFO. If the version is still null or any check fails, BIRD is sent.
            if (protocolVersion != null && protocolVersion.isSupportUFO() &&
                App.instance.modeFeature.value == ModeFeature.UFO
            ) {
                isUFO = true
            }
            AppLog.log(logTag, "\u53d1\u9001\u5f00\u59cb\u54e8\u5175\u6a21\u5f0f\u8bf7\u6c42,isUFO: " + isUFO)
            val request = WsStartSentryModeReq(if (isUFO) SentryObjectType.UFO else SentryObjectType.BIRD)
            MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
            return
        }
        // Sentry mode is only available on the tele camera
        AppLog.log(logTag, "\u5e7f\u89d2\u4e0d\u652f\u6301\u54e8\u5175\u6a21\u5f0f")
        // No request is sent on this path. The UI is switched to AutoCapture instead, with true as
        // the flag.
        camModeEvent.postValue(DataPair(CamModeType.AutoCapture, true))
    }

    fun takePhoto() {
        AppLog.log(logTag, "\u53d1\u9001\u62cd\u7167\u8bf7\u6c42")
        setControlType(ControlType.Normal)
        // cameraType must already be set when this is called; a null value throws here before any
        // request is built.
        val type = cameraType.value!!
        val request = WsPhotoReq(type)
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    fun onDualCameraLinkageResult(action: CameraAction.Response.DualCameraLinkageResult) {
        AppLog.log(logTag, "\u6536\u5230\u53cc\u6444\u8054\u52a8\u63a5\u53e3\u8fd4\u56de")
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "\u53cc\u6444\u8054\u52a8\u6210\u529f: " + result.data)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.log(logTag, "\u53cc\u6444\u8054\u52a8\u5931\u8d25: " + error)
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        // Only these two codes are shown to the user. This handler leaves the
                        // loading state untouched.
                        WsRespCode.WS_PARSE_PROTOBUF_ERROR -> showMessage(ErrorCodes.errorcode_1)
                        WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT -> showMessage(ErrorCodes.errorcode_30)
                        else -> {}
                    }
                }
            }
        }
    }

    fun onStartCalibrationResult(action: CameraAction.Response.StartCalibrationResult) {
        AppLog.log(logTag, "\u6536\u5230\u5f00\u59cb\u5929\u6587\u6821\u51c6\u63a5\u53e3\u8fd4\u56de ")
        // Loading is cleared before branching, so a failure that maps to no message still
        // dismisses the spinner.
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "\u5f00\u59cb\u5929\u6587\u6821\u6b63\u6210\u529f: " + result.data)
                statusEvent.postValue(PhotographyStatus.CalibrationSuccess)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.log(logTag, "\u5f00\u59cb\u5929\u6587\u6821\u51c6\u5931\u8d25: " + error)
                if (error is WsRespError.FailedWithCode) {
                    AppLog.log(logTag, "\u5f00\u59cb\u5929\u51c6\u6821\u6b63\u5931\u8d25\uff0c\u5df2\u77e5\u9519\u8bef\u7801: " + error)
                    when (error.code) {
                        WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> showMessage(ErrorCodes.errorcode_87)
                        WsRespCode.CODE_ASTRO_CALIBRATION_FAILED ->
                            tipDialogEvent.postValue(DataPair(ErrorCodes.camera_astro_124, ErrorCodes.camera_astro_109))
                        WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING -> showMessage(ErrorCodes.errorcode_20)
                        else -> {}
                    }
                }
            }
        }
    }

    fun startAutoFocus() {
        // Astro mode uses the astro auto focus, every other mode the normal one
        if (App.instance.camMode.value == CamModeType.Astro) {
            AppLog.log(logTag, "\u53d1\u9001\u5f00\u59cb\u5929\u6587\u81ea\u52a8\u5bf9\u7126\u8bf7\u6c42")
            val request = WsAstroAutoFocusReq()
            MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
        } else {
            AppLog.log(logTag, "\u53d1\u9001\u5f00\u59cb\u666e\u901a\u81ea\u52a8\u5bf9\u7126\u8bf7\u6c42")
            val request = WsNormalAutoFocusReq(WsNormalAutoFocusReq.AutoFocusMode.Normal)
            MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
        }
    }

    fun showFilterSelection() {
        filterSelection.postValue(true)
    }

    fun onQuickStopStackResult(action: CameraAction.Response.QuickStopStackResult) {
        AppLog.log(logTag, "\u6536\u5230\u5feb\u901f\u505c\u6b62\u53e0\u56fe\u63a5\u53e3\u8fd4\u56de")
        // Loading is hidden on both outcomes; success and failure are otherwise only logged.
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "\u5feb\u901f\u505c\u6b62\u53e0\u56fe\u6210\u529f\uff1a" + result.data)
            }
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "\u5feb\u901f\u505c\u6b62\u53e0\u56fe\u5931\u8d25\uff1a" + result.error)
            }
        }
    }

    fun onStartDarkShootResult(action: CameraAction.Response.StartDarkShootResult) {
        AppLog.log(logTag, "\u6536\u5230\u5f00\u59cb\u62cd\u6444\u6697\u573a\u63a5\u53e3\u8fd4\u56de")
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "\u5f00\u59cb\u62cd\u6444\u6697\u573a\u6210\u529f: " + result.data)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.log(logTag, "\u5f00\u59cb\u62cd\u6444\u6697\u573a\u5931\u8d25: " + error)
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        // A missing SD card goes through statusEvent rather than showMessage, so
                        // the screen can react to it as a state. The storage, write and busy codes
                        // are plain messages.
                        WsRespCode.WS_SDCARD_NOT_EXIST -> statusEvent.postValue(PhotographyStatus.NoSDCard)
                        WsRespCode.WS_SDCARD_FULL_ERROR -> showMessage(ErrorCodes.errorcode_88)
                        WsRespCode.WS_SDCARD_WRITE_ERROR -> showMessage(ErrorCodes.errorcode_7)
                        WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY -> showMessage(ErrorCodes.errorcode_14)
                        WsRespCode.WS_PARSE_PROTOBUF_ERROR -> showMessage(ErrorCodes.errorcode_1)
                        // Both the tele-busy and the astro-busy code map to errorcode_14.
                        WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> showMessage(ErrorCodes.errorcode_14)
                        else -> {}
                    }
                }
            }
        }
    }

    fun setShow(show: Boolean) {
        showEvent.postValue(show)
    }

    fun onQuickStopWideStackResult(action: CameraAction.Response.QuickStopWideStackResult) {
        AppLog.log(logTag, "\u6536\u5230\u5feb\u901f\u505c\u6b62\u5e7f\u89d2\u53e0\u56fe\u63a5\u53e3\u8fd4\u56de")
        // Loading is hidden on both outcomes; success and failure are otherwise only logged.
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "\u5feb\u901f\u505c\u6b62\u5e7f\u89d2\u53e0\u56fe\u6210\u529f\uff1a" + result.data)
            }
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "\u5feb\u901f\u505c\u6b62\u5e7f\u89d2\u53e0\u56fe\u5931\u8d25\uff1a" + result.error)
            }
        }
    }

    /**
     * The error mapping matches onStartDarkShootResult code for code; a change to one mapping
     * needs the same change in the other.
     */
    fun onStartDarkShootWithParamsResult(action: CameraAction.Response.StartDarkShootWithParamsResult) {
        AppLog.log(logTag, "\u6536\u5230\u5f00\u59cb\u62cd\u6444\u6697\u573a\u63a5\u53e3\u8fd4\u56de")
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "\u5f00\u59cb\u62cd\u6444\u6307\u5b9a\u53c2\u6570\u6697\u573a\u6210\u529f: " + result.data)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.log(logTag, "\u5f00\u59cb\u62cd\u6444\u6307\u5b9a\u53c2\u6570\u6697\u573a\u5931\u8d25: " + error)
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.WS_SDCARD_NOT_EXIST -> statusEvent.postValue(PhotographyStatus.NoSDCard)
                        WsRespCode.WS_SDCARD_FULL_ERROR -> showMessage(ErrorCodes.errorcode_88)
                        WsRespCode.WS_SDCARD_WRITE_ERROR -> showMessage(ErrorCodes.errorcode_7)
                        WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY -> showMessage(ErrorCodes.errorcode_14)
                        WsRespCode.WS_PARSE_PROTOBUF_ERROR -> showMessage(ErrorCodes.errorcode_1)
                        WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> showMessage(ErrorCodes.errorcode_14)
                        else -> {}
                    }
                }
            }
        }
    }

    fun startDarkFrameCapture() {
        AppLog.log(logTag, "发送开始拍摄暗场请求")
        // The capture action is reset before sending. If getInstance() returns null, no request
        // goes out, but this reset has already happened.
        setCaptureAction(0)
        val darkframe = WsStartCaptureDarkFrameReq(combinedInfo)
        // Sends combinedInfo as built here. When getInstance() returns null, nothing is sent and
        // no error is raised.
        MyWsManager.getInstance()?.sendBytes(darkframe.wsPacketByteString)
    }

    fun sendCameraParam(camParam: CameraParam) {
        val camParamReq = WsSetCamParamReq(
            camParam.camType,
            camParam.cameraParamType,
            camParam.currentInfo.continueValue.toInt()
        )
        MyWsManager.getInstance()?.sendBytes(camParamReq.wsPacketByteString)
    }

    fun getDarkFrameMode(): Int {
        return captureCount
    }

    fun getCaptureStateLiveData(): MutableLiveData<Boolean> {
        return captureStateLiveData
    }

    fun updateCaptureState(type: CaptureState) {
        Objects.toString(type)
        CameraStateManager.setCaptureState(type)
    }

    /**
     * 获取相机 Feature 参数接口返回
     */
    fun onFeatureParamsResponse(action: CameraAction.Response.FeatureParams) {
        AppLog.log(logTag, "收到获取Feature参数接口返回")
        val result = action.result()
        when (result) {
            is ResultWrapper.Failure -> {
                //失败
                val error = result.error
                AppLog.log(logTag, "获取Feature参数失败: $error")
            }

            is ResultWrapper.Success -> {
                //成功
                val value = result.data
                AppLog.log(logTag, "获取Feature参数成功： $value")
                // The feature params are stored first so that the refresh and UI calls below read
                // the new values. The shutter/gain preset is rebuilt only after burstProgressState
                // has been set once.
                CameraParamCenter.getInstance().updateFeatureParams(value)
                if (burstProgressState.value != null) {
                    refreshShutterGainPreset()
                }
                refreshFeatureParams()
                updateCameraParamUi()
                updateFeatureUi()
            }
        }
    }

    /**
     * 开始叠图接口返回
     */
    fun onStartAstroStackingResponse(action: CameraAction.Response.StartAstroStacking) {
        AppLog.log(logTag, "收到开始叠图接口返回")
        // Loading is dismissed before the result is inspected, so it closes on both success and
        // failure.
        hideLoading()
        when (val result = action.result()) {
            is ResultWrapper.Failure -> {
                //失败
                val error = result.error
                AppLog.log(logTag, "开始叠图失败: $error")
                if (error is WsRespError.FailedWithCode) {
                    // 按 WsRespCode 的序号分支
                    when (error.code.ordinal) {
                        2 -> {
                            statusEvent.postValue(PhotographyStatus.NoSDCard)
                        }

                        6 -> {
                            showErrorToast(R.string.errorcode_88)
                        }

                        4 -> {
                            showErrorToast(R.string.errorcode_7)
                        }

                        14 -> {
                            showErrorToast(R.string.errorcode_14)
                        }

                        60 -> {
                            statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                        }

                        1 -> {
                            showErrorToast(R.string.errorcode_1)
                        }

                        27 -> {
                            showErrorToast(R.string.errorcode_14)
                        }

                        28 -> {
                            showErrorToast(R.string.errorcode_15)
                        }

                        29 -> {
                            // Ordinal 29 shows a toast only when the device type value is 1. For
                            // every other device type the failure is just logged.
                            val value = App.getInstance().getDeviceType().value
                            if (value == 1) {
                                showErrorToast(R.string.errorcode_16)
                            }
                        }

                        39 -> {
                            showErrorToast(R.string.errorcode_76)
                        }

                        40 -> {
                            showErrorToast(R.string.errorcode_77)
                        }

                        52 -> {
                            statusEvent.postValue(PhotographyStatus.OverExposure)
                        }

                        53 -> {
                            statusEvent.postValue(PhotographyStatus.ExpTooLong)
                        }

                        else -> {}
                    }
                }
            }

            is ResultWrapper.Success -> {
                //成功
                val value = result.data
                AppLog.log(logTag, "开始叠图成功: $value")
            }
        }
    }

    fun getShootingStateLiveData(): MediatorLiveData<Any> {
        return shootingStateLiveData
    }

    /**
     * 开始广角拍摄暗场接口返回
     */
    fun onStartWideDarkFrameResponse(action: CameraAction.Response.StartWideDarkFrame) {
        AppLog.log(logTag, "收到开始广角拍摄暗场接口返回")
        // Loading is dismissed before the result is inspected, so it closes on both success and
        // failure.
        hideLoading()
        val result = action.result()
        when (result) {
            is ResultWrapper.Failure -> {
                //失败
                val error = result.error
                AppLog.log(logTag, "开始拍摄广角指定参数暗场失败: " + error)
                if (error is WsRespError.FailedWithCode) {
                    // Codes without a branch are only logged. Both busy codes share errorcode_14.
                    when (error.code) {
                        WsRespCode.WS_SDCARD_FULL_ERROR -> { // 空间已满
                            showErrorToast(R.string.errorcode_88)
                        }

                        WsRespCode.WS_SDCARD_NOT_EXIST -> { // SD卡不存在
                            statusEvent.postValue(PhotographyStatus.NoSDCard)
                        }

                        WsRespCode.WS_SDCARD_WRITE_ERROR -> {// SD卡写入错误
                            showErrorToast(R.string.errorcode_7)
                        }

                        WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY -> { // 长焦相机忙
                            showErrorToast(R.string.errorcode_14)
                        }

                        WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> { // 天文功能忙
                            showErrorToast(R.string.errorcode_14)
                        }

                        WsRespCode.WS_PARSE_PROTOBUF_ERROR -> { // 协议解析出错
                            showErrorToast(R.string.errorcode_1)
                        }

                        else -> {
                            null
                        }
                    }
                }
            }

            is ResultWrapper.Success -> {
                //成功
                val value = result.data
                AppLog.log(logTag, "开始拍摄广角指定参数暗场成功: $value")
            }
        }
    }

    fun getPreviewStateLiveData() = presetList

    fun getPreviewInfoLiveData(): MediatorLiveData<Any> {
        return previewInfoLiveData
    }

    fun startDarkFrameWithParams() {
        AppLog.log(logTag, "发送开始拍摄指定参数的暗场（手动设置曝光 ${defaultTeleExpIndex}，增益 ${defaultTeleGainIndex}，binning ${darkFrameCount}, capSize: ${darkCapSize}）请求")
        // Control type and capture action are reset before the request. As in
        // startDarkFrameCapture, a null client skips only the send.
        setControlType(ControlType.Normal)
        setCaptureAction(0)

        val darkframe = WsStartCaptureDarkFrameWithParamReq(
            defaultTeleExpIndex,
            defaultTeleGainIndex,
            darkFrameCount,
            darkCapSize,
            cameraType.value ?: CameraType.Tele // 传入 null 时默认为长焦
        )

        MyWsManager.getInstance()?.sendBytes(darkframe.wsPacketByteString)
    }

    fun sendWhiteBalance(param: CameraParam) {
        // Params of any other type are ignored without logging.
        if (param.cameraParamType == CameraParamType.WhiteBalance) {
            AppLog.log(logTag, "发送设置白平衡请求")
            val reqPacket = WsSetWBSceneReq(
                param.currentInfo.sceneIndex, param.camType
            )
            MyWsManager.getInstance()?.sendBytes(reqPacket.wsPacketByteString)
        }
    }

    fun getProgressType2(): NotifyProto.CommonProgress.ProgressType? {
        return progressType
    }

    fun getStackingLiveData(): MutableLiveData<Int> {
        return astroCalibrationLive
    }

    fun onAstroShootingTimeResponse(action: CameraAction.Response.AstroShootingTime) {
        AppLog.log(logTag, "收到天文预计拍摄时间响应")
        when (val result = action.result()) {
            is ResultWrapper.Failure -> {
                // 处理失败情况
                val error = result.error
                AppLog.log(logTag, "收到获取天文预计拍摄时间失败: $error")


            }

            is ResultWrapper.Success -> {
                // 处理成功情况
                val value = result.data
                AppLog.log(logTag, "收到获取天文预计拍摄时间成功: $value")
                // A Success whose code is not WS_OK is dropped without any LiveData update. Only
                // the log above shows it.
                if (value.code == WsRespCode.WS_OK.code) {
                    // Tele results go to exposureStep when astroMode is MOSAIC and to focusStep
                    // otherwise. Every other camId goes to wideAstroShootingTime.
                    if (value.camId == CameraType.Tele.camId) {
                        if (value.astroMode == AstroProto.ResGetAstroShootingTime.AstroMode.MOSAIC) {
                            exposureStep.postValue(value.shootingTime)
                        } else {
                            focusStep.postValue(value.shootingTime)
                        }
                    } else {
                        wideAstroShootingTime.postValue(value.shootingTime)
                    }
                }
            }
        }
    }

    fun onStartGotoResponse(action: CameraAction.Response.StartGotoDso) {
        AppLog.log(logTag, "收到开始GOTO和跟踪深空天体接口返回")
        // Loading is dismissed before the result is inspected, so it closes on both success and
        // failure.
        hideLoading()
        when (val result = action.result()) {
            is ResultWrapper.Failure -> {
                // 处理失败情况
                val error = result.error
                AppLog.log(logTag, "开始GOTO和跟踪深空天体失败: $error")
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.CODE_ASTRO_GOTO_FAILED -> {
                            // A GOTO failure is reported through calibrationEvent, exposed as
                            // getGotoErrorLiveData, with a title and message resource rather than
                            // a toast.
                            calibrationEvent.postValue(
                                DarkFrameResult(
                                    R.string.camera_astro_123,
                                    R.string.errorcode_95
                                )
                            )
                        }

                        WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> { // 天文功能忙
                            showErrorToast(R.string.errorcode_14)
                        }

                        WsRespCode.WS_PARSE_PROTOBUF_ERROR -> {
                            showErrorToast(R.string.errorcode_1)
                        }

                        WsRespCode.CODE_ASTRO_PLATE_SOLVING_FAILED -> { //天文空跑定位失败
                            showErrorToast(R.string.errorcode_13)
                        }

                        WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING -> { //步进电机-限位警告
                            showErrorToast(R.string.errorcode_20)
                        }

                        WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT -> { //步进电机-达到硬限位
                            showErrorToast(R.string.errorcode_30)
                        }

                        else -> {
                            null
                        }
                    }
                }
            }

            is ResultWrapper.Success -> {
                // 处理成功情况
                val value = result.data
                AppLog.log(logTag, "开始GOTO和跟踪深空天体成功: $value")
            }
        }
    }

    fun startAstroStacking() {
        setControlType(ControlType.Normal)
        // A null cameraType is not Tele, so it falls through to the wide-angle branch below.
        if (cameraType.value == CameraType.Tele) {
            val fovInfo = MotionMotorManager.getMosaicFovInfo().value
            // fovInfo is read once for the check, but the value is read again for each scale. If
            // the LiveData changes or clears between reads, the missing scale falls back to
            // DEFAULT_SCALED_VALUE.
            if (fovInfo?.isScaled == true) {
                startMosaicStacking(
                    MotionMotorManager.getMosaicFovInfo().value?.hScale ?: PreviewFrameScaleGear.DEFAULT_SCALED_VALUE,
                    MotionMotorManager.getMosaicFovInfo().value?.vScale ?: PreviewFrameScaleGear.DEFAULT_SCALED_VALUE
                )
            } else {
                AppLog.log(logTag, "发送开始天文叠图请求expIndex:${astroExpIndex}, gainIndex: $astroGainIndex, filterIndex: $filterIndex, capSize: $astroCapSize")
                val astroStackingReq = WsStartCaptureRawLiveStackingReq(
                    astroExpIndex,
                    astroGainIndex, filterIndex, astroCapSize
                )
                // Sent only when the mosaic FOV is not scaled. The scaled case goes through
                // startMosaicStacking instead.
                MyWsManager.getInstance()?.sendBytes(astroStackingReq.wsPacketByteString)
            }
        } else {
            val value = App.getInstance().getDeviceType().value
            // On device type 1 nothing is sent. The UI is told through camModeEvent instead, and
            // no loading state is set here.
            if (value == 1) {
                AppLog.log(logTag, "广角不支持天文拍摄")
                camModeEvent.postValue(DarkFrameResult(CamModeType.Astro, true))
            } else {
                AppLog.log(logTag, "发送开始广角天文叠图请求")
                val wideAstroStacking = WsStartCaptureWideRawLiveStackingReq()
                MyWsManager.getInstance()?.sendBytes(wideAstroStacking.wsPacketByteString)
            }
        }
    }

    fun getGotoErrorLiveData(): MutableLiveData<Any> {
        return calibrationEvent
    }

    fun getProgressLiveData(): MutableLiveData<Any> {
        return progressLiveData
    }

    /**
     * 查询已拍长焦暗场接口返回
     */
    fun onQueryDarkFrameListResponse(action: CameraAction.Response.TeleDarkFrameList) {
        AppLog.log(logTag, "收到查询已拍长焦暗场接口返回")
        when (val result = action.result()) {
            is ResultWrapper.Failure -> {
                // 处理失败情况
                val error = result.error
                AppLog.log(logTag, "收到查询已拍长焦暗场 error: $error")
                if (error is WsRespError.FailedWithCode) {
                    AppLog.log(logTag, "收到查询已拍暗场 error code: ${error.code}")
                }
            }

            is ResultWrapper.Success -> {
                // 处理成功情况
                val value = result.data
                AppLog.log(logTag, "收到查询已拍长焦暗场成功： value: $value")
                // Sorted by binning, then mainExp, then dwCmdId, then index. The raw list, the
                // converted list and the callback all receive this same order. An empty result
                // still posts empty lists, which clears anything shown before.
                val darkFrameInfoList =
                    value.sortedWith(compareBy({ it.binning },
                        { it.mainExp },
                        { it.dwCmdId },
                        { it.index }))

                darkFrameListLiveData.postValue(darkFrameInfoList)
                darkFrameInfoLiveData.postValue(convertDarkFrameList(darkFrameInfoList, true))
                onDarkFrameListUpdated(true, darkFrameInfoList)
            }
        }
    }

    fun getAstroStateLiveData(): MediatorLiveData<Any> {
        return astroStateLiveData
    }

    /**
     * 开始暗场校准
     * @param isDwarf2  是否是Dwarf2设备
     * @param reshoot   是否需要重新拍摄，该参数仅在 isDwarf2 为 true 时有效
     */
    fun startAstroDarkFrame(isDwarf2:Boolean,reshoot:Boolean) {
        // The Dwarf2 path only switches to the tele camera and stores the reshoot flag. The
        // exposure, gain and frame-count setup below runs only on the other path.
        if (isDwarf2) {
            switchCamera(CameraType.Tele)
            reshootPending = reshoot
        } else {
            dispatchMotionStop()
            if (cameraType.value == CameraType.Tele) {
                val shutter =
                    CameraParamCenter.instance.getISPParam(CameraType.Tele, CameraParamType.Shutter)
                val gain =
                    CameraParamCenter.instance.getISPParam(CameraType.Tele, CameraParamType.Gain)
                val autoShutter = shutter?.currentInfo
                if (shutter != null && autoShutter != null && autoShutter.isAuto) {
                    // When tele shutter is in auto mode, only the shutter index is forced. Gain is
                    // left as it is.
                    setShutterIndex(156)
                } else if (shutter?.currentInfo?.gearIndex == 120 && gain?.currentInfo?.gearIndex == 36 && darkFrameCount == 0) {
                    setExposureAndGain(156, 18)
                }
            }
            if (CameraParamCenter.instance.astroCountParam?.currentInfo != null) {
                // The count must be written before commonParam is sent below, so that the request
                // carries 10.0. If currentInfo is null, the unchanged param is still sent.
                CameraParamCenter.instance.astroCountParam?.currentInfo?.continueValue = 10.0
            }
            CameraParamCenter.instance.astroCountParam?.commonParam?.let {
                sendSetFeatureParam(it)
            }
        }
        // These final steps run for both device paths.
        setLoadingVisible(false)
        setControlType(ControlType.Normal)
        // Because of setControlType above, this call leaves the control type Normal. The UI then
        // shows camera mode result 1 while preparing the dark frame.
        setCameraModeResult(1)
        updateCaptureState(CaptureState.PreparingAstronomyDarkFrame)
    }

    /**
     * 发送设置曝光、增益、白平衡的模式到服务端。
     */
    fun sendSetParamMode(cameraType: CameraType, paramType: CameraParamType) {
        when (paramType) {
            CameraParamType.Shutter -> {
                AppLog.log(logTag, "发送设置曝光模式请求")
                val wsMode = WsSetExpModeReq(cameraType)
                // If no WebSocket client is current, the request is dropped without an error.
                // Parameter types not listed here, such as Infrared, send nothing.
                MyWsManager.getInstance()?.sendBytes(wsMode.wsPacketByteString)
            }
            CameraParamType.Gain -> {
                AppLog.log(logTag, "发送设置增益模式请求")
                val wsMode = WsSetGainModeReq(cameraType)
                MyWsManager.getInstance()?.sendBytes(wsMode.wsPacketByteString)
            }
            CameraParamType.WhiteBalance -> {
                AppLog.log(logTag, "发送设置白平衡模式请求")
                val wsMode = WsSetWBModeReq(cameraType)
                MyWsManager.getInstance()?.sendBytes(wsMode.wsPacketByteString)
            }
            else -> {}
        }
    }

    /**
     * 发送设置曝光、增益、IR-CUT、白平衡参数到服务端。
     */
    fun sendSetExpOrGain(cameraType: CameraType, paramType: CameraParamType, index: Int) {
        when (paramType) {
            CameraParamType.Shutter -> {
                AppLog.log(logTag, "发送修改曝光请求")
                val wsMode = WsSetExpReq(index, cameraType)
                MyWsManager.getInstance()?.sendBytes(wsMode.wsPacketByteString)
            }
            CameraParamType.Gain -> {
                AppLog.log(logTag, "发送设置增益值请求")
                val wsMode = WsSetGainReq(index, cameraType)
                MyWsManager.getInstance()?.sendBytes(wsMode.wsPacketByteString)
            }
            CameraParamType.WhiteBalance -> {
                AppLog.log(logTag, "发送设置白平衡色温值请求")
                val wsMode = WsSetWBCTReq(index, cameraType)
                MyWsManager.getInstance()?.sendBytes(wsMode.wsPacketByteString)
            }
            CameraParamType.Infrared -> {
                AppLog.log(logTag, "发送设置IR-CUT请求")
                // IR-CUT takes no camera type, so cameraType is ignored for this case.
                val wsMode = WsSetIrCutReq(index)
                MyWsManager.getInstance()?.sendBytes(wsMode.wsPacketByteString)
            }
            else -> {}
        }
    }

    /**
     * 发送双摄联动请求，仅在联动开启时发送。
     */
    fun sendDualCameraLinkage(changedIndex: Int, state: Int) {
        // Linkage is treated as off when the value is null, so only an explicit true sends the
        // request.
        if(clippingThreshold.value!=true)
            return
        val wsMode = WsDualCameraLinkageReq(changedIndex, state)
        MyWsManager.getInstance()?.sendBytes(wsMode.wsPacketByteString)
    }

    /**
     * This method and setControlType keep result 1 and ControlType.Function from holding together.
     * Each call clears the other, and neither call can lead back to itself. postValue is
     * asynchronous, so the .value read right after it still shows the last dispatched value, not a
     * pending post.
     */
    fun setCameraModeResult(action:Int){
        cameraModeResult.postValue(action)
        if(action==1&&controlType.value==ControlType.Function){
            setControlType(ControlType.Normal)
        }
    }

    /**
     * 发送天文自动对焦请求。*/
    fun startSwiftAutoFocus() {
        AppLog.log(logTag, "发送开始快速天文自动对焦请求")
        val wsMode = WsAstroAutoFocusReq(true)
        MyWsManager.getInstance()?.sendBytes(wsMode.wsPacketByteString)
    }

    // ========== WebSocket 响应处理 ==========




    fun onGotoTrackResult(action: CameraAction.Response.GotoTrack) {
        AppLog.log(logTag, "收到开始GOTO和跟踪太阳系目标接口返回")
        // Loading is hidden before the result is inspected, so success and failure both clear it.
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "开始GOTO和跟踪太阳系目标成功: ${result.value}")
            }
            is ResultWrapper.Failure -> {
                val error = result.value
                AppLog.log(logTag, "开始GOTO和跟踪太阳系目标失败: $error")
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.WS_PARSE_PROTOBUF_ERROR -> {showMessage(ErrorCodes.errorcode_1)}
                        WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> {showMessage(ErrorCodes.errorcode_14)}
                        WsRespCode.CODE_ASTRO_PLATE_SOLVING_FAILED -> {showMessage(ErrorCodes.errorcode_13)}
                        WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING -> {showMessage(ErrorCodes.errorcode_20)}
                        WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT -> {showMessage(ErrorCodes.errorcode_16)}
                        // A GOTO failure goes to calibrationEvent as a result pair instead of a
                        // plain message. Codes not listed, and failures without a code, are only
                        // logged.
                        WsRespCode.CODE_ASTRO_GOTO_FAILED -> { calibrationEvent.postValue(DarkFrameResult(ErrorCodes.camera_astro_123,ErrorCodes.errorcode_95)) }
                        WsRespCode.WS_INVAID_PARAM -> {showMessage(ErrorCodes.errorcode_3)}
                        else->{}
                    }
                }
            }
        }
    }

    fun onRecordResult(action: CameraAction.Response.DailyTrackStart) {
        AppLog.log(logTag, "收到开启日月跟踪接口返回")
        hideLoading()
    }

    fun onLongFocusPanoramaResult(action: CameraAction.Response.LongFocusPanorama) {
        AppLog.log(logTag, "收到长焦开始全景接口返回")
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "长焦开始全景成功：${result.value}")
            }
            is ResultWrapper.Failure -> {
                val error = result.value
                AppLog.log(logTag, "长焦开始全景失败：$error")
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> {statusEvent.postValue(PhotographyStatus.OpenCameraFailed)}
                        WsRespCode.CODE_CAMERA_TELE_CLOSED -> {showMessage(ErrorCodes.errorcode_8)}
                        WsRespCode.WS_SDCARD_NOT_EXIST -> {statusEvent.postValue(PhotographyStatus.NoSDCard)}
                        WsRespCode.WS_SDCARD_FULL_ERROR -> {showMessage(ErrorCodes.errorcode_88)}
                        WsRespCode.WS_SDCARD_WRITE_ERROR -> {showMessage(ErrorCodes.errorcode_7)}
                        WsRespCode.CODE_PANORAMA_PHOTO_FAILED -> {showMessage(ErrorCodes.errorcode_25)}
                        WsRespCode.CODE_PANORAMA_MOTOR_RESET_FAILED -> {showMessage(ErrorCodes.errorcode_26)}
                        else->{}
                    }
                } else if (error is WsRespError.FailedWithUnknownCode) {
                    showMessage(ErrorCodes.action_19)
                }
            }
        }
    }

    fun onMountWorkStateResult(action: CameraAction.Response.GetMountWorkState) {
        AppLog.log(logTag, "收到获取整机工作状态接口返回")
        when (val r = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "获取整机工作状态成功： ${r.value}")
                // Only success posts to sessionTags. A failure leaves the previous value in place.
                sessionTags.postValue(true)
            }

            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "获取整机工作状态失败: ${r.value}")
            }
        }
    }

    fun checkDarkFrameOrRequest() {
        val result = App.instance.productId().value

        // Only product id 1 runs the dark-frame check first. A null or any other id starts the
        // dark frame directly.
        if(result == null || result != 1){
            requestDarkFrameStart()
        }else{
            requestCheckDarkFrame()
        }

    }

    fun onObservationSentryResult(action: CameraAction.Response.BirdSentryStart) {
        AppLog.log(logTag, "收到开始观鸟哨兵模式接口返回")
        // Unlike the other handlers, this one does not hide loading. A full SD card maps here to
        // the NotEnoughStorage status instead of a message.
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "开始开始观鸟哨兵模式成功: ${result.value}")
            }
            is ResultWrapper.Failure -> {
                val error = result.value
                AppLog.log(logTag, "开始开始观鸟哨兵模式失败: $error")
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.CODE_CAMERA_WIDE_OPEN_FAILED -> statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                        WsRespCode.WS_SDCARD_NOT_EXIST -> statusEvent.postValue(PhotographyStatus.NoSDCard)
                        WsRespCode.WS_SDCARD_FULL_ERROR -> statusEvent.postValue(PhotographyStatus.NotEnoughStorage)
                        WsRespCode.WS_PARSE_PROTOBUF_ERROR -> showMessage(ErrorCodes.errorcode_1)
                        WsRespCode.CODE_TRACK_SENTRY_MODE_INITING -> showMessage(ErrorCodes.errorcode_93)
                        WsRespCode.CODE_TRACK_SENTRY_MODE_FAILED -> showMessage(ErrorCodes.errorcode_94)
                        else->{}
                    }
                }
            }
        }
    }

    fun updatePresetState(cameraType: CameraType,value: ShutterGainPresetBean?){
        // A null preset is published with index -1 and marks that camera's preset as custom. Tele
        // writes the tele fields, and every other camera type writes the wide fields.
        val invalidIndex=-1
        if(cameraType == CameraType.Tele){
            burstProgressState.postValue(value)
            if(value==null){
                focusAreaLive.postValue(invalidIndex)
                CameraParamCenter.instance.presetParam.custom=true
            }
        }else{
            aiEnhanceState2.postValue(value)
            if(value==null){
                accelState.postValue(invalidIndex)
                CameraParamCenter.instance.widePresetParam.custom=true
            }
        }

    }

    override fun onCleared() {
        super.onCleared()
        executor.shutdownNow()
        AppLog.log(logTag, "onCleared")
    }

    fun startGotoPlanet(ra: Double, dec: Double, targetName: String, originalName: String) {
        AppLog.log(logTag, "开始GOTO彗星 ra:$ra,dec:$dec,targetName:$targetName, originalName: $originalName")
        //获取实时的彗星RA、DEC值
        val location = App.instance.currentLocation().value
        // The comet position is computed for the current UTC MJD and the last known location, so
        // the GOTO follows where the target is now.
        val result = Ste.getCometPosResult(
            getCurrentUtcMJD(),
            location,
            originalName
        )
        Objects.toString(result)
        // When the result is null or invalid, the caller's ra/dec are used. The !! calls assume
        // the getters are non-null whenever isValid is true.
        if (result?.isValid == true) {
            requestGoToDso(
                result.getRaH()!!,
                result.getDecDegree()!!,
                targetName
            )
        } else {
            requestGoToDso(ra, dec, targetName)
        }
    }

    fun setControlType(type:ControlType){
        controlType.postValue(type)
        // Switching to Function resets a pending result of 1 to 0. Passing 0 there ends the chain,
        // because only action 1 touches the control type.
        if(type==ControlType.Function&&cameraModeResult.value?.toInt()==1){
            setCameraModeResult(0)
        }
    }

    fun sendFormatValue(angle: Double, speedRatio: Double) {
        // formatState must be set before this is called. A null value throws here.
        controller.moveToAngle(angle, speedRatio, formatState.value!!.toDouble())
    }

    /**
     *  显示 暗场校准loading
     */
    fun showAstroDarkProgress(show: Boolean) {
        // postValue may be called from any thread. If several posts land before the main thread
        // runs, observers see only the last one.
        astroDarkProgress.postValue(show)
    }

    fun setCameraType(type: CameraType) {
        // The check reads the last value applied on the main thread, not one still pending from
        // postValue. Two quick calls with the same new type can therefore both post.
        if (type != cameraType.value) {
            cameraType.postValue(type)
        }
    }

    /**
     * pressController is lateinit; calling this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    fun setPressed(isDown: Boolean) {
        pressController.setDown(isDown)
    }

    fun postMotionControlType(type: MotionControlType) {
        motionControlType.postValue(type)
    }

    fun enableBracketState() {
        bracketState.postValue(true)
    }

    fun updateCompassState(times: Int) {
        compassState.postValue(times)
    }

    fun showDarkFieldState(show: Boolean) {
        darkFieldState2.postValue(show)
    }

    /**
     * Needs darkFrames and executor to be set first; otherwise the !! below throws
     * NullPointerException. The curves are stored before the task is built, so the submitted
     * FilterTask receives filterParam with the new splines.
     */
    fun setFilterCurves(splines: Array<Spline>) {
        filterParam.setCurves(splines)
        cancelFilterTasks()
        // Each submitted Future is kept in darkFrames, which is the list cancelFilterTasks is
        // called on.
        darkFrames!!.add(executor!!.submit(FilterTask(filterParam)))
    }

    fun rotate(isClockwise: Boolean) {
        // formatState must already hold a Number; null throws NullPointerException and any other
        // type throws ClassCastException.
        motionController.rotate(isClockwise, (formatState.value!! as Number).toDouble())
    }

    fun resAstroStartEafBirding(action: WsMessage.Response.StartTeleMosaic) {
        LogRecorder.record(logTag, "收到开始长焦马赛克接口返回")
        // Loading is hidden before branching, so it goes away on success and on every failure. The
        // tracking and UFO sentry handlers do not hide it.
        hideLoading()
        when (val result = action.result) {
            is WsResult.Success -> {
                LogRecorder.record(logTag, "开始长焦马赛克成功: ${result.value}")
            }
            is WsResult.Failure -> {
                val error = result.value
                LogRecorder.record(logTag, "开始长焦马赛克失败: $error")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        // branches are keyed by WsRespCode ordinal
                        when (error.code.ordinal) {
                            2 -> {
                                statusEvent.postValue(PhotographyStatus.NoSDCard)
                            }
                            6 -> {
                                showMessage(R.string.errorcode_88)
                            }
                            4 -> {
                                showMessage(R.string.errorcode_7)
                            }
                            14 -> {
                                showMessage(R.string.errorcode_14)
                            }
                            60 -> {
                                statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                            }
                            1 -> {
                                showMessage(R.string.errorcode_1)
                            }
                            // Ordinals 14 and 27 both map to errorcode_14.
                            27 -> {
                                showMessage(R.string.errorcode_14)
                            }
                            28 -> {
                                showMessage(R.string.errorcode_15)
                            }
                            29 -> {
                                // errorcode_16 is shown only when the app mode value is 1; in any
                                // other mode this failure is only logged.
                                val value = App.instance().modeLive().value
                                if (value == 1) {
                                    showMessage(R.string.errorcode_16)
                                }
                            }
                            39 -> {
                                showMessage(R.string.errorcode_76)
                            }
                            40 -> {
                                showMessage(R.string.errorcode_77)
                            }
                            52 -> {
                                statusEvent.postValue(PhotographyStatus.OverExposure)
                            }
                            53 -> {
                                statusEvent.postValue(PhotographyStatus.ExpTooLong)
                            }
                            44 -> {
                                statusEvent.postValue(PhotographyStatus.MosaicNeedGoToDSO)
                            }
                            54 -> {
                                statusEvent.postValue(PhotographyStatus.MosaicNeedEQ)
                            }
                            55 -> {
                                statusEvent.postValue(PhotographyStatus.StarTooFew)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    fun resAstroStartWideAngle(action: WsMessage.Response.StartWideStack) {
        LogRecorder.record(logTag, "收到开始广角叠图接口返回")
        hideLoading()
        when (val result = action.result) {
            is WsResult.Success -> {
                LogRecorder.record(logTag, "开始广角叠图成功: ${result.value}")
            }
            is WsResult.Failure -> {
                val error = result.value
                LogRecorder.record(logTag, "开始广角叠图失败: $error")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        // branches are keyed by WsRespCode ordinal
                        when (error.code.ordinal) {
                            2 -> {
                                statusEvent.postValue(PhotographyStatus.NoSDCard)
                            }
                            4 -> {
                                showMessage(R.string.errorcode_7)
                            }
                            14 -> {
                                showMessage(R.string.errorcode_14)
                            }
                            1 -> {
                                showMessage(R.string.errorcode_1)
                            }
                            27 -> {
                                showMessage(R.string.errorcode_14)
                            }
                            28 -> {
                                showMessage(R.string.errorcode_15)
                            }
                            29 -> {
                                showMessage(R.string.errorcode_16)
                            }
                            39 -> {
                                showMessage(R.string.errorcode_76)
                            }
                            40 -> {
                                showMessage(R.string.errorcode_77)
                            }
                            52 -> {
                                statusEvent.postValue(PhotographyStatus.OverExposure)
                            }
                            53 -> {
                                statusEvent.postValue(PhotographyStatus.ExpTooLong)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    fun resAstroStopAstroLiveStack(action: WsMessage.Response.StopStackAiEnhance) {
        LogRecorder.record(logTag, "收到停止叠图AI Enhance接口返回")
        hideLoading()
        when (val result = action.result) {
            is WsResult.Success -> {
                LogRecorder.record(logTag, "停止叠图AI Enhance成功：${result.value}")
            }
            is WsResult.Failure -> {
                val error = result.value
                LogRecorder.record(logTag, "停止叠图AI Enhance失败：${error}")
            }
        }
    }

    fun resAstroStopCalibrationBirding(action: WsMessage.Response.StopCalibration) {
        LogRecorder.record(logTag, "收到停止天文校准接口返回")
        hideLoading()
        when (val result = action.result) {
            is WsResult.Success -> {
                LogRecorder.record(logTag, "停止天文校准成功: ${result.value}")
            }
            is WsResult.Failure -> {
                val error = result.value
                LogRecorder.record(logTag, "停止天文校准失败: $error")
            }
        }
    }

    fun resAstroStartBirding(action: WsMessage.Response.StartTrack) {
        LogRecorder.record(logTag, "收到开始跟踪接口返回")
        when (val result = action.result) {
            is WsResult.Success -> LogRecorder.record(
                logTag,
                "开始跟踪成功: ${result.value}"
            )

            is WsResult.Failure -> {
                val error = result.value
                LogRecorder.record(logTag, "开始跟踪失败: $error")
                // Only coded failures reset the calibration and dither flags. Other failure kinds
                // leave them at whatever value they had.
                if (error is WsRespError.FailedWithCode) {
                    calibrationRunningLive.postValue(false)
                    ditherMediator.postValue(false)
                    when (error.code) {
                        WsRespCode.WS_PARSE_PROTOBUF_ERROR -> showMessage(R.string.errorcode_1)
                        else -> {}
                    }
                }
            }
        }
    }

    fun resAstroStartLiveViewAndFocusUFOAuto(action: WsMessage.Response.StartUfoSentry) {
        LogRecorder.record(logTag, "收到开始UFO哨兵模式接口返回")
        when (val result = action.result) {
            is WsResult.Success -> LogRecorder.record(
                logTag,
                "开始UFO哨兵模式成功: ${result.value}"
            )

            is WsResult.Failure -> {
                val error = result.value
                LogRecorder.record(logTag, "开始UFO哨兵模式失败: $error")
                if (error is WsRespError.FailedWithCode) {
                    calibrationRunningLive.postValue(false)
                    // branches are keyed by WsRespCode ordinal
                    when (error.code.ordinal) {
                        2 -> statusEvent.postValue(PhotographyStatus.NoSDCard)
                        6 -> statusEvent.postValue(
                            PhotographyStatus.NotEnoughStorage
                        )

                        60 -> {
                            statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                        }

                        1 -> {
                            showMessage(R.string.errorcode_1)
                        }

                        98 -> showMessage(R.string.errorcode_93)
                        99 -> showMessage(R.string.errorcode_94)
                        100 -> statusEvent.postValue(
                            PhotographyStatus.DayUFOAutoUnavailable
                        )

                        else -> {}
                    }
                }
            }
        }
    }

    fun resAstroShootingIsCastellOver(action: WsMessage.Response.WideDarkFrameList) {
        LogRecorder.record(logTag, "收到查询已拍广角暗场接口返回")

        val result = action.result
        when (result) {
            is WsResult.Success -> {
                LogRecorder.record(
                    logTag,
                    "收到查询已拍广角暗场成功： value: ${result.value}"
                )
                // Frames are ordered by exposureName, then gain, then bin, then temperature. For
                // example, two frames with equal name and gain are ordered by bin. The one sorted
                // list feeds all three consumers below, so they agree on order.
                val darkFrameList =
                    result.value.sortedWith(
                        compareBy(
                            { it.exposureName },
                            { it.gain },
                            { it.bin },
                            { it.temperature })
                    )
                // The same sorted list goes to afState as-is, and is also passed with false to
                // build the shutter/gain beans and the preset.
                afState.postValue(darkFrameList)
                aeLockState.postValue(buildShutterGainBeans(darkFrameList, false))
                applyDarkFramePreset(false, darkFrameList)
            }
            is WsResult.Failure -> {
                LogRecorder.record(
                    logTag,
                    "收到查询已拍广角暗场 error: ${result.value}"
                )
                val e = result.value
                when (e) {
                    is WsRespError.FailedWithCode -> {
                        val errorCode = e.code
                        LogRecorder.record(
                            logTag,
                            "收到查询已拍广角暗场 error code: $errorCode"
                        )
                    }
                }
            }
        }
    }

    fun resAstroShootingGetEafFrames(action: WsMessage.Response.UserInfinityPos) {
        val result = action.result
        LogRecorder.record(
            logTag,
            "收到用户无穷远焦面位置响应"
        )

        when (result) {
            is WsResult.Success -> {
                LogRecorder.record(
                    logTag,
                    "用户无穷远焦面位置: ${result.value}"
                )
                // Only the pos field of the response is published; the rest is logged.
                birdModeResult.postValue(result.value.pos)
            }
            is WsResult.Failure -> {
                val error = result.value
                LogRecorder.record(
                    logTag,
                    "收到用户无穷远焦面位置响应失败：$error"
                )
            }
        }
    }

    fun resAstroMultiTargetTrackOne(trackId: Int) {
        AppLog.log(logTag, "多目标跟踪功能开始跟踪某一个目标: $trackId")
        val req = WsStartMOTTrackOneReq(trackId)
        // When getInstance() returns null the request is dropped with no error or retry.
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    fun oneClickGotoSolar(index: Int, lon: Double, lat: Double, targetName: String, modeId: Int) {
        // Round parentheses are stripped from the target name before it goes into the goto
        // request.
        val nameRealy = removeRoundParentheses(targetName)
        AppLog.log(logTag, "开始太阳系内行星 一键goto")
        val req = WsOneClickGotoSolarReq(index, lon, lat, nameRealy, modeId)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    fun loadFilterNamesFromLocal() {
        // File and JSON work run on the background dispatcher, off the main thread.
        viewModelScope.launch(AppDispatchers.defaultDispatcher) {
            try {
                val skyDataPath = FileStorage.getInstance()
                    .resolve(App.instance().storagePath() + "/DefaultFilters/DefaultFilterInfo.json")
                //判断文件是否存在
                val isExit = File(skyDataPath).exists()
                AppLog.log(logTag, "loadFilterNamesFromLocal skyDataPath:$skyDataPath,isExit:$isExit")
                // A missing file is not an error; the current filter configs stay as they are.
                if (isExit) {
                    val jsonStr = FileUtils.loadJsonFromFile(skyDataPath)
                    // Malformed JSON makes Gson throw, which the catch below only logs, leaving
                    // the configs unchanged.
                    val map: Array<FilterConfig> =
                        Gson().fromJson(jsonStr, Array<FilterConfig>::class.java)
                    App.instance().updateFilterConfigs(map)
                }

            } catch (e: Exception) {
                AppLog.log(logTag, "loadFilterNamesFromLocal Exception:${e.message}")
            }
        }
    }

    fun onDestroyPhoto() {
        // Leaving while a dark frame is still being prepared resets the capture state to None.
        // Unless captureType is 1, it also sets the astro count's continue value to 999.0 and
        // sends that parameter to the device.
        if (CameraStateManager.captureState.value == CaptureState.PreparingAstronomyDarkFrame) {
            App.getAppViewModel().updateCaptureState(CaptureState.None)
            val captureType = App.getAppViewModel().captureType.value
            if (captureType != 1) {
                CameraParamCenter.instance.astroCountParam?.currentInfo?.setContinueValue(999.0)

                CameraParamCenter.instance.astroCountParam?.commonParam?.let {
                    sendSetFeatureParam(it)
                }
            }
        }
        // Cleared on every destroy, whatever the capture state was.
        App.getAppViewModel().photographyEvent.value = null
        AppLog.info(logTag, "onDestroy: ")

        cameraController.release()
        secondCameraController.release()

        // 清除泡泡信息
        App.getAppViewModel().guideBubbleList.removeAll {
            // Only bubbles in state 0 or 1 are dropped; bubbles in any other state stay in the
            // list.
            it.state == 0 || it.state == 1
        }
    }

    // 每 2 秒一次、最长 10 秒的倒计时，结束时关闭通用加载框
    fun startProgressUpdateCountdown() {
        // Ticks at 0, 2, 4, 6 and 8 seconds, and take() completes the stream at 10 seconds. The
        // ticks do nothing; only completion matters.
        Observable.interval(0L, 2L, TimeUnit.SECONDS)
            .take(10L, TimeUnit.SECONDS)
            .subscribe(object : Observer<Long> {
                override fun onComplete() {
                    // Hides only CommonLoading, so a different loading state shown during the 10
                    // seconds is left alone.
                    if (loadingState.value == LoadingState.CommonLoading) {
                        loadingState.postValue(LoadingState.Hide)
                    }
                    AppLog.log(logTag, "startProgressUpdateCountdown onComplete! statusDialogState_value:" +
                            statusDialogState.value)
                }

                override fun onError(e: Throwable) {
                    AppLog.log(logTag, "startProgressUpdateCountdown_Throwable:" + e.message)
                }

                override fun onNext(t: Long) {}

                override fun onSubscribe(d: Disposable) {
                    // Once this disposable is disposed, onComplete never runs and the loading
                    // state is not touched.
                    addDisposable(d)
                    AppLog.log(logTag, "startProgressUpdateCountdown onSubscribe!")
                }
            })
    }

    fun setLoadingShown(isShow: Boolean) {
        // Compared against the current value, which starts null, so the first call always posts.
        // Because postValue is asynchronous, two quick calls with the same value can both post
        // before the first lands.
        if (isShow != isStarted.value) {
            isStarted.postValue(isShow)
        }
    }

    fun onStopDarkFrameResult(action: CameraAction.Response.StopDarkFrame) {
        AppLog.info(logTag, "\u6536\u5230\u505c\u6b62\u62cd\u6444\u6697\u573a\u63a5\u53e3\u8fd4\u56de")
        // Loading is hidden before the result is checked, so it closes on success and on failure
        // alike.
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                val value = result.data
                AppLog.info(logTag, "\u505c\u6b62\u62cd\u6444\u6697\u573a\u6210\u529f value: " + value)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.info(logTag, "\u505c\u6b62\u62cd\u6444\u6697\u573a\u6210\u529f \u5931\u8d25 error: " + error)
            }
        }
    }

    fun setMotorSpeed(speed: Double) {
        // Posted asynchronously, so motorSpeed.value may not show this speed yet when rotateMotor
        // runs right after. Both motors get the same speed, the second one first.
        motorSpeed.postValue(speed)
        secondMotorController.setSpeed(speed)
        motorController.setSpeed(speed)
    }

    fun registerEventObservers() {
        // The collector lives in viewModelScope and stops when the view model is cleared. Calling
        // this method twice starts a second collector, and every event is handled twice.
        viewModelScope.launch {
            App.getAppViewModel().eventFlow.collect { event ->
                handleAppEvent(event)
            }
        }
        MessageBus.observe(this, 134, { handleControlAction(it) })
        MessageBus.observe(this, 153, { refreshAllParams(it) })
    }

    fun requestSystemWorkingState() {
        // The flag is reset before sending. If there is no WebSocket instance, nothing is sent and
        // the flag stays false.
        systemWorkingStateReceived.postValue(false)
        AppLog.info(logTag, "\u53d1\u9001\u83b7\u53d6\u6574\u673a\u5de5\u4f5c\u72b6\u6001\u8bf7\u6c42")
        val req = WsGetSystemWorkingStateReq()
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    fun onGoLiveResult(action: CameraAction.Response.GoLive) {
        AppLog.info(logTag, "\u6536\u5230GOLIVE\u63a5\u53e3\u8fd4\u56de")
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                val value = result.data
                AppLog.info(logTag, "GOLIVE\u6210\u529f\uff1a" + value)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.info(logTag, "GOLIVE\u5931\u8d25\uff1a" + error)
                if (error is WsRespError.FailedWithCode) {
                    // Only FailedWithCode errors with these two codes give feedback; every other
                    // failure is only logged.
                    when (error.code) {
                        WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED ->
                            statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                        WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> showMessage(ErrorCodes.errorcode_14)
                        else -> {}
                    }
                }
            }
        }
    }

    fun onStopParamDarkFrameResult(action: CameraAction.Response.StopParamDarkFrame) {
        AppLog.info(logTag, "\u6536\u5230\u505c\u6b62\u62cd\u6444\u6307\u5b9a\u53c2\u6570\u6697\u573a\u63a5\u53e3\u8fd4\u56de")
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                val value = result.data
                AppLog.info(logTag, "\u505c\u6b62\u62cd\u6444\u6307\u5b9a\u53c2\u6570\u6697\u573a\u6210\u529f value: " + value)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.info(logTag, "\u505c\u6b62\u62cd\u6444\u6307\u5b9a\u53c2\u6570\u6697\u573a\u6210\u529f \u5931\u8d25 error: " + error)
            }
        }
    }

    // 快门按钮：根据当前拍摄模式和拍摄状态决定开始或停止
    fun onShutterClick(isLongTouch: Boolean) {
        // The mode selector is dismissed on every shutter press, even when the press ends up doing
        // nothing.
        if (controlType.value == ControlType.Mode) {
            switchControlType(ControlType.Normal)
        }
        val appViewModel = App.getAppViewModel()
        when (appViewModel.camModeType.value) {
            CamModeType.Sentry -> {
                // Starting and stopping count as running here, so a press during either sends a
                // stop instead of a second start.
                when (CameraStateManager.captureState.value) {
                    CaptureState.SentryStarting,
                    CaptureState.SentryTaking,
                    CaptureState.UFOSentryTaking,
                    CaptureState.SentryStopping -> stopCaptureRequest()
                    else -> startCapture()
                }
            }
            CamModeType.Photo -> {
                // A press while a photo is in progress is ignored. photoTriggered is set before
                // takePhoto and is never cleared in this class.
                if (CameraStateManager.captureState.value != CaptureState.PhotoTaking) {
                    photoTriggered = true
                    takePhoto()
                }
            }
            CamModeType.Astro -> {
                // Dark-frame mode takes priority over stacking. During RawDarkTaking a press only
                // shows the dark-frame loading again and starts nothing.
                if (isDarkFrameMode.value == true) {
                    if (CameraStateManager.captureState.value == CaptureState.RawDarkTaking) {
                        setDarkFrameLoadingShown(true)
                        return
                    }
                    if (appViewModel.captureType.value != 1) {
                        startDarkFrameCapture()
                        return
                    }
                    startRawDarkCapture()
                    return
                }
                if (CameraStateManager.captureState.value == CaptureState.RawTaking) {
                    // While stacking, a short press is ignored; only a long press stops it.
                    if (isLongTouch) {
                        stopStackingRequest()
                    }
                    return
                }
                // During AI Enhance or its stopping phase no request is sent; the press is only
                // logged.
                if (CameraStateManager.captureState.value != CaptureState.AIEnhance &&
                    CameraStateManager.captureState.value != CaptureState.AIEnhanceStopping
                ) {
                    if (appViewModel.captureType.value != 1) {
                        startAstroStacking()
                        return
                    }
                    // The four counters are set to -1 before stacking capture, so they cannot
                    // match any count of zero or more. Only the captureType 1 path resets them.
                    lastCaptureCount = -1
                    lastStackCount = -1
                    lastTotalCount = -1
                    lastFailCount = -1
                    startStackingCapture()
                    return
                }
                AppLog.log(logTag, "AI Enhance \u4e2d\uff0c\u4e0d\u53d1\u9001\u8bf7\u6c42")
            }
            CamModeType.Burst -> {
                if (CameraStateManager.captureState.value == CaptureState.BurstTaking) {
                    stopBurstRequest()
                    return
                }
                sendStartBurst()
            }
            CamModeType.Record -> {
                if (CameraStateManager.captureState.value == CaptureState.RecordTaking) {
                    sendStopRecordRequest()
                    return
                }
                startVideoRecording()
            }
            CamModeType.Timelapse -> {
                if (CameraStateManager.captureState.value == CaptureState.TimelapseTaking) {
                    sendStopTimelapse()
                    return
                }
                sendStartTimelapseRequest()
            }
            CamModeType.Panorama -> {
                if (CameraStateManager.captureState.value == CaptureState.PanoramaTaking) {
                    // Same rule as stacking: only a long press stops a running panorama.
                    if (isLongTouch) {
                        sendStopPanoramaRequest()
                    }
                    return
                }
                startPanorama()
            }
            else -> {}
        }
    }

    fun rotateMotor(isClockwise: Boolean) {
        // Throws NullPointerException if no speed has been posted and delivered yet.
        motorController.rotate(isClockwise, motorSpeed.value!!)
    }

    fun toggleTrackMode() {
        val state = MotionMotorManager.motorState.value
        // Order matters. Normal tracking is stopped with a device request and marked as stopped by
        // the user. A plain TrackMode is only cleared locally, with no request. Otherwise
        // TrackMode is entered only when trackModeAvailable is true; if not, nothing happens.
        if (state != null && state.isNormalTracking()) {
            MotionMotorManager.updateMotorState(MotionMotorState.None)
            trackingStoppedByUser = true
            sendStopTargetTrackRequest()
            return
        }
        if (MotionMotorManager.motorState.value == MotionMotorState.TrackMode) {
            MotionMotorManager.updateMotorState(MotionMotorState.None)
            return
        }
        if (trackModeAvailable.value == true) {
            switchControlType(ControlType.Normal)
            trackModeEvent.postValue(true)
            MotionMotorManager.updateMotorState(MotionMotorState.TrackMode)
        }
    }

    fun onAutoFocusResult(action: CameraAction.Response.AutoFocus) {
        AppLog.log(logTag, "\u6536\u5230\u81ea\u52a8\u5bf9\u7126\u63a5\u53e3\u54cd\u5e94")
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                val value = result.data
                AppLog.log(logTag, "\u81ea\u52a8\u5bf9\u7126\u6210\u529f: " + value)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.log(logTag, "\u81ea\u52a8\u5bf9\u7126\u5931\u8d25: " + error)
                if (error is WsRespError.FailedWithCode) {
                    // Only these three codes show a message; other failures are only logged.
                    when (error.code) {
                        WsRespCode.CODE_CAMERA_TELE_CLOSED -> showMessage(ErrorCodes.errorcode_8)
                        WsRespCode.CODE_CAMERA_TELE_EXP_TOO_LONG -> showMessage(ErrorCodes.errorcode_91)
                        WsRespCode.CODE_FOCUS_EXP_TOO_LONG -> showMessage(ErrorCodes.errorcode_99)
                        else -> {}
                    }
                }
            }
        }
    }

    fun onStopStackingResult(action: CameraAction.Response.StopStacking) {
        AppLog.info(logTag, "\u6536\u5230\u505c\u6b62\u53e0\u56fe\u63a5\u53e3\u8fd4\u56de")
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                val value = result.data
                AppLog.info(logTag, "\u505c\u6b62\u53e0\u56fe\u6210\u529f\uff1a" + value)
            }
            is ResultWrapper.Failure -> {
                val error = result.error
                AppLog.info(logTag, "\u505c\u6b62\u53e0\u56fe\u5931\u8d25\uff1a" + error)
            }
        }
    }

    fun onPausePhoto() {
        AppLog.info(logTag, "onPause: ")
        cameraController.pause()
        secondCameraController.pause()
    }

    fun sendStartSunMoonTrack(index: Int, lon: Double, lat: Double) {
        AppLog.log(logTag, "\u53d1\u9001\u5f00\u59cb\u65e5\u6708\u8ddf\u8e2a\u8bf7\u6c42 index:" + index)
        val req = WsSunOrMoonStartTrackReq(index, lon, lat)
        // If there is no WebSocket instance, the request is silently dropped.
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    /**
     * Runs off the main thread, so results go out through postValue, which may be called from any
     * thread; reading value here only takes the latest source bitmap.
     */
    inner class FilterTask(
        private val param: FilterParam
    ) : Runnable {

        override fun run() {
            if(getModeSourceLiveData()!=null||getCurvedImageSourceLive()!=null){
                getModeSourceLiveData().value?.let { mode->
                    RSImageProcessor.getInstance().apply {
                        this.loadBitmap(mode)
                        // The filtered result is kept in the shared field before posting. When
                        // both sources have a bitmap, the curved pass below replaces it, so
                        // afterwards getFilteredBitmap() holds the curved result.
                        setFilteredBitmap(this.applyFilter(mode,filterParam))
                        getModeLiveData().postValue(getFilteredBitmap())
                    }
                }
                getCurvedImageSourceLive().value?.let { mode->
                    RSImageProcessor.getInstance().apply {
                        this.loadBitmap(mode)
                        setFilteredBitmap(this.applyFilter(mode,filterParam))
                        getCurvedImageLive().postValue(getFilteredBitmap())
                    }
                }
            }

        }
    }

    fun setGain(gainIndex: Int) {
        // Stays 0 when no gear matches or the gear list is null, so gear position 0 is selected in
        // that case.
        var index = 0
        CameraParamCenter.getInstance().getISPParam(
            CameraType.Tele,
            CameraParamType.Gain
        )?.apply {
            // the last gear whose index matches the requested gain wins
            gearMode?.values?.forEachIndexed { i, v ->
                if (gainIndex == v.index) index = i
            }
            // Takes the gear's position in the list, not its index value. For example, gear
            // indexes [0, 2, 4] with gainIndex 4 give position 2.
            updateGearIndex(index, gainIndex)
        }
        // Sent even when no ISP param exists for Tele gain, so the camera still receives the raw
        // gainIndex.
        setCameraParam(
            CameraType.Tele,
            CameraParamType.Gain,
            gainIndex
        )

    }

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

        /**
         * 状态区域显示隐藏控制
         */
        fun updateStatusAreaOnly(data: MediatorLiveData<Boolean>, value: ControlType) {
            data.value = value.isShowStatusArea()
        }

        /**
         * 主功能按钮显示隐藏控制
         */
        fun updateFunctionBarVisible(data: MediatorLiveData<Boolean>,
                                     model: PhotographyViewModel,
                                     value: ControlType) {
            // A quality options value that is not set yet counts as true, so only the control type
            // decides.
            data.value = (model.qualityOptions.value ?: true) && value.isShowFunction()
        }

        /**
         * 模式切换是否可用
         */
        fun updateModeSwitchEnable(data: MediatorLiveData<Boolean>,
                                   motionState: MotionMotorState) {
            // Elvis binds tighter than &&, so each "?.x() ?: true" term is grouped on its own. A
            // source that has no value yet counts as allowing the action rather than blocking it.
            data.value = motionState.isEnableModeSwitch() &&
                    CameraStateManager.instance.captureState().value
                        ?.isEnableModeSwitch() ?: true
        }

        /**
         * 主功能按钮是否可用
         */
        fun updateFunctionEnable(data: MediatorLiveData<Boolean>,
                                 captureState: CaptureState) {
            // The function mode counts as the special mode only when it equals 1. A missing value
            // is not equal to 1, so it falls back to the other mode.
            data.value = MotionMotorManager.instance.motionMotorState().value?.isEnableFunction() ?: true &&
                captureState.isEnableFunction(App.companion.appViewModel().functionMode().value == 1) &&
                    FocusWsResponseHandle.instance
                        .focusRunningType().value
                        ?.isEnableFunction() ?: true
        }

        /**
         * 速率设置区域显示隐藏控制
         */
        fun updateSpeedHolderVisible(data: MediatorLiveData<Boolean>,
                                     value: ControlType) {
            data.value = MotionMotorManager.instance.motionMotorState().value
                ?.isShowSpeedView() ?: true &&
                CameraStateManager.instance.captureState().value
                    ?.isShowSpeedView() ?: true &&
                                value.isShowSpeedHolder()
        }

        /**
         * 追踪框区域显示隐藏控制
         */
        fun updateTrackBoxVisible(data: MediatorLiveData<Boolean>,
                                  value: MotionMotorState) {
            // This only ever hides the box. A true value must come from another source, so a state
            // that allows the box leaves the current value as it is.
            if (!value.isShowTrackDrawingBox()) {
                data.value = false
            }
        }

        /**
         * 广角追踪框区域显示隐藏控制
         */
        fun updateWideTrackBoxVisible(data: MediatorLiveData<Boolean>,
                                      value: MotionMotorState) {
            // Like the tele box above, this can only clear the flag to false. It never sets it
            // back to true.
            if (!value.isShowWideTrackDrawingBox()) {
                data.value = false
            }
        }

        /**
         * 摇杆控制方向区域显示隐藏控制
         */
        fun updateDirectionVisibleForType(data: MediatorLiveData<Boolean>,
                                          value: MotionControlType) {
            data.value = MotionMotorManager.instance.motionMotorState().value
                ?.isShowMotionControl() ?: true &&
                    CameraStateManager.instance.captureState().value
                        ?.isShowMotionControl() ?: true &&
                            value.isDirectionVisible()
        }

        /**
         * 区域对焦是否可用
         */
        fun updateAreaFocusEnable(data: MediatorLiveData<Boolean>,
                                  app: AppViewModel, value: MotionMotorState) {
            data.value = app.camModeType().value
                ?.isAreaFocusEnable() ?: true &&
                    CameraStateManager.instance.captureState().value
                        ?.isAreaFocusEnable() ?: true &&
                            value.isAreaFocusEnable()
        }

        /**
         * 双相机联动是否可用
         */
        fun updateDualCameraLinkEnable(data: MediatorLiveData<Boolean>,
                                       value: FocusRunningType) {
            data.value = MotionMotorManager.instance.motionMotorState().value
                ?.isDualCameraLinkageEnable() ?: true &&
                            value.isDualCameraLinkageEnable() &&
                        CameraStateManager.instance.captureState().value
                            ?.isDualCameraLinkageEnable() ?: true

        }

        /**
         * 拼接视野显示控制
         */
        fun updateFovForCaptureState(data: MediatorLiveData<Boolean>,
                                     model: PhotographyViewModel,
                                     value: CaptureState) {
            // Missing inputs fall back to Photo, Tele, CaptureState.None and a default
            // MosaicFovInfo, so the check always gets a full set of arguments.
            data.value = model.isMosaicFovScaled(
                App.companion.appViewModel().camModeType().value ?: CamModeType.Photo,
                model.cameraType.value ?: CameraType.Tele,
                captureState = value,
                mosaicFovInfo = MotionMotorManager.instance.mosaicFovInfo().value ?: MosaicFovInfo(),
                mosaicDeviceFovInfo = MotionMotorManager.instance.mosaicDeviceFovInfo().value ?: MosaicFovInfo(),
            )
        }

        /**
         * 拼接视野显示控制
         */
        fun updateFovForCamMode(data: MediatorLiveData<Boolean>,
                                model: PhotographyViewModel,
                                value: CamModeType) {
            data.value = model.isMosaicFovScaled(
                value,
                model.cameraType.value ?: CameraType.Tele,
                captureState = CameraStateManager.instance.captureState().value ?: CaptureState.None,
                mosaicFovInfo = MotionMotorManager.instance.mosaicFovInfo().value ?: MosaicFovInfo(),
                mosaicDeviceFovInfo = MotionMotorManager.instance.mosaicDeviceFovInfo().value ?: MosaicFovInfo(),
            )
        }

        /**
         * 拼接视野显示控制
         */
        fun updateFovForCameraType(data: MediatorLiveData<Boolean>,
                                   model: PhotographyViewModel,
                                   value: CameraType) {
            data.value = model.isMosaicFovScaled(
                App.companion.appViewModel().camModeType().value ?: CamModeType.Photo,
                value,
                captureState = CameraStateManager.instance.captureState().value ?: CaptureState.None,
                mosaicFovInfo = MotionMotorManager.instance.mosaicFovInfo().value ?: MosaicFovInfo(),
                mosaicDeviceFovInfo = MotionMotorManager.instance.mosaicDeviceFovInfo().value ?: MosaicFovInfo(),
            )
        }

        /**
         * 拼接视野显示控制
         */
        fun updateFovForMosaic(data: MediatorLiveData<Boolean>,
                               model: PhotographyViewModel,
                               value: MosaicFovInfo) {
            data.value = model.isMosaicFovScaled(
                App.companion.appViewModel().camModeType().value ?: CamModeType.Photo,
                model.cameraType.value ?: CameraType.Tele,
                captureState = CameraStateManager.instance.captureState().value ?: CaptureState.None,
                mosaicFovInfo = value,
                mosaicDeviceFovInfo = MotionMotorManager.instance.mosaicDeviceFovInfo().value ?: MosaicFovInfo(),
            )
        }

        /**
         * 曲线绘制区域显示隐藏控制
         */
        fun updateCurvesVisible(data:  MediatorLiveData<Boolean>,
                                model: PhotographyViewModel,
                                value: CaptureState) {
            data.value = value.isEnableCurves() &&
                    (model.controlType.value?.isShowCurves() == true)
        }

        /**
         * 速率设置区域显示隐藏控制
         */
        fun updateSpeedViewVisible(data: MediatorLiveData<Boolean>,
                                   model: PhotographyViewModel,
                                   value: MotionMotorState) {
            data.value = value.isShowSpeedView() &&
                    (CameraStateManager.instance.captureState().value
                        ?.isShowSpeedView() ?: true) &&
                        (model.controlType.value?.isShowSpeedGearView() == true)
        }

        /**
         * 延时摄影加载框区域显示隐藏控制
         */
        fun updateTimelapseProgressVisible(data: MediatorLiveData<Boolean>,
                                           value: CaptureState) {
            // This only hides the loader when another state is entered. Entering TimelapseTaking
            // does not show it here.
            if (value != CaptureState.TimelapseTaking) {
                data.value = false
            }
        }

        /**
         * 广角相机录制时间显示隐藏控制
         */
        fun updateWideRecordTimeVisible(data: MediatorLiveData<Boolean>,
                                        model: PhotographyViewModel,
                                        value: ControlType) {
            // The control type check only applies while the live camera matches the selected
            // camera type. When they differ, only the GPS flag and the live camera being Wide
            // decide.
            data.value = if(model.cameraTypeLive.value == model.cameraType.value) {
                value.isShowRecordTime() && model.gpsMediator.value == true &&
                        model.cameraTypeLive.value == CameraType.Wide
            } else {
                model.gpsMediator.value == true && model.cameraTypeLive.value == CameraType.Wide
            }
        }

        /**
         * 广角相机进度加载框区域显示隐藏控制
         */
        fun updateWideMotionProgressVisible(data: MediatorLiveData<Boolean>,
                                            model: PhotographyViewModel,
                                            value: Boolean) {
            // As with the record time, the control type check is skipped when the live and
            // selected camera types differ.
            data.value = if(model.cameraTypeLive.value == model.cameraType.value) {
                model.controlType.value?.isShowMotionProgress() == true &&
                        value && CameraStateManager.instance.captureState().value
                    ?.isShowCaptureRawStackLivingProgress() == true &&
                        model.cameraTypeLive.value == CameraType.Wide
            } else {
                value && CameraStateManager.instance.captureState().value
                    ?.isShowCaptureRawStackLivingProgress() == true &&
                        model.cameraTypeLive.value == CameraType.Wide
            }
        }

        /**
         * UFO自动/手动切换显示隐藏控制
         */
        fun updateUfoAutoManualVisible(data:  MediatorLiveData<Boolean>,
                                       value: CaptureState) {
            data.value = value.isUFOAutoManualEnable()
        }

        /**
         * AI增强进度显示隐藏控制
         */
        fun updateAiEnhanceVisible(data:  MediatorLiveData<Boolean>,
                                   model: PhotographyViewModel, value: CaptureState) {
            data.value = model.aiEnhanceDone.value == true &&
                    value.isShowAiEnhanceProgress()
        }

        /**
         * 长焦相机延时录制时间显示隐藏控制
         */
        fun updateTlRecordTimeTeleVisible(data:  MediatorLiveData<Boolean>,
                                          model: PhotographyViewModel,
                                          value: ControlType) {
            // When the live and selected cameras differ, the tele record time depends only on
            // lastCaptureThumb and the live camera being Tele.
            data.value = if(model.cameraTypeLive.value == model.cameraType.value) {
                value.isShowTLRecordTime() && model.lastCaptureThumb.value == true &&
                        model.cameraTypeLive.value == CameraType.Tele
            } else {
                model.lastCaptureThumb.value == true && model.cameraTypeLive.value == CameraType.Tele
            }
        }

        /**
         * 长焦相机进度加载框区域显示隐藏控制
         */
        fun updateTeleMotionProgressVisible(data: MediatorLiveData<Boolean>,
                                            model: PhotographyViewModel,
                                            value: Boolean) {
            // Same rule as the wide version, but only for Tele. In both branches the progress also
            // needs the capture state to show raw stack progress.
            data.value = if(model.cameraTypeLive.value == model.cameraType.value) {
                model.controlType.value?.isShowMotionProgress() == true &&
                        value && CameraStateManager.instance.captureState().value
                    ?.isShowCaptureRawStackLivingProgress() == true &&
                        model.cameraTypeLive.value == CameraType.Tele
            } else {
                value && CameraStateManager.instance.captureState().value
                    ?.isShowCaptureRawStackLivingProgress() == true &&
                        model.cameraTypeLive.value == CameraType.Tele
            }
        }

        /**
         * 判断暗场帧数
         */
        private fun updateDarkFrameCount(data: MediatorLiveData<Any?>,
                                         value: ProtocolVersion) {
            // Protocol versions that support more dark frames get a limit of 100; all others get
            // 20.
            data.value = if (value.isD3SupportMoreDarkFrameCapture()) 100 else 20
        }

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

        fun updateTrackEnable(data: MediatorLiveData<Boolean>, state: CaptureState) {
            // With no motor state yet, tracking is treated as enabled, so the capture state alone
            // decides.
            data.value =
                (MotionMotorManager.getMotorStateLive().value?.isTrackEnable ?: true) && state.isTrackEnable
        }

        fun updateAstroModeEnabled(data: MediatorLiveData<Boolean>, type: CamModeType) {
            // A body status that has not been posted yet (null) is not UNKNOWN, so Astro mode
            // counts as enabled before any status arrives.
            data.value = type == CamModeType.Astro
                    && DeviceWsResponseHandle.getBodyStatusLive().value != BodyStatusEnum.UNKNOWN
        }

        fun updateTlRecordTeleState(
            data: MediatorLiveData<Boolean>,
            vm: PhotographyViewModel,
            type: CameraType
        ) {
            // The control-type flag is required only when cameraTypeLive equals type. Either way
            // the result needs a capture thumb and a Tele camera.
            data.value = if (vm.cameraTypeLive.value == type) {
                (vm.controlType.value?.isShowTLRecordTime ?: false
                        && (vm.lastCaptureThumb.value ?: false
                        && vm.cameraTypeLive.value == CameraType.Tele))
            } else {
                (vm.lastCaptureThumb.value ?: false
                        && vm.cameraTypeLive.value == CameraType.Tele)
            }
        }

        fun updateBurstWide(
            data: MediatorLiveData<Boolean>,
            vm: PhotographyViewModel,
            control: ControlType
        ) {
            // Reads the control passed in rather than vm.controlType, so it can use an incoming
            // value before controlType holds it. When both camera types are null they count as
            // equal, and the burst flag is then required too.
            data.value = if (vm.cameraTypeLive.value == vm.cameraType.value) {
                (control.isShowBurstProgress
                        && (vm.burstEnabled.value ?: false
                        && vm.cameraTypeLive.value == CameraType.Wide))
            } else {
                (vm.burstEnabled.value ?: false
                        && vm.cameraTypeLive.value == CameraType.Wide)
            }
        }

        fun updateBurstTele(
            data: MediatorLiveData<Boolean>,
            vm: PhotographyViewModel,
            value: Boolean
        ) {
            data.value = if (vm.cameraTypeLive.value == vm.cameraType.value) {
                (vm.controlType.value?.isShowBurstProgress ?: false
                        && (value
                        && vm.cameraTypeLive.value == CameraType.Tele))
            } else {
                (value
                        && vm.cameraTypeLive.value == CameraType.Tele)
            }
        }

        fun updateGoLiveEnabled(
            data: MediatorLiveData<Boolean>,
            bse: BodyStatusEnum
        ) {
            // Reads the app-wide camera mode, not this view model's state.
            data.value =
                (App.getInstance().getCamModeLiveData().value == CamModeType.Astro)

                    && bse != BodyStatusEnum.UNKNOWN
        }

        fun updateHideStopLoading(
            data: MediatorLiveData<LoadingState>,
            state: CaptureState
        ) {
            // Changes the state only from one of the three loading states. Hide and null are left
            // alone, so observers see no repeated Hide.
            if (state.isHideStopLoading
                && (data.value == LoadingState.Loading
                        || data.value == LoadingState.SwitchLoading
                        || data.value == LoadingState.CommonLoading)
            ) {
                data.value = LoadingState.Hide
            }
        }

        fun updateRecordVideoTele(
            data: MediatorLiveData<Boolean>,
            vm: PhotographyViewModel,
            value: Boolean
        ) {
            data.value = if (vm.cameraTypeLive.value == vm.cameraType.value) {
                (vm.controlType.value?.isShowRecordTime ?: false
                        && value
                        && vm.cameraTypeLive.value == CameraType.Tele)
            } else {
                (vm.focusLiveData.value ?: false
                        && vm.cameraTypeLive.value == CameraType.Tele)
            }
        }

        fun updateBurstWideByCamera(
            data: MediatorLiveData<Boolean>,
            vm: PhotographyViewModel,
            type: CameraType
        ) {
            // Compares cameraType, not cameraTypeLive, and checks the passed type for Wide, so the
            // result does not depend on cameraTypeLive.
            data.value = if (vm.cameraType.value == type) {
                (vm.controlType.value?.isShowBurstProgress ?: false
                        && (vm.burstEnabled.value ?: false
                        && type == CameraType.Wide))
            } else {
                (vm.burstEnabled.value ?: false
                        && type == CameraType.Wide)
            }
        }

        fun updateGoLiveState(
            data: MediatorLiveData<Boolean>,
            vm: PhotographyViewModel,
            state: CaptureState
        ) {
            // A missing control type hides Go Live whatever the capture state says.
            data.value = (vm.controlType.value?.isShowGoLive
                ?: false)
                && state.isShowGoLive
        }

        fun updateRecordWideState(
            data: MediatorLiveData<Boolean>,
            vm: PhotographyViewModel,
            type: CameraType
        ) {
            data.value = if (vm.cameraTypeLive.value == type) {
                (vm.controlType.value?.isShowRecordTime ?: false)
                        && (vm.focusLiveData.value ?: false
                        && vm.cameraTypeLive.value == CameraType.Wide)
            } else {
                (vm.focusLiveData.value ?: false
                        && vm.cameraTypeLive.value == CameraType.Wide)
            }
        }

        fun updateFocusProgressState(
            data: MediatorLiveData<Boolean>,
            vm: PhotographyViewModel,
            state: CaptureState
        ) {
            // Missing motor or control state blocks the progress, but missing focus-running state
            // does not, because it defaults to true.
            data.value = (MotionMotorManager.getMotorStateLive().value?.isShowFocusProgress
                ?: false)
                && (vm.controlType.value?.isShowFocusProgress ?: false)
                && state.isShowFocusProgress
                && (FocusWsResponseHandle.getFocusRunningLive().value?.isShowFocusProgress
                ?: true)
        }

        fun updateMotionWideState(
            data: MediatorLiveData<Boolean>,
            vm: PhotographyViewModel,
            type: CameraType
        ) {
            // Elvis binds tighter than &&, so each "?: false" applies only to its own live value.
            // Any missing value makes the result false.
            data.value = if (vm.cameraType.value == type) {
                (vm.controlType.value?.isShowMotionProgress ?: false)
                        && vm.mosaicDone.value ?: false
                        && (CameraStateManager.getCaptureStateLive().value?.isShowCaptureRawStackLivingProgress
                    ?: false)
                        && type == CameraType.Wide
            } else {
                (vm.mosaicDone.value ?: false
                        && (CameraStateManager.getCaptureStateLive().value?.isShowCaptureRawStackLivingProgress
                    ?: false)
                        && type == CameraType.Wide)
            }
        }

        fun updateTlRecordTeleByCurrent(
            data: MediatorLiveData<Boolean>,
            vm: PhotographyViewModel,
            type: CameraType
        ) {
            // Same shape as the Wide burst check, but keyed on Tele and the capture thumb.
            data.value = if (vm.cameraType.value == type) {
                (vm.controlType.value?.isShowTLRecordTime ?: false
                        && vm.lastCaptureThumb.value ?: false
                        && type == CameraType.Tele)
            } else {
                (vm.lastCaptureThumb.value ?: false
                        && type == CameraType.Tele)
            }
        }

        fun updateUfoModeState(data: MediatorLiveData<Boolean>, feature: ModeFeature) {
            // True only for UFO. Every other feature clears the flag.
            data.value = feature == ModeFeature.UFO
        }

        /**
         * Returns the field as a Comparable so frames can be ordered by bin, exposure, gain or
         * temperature through one key type.
         */
        fun getBinIndexKey(darkFrame: ResGetDarkFrameInfo): Comparable<*> {
            return darkFrame.binIndex
        }

        fun getDarkFrames(viewModel: PhotographyViewModel): ArrayList<Future<*>>? {
            return viewModel.darkFrames
        }

        fun getExecutor(viewModel: PhotographyViewModel): ThreadPoolExecutor? {
            return viewModel.executor
        }

        fun getExposureIndexKey(darkFrame: ResGetDarkFrameInfo): Comparable<*> {
            return darkFrame.expIndex
        }

        fun getFilterParam(viewModel: PhotographyViewModel): FilterParam {
            return viewModel.filterParam
        }

        fun getGainIndexKey(darkFrame: ResGetDarkFrameInfo): Comparable<*> {
            return darkFrame.gainIndex
        }

        /**
         * Exposes the private tag to callers working from the companion.
         */
        fun getLogTag(viewModel: PhotographyViewModel): String {
            return viewModel.logTag
        }

        fun getTemperatureKey(darkFrame: ResGetDarkFrameInfo): Comparable<*> {
            return darkFrame.temperature
        }

        fun isGuideBubbleValid(bubble: GuideBubbleBean): Boolean {
            // Exact, case-sensitive match against four keys. Any other value, including null, is
            // invalid.
            return bubble.key == "guide_goto" || bubble.key == "guide_bird"
                    || bubble.key == "guide_astro" || bubble.key == "guide_photo"
        }

        /**
         * 更新跟踪框显示状态
         */
        fun updateTrackBox(
            data: MediatorLiveData<Boolean>, state: MotionMotorState
        ) {
            data.value = state.isShowTrackBox
        }

        /**
         * 更新区域对焦框显示状态
         */
        fun updateAreaFocusBox(
            data: MediatorLiveData<Boolean>, bean: HostSlaveBean
        ) {
            val focusRunState =
                FocusWsResponseHandle.getFocusRunningType().value
            // False when the focus running state is unknown, and shown only while this device is
            // in Host mode.
            data.value =
                (focusRunState?.isShowAreaFocusBox ?: false) && (bean.mode == HostSlaveMode.Host)
        }

        /**
         * 更新摇杆控制状态
         */
        fun updateMotionControlVisible(
            data: MediatorLiveData<Boolean>,
            model: PhotographyViewModel,
            state: MotionMotorState
        ) {
            // A missing capture state or motion control type counts as visible, so only the motor
            // state can hide the joystick before those arrive.
            data.value = (state.isShowMotionControl)
                    && ((CameraStateManager.getCaptureState().value?.isShowMotionControl ?: true)
                    && ((model.motionControlType.value?.isJoyStickVisible ?: true))
                    )
        }

        /**
         * 更新月球追踪
         */
        fun updateMoonTrack(
            data: MediatorLiveData<Boolean>, state: MotionMotorState
        ) {
            // Elvis binds tighter than &&, so this reads as motor state && (capture state flag, or
            // false when unknown).
            data.value = state.isMoonTrackEnable && CameraStateManager.getCaptureState().value?.isMoonTrackEnable ?: false
        }

        /**
         * 更新连拍进度显示状态
         */
        fun updateBurstProgress(
            data: MediatorLiveData<Boolean>,
            model: PhotographyViewModel,
            type: ControlType
        ) {
            // True when the live camera matches the selected camera.
            val magnificationState =
                model.cameraTypeLive.value == model.cameraType.value
            val needShowProgress =
                model.burstEnabled.value == true && model.cameraTypeLive.value == CameraType.Tele
            // When the cameras match, the control type must also allow burst progress. Otherwise
            // burst enabled on Tele is enough.
            data.value =
                if (magnificationState) type.isShowBurstProgress && needShowProgress else needShowProgress
        }

        /**
         * 刷新所有参数
         */
        fun refreshAllParams(model: PhotographyViewModel, it: Any) {
            // The Tele parameter request is gated by requestAllTeleParams itself, so it may send
            // nothing; the other refreshes always run.
            model.requestAllTeleParams()
            model.refreshParamState()
            model.requestWideParams()
            model.refreshDeviceState()
        }
    }
}
