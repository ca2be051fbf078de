package com.belrorel.dwarflab.ui.activity.capture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.belrorel.allskyrender.NativeLib
import com.belrorel.astronomy.AstronomyUtil
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.base.AppViewModel
import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.atlas.PreviewFrameScaleGear
import com.belrorel.dwarflab.data.bean.camera.CameraFeatureGate
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.DarkFrameEntity
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.camera.FocusRunningType
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.camera.NormalizedImagePoint
import com.belrorel.dwarflab.data.bean.camera.NormalizedImageRect
import com.belrorel.dwarflab.data.bean.camera.ParameterMode
import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion
import com.belrorel.dwarflab.data.bean.camera.SkyFinderSceneType
import com.belrorel.dwarflab.data.bean.capture.CamFeatureContainer
import com.belrorel.dwarflab.data.bean.capture.CameraParamAdapter
import com.belrorel.dwarflab.data.bean.capture.CameraState
import com.belrorel.dwarflab.data.bean.capture.EnumParam
import com.belrorel.dwarflab.data.bean.capture.FilterType
import com.belrorel.dwarflab.data.bean.capture.GeneralBooleanParam
import com.belrorel.dwarflab.data.bean.capture.GeneralIntParam
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.capture.ResolutionType
import com.belrorel.dwarflab.data.bean.capture.RightActionType
import com.belrorel.dwarflab.data.bean.capture.SentryObjectType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeSwitchState
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsAstroAutoFocusReq
import com.belrorel.dwarflab.data.bean.ws.request.WsContinueShootingReq
import com.belrorel.dwarflab.data.bean.ws.request.WsDualCameraLinkageReq
import com.belrorel.dwarflab.data.bean.ws.request.WsEnterCamReq
import com.belrorel.dwarflab.data.bean.ws.request.WsFastStopCaptureRawLiveStackingReq
import com.belrorel.dwarflab.data.bean.ws.request.WsGetAstroShootingTimeReq
import com.belrorel.dwarflab.data.bean.ws.request.WsGetQuickSetReq
import com.belrorel.dwarflab.data.bean.ws.request.WsGoLiveReq
import com.belrorel.dwarflab.data.bean.ws.request.WsNormalAutoFocusReq
import com.belrorel.dwarflab.data.bean.ws.request.WsOneClickGotoDsoReq
import com.belrorel.dwarflab.data.bean.ws.request.WsOneClickGotoSolarReq
import com.belrorel.dwarflab.data.bean.ws.request.WsPhotoReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetBooleanParamWsMessageReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetFeatureReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetPreviewQualityReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartBurstReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartCalibrationReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartCaptureRawLiveStackingReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartCaptureWideRawLiveStackingReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartEQSolving
import com.belrorel.dwarflab.data.bean.ws.request.WsStartGoToDSOReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartGoToSolarSystemReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartMOTTrackOneReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartMosaicReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartOneClickShooting
import com.belrorel.dwarflab.data.bean.ws.request.WsStartPanoramaGridReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartRecordReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartSentryModeReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartTLRecordReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartTargetTrackClickReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartTargetTrackReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopAstroAutoFocusReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopBurstReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopCalibrationReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopCaptureCaliFrameReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopCaptureRawLiveStackingReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopEQSolving
import com.belrorel.dwarflab.data.bean.ws.request.WsStopGoToReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopOneClickGotoReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopPanoramaReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopRecordReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopSentryModeReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopTLRecordReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopTargetTrackReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSunOrMoonStopTrackReq
import com.belrorel.dwarflab.data.bean.ws.request.WsUFOAutoManualModeReq
import com.belrorel.dwarflab.data.bean.ws.request.requestSetNdFilter
import com.belrorel.dwarflab.data.bean.ws.request.updateGeneralIntParam
import com.belrorel.dwarflab.data.bean.ws.request.wsStopGoTo
import com.belrorel.dwarflab.data.bean.ws.request.wsStopSkyTargetFinder
import com.belrorel.dwarflab.data.bean.ws.request.wsSwitchShootingMode
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.data.ext.setIfChanged
import com.belrorel.dwarflab.data.ext.setValueOnMain
import com.belrorel.dwarflab.data.ext.updateIgnoreCurrentValue
import com.belrorel.dwarflab.data.http.request.GetParamAndSettingRequest
import com.belrorel.dwarflab.data.http.response.DeviceInfoResp
import com.belrorel.dwarflab.data.http.response.ShootingMode
import com.belrorel.dwarflab.data.bean.ws.request.WsManualContinuousFocusReq
import com.belrorel.dwarflab.data.bean.ws.request.WsManualSingleStepFocusReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopManualContinuousFocusReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSwitchCropRatio
import com.belrorel.dwarflab.data.bean.ws.request.WsStopAIEnhanceReq
import com.belrorel.dwarflab.data.bean.capture.CropRatio
import com.belrorel.dwarflab.data.local.PreviewAspectConfig
import com.belrorel.dwarflab.data.websocket.camera.CameraStateWsResponseHandler
import com.belrorel.dwarflab.data.websocket.connection.ConnectionWsRespHandle
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle
import com.belrorel.dwarflab.data.websocket.focusposition.FocusPositionWsHandle
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.data.websocket.shootingtime.ShootingTimeWsHandle
import com.belrorel.dwarflab.entity.FilterConfig
import com.belrorel.dwarflab.entity.TogetherPublicRequestInfo
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.AstroProto
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.ParamProto
import com.belrorel.dwarflab.proto.TaskCenterProto
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.lib_base.utils.LanguageUtils
import com.belrorel.starmap.PlanetType
import com.belrorel.starmap.SkyFinderBean
import com.belrorel.starmap.Ste
import com.belrorel.starmap.SteTarget
import com.belrorel.starmap.getCurrentUtcMJD
import com.belrorel.starmap.removeRoundParentheses
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import java.util.Arrays
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.launch
import unnamed.AnalyticsProject
import unnamed.AnalyticsTracker
import unnamed.ApiResult
import unnamed.AppDispatchers
import unnamed.AppLog
import unnamed.BitmapCallback
import unnamed.BitmapEffects
import unnamed.CameraParamUpdater
import unnamed.CameraRepository
import unnamed.CameraRequestTracker
import unnamed.CameraStateRepository
import unnamed.CameraSwitchChecker
import unnamed.CameraSwitchState
import unnamed.CameraSwitchTracker
import unnamed.CaptureBitmapConsumer
import unnamed.CaptureErrorConsumer
import unnamed.CaptureParamRanges
import unnamed.CaptureRepository
import unnamed.CaptureStateChecker
import unnamed.CaptureTask
import unnamed.CaptureUiState
import unnamed.ConflatedTaskRunner
import unnamed.CurveLookupTable
import unnamed.BlendMode
import unnamed.DataRepository
import unnamed.DefaultDevice
import unnamed.DeviceEventReporter
import unnamed.DeviceManager
import unnamed.DeviceSession
import unnamed.DirectionPadSettings
import unnamed.FileStorage
import unnamed.FilterMatcher
import unnamed.FilterSelector
import unnamed.ImageLoadManager
import unnamed.MosaicStatus
import unnamed.JoystickController
import unnamed.LutBitmapAdjuster
import unnamed.MatrixTransformer
import unnamed.MediaSaver
import unnamed.MotorJoystickController
import unnamed.NdFilterManager
import unnamed.NetworkStateChecker
import unnamed.NormTarget
import unnamed.OverlayState
import unnamed.OverlayStates
import unnamed.PendingIdSet
import unnamed.PipStateHelper
import unnamed.PipToggleResult
import unnamed.PointData
import unnamed.PreparationRequest
import unnamed.PreviewStatus
import unnamed.ProgressMessageMapper
import unnamed.RequestValidator
import unnamed.ResourceHelper
import unnamed.ResponseCodes
import unnamed.ResultRect
import unnamed.ShootingModeCoordinator
import unnamed.SkyMarkerNode
import unnamed.SkyMathUtils
import unnamed.SpeedCalculator
import unnamed.SpeedControlState
import unnamed.SpeedGear
import unnamed.SpeedMode
import unnamed.StatefulJobRunner
import unnamed.Spline
import unnamed.StringResourceIds
import unnamed.SwitchGuard
import unnamed.TaggedLiveDataRegistry
import unnamed.AppEventBus
import unnamed.UserPreferences
import unnamed.WhiteBalanceState
import unnamed.WsResponseCenter
import unnamed.WsResponseCenter.CameraResponse
import unnamed.ZoomHelper
import unnamed.CameraParamListsKt.buildFeatureList
import unnamed.loadJsonFromFile

/**
 * CaptureModel：主要用于相机和电机的通信
 *
 * 拍摄界面ViewModel，包括：
 * - 拍摄模式管理
 * - WebSocket响应处理
 *
 * Capture screen state: picture-in-picture, loading, one-shot events and motor input. Requests go
 * out through MyWsManager, and every sender drops its request without notice when no manager
 * instance exists.
 *
 * Holds capture-screen state as LiveData. Device socket responses arrive through the handle*Result
 * methods and become error tips, toasts or dark-frame events.
 *
 * Turns camera websocket responses into LiveData and StateFlow for the capture screen, and sends
 * capture requests to the camera.
 *
 * View model for the capture screen: it listens to both the tele and wide camera controllers and
 * turns shooting-mode WebSocket responses into LiveData and events for the view.
 *
 * Sends capture-screen requests through MyWsManager and turns the responses into LiveData, flow
 * state and motion states.
 *
 * 拍摄相关ViewModel
 *
 * ViewModel for the capture screen. It turns websocket camera responses and notifications into
 * LiveData events, loading states and toasts, and starts goto, calibration and curve-processing
 * work.
 */
class CaptureViewModel : BaseViewModel(), WifiCameraController.OnControlListener {

    /**
     * Wraps a plain lambda so it can be registered as a LiveData observer.
     */
    private class FunctionObserver(
        private val function: (Any?) -> Unit
    ) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            function(value)
        }
    }

    /**
     * LiveData.value may only be set on the main thread, so this runs as a Runnable. Equal values
     * are skipped, so observers are not notified twice.
     */
    private class PostValueIfChanged(
        private val liveData: MutableLiveData<Any?>,
        private val value: Any?
    ) : Runnable {
        override fun run() {
            if (liveData.value != value) {
                liveData.value = value
            }
        }
    }

    private class SetValueIfChanged(
        private val liveData: MutableLiveData<Any?>,
        private val value: Any?
    ) : Runnable {
        override fun run() {
            if (liveData.value != value) {
                liveData.value = value
            }
        }
    }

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

    enum class SkyFinderState {
        Hide,
        NoLocation,
        SkyFinderCalibrateFailed,
        SkyFinderAtlasSdkCalculateNoData
    }

    enum class CaptureEvent {
        None,                        // 无事件
        CalibrationProcessingFailed, // 校准处理失败
        CalibrationSuccess,          // 校准成功
        GOTOSuccess,                 // GOTO 成功
        AIEnhanceSuccess,            // AI enhance 成功
        DownloadingCurvedImage,      // 曲面图下载中
        DownloadCurvedImageSuccess,  // 曲面图下载成功
        DownloadCurvedImageFailed,   // 曲面图下载失败
        NoSDCard,                    // SD 卡不可用
        OpenCameraFailed,            // 开摄像头失败
        NotEnoughStorage,            // 存储空间不足
        DayUFOAutoUnavailable,       // 日间 UFO 自动模式不可用
        OverExposure,                // 过曝
        ExpTooLong,                  // 曝光太长
        MosaicNeedGoToDSO,           // 拼接需先 GOTO 深空天体
        MosaicNeedEQ,                // 拼接需赤道仪模式
        StarTooFew,                  // 星点太少
        DracoGuidingLowerExposure,   // 导星需降低曝光
        DracoGuidingTargetBlocked,   // 导星目标被遮挡
        AutoAdjustParamsFailed,      // 自动调参失败
        DarkFieldSuccess,            // 暗场成功
        SwitchFailed,                // 设备切换失败
    }

    /**
     * 当前本地定位状态信息
     */
    enum class LocationStatus {
        Hide,
        NoLocation,     // 未获取到本地位置
        SkyFinderCalibrateFailed,   // 广角找星校准失败
        SkyFinderAtlasSdkCalculateNoData,  // SDK计算星图为空
        ;
    }

    /**
     * LiveData.removeObserver only detaches the same instance that was registered, so the observer
     * is held in a property rather than created inline.
     */
    var cameraStateObserver: Observer<Any?> = Observer { state ->
        (state as? CaptureState)?.let { onCaptureStateChanged(this, it) }
    }
        private set

    /**
     * Kept as a property for the same reason: removing it later needs this exact instance.
     */
    var modeObserver: Observer<Any?> = Observer { mode -> onShootingModeForPip(this, mode as ShootingMode?) }
        private set

    lateinit var calibrationTAG: String
        private set

    /**
     * 相机控制
     */
    var cameraController = WifiCameraController(CameraType.Tele.camId)

    /**
     * 广角相机控制
     */
    lateinit var wideCameraController: WifiCameraController

    /**
     * These four have public setters, unlike the repositories and checkers, so code outside this
     * class may replace them.
     */
    lateinit var motorJoystickController: MotorJoystickController

    lateinit var atlasParkHelper: ZoomHelper

    lateinit var atlasGotoHelper: ZoomHelper

    lateinit var taskRunner: ConflatedTaskRunner

    lateinit var curverHelper: JoystickController
        private set

    /**
     * These counters and mode ids start at 0 until assigned.
     */
    var lastFrameIndex: Int = 0

    var hasPendingStart = false

    var activeShootingModeId = 0

    /**
     * Null when no subscription is held; a non-null value may still be disposed.
     */
    var motorControlSubscription: Disposable? = null

    var paused = false

    var isBusy = false

    var isLocked = false

    var targetAzimuth = 0.0

    var targetAltitude = 0.0

    var autoEnabled = false

    /**
     * Null when no job is held; a non-null Job may already be completed or cancelled.
     */
    var autoFuture: Job? = null

    var showJoystick = false

    /**
     * Same rule as autoFuture: null means no job is held, not that one is running.
     */
    var sessionFuture: Job? = null

    lateinit var cameraType: CameraType

    /**
     * Null is a third state here, separate from false, so check it with "== true" or "== null"
     * rather than treating it as a plain flag.
     */
    var isFocusingCache: Boolean? = null

    private lateinit var cameraTypeLiveData: MediatorLiveData<Any?>
        private set

    lateinit var autoLive: MediatorLiveData<Any?>
        private set

    lateinit var cameraLive: MediatorLiveData<Any?>
        private set

    lateinit var dualCameraLiveData: MediatorLiveData<Any?>
        private set

    private lateinit var fullSceneEnabled: MediatorLiveData<Any?>
        private set

    lateinit var flashState: MediatorLiveData<Any?>
        private set

    /**
     * Exposed as read-only StateFlow so collectors cannot emit into it; writes go through the
     * mutable flows, whose setters are private.
     */
    lateinit var stateFlowView: StateFlow<Any?>
        private set

    lateinit var rectLive: MediatorLiveData<Any?>
        private set

    lateinit var matchRectState: StateFlow<Any?>
        private set

    lateinit var pairEvent: NonStickyLiveData<Any?>

    lateinit var motorStatus: MutableLiveData<Any?>

    lateinit var fitsFileLiveData: MutableLiveData<Any?>

    lateinit var astroTrackStateLiveData: MutableLiveData<Any?>

    lateinit var shootingHintStateLiveData: MutableLiveData<Any?>

    lateinit var afLiveData: MediatorLiveData<Any?>
        private set

    lateinit var shotEvent: NonStickyLiveData<Any?>
        private set

    var stateFlag = false

    /**
     * 当前拍摄模式ID
     */
    @Volatile
    var currentShootingModeId: Int = 0

    /** The manual GOTO to a solar-system target (goToSolarSystemTask); one at a time per mode. */
    val singleGoToSolarSystemRequestJob = StatefulJobRunner<Int>(viewModelScope)

    /** The mode switch that restarts the sky finder (restartAfterModeSwitchTask); one at a time. */
    val restartAfterModeSwitchDelayJob = StatefulJobRunner<Any?>(viewModelScope)

    /** The solar-system target index of the last GOTO sent, and the one the 3D view shows. */
    var streamSystemIndex = -1
    var view3dTargetIndex = -1

    lateinit var errorEventLiveData: NonStickyLiveData<Any?>
        private set

    private lateinit var broadcastTrackLiveData: NonStickyLiveData<Any?>
        private set

    lateinit var deviceLive: MutableLiveData<Any?>
        private set

    lateinit var cameraManagerLiveData: MediatorLiveData<Any?>
        private set

    lateinit var indexLiveData: MediatorLiveData<Any?>
        private set

    lateinit var dracoFamilyLiveData2: MediatorLiveData<Any?>
        private set

    lateinit var atlasGotoLiveData: MutableLiveData<Any?>
        private set

    lateinit var gotoLiveData: MediatorLiveData<Any?>
        private set

    lateinit var sentryStateLiveData: MediatorLiveData<Any?>
        private set

    lateinit var magnitudeLiveData: MediatorLiveData<Any?>
        private set

    lateinit var resultLiveData: MediatorLiveData<Any?>
        private set

    lateinit var identifyStateLiveData: MediatorLiveData<Any?>
        private set

    lateinit var mcuNotifyLiveData: MutableLiveData<Any?>

    lateinit var featureHintLiveData: MutableLiveData<Any?>

    lateinit var firmwareInfoLiveData: MediatorLiveData<Any?>

    lateinit var captureStatusLiveData: MutableLiveData<Any?>
        private set

    lateinit var lensCropEnabled: MutableLiveData<Any?>
        private set

    /** The EQ dialog closed by the user (its secondary button); getSecondaryState. */
    val copyTarget = MutableLiveData<Boolean>()

    lateinit var cameraTypeSource: MediatorLiveData<Any?>
        private set

    lateinit var toggleLiveData: MutableLiveData<Any?>
        private set

    lateinit var skyFinderLiveData: MutableLiveData<Any?>
        private set

    lateinit var statusLiveData: MutableLiveData<Any?>
        private set

    lateinit var resultStateLiveData: MutableLiveData<Any?>
        private set

    lateinit var oneKeyClearFlag: MediatorLiveData<Any?>
        private set

    lateinit var captureProgressFlow: MutableStateFlow<Any?>
        private set

    lateinit var captureProgressState: StateFlow<Any?>
        private set

    lateinit var threadPool: ThreadPoolExecutor
        private set

    /**
     * A Handler runs posted work on the thread of its Looper, while threadPool and executor run
     * work off that thread.
     */
    lateinit var handler: Handler
        private set

    var taskFlag = false

    lateinit var mergedStatusLiveData: MediatorLiveData<Any?>
        private set

    lateinit var mergedModeLiveData: MediatorLiveData<Any?>
        private set

    lateinit var mergedTargetLiveData: MediatorLiveData<Any?>
        private set

    lateinit var mergedParamsLiveData: MediatorLiveData<Any?>
        private set

    lateinit var mergedTrackLiveData: MediatorLiveData<Any?>
        private set

    lateinit var mergedDeviceLiveData: MediatorLiveData<Any?>
        private set

    lateinit var celestialFrameState: StateFlow<Any?>
        private set

    lateinit var locationStateFlow: StateFlow<Any?>
        private set

    /** Whether a sky-finder result is on screen: the sky overlay and the sky finder guide follow it. */
    val focusStateFlow: StateFlow<Boolean> by lazy {
        skyFinderResultLive.asFlow().map { it != null }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    }

    lateinit var trackingStateFlow: StateFlow<Any?>
        private set

    lateinit var summaryLiveData: MediatorLiveData<Any?>
        private set

    lateinit var focusEnabledLiveData: MediatorLiveData<Boolean>

    var shootingModeJob: Job? = null

    lateinit var displayStateLiveData: MediatorLiveData<Boolean>

    lateinit var eventFlow: Flow<Any?>

    lateinit var uiHandler: Handler

    lateinit var jumpWideLiveData: MediatorLiveData<Boolean>

    /** Whether the screen's controls are cleared away (the left panel's clear-screen button toggles it). */
    val oneKeyClearScreenLiveData = MediatorLiveData(false)

    lateinit var systemFlagLiveData: MediatorLiveData<Boolean>

    var autoAdjustActive = false

    var lastCaptureTime = 0L

    var progressType: NotifyProto.CommonProgress.ProgressType? = null

    var centerX: Double = 0.0

    var centerY: Double = 0.0

    var alignmentRotationAngle: Double = 0.0

    private var isAdvancedModeWithAutoException: Boolean = false

    private var isProbeMode: Boolean = false

    val cameraRepository: CameraRepository = CameraRepository()

    val bridgeHandler: CaptureRepository = CaptureRepository()

    var modeSelectEnable: MutableLiveData<Any?> = MutableLiveData()

    var rightActionLiveData: MediatorLiveData<RightActionType> = MediatorLiveData()

    /** Whether the sentry target popup is showing; its dismissal clears it. */
    val sentryDialogVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    var equatorialModeEnable: MutableLiveData<Any?> = MutableLiveData()

    var motorRunEnable: MutableLiveData<Any?> = MutableLiveData()

    var photographEnable: MutableLiveData<Any?> = MutableLiveData()

    var tripodHeight: MutableLiveData<Any?> = MutableLiveData()

    /**
     * Volatile so a write on one thread is seen by reads on another.
     */
    @Volatile
    private var shootingModeId: Int = 0

    val waitForGotoStartSignal: MutableLiveData<Any?> = MutableLiveData()

    val waitForGotoEndSignal: MutableLiveData<Any?> = MutableLiveData()

    var previewBitmap: MutableLiveData<Bitmap?> = MutableLiveData()

    var mFrameRate: MutableLiveData<Number?> = MutableLiveData()

    val manualGotoVisible: MediatorLiveData<Boolean> = MediatorLiveData()

    val speedControlPanelExpanded: MutableLiveData<Boolean> = MutableLiveData()

    private val auxiliaryTask: ConflatedTaskRunner = ConflatedTaskRunner()

    val showCurveLiveData: MediatorLiveData<Boolean> = MediatorLiveData()

    val overlayShownLiveData: MediatorLiveData<Boolean> = MediatorLiveData()

    var retryCount: Int = 0

    var isInitialized: Boolean = false

    var paramJob: Job? = null

    var loadingJob: Job? = null

    var captureTask: CaptureTask? = null

    lateinit var tag: String

    lateinit var busyState: MutableLiveData<Boolean>

    lateinit var autoFocusState: MediatorLiveData<Boolean>

    // 右侧按钮操作状态
    lateinit var rightActionType: MediatorLiveData<RightActionType>

    var skyFinderSceneType: SkyFinderSceneType? = null

    lateinit var previewCameraType: MutableLiveData<CameraType?>

    lateinit var messageEvent: NonStickyLiveData<String>

    lateinit var finishEvent: NonStickyLiveData<Boolean>

    var isShooting: Boolean = false

    lateinit var shootingModeIdObserver: Observer<Int>

    lateinit var switchGuard: SwitchGuard

    lateinit var captureTipEvent: NonStickyLiveData<CaptureEvent>

    lateinit var aiEnhanceEnabled: MediatorLiveData<Boolean>

    lateinit var paramPanelVisible: MediatorLiveData<Boolean>

    lateinit var modePanelVisible: MediatorLiveData<Boolean>

    lateinit var overlayState: MutableLiveData<OverlayState>

    lateinit var settingPanelVisible: MutableLiveData<Boolean>

    lateinit var targetPanelVisible: MutableLiveData<Boolean>

    lateinit var infoPanelVisible: MutableLiveData<Boolean>

    lateinit var locationStatus: MediatorLiveData<LocationStatus>

    lateinit var connectionState: StateFlow<Boolean>

    lateinit var menuShowing: MediatorLiveData<Boolean>

    lateinit var settingShowing: MediatorLiveData<Boolean>

    lateinit var progressState: StateFlow<Int>

    var previewController: ZoomHelper = ZoomHelper()

    var matchHelper: JoystickController = JoystickController()

    val curveStatusEvent1 = NonStickyLiveData<Any?>()

    /** True while the capture screen hides the floating voice assistant entry. */
    val voiceEntryHiddenLiveData = MutableLiveData(false)

    lateinit var motionLinkageLiveData: MediatorLiveData<Boolean>

    var enableSDCardStorage = true

    var hasCamera = false

    lateinit var focusRunningLiveData: MediatorLiveData<Any?>

    lateinit var shootingStateFlow : StateFlow<List<Any>>

    private lateinit var combinedLiveData: MediatorLiveData<Any?>

    // 深空拍摄中随画中画一起关闭的相机，以及该操作是否由用户触发
    var pendingCloseCameraType: CameraType? = null

    var pendingCloseFromUser: Boolean? = null

    val pipStateLiveData = MediatorLiveData<Boolean>()

    private var _exceptionLiveData = MutableLiveData<String?>()

    private val sharedMutableLiveData = NonStickyLiveData<Any?>()

    val loadingState = MediatorLiveData<LoadingState>()

    private val _broadcastTrackLiveData = NonStickyLiveData<Any?>()

    val trackingResultLiveData = MutableLiveData<List<Any>>()

    val broadcastTrackingLiveData = MutableLiveData<Any>()

    var isDracoFamily = MutableLiveData<Boolean>()

    val cameraStateFlow = MutableStateFlow(CameraSwitchState())

    val isOptimizeRingHidden = MediatorLiveData(false)

    var currentScale: Double = 0.0

    /** 错误提示文案资源 */
    val errorTipLiveData = MutableLiveData<Int>()

    /** 天文跟踪中时发出的事件 */
    var astroTrackingLiveData = NonStickyLiveData<Any>()

    /** 拍摄区域可见性 */
    val shootingVisibleLiveData = MediatorLiveData<Boolean>()

    /** 当前选中的滤镜值 */
    var filterIndex = 0
        private set

    @JvmField
    var loadingDisposable: Disposable? = null

    @JvmField
    var lastPitchLength = 0.0

    @JvmField
    var lastRollLength = 0.0

    @JvmField
    var sceneSwitchEnabled = false

    @JvmField
    var toolSelected = false

    @JvmField
    val TAG: String = CaptureViewModel::class.java.simpleName

    lateinit var mCameraController: WifiCameraController

    var motorController: MotorJoystickController = MotorJoystickController(1)

    lateinit var captureRepository: CaptureRepository

    /** The tele stream's frames while no curves apply (the wide stream's go to hostModeLiveData). */
    @JvmField
    var switchTypeLiveData: MutableLiveData<Any>? = MutableLiveData()

    @JvmField
    val pipEnabled = MediatorLiveData<Boolean>()

    @JvmField
    val overlayEnabled = MediatorLiveData<Boolean>()

    @JvmField
    val panelStateFlow = MutableStateFlow(CameraRepository())

    @JvmField
    val panelState = panelStateFlow.asStateFlow()

    @JvmField
    var focusInfoLiveData: MediatorLiveData<Any>? = null

    @JvmField
    val networkStateChecker = NetworkStateChecker()

    @JvmField
    val focusEvent = NonStickyLiveData<Any>()

    @JvmField
    val connectionEvent = NonStickyLiveData<Any>()

    @JvmField
    val calibrationLiveData = MutableLiveData<Any>()

    @JvmField
    val shootingTimeLiveData = MutableLiveData<Any>()

    @JvmField
    val shootingModeLiveData = MutableLiveData<SpeedMode>()

    @JvmField
    val autoParamEnabled = MutableLiveData<Boolean>()

    @JvmField
    val pipStateFlow = MutableStateFlow(CameraRepository())

    @JvmField
    val pipToggleState = MediatorLiveData<Boolean>()

    @JvmField
    val panoramaLiveData = MediatorLiveData<Any>()

    @JvmField
    val mosaicLiveData = MediatorLiveData<Any>()

    private var captureMode = 0

    val cameraStateRepository = CameraStateRepository()

    var altitudeMotor: MotorJoystickController = MotorJoystickController(0)

    // 画中画当前关联的镜头类型
    private var pipCameraType: CameraType? = null

    /**
     * Paired with pipCameraType and passed as previewDevice when the PiP camera stops. Both are
     * cleared together once used or dropped.
     */
    private var cachedFocusFlag: Boolean? = null

    val pipVisibleLiveData = MediatorLiveData<Boolean>()

    var rightActionTypeLiveData = MediatorLiveData<RightActionType>()

    // 暗场参数事件
    val captureEvent = NonStickyLiveData<Pair<Boolean, DarkFrameEntity>>()

    val alignStatusEvent = NonStickyLiveData<Pair<Boolean, DarkFrameEntity>>()

    val errorTips = NonStickyLiveData<CaptureEvent>()

    private val pipBackgroundLiveData = MediatorLiveData<Boolean>()

    private val autoFocusLiveData = MediatorLiveData<Boolean>()

    private var featureListLiveData = MutableLiveData<List<CamFeatureContainer>>()

    private val errorLiveData = MutableLiveData<Int>()

    var cameraTypeLive = MutableLiveData<CameraType?>()

    val darkFrameLiveData = MediatorLiveData<CaptureState?>()

    val recordingStateLive = MediatorLiveData<Boolean>()

    val busyLive = MutableLiveData<String?>()

    @JvmField
    var subscription: Disposable? = null

    var cameraStateData = MutableLiveData<Bitmap>()

    var cameraStateEvent = NonStickyLiveData<Boolean?>()

    var previewStatus = MutableLiveData<ProtocolVersion?>()

    private val dataLiveData = MutableLiveData<Boolean?>()

    private val locationStatusLive = NonStickyLiveData<LocationStatus>()

    val toastLiveData = MutableLiveData<Int?>()

    val progressFlow = MutableStateFlow<Any?>(null)

    private var sceneJob: Job? = null

    private lateinit var sceneType: SkyFinderSceneType

    // Set once a wide-angle sky finder start has been requested
    private var skyFinderRequested = false

    private var calibrationStatus = 0

    var azimuthMotor: JoystickController = JoystickController()

    val cameraStateLive: LiveData<*>
        get() = CameraStateManager.getCaptureStateLiveData()

    private val cameraStateLiveData = MediatorLiveData<CameraType>()

    private val mosaicStatusLiveData = MediatorLiveData<MosaicStatus>()

    private val mosaicStateLiveData2 = MediatorLiveData<Boolean>()

    private val wideMosaicStateLiveData2 = MediatorLiveData<Boolean>()

    val darkFrameRequiredLiveData = NonStickyLiveData<Pair<Boolean, DarkFrameEntity>>()

    val darkFrameAdvisedLiveData = NonStickyLiveData<Pair<Boolean, DarkFrameEntity>>()

    private val astroHintEvent = NonStickyLiveData<Pair<Int, Int>>()

    private val trackingStateLiveData2 = MediatorLiveData<Boolean>()

    private val pipWindowEnabled = MediatorLiveData<Boolean>()

    private var dualCameraEnabled = MediatorLiveData<Unit>()

    private val allSkyCameraEnabled = MediatorLiveData<Unit>()

    private val availableLiveData = MutableLiveData<Boolean>()

    private val cameraStateFlow2 = MutableStateFlow(CaptureUiState())

    /**
     * Read-only view of cameraStateFlow2. Only this class can change the UI state.
     */
    private val uiStateFlow: StateFlow<CaptureUiState> = cameraStateFlow2.asStateFlow()

    private val skyFinderStateFlow: StateFlow<SkyFinderState> = MutableStateFlow(SkyFinderState.Hide)

    @set:JvmName("assignBusy")
    var busy = false

    val logTag: String = "CaptureViewModel"

    var wideController = WifiCameraController(CameraType.Wide.camId)

    var primaryBitmapLiveData = MutableLiveData<Bitmap>()

    private val stateFlow = MutableStateFlow<CaptureState?>(null)

    val deviceLoadingLiveData = MediatorLiveData<LoadingState>()

    val aiEnhanceLiveData = MutableLiveData<Int>()

    val signalLiveData = MediatorLiveData<Unit>()

    val controlPanelLiveData = MediatorLiveData<Pair<CaptureState?, LoadingState>>()

    var skyFinderFlow = MutableStateFlow<Any?>(null)

    val enhanceStateLiveData = MediatorLiveData<Any?>()

    val curveStateFlow = bridgeHandler.milkyWayLogEventFlow

    val calibrationLogTag = "SkyCalibration"

    /**
     * The two image executors are handed to every ConflatedTaskRunner built by createTaskRunner,
     * so all runners share them.
     */
    val executor: ThreadPoolExecutor = ImageLoadManager.instance.startImageExecutor()

    val executor2: Executor = ImageLoadManager.instance.replaceImageExecutor()

    var errorLive = MutableLiveData<Bitmap>()

    /**
     * This is an alias that returns the same object as errorLive, so a post through either name
     * reaches observers of both.
     */
    val loadingLiveData get() = this.errorLive

    private var focusStateLiveData = MutableLiveData<Bitmap>()

    /**
     * This is an alias for focusStateLiveData and does not create a separate stream.
     */
    val secondaryLiveData get() = this.focusStateLiveData

    val viewStateFlow: StateFlow<Any?> = MutableStateFlow(null)

    /**
     * This is an alias for viewStateFlow and is the same StateFlow instance.
     */
    val viewState get() = this.viewStateFlow

    var firstRun: Boolean = false

    var isDarkFieldCalibration = false

    /**
     * Null means no curve is applied. Only processSplines sets it, and it clears it on invalid
     * splines.
     */
    var curvedImage: CurveLookupTable? = null

    /**
     * Once true, processSplines returns immediately. onDestroy sets it and nothing here resets it.
     */
    var autoTrackEnabled = false

    /** A polar-alignment solve that failed: whether to tell, and the tip. */
    val stateLiveData = MutableLiveData<Pair<Boolean, Int>>()

    lateinit var mergedLiveData: MediatorLiveData<*>

    lateinit var liveStackingLiveData: MediatorLiveData<*>

    var stateChanged = false

    lateinit var oneShotEvent: NonStickyLiveData<*>

    private lateinit var mediatedLiveData: MediatorLiveData<*>

    lateinit var infoLiveData: MutableLiveData<*>

    private lateinit var cameraStateMediator: MediatorLiveData<*>

    var isTeleOpened = false

    var isWideOpened = false

    val shootMessageEvent = NonStickyLiveData<String?>()

    val errorEvent = MutableLiveData<Int>()

    val qLive = MutableLiveData<List<AstroProto.QuikSetInfo>>()

    val wideQuickSetLive = MutableLiveData<List<AstroProto.QuikSetInfo>>()

    var curveStatusEvent = NonStickyLiveData<Boolean>()

    private var focusSucceedFlag = MutableLiveData<Boolean>()

    private lateinit var captureStateMediator: MediatorLiveData<CaptureState>

    private lateinit var transition: MediatorLiveData<*>

    var reconnecting = false

    lateinit var mosaicLiveData4: MutableLiveData<Int?>

    /** Whether the EQ dialog's alignment is under way; its end posts false. */
    val mediatorLiveData2 = MediatorLiveData<Boolean>()

    /**
     * This holds no value until something is posted to it.
     */
    val dracoFamilyLiveData: MutableLiveData<Int?> = MutableLiveData<Int?>()

    var wifiCameraController: WifiCameraController? = null

    val loadingStateLiveData = MediatorLiveData<LoadingState>(LoadingState.Hide)

    /** The sky finder's location status, as the finder posts it (locationStatusLive). */
    val locationStatusLiveData get() = locationStatusLive

    /**
     * 其他事件通知使用
     */
    val captureEventLiveData = NonStickyLiveData<CaptureEvent>()

    val progressPolicy = NetworkStateChecker()

    val pipShownLiveData = MediatorLiveData<Boolean>()

    val pipButtonLiveData = MediatorLiveData<Boolean>()

    val combinedStateLiveData = MediatorLiveData<Any?>()

    var actionResultLiveData: MutableLiveData<Any?>? = null

    var flag: Boolean = false

    lateinit var stateMediator: MediatorLiveData<*>

    lateinit var a0Live: MediatorLiveData<Boolean>

    private lateinit var mutableState: MutableLiveData<*>

    var mLive = NonStickyLiveData<Any?>()

    /** 寻星提示状态 */
    val skyFinderTipLiveData = NonStickyLiveData<Any?>()

    /** AI Enhance 进度 */
    val uploadEvent = MutableLiveData<Any?>()

    val taskStatusState = MediatorLiveData<Any?>()

    private var shootingHintLiveData = NonStickyLiveData<Any?>()

    /** 长焦图像曲线处理任务 */
    val astroTask = ConflatedTaskRunner()

    /** 广角图像曲线处理任务 */
    val dispatcherB = ConflatedTaskRunner()

    lateinit var captureStateFlow: MutableStateFlow<Any?>

    /**
     * Holds the camera types whose resolution/fps switch is RUNNING or STOPPING. It is emptied
     * when the switch is cancelled.
     */
    private val sessionTrigger = PendingIdSet()

    val tripodModeLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData(true) }

    val compositionEnableLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }

    val burstShootingEnableLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }

    val reconnectLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }

    val canCaptureLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }

    val shootingLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }

    val hdrLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }

    val canUpdateISOLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }

    val starTrackerActive: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }

    /**
     * Holds a View visibility constant, starting hidden.
     */
    val stackTipLiveData: MutableLiveData<Int> by lazy { MutableLiveData(View.GONE) }

    val stopStarTracker: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }

    val videoRatioLiveData: MutableLiveData<String> by lazy { MutableLiveData("") }

    val starTrackerSupportState: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }

    val refreshProcessingParamER: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }

    private val _cameraJobState = MutableStateFlow<Boolean>(false)

    private val _targetData = MutableStateFlow<List<SteTarget>>(emptyList())

    private val _matrixFlow = MutableStateFlow<Matrix?>(null)

    /** Size of the preview image that target points are scaled to. */
    private val resultRectFlow = MutableStateFlow(ResultRect(0f, 0f))

    fun refreshWideCaptureParams() {
    }

    fun controlVideoRecord(open: Int) = viewModelScope.launch {

    }

    /**
     * These loading fields were written only by the HTTP sync members that are now in
     * CaptureViewModelLeftOut.kt, out of the build.
     */
    private val _tripodModeLoading = MutableLiveData(false)

    val tripodModeLoading = _tripodModeLoading

    private val _compositionEnableLoading = MutableLiveData(false)

    val compositionEnableLoading = _compositionEnableLoading

    private val _burstShootingEnableLoading = MutableLiveData(false)

    val burstShootingEnableLoading = _burstShootingEnableLoading

    private val _wbLoading = MutableLiveData(false)

    val wbLoading = _wbLoading

    /**
     * This is a cold flow: every collector starts its own collection of cameraStateFlow and gets
     * one result per camera state.
     */
    val captureState = object : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            cameraStateFlow.collect { state: CameraSwitchState ->
                collector.emit(CaptureStateChecker.canCapture(state.cameraType, state.shootingMode))
            }
        }
    }

    val matrixFlow = object : Flow<Matrix?> {
        override suspend fun collect(collector: FlowCollector<Matrix?>) {
            // Each collector gets a fresh copy of the stored matrix, so mutating an emitted Matrix
            // never changes the value held in _matrixFlow or seen by other collectors.
            _matrixFlow.collect { matrix ->
                collector.emit(matrix?.let { Matrix(it) })
            }
        }
    }

    // Targets projected into view coordinates; empty while capture is not possible or no matrix is known
    val targetPoints = combine(
        matrixFlow,
        resultRectFlow,
        getTargetData(),
        captureState
    ) { matrix: Matrix?, resultRect: ResultRect, list: List<NormTarget>, canShow: Boolean ->
        if (canShow && matrix != null) {
            // Output order and ids follow the input list, with each point mapped into view
            // coordinates through resultRect and the current matrix.
            list.map {
                val point: PointF = MatrixTransformer.instance.mapPoint(it, resultRect, matrix)
                PointData(it.ids, point.x, point.y)
            }
        } else {
            emptyList()
        }
    }

    companion object {
        /**
         * The cast requires a success result; passing an OutcomeError throws ClassCastException.
         */
        suspend fun applyAutoParam(result: ApiResult) {
            CameraParamUpdater.onAutoParamResponse((result as ApiResult.OutcomeValue).value as ParamProto.ResSetAutoParam)
        }

        /**
         * Shooting features are refreshed only after the updater has handled the new crop ratio.
         */
        suspend fun applyCropRatio(state: NotifyProto.SwitchCropRatioState, viewModel: CaptureViewModel) {
            CameraParamUpdater.onCropRatioSwitched(state)
            viewModel.processCaptureFeatureList()
        }

        suspend fun applyWbState(wb: NotifyProto.Wb) {
            CameraParamUpdater.onWhiteBalanceNotify(wb)
        }

        /**
         * Shooting features are refreshed only after the updater has applied the new resolution.
         */
        suspend fun applyResolutionTask(param:NotifyProto.ResolutionParam,captureViewModel: CaptureViewModel){
            CameraParamUpdater.onResolutionChanged(param)
            captureViewModel.processCaptureFeatureList()
        }

        /**
         * uiHandler is lateinit, so calling this before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        fun postToMainHandler(model: CaptureViewModel, runnable: Runnable) {
            model.uiHandler.post(runnable)
        }

        fun updateJoystickDarkBg(data: MediatorLiveData<Boolean>, motionMotorState: MotionMotorState) {
            val value = motionMotorState.isShowJoystickDarkBg()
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
            data.value = motionMotorState.isSkyTargetFinder()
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
                            motionMotorState != null && motionMotorState.isTargetTrackSelected()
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
            captureState: CaptureState = CameraStateManager.getCaptureStateLiveData().value ?: CaptureState.None,
            shootingType: ShootingModeType = ShootingModeWsResponseHandle.modeList.value?.shootingType
                ?: ShootingModeType.UNKNOWN,
            motionMotorState: MotionMotorState = MotionMotorManager.motionStateView.value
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

        fun updateCameraTypeVisibilityWithDefaults(
            model: AppViewModel,
            data: MediatorLiveData<Boolean>,
            mainCameraType: CameraType? = CameraStateManager.getCameraTypeLiveData().value,
            eagleScreenState: CameraState? = CameraStateWsResponseHandler.getWideCameraState().value,
            starScreenState: CameraState? = CameraStateWsResponseHandler.getTeleCameraState().value,
            deviceId: Int? = model.getDeviceId().value,
            captureState: CaptureState? = CameraStateManager.getCaptureStateLiveData().value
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
            model.oneClickGotoSolar(index, lon, lat, targetName, modeId, forceStart)
        }

        /**
         * 设置预览位置bitmap
         */
        fun setPreviewBitmap(isPrimary: Boolean, model: CaptureViewModel, bitmap: Bitmap) {
            (if (isPrimary) model.primaryBitmapLiveData else model.cameraStateData).value = bitmap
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

        fun applyShootingModeFlag(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            mode: ShootingMode?,
        ) {
            updateShootingModeUiWithDefaults(model, data, shootingType = mode?.shootingType)
        }

        /**
         * Defaults read the current shooting mode, sentry type, device type, app version and motor
         * state at call time, and any of them may be null.
         */
        fun updateShootingModeUiWithDefaults(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            shootingType: ShootingModeType? = ShootingModeWsResponseHandle.modeList.value?.shootingType,
            sentryObjectType: SentryObjectType? = CameraStateManager.getSentryObjectTypeLiveData().value,
            deviceType: DeviceType? = DeviceManager.getDeviceType(),
            appVersion: ProtocolVersion? = App.getInstance().appVersion.value,
            motionMotorState: MotionMotorState? = MotionMotorManager.motionStateView.value,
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

        fun onCaptureStateChanged(model: CaptureViewModel, state: CaptureState) {
            // PiP is hidden when the state says so, or in MILKY_WAY when the state hides PiP for
            // that mode. Otherwise PiP visibility is left unchanged.
            if (!state.isHidePip) {
                val value = ShootingModeWsResponseHandle.modeList.value
                if (value?.shootingType == ShootingModeType.MILKY_WAY && state.isHidePipInMilkyWayMode) {
                    model.setPipVisible(false, false)
                }
            } else {
                model.setPipVisible(false, false)
            }
            // Re-applied on every capture state change, whichever branch ran above.
            model.applyMainPreview((model.getCameraTypeLiveData().value ?: CameraType.Tele) == CameraType.Tele)
        }

        fun resetOnNeedDisplayUi(data: MediatorLiveData<Boolean>, state: CaptureState?) {
            // Only ever turns the flag off, from true to false, and never sets it to true. It
            // writes directly, so it must be called on the main thread.
            if (state != null && state.needDisplayUi && data.value == true) {
                data.value = false
            }
        }

        fun sendOneClickShooting(
            dso: AstroProto.ReqOneClickGotoDSO,
            param: AstroProto.ReqOneClickShootingParam,
        ) = WsStartOneClickShooting(dso, param).send()

        fun sendDefaultOneClickShooting() = WsStartOneClickShooting().send()

        @JvmStatic
        fun onLensCropRightActionChanged(model: CaptureViewModel, data: MediatorLiveData<Boolean>, type: RightActionType?) {
            // Mask 52 = 0x04 | 0x10 | 0x20: shooting type, overlay and curve come from current
            // values. Bit 0x08 is clear, so the given right action is used, and a null type
            // throws.
            updateLensCropVisibleWithDefaults(model, data, null, type!!, false, false, 52, null)
        }

        @JvmStatic
        fun startOneClickShooting(): Boolean {
            return WsStartOneClickShooting().send()
        }

        @JvmStatic
        fun updateNormalTrackEntry(
            data: MediatorLiveData<Boolean>,
            shootingType: ShootingModeType?,
            captureState: CaptureState?,
            trackEnabled: Boolean?,
            deviceType: DeviceType?,
            protocolVersion: ProtocolVersion?,
            motionState: MotionMotorState?
        ) {
            val index = if (shootingType == null) {
                -1
            } else {
                // UNKNOWN and MILKY_WAY get indexes 1 and 2, as in updateShootingModeUi; a null
                // shooting type and every other type map to -1 and fall to the default branch below.
                when (shootingType) {
                    ShootingModeType.UNKNOWN -> 1
                    ShootingModeType.MILKY_WAY -> 2
                    else -> -1
                }
            }
            // Index 1 shows the entry only when the capture state asks for the auto-hand icon.
            // Index 2 needs the feature gate and trackEnabled strictly true, so null counts as
            // off. Every other index, including -1 for no mode, shows the entry.
            val value = if (index != 1) {
                index != 2 || (CameraFeatureGate.canEnableNormalTrackEntry(deviceType, protocolVersion, motionState)
                        && trackEnabled == true)
            } else {
                captureState != null && captureState.isShowAutoHandIcon
            }
            // LiveData values may only be set on the main thread. On it the value is set at once,
            // so a caller sees it right away; other threads post the already computed value, and
            // posts run in order.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Equal values are not set again, so observers only hear of real changes.
                if (data.value != value) {
                    data.value = value
                }
                return
            }
            getMainHandler().post {
                if (data.value != value) {
                    data.value = value
                }
            }
        }

        @JvmStatic
        fun onCapturedBitmap(enabled: Boolean, model: CaptureViewModel, bitmap: Bitmap?) {
            handleCapturedBitmap(enabled, model, bitmap)
        }

        // Arguments whose bit is set in mask are replaced by the current values.
        @JvmStatic
        fun updateNormalTrackEntryWithDefaults(
            data: MediatorLiveData<Boolean>,
            shootingType: ShootingModeType?,
            captureState: CaptureState?,
            trackEnabled: Boolean?,
            deviceType: DeviceType?,
            protocolVersion: ProtocolVersion?,
            motionState: MotionMotorState?,
            mask: Int,
            marker: Any?
        ) {
            var type = shootingType
            if ((mask and 2) != 0) {
                val value = ShootingModeWsResponseHandle.modeList.value
                type = if (value != null) value.shootingType else null
            }
            updateNormalTrackEntry(
                data, type,
                if ((mask and 4) != 0) CameraStateManager.getCaptureStateLiveData().value else captureState,
                if ((mask and 8) != 0) MotionMotorManager.trackEnabledView.value else trackEnabled,
                if ((mask and 0x10) != 0) DeviceManager.getCurrentDevice() else deviceType,
                if ((mask and 0x20) != 0) App.appViewModel.protocolVersionLive.value else protocolVersion,
                if ((mask and 0x40) != 0) MotionMotorManager.motionStateView.value else motionState
            )
        }

        @JvmStatic
        fun switchMainPreviewWithDefaults(model: CaptureViewModel, cameraType: CameraType, force: Boolean, mask: Int, marker: Any?) {
            // Bit 0x02 makes force false whatever was passed.
            model.switchMainPreview(cameraType, if ((mask and 2) != 0) false else force)
        }

        @JvmStatic
        fun movePitchWithDefaults(model: CaptureViewModel, isDown: Boolean, isLongPress: Boolean, mask: Int, marker: Any?) {
            // Bit 0x02 makes it a long press whatever was passed.
            model.movePitch(isDown, if ((mask and 2) != 0) true else isLongPress)
        }

        @JvmStatic
        fun onOverlayShownChangedForControls(model: CaptureViewModel, data: MediatorLiveData<Boolean>, shown: Boolean?) {
            // Mask 8 reads only showCurve fresh; the overlay flag is the one just given.
            updateControlsVisibleWithDefaults(model, data, shown, null, 8, null)
        }

        @JvmStatic
        fun updateMotionControlVisible(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            motionActive: Boolean,
            overlayShown: Boolean,
            showCurve: Boolean
        ) {
            // For example, an active motor with the overlay shown gives false.
            val value = motionActive && !overlayShown && !showCurve
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != value) {
                    data.value = value
                }
                return
            }
            getMainHandler().post {
                if (data.value != value) {
                    data.value = value
                }
            }
        }

        @JvmStatic
        fun onShowCurveChangedForControls(model: CaptureViewModel, data: MediatorLiveData<Boolean>, showCurve: Boolean?) {
            // Mask 4 reads only the overlay flag fresh; showCurve is the one just given.
            updateControlsVisibleWithDefaults(model, data, null, showCurve, 4, null)
        }

        @JvmStatic
        fun onOneKeyClearScreenChangedForJoystick(model: CaptureViewModel, data: MediatorLiveData<Boolean>, oneKeyClearScreen: Boolean?) {
            // Mask 28 = 0x04 | 0x08 | 0x10 reads motion state, capture state and curve. The
            // clear-screen flag comes from the argument, so a null flag throws.
            updateJoystickShownStateWithDefaults(model, data, null, null, false, oneKeyClearScreen!!, 28, null)
        }

        @JvmStatic
        fun onFocusRunningTypeChangedForManualGoto(data: MediatorLiveData<Boolean>, model: AppViewModel, type: FocusRunningType) {
            // Visibility needs camera params plus all three of motion state, capture state and
            // focus type to allow manual goto. Any null among them hides it.
            val value = model.cameraParamLive.value
            var visible = false
            if (value != null) {
                val motionState = MotionMotorManager.motionStateView.value
                if (if (motionState != null) motionState.isShowManualGoto() else false) {
                    val captureState = CameraStateManager.getCaptureStateLiveData().value
                    if ((if (captureState != null) captureState.isShowManualGoto else false) && type.isShowManualGoto()) {
                        visible = true
                    }
                }
            }
            // Set directly without the main-thread hop, so this must be called on the main thread.
            data.value = visible
        }

        @JvmStatic
        fun updateControlsVisible(model: CaptureViewModel, data: MediatorLiveData<Boolean>, overlayShown: Boolean?, showCurve: Boolean?) {
            // Only an explicit true hides the controls; null overlay or curve flags count as not
            // shown.
            val value = overlayShown != true && showCurve != true
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != value) {
                    data.value = value
                }
                return
            }
            getMainHandler().post {
                if (data.value != value) {
                    data.value = value
                }
            }
        }

        @JvmStatic
        fun updateJoystickShownState(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            motionState: MotionMotorState,
            captureState: CaptureState,
            showCurve: Boolean,
            oneKeyClearScreen: Boolean
        ) {
            // All four inputs must allow it: both states must permit motion control, and neither
            // curve nor clear-screen may be on.
            val newValue = motionState.isShowMotionControl() && captureState.isShowMotionControl && !showCurve && !oneKeyClearScreen
            AppLog.info(model.logTag, "joystickShownState updateValue newValue " + newValue + ": motionMotorState: " + motionState + ", captureState: "
                        + captureState + ", showCurve: " + showCurve + ", oneKeyClearScreen: " + oneKeyClearScreen)
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != newValue) {
                    data.value = newValue
                }
                return
            }
            getMainHandler().post {
                if (data.value != newValue) {
                    data.value = newValue
                }
            }
        }

        @JvmStatic
        fun onShootingModeChangedForTrackEntry(data: MediatorLiveData<Boolean>, mode: ShootingMode?) {
            // Mask 124 = 0x04 | 0x08 | 0x10 | 0x20 | 0x40 reads every input but the shooting type.
            // Bit 0x02 is clear, so the new mode's type is used, and a null mode gives a null
            // type.
            updateNormalTrackEntryWithDefaults(data, if (mode != null) mode.shootingType else null, null, null, null, null, null, 124, null)
        }

        @JvmStatic
        fun onCaptureStateChangedForAiEnhance(data: MediatorLiveData<Boolean>, state: CaptureState?) {
            // This only clears the flag. Entering AIEnhance leaves the current value as it is, and
            // a null state clears it.
            if (state != CaptureState.AIEnhance) {
                data.value = false
            }
        }

        // Arguments whose bit is set in mask are replaced by the current values.
        @JvmStatic
        fun updateControlsVisibleWithDefaults(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            overlayShown: Boolean?,
            showCurve: Boolean?,
            mask: Int,
            marker: Any?
        ) {
            updateControlsVisible(
                model, data,
                if ((mask and 4) != 0) model.overlayShownLiveData.value else overlayShown,
                if ((mask and 8) != 0) model.showCurveLiveData.value else showCurve
            )
        }

        // Arguments whose bit is set in mask are replaced by the current values.
        @JvmStatic
        fun updateJoystickShownStateWithDefaults(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            motionState: MotionMotorState?,
            captureState: CaptureState?,
            showCurve: Boolean,
            oneKeyClearScreen: Boolean,
            mask: Int,
            marker: Any?
        ) {
            // Current motion and capture states that are null count as None. With the bit clear,
            // the argument must be non-null or this throws.
            val motion = if ((mask and 4) != 0) {
                MotionMotorManager.motionStateView.value ?: MotionMotorState.None
            } else {
                motionState!!
            }
            val capture = if ((mask and 8) != 0) {
                CameraStateManager.getCaptureStateLiveData().value ?: CaptureState.None
            } else {
                captureState!!
            }
            var curve = showCurve
            var clearScreen = oneKeyClearScreen
            // A null current flag counts as false, so the joystick is not hidden by it.
            if ((mask and 0x10) != 0) {
                val value = model.showCurveLiveData.value
                curve = if (value != null) value else false
            }
            if ((mask and 0x20) != 0) {
                val value = model.oneKeyClearScreenLiveData.value
                clearScreen = if (value != null) value else false
            }
            updateJoystickShownState(model, data, motion, capture, curve, clearScreen)
        }

        @JvmStatic
        fun onMotionStateChangedForTrackEntry(data: MediatorLiveData<Boolean>, state: MotionMotorState?) {
            // Mask 62 = 0x02 through 0x20 reads every input but the motion state. Bit 0x40 is
            // clear, so the new state is used as given.
            updateNormalTrackEntryWithDefaults(data, null, null, null, null, null, state, 62, null)
        }

        @JvmStatic
        fun updateLensCropVisible(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            shootingType: ShootingModeType?,
            rightAction: RightActionType,
            overlayShown: Boolean,
            showCurve: Boolean
        ) {
            // A null shooting type counts as UNKNOWN. Lens and crop controls also need the right
            // action to allow side controls, with no overlay and no curve.
            val value = (shootingType ?: ShootingModeType.UNKNOWN).isShowLensAndCropControls
                    && rightAction.isShowRightSideAuxiliaryControls() && !overlayShown && !showCurve
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != value) {
                    data.value = value
                }
                return
            }
            getMainHandler().post {
                if (data.value != value) {
                    data.value = value
                }
            }
        }

        @JvmStatic
        fun onMotionStateChangedForWideTrack(data: MediatorLiveData<Boolean>, state: MotionMotorState) {
            // This only clears the flag. Tracking clears it even if its box flag is set; states
            // that allow the box leave the value unchanged.
            if (!state.isShowWideTrackDrawingBox() || state == MotionMotorState.Tracking) {
                data.value = false
            }
        }

        // Arguments whose bit is set in mask are replaced by the current values.
        @JvmStatic
        fun updateLensCropVisibleWithDefaults(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            shootingType: ShootingModeType?,
            rightAction: RightActionType?,
            overlayShown: Boolean,
            showCurve: Boolean,
            mask: Int,
            marker: Any?
        ) {
            var type = shootingType
            if ((mask and 4) != 0) {
                val value = ShootingModeWsResponseHandle.modeList.value
                type = if (value != null) value.shootingType else null
            }
            // A null current right action counts as NORMAL. With bit 0x08 clear, a null argument
            // throws.
            val action = if ((mask and 8) != 0) {
                model.rightActionLiveData.value ?: RightActionType.NORMAL
            } else {
                rightAction!!
            }
            var overlay = overlayShown
            var curve = showCurve
            // Null current flags count as false, which leaves the controls showing.
            if ((mask and 0x10) != 0) {
                val value = model.overlayShownLiveData.value
                overlay = if (value != null) value else false
            }
            if ((mask and 0x20) != 0) {
                val value = model.showCurveLiveData.value
                curve = if (value != null) value else false
            }
            updateLensCropVisible(model, data, type, action, overlay, curve)
        }

        @JvmStatic
        fun updateSpeedControlState(
            model: CaptureViewModel,
            data: MediatorLiveData<SpeedControlState>,
            speedMode: SpeedMode,
            joystickVisible: Boolean,
            rightAction: RightActionType,
            lensCropVisible: Boolean,
            zoomSelectorAvailable: Boolean,
            panelExpanded: Boolean,
            panelBlocked: Boolean
        ) {
            // The state is worked out before any write, so the panel check and the published state
            // come from the same inputs.
            val state = SpeedCalculator.calculate(
                speedMode, joystickVisible, rightAction.isShowRightSideAuxiliaryControls(),
                lensCropVisible, zoomSelectorAvailable, panelExpanded, panelBlocked
            )
            // An open panel that may no longer be shown gets closed.
            if (panelExpanded && !state.isVisible) {
                AppLog.warn(model.logTag, "clear speed control panel request, mode=" + speedMode.persistedValue + ", joystickVisible=" + joystickVisible
                            + ", rightAllowed=" + rightAction.isShowRightSideAuxiliaryControls() + ", lensCropVisible=" + lensCropVisible
                            + ", zoomSelectorAvailable=" + zoomSelectorAvailable + ", state=" + state)
                val panel = model.speedControlPanelExpanded
                // Collapsed means false; the panel LiveData gets the same main-thread, equal-value
                // guard as the state.
                val collapsed = false
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (panel.value != collapsed) {
                        panel.value = collapsed
                    }
                } else {
                    getMainHandler().post {
                        if (panel.value != collapsed) {
                            panel.value = collapsed
                        }
                    }
                }
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != state) {
                    data.value = state
                }
                return
            }
            getMainHandler().post {
                if (data.value != state) {
                    data.value = state
                }
            }
        }

        /**
         * Same rule as the focus-type handler, with the capture state now given and the focus type
         * read fresh.
         */
        @JvmStatic
        fun onCaptureStateChangedForManualGoto(data: MediatorLiveData<Boolean>, model: AppViewModel, state: CaptureState) {
            val value = model.cameraParamLive.value
            var visible = false
            if (value != null) {
                val motionState = MotionMotorManager.motionStateView.value
                if ((if (motionState != null) motionState.isShowManualGoto() else false) && state.isShowManualGoto) {
                    val focusRunningType = FocusWsResponseHandle.focusRunningType.value
                    if (if (focusRunningType != null) focusRunningType.isShowManualGoto() else false) {
                        visible = true
                    }
                }
            }
            // Set directly, so this must also run on the main thread.
            data.value = visible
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
            val visible = (type != autoTracking && state.isShowCaptureStatusInCommonMode
                    || type == autoTracking && state.isShowCaptureStatusInSentryMode) && !menuShowing && !settingShowing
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
            model.switchMainPreview(type, false)
        }

        @JvmStatic
        fun accessIsRequestValid(model: CaptureViewModel, request: PreparationRequest): Boolean {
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
                modeType = ShootingModeWsResponseHandle.modeList.value?.shootingType
            }
            var captureState = state
            if (mask and 8 != 0) {
                captureState = CameraStateManager.getCaptureStateLiveData().value ?: CaptureState.None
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
                return manager.sendBytes(req.wsPacketByteString)
            }
            return null
        }

        @JvmStatic
        fun onShootingModeForPip(model: CaptureViewModel, mode: ShootingMode?) {
            if (mode != null) {
                val shootingType = mode.shootingType
                // This only hides the picture-in-picture view and never shows it.
                if (shootingType != null && shootingType.isHidePip) {
                    model.setPipVisible(false, false)
                }
            }
        }

        @JvmStatic
        fun onCaptureStateForLoading(model: CaptureViewModel, data: MediatorLiveData<LoadingState>, state: CaptureState?) {
            updateLoadingStateWithDefaults(model, data, state, null, null, 24, null)
        }

        @JvmStatic
        fun onCaptureStateForAiEnhance(data: MediatorLiveData<Boolean>, model: CaptureViewModel, state: CaptureState) {
            // An unset aiEnhanceEnabled counts as false.
            val enabled = model.aiEnhanceEnabled.value
            data.value = (enabled ?: false) && state.isShowAiEnhanceProgress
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
        fun onFocusRunningTypeForLoading(model: CaptureViewModel, data: MediatorLiveData<LoadingState>, type: FocusRunningType?) {
            updateLoadingStateWithDefaults(model, data, null, null, type, 12, null)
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
            val showSentryInitLoading = (state ?: CaptureState.None).isShowSentryInitLoading
            val showStopLoading = (state ?: CaptureState.None).isShowStopLoading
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
                if (mask and 4 != 0) CameraStateManager.getCaptureStateLiveData().value else state,
                if (mask and 8 != 0) MotionMotorManager.motionStateView.value else motorState,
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
                modeType = ShootingModeWsResponseHandle.modeList.value?.shootingType
            }
            updateSentryVisible(data, modeType, if (mask and 4 != 0) CameraStateManager.getCaptureStateLiveData().value else state)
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
        fun onMotionMotorStateForTrackBox(data: MediatorLiveData<Boolean>, state: MotionMotorState) {
            // Uses LiveData.setValue directly, so the caller must already be on the main thread.
            data.value = state.isShowTrackBox()
        }

        @JvmStatic
        fun onRecycleBitmap(bitmap: Bitmap) {
            recycleBitmap(bitmap)
        }

        @JvmStatic
        fun recycleBitmap(bitmap: Bitmap) {
            // The bitmap's pixels are released, and drawing it afterwards throws.
            bitmap.recycle()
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
        fun onMotionMotorStateForTrackDrawing(data: MediatorLiveData<Boolean>, state: MotionMotorState) {
            // This only ever clears the flag. Tracking clears it even when the state would
            // otherwise show the drawing box.
            if (!state.isShowTrackDrawingBox() || state == MotionMotorState.Tracking) {
                data.value = false
            }
        }

        fun updatePipWindowEnabled(
            model: AppViewModel,
            model1: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            integer: Int?,
            state: CaptureState,
            type: ShootingModeType,
            state1: MotionMotorState
        ) {
            // 2 and 4 pick device-specific flags from the capture state. Any other value allows
            // the PiP button unless the mode is MILKY_WAY, where the state's own Milky Way flag
            // decides.
            val enablePipWindowBtnInMilkyWayMode = when (integer) {
                2 -> state.isD3PipWindowBtnEnable
                4 -> state.isBilboPipWindowBtnEnable
                else -> {
                    if (type == ShootingModeType.MILKY_WAY) state.isEnablePipWindowBtnInMilkyWayMode else true
                }
            }
            // When PiP is not allowed, the main camera is set again to its current value, or to
            // Tele if there is none. This re-applies the main camera without changing which one it
            // is.
            if (!enablePipWindowBtnInMilkyWayMode) {
                CameraStateManager.apply {
                    cameraTypeLive.setValueOnMain(getCameraTypeLiveData().value ?: CameraType.Tele)
                }
            }
            // The PiP button is enabled only if the device/mode check, the shooting mode and the
            // motor state all allow it.
            val targetValue =
                enablePipWindowBtnInMilkyWayMode && type.isPipWindowBtnEnable && state1.isPipWindowBtnEnable()
            // LiveData.setValue must run on the main thread. From any other thread the update is
            // posted to mainHandler instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Writing only on change keeps observers from firing again for an equal value.
                if (data.value != targetValue) {
                    data.value = targetValue
                }
            } else {
                mainHandler.post {
                    // The posted block checks again when it runs, because the value may have
                    // changed since the post.
                    if (data.value != targetValue) {
                        data.value = targetValue
                    }
                }
            }
        }

        /*
        * Bitmap.applyCurveToBitmap
        * 将曲线校正参数应用到图片中
        * @param curveParams 曲线校正参数
        */
        fun Bitmap.applyCurveToBitmap(curveParams: CurveLookupTable): Bitmap {
            // The LUT is applied through the shared adjuster instance. Whether the result is a new
            // bitmap depends on that adjuster.
            return LutBitmapAdjuster.instance.applyLut(this, curveParams)
        }
    }

    /**
     * Targets missing either norm_x or norm_y are dropped rather than placed at 0; for example,
     * three targets with one lacking norm_y yield two NormTargets.
     */
    fun getTargetData(): Flow<List<NormTarget>> = _targetData.map { list ->
        list.mapNotNull { target ->
            target.norm_x?.let { normX ->
                target.norm_y?.let { normY ->
                    NormTarget(
                        target.ids,
                        normX.toFloat(),
                        normY.toFloat(),
                    )
                }
            }
        }
    }

    private suspend fun switchShootingModeCoroutine(
        modeId: Int
    ) {
        // Only a reply echoing the requested mode counts as success; any other value is ignored
        // with no event posted.
        val result = wsSwitchShootingMode(modeId)
        if (result == modeId) {
            onShootingModeChanged(modeId)
        }
    }

    private suspend fun downloadCurvedImageCoroutine(
        isSuccess: Boolean
    ) {
        if (isSuccess) {
            captureEventLiveData.postValue(CaptureEvent.DownloadCurvedImageSuccess)
        } else {
            captureEventLiveData.postValue(CaptureEvent.DownloadCurvedImageFailed)
        }
    }

    private suspend fun loadParamAndSettingCoroutine(
        modelId: Int,
        dropIfSuperseded: Boolean,
        onResult: ((Boolean) -> Unit)?
    ) {
        try {
            val response = DataRepository.getParamAndSetting(
                GetParamAndSettingRequest(modelId)
            )
            val code = response.code
            val data = response.data
            AppLog.d(logTag, "getParamAndSetting code:$code,data:$data")

            // A non-zero code leaves the current camera data untouched and reports false.
            if (response.code != 0) {
                AppLog.d(logTag, "getParamAndSetting error: $response")
                onResult?.invoke(false)
                return
            }
            if (dropIfSuperseded) {
                // 已有更新的请求，丢弃本次结果
                if (currentShootingModeId != modelId) {
                    return
                }
            }
            // Data is stored before the features refresh, and onResult(true) fires only after
            // both.
            val cameraParamData = CameraParamAdapter.convert(response.data)
            CameraParamUpdater.setCurrentData(
                cameraParamData
            )

            processCaptureFeatureList()
            onResult?.invoke(true)
        } catch (e: Exception) {
            AppLog.d(logTag, "getParamAndSetting e: $e")
            e.printStackTrace()
            onResult?.invoke(false)
        }
    }

    /**
     * 切换到长焦相机
     */
    fun switchToTeleCamera() {
        // Order matters here. PiP is hidden before the main preview moves to Tele, and success is
        // posted last.
        setPipVisible(false, false)
        switchMainPreview(CameraType.Tele, true)
        actionResultLiveData?.postValue(true)
    }

    fun getMergedCameraState(): LiveData<Any?> {
        return focusRunningLiveData.asLiveData()
    }

    /**
     * 方法来处理 DidReceiveNotifyResolutionParam
     * 接收分辨率参数通知
     */
    fun onResolutionParamNotify(action: WsResponseCenter.CameraResponse.DidReceiveNotifyResolutionParam) {
        val result = action.result
        AppLog.log(logTag, "收到分辨率参数通知")
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "收到分辨率参数通知成功: ${result.value}")
                (result.value as NotifyProto.ResolutionParam?)?.let {
                    viewModelScope.launch {
                        applyResolutionTask(it, this@CaptureViewModel)
                    }
                }
            }

            is ApiResult.OutcomeError -> {
                val error = result.value
                AppLog.log(logTag, "分辨率参数通知失败：$error")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        val code = error.code
                    }
                }
            }
        }
    }

    /**
     * 方法来处理 DidReceiveWideStopBurstResp
     * 接收广角停止连拍的回复
     */
    fun onWideStopRecordingReply(action: WsResponseCenter.CameraResponse.DidReceiveWideStopBurstResp) {
        AppLog.log(logTag, "收到广角停止连拍接口返回")
        val result = action.result

        when (result) {
            is ApiResult.OutcomeValue -> {
                val response = result.value as Boolean
                AppLog.log(logTag, "广角停止连拍成功：$response")
            }

            is ApiResult.OutcomeError -> {
                val error = result.value
                AppLog.log(logTag, "广角停止连拍失败：$error")
                when(error){
                    is WsRespError.FailedWithCode -> {
                        val code = error.code
                        when(code){
                            // Only the camera-closed code shows a toast. Every other code is just
                            // logged above.
                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> {
                                // 广角关闭，则吐司提示
                                postToast(StringResourceIds.errorcode_8)
                            }

                            else -> {

                            }
                        }
                    }

                    is WsRespError.FailedWithUnknownCode -> {
                        // An unrecognized error code falls back to a generic toast.
                        postToast(StringResourceIds.action_19)
                    }

                }
            }
        }
    }

    /**
     * 重置联动与画中画状态
     */
    fun clearPipFlags() {
        // postValue lets this be called from any thread. Observers see both values false only
        // after the main thread handles the posts.
        motionLinkageLiveData.postValue(false)
        pipWindowEnabled.postValue(false)
    }

    fun moveWideMotor(angle: Double, speedRatio: Double) {
        val speedMode = DefaultDevice.getSpeedMode()
        val deviceType = DefaultDevice.getDeviceType()
        val motorSize = bridgeHandler.getMotorSize(deviceType)
        // The joystick speed depends on the device's speed mode, the given ratio and the motor
        // size for the device type. The angle is passed through unchanged.
        val value: Double = SpeedCalculator.calculateJoystickSpeed(speedMode, speedRatio, motorSize)
        matchHelper.startJoystick(angle, value)
    }

    /**
     * 方法来处理 DidReceiveNotifyStateAstroCalibrationResp
     * 接收天文校准状态通知
     */
    fun onSkyFinderCalibrateNotify(action: WsResponseCenter.CameraResponse.DidReceiveNotifyAstroCalibrationStateResp) {
        val result = action.result
        AppLog.log(logTag, "收到天文校准状态通知 result: $result")
    }

    /**
     * 方法来处理 DidReceiveNotifyStateAstroGotoResp
     * 接收天文GOTO状态通知
     */
    fun onGotoStatusNotify(action: WsResponseCenter.CameraResponse.DidReceiveNotifyAstroGotoStateResp) {
        val result = action.result
        AppLog.log(logTag, "收到天文GOTO状态通知 result: $result")

    }

    /**
     * 方法来处理 DidReceiveWideStopRecordResp
     * 接收长焦停止录像接口返回
     */
    fun onTeleStopRecordingReply(action: WsResponseCenter.CameraResponse.DidReceiveWideStopRecordResp) {
        AppLog.log(logTag, "收到长焦停止录像接口返回")
        val result = action.result
        when (result) {
            is ApiResult.OutcomeValue -> {
                val response = result.value as Boolean
                AppLog.log(logTag, "长焦停止录像成功：$response")
            }

            is ApiResult.OutcomeError -> {
                val error = result.value
                AppLog.log(logTag, "长焦停止录像失败：$error")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        val code = error.code
                        when (code) {
                            // This handles errors the same way as the wide stop-burst reply: a
                            // toast for the camera-closed code, a generic toast for unknown codes.
                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> {
                                // 广角关闭，则吐司提示
                                postToast(StringResourceIds.errorcode_8)
                            }

                            else -> {}
                        }
                    }

                    is WsRespError.FailedWithUnknownCode -> {
                        postToast(StringResourceIds.action_19)
                    }
                }
            }
        }
    }

    /**
     * 计算马达速度
     */
    fun calculateMotorSpeed(isLongPress: Boolean): Double {
        val motorSpeedMode = DefaultDevice.getSpeedMode()
        // A short press uses a fixed ratio of 0.5. A long press uses the ratio from
        // MotorJoystickController.
        val speedThreshold = if (isLongPress) MotorJoystickController.Companion.getLongPressSpeedRatio() else .5
        val cameraType = DefaultDevice.getDeviceType()
        val motorSize = bridgeHandler.getMotorSize(cameraType)
        return SpeedCalculator.calculateMotorSpeed(motorSpeedMode, speedThreshold, motorSize)
    }

    fun setShutterPressed(isDown: Boolean) {
        previewController.setShutterDown(isDown)
    }

    /**
     * This flips the current real-time autofocus parameter. If no value has been received yet,
     * nothing is sent.
     */
    fun toggleBooleanParam() {
        (FocusWsResponseHandle.getRealtimeAutoFocus().value as GeneralBooleanParam?)?.let { param: GeneralBooleanParam ->
            WsSetBooleanParamWsMessageReq(param.paramId, !param.currentValue).send()
        }
    }

    fun continueShooting(){
        sendContinueShooting()
    }

    fun getShootingState(): StateFlow<Any?> {
        return shootingStateFlow
    }

    /**
     * 方法来处理 DidReceiveWideStopTimeLapseRecordResp
     * 接收广角停止延时摄影接口返回
     */
    fun onWideDelayShootingReply(action: WsResponseCenter.CameraResponse.DidReceiveWideStopTimeLapseRecordResp) {
        AppLog.log(logTag, "收到广角停止延时摄影接口返回")
        val result = action.result

        when (result) {
            is ApiResult.OutcomeValue -> {
                val response = result.value as Boolean
                AppLog.log(logTag, "广角停止延时摄影成功：$response")
            }

            is ApiResult.OutcomeError -> {
                val error = result.value
                AppLog.log(logTag, "广角停止延时摄影失败：$error")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        val code = error.code
                        when (code) {
                            // This handles errors the same way as the other stop replies.
                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> {
                                // 广角关闭，则吐司提示
                                postToast(StringResourceIds.errorcode_8)
                            }

                            else -> {}
                        }
                    }

                    is WsRespError.FailedWithUnknownCode -> {
                        postToast(StringResourceIds.action_19)
                    }
                }
            }
        }
    }

    /**
     * 下载曲线校正图片
     */
    fun downloadCurvedImage(context: Context) {
        val captureState = CameraStateManager.getCaptureStateLiveData().value

        // 检查曲线校正功能是否启用
        if (captureState?.isEnableCurves != true) {
            captureEventLiveData.postValue(CaptureEvent.DownloadCurvedImageFailed)
            return
        }

        val cameraType = getCameraStateLiveData().value

        // 检查相机状态
        if (cameraType != CameraType.Tele && cameraType != CameraType.Wide) {
            captureEventLiveData.postValue(CaptureEvent.DownloadCurvedImageFailed)
            return
        }


        // Tele needs a primary bitmap and Wide needs a capture state. Without it there is nothing
        // to save, so the request fails before any download starts.
        val curvesForTele = cameraType == CameraType.Tele && primaryBitmapLiveData.value != null
        val curvesForWide = cameraType == CameraType.Wide && cameraStateData.value != null

        if (!curvesForTele && !curvesForWide) {
            captureEventLiveData.postValue(CaptureEvent.DownloadCurvedImageFailed)
            return
        }

        // 设置下载中状态
        captureEventLiveData.postValue(CaptureEvent.DownloadingCurvedImage)

        // 启动协程执行下载
        viewModelScope.launch {
            try {
                // 确定当前使用的相机类型
                val isSccessCretitImgs =
                    if (getCameraStateLiveData().value == CameraType.Tele) {
                        // 长焦相机
                        BitmapEffects.saveJpegToGallery(
                            context,
                            getSwitchTypeLiveData()?.value as Bitmap,
                            MediaSaver.INSTANCE.createJpegFileName()
                        )
                    } else {
                        // 广角相机
                        BitmapEffects.saveJpegToGallery(
                            context,
                            hostModeLiveData.value as Bitmap,
                            MediaSaver.INSTANCE.createJpegFileName()
                        )
                    }

                downloadCurvedImageCoroutine(isSccessCretitImgs)
            } catch (e: Exception) {
                // Any exception during the save or the follow-up step ends as a single failure
                // event. Nothing is rethrown.
                captureEventLiveData.postValue(CaptureEvent.DownloadCurvedImageFailed)
            }
        }
    }

    fun getCurveStatusLiveEvent(): NonStickyLiveData<Boolean> = curveStatusEvent

    /**
     * 开始银河模式延时摄影
     */
    fun startMilkyWayTimelapse() {
        val wideCamera = CameraType.Wide
        // A preview that is not Wide switches the shooting mode to MILKY_WAY and shows a toast.
        // The timelapse request is still sent afterwards either way.
        if (CameraSwitchChecker.INSTANCE.differsFromMainPreview(getCameraTypeLiveData().value, wideCamera)) {
            onShootingModeChanged(ShootingModeType.MILKY_WAY.modeId)
            postToast(StringResourceIds.camera_astro_415)
        }
        AppLog.log(logTag, "发送开始银河模式延时摄影请求")
        AnalyticsTracker.INSTANCE.logShootingStart(
            ShootingModeType.MILKY_WAY,
            ShootingTech.TIMELAPSE,
            wideCamera
        )

        // The request always targets the Wide camera, whatever camera is selected.
        val message = WsStartTLRecordReq(wideCamera)
        // If there is no socket manager instance, nothing is sent and no error is reported.
        MyWsManager.getInstance()?.sendBytes(message.wsPacketByteString)
    }

    fun startShootingMode(modeId: Int) {
        // This returns at once. The mode switch finishes later inside the coroutine and is
        // cancelled with the ViewModel.
        viewModelScope.launch {
            switchShootingModeCoroutine(modeId)
        }
    }

    /**
     * 获取当前相机类型
     */
    fun getCurrentCameraType(): CameraType {
        val currentModeType =
            (ShootingModeWsResponseHandle.instance.modeList.value as ShootingMode?)?.shootingType

        return when (currentModeType) {
            // Milky Way shooting always reports Wide. Other modes use the selected camera and fall
            // back to Tele when none is set.
            ShootingModeType.MILKY_WAY -> CameraType.Wide
            else -> CameraStateManager.getCameraTypeLiveData().value ?: CameraType.Tele
        }
    }

    fun getCameraTypeLiveData(): LiveData<CameraType> {
        return CameraStateManager.getCameraTypeLiveData()
    }

    /**
     * 发送忽略错误后继续拍摄的请求
     */
    fun sendContinueShooting() {
        AppLog.log(logTag, "发送忽略错误后继续拍摄")
        val message = WsContinueShootingReq()
        // If there is no socket manager instance, the request is dropped silently.
        MyWsManager.getInstance()?.sendBytes(message.wsPacketByteString)
    }

    /**
     * 接收通用裁切参数通知
     */
    fun onCropRatioSwitchNotify(action: CameraResponse.DidReceiveNotifyTeleSwitchCropRatio) {
        // Loading is hidden on every crop ratio notify, whether it carries a value or a failure.
        loadingState.postValue(LoadingState.Hide)
        val result = action.result
        AppLog.d(logTag, "收到通用裁切参数通知：${result}")
        when (result) {
            is ApiResult.OutcomeValue -> {
                val state = result.value
                viewModelScope.launch {
                    applyCropRatio(state as NotifyProto.SwitchCropRatioState, this@CaptureViewModel)
                }
            }

            is ApiResult.OutcomeError -> {
                val error = result.error
                if (error is WsRespError.FailedWithCode) {
                    val code = error.code
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun getError(action: CameraResponse.DidReceivedPacketRespWithError) {
        val error = action.error
    }

    fun stopCapture(cameraType: CameraType) {
        CameraStateManager.setCameraTypeState(cameraType)
    }

    fun startMultiTargetTrack(trackId: Int, cameraType: CameraType) {
        AppLog.i(
            logTag,
            "多目标跟踪功能开始跟踪某一个目标: " + trackId + ", cameraType: " + cameraType
        )
        val req = WsStartMOTTrackOneReq(trackId, cameraType)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    fun takePhoto() {
        AppLog.log(logTag, "发送拍照请求")
        // 检查当前的拍摄类型
        val shootingType = ShootingModeWsResponseHandle.modeList.value?.shootingType

        AnalyticsTracker.INSTANCE.logShootingStart(
            shootingType,
            CameraStateManager.getCurrentShootingTech(),
            getCameraTypeLiveData().value,
        )

        shootingType?.let {
            if (it.isAstroFocus) {
                AnalyticsTracker.INSTANCE.logAstroCapture(
                    FocusPositionWsHandle.getTelePositionData().value ?: -1,
                    false,
                    0,
                    MotionMotorManager.solvingProgressView.value != null
                )
                AnalyticsTracker.INSTANCE.trackEventWithDefaults("take_photo", emptyMap<String, Any>(), AnalyticsProject.DEFAULT)
            }
        }

        // cameraTypeLiveData must hold a value here, otherwise this throws NullPointerException
        // before any request is sent.
        val wsPhotoReq = WsPhotoReq(getCameraTypeLiveData().value!!)
        MyWsManager.getInstance()?.sendBytes(wsPhotoReq.wsPacketByteString)
    }

    fun getSharedEventLiveData(): NonStickyLiveData<Any?> {
        return sharedMutableLiveData
    }

    fun onTrackingResultNotify(action: CameraResponse.DidReceiveNotifyTrackResultResp) {
        val result = action.result
        AppLog.log(logTag, "收到跟踪结果通知")
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "跟踪结果: ${result.value}")
                // The single result is wrapped in a one-element list. A null value throws.
                trackingResultLiveData.postValue(listOf(result.value!!))
            }

            is ApiResult.OutcomeError -> {
                val error = result.error
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun onShootingModeSwitchNotify(action: CameraResponse.DidReceiveNotifySwitchShootingMode) {
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.i(logTag, "拍摄模式切换状态通知: ${result.value}")
                (result.value as NotifyProto.SwitchShootingMode?)?.let { mode ->
                    if (mode.state == ShootingModeSwitchState.RUNNING.value) {
                        // Any other pending loading is cancelled before Loading is posted for a
                        // running switch.
                        cancelLoading()
                        loadingState.postValue(LoadingState.Loading)
                    } else if (mode.state == ShootingModeSwitchState.IDLE.value) {
                        loadingState.postValue(LoadingState.Hide)
                        // resetAppState runs on the main thread whatever thread delivered the
                        // notify. States other than RUNNING and IDLE leave loading unchanged.
                        mainHandler.post { resetAppState() }
                    }
                }
            }

            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.i(logTag, "拍摄模式切换状态失败：${error}")
                if (error is WsRespError.FailedWithCode) {
                    val code = error.code
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * 设置堆栈相关参数
     */
    suspend fun setStackingParam(paramType: ParamType): Boolean {
        val baseParam = CameraParamUpdater.getParam(
            paramType,
            CameraType.Tele,
            ShootingTech.STACKING
        )
        // Returns false when the parameter is absent or is not a GeneralIntParam.
        val param = baseParam as? GeneralIntParam ?: return false
        val newParam = param.copy(currentValue = 10)
        val wsResult = updateGeneralIntParam(newParam.paramId, newParam.currentValue)
        // Success requires a non-null reply that echoes the same paramId and the value 10 that was
        // sent.
        return wsResult != null && wsResult.paramId == newParam.paramId && wsResult.value == newParam.currentValue
    }

    /**
     * 一键 goto 太阳系内天体，太阳/月亮在手动 goto 设置下走手动流程
     */
    fun oneClickGotoSolar(
        index: Int,
        lon: Double,
        lat: Double,
        targetName: String,
        modeId: Int,
        forceStart: Boolean
    ) {
        // The manual flow is used only when gotoModeLiveData is 1 and the target is the sun or
        // moon. Every other case sends the one-click request.
        val isSunOrMoon = index == PlanetType.SUN.gotoIndex || index == PlanetType.Moon.gotoIndex
        val name = removeRoundParentheses(targetName)
        val isManualGoto = App.instance.gotoModeLiveData.value == 1 && isSunOrMoon
        AppLog.d(logTag, "开始太阳系内行星 一键goto index:" + index + " modeId:" + modeId +
                " isManualGoto:" + isManualGoto + " forceStart:" + forceStart)
        if (isManualGoto) {
            viewModelScope.launch {
                goToSolarSystemTask(modeId, index, lon, lat, name, forceStart)
            }
            // The manual path returns here, so onGotoIndexReached and setOneClickMode are never
            // called for it.
            return
        }
        val req = WsOneClickGotoSolarReq(index, lon, lat, name, modeId, forceStart)
        // onGotoIndexReached runs before the send, whether or not the send succeeds.
        onGotoIndexReached(index)
        // The one-click goto is marked only when sendBytes returns true. A null manager counts as
        // not sent.
        if (MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString) == true) {
            MotionMotorManager.setOneClickMode(true)
            onPlanetGotoIndex(index)
        }
    }

    fun toggleOptimizeRingHidden() {
        val data = isOptimizeRingHidden
        // A null value counts as hidden, so a toggle from null yields false. From the initial
        // false, the first toggle yields true.
        val newValue = !(data.value ?: true)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (data.value != newValue) {
                data.value = newValue
            }
            return
        }
        mainHandler.post {
            if (data.value != newValue) {
                data.value = newValue
            }
        }
    }

    fun enterCam() {
        AppLog.i(logTag, "enterCam")
        val req = WsEnterCamReq(1)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    fun getExceptionLiveData(): MutableLiveData<String?> {
        return _exceptionLiveData
    }

    fun onWhiteBalanceNotify(action: CameraResponse.DidReceiveNotifyWB) {
        val result = action.result
        AppLog.log(logTag, "收到白平衡通知")
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.i(logTag, "收到白平衡通知成功: ${result.value}")
                result.value?.let {
                    viewModelScope.launch {
                        WhiteBalanceState.update(it as NotifyProto.Wb)
                    }
                }
            }

            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.i(logTag, "白平衡通知失败：${error}")
                if (error is WsRespError.FailedWithCode) {
                    val code = error.code
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * 依次设置 SO、HO 比例，请求已失效时中止
     */
    suspend fun setStackRatios(isRequestCurrent: () -> Boolean): Boolean {
        // The request is checked before each write, so a request that goes stale stops any further
        // parameter writes. SO is always written before HO.
        if (!isRequestCurrent()) {
            return false
        }

        val okSO = setStackingParam(ParamType.STACK_SO_RATIO)
        // If the SO write fails, HO is never attempted.
        if (!okSO) {
            return false
        }

        if (!isRequestCurrent()) {
            return false
        }

        val okHO = setStackingParam(ParamType.STACK_HO_RATIO)

        // The request is not re-checked after the HO write, so its result is returned as is.
        return okHO
    }

    /**
     * 切换画中画显示状态
     */
    fun togglePip(fromUser: Boolean?, skipBatteryReminder: Boolean): PipToggleResult {
        // Taps arriving while the camera switch state is not idle return Ignored and change
        // nothing.
        if (!cameraStateFlow.value.isIdle) {
            AppLog.d(logTag, "摄像头状态切换中，忽略画中画点击")
            return PipToggleResult.Ignored
        }
        val isPipShowing = pipStateLiveData.value == true
        val showPip = !isPipShowing
        val pipCameraType = PipStateHelper.getPipCameraType(getCameraTypeLiveData().value)
        // Both values are null when no picture-in-picture camera exists for the current camera
        // type.
        val pipCameraState = pipCameraType?.let { getCameraStateLiveData(it) }?.value
        val deepSkyShooting = CameraStateManager.getCaptureStateLiveData().value?.isAstroShooting == true
        val isPipCameraClosed =
            PipStateHelper.isCloseableCamera(pipCameraType) && PipStateHelper.isCameraClosed(pipCameraState)
        // The battery reminder applies only when turning the picture-in-picture on, and it returns
        // before any camera is reopened or any visibility changes.
        if (!isPipShowing && PipStateHelper.needBatteryReminder(
                deepSkyShooting,
                fromUser == true,
                isPipCameraClosed,
                skipBatteryReminder
            )
        ) {
            AppLog.d(logTag, "深空拍摄中用户开启已关闭的广角画中画，等待续航提醒确认")
            return PipToggleResult.BatteryReminderRequired
        }
        if (!isPipShowing) {
            reopenPipCamera()
        } else if (PipStateHelper.shouldCloseCameraWithPip(
                deepSkyShooting,
                pipCameraType,
                CameraStateManager.getCaptureStateLiveData().value,
                CameraStateManager.cameraType
            )
        ) {
            AppLog.d(logTag, "深空拍摄中关闭画中画，同步关闭摄像头 cameraType:" + pipCameraType)
            // Both pending fields are set before the close request is sent. This path returns
            // Handled without calling updatePipVisibility or writing pipStateLiveData.
            pendingCloseCameraType = pipCameraType
            pendingCloseFromUser = fromUser
            closeCamera(pipCameraType)
            return PipToggleResult.Handled
        }
        updatePipVisibility(showPip, fromUser)
        val pipData = pipStateLiveData
        // LiveData.value may only be set on the main thread, so calls from other threads go
        // through mainHandler. Writing only on change keeps observers from getting a repeat of the
        // same value.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (pipData.value != showPip) {
                pipData.value = showPip
            }
        } else {
            mainHandler.post {
                if (pipData.value != showPip) {
                    pipData.value = showPip
                }
            }
        }
        return PipToggleResult.Handled
    }

    fun getBroadcastTrackLiveData(): NonStickyLiveData<Any?> {
        return _broadcastTrackLiveData
    }

    /**
     * 宽角多目标跟踪结果回调
     */
    fun onBroadcastTrackingNotify(action: CameraResponse.DidReceiveNotifyWideMultiTrackResultResp) {
        val result = action.result
        AppLog.log(logTag, "收到广角多目标跟踪结果通知")
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "广角多目标跟踪结果: ${result.value}")
                // A null value throws here rather than posting null.
                broadcastTrackingLiveData.postValue(result.value!!)
            }

            is ApiResult.OutcomeError -> {
                val error = result.error
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun onSwitchShootingModeResult(action: CameraResponse.DidReceiveSetShootingModeResp) {
        val result = action.result
        AppLog.info(logTag, "收到设置拍摄模式响应")
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "设置拍摄模式成功: ${result.value}")
                // A successful reply whose value is null leaves the mode id and the applied mode
                // unchanged.
                val mode = result.value as TaskCenterProto.ResSwitchShootingMode?
                if (mode != null) {
                    // The id is stored before the mode is applied, so it is already current while
                    // the apply callback runs.
                    currentShootingModeId = mode.shootingModeId
                    getParamAndSetting(mode.shootingModeId, true) { applied ->
                        handleShootingModeSwitched(this, mode, applied == true)
                    }
                }
            }

            is ApiResult.OutcomeError -> {
                // A failure is only logged; the current mode id stays as it was.
                val error = result.value as WsRespError
                AppLog.log(logTag, "设置拍摄模式失败：$error")
                if (error is WsRespError.FailedWithCode) {
                    error.code
                }
            }
        }
    }

    /**
     * 发送前标记相机请求，发送未成功时撤销标记
     */
    fun sendOneClickRequest(camera: CameraType, send: () -> Boolean?) {
        // The camera is marked busy before sending, so a reply that arrives quickly still finds it
        // marked. A send that returns false or null counts as not sent: the mark is cleared and
        // onRequestNotSent runs.
        val tracker = CameraRequestTracker
        tracker.beginRequest(camera)
        if (send() != true) {
            tracker.endRequest(camera)
            onRequestNotSent()
        }
    }

    fun startOneClickShooting(info: TogetherPublicRequestInfo?) {
        // The location is read once and also used in the error log. It may be null when no fix has
        // arrived yet.
        val location: Location? = App.instance.locationLiveData().value
        AppLog.info(logTag, "发送开始一键拍摄请求 location:$location info:$info")
        try {
            if (info != null) {
                // If rangeConfig or shootParams is null, this throws and the catch block sends the
                // fallback request, not the goto built from this info.
                val rangeConfig = info.rangeConfig!!
                val shootParams = info.shootParams!!
                // Right ascension is divided by 15 to turn degrees into hours, so a centre of 150
                // is sent as 10. A null location, RA or Dec throws here and sends the fallback
                // request instead.
                val dso = AstroProto.ReqOneClickGotoDSO.newBuilder()
                    .setRa(rangeConfig.centerRa!! / 15)
                    .setDec(rangeConfig.centerDec!!)
                    .setTargetName(rangeConfig.targetName ?: "")
                    .setLon(location!!.longitude)
                    .setLat(location.latitude)
                    .setShootingMode(info.getShootingMode().modeId)
                    .setGotoOnly(false)
                    .build()
                // Both scales are fixed at 100. Rotation comes from the first slot, or 0 when
                // there are no slots.
                val paramBuilder = AstroProto.ReqOneClickShootingParam.newBuilder()
                    .setHorizontalScale(100)
                    .setVerticalScale(100)
                    .setRotation(info.slots?.firstOrNull()?.rotation ?: 0)
                    .setCameraType(info.getCameraType().camId)
                // Each optional parameter is set only when present; a missing one keeps the
                // builder's default.
                shootParams.exposure?.value?.let { paramBuilder.setExpIndex(it.toInt()) }
                shootParams.gain?.value?.let { paramBuilder.setGain(it.toInt()) }
                shootParams.filter?.let { paramBuilder.setFilterType(it.toInt()) }
                shootParams.stackCount?.let { paramBuilder.setCapSize(it.toInt()) }
                shootParams.resolution?.value?.let { paramBuilder.setResolution(it.toInt()) }
                val param = paramBuilder.build()
                // Returning here keeps the info-based goto as the only request. Without it, the
                // current-mode request would be sent as well.
                sendOneClickRequest(info.getCameraType()) { sendOneClickShooting(dso, param) }
                return
            }
            val cameraType: CameraType? = CameraStateManager.instance.getCameraTypeLiveData().value
            // With no info, one-click shooting uses the current mode, sent to the current camera
            // or to Tele when none is known.
            sendOneClickRequest(cameraType ?: CameraType.Tele) { sendDefaultOneClickShooting() }
        } catch (e: Throwable) {
            e.printStackTrace()
            AppLog.error(logTag, "发送开始一键拍摄请求 错误:${e.message} location:$location info:$info")
            val cameraType: CameraType? = CameraStateManager.instance.getCameraTypeLiveData().value
            sendOneClickRequest(cameraType ?: CameraType.Tele) { sendDefaultOneClickShooting() }
        }
    }

    fun onTrackingResultNotify(action: CameraResponse.DidReceiveNotifyWideTrackResultResp) {
        val result = action.result
        val logger = AppLog
        logger.info(logTag, "收到跟踪结果通知")
        when (result) {
            is ApiResult.OutcomeValue -> {
                logger.info(logTag, "跟踪结果: ${result.value}")
                // The single result is wrapped in a list for observers. A null value throws here.
                broadcastTrackingLiveData.postValue(listOf(result.value!!))
            }

            is ApiResult.OutcomeError -> {
                result.value as WsRespError
            }
        }
    }

    fun updateCurrentScale(value: Double) {
        currentScale = value
    }

    fun setShootingVisible(isVisible: Boolean) {
        shootingVisibleLiveData.setIfChanged(isVisible)
    }

    fun onOneClickGotoResult(action: CameraResponse.OneClickGoto) {
        val result = action.result
        AppLog.log(logTag, "收到一键GOTO响应 result:$result")
        when (result) {
            is ApiResult.OutcomeValue -> {
                val response = result.value as AstroProto.ResOneClickGoto
                response.allEnd
                response.step
                response.allEnd
                val code = response.code
                // A protobuf parse error skips all mapping. For any other code the checks run in
                // order, and the first match posts one message and returns. Codes not listed post
                // nothing.
                if (code != WsRespCode.WS_PARSE_PROTOBUF_ERROR.code) {
                    if (code == WsRespCode.WS_INVAID_PARAM.code) {
                        errorTipLiveData.postValue(StringResourceIds.errorcode_3)
                        return
                    }
                    if (code == WsRespCode.CODE_CAMERA_TELE_CLOSED.code) {
                        errorTipLiveData.postValue(StringResourceIds.errorcode_8)
                        return
                    }
                    if (code == WsRespCode.CODE_ASTRO_FUNCTION_BUSY.code) {
                        errorTipLiveData.postValue(StringResourceIds.errorcode_14)
                        return
                    }
                    if (code == WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING.code) {
                        errorTipLiveData.postValue(StringResourceIds.errorcode_20)
                        return
                    }
                    if (code == WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT.code) {
                        errorTipLiveData.postValue(StringResourceIds.errorcode_30)
                        return
                    }
                    if (code == WsRespCode.CODE_ASTRO_ANTI_TANGLE_LIMIT_HITTED.code) {
                        // This code posts a hint event, not an error tip, so it goes to
                        // astroHintEvent observers.
                        astroHintEvent.postValue(Pair(0, StringResourceIds.camera_astro_537))
                        return
                    }
                    if (code == WsRespCode.CODE_STEP_MOTOR_ANTI_TANGLE_LIMIT_POSITION_HITTED.code) {
                        // This code shows a toast, not an error tip.
                        postToast(StringResourceIds.settings_124)
                        return
                    }
                    WsRespCode.CODE_ASTRO_SKY_SEARCH_FAILED.code
                }
            }

            is ApiResult.OutcomeError -> {
                val error = result.value as WsRespError
                AppLog.info(logTag, "一键GOTO响应错误:$error")
            }
        }
    }

    /**
     * 按响应类型分发到对应的处理方法
     */
    fun dispatchCameraResponse(action: CameraResponse) {
        // Each response type goes to exactly one handler. A response whose type is not listed does
        // nothing.
        when (action) {
            is CameraResponse.DidReceiveTelePhotographyResp -> onTakePhotoResult(action)
            is CameraResponse.DidReceiveTeleStartBurstResp -> onLongFocusBurstResult(action)
            is CameraResponse.DidReceiveTeleStopBurstResp -> onTeleStopBurstResp(action)
            is CameraResponse.DidReceiveTeleStartRecordResp -> onLongFocusRecordResult(action)
            is CameraResponse.DidReceiveTeleStopRecordResp -> handleTeleStopRecordResult(action)
            is CameraResponse.DidReceiveTeleStartTimeLapseRecordResp -> onTeleStartTimeLapseRecordResp(action)
            is CameraResponse.DidReceiveTeleStopTimeLapseRecordResp -> handleTeleStopRecordReply(action)
            is CameraResponse.DidReceiveStartPanoramaResp -> onPanoramaResult(action)
            is CameraResponse.DidReceiveStopPanoramaResp -> onStopLongFocusPanoramaResponse(action)
            is CameraResponse.DidReceiveWidePhotographyResp -> onWidePhotographyResult(action)
            is CameraResponse.DidReceiveWideStartBurstResp -> onWideStartBurstResult(action)
            is CameraResponse.DidReceiveWideStopBurstResp -> onWideStopRecordingReply(action)
            is CameraResponse.DidReceiveWideStartRecordResp -> onWideStartRecordResult(action)
            is CameraResponse.DidReceiveWideStopRecordResp -> onTeleStopRecordingReply(action)
            is CameraResponse.DidReceiveWideStartTimeLapseRecordResp -> onWideTimeLapseResult(action)
            is CameraResponse.DidReceiveWideStopTimeLapseRecordResp -> onWideDelayShootingReply(action)
            is CameraResponse.DidReceiveNormalAutoFocusResp -> onAutoFocusResult(action)
            is CameraResponse.DidReceiveAstroAutoFocusResp -> onAstroAutoFocusResponse(action)
            is CameraResponse.DidReceiveSwitchTeleFrameRateResp -> onSwitchFrameRateResponse(action)
            is CameraResponse.OneClickGoto -> onOneClickGotoResult(action)
            is CameraResponse.DidReceiveNotifyWideTrackResultResp -> onTrackingResultNotify(action)
            is CameraResponse.DidReceiveSetShootingModeResp -> onSwitchShootingModeResult(action)
            is CameraResponse.DidReceiveNotifyResolutionParam -> onResolutionParamNotify(action)
            is CameraResponse.DidReceiveNotifyAstroCalibrationStateResp -> onSkyFinderCalibrateNotify(action)
            is CameraResponse.DidReceiveNotifyAstroGotoStateResp -> onGotoStatusNotify(action)
            is CameraResponse.DidReceiveNotifyTeleSwitchCropRatio -> onCropRatioSwitchNotify(action)
            is CameraResponse.DidReceiveNotifyTrackResultResp -> onTrackingResultNotify(action)
            is CameraResponse.DidReceiveNotifySwitchShootingMode -> onShootingModeSwitchNotify(action)
            is CameraResponse.DidReceiveNotifyWB -> onWhiteBalanceNotify(action)
            is CameraResponse.DidReceiveNotifyWideMultiTrackResultResp -> onBroadcastTrackingNotify(action)
            is CameraResponse.DidReceiveSetAutoParamResp -> handleSetAutoParamResult(action)
            is CameraResponse.DidReceiveSetTeleFeatureParamResp -> handleSetFeatureResult(action)
            is CameraResponse.DidReceiveSetTeleGainResp -> handleAddLiveDataBusResult(action)
            is CameraResponse.DidReceiveStartAIEnhanceResp -> handleAiEnhanceResult(action)
            is CameraResponse.DidReceiveStartCalibrationResp -> handleCalibrationResult(action)
            is CameraResponse.DidReceiveStartCaptureDarkFrameResp -> handleDarkFieldResult(action)
            is CameraResponse.DidReceiveStartGoToDSOResp -> onDeepSpaceGotoResult(action)
            is CameraResponse.DidReceiveStartSentryTrackResp -> onSentinelModeResult(action)
            is CameraResponse.DidReceiveStartGoToSolarSystemResp -> onSunTrackResult(action)
            is CameraResponse.DidReceiveStartTrackResp -> onTrackingStarted(action)
            is CameraResponse.DidReceiveStartCaptureRawLiveStackingResp -> handleAstroStartResult(action)
            is CameraResponse.DidReceiveStartTeleMosaicResp -> onMosaicStarted(action)
            is CameraResponse.DidReceiveStartWideCaptureRawLiveStackingResp -> onWideMosaicStarted(action)
            is CameraResponse.DidReceiveStartSunOrMoonResp -> onSunTrackingStarted(action)
            is CameraResponse.DidReceiveStopAIEnhanceResp -> onStopAIEnhanceResponse(action)
            is CameraResponse.DidReceiveEnterCamResp -> onEnterCameraResponse(action)
            is CameraResponse.DidReceiveStopCalibrationResp -> onStopCalibrationResponse(action)
            is CameraResponse.DidReceiveStopCaptureDarkFrameResp -> onStopDarkFrameResponse(action)
            is CameraResponse.DidReceiveStopCaptureDarkFrameWithParamResp -> onStopDarkFrameWithParamResponse(action)
            is CameraResponse.DidReceiveStopCaptureRawLiveStackingResp -> onStopLiveStackingResponse(action)
            is CameraResponse.DidReceiveStopGoToResp -> onStopGotoResponse(action)
            is CameraResponse.DidReceiveStopCaptureWideDarkFrameWithParamResp -> onStopWideAngleShootResponse(action)
            is CameraResponse.DidReceiveDelDarkFrameResp -> onDeleteDarkSceneListResponse(action)
            is CameraResponse.DidReceiveDelWideDarkFrameResp -> onDeleteWideSceneListResponse(action)
            is CameraResponse.DidReceiveDualCameraLinkageResp -> onDualShootLinkageResult(action)
            is CameraResponse.DidReceiveStopSentryTrackResp -> onStopSentinelResult(action)
            is CameraResponse.DidReceiveFastStopCaptureRawLiveStackingResp -> onQuickStopOverlayResult(action)
            is CameraResponse.DidReceiveStopSunOrMoonResp -> onStopDailyTrackingResult(action)
            is CameraResponse.DidReceiveFastStopWideCaptureRawLiveStackingResp -> onQuickStopWideResult(action)
            is CameraResponse.DidReceiveStopTrackResp -> onStopTrackingResult(action)
            is CameraResponse.DidReceiveGetQuickSetListResp -> onGetQuickSetListResponse(action)
            is CameraResponse.DidReceiveStopWideCaptureRawLiveStackingResp -> onStopWideStackResponse(action)
            is CameraResponse.DidReceiveSwitchTeleResolutionResp -> onSwitchResolutionResponse(action)
            is CameraResponse.DidReceiveGoLiveResp -> onGoLiveResult(action)
            is CameraResponse.DidReceiveNotifyCaptureRawLiveStackingOperationStateResp -> onCaptureRawStackingState(action)
            is CameraResponse.DidReceiveNotifyCommonProgress -> onCommonProgressNotify(action)
            is CameraResponse.DidReceiveNotifyGeneralBoolParam -> handleGeneralBoolParams(action)
            is CameraResponse.DidReceiveNotifyGeneralFloatParam -> handleGeneralFloatParams(action)
            is CameraResponse.DidReceiveNotifyGeneralIntParam -> handleGeneralIntParams(action)
            is CameraResponse.DidReceiveWideGoLiveResp -> handleWideGoLiveResult(action)
            is CameraResponse.DidReceiveNotifyOperationStateAstroTrackingResp -> onAstroTrackingStateNotify(action)
            is CameraResponse.DidReceiveNotifyResolutionFpsState -> onResolutionFpsSwitch(action)
            is CameraResponse.DidReceiveNotifyMultiTrackResultResp -> onMultiTrackResult(action)
            is CameraResponse.DidReceiveNotifyProgressAIEnhance -> onAiEnhanceProgress(action)
            else -> {}
        }
    }

    /**
     * Classifies the device name against the app's known filter configs (each config's matchName
     * lists the device names it applies to). It then picks a filter
     * from those allowed for Tele stacking, stores its value in filterIndex, and reports whether
     * it is SHO.
     */
    fun isFilterShoStacking(): Boolean {
        val filterConfigs: Array<FilterConfig>? = App.instance.filterConfigs()
        val filterInput = FilterMatcher.INSTANCE.classify(
            listOf(App.instance.getDeviceName()),
            filterConfigs?.toList()
        )
        val tele = CameraParamUpdater.getParam(
            ParamType.FILTER_TYPE,
            CameraType.Tele,
            ShootingTech.STACKING
        ) as? EnumParam<*>
        // This is null when no Tele stacking filter parameter exists or it is not an EnumParam.
        // The null is passed on to selectFilter unchanged.
        val stackingFilters: Set<FilterType>? = tele?.values?.filterIsInstance<FilterType>()?.toSet()
        val result = FilterSelector.INSTANCE.selectFilter(
            filterInput,
            DeviceManager.currentDevice(),
            stackingFilters
        )
        // Calling this check also changes filterIndex, so callers that only want the boolean still
        // update the selected filter.
        filterIndex = result.selected().value
        return result.selected() == FilterType.FILTER_SHO
    }

    fun setAutoParamEnabled(enabled: Boolean) {
        this.autoParamEnabled.setIfChanged(enabled)
    }

    fun sendFastStopRawStacking() {
        // Both camera types are reported to the coordinator, Tele first and then Wide, before the
        // stop request is sent.
        val coordinator = ShootingModeCoordinator
        coordinator.onCameraTypeChanged(CameraType.Tele)
        coordinator.onCameraTypeChanged(CameraType.Wide)
        AppLog.log(this.TAG, "发送快速停止天文叠图请求")
        // The mode type must already hold a CameraType. A null value throws from the !! before any
        // request is built.
        val type = this.getCameraTypeLiveData().value!!
        val req = WsFastStopCaptureRawLiveStackingReq(type)
        val manager = MyWsManager.getInstance()
        if (manager != null) {
            manager.sendBytes(req.wsPacketByteString)
        }
    }

    fun getShootingTimeLiveData(): MutableLiveData<Any> {
        return this.shootingTimeLiveData
    }

    fun handleSetAutoParamResult(action: WsResponseCenter.CameraResponse.DidReceiveSetAutoParamResp) {
        val result = action.result
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(this.TAG, "设置自动参数成功: " + result.value)
                // The value must be a ResSetAutoParam or null. Any other type throws here instead
                // of being skipped.
                val param = result.value as ParamProto.ResSetAutoParam?
                if (param != null) {
                    val code = WsRespCode.fromCode(param.code)
                    // Only WS_OK starts applyAutoParam and returns early. A code that
                    // WsRespCode.fromCode cannot resolve never matches and just falls out of the
                    // branch.
                    if (code == WsRespCode.WS_OK) {
                        // The launch is tied to viewModelScope, so applying the result is
                        // cancelled if the ViewModel is cleared first.
                        viewModelScope.launch {
                            applyAutoParam(result)
                        }
                        return
                    }
                }
            }
            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(this.TAG, "设置自动参数失败：" + error)
                if (error is WsRespError.FailedWithCode) {
                    error.code
                }
            }
        }
    }

    fun hideMainPreviewIfUnavailable(mainCameraType: CameraType) {
        val connectedDevice = App.getInstance().whichDeviceConnected().value as Int?
        if (connectedDevice != null && connectedDevice == DeviceType.DRACO.deviceId) {
            val pipType = CaptureStateChecker.getPipCameraType(mainCameraType)
            if (pipType != null) {
                val stateLiveData = this.getCameraStateLiveData(pipType)
                val state = if (stateLiveData == null) null else stateLiveData.value as CameraState?
                val captureState = CameraStateManager.getCaptureStateLiveData().value as CaptureState?
                if (CaptureStateChecker.isPipUnavailable(captureState != null && !captureState.isEnableModeSwitch, this.pipEnabled.value == true, state)) {
                    AppLog.log(this.TAG, "设备拍摄中主预览切换后画中画摄像头不可用，自动隐藏 cameraType:" + pipType + " state:" + state)
                    this.setPipVisible(false, false)
                }
            }
        }
    }

    public final fun setLastPitchLength(length: Double) {
        this.lastPitchLength = length
    }

    fun setShootingMode(mode: SpeedMode) {
        this.shootingModeLiveData.setIfChanged(mode)
    }

    public fun cancelLoading() {
        // Nothing is cancelled unless the checker is running.
        if (this.networkStateChecker.isRunning()) {
            this.networkStateChecker.cancel()
            this.loadingDisposable?.dispose()
            // Only CommonLoading is cleared. Loading, SwitchLoading and SentryInitLoading stay
            // visible after a cancel.
            if (this.loadingState.value == LoadingState.CommonLoading) {
                this.loadingState.setIfChanged(LoadingState.Hide)
            }
        }
    }

    public fun getSwitchTypeLiveData(): MutableLiveData<Any>? {
        return this.switchTypeLiveData
    }

    fun handleSetFeatureResult(action: WsResponseCenter.CameraResponse.DidReceiveSetTeleFeatureParamResp) {
        AppLog.log(this.TAG, "收到设置Feature参数接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val success = result.value as Boolean
                AppLog.log(this.TAG, "设置Feature参数成功： " + success)
            }
            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(this.TAG, "设置Feature参数失败: " + error)
            }
        }
    }

    public fun getMosaicLiveData(): MediatorLiveData<Any> {
        return this.mosaicLiveData
    }

    fun sendSetFeatureRequest(featureParam: BaseProto.CommonParam) {
        AppLog.log(this.TAG, "发送设置Feature参数请求：" + featureParam)
        val req = WsSetFeatureReq(featureParam)
        val manager = MyWsManager.getInstance()
        if (manager != null) {
            manager.sendBytes(req.wsPacketByteString)
        }
    }

    fun updatePipVisibility(isMainPreview: Boolean, show: Boolean?) {
        // A null request changes nothing, even when the main preview is involved.
        if (show == null) {
            return
        }
        val state = this.pipStateFlow.value
        // On the main preview the pip is always hidden, whatever show asks for.
        if (isMainPreview) {
            state.setVisible(false)
            return
        }
        // Only an explicit false blocks the change. An unset pipEnabled (null) still lets show
        // through.
        if (this.pipEnabled.value == false) {
            return
        }
        state.setVisible(show)
    }

    public final fun getLastRollLength(): Double {
        return this.lastRollLength
    }

    public fun getPanelState(): StateFlow<CameraRepository> {
        return this.panelState
    }

    fun handleAddLiveDataBusResult(action: WsResponseCenter.CameraResponse.DidReceiveSetTeleGainResp) {
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val success = result.value as Boolean
                AppLog.log(this.TAG, "addLiveDataBusObserve: " + success)
            }
            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(this.TAG, "addLiveDataBusObserve: " + error)
                if (error is WsRespError.FailedWithCode) {
                    AppLog.log(this.TAG, "addLiveDataBusObserve : " + error.code)
                }
            }
        }
    }

    public fun getFocusLiveData(): LiveData<*> {
        return FocusWsResponseHandle.getRealtimeAutoFocus()
    }

    fun setToolSelected(selected: Boolean) {
        this.toolSelected = selected
        this.pipStateFlow.update {
            // The tool counts as active while either the overlay is enabled or a tool is selected.
            // The update runs atomically on the state flow.
            it.copy(isToolActive = this.overlayEnabled.value == true || selected)
        }
    }

    public fun startPanoramaGrid() {
        if (this.getCameraTypeLiveData().value != CameraType.Tele) {
            AppLog.log(this.TAG, "广角不支持全景拍摄")
            this.stopPanorama()
            return
        }
        AppLog.log(this.TAG, "发送开始全景请求")
        val analytics = AnalyticsTracker.INSTANCE
        val shootingMode = ShootingModeWsResponseHandle.modeList.value as ShootingMode?
        analytics.logShootingStart(shootingMode?.shootingType, CameraStateManager.getCurrentShootingTech(), this.getCameraTypeLiveData().value as CameraType?)
        analytics.logPanoramaGridSetting("unknown", "grid")
        val req = WsStartPanoramaGridReq()
        val manager = MyWsManager.getInstance()
        if (manager != null) {
            manager.sendBytes(req.wsPacketByteString)
        }
    }

    fun switchMainPreview(type: CameraType, bypassPipCheck: Boolean) {
        val canSwitch = CaptureStateChecker.canSwitchMainPreview(this.pipEnabled.value != false, this.pipStateFlow.value.isPipVisible())
        // With bypassPipCheck the pip check is skipped entirely. Otherwise a pip the mode turned
        // off (an explicit false, as in setPipVisible) makes the switch a no-op.
        if (!bypassPipCheck && !canSwitch) {
            AppLog.log(this.TAG, "画中画隐藏或操作禁用，忽略主画面切换 cameraType:" + type)
            return
        }
        CameraStateManager.cameraTypeLive.setValueOnMain(type)
    }

    public fun requestAstroShootingTime(cameraType: CameraType) {
        AppLog.log(this.TAG, "发送获取天文拍摄时间请求")
        val shootingMode = ShootingModeWsResponseHandle.modeList.value as ShootingMode?
        if (shootingMode != null) {
            val shootingType = shootingMode.shootingType
            if (shootingType != null) {
                val mode = ParameterMode.MANUAL
                var info = MosaicFovInfo()
                // The FOV only applies to Tele. It uses the secondary FOV while RawTaking and the
                // primary FOV when idle (None). Any other state, camera, or null FOV value sends a
                // default MosaicFovInfo.
                if (cameraType == CameraType.Tele) {
                    if (CameraStateManager.getCaptureStateLiveData().value == CaptureState.RawTaking) {
                        val secondaryFov = MotionMotorManager.mosaicFovSecondary.value as MosaicFovInfo?
                        if (secondaryFov != null) {
                            info = secondaryFov
                        }
                    } else if (CameraStateManager.getCaptureStateLiveData().value == CaptureState.None) {
                        val primaryFov = MotionMotorManager.mosaicFovPrimary.value as MosaicFovInfo?
                        if (primaryFov != null) {
                            info = primaryFov
                        }
                    }
                }
                Objects.toString(cameraType)
                shootingType.toString()
                Objects.toString(mode)
                info.toString()
                val req = WsGetAstroShootingTimeReq(cameraType, mode, info, shootingType)
                // The request context is cached before sending, so it is already in place when the
                // response arrives.
                ShootingTimeWsHandle.cacheContext(req.requestContext)
                val manager = MyWsManager.getInstance()
                if (manager != null) {
                    manager.sendBytes(req.wsPacketByteString)
                }
            }
        }
    }

    public fun getPanelStateFlow(): MutableStateFlow<CameraRepository> {
        return this.panelStateFlow
    }

    fun handleAiEnhanceResult(action: WsResponseCenter.CameraResponse.DidReceiveStartAIEnhanceResp) {
        AppLog.log(this.TAG, "收到开始叠图AI Enhance接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val success = result.value as Boolean
                AppLog.log(this.TAG, "开始叠图AI Enhance成功: " + success)
                // The event is posted for any value outcome. The boolean result is only logged.
                this.captureEventLiveData.postValue(CaptureEvent.AIEnhanceSuccess)
            }
            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(this.TAG, "开始叠图AI Enhance失败: " + error)
                if (error is WsRespError.FailedWithCode) {
                    error.code
                }
            }
        }
    }

    public final fun getFocusInfoLiveData(): MediatorLiveData<Any>? {
        return this.focusInfoLiveData
    }

    public final fun setSceneSwitchEnabled(enabled: Boolean) {
        this.sceneSwitchEnabled = enabled
    }

    public fun movePitch(moveDownward: Boolean, useSpeedBoost: Boolean) {
        // The speed is computed once so the logged value matches the one sent to the motor.
        val speed = this.calculateMotorSpeed(useSpeedBoost)
        this.logDirectionPadStart("pitch", if (moveDownward) "down" else "up", useSpeedBoost, speed)
        this.motorController.moveTo(moveDownward, speed, useSpeedBoost)
        // Without a speed boost the move is stopped right after it starts. Only a boosted move is
        // left running here.
        if (!useSpeedBoost) {
            this.motorController.stopJoystick()
        }
    }

    public final fun getLastPitchLength(): Double {
        return this.lastPitchLength
    }

    public fun getCalibrationLiveData(): MutableLiveData<Any> {
        return this.calibrationLiveData
    }

    fun handleCalibrationResult(action: WsResponseCenter.CameraResponse.DidReceiveStartCalibrationResp) {
        AppLog.log(this.TAG, "收到开始天文校准接口返回 ")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val success = result.value as Boolean
                AppLog.log(this.TAG, "开始天文校正成功: " + success)
                // As with AI Enhance, success is posted for any value outcome, whether the flag is
                // true or false.
                this.captureEventLiveData.postValue(CaptureEvent.CalibrationSuccess)
            }
            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(this.TAG, "开始天文校准失败: " + error)
                if (error is WsRespError.FailedWithCode) {
                    AppLog.log(this.TAG, "开始天准校正失败，已知错误码: " + error)
                    // Only these three codes reach the user. Any other failure code is logged and
                    // nothing else happens.
                    when (error.code) {
                        WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING -> {
                            this.postToast(StringResourceIds.errorcode_20)
                        }
                        WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> {
                            this.postToast(StringResourceIds.errorcode_14)
                        }
                        WsRespCode.CODE_ASTRO_CALIBRATION_FAILED -> {
                            // A calibration failure shows a hint with a title and message instead
                            // of a toast.
                            this.astroHintEvent.postValue(Pair(StringResourceIds.camera_astro_124, StringResourceIds.camera_astro_109))
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    public fun getPanoramaLiveData(): MediatorLiveData<Any> {
        return this.panoramaLiveData
    }

    public fun togglePipEnabled() {
        // An unset toggle counts as false, so the first call turns the pip on. Assigning value
        // must happen on the main thread.
        val enabled = this.pipToggleState.value ?: false
        this.pipToggleState.value = !enabled
    }

    public fun onShootingModeChanged(mode: Int) {
        // Milky Way mode forces the Wide main preview and turns the pip off. Other modes leave
        // both unchanged.
        if (mode == ShootingModeType.MILKY_WAY.modeId) {
            CameraStateManager.cameraTypeLive.setValueOnMain(CameraType.Wide)
            this.pipEnabled.setIfChanged(false)
        }
    }

    public final fun getConnectionEvent(): NonStickyLiveData<Any> {
        return this.connectionEvent
    }

    public final fun getFocusEvent(): NonStickyLiveData<Any> {
        return this.focusEvent
    }

    fun handleDarkFieldResult(action: WsResponseCenter.CameraResponse.DidReceiveStartCaptureDarkFrameResp) {
        AppLog.log(this.TAG, "收到开始拍摄暗场接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val success = result.value as Boolean
                AppLog.log(this.TAG, "开始拍摄暗场成功: " + success)
            }
            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(this.TAG, "开始拍摄暗场失败: " + error)
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        // A missing SD card is raised as a capture event rather than a toast, so
                        // the screen can react to it. The other storage errors are shown as
                        // toasts.
                        WsRespCode.WS_SDCARD_NOT_EXIST -> {
                            this.captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                        }
                        WsRespCode.WS_SDCARD_FULL_ERROR -> {
                            this.postToast(StringResourceIds.errorcode_88)
                        }
                        WsRespCode.WS_SDCARD_WRITE_ERROR -> {
                            this.postToast(StringResourceIds.errorcode_7)
                        }
                        // Both busy codes share the same message.
                        WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY, WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> {
                            this.postToast(StringResourceIds.errorcode_14)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    fun applyMainPreview(isTelePrimary: Boolean) {
        // Both preview qualities are set from the same flag, tele first and then wide.
        this.setTelePreviewQuality(isTelePrimary)
        this.setWidePreviewQuality(isTelePrimary)
    }

    fun setPipVisible(show: Boolean, previewDevice: Boolean?) {
        updatePipVisibility(show, previewDevice)

        // 主线程直接赋值，否则切到主线程赋值
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Observers are not woken for an unchanged value.
            if (pipVisibleLiveData.value != show) {
                pipVisibleLiveData.value = show
            }
            return
        }
        mainHandler.post {
            if (pipVisibleLiveData.value != show) {
                pipVisibleLiveData.value = show
            }
        }
    }

    /**
     * Acts only on DRACO devices and only for the camera mapped from the current camera type. Each
     * matching check returns, so a stop of the tracked PiP camera wins over the capture, opening
     * and recovering checks below it.
     */
    fun handleCameraStateChange(cameraType: CameraType, state: CameraState) {
        val deviceId = App.instance.deviceIdLiveData.value
        if (deviceId != DeviceType.DRACO.deviceId) {
            return
        }

        val targetCameraType = CaptureStateChecker.mapCameraType(getCameraTypeLiveData().value)
        // 保证是画中画的摄像头状态
        if (cameraType != targetCameraType) {
            return
        }

        // When the PiP camera reports stopped, the hide that was put off for it runs now with the
        // cached focus flag. Both cached values are cleared before setPipVisible, so a later state
        // for the same camera cannot reuse them.
        if (cameraType == pipCameraType && CaptureStateChecker.isStopped(state)) {
            val focusState = cachedFocusFlag

            // 用掉的值需要清空
            pipCameraType = null
            cachedFocusFlag = null

            AppLog.log(
                TAG,
                "画中画摄像头已关闭，执行延迟隐藏 cameraType:$cameraType state:$state")

            setPipVisible(false, focusState)
            return
        } else {
            // A state that is neither active nor stopped drops the cache without hiding, so the
            // put-off hide will not run later.
            if (cameraType == pipCameraType && !CaptureStateChecker.isActive(state)) {
                pipCameraType = null
                cachedFocusFlag = null
            }
        }

        val captureState = CameraStateManager.getCaptureStateLiveData().value
        // A null capture state counts as not capturing. Only an explicit isEnableModeSwitch of
        // false hides the PiP.
        val isCapturing = captureState?.isEnableModeSwitch == false
        if (CaptureStateChecker.shouldHideForDevice(isCapturing, pipVisibleLiveData.value == true, state)) {
            AppLog.log(
                TAG,
                "设备拍摄中画中画摄像头不可用，自动隐藏 cameraType:$cameraType state:$state")
            setPipVisible(false, false)
            return
        }

        if (CaptureStateChecker.isOpening(state, pipVisibleLiveData.value == true, cameraStateFlow2.value.isReady(), rightActionLiveData.value?.isShowRightSideAuxiliaryControls() == false)) {
            AppLog.log(TAG, "画中画摄像头正在打开，显示小窗加载状态 cameraType:$cameraType")
            setPipVisible(true, false)
            return
        }

        if (CaptureStateChecker.isRecovering(state, pipVisibleLiveData.value == true, cameraStateFlow2.value.isReady(), rightActionLiveData.value?.isShowRightSideAuxiliaryControls() == false)) {
            AppLog.log(
                TAG,
                "画中画摄像头已打开，自动恢复 cameraType:$cameraType state:$state")
            setPipVisible(true, false)
            return
        }
    }

    fun getFeatureListLiveData(): MutableLiveData<List<CamFeatureContainer>> =
        featureListLiveData

    /**
     * 根据当前拍摄模式和拍摄技术重新构建功能列表
     */
    fun processCaptureFeatureList() {
        // With no mode list or no shooting tech yet, nothing is built and the previous list stays.
        val shootingMode = ShootingModeWsResponseHandle.modeList.value ?: return
        val shootingTech = CameraStateManager.getShootingTechLiveData().value ?: return

        shootingTech.toString()

        // 构建当前配置的参数列表
        val params = buildFeatureList(
            shootingMode.shootingType.value,
            shootingTech,
            CameraType.Tele
        )

        // 更新LiveData
        featureListLiveData.postValue(params)

        params.forEach { container ->
            val param = container.param
            val state = container.plus
            val layoutType = container.param.settingLayoutType

            Objects.toString(param)
            Objects.toString(state)
            Objects.toString(layoutType)
        }

        params.size
        shootingTech.toString()
    }

    fun getRotationAngle(): Double {
        return alignmentRotationAngle
    }

    fun getErrorLiveData(): MutableLiveData<Int> = errorLiveData

    fun getCaptureMode(): Int = captureMode

    fun getAutoFocusLiveData(): LiveData<Boolean> = autoFocusLiveData

    fun handleWideStartResult(
        result: WsResponseCenter.CameraResponse.DidReceiveStartCaptureWideDarkFrameWithParamResp
    ) {
        AppLog.log(TAG, "收到开始广角拍摄暗场接口返回")

        when (val result = result.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(TAG, "开始拍摄广角指定参数暗场成功: ${result.value}")
            }

            is ApiResult.OutcomeError -> {
                AppLog.log(TAG, "开始拍摄广角指定参数暗场失败: ${result.value}")

                when (result.value) {
                    is WsRespError.FailedWithCode -> {
                        when ((result.value as WsRespError.FailedWithCode).code) {
                            WsRespCode.WS_SDCARD_NOT_EXIST -> errorTips.postValue(
                                CaptureEvent.NoSDCard
                            )

                            // Both busy codes show the same message. Codes without a branch are
                            // ignored.
                            WsRespCode.WS_SDCARD_FULL_ERROR -> postToast(StringResourceIds.errorcode_88)
                            WsRespCode.WS_SDCARD_WRITE_ERROR -> postToast(StringResourceIds.errorcode_7)
                            WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY -> postToast(StringResourceIds.errorcode_14)
                            WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> postToast(StringResourceIds.errorcode_14)
                            else -> {}
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    fun handleStartDarkFrameResult(
        result: WsResponseCenter.CameraResponse.DidReceiveStartCaptureDarkFrameWithParamResp
    ) {
        //开始拍摄指定参数暗场接口返回

        AppLog.log(TAG, "收到开始拍摄暗场接口返回")
        val res = result.result
        when (res) {
            is ApiResult.OutcomeError -> {
                val error = res.value
                AppLog.log(TAG, "开始拍摄指定参数暗场失败: $error")

                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            WsRespCode.WS_SDCARD_NOT_EXIST -> errorTips.postValue(
                                CaptureEvent.NoSDCard
                            )

                            WsRespCode.WS_SDCARD_FULL_ERROR -> postToast(StringResourceIds.errorcode_88)
                            WsRespCode.WS_SDCARD_WRITE_ERROR -> postToast(StringResourceIds.errorcode_7)
                            WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY -> postToast(StringResourceIds.errorcode_14)
                            WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> postToast(StringResourceIds.errorcode_14)
                            else -> {}
                        }
                    }
                    else -> {}
                }
            }

            is ApiResult.OutcomeValue -> {
                AppLog.log(TAG, "开始拍摄指定参数暗场成功: ${res.value}")
            }
        }
    }

    fun handleAstroStartResult(astroResult: WsResponseCenter.CameraResponse.DidReceiveStartCaptureRawLiveStackingResp) {
        AppLog.log(TAG, "收到开始叠图接口返回")
        val result = astroResult.result

        // An error outcome always clears Tele switch tracking and loading. A value outcome does so
        // only for a nonzero code.
        when (result) {
            is ApiResult.OutcomeError -> {
                // 切换出错的处理
                CameraSwitchTracker.clear(CameraType.Tele)
                cancelLoading()
                val error = result.value
                AppLog.log(TAG, "开始叠图失败: $error")
            }

            is ApiResult.OutcomeValue -> {
                val data = result.value as AstroProto.ResAstroShooting

                // Any nonzero code ends loading and the Tele switch tracking before the code is
                // examined. A code of 0 leaves both in place.
                if (data.code != 0) {
                    cancelLoading()
                    CameraSwitchTracker.clear(CameraType.Tele)
                }
                AppLog.log(TAG, "收到开始叠图响应: $data")

                // 处理拍摄失败
                if (handleCaptureFailure(data.code, CameraType.Tele)) return

                // Codes reach this mapping only when handleCaptureFailure returned false. Codes
                // with no branch here are ignored.
                val wsCode = WsRespCode.fromCode(data.code)
                when (wsCode) {
                    WsRespCode.WS_SDCARD_NOT_EXIST -> errorTips.postValue(CaptureEvent.NoSDCard)
                    WsRespCode.WS_SDCARD_FULL_ERROR -> postToast(StringResourceIds.errorcode_88)
                    WsRespCode.WS_SDCARD_WRITE_ERROR -> postToast(StringResourceIds.errorcode_7)

                    WsRespCode.CODE_ASTRO_ANTI_TANGLE_LIMIT_HITTED -> {
                        astroHintEvent.postValue(Pair(0, StringResourceIds.camera_astro_537))
                    }

                    WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> errorTips.postValue(CaptureEvent.OpenCameraFailed)
                    WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY -> postToast(StringResourceIds.errorcode_14)
                    WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> postToast(StringResourceIds.errorcode_14)

                    WsRespCode.CODE_ASTRO_SHOOTING_FAILED -> postToast(StringResourceIds.errorcode_15)

                    WsRespCode.CODE_ASTRO_DARK_NOT_FOUND -> {
                        // Same entity shape as the mismatch branch. Gain is passed both as a
                        // number and as its text, and resolution as the raw value and as its
                        // localized name.
                        val entity = DarkFrameEntity(
                            156,
                            data.gain,
                            data.resolution,
                            data.expName,
                            data.gain.toString(),
                            ResourceHelper.getString(App.context, ResolutionType.fromInt(data.resolution).nameResId),
                            data.tempThreshold,
                            true
                        )
                        val event = Pair(true, entity)
                        // 主线程直接赋值，否则切到主线程赋值
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            // An event equal to the current value is not set again.
                            if (captureEvent.value != event) {
                                captureEvent.value = event
                            }
                        } else {
                            mainHandler.post {
                                if (captureEvent.value != event) {
                                    captureEvent.value = event
                                }
                            }
                        }
                    }

                    // A mismatch goes to alignStatusEvent rather than captureEvent, so the two
                    // cases reach different observers.
                    WsRespCode.CODE_ASTRO_DARK_TEMP_MISMATCH -> {
                        val entity = DarkFrameEntity(
                            156,
                            data.gain,
                            data.resolution,
                            data.expName,
                            data.gain.toString(),
                            ResourceHelper.getString(App.context, ResolutionType.fromInt(data.resolution).nameResId),
                            data.tempThreshold,
                            true
                        )
                        val event = Pair(true, entity)
                        // 主线程直接赋值，否则切到主线程赋值
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            if (alignStatusEvent.value != event) {
                                alignStatusEvent.value = event
                            }
                        } else {
                            mainHandler.post {
                                if (alignStatusEvent.value != event) {
                                    alignStatusEvent.value = event
                                }
                            }
                        }
                    }

                    WsRespCode.CODE_ASTRO_APERTURE_DIFF -> postToast(StringResourceIds.errorcode_76)
                    WsRespCode.CODE_ASTRO_DITHER_SDCARD_FAIL -> postToast(StringResourceIds.errorcode_77)
                    WsRespCode.CODE_ASTRO_OVEREXPOSURE_WARNING -> errorTips.postValue(
                        CaptureEvent.OverExposure
                    ) // 过度曝光
                    WsRespCode.CODE_ASTRO_EXP_TOO_LONG -> errorTips.postValue(
                        CaptureEvent.ExpTooLong
                    )

                    // Drizzle init and FITS save failures go to handleCaptureError with the raw
                    // code.
                    WsRespCode.CODE_ASTRO_DRIZZLE_SIRIL_INIT_FAILED,
                    WsRespCode.CODE_ASTRO_DRIZZLE_FITS_SAVE_ERROR -> {
                        handleCaptureError(data.code)
                    }

                    else -> {}
                }
            }
        }
    }

    /** A stacking step (drizzle) failed on the device: the stacking shot failed. */
    fun handleCaptureError(code: Int) {
        AppLog.log(TAG, "叠图处理失败，错误码:$code")
        postToast(StringResourceIds.errorcode_15)
    }

    /**
     * Launched in viewModelScope, so the work is cancelled when the ViewModel is cleared.
     */
    fun setShootingTech(tech: Int) {
        AppLog.log(TAG, "设置拍摄技术 tech:$tech")

        viewModelScope.launch {
            switchShootingTech(tech)
        }
    }

    /**
     * 切换拍摄模式
     */
    fun switchShootingMode(id: Int) {
        // A null current mode always runs the switch job. When the target equals the current mode,
        // no request is sent and only the app side is updated.
        val currentModeId = ShootingModeWsResponseHandle.modeList.value?.id
        if (currentModeId == null || currentModeId != id) {
            viewModelScope.launch {
                SwitchShootingModeJob(id, this@CaptureViewModel)
            }
        } else {
            AppLog.log(TAG, "设置拍摄模式，当前模式和目标模式一样 mode:${id} currentModeId:${currentModeId}")

            // 如果设置的拍摄模式目标模式对于当前模式一致，app端正常更新ui
            onShootingModeChanged(id)
            getParamAndSetting(id, true) {}
        }
    }

    /**
     * 开始录像
     */
    fun sendStartRecording() {
        // Analytics are recorded before the socket check, so a start is logged even when no
        // request is sent.
        val shootingMode = ShootingModeWsResponseHandle.modeList.value

        AnalyticsTracker.INSTANCE.logShootingStart(
            shootingMode?.shootingType,
            CameraStateManager.getCurrentShootingTech(),
            getCameraTypeLiveData().value,
        )

        // The Tele request uses the default constructor. The other two branches pass the camera
        // type.
        if (getCameraTypeLiveData().value == CameraType.Tele) {
            AppLog.log(TAG, "发送开始录像请求")

            val req = WsStartRecordReq()
            // With no socket manager the method returns with no request and no feedback.
            val socketUtil = MyWsManager.getInstance() ?: return
            socketUtil.sendBytes(req.wsPacketByteString)
        } else {
            // When the device id equals 1, the app switches to Tele and sends a Tele record
            // request instead of a Wide one.
            val analysedIndex = App.instance.deviceIdLiveData.value
            val wideRecordUnsupported = analysedIndex == 1
            if (wideRecordUnsupported) {
                AppLog.log(TAG, "当前设备广角不支持摄像拍摄，切换长焦拍摄")
                switchToTeleCamera()
                val req = WsStartRecordReq(CameraType.Tele)
                val socketUtil = MyWsManager.getInstance() ?: return
                socketUtil.sendBytes(req.wsPacketByteString)
            } else {
                AppLog.log(TAG, "发送开始录像请求")

                val req = WsStartRecordReq(CameraType.Wide)
                val socketUtil = MyWsManager.getInstance() ?: return
                socketUtil.sendBytes(req.wsPacketByteString)
            }
        }
    }

    // 旋转相机
    fun rotateCamera(
        isClockwise: Boolean,
        isLongClick: Boolean
    ) {
        // A short press moves and then stops at once, giving a single step. A long press keeps
        // moving until stopped elsewhere.
        val speed = calculateMotorSpeed(isLongClick)

        // Clockwise is logged as "left".
        logDirectionPadStart(
            axis = "rotate",
            direction = if (isClockwise) "left" else "right",
            isLongPress = isLongClick,
            vectorLength = speed,
        )

        altitudeMotor.moveTo(isClockwise, speed, isLongClick)

        if (!isLongClick) {
            altitudeMotor.stopJoystick()
        }
    }

    fun setRightActionType(type: RightActionType) {
        rightActionLiveData.postValue(type)
    }

    /**
     * Writes value directly, so this must be called on the main thread. A repeated equal value is
     * dropped.
     */
    fun setLoadingVisible(visible: Boolean) {
        if (pipBackgroundLiveData.value == visible) {
            return
        }
        pipBackgroundLiveData.value = visible
    }

    /**
     * 开始进度倒计时
     */
    fun startProgressCountdown() {
        // Observable.interval runs on RxJava's computation scheduler by default, hence postValue
        // in onComplete. The first tick is immediate and later ticks come every 2 s. take(10 s)
        // completes the stream after 10 seconds. Ticks are ignored; only completion matters.
        Observable.interval(0, 2, TimeUnit.SECONDS)
            .take(10, TimeUnit.SECONDS)
            .subscribe(object : io.reactivex.rxjava3.core.Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    setSubscription(d)
                    AppLog.log(TAG, "startProgressUpdateCountdown onSubscribe!")
                }

                override fun onNext(aLong: Long) {}
                override fun onError(e: Throwable) {
                    AppLog.log(TAG, "startProgressUpdateCountdown_Throwable:${e.message}")
                }

                override fun onComplete() {
                    // Loading is hidden only if it is still CommonLoading, so a different loading
                    // state set during the 10 s is left alone. An error ends the countdown without
                    // hiding.
                    if (loadingStateLiveData.value == LoadingState.CommonLoading) {
                        loadingStateLiveData.postValue(LoadingState.Hide)
                    }
                    AppLog.log(TAG, "startProgressUpdateCountdown onComplete! statusDialogState_value:${captureEventLiveData.value}")
                }
            })
    }

    /**
     * Toggles the UFO mode between auto scan and fixed detection (host mode only)
     */
    fun toggleUfoAutoManualMode() {
        val hostSlave = ConnectionWsRespHandle.getHostSlaveObservable().value
        // When the connection state is null or not host mode, nothing happens: no toast, no
        // analytics, no request.
        if (hostSlave != null && hostSlave.isHostMode()) {
            var mode = 1
            val currentMode = DeviceWsResponseHandle.sentryAutoHandMode.value
            // A null or any nonzero current mode switches to 0, logged as auto scan; only a
            // current mode of exactly 0 switches to 1, fixed detection. For example, a current
            // mode of 2 sends 0.
            if (currentMode == null || currentMode != 0) {
                postToast(StringResourceIds.template_38)
                mode = 0
            } else {
                postToast(StringResourceIds.template_37)
            }
            AnalyticsTracker.INSTANCE.logUfoMode(if (mode == 0) "auto_scan" else "fixed_detection")
            val req = WsUFOAutoManualModeReq(mode)
            // If no socket manager instance exists, the request is dropped without error, after
            // the toast and analytics have already fired.
            MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
        }
    }

    /**
     * Handle deep space GOTO result
     */
    fun onDeepSpaceGotoResult(action: CameraResponse.DidReceiveStartGoToDSOResp) {
        AppLog.log(logTag, "收到开始GOTO和跟踪深空天体接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeError -> {
                val error = result.value
                AppLog.log(logTag, "开始GOTO和跟踪深空天体失败: $error")

                // The inner when compares ordinal numbers, so inserting, removing or reordering
                // WsRespCode entries moves each toast to a different code. Unlisted codes and
                // other error kinds show nothing and are only logged.
                when (error) {
                    // Codes are matched by WsRespCode ordinal
                    is WsRespError.FailedWithCode -> when (error.code.ordinal) {
                        29 -> postToast(StringResourceIds.errorcode_14)
                        28 -> postToast(StringResourceIds.errorcode_13)
                        98 -> postToast(StringResourceIds.errorcode_30)
                        62 -> astroHintEvent.postValue(Pair(0, StringResourceIds.camera_astro_537))
                        103 -> postToast(StringResourceIds.settings_124)
                        97 -> postToast(StringResourceIds.errorcode_20)
                        else -> {}
                    }
                    else -> {}
                }
            }
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "开始GOTO和跟踪深空天体成功: ${result.value}")
            }
        }
    }

    /**
     * Handle panorama (long-focus) result
     */
    fun onPanoramaResult(action: CameraResponse.DidReceiveStartPanoramaResp) {
        AppLog.log(logTag, "收到长焦开始全景接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeError -> {
                val error = result.value
                AppLog.log(logTag, "长焦开始全景失败：$error")

                when (error) {
                    is WsRespError.FailedWithCode -> when (error.code) {
                        WsRespCode.WS_SDCARD_NOT_EXIST -> captureEventLiveData.postValue(CaptureEvent.NoSDCard) // 未插入SD卡
                        WsRespCode.WS_SDCARD_FULL_ERROR -> postToast(StringResourceIds.errorcode_88) // SD卡已满
                        WsRespCode.WS_SDCARD_WRITE_ERROR -> postToast(StringResourceIds.errorcode_7) // 写入SD 卡失败
                        WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED,
                        WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                            // Both camera codes share this branch. Only an open failure raises the
                            // OpenCameraFailed event, while a closed camera gets a toast.
                            if (error.code == WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED) {
                                captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed) // 打开相机失败
                            } else {
                                postToast(StringResourceIds.errorcode_8)
                            }
                        }
                        WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT -> postToast(StringResourceIds.errorcode_30)
                        WsRespCode.CODE_ASTRO_ANTI_TANGLE_LIMIT_HITTED -> astroHintEvent.postValue(Pair(0, StringResourceIds.camera_astro_537))
                        WsRespCode.CODE_PANORAMA_PHOTO_FAILED -> postToast(StringResourceIds.errorcode_25)
                        WsRespCode.CODE_PANORAMA_MOTOR_RESET_FAILED -> postToast(StringResourceIds.errorcode_26)
                        WsRespCode.CODE_STEP_MOTOR_ANTI_TANGLE_LIMIT_POSITION_HITTED -> postToast(StringResourceIds.settings_124)
                        // setValue, unlike the postValue calls around it, must run on the main
                        // thread, so this handler has to be called there whenever this code can
                        // arrive.
                        WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING -> connectionEvent.value = StringResourceIds.errorcode_20
                        else -> {}
                    }
                    is WsRespError.FailedWithUnknownCode -> postToast(StringResourceIds.action_19)
                    else -> {}
                }
            }
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "长焦开始全景成功：${result.value}")
            }
        }
    }

    /**
     * Handles sentinel mode WebSocket response.
     */
    fun onSentinelModeResult(action: CameraResponse.DidReceiveStartSentryTrackResp) {
        AppLog.log(logTag, "收到开始哨兵模式接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeError -> {
                val error = result.value
                AppLog.log(logTag, "开始开始哨兵模式失败: $error")

                // Same ordinal matching as the GOTO handler. Ordinals 2, 6, 68 and 110 raise
                // capture events rather than toasts, and any code outside this list gives the user
                // no feedback.
                when (error) {
                    // Codes are matched by WsRespCode ordinal
                    is WsRespError.FailedWithCode -> when (error.code.ordinal) {
                        2 -> captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                        6 -> captureEventLiveData.postValue(CaptureEvent.NotEnoughStorage)
                        4 -> postToast(StringResourceIds.errorcode_7)
                        62 -> astroHintEvent.postValue(Pair(0, StringResourceIds.camera_astro_537))
                        103 -> postToast(StringResourceIds.settings_124)
                        68 -> captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                        106 -> postToast(StringResourceIds.errorcode_93)
                        107 -> postToast(StringResourceIds.errorcode_94)
                        110 -> captureEventLiveData.postValue(CaptureEvent.DayUFOAutoUnavailable)
                        else -> {}
                    }

                    else -> {}
                }
            }

            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "开始开始哨兵模式成功: ${result.value}")
            }
        }
    }

    /**
     * Handles sun tracking WebSocket response.
     */
    fun onSunTrackResult(action: CameraResponse.DidReceiveStartGoToSolarSystemResp) {
        AppLog.log(logTag, "收到开始GOTO和跟踪太阳系目标接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeError -> {
                val error = result.value
                AppLog.log(logTag, "开始GOTO和跟踪太阳系目标失败: $error")

                // Ordinal 3 is handled here but not in onDeepSpaceGotoResult; the other numbers
                // map to the same messages as there.
                when (error) {
                    // Codes are matched by WsRespCode ordinal
                    is WsRespError.FailedWithCode -> when (error.code.ordinal) {
                        29 -> postToast(StringResourceIds.errorcode_14)
                        28 -> postToast(StringResourceIds.errorcode_13)
                        3 -> postToast(StringResourceIds.errorcode_3)
                        98 -> postToast(StringResourceIds.errorcode_30)
                        62 -> astroHintEvent.postValue(Pair(0, StringResourceIds.camera_astro_537))
                        103 -> postToast(StringResourceIds.settings_124)
                        97 -> postToast(StringResourceIds.errorcode_20)
                        else -> {}
                    }

                    else -> {}
                }
            }

            is ApiResult.OutcomeValue -> AppLog.log(logTag, "开始GOTO和跟踪太阳系目标成功: ${result.value}")
        }
    }

    fun isCaptureAllowed(): Boolean {
        val isDraco =
            App.getApp().connectedDeviceIdLive.value == DeviceType.DRACO.deviceId
        val shootingMode =
            ShootingModeWsResponseHandle.modeList.value?.shootingType
        val state = CameraStateManager.getCaptureStateLiveData().value
        // Draco is detected by comparing the connected device id. A null shooting mode or capture
        // state is passed to the checker as is.
        return CaptureStateChecker.canCapture(
            isDraco,
            shootingMode,
            state
        )
    }

    /** Reports the parameters of the shooting that is being stopped. */
    fun reportShootingParams() {
        AnalyticsTracker.INSTANCE.logShootingEnd(
            ShootingModeWsResponseHandle.modeList.value?.shootingType,
            CameraStateManager.getCurrentShootingTech(),
            getCameraTypeLiveData().value
        )
    }

    /** A request that could not be sent leaves nothing to wait for. */
    fun onRequestNotSent() {
        cancelLoading()
        loadingState.postValue(LoadingState.Hide)
    }

    override fun onProgress(count: Int, size: Int, percent: Float) {
        AppLog.d(logTag, "onProgress count:$count size:$size percent:$percent")
    }

    fun setCalibrationStatus(status: Int) {
        calibrationStatus = status
    }

    fun startSkyFinder(forceReStart: Boolean, sceneType: SkyFinderSceneType) {
        if (forceReStart) {
            // setIfChanged emits only when the type is not already null, so observers see the
            // reset at most once.
            skyFinderResultLive.setIfChanged(null)
        }
        // sceneJob is overwritten by each call and holds only the latest launch.
        sceneJob = viewModelScope.launch {
            SkyTargetFinderTask(
                sceneType,
                forceReStart,
                this@CaptureViewModel,
            )
        }
    }

    fun applySpeedGear(speedGear: SpeedGear) {
        bridgeHandler.setSpeedGear(speedGear)

        // One speed is computed from the current device, the default joystick config and the gear,
        // then applied unchanged to all three controllers.
        val speed = SpeedCalculator.calculate(
            DefaultDevice.current(),
            MotorJoystickController.getDefaultSpeed(),
            speedGear,
        )

        matchHelper.updateJoystick(speed)
        azimuthMotor.updateJoystick(speed)
        altitudeMotor.setSpeed(speed)
    }

    /**
     * Posts toast message with string resource ID
     */
    fun postToast(strRes: Int?) {
        // postValue may be called from any thread; if several toasts are posted before the main
        // thread runs, observers receive only the last one.
        toastLiveData.postValue(strRes)
    }

    fun setSpeedPanelRequested(requested: Boolean) {
        // Logs only on an actual change. A null current value compares unequal, so the first call
        // always logs.
        if (dataLiveData.value != requested) {
            AppLog.info(logTag, "speed control panel requested: $requested")
        }
        dataLiveData.setIfChanged(requested)
    }

    /**
     * Switches to the target shooting mode if needed, then starts the wide-angle sky finder
     */
    fun startSkyFinderWithMode(modeId: Int, forceRestart: Boolean, sceneType: SkyFinderSceneType) {
        // These steps run on both paths, so the location status is hidden, the sky finder state
        // reset and the wide camera selected even when a mode switch must happen first.
        this.sceneType = sceneType
        locationStatusLive.setIfChanged(LocationStatus.Hide)
        resetSkyFinderState()
        CameraStateManager.cameraTypeLive.setValueOnMain(CameraType.Wide)
        val currentModeId = ShootingModeWsResponseHandle.modeList.value?.id
        AppLog.info(logTag, "开始广角识星前先设置拍摄模式，mode:$modeId currentModeId:$currentModeId")
        // Set before branching so it is true whether the finder starts now or after the
        // asynchronous mode switch.
        skyFinderRequested = true
        // A missing mode list counts as a different mode and forces a switch.
        if (currentModeId == null || currentModeId != modeId) {
            AppLog.info(logTag, "当前模式和目标模式不一样，先切换模式")
            viewModelScope.launch {
                switchModeAndStartSkyFinder(modeId, forceRestart, sceneType)
            }
            return
        }
        AppLog.info(logTag, "当前模式和目标模式一样, 直接发送广角识星请求")
        startSkyFinder(forceRestart, sceneType)
    }

    /** The last sky finder result with an OK code; null until one arrives or after a failure or restart. */
    val skyFinderResultLive = MutableLiveData<AstroProto.ResStartSkyTargetFinder?>()

    private fun resetSkyFinderState() {
        (skyFinderStateFlow as MutableStateFlow<SkyFinderState>).value = SkyFinderState.Hide
    }

    /**
     * The finder starts only once the device confirms the requested mode; the mode's parameters
     * are loaded by the switch response's own handler.
     */
    private suspend fun switchModeAndStartSkyFinder(modeId: Int, forceRestart: Boolean, sceneType: SkyFinderSceneType) {
        if (wsSwitchShootingMode(modeId) != modeId) return
        onShootingModeChanged(modeId)
        startSkyFinder(forceRestart, sceneType)
    }

    fun setSubscription(subscription: Disposable?) {
        this.subscription = subscription
    }

    /**
     * Send start tracking box request
     */
    fun startTargetTrackBox(
        startX: Int,
        startY: Int,
        width: Int,
        height: Int,
        cameraType: CameraType,
        normalizedRect: NormalizedImageRect
    ) {
        AppLog.debug(logTag, "发送开始跟踪请求 x: $startX, y: $startY, width: $width, height: $height, cameraType: $cameraType")
        // Analytics is logged before sending, so a session start is recorded even when no socket
        // instance exists and nothing is sent. The request carries both pixel and normalized
        // coordinates.
        AnalyticsTracker.INSTANCE.logAutoTrackingStart(cameraType, "box_select")
        val req = WsStartTargetTrackReq(startX, startY, width, height, cameraType, normalizedRect)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    /**
     * Send setTelePreviewQuality request
     */
    fun setTelePreviewQuality(isTeleMain: Boolean) {
        AppLog.debug(logTag, "设置长焦预览质量")
        // The quality flag is 1 when the tele camera is the main view and 0 otherwise.
        MyWsManager.getInstance()?.sendBytes(
            WsSetPreviewQualityReq(CameraType.Tele, if (isTeleMain) 1 else 0).wsPacketByteString
        )
    }

    /**
     * Send start tracking click request
     */
    fun startClickTrack(
        startX: Int,
        startY: Int,
        cameraType: CameraType,
        normalizedPoint: NormalizedImagePoint
    ) {
        AppLog.debug(logTag, "发送开始点击跟踪请求 x: $startX, y: $startY, cameraType: $cameraType")
        // As with box tracking, analytics fires even if the request cannot be sent.
        AnalyticsTracker.INSTANCE.logAutoTrackingStart(cameraType, "click")
        val req = WsStartTargetTrackClickReq(startX, startY, cameraType, normalizedPoint)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    fun handleNormalTracking() {
        val currentDevice = DeviceManager.currentDeviceType()
        val protocolVersion = App.getApp().protocolVersionLive.value
        val motionStateValue = MotionMotorManager.motionStateView.value
        // If normal tracking is active, it is turned off, paused is set and the track is stopped,
        // and the method returns without starting anything.
        if (motionStateValue?.isNormalTracking() == true) {
            // 关了的话设置为None
            MotionMotorManager.setMotionState(MotionMotorState.None)
            paused = true
            stopTargetTrack()
            return
        }
        val currentTrackingMode = MotionMotorManager.motionStateView.value
        // Reached only when the check above did not match. A TrackMode state is cleared here
        // without stopping the track or setting paused.
        if (currentTrackingMode == MotionMotorState.TrackMode) {
            MotionMotorManager.setMotionState(MotionMotorState.None)
            return
        }
        // Directly initiate normal tracking
        if (MotionMotorManager.trackEnabledView.value == true
            && CameraFeatureGate.canEnableNormalTrackEntry(
                currentDevice,
                protocolVersion,
                MotionMotorManager.motionStateView.value
            )
        ) {
            // Entry needs both the track toggle enabled and the feature gate accepting the device,
            // protocol version and current motion state; otherwise the call does nothing. The
            // camera state event is posted before the state changes to TrackMode.
            cameraStateEvent.postValue(true)
            MotionMotorManager.setMotionState(MotionMotorState.TrackMode)
        }
    }

    fun getMosaicStatusLiveData(): MediatorLiveData<MosaicStatus> {
        return mosaicStatusLiveData
    }

    fun getFocusStateLiveData(): MutableLiveData<Bitmap> {
        return focusStateLiveData
    }

    fun getFocusLiveData2(): LiveData<Boolean?> {
        return FocusWsResponseHandle.getFocusProgressVisible()
    }

    fun getCameraStateLiveData(): MediatorLiveData<CameraType> {
        return cameraStateLiveData
    }

    fun getMosaicLiveData2(): MediatorLiveData<Boolean> {
        return mosaicStateLiveData2
    }

    fun getWideMosaicLiveData2(): MediatorLiveData<Boolean> {
        return wideMosaicStateLiveData2
    }

    fun getDualCameraEnabled(): MediatorLiveData<Unit> {
        return dualCameraEnabled
    }

    fun getFullSceneEnabled(): MediatorLiveData<Unit> {
        return allSkyCameraEnabled
    }

    fun setRotationAngle(rotationAngle: Double) {
        alignmentRotationAngle = rotationAngle
    }

    /** The polar alignment's altitude error (read as lastRollLength). */
    fun setLastRollLength(altErr: Double) {
        lastRollLength = altErr
    }

    /**
     * Handles the start-tracking response. On success it only logs, and on a coded error it turns
     * tracking and picture-in-picture off.
     */
    fun onTrackingStarted(response: WsResponseCenter.CameraResponse.DidReceiveStartTrackResp) {
        AppLog.log(logTag, "收到开始跟踪接口返回")
        when (val result = response.result) {
            is ApiResult.OutcomeValue -> {
                // The success payload is read as a Boolean and is only logged.
                val value: Boolean = result.value as Boolean
                AppLog.log(logTag, "开始跟踪成功: $value")
            }

            is ApiResult.OutcomeError -> {
                val error: WsRespError = result.value as WsRespError
                AppLog.log(logTag, "开始跟踪失败: $error")
                // Only errors carrying a code switch tracking and the picture-in-picture window
                // off. Other error kinds are only logged and leave both values as they were.
                if (error is WsRespError.FailedWithCode) {
                    trackingStateLiveData2.postValue(false)
                    pipWindowEnabled.postValue(false)
                    when (error.code) {
                        // Both anti-tangle limit codes show errorcode_30 through
                        // aiEnhanceLiveData. Every other code only hides tracking.
                        WsRespCode.CODE_ASTRO_ANTI_TANGLE_LIMIT_HITTED,
                        WsRespCode.CODE_STEP_MOTOR_ANTI_TANGLE_LIMIT_POSITION_HITTED -> {
                            aiEnhanceLiveData.postValue(StringResourceIds.errorcode_30)
                        }

                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * 开始长焦马赛克接口
     */
    fun onMosaicStarted(response: WsResponseCenter.CameraResponse.DidReceiveStartTeleMosaicResp) {
        AppLog.log(logTag, "收到开始长焦马赛克接口返回")
        when (val result = response.result) {
            is ApiResult.OutcomeValue -> {
                val value = result.value as AstroProto.ResAstroShooting
                // Any non-zero code cancels the loading state and puts the coordinator back on
                // Tele before the code is logged or mapped. This happens even for codes that only
                // produce a hint.
                if (value.code != 0) {
                    cancelLoading()
                    ShootingModeCoordinator.onCameraTypeChanged(CameraType.Tele)
                }
                AppLog.log(logTag, "开始长焦马赛克成功: $value")
                // When handleCaptureFailure reports the code as handled it returns here, so none
                // of the code-specific branches below run for that code. The wide-angle handler
                // has no such check and maps every code itself.
                if (handleCaptureFailure(
                        value.code,
                        cameraType = CameraType.Tele
                    )
                ) return
                // Codes without a branch fall into the else branch, so beyond the loading reset
                // above they only show in the log.
                when (WsRespCode.fromCode(value.code)) {
                    WsRespCode.WS_SDCARD_NOT_EXIST -> {
                        captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                    }

                    WsRespCode.WS_SDCARD_FULL_ERROR -> {
                        postToast(StringResourceIds.errorcode_88)
                    }

                    WsRespCode.WS_SDCARD_WRITE_ERROR -> {
                        postToast(StringResourceIds.errorcode_7)
                    }

                    WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY -> {
                        postToast(StringResourceIds.errorcode_14)
                    }

                    WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> {
                        captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                    }

                    WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> {
                        postToast(StringResourceIds.errorcode_14)
                    }

                    WsRespCode.CODE_ASTRO_SHOOTING_FAILED -> {
                        postToast(StringResourceIds.errorcode_15)
                    }

                    WsRespCode.CODE_ASTRO_DARK_NOT_FOUND -> {
                        val data = darkFrameRequiredLiveData
                        // The final flag of the entity is true here in the tele mosaic path and
                        // false in the wide-angle path. The other fields come straight from the
                        // response, and the gain is passed both as a number and as text.
                        val event = Pair(
                            true,
                            DarkFrameEntity(
                                156,
                                value.gain,
                                value.resolution,
                                value.expName,
                                value.gain.toString(),
                                ResourceHelper.getString(
                                    App.context,
                                    ResolutionType.fromInt(value.resolution).nameResId
                                ),
                                value.tempThreshold,
                                true
                            )
                        )
                        // Set directly on the main thread, otherwise hand over to the main handler
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            // An identical pair already held is not set again, so observers are
                            // not notified twice for a repeated response. Pair and entity equality
                            // decide this.
                            if (data.value != event) {
                                data.value = event
                            }
                        } else {
                            // The posted block checks the value current when it runs, not when it
                            // was posted. Two posts with the same event therefore deliver it once.
                            mainHandler.post {
                                if (data.value != event) {
                                    data.value = event
                                }
                            }
                        }
                    }

                    WsRespCode.CODE_ASTRO_DARK_TEMP_MISMATCH -> {
                        // The recommended case feeds darkFrameAdvisedLiveData, and the required
                        // case feeds darkFrameRequiredLiveData. The payload is built the same way
                        // in both.
                        val data = darkFrameAdvisedLiveData
                        val event = Pair(
                            true,
                            DarkFrameEntity(
                                156,
                                value.gain,
                                value.resolution,
                                value.expName,
                                value.gain.toString(),
                                ResourceHelper.getString(
                                    App.context,
                                    ResolutionType.fromInt(value.resolution).nameResId
                                ),
                                value.tempThreshold,
                                true
                            )
                        )
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            if (data.value != event) {
                                data.value = event
                            }
                        } else {
                            mainHandler.post {
                                if (data.value != event) {
                                    data.value = event
                                }
                            }
                        }
                    }

                    WsRespCode.CODE_ASTRO_APERTURE_DIFF -> {
                        postToast(StringResourceIds.errorcode_76)
                    }

                    WsRespCode.CODE_ASTRO_DITHER_SDCARD_FAIL -> {
                        postToast(StringResourceIds.errorcode_77)
                    }

                    WsRespCode.CODE_ASTRO_OVEREXPOSURE_WARNING -> {
                        captureEventLiveData.postValue(CaptureEvent.OverExposure)
                    }

                    WsRespCode.CODE_ASTRO_EXP_TOO_LONG -> {
                        captureEventLiveData.postValue(CaptureEvent.ExpTooLong)
                    }

                    WsRespCode.CODE_ASTRO_DRIZZLE_SIRIL_INIT_FAILED,
                    WsRespCode.CODE_ASTRO_DRIZZLE_FITS_SAVE_ERROR -> {
                        handleCaptureError(value.code)
                    }

                    WsRespCode.CODE_ASTRO_NEED_GOTO_DSO -> {
                        captureEventLiveData.postValue(CaptureEvent.MosaicNeedGoToDSO)
                    }

                    WsRespCode.CODE_ASTRO_NEED_EQ -> {
                        captureEventLiveData.postValue(CaptureEvent.MosaicNeedEQ)
                    }

                    WsRespCode.CODE_ASTRO_STAR_TOO_FEW -> {
                        captureEventLiveData.postValue(CaptureEvent.StarTooFew)
                    }

                    else -> {
                        //do nothing
                    }

                }
            }

            is ApiResult.OutcomeError -> {
                // On a transport or parse error the coordinator returns to Tele and loading is
                // cancelled. No event or toast reaches the user.
                ShootingModeCoordinator.onCameraTypeChanged(CameraType.Tele)
                cancelLoading()
                val error: WsRespError = result.value as WsRespError
                AppLog.log(logTag, "开始长焦马赛克失败: $error")
            }
        }
    }

    fun setUiVisible(show: Boolean) {
        // update applies the copy atomically, so concurrent callers do not lose each other's
        // changes. Only the visible field changes.
        cameraStateFlow2.update {
            it.copy(
                visible = show
            )
        }
    }

    /**
     * Handles the wide-angle stacking start response. It maps response codes to events, toasts and
     * dark-frame prompts the same way the tele mosaic handler does, except for the early
     * handleCaptureFailure exit.
     */
    fun onWideMosaicStarted(response: WsResponseCenter.CameraResponse.DidReceiveStartWideCaptureRawLiveStackingResp) {
        AppLog.log(logTag, "收到开始广角叠图接口返回")
        when (val result = response.result) {
            is ApiResult.OutcomeValue -> {
                val value = result.value as AstroProto.ResAstroShooting
                if (value.code != 0) {
                    cancelLoading()
                    // A failed wide-angle start returns the coordinator to Wide, not Tele.
                    ShootingModeCoordinator.onCameraTypeChanged(CameraType.Wide)
                }
                AppLog.log(logTag, "开始广角叠图成功: $value")
                when (WsRespCode.fromCode(value.code)) {
                    WsRespCode.WS_SDCARD_NOT_EXIST -> {
                        captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                    }

                    WsRespCode.WS_SDCARD_FULL_ERROR -> {
                        postToast(StringResourceIds.errorcode_88)
                    }

                    WsRespCode.WS_SDCARD_WRITE_ERROR -> {
                        postToast(StringResourceIds.errorcode_7)
                    }

                    // This target-out-of-range hint only exists in the wide-angle path. It goes out
                    // as a pair of 0 and the string id on astroHintEvent.
                    WsRespCode.CODE_ASTRO_ANTI_TANGLE_LIMIT_HITTED -> {
                        astroHintEvent.postValue(
                            Pair(
                                0,
                                StringResourceIds.camera_astro_537
                            )
                        )
                    }

                    WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY -> {
                        postToast(StringResourceIds.errorcode_14)
                    }

                    WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> {
                        postToast(StringResourceIds.errorcode_14)
                    }

                    WsRespCode.CODE_ASTRO_SHOOTING_FAILED -> {
                        postToast(StringResourceIds.errorcode_15)
                    }

                    // The wide-angle path builds the same dark-frame event as the tele mosaic
                    // path, but with the final entity flag set to false.
                    WsRespCode.CODE_ASTRO_DARK_NOT_FOUND -> {
                        val data = darkFrameRequiredLiveData
                        val event = Pair(
                            true,
                            DarkFrameEntity(
                                156,
                                value.gain,
                                value.resolution,
                                value.expName,
                                value.gain.toString(),
                                ResourceHelper.getString(
                                    App.context,
                                    ResolutionType.fromInt(value.resolution).nameResId
                                ),
                                value.tempThreshold,
                                false
                            )
                        )
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            if (data.value != event) {
                                data.value = event
                            }
                        } else {
                            mainHandler.post {
                                if (data.value != event) {
                                    data.value = event
                                }
                            }
                        }
                    }

                    WsRespCode.CODE_ASTRO_DARK_TEMP_MISMATCH -> {
                        val data = darkFrameAdvisedLiveData
                        val event = Pair(
                            true,
                            DarkFrameEntity(
                                156,
                                value.gain,
                                value.resolution,
                                value.expName,
                                value.gain.toString(),
                                ResourceHelper.getString(
                                    App.context,
                                    ResolutionType.fromInt(value.resolution).nameResId
                                ),
                                value.tempThreshold,
                                false
                            )
                        )
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            if (data.value != event) {
                                data.value = event
                            }
                        } else {
                            mainHandler.post {
                                if (data.value != event) {
                                    data.value = event
                                }
                            }
                        }
                    }

                    WsRespCode.CODE_ASTRO_APERTURE_DIFF -> {
                        postToast(StringResourceIds.errorcode_76)
                    }

                    WsRespCode.CODE_ASTRO_DITHER_SDCARD_FAIL -> {
                        postToast(StringResourceIds.errorcode_77)
                    }

                    WsRespCode.CODE_ASTRO_OVEREXPOSURE_WARNING -> {
                        captureEventLiveData.postValue(CaptureEvent.OverExposure)
                    }

                    WsRespCode.CODE_ASTRO_EXP_TOO_LONG -> {
                        captureEventLiveData.postValue(CaptureEvent.ExpTooLong)
                    }

                    WsRespCode.CODE_ASTRO_DRIZZLE_SIRIL_INIT_FAILED,
                    WsRespCode.CODE_ASTRO_DRIZZLE_FITS_SAVE_ERROR -> {
                        handleCaptureError(value.code)
                    }

                    WsRespCode.CODE_ASTRO_NEED_GOTO_DSO -> {
                        captureEventLiveData.postValue(CaptureEvent.MosaicNeedGoToDSO)
                    }

                    WsRespCode.CODE_ASTRO_NEED_EQ -> {
                        captureEventLiveData.postValue(CaptureEvent.MosaicNeedEQ)
                    }

                    WsRespCode.CODE_ASTRO_STAR_TOO_FEW -> {
                        captureEventLiveData.postValue(CaptureEvent.StarTooFew)
                    }

                    else -> {
                        //do nothing
                    }

                }
            }

            is ApiResult.OutcomeError -> {
                ShootingModeCoordinator.onCameraTypeChanged(CameraType.Wide)
                cancelLoading()
                val error: WsRespError = result.value as WsRespError
                AppLog.log(logTag, "开始广角叠图失败: $error")
            }
        }
    }

    /**
     * 开始定日接口返回
     */
    fun onSunTrackingStarted(response: WsResponseCenter.CameraResponse.DidReceiveStartSunOrMoonResp) {
        AppLog.log(logTag, "收到开启日月跟踪接口返回")
    }

    /**
     * Publishes availability on the main thread and skips the set when the value has not changed.
     */
    fun setAvailable(available: Boolean) {
        val data = availableLiveData
        // setValue is only allowed on the main thread. Off it, the update is posted to mainHandler
        // instead, and the early return keeps the value from being set twice.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (data.value != available) {
                data.value = available
            }
            return
        }
        mainHandler.post {
            if (data.value != available) {
                data.value = available
            }
        }
    }

    fun resetState() {
        cameraStateFlow2.value = CaptureUiState()
    }

    fun getUiStateFlow(): StateFlow<CaptureUiState> {
        return uiStateFlow
    }

    /**
     * Builds the mosaic request from the field-of-view scales and the current filterIndex, and
     * sends it through sendOneClickRequest for Tele.
     */
    fun startTeleMosaic(fovHScale: Int, fovVScale: Int, forceStart: Boolean) {
        AppLog.log(logTag, "发送开始长焦马赛克请求 fovHScale: $fovHScale, fovVScale: $fovVScale, filterIndex: $filterIndex")
        // filterIndex is sent as it stands, and resetFilterIndex puts it back to -1. The third
        // argument is a fixed -1.
        val req = WsStartMosaicReq(
            fovHScale,
            fovVScale,
            -1,
            irIndex = filterIndex,
            forceStart = forceStart
        )
        sendOneClickRequest(CameraType.Tele) {
            // If the socket manager has no instance, the request is dropped without any error.
            MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
        }
    }

    fun getSkyFinderStateFlow(): StateFlow<SkyFinderState> {
        return skyFinderStateFlow
    }

    /**
     * Loads the default filter list from local storage in the background and hands it to App.
     */
    fun loadFilterNamesFromLocal() {
        // The file read and the JSON parse run on the IO dispatcher. Any exception is only logged,
        // so a missing or malformed file leaves the filter configs as they were.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val skyDataPath = FileStorage.getInstance()
                    .getFullPath(App.instance.dataPath + "/DefaultFilters/DefaultFilterInfo.json")
                val exists = File(skyDataPath).exists()
                AppLog.log(logTag, "loadFilterNamesFromLocal skyDataPath:$skyDataPath,isExit:$exists")
                // If the file is absent, nothing is set and only the existence check is logged.
                if (exists) {
                    val json = loadJsonFromFile(skyDataPath)
                    // The JSON must be a top-level array of FilterConfig objects.
                    val configs = Gson().fromJson(json, Array<FilterConfig>::class.java)
                    App.instance.setFilterConfigs(configs)
                }
            } catch (e: Exception) {
                AppLog.log(logTag, "loadFilterNamesFromLocal Exception:" + e.message)
            }
        }
    }

    fun resetFilterIndex() {
        filterIndex = -1
    }

    fun closeCameraStream() {
        cameraController.stopAction()
    }

    fun sendGoLive() {
        AppLog.log(logTag, "发送GO LIVE请求")
        // With no current camera value yet, GO LIVE is sent for Tele.
        val req = WsGoLiveReq(currentCameraType().value ?: CameraType.Tele)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    /**
     * Sends the wide camera's preview quality, which depends on whether tele is the main view.
     */
    fun setWidePreviewQuality(isTeleMain: Boolean) {
        AppLog.log(logTag, "设置广角预览质量")
        // The quality value is the inverse of the flag. isTeleMain = true sends 0, and false sends
        // 1.
        MyWsManager.getInstance()?.sendBytes(
            WsSetPreviewQualityReq(CameraType.Wide, if (!isTeleMain) 1 else 0).wsPacketByteString
        )
    }

    fun startTimelapseRecord() {
        AppLog.log(logTag, "发送开始延时摄影请求")
        AnalyticsTracker.INSTANCE.logShootingStart(
            ShootingModeWsResponseHandle.instance.modeList.value?.shootingType,
            CameraStateManager.getCurrentShootingTech(),
            currentCameraType().value
        )
        // Requires a camera type to be set. With none, this throws after the analytics call above
        // has already run with a null type.
        val type = currentCameraType().value!!
        val req = WsStartTLRecordReq(type)
        // If getInstance() returns null, the request is silently not sent. The same holds for the
        // other stop requests.
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    /**
     * The Tele stream sets busy and stops cameraController; any other stream sets autoAdjustActive
     * and stops wideController. onModeChanged clears the same flags.
     */
    override fun onStateChanged(streamType: Int, isRetry: Boolean) {
        if (streamType == CameraType.Tele.camId) {
            AppLog.log(logTag, "收到长焦视频预览流开始时间: ${System.currentTimeMillis()}")
            busy = true
            cameraController.stopAction()
        } else {
            autoAdjustActive = true
            wideController.stopAction()
        }
    }

    fun primaryCameraState() = cameraStateFlow2

    fun onConnectionChanged(isConnected: Boolean) {
        if (isConnected) {
            // 连接
            reportDeviceId()
            AppLog.log(logTag, "已连接设备")
            resetAppState()
        } else {
            // 断开时重置状态
            cancelLoading()
            DeviceSession.reset()
            clearDeviceState()
            cameraStateFlow.value = CameraSwitchState()
            panelStateFlow.value = CameraRepository()
            stateFlow.value = null
        }
    }

    /**
     * The device's mode went with the link: no mode is current (-1), so a parameter load still
     * under way for it is dropped (loadParamAndSettingCoroutine).
     */
    private fun clearDeviceState() {
        currentShootingModeId = -1
    }

    fun onStopAIEnhanceResponse(action: WsResponseCenter.CameraResponse.DidReceiveStopAIEnhanceResp) {
        AppLog.log(logTag, "收到停止叠图AI Enhance接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "停止叠图AI Enhance成功：${result.value}")
            }
            is ApiResult.OutcomeError -> {

                AppLog.log(logTag, "停止叠图AI Enhance失败：${result.error}")
            }
        }
    }

    fun signalData() = signalLiveData

    fun postHintMessage() {
        aiEnhanceLiveData.postValue(StringResourceIds.camera_general_195)
    }

    fun resumeWideAction() {
        wideController.resumeAction()
    }

    /**
     * Null frames are dropped. Otherwise the work runs on Dispatchers.Main.immediate, so the
     * LiveData values below are set on the main thread, and synchronously when the callback is
     * already on main.
     */
    override fun onFrame(streamType: Int, bitmap: Bitmap?) {
        if (bitmap == null) return

        viewModelScope.launch(Dispatchers.Main.immediate) {
            // Frames are discarded while the view model is being torn down (until onResume).
            if (reconnecting) return@launch

            // Only the Tele camId counts as primary. Every other stream id is handled as Wide,
            // with the secondary targets and the wide task runner.
            val isPrimary = streamType == CameraType.Tele.camId
            val cameraType = if (isPrimary) CameraType.Tele else CameraType.Wide
            val loadingTarget = if (isPrimary) loadingLiveData else secondaryLiveData
            val modeTarget = if (isPrimary) switchTypeLiveData else hostModeLiveData
            val taskRunner = if (isPrimary) astroTask else dispatcherB

            val currentMode = ShootingModeWsResponseHandle.instance.modeList.value
            val shootingType = currentMode?.shootingType
            val captureState = CameraStateManager.instance.getCaptureStateLiveData().value


            // 开启曲线且未显示原图时走曲线处理
            if (currentMode != null
                && shootingType != null && shootingType.isEnableCurves
                && cameraStateLiveData.value == cameraType
                && captureState != null
                && !captureState.isShowOriginalImage
            ) {
                // Curves path. The raw frame is kept in loadingTarget before applyCurves runs.
                // This path applies only when the frame's stream is the selected camera type and
                // the original image is not being shown.
                loadingTarget.value = bitmap
                applyCurveAsync(bitmap, isPrimary)
            } else {
                // Without curves, the stream's task runner is cancelled and the frame goes
                // straight to modeTarget.
                taskRunner.cancel()
                // loadingTarget is cleared only for the selected camera, so frames from the other
                // stream leave it untouched.
                if (cameraStateLiveData.value == cameraType) {
                    loadingTarget.value = null
                }
                modeTarget?.value = bitmap
            }
        }
    }

    /** The wide stream's frames while no curves apply (the tele stream's go to switchTypeLiveData). */
    val hostModeLiveData = MutableLiveData<Any>()

    /**
     * What the next phone location is for (LocationCollector): 0 GOTO the pending target
     * (goToTargetLiveData: GOTO index, one-click, name), 1 report it (locationResultLiveData),
     * 2 set the observer place; -1 none asked.
     */
    var locationRequestMode = -1
    val locationResultLiveData = MutableLiveData<Boolean>()
    val goToTargetLiveData = MutableLiveData<Triple<Int, Boolean, String>>()

    /** Whether the sky overlay is shown (the sky finder's show/hide button). */
    val allSkyViewVisible = MutableLiveData(true)

    /** Reloads a mode's parameters after a change made outside the screen (modeChangeRecheckTask). */
    val externalModeRecheckJob = StatefulJobRunner<List<ShootingMode?>>(viewModelScope)

    /** The observer place for the sky overlay (the phone's location). */
    val observerLocationLiveData = MutableLiveData<Pair<Double, Double>>()

    fun updateObserverLocation(lon: Double, lat: Double) {
        observerLocationLiveData.value = Pair(lon, lat)
    }

    /** Manual focus while held: far for the back side, near for the front. */
    fun startManualFocus(isBack: Boolean) {
        val direction = if (isBack) WsManualSingleStepFocusReq.Direction.Far else WsManualSingleStepFocusReq.Direction.Near
        AppLog.log(logTag, "发送开始手动连续对焦请求 direction:$direction")
        WsManualContinuousFocusReq(direction.ordinal).send()
    }

    fun stopManualFocus() {
        AppLog.log(logTag, "发送停止手动连续对焦请求")
        WsStopManualContinuousFocusReq().send()
    }

    /** Stops the running AI enhance of the stack (its progress dialog's button). */
    fun stopAIEnhance() {
        AppLog.log(logTag, "发送停止AIEnhance请求")
        MyWsManager.getInstance()?.sendBytes(WsStopAIEnhanceReq().wsPacketByteString)
    }

    /** The tele camera's crop (zoom) ratio. */
    fun setCropRatio(ratio: CropRatio) {
        MyWsManager.getInstance()?.sendBytes(WsSwitchCropRatio(ratio.value).wsPacketByteString)
    }

    fun loadingState() = loadingStateLiveData

    fun onEnterCameraResponse(action: WsResponseCenter.CameraResponse.DidReceiveEnterCamResp) {
        val result = action.result
        AppLog.log(logTag, "收到进入相机响应")
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "设置进入相机成功: ${result.value}")
                val model = result.value as TaskCenterProto.ResEnterCamera?
                // A null model leaves the mode id and camera setup unchanged.
                model?.let {
                    // The mode id is stored before the params request, so it is already current
                    // when the callback fires.
                    currentShootingModeId = model.shootingModeId
                    getParamAndSetting(model.shootingModeId, true) { isSpecial ->
                        onEnterCameraResult(this, model, isSpecial == true)
                    }
                    // The UI is marked visible on the main thread, later, whatever thread
                    // delivered this response.
                    mainHandler.post {
                        setUiVisible(true)
                    }
                }
            }

            is ApiResult.OutcomeError -> {
                AppLog.log(logTag, "设置进入相机失败：${result.error}")
                when (val error = result.error) {
                    is WsRespError.FailedWithCode -> {
                        val errorCode = error.code
                    }

                    else -> {}
                }
            }
        }
    }

    fun onStopCalibrationResponse(action: WsResponseCenter.CameraResponse.DidReceiveStopCalibrationResp) {
        AppLog.log(logTag, "收到停止天文校准接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "停止天文校准成功: ${result.value}")
            }

            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.log(logTag, "停止天文校准失败: $error")
            }
        }
    }

    fun deviceLoadingState() = deviceLoadingLiveData

    fun postCaptureEvent(status: CaptureEvent) {
        // Events are delivered only for Draco-family devices; others are dropped. postValue allows
        // calls from any thread.
        if (!DeviceManager.currentDevice().isDracoFamily) return
        captureEventLiveData.postValue(status)
    }

    fun stopAstroAutoFocus() {
        AppLog.log(logTag, "停止天文自动对焦")
        val req = WsStopAstroAutoFocusReq()
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    override fun onModeChanged(streamType: Int, isRetry: Boolean) {
        if (streamType == CameraType.Tele.camId) {
            busy = false
        } else {
            autoAdjustActive = false
        }
    }

    fun startObserving() {
        // The device and overlay collectors are launched only on the first call, because
        // hasPendingStart is never reset here.
        if (!hasPendingStart) {
            hasPendingStart = true

            viewModelScope.launch {
                DeviceManager.currentDeviceLiveData()
                    .asFlow()
                    .collect {
                        // Analytics are tagged with the id of the device now connected.
                        reportDeviceId()
                    }
            }

            viewModelScope.launch {
                App.getInstance()
                    .overlayFlow
                    .collect { enabled ->
                        overlayEnabled.setIfChanged(enabled)
                    }
            }
        }
        // The tagged observers are registered on every call to startObserving, not only the first.
        // 134: the app came back to the foreground; 153: a response from the device's WebSocket.
        AppEventBus.observe(this, 134) {
            onResume()
        }
        AppEventBus.observe(this, 153) {
            dispatchCameraResponse(it as CameraResponse)
        }
    }

    fun currentCameraType() = CameraStateManager.instance.getCameraTypeLiveData()

    fun onStopDarkFrameResponse(action: WsResponseCenter.CameraResponse.DidReceiveStopCaptureDarkFrameResp) {
        AppLog.log(logTag, "收到停止拍摄暗场接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val success = result.value
                AppLog.log(logTag, "停止拍摄暗场成功 value: $success")
            }

            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.log(logTag, "停止拍摄暗场成功 失败 error: $error")
            }
        }
    }

    fun postCaptureEventCode(code: Int) {
        // Codes the mapper does not recognise yield null and post no event.
        var event = DracoGuidingStatusMapper.instance.fromWsCode(code)
        if (event != null) {
            postCaptureEvent(event)
        }
    }

    fun stopCalibration() {
        AppLog.log(logTag, "发送停止天文校正请求")
        val req = WsStopCalibrationReq()
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    fun isSceneSwitchEnabled() = sceneSwitchEnabled

    fun onStopDarkFrameWithParamResponse(action: WsResponseCenter.CameraResponse.DidReceiveStopCaptureDarkFrameWithParamResp) {
        AppLog.log(logTag, "收到停止拍摄指定参数暗场接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val success = result.value
                AppLog.log(logTag, "停止拍摄指定参数暗场成功 value: $success")
            }

            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.log(logTag, "停止拍摄指定参数暗场成功 失败 error: $error")
            }
        }
    }

    fun stopGoTo() {
        AppLog.log(logTag, "发送停止GOTO请求")
        val req = WsStopGoToReq()
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    fun onFpsChanged(streamType: Int, instantFPS: Int, averageFPS: Float) {}

    fun enhanceState(): LiveData<Any?> = enhanceStateLiveData

    fun requestMilkyWayTimelapse() {
        val motionMotorState = MotionMotorManager.instance.motionStateView.value
        // When the motion state requires confirmation, a hint is shown instead of starting. A null
        // motion state starts the timelapse directly.
        if (motionMotorState?.isMilkyWayTimelapseConfirmRequired() == true) {
            shootingHintLiveData.postValue(true)
            return
        }

        startMilkyWayTimelapse()
    }

    fun onStopLiveStackingResponse(action: WsResponseCenter.CameraResponse.DidReceiveStopCaptureRawLiveStackingResp) {
        AppLog.log(logTag, "收到停止叠图接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val success = result.value
                AppLog.log(logTag, "停止叠图成功：$success")
            }

            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.log(logTag, "停止叠图失败：$error")
            }
        }
    }

    /**
     * Preview status items from the controllers are deliberately dropped here.
     */
    override fun onItemReceived(state: PreviewStatus) {
        // ignored
    }

    fun isMilkyWayLocated(): Boolean {
        return firstRun
    }

    /**
     * firstRun is set before the native call, so isMilkyWayLocated reports true from this point
     * on, even if the computed target turns out unusable.
     */
    fun locateMilkyWay(handle: Long) {
        firstRun = true
        // Each output array holds two values in radians and starts zeroed, so a value left
        // unwritten by the native call reads as 0.0.
        val outDistanceDirection = doubleArrayOf(0.0, 0.0)
        val outTargetAltAz = doubleArrayOf(0.0, 0.0)
        val outTargetRaDec = doubleArrayOf(0.0, 0.0)
        NativeLib.calculateGalaxyComposite(
            handle,
            Math.toRadians(10.0),
            outDistanceDirection,
            outTargetAltAz,
            outTargetRaDec
        )
        AppLog.log(calibrationLogTag, "locateMilkyWay outDistanceDirection: ${Arrays.toString(outDistanceDirection)}, outTargetAltAz: ${Arrays.toString(outTargetAltAz)}, outTargetRaDec: ${Arrays.toString(outTargetRaDec)}")
        // Index 0 is right ascension in radians and is converted to hours. Index 1 is declination,
        // converted to degrees.
        val ra = SkyMathUtils.radiansToHours(outTargetRaDec[0])
        val dec = SkyMathUtils.toDegreesWrapped(outTargetRaDec[1])
        AppLog.log(calibrationLogTag, "locateMilkyWay ra: $ra, dec: $dec, targetName: Milky Way")
        val app = App.instance
        // When no location is known, longitude and latitude fall back to 0.0. The result is only
        // logged and is not used for the shoot.
        val coordinates = AstronomyUtil.getObjectHorizontalCoordinates(
            ra,
            dec,
            (app.locationLiveData.value as Location?)?.longitude ?: 0.0,
            (app.locationLiveData.value as Location?)?.latitude ?: 0.0
        )
        AppLog.log(calibrationLogTag, "locateMilkyWay outTargetAltAz altDegree: ${Math.toDegrees(outTargetAltAz[0])}, azDegree: ${
                Math.toDegrees(
                    outTargetAltAz[1]
                )
            }")
        AppLog.log(calibrationLogTag, "locateMilkyWay coordinates: $coordinates")
        // The shoot targets the RA/Dec computed above, not the alt/az values.
        gotoDeepSky(
            ra,
            dec,
            "Milky Way",
            ShootingModeType.MILKY_WAY.modeId,
            false,
            true,
            null
        )
    }

    /**
     * 发送停止哨兵模式请求
     */
    fun stopSentryMode() {
        AppLog.log(logTag, "发送停止哨兵模式请求")
        // Analytics and the shooting-parameter report are sent before the stop request, so they
        // are recorded even if no WebSocket manager exists to send it.
        AnalyticsTracker.INSTANCE.logAutoTrackingSessionCompleted()
        AnalyticsTracker.INSTANCE.logAstroShootingStatus(0, "success", null)
        reportShootingParams()

        val request = WsStopSentryModeReq()
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    /**
     * 应用拍摄事件到右侧操作区
     */
    fun applyCaptureEvent(event: CaptureEvent) {
        // An event that maps to no action type leaves the right action area unchanged.
        val actionType: RightActionType? = DracoGuidingStatusMapper.instance.getRightActionType(event)
        if (actionType != null) {
            rightActionLiveData.postValue(actionType)
        }
    }

    /**
     * 记录方向盘开始操作的日志
     */
    fun logDirectionPadStart(axis: String, direction: String, isLongPress: Boolean, vectorLength: Double) {
        val gear = DirectionPadSettings.currentGear()
        AppLog.log(logTag, "direction pad start, axis=$axis, direction=$direction, longPress=$isLongPress, mode=${DirectionPadSettings.modeSetting().persistedValue}, gearIndex=${gear.gearIndex}, display=${gear.display}, vector=$vectorLength")
    }

    /**
     * 发送WS停止连拍请求
     */
    fun stopContinuousShooting() {
        AppLog.log(logTag, "发送停止连拍请求")
        AnalyticsTracker.INSTANCE.logBurstShootingStatus()
        val shootingModeEntity = ShootingModeWsResponseHandle.instance.modeList.value
        if (shootingModeEntity != null) {
            val modelTypeFlow = shootingModeEntity.shootingType
            if (modelTypeFlow != null && modelTypeFlow.isAstroFocus == true) {
                AnalyticsTracker.INSTANCE.logAstroShootingStatus(0, "success", null)
            }
        }
        reportShootingParams()
        // cameraStateLiveData holds the main camera from loadData on.
        val currentCameraType = cameraStateLiveData.value!! as CameraType
        val request = WsStopBurstReq(currentCameraType)
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    fun onStopGotoResponse(response: WsResponseCenter.CameraResponse.DidReceiveStopGoToResp) {
        AppLog.log(logTag, "收到停止GOTO接口返回")
        when (val result = response.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "停止GOTO成功: ${result.value}")
            }
            is ApiResult.OutcomeError -> {
                AppLog.log(logTag, "停止GOTO失败: ${result.error}")
            }
        }
    }

    override fun loadData() {
        ShootingModeCoordinator.start()
        // Removed again in onCleared.
        ShootingModeWsResponseHandle.modeList.observeForever(modeObserver)
        CameraStateManager.getCaptureStateLiveData().observeForever(cameraStateObserver)
        // The main camera, as the device's camera state names it (the stop requests read it).
        cameraStateLiveData.addSource(CameraStateManager.getCameraTypeStateLiveData()) { cameraStateLiveData.value = it }
        cameraStateLiveData.observeForever {}
        cameraController.apply {
            setOnControlListener(this@CaptureViewModel)
        }
        wideController.apply {
            setOnControlListener(this@CaptureViewModel)
        }
        loadFilterNamesFromLocal()
    }

    fun handleGotoTarget(index: Int) {
        if (index == PlanetType.SUN.gotoIndex) {
            DeviceEventReporter.reportSunGoto()
        }
    }

    /**
     * Returns true when the failure was shown to the user. When it returns false, nothing was
     * disposed or posted, because the code has no message mapping.
     */
    fun handleCaptureFailure(errorCode: Int, cameraType: CameraType): Boolean {
        val isAstroAdjustParamsFailed = errorCode == WsRespCode.CODE_ASTRO_AUTO_ADJUST_PARAMS_FAILED.code
        // Auto-adjust failure on the tele camera gets its own capture event. On any other camera
        // it falls through to the generic errorcode_1 hint below.
        if (isAstroAdjustParamsFailed && cameraType == CameraType.Tele) {
            subscription?.dispose()
            loadingStateLiveData.postValue(LoadingState.Hide)
            captureEventLiveData.postValue(CaptureEvent.AutoAdjustParamsFailed)
            return true
        }

        val resId = if (isAstroAdjustParamsFailed) {
            StringResourceIds.errorcode_1
        } else {
            ResponseCodes.toMessageResId(errorCode)
        }

        if (resId != null) {
            AppLog.log(logTag, "拍摄请求失败，错误码:$errorCode")
            subscription?.dispose()
            loadingStateLiveData.postValue(LoadingState.Hide)
            // The first value of the pair is 0 here, unlike the astro focus hint, which passes a
            // title resource.
            astroHintEvent.postValue(Pair(0, resId))
            return true
        }
        return false
    }

    /**
     * 停止拍摄校正场
     */
    fun stopCalibrationShoot() {
        // Both camera types are notified because the calibration frame shoot may have run on
        // either.
        ShootingModeCoordinator.onCameraTypeChanged(CameraType.Tele)
        ShootingModeCoordinator.onCameraTypeChanged(CameraType.Wide)
        cancelLoading()
        AppLog.log(logTag, "发送停止拍摄校正场请求")
        // If the current camera type is unknown, the request targets the tele camera.
        WsStopCaptureCaliFrameReq(
            CameraStateManager.instance.getCameraTypeLiveData().value ?: CameraType.Tele
        ).send()
    }

    /**
     * 上报设备标识：优先使用序列号，序列号为空时使用 MAC 地址
     */
    fun reportDeviceId() {
        val deviceInfo: DeviceInfoResp? = DeviceManager.currentDeviceInfo()
        // A blank serial number counts as missing. If the MAC address is also blank or absent, no
        // ID is reported.
        val deviceId = deviceInfo?.sn?.takeUnless { it.isBlank() }
            ?: deviceInfo?.macAddress?.takeUnless { it.isBlank() }
        if (deviceId != null) {
            DeviceEventReporter.setDeviceId(deviceId)
        }
    }

    fun onAstroAutoFocusResponse(response: WsResponseCenter.CameraResponse.DidReceiveAstroAutoFocusResp) {
        AppLog.log(logTag, "收到天文自动对焦接口返回")
        when (val result = response.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "天文自动对焦成功：${result.value}")
            }
            is ApiResult.OutcomeError -> {
                AppLog.log(logTag, "天文自动对焦失败:${result.error}")
                // Only the listed codes produce user feedback. Other codes and unknown-code errors
                // are logged only.
                when (result.error) {
                    is WsRespError.FailedWithCode -> {
                        when ((result.error as WsRespError.FailedWithCode).code) {
                            WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }
                            WsRespCode.CODE_CAMERA_TELE_EXP_TOO_LONG -> {
                                postToast(StringResourceIds.errorcode_91)
                                return
                            }
                            WsRespCode.CODE_FOCUS_ASTRO_AUTO_FOCUS_SLOW_ERROR -> {
                                // The slow-focus failure shows a titled hint instead of a toast.
                                astroHintEvent.postValue(Pair(StringResourceIds.camera_astro_110, StringResourceIds.errorcode_87))
                                return
                            }
                            WsRespCode.CODE_FOCUS_ASTRO_AUTO_FOCUS_FAST_ERROR -> {
                                postToast(StringResourceIds.errorcode_37)
                                return
                            }
                            else -> {
                            }
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                    }
                }
            }
        }
    }

    fun onStopWideAngleShootResponse(response: WsResponseCenter.CameraResponse.DidReceiveStopCaptureWideDarkFrameWithParamResp) {
        AppLog.log(logTag, "收到停止广角拍摄指定参数暗场接口返回")
        when (val result = response.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "停止拍摄广角指定参数暗场成功 value: ${result.value}")
            }
            is ApiResult.OutcomeError -> {
                AppLog.log(logTag, "停止拍摄广角指定参数暗场成功 失败 error: ${result.error}")
            }
        }
    }

    fun onStopLongFocusPanoramaResponse(response: WsResponseCenter.CameraResponse.DidReceiveStopPanoramaResp) {
        AppLog.log(logTag, "收到长焦停止全景接口返回")
        when (val result = response.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "长焦停止全景成功：${result.value}")
            }
            is ApiResult.OutcomeError -> {
                AppLog.log(logTag, "长焦停止全景失败：${result.error}")
                // A known code other than tele-closed shows nothing. An unknown code gets the
                // generic action_19 toast.
                when (result.error) {
                    is WsRespError.FailedWithCode -> {
                        when ((result.error as WsRespError.FailedWithCode).code) {
                            WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }
                            else -> {
                            }
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        postToast(StringResourceIds.action_19)
                    }
                }
            }
        }
    }

    fun onDeleteDarkSceneListResponse(response: WsResponseCenter.CameraResponse.DidReceiveDelDarkFrameResp) {
        AppLog.log(logTag, "收到删除暗场列表接口返回")
        // Quick settings are refreshed before the result is inspected, so the dark frame list is
        // reloaded on success and on failure.
        requestQuickSettings()
        when (val result = response.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "收到删除暗场列表成功： value: ${result.value}")
            }
            is ApiResult.OutcomeError -> {
                AppLog.log(logTag, "收到删除暗场列表 error: ${result.error}")
                when (result.error) {
                    is WsRespError.FailedWithCode -> {
                        AppLog.log(logTag, "收到删除暗场列表 error code: ${(result.error as WsRespError.FailedWithCode).code}")
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                    }
                }
            }
        }
    }

    fun onDeleteWideSceneListResponse(response: WsResponseCenter.CameraResponse.DidReceiveDelWideDarkFrameResp) {
        AppLog.log(logTag, "收到删除暗场列表接口返回")
        // The wide quick settings are refreshed whatever the outcome of the delete.
        requestWideQuickSettings()
        when (val result = response.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "收到删除广角暗场列表成功： value: ${result.value}")
            }
            is ApiResult.OutcomeError -> {
                AppLog.log(logTag, "收到删除广角暗场列表 error: ${result.error}")
                when (result.error) {
                    is WsRespError.FailedWithCode -> {
                        AppLog.log(logTag, "收到删除广角暗场列表 error code: ${(result.error as WsRespError.FailedWithCode).code}")
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                    }
                }
            }
        }
    }

    fun createTaskRunner(): ConflatedTaskRunner {
        return ConflatedTaskRunner(executor, executor2, BitmapCallback(), CaptureErrorConsumer(this))
    }

    /** Area focus is allowed outside astro focus modes while the mode, capture and motor states allow it. */
    val canAreaFocusLiveData = MediatorLiveData<Boolean>().apply {
        val update = {
            value = ShootingModeWsResponseHandle.modeList.value?.shootingType?.let { !it.isAstroFocus && it.isAreaFocusEnable } != false &&
                CameraStateManager.getCaptureStateLiveData().value?.isAreaFocusEnable != false &&
                MotionMotorManager.instance.motionStateView.value?.isAreaFocusEnable() != false
        }
        addSource(ShootingModeWsResponseHandle.modeList) { update() }
        addSource(CameraStateManager.getCaptureStateLiveData()) { update() }
        addSource(MotionMotorManager.instance.motionStateView) { update() }
    }

    /**
     * 发送区域自动对焦请求
     */
    fun startAreaAutoFocus(x: Int, y: Int, normalizedPoint: NormalizedImagePoint) {
        Objects.toString(canAreaFocusLiveData.value)
        val isAstroFocus: Boolean? = ShootingModeWsResponseHandle.instance.modeList.value?.shootingType?.isAstroFocus
        val captureAreaFocusEnable: Boolean? = CameraStateManager.instance.getCaptureStateLiveData().value?.isAreaFocusEnable
        val motorAreaFocusEnable: Boolean? = MotionMotorManager.instance.motionStateView.value?.isAreaFocusEnable()
        // canSend only goes into the log. The request itself is gated by canAreaFocusLiveData
        // alone.
        val canSend = isAstroFocus == false && captureAreaFocusEnable == true && motorAreaFocusEnable == true
        AppLog.log(logTag, "发送开始区域自动对焦请求 canSend:$canSend isAstroFocus:$isAstroFocus captureState:$captureAreaFocusEnable motionMotorState:$motorAreaFocusEnable")
        // 未取得区域对焦状态时默认允许发送
        if (canAreaFocusLiveData.value ?: true) {
            val request = WsNormalAutoFocusReq(WsNormalAutoFocusReq.AutoFocusMode.Area, x, y, normalizedPoint)
            MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
        }
    }

    /**
     * 判断拍摄请求是否有效
     * @param request 拍摄请求对象
     * @return true 表示请求有效
     */
    fun isRequestValid(request: PreparationRequest): Boolean {
        // Validity depends on the last capture time and the current camera type as well as on the
        // request itself.
        return RequestValidator.validate(request, lastCaptureTime, currentCameraType().value)
    }

    fun getParamAndSetting(modelId: Int, dropIfSuperseded: Boolean, onResult: (Any?) -> Unit) {
        AppLog.log(logTag, "getParamAndSetting modelId:$modelId")
        // Loading runs on the IO dispatcher and is cancelled with viewModelScope when the view
        // model is cleared.
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            loadParamAndSettingCoroutine(modelId, dropIfSuperseded, onResult)
        }
    }

    /**
     * 发送天文校正请求
     */
    fun startSkyCalibration(lon: Double, lat: Double) {
        AppLog.log(logTag, "发送开始天文校正请求 lon: $lon, lat: $lat")
        val request = WsStartCalibrationReq(lon, lat)
        // A missing WebSocket manager counts as not sent.
        val sent = MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString) == true
        // One-click mode is turned off only after the calibration request has actually been handed
        // to the socket.
        if (sent) {
            MotionMotorManager.instance.setOneClickMode(false)
        }
    }

    /**
     * 停止天文叠图请求
     */
    fun stopAstroStacking() {
        // Both camera types are reported to the coordinator before the stop request, whichever
        // camera is stacking.
        ShootingModeCoordinator.onCameraTypeChanged(CameraType.Tele)
        ShootingModeCoordinator.onCameraTypeChanged(CameraType.Wide)

        // 发送停止天文叠图接口
        AppLog.log(TAG, "发送停止天文叠图请求")
        // Throws if the current camera type has no value yet, and the stop request is then never
        // sent.
        val currentCameraType = currentCameraType().value!!
        val req = WsStopCaptureRawLiveStackingReq(currentCameraType)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    fun onGotoIndexReached(index: Int) {
        if (index == PlanetType.SUN.gotoIndex) {
            DeviceEventReporter.reportSunGoto()
        }
    }

    fun getStateFlow(): MutableStateFlow<*> {
        return stateFlow
    }

    // 双摄联动接口结果处理
    fun onDualShootLinkageResult(action: CameraResponse.DidReceiveDualCameraLinkageResp) {
        AppLog.log(TAG, "收到双摄联动接口返回")
        // Success is only logged. On failure, only the three limit codes give user feedback; every
        // other error is silent.
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val value = result.value
                AppLog.log(TAG, "双摄联动成功: $value")
            }

            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.log(TAG, "双摄联动失败: $error")

                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT -> {
                                postToast(R.string.errorcode_30)
                            }

                            WsRespCode.CODE_ASTRO_ANTI_TANGLE_LIMIT_HITTED -> {
                                astroHintEvent.postValue(
                                    Pair(
                                        0,
                                        R.string.camera_astro_537
                                    )
                                )
                            }

                            WsRespCode.CODE_STEP_MOTOR_ANTI_TANGLE_LIMIT_POSITION_HITTED -> {
                                postToast(R.string.settings_124)
                            }

                            else -> {}
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * 停止哨兵模式
     */
    fun onStopSentinelResult(action: CameraResponse.DidReceiveStopSentryTrackResp) {
        AppLog.log(TAG, "收到停止哨兵模式接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                // Throws ClassCastException if the success value is not a Boolean.
                val value = result.value as Boolean
                AppLog.log(TAG, "停止哨兵模式成功 value: $value")
            }

            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.log(TAG, "停止哨兵模式失败 error: $error")
            }
        }
    }

    fun getMotionMotorLiveData(): LiveData<*> {
        return MotionMotorManager.instance.targetSelectedView
    }

    /**
     * 开始GOTO深空天体
     * ra 赤经
     * dec 赤纬
     * targetName 目标名
     * gotoOnly 是否仅goto
     * isOnClickGoTo 是否是一键goto
     * [rotation] 目标场旋转角，可能为 null
     */
    fun gotoDeepSky(
        ra: Double,
        dec: Double,
        targetName: String,
        modeId: Int,
        isOnClickGoTo: Boolean,
        gotoOnly: Boolean,
        rotation: Int?
    ) {
        // 移除括号及里面的内容
        var gotoTargetName = removeRoundParentheses(targetName)

        AppLog.log(TAG, "发送开始GOTO深空天体请求 ra:$ra, dec:$dec, targetName:$targetName, formattedName: $gotoTargetName, gotoProtocolRotation:$rotation")

        // One-click goto also carries the app location; with no location yet, lon and lat are sent
        // as 0.0.
        val req = if (isOnClickGoTo) {
            // 如果是一键goto，需要传经纬度
            val location = App.appViewModel.locationLive.value
            WsOneClickGotoDsoReq(
                ra = ra,
                dec = dec,
                target_name = gotoTargetName,
                lon = location?.longitude ?: 0.0,
                lat = location?.latitude ?: 0.0,
                modeId = modeId,
                gotoOnly = gotoOnly,
                rotation = rotation
            )
        } else {
            WsStartGoToDSOReq(
                ra = ra,
                dec = dec,
                targetName = gotoTargetName,
                gotoOnly = gotoOnly,
                rotation = rotation
            )
        }
        // With no MyWsManager instance the call yields null, which is not true, so one-click mode
        // changes only when sendBytes reports true.
        if (MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString) == true) MotionMotorManager.instance.apply {
            setOneClickMode(isOnClickGoTo)
        }
    }

    /**
     * 停止EQ校验
     */
    fun stopEqSolving() {
        AppLog.log(TAG, "发送停止EQ校验")
        val req = WsStopEQSolving()
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    /**
     * 处理 SkyFinder AR 计算结果
     */
    fun calculateSkyInfoBySdk(result: AstroProto.ResStartSkyTargetFinder) {
        val currentLocation = App.appViewModel.locationLive.value
        AppLog.info(TAG, "开始使用SDK计算广角识星结果: $result")
        val sceneType = SkyFinderSceneType.fromInt(result.sceneType)
        // This when gives per-code feedback only. The failure motion state is set after it, for
        // every non-OK code.
        when (WsRespCode.fromCode(result.code)) {
            WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT -> {
                postToast(R.string.errorcode_30)
            }

            WsRespCode.CODE_STEP_MOTOR_ANTI_TANGLE_LIMIT_POSITION_HITTED -> {
                postToast(R.string.settings_124)
            }

            WsRespCode.CODE_ASTRO_ANTI_TANGLE_LIMIT_HITTED -> {
                astroHintEvent.postValue(
                    Pair(
                        0,
                        R.string.camera_astro_537
                    )
                )
            }

            //串口通讯失败
            WsRespCode.CODE_SERIAL_READWRITE_FAILED -> {
                postToast(R.string.errorcode_14)
            }

            WsRespCode.CODE_ASTRO_SKY_SEARCH_FAILED -> {
                locationStatusLive.postValue(LocationStatus.SkyFinderCalibrateFailed)
            }

            WsRespCode.CODE_ASTRO_EQ_SOLVING_FAILED -> {
                locationStatusLive.postValue(LocationStatus.SkyFinderCalibrateFailed)
            }

            WsRespCode.WS_OK -> {
                // On WS_OK skyFinderResultLive carries the raw result; any other code resets it to
                // null after this when.
                skyFinderResultLive.setValueOnMain(result)
                // AR Milky Way only checks for a location; it never sets up or queries the star
                // database.
                if (sceneType == SkyFinderSceneType.ArFindMilkyWay) { // AR找银河
                    if (currentLocation == null) {
                        locationStatusLive.postValue(LocationStatus.NoLocation)
                        MotionMotorManager.instance.setMotionState(MotionMotorState.ArMilkyWayFindFailed)
                    } else MotionMotorManager.instance.setMotionState(MotionMotorState.ArMilkyWayFindSuccess)
                } else {
                    // 初始化数据库
                    Ste.initDbPath(FileStorage.getInstance().resolvePath(App.appViewModel.getSkyDataDir()))
                    Ste.setDbLang(LanguageUtils.instance.getNormalizedLocaleCode())

                    val time = getCurrentUtcMJD()
                    currentLocation.toString()

                    // 设置观察位置
                    if (currentLocation == null) {
                        locationStatusLive.postValue(LocationStatus.NoLocation)
                        MotionMotorManager.instance.setMotionState(MotionMotorState.SkyTargetFindFailed)
                    } else {
                        Ste.setDBSearchPosition(time, currentLocation)

                        // 获取当前有效摄像头
                        val validCameraType =
                            DeviceWsResponseHandle.instance.wideCameraInfo.value as com.belrorel.dwarflab.data.bean.camera.CameraInfo?
                                ?: DeviceType.getType(App.appViewModel.darkFrameCountLive.value)
                                    .let { if (it.isDracoFamily) DeviceType.dracoCameraInfo(CameraType.Wide, PreviewAspectConfig.mode == PreviewAspectConfig.AspectMode.FORCE_16_9) else DeviceWsResponseHandle.cameraInfoByDevice.value?.get(it)?.second }
                                ?: return

                        // 获取识星结果
                        val json = Ste.queryDbByViewerObs(
                            result.centerAzi,
                            result.centerAlt,
                            result.centerRoll,
                            result.zenithAzi,
                            result.zenithAlt,
                            validCameraType.fvWidth,
                            validCameraType.fvHeight,
                            0,
                            20
                        )

                        AppLog.debug(TAG, "queryDbByViewerObs: $json")
                        if (json != null) {
                            val skyFinderBean =
                                Gson().fromJson<SkyFinderBean>(
                                    json,
                                    object : TypeToken<SkyFinderBean?>() {}.type
                                )
                            AppLog.debug(TAG, "queryDbByViewerObs atlasBeans data size: ${skyFinderBean.data.size}")

                            // 空数据
                            if (skyFinderBean.data.isEmpty()) {
                                locationStatusLive.postValue(LocationStatus.SkyFinderAtlasSdkCalculateNoData)
                            }
                            // 星图SDK计算无错误
                            MotionMotorManager.instance.setMotionState(MotionMotorState.SkyTargetFindSuccess)
                            // 排序后存入
                            skyFinderFlow.value = skyFinderBean.data.sortedWith(ScoreComparator())
                        } else AppLog.debug(TAG, "星图SDK计算出错")
                    }
                }
            }

            else -> {
            }
        }

        // Second pass over the same code. Any non-OK code clears skyFinderResultLive, including codes
        // the branch above ignores, and marks the find as failed (AR Milky Way or sky target, by
        // scene type). The toasts above are posted before this runs.
        WsRespCode.fromCode(result.code).let {
            if (it != WsRespCode.WS_OK) {
                skyFinderResultLive.setValueOnMain(null)
                if (sceneType == SkyFinderSceneType.ArFindMilkyWay) MotionMotorManager.instance.setMotionState(
                    MotionMotorState.ArMilkyWayFindFailed
                )
                else MotionMotorManager.instance.setMotionState(MotionMotorState.SkyTargetFindFailed)
            }
        }
    }

    fun getTargetLiveData(): MediatorLiveData<*> {
        return liveStackingLiveData
    }

    /**
     * 快速停止叠图，用于停止任何叠图动作
     */
    fun onQuickStopOverlayResult(action: CameraResponse.DidReceiveFastStopCaptureRawLiveStackingResp) {
        AppLog.log(TAG, "收到快速停止叠图接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val value = result.value
                AppLog.log(TAG, "快速停止叠图成功：$value")
            }

            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.log(TAG, "快速停止叠图失败：$error")
            }
        }
    }

    /**
     * 停止日月追踪
     */
    fun onStopDailyTrackingResult(action: CameraResponse.DidReceiveStopSunOrMoonResp) {
        AppLog.log(TAG, "收到停止日月跟踪接口返回")
    }

    fun getCombinedLiveData(): MediatorLiveData<*> {
        return combinedLiveData
    }

    /**
     * 根据样条曲线更新曲线查找表
     */
    fun processSplines(splines: Array<Spline?>?) {
        // Ignored once onDestroy has set autoTrackEnabled. Otherwise pending tasks are cancelled
        // first, and anything other than exactly four non-null splines clears curvedImage.
        if (autoTrackEnabled) return
        stopAllTasks()
        if (splines == null || splines.size != 4 || splines.any { it == null }) {
            this.curvedImage = null
            return
        }

        this.curvedImage = CurveLookupTable(splines, 100, BlendMode.NORMAL)
        // The new table is applied at once to bitmaps already held; a LiveData with no value is
        // skipped.
        errorLive.value?.let { applyCurveAsync(it, true) }
        focusStateLiveData.value?.let { applyCurveAsync(it, false) }
    }

    /**
     * 释放资源
     */
    fun releaseResources() {
        // The joystick is stopped and the bridge released before resetAllStates.
        matchHelper.stopJoystick()
        bridgeHandler.release()
        resetAllStates()
    }

    /**
     * Guide and General have no state source here and return null.
     */
    fun getCameraStateLiveData(cameraType: CameraType): LiveData<*>? = when (cameraType) {
        CameraType.Tele -> CameraStateWsResponseHandler.instance.getTeleCameraState()
        CameraType.Wide -> CameraStateWsResponseHandler.instance.getWideCameraState()
        CameraType.Guide, CameraType.General -> null
    }

    fun getCameraStateMediator() = cameraStateMediator

    /**
     * 快速停止广角叠图
     */
    fun onQuickStopWideResult(action: CameraResponse.DidReceiveFastStopWideCaptureRawLiveStackingResp) {
        AppLog.log(TAG, "收到快速停止广角叠图接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val value = result.value
                AppLog.log(TAG, "快速停止广角叠图成功：$value")
            }

            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.log(TAG, "快速停止广角叠图失败：$error")
            }
        }
    }

    /**
     * 停止跟踪
     */
    fun onStopTrackingResult(action: CameraResponse.DidReceiveStopTrackResp) {
        AppLog.log(TAG, "收到停止跟踪接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                // Throws ClassCastException if the success value is not a Boolean.
                val value = result.value as Boolean
                AppLog.log(TAG, "停止拍摄暗场成功 value: $value")
            }

            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.log(TAG, "停止拍摄暗场成功 失败 error: $error")
            }
        }
    }

    fun getMediatedLiveData(): MediatorLiveData<*> {
        return mediatedLiveData
    }

    /**
     * autoTrackEnabled is set first, so any later processSplines call returns without rebuilding
     * the curve.
     */
    fun onDestroy() {
        autoTrackEnabled = true

        stopAllTasks()

        // Leaving while a dark frame is being prepared resets the capture state to None. Unless
        // darkFrameCountLive is 1, astroCountParam's continueValue is set to 999.0 and sent as a
        // feature request.
        if (CameraStateManager.instance.getCaptureStateLiveData()
                .value == CaptureState.PreparingAstronomyDarkFrame
        ) {
            App.appViewModel.setCaptureState(CaptureState.None)
            if (App.appViewModel.darkFrameCountLive.value != 1) {
                CameraParamCenter.instance
                    .astroCountParam?.currentInfo?.continueValue = 999.0
                CameraParamCenter.instance
                    .astroCountParam?.commonParam?.let { sendSetFeatureRequest(it) }
            }
        }
        // Direct assignment is LiveData.setValue, which must run on the main thread.
        App.appViewModel.cameraParamLive.value = null

        AppLog.log(TAG, "onDestroy: ")
        // startAction is the last step, on the tele controller and then the wide one.
        cameraController.startAction()
        wideController.startAction()
    }

    /**
     * 开始GOTO太阳系内星体
     * index 星体序号
     * lon 经度
     * lat 纬度
     */
    fun gotoSolarSystemObject(
        index: Int,
        lon: Double,
        lat: Double,
        targetName: String,
        modeId: Int,
        isOnClickGoTo: Boolean,
    ) {
        // 移除括号及里面的内容
        var formattedName = removeRoundParentheses(targetName)
        AppLog.log(TAG, "发送始GOTO太阳系内星体请求 index:$index" +
                    ",lon:$lon, lat: $lat, targetName:$targetName, formattedName: $formattedName")
        // 是否是一键goto
        val req = if (isOnClickGoTo) WsOneClickGotoSolarReq(
            index = index,
            lon = lon,
            lat = lat,
            target_name = formattedName,
            modeId = modeId
        )
        else WsStartGoToSolarSystemReq(
            index = index,
            lon = lon,
            lat = lat,
            targetName = formattedName
        )
        // Runs before sending and regardless of the send result, so a SUN goto is reported even
        // when sendBytes fails.
        onGotoIndexReached(index)
        if (MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString) == true) MotionMotorManager.instance.apply {
            setOneClickMode(isOnClickGoTo)
            // Qualified because inside apply the receiver is MotionMotorManager. Reached only when
            // sendBytes returned true.
            this@CaptureViewModel.onPlanetGotoIndex(index)
        }
    }

    /** A solar-system GOTO was sent: its target is the one the 3D view shows. */
    fun onPlanetGotoIndex(index: Int) {
        view3dTargetIndex = index
    }

    fun stopFocusing() {
        previewController.stop()
    }

    /**
     * All the runners are always cancelled together; processSplines and onDestroy rely on this.
     */
    fun stopAllTasks() {
        astroTask.cancel()
        dispatcherB.cancel()
        auxiliaryTask.cancel()
    }

    fun focusSucceedLiveData(): MutableLiveData<Boolean> = focusSucceedFlag

    fun onGetQuickSetListResponse(action: CameraResponse.DidReceiveGetQuickSetListResp) {
        AppLog.debug(logTag, "收到快速设置列表接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val value = result.value as AstroProto.ResGetQuikSetList
                // A value with any code other than WS_OK is dropped without updating either list.
                if (value.code == WsRespCode.WS_OK.code) {
                    AppLog.debug(logTag, "收到快速设置列表接口成功： value: $value")
                    val list = value.quickSetListList
                    // The list is sorted by three keys so the order does not depend on the order
                    // the device sends.
                    val live =
                        list.sortedWith(
                            compareBy<AstroProto.QuikSetInfo>(
                                { it.expIndex },
                                { it.gain },
                                { it.resolution })
                        )
                    // Tele lists go to qLive, and every other camera id goes to wideQuickSetLive.
                    if (value.cameraType == CameraType.Tele.camId) {
                        val data = qLive
                        // LiveData.value may only be set on the main thread, so off-main callers
                        // post the update instead.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            mainHandler.post {
                                // The comparison runs inside the posted block, so it checks
                                // against the value at the time it runs. An equal list is not set
                                // again, which avoids waking observers.
                                if (data.value != live) {
                                    data.value = live
                                }
                            }
                            return
                        }
                        if (data.value != live) {
                            data.value = live
                        }
                    } else {
                        val data = wideQuickSetLive
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            if (data.value != live) {
                                data.value = live
                            }
                        } else {
                            mainHandler.post {
                                if (data.value != live) {
                                    data.value = live
                                }
                            }
                        }
                    }
                }
            }

            is ApiResult.OutcomeError -> {
                val error = result.value
                AppLog.debug(logTag, "收到查询已拍长焦暗场 error: $error")
                if (error is WsRespError.FailedWithCode) {
                    AppLog.debug(logTag, "收到查询已拍暗场 error code: " + error.code)
                }
            }
        }
    }

    fun onStopWideStackResponse(action: CameraResponse.DidReceiveStopWideCaptureRawLiveStackingResp) {
        AppLog.debug(logTag, "收到停止广角叠图接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val v = result.value
                AppLog.debug(logTag, "停止广角叠图成功：$v")
            }

            is ApiResult.OutcomeError -> {
                val e = result.value
                AppLog.debug(logTag, "停止广角叠图失败：$e")
            }
        }
    }

    fun captureStateLiveData(): MediatorLiveData<CaptureState> = captureStateMediator

    fun handleShootClick(isLongTouch: Boolean) {
        shootMessageEvent.value = null
        // When this is true, a running burst, record or timelapse stops only on a long press and a
        // short tap is ignored. When it is false, any tap stops it.
        val isLongTouchStop =
            ShootingModeWsResponseHandle.modeList.value?.shootingType?.isLongTouchStop == true
        val shootingType =
            ShootingModeWsResponseHandle.modeList.value?.shootingType
        // Auto tracking toggles sentry mode whatever the shooting tech is. Any of the running
        // sentry states below leads to a stop.
        if (shootingType == ShootingModeType.AUTO_TRACKING) {
            val captureState = CameraStateManager.getCaptureStateLiveData().value
            val trivialState = when (captureState) {
                CaptureState.SentryInit, CaptureState.SentryDetect, CaptureState.SentryTaking,
                CaptureState.UFOSentryDetect, CaptureState.UFOSentryTaking -> true
                else -> false
            }
            if (trivialState) {
                stopSentryMode()
            } else {
                startSentryMode(null)
            }
            return
        }
        when (CameraStateManager.getCurrentShootingTech()) {
            ShootingTech.STACKING -> {
                // A running stack is stopped only by a long press, and a short tap does nothing.
                if (CameraStateManager.getCaptureStateLiveData().value == CaptureState.RawTaking) {
                    if (isLongTouch) {
                        stopAstroStacking()
                    }
                } else if (CameraStateManager.getCaptureStateLiveData().value == CaptureState.AIEnhance
                    || CameraStateManager.getCaptureStateLiveData().value == CaptureState.AIEnhanceStopping
                ) {
                    AppLog.info(logTag, "AI Enhance 中，不发送请求")
                } else {
                    prepareAndStartStacking()
                }
            }

            ShootingTech.SINGLE_SHOT -> {
                // Taps while a photo is already being taken are ignored.
                if (CameraStateManager.getCaptureStateLiveData().value != CaptureState.PhotoTaking) {
                    takePhoto()
                }
            }

            ShootingTech.BURST -> {
                if (CameraStateManager.getCaptureStateLiveData().value == CaptureState.BurstTaking) {
                    if (isLongTouchStop) {
                        if (isLongTouch) {
                            stopContinuousShooting()
                        }
                    } else {
                        stopContinuousShooting()
                    }
                } else {
                    startBurstCapture()
                }
            }

            ShootingTech.VIDEO -> {
                if (CameraStateManager.getCaptureStateLiveData().value == CaptureState.RecordTaking) {
                    if (isLongTouchStop) {
                        if (isLongTouch) {
                            stopRecording()
                        }
                    } else {
                        stopRecording()
                    }
                } else {
                    sendStartRecording()
                }
            }

            ShootingTech.TIMELAPSE -> {
                if (CameraStateManager.getCaptureStateLiveData().value == CaptureState.TimelapseTaking) {
                    if (isLongTouchStop) {
                        if (isLongTouch) {
                            stopTimelapseRecording()
                        }
                    } else {
                        stopTimelapseRecording()
                    }
                } else {
                    val shootingType =
                        ShootingModeWsResponseHandle.modeList.value?.shootingType
                    // Milky Way uses the timelapse tech but has its own start request.
                    if (shootingType == ShootingModeType.MILKY_WAY) {
                        requestMilkyWayTimelapse()
                    } else {
                        startTimelapseRecord()
                    }
                }
            }

            ShootingTech.PANORAMA -> {
                if (CameraStateManager.getCaptureStateLiveData().value == CaptureState.PanoramaTaking) {
                    // A running panorama is stopped only by a long press.
                    if (isLongTouch) {
                        stopPanorama()
                    }
                } else {
                    startPanoramaGrid()
                }
            }

            else -> {}
        }
    }

    fun startSentryMode(type: SentryObjectType?) {
        // A non-null type is stored before the request is sent. A null type leaves the stored type
        // unchanged.
        val objectType = type?.also { CameraStateManager.setSelectedSentryType(it) }
        if (getCameraTypeLiveData().value != CameraType.Tele) {
            AppLog.info(logTag, "广角不支持哨兵模式")
            // Sentry mode runs only on Tele, so the camera is switched first.
            switchToTeleCamera()
        }
        // The object type is taken in this order: the argument, then the stored type, then BIRD.
        val requestObjectType = objectType
            ?: CameraStateManager.getSelectedSentryTypeLiveData().value
            ?: SentryObjectType.BIRD
        AppLog.info(logTag, "发送开始哨兵模式请求, objectType: $requestObjectType")
        AnalyticsTracker.INSTANCE.logShootingStart(
            ShootingModeWsResponseHandle.modeList.value?.shootingType,
            CameraStateManager.getCurrentShootingTech(),
            getCameraTypeLiveData().value
        )
        AnalyticsTracker.INSTANCE.logAutoTrackingTargetCategory(requestObjectType)
        val req = WsStartSentryModeReq(requestObjectType)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    fun stopOneClickGoto() {
        // Both camera types are reported to the coordinator before the goto state is reset and the
        // stop request is sent.
        ShootingModeCoordinator.onCameraTypeChanged(CameraType.Tele)
        ShootingModeCoordinator.onCameraTypeChanged(CameraType.Wide)
        resetGotoState()
        AppLog.info(logTag, "发送停止星图一键GOTO请求")
        val req = WsStopOneClickGotoReq()
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    /** No solar-system GOTO target any more (-1, as before the first one). */
    private fun resetGotoState() {
        streamSystemIndex = -1
        view3dTargetIndex = -1
    }

    /**
     * Each call bumps lastCaptureTime so that a pending start from an earlier call can be told
     * apart from this one. For example, two taps give counter values 1 and 2, and only the second
     * stays current.
     */
    fun prepareAndStartStacking() {
        lastCaptureTime += 1
        val currentCaptureTime = lastCaptureTime
        val targetCamera = getCurrentCameraType()

        // This is true only for Tele with an AUTO_SET param that is auto, and only when
        // shouldApplyShoDefaultRatio() agrees. Wide, manual params, or Sun and Moon under astro
        // tracking all give false.
        val hasEnoughtTime = if (targetCamera == CameraType.Tele) {
            val currentName = App.getInstance().currentTargetName()
            val info = CameraParamUpdater.getParamCopy(
                ParamType.AUTO_SET, CameraType.Tele, ShootingTech.STACKING
            )
            if (info != null && info.isAuto) {
                val motionState = MotionMotorManager.motionStateView.value
                // Sun and Moon under astro tracking skip the SHO default ratio
                if (motionState == null || !motionState.isAstroTracking()
                    || (currentName != "Sun" && currentName != "Moon")
                ) {
                    shouldApplyShoDefaultRatio()
                } else {
                    skipShoDefaultRatio()
                    false
                }
            } else {
                skipShoDefaultRatio()
                false
            }
        } else {
            false
        }

        // When no SHO ratio has to be applied, the start request goes out at once, with no
        // coroutine involved.
        if (hasEnoughtTime) {
            // The request captures this call's counter value and target camera, so it can be
            // checked again after the suspension below.
            val request = PreparationRequest(currentCaptureTime, targetCamera)
            viewModelScope.launch {
                val applied = setStackRatios {
                    isRequestValid(request)
                }
                // This is checked again after the ratio is applied, because a newer tap or a
                // camera switch may have happened while it was suspended. A stale request must not
                // start stacking.
                if (!isRequestValid(request)) {
                    Log.w(
                        logTag,
                        "SHO 默认比例请求已过期，取消本次开拍 request:$request currentCamera:${currentCameraType().value}"
                    )
                    return@launch
                }
                // If applying the ratio fails, stacking is not started at all, rather than
                // starting with the wrong ratio.
                if (applied) {
                    startStackingCapture(false)
                } else {
                    Log.w(logTag, "设置 SHO 默认比例失败，取消本次开拍")
                }
            }
        } else {
            startStackingCapture(false)
        }
    }

    /**
     * Auto stacking wants the SO/HO ratios at the default setStackRatios writes (10, i.e. 1.0):
     * true when the device has either ratio and it is set otherwise.
     */
    private fun shouldApplyShoDefaultRatio(): Boolean =
        listOf(ParamType.STACK_SO_RATIO, ParamType.STACK_HO_RATIO).any {
            (CameraParamUpdater.getParam(it, CameraType.Tele, ShootingTech.STACKING) as? GeneralIntParam)
                ?.let { param -> param.currentValue != 10 } == true
        }

    private fun skipShoDefaultRatio() {
        AppLog.log(logTag, "SHO default ratio not applied: manual params, or Sun/Moon under astro tracking")
    }

    fun alignStatusLiveData(): NonStickyLiveData<Pair<Boolean, DarkFrameEntity>> = alignStatusEvent

    fun onSwitchFrameRateResponse(action: CameraResponse.DidReceiveSwitchTeleFrameRateResp) {
        AppLog.debug(logTag, "收到切换分辨率接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val v = result.value
                AppLog.debug(logTag, "切换帧率成功： $v")
            }

            is ApiResult.OutcomeError -> {
                val e = result.value
                AppLog.debug(logTag, "切换帧率失败: $e")
                if (e is WsRespError.FailedWithCode) {
                    // Only these two codes reach the UI. Any other failure is only logged.
                    when (e.code) {
                        WsRespCode.CODE_CAMERA_TELE_SWITCH_WORK_MODE_FAILED -> {
                            // postValue is used so this handler can be called from any thread.
                            captureEventLiveData.postValue(CaptureEvent.SwitchFailed)
                        }

                        WsRespCode.CODE_CAMERA_TELE_RUNNING_TRACK -> {
                            errorEvent.postValue(R.string.camera_video_7)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    fun pauseStreams() {
        AppLog.debug(logTag, "onPause: ")
        cameraController.pauseAction()
        wideController.pauseAction()
    }

    fun stopPanorama() {
        AppLog.debug(logTag, "发送停止全景请求")
        AnalyticsTracker.INSTANCE.logShootingEnd(
            ShootingModeWsResponseHandle.modeList.value?.shootingType,
            CameraStateManager.getCurrentShootingTech(),
            getCameraTypeLiveData().value
        )
        AnalyticsTracker.INSTANCE.logPanoramaShootingStatus()
        resetPanoramaProgress()
        val req = WsStopPanoramaReq()
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    /** The panorama being stopped has no progress to show any more. */
    private fun resetPanoramaProgress() {
        panoramaLiveData.postValue(null)
    }

    fun resetAllStates() {
        cameraController.resetAction()
        resetWideController()
    }

    fun connectionLiveData(): NonStickyLiveData<Any> = connectionEvent

    fun onSwitchResolutionResponse(action: CameraResponse.DidReceiveSwitchTeleResolutionResp) {
        AppLog.debug(logTag, "收到切换分辨率接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val v = result.value
                AppLog.debug(logTag, "切换分辨率成功： $v")
            }

            is ApiResult.OutcomeError -> {
                val e = result.value
                AppLog.debug(logTag, "切换分辨率失败: $e")
                if (e is WsRespError.FailedWithCode) {
                    when (e.code) {
                        WsRespCode.CODE_CAMERA_TELE_SWITCH_WORK_MODE_FAILED -> {
                            captureEventLiveData.postValue(CaptureEvent.SwitchFailed)
                        }

                        WsRespCode.CODE_CAMERA_TELE_RUNNING_TRACK -> {
                            errorEvent.postValue(R.string.camera_video_7)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    fun resumeStreams() {
        // Only a controller that is marked opened is resumed.
        if (isTeleOpened) {
            cameraController.resumeAction()
        }
        if (isWideOpened) {
            wideController.resumeAction()
        }
    }

    fun startAutoFocus() {
        val value = ShootingModeWsResponseHandle.modeList.value
        // Without a known shooting mode no focus request is sent.
        if (value != null) {
            val shootingType = value.shootingType
            val astroFocus = shootingType.isAstroFocus
            val cameraType = CameraStateManager.getCameraTypeLiveData().value
            AppLog.log(logTag, "发送自动对焦请求：isAstro:$astroFocus modelType:$shootingType id:$value cameraType:$cameraType")
            if (astroFocus) {
                val req = WsAstroAutoFocusReq(cameraType = cameraType)
                val manager = MyWsManager.getInstance()
                // One-click mode is turned off only when the astro focus packet was actually
                // handed to the socket. A missing manager or a failed send leaves it as it was.
                if (manager != null && manager.sendBytes(req.wsPacketByteString)) {
                    MotionMotorManager.setOneClickMode(false)
                }
                // Astro focus returns here, so the normal focus request is never sent as well.
                return
            }
            val mode = WsNormalAutoFocusReq.AutoFocusMode.Normal
            val req = WsNormalAutoFocusReq(mode)
            MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
        }
    }

    /** The device confirmed a switch to [mode]: the mode's first-use tip is offered. */
    fun notifyShootingModeSwitched(mode: Int) {
        showStarTrailTip(mode)
    }

    fun showStarTrailTip(mode: Int) {
        // The tip is requested only for star trail mode and only while it has not been shown.
        // Marking it as shown is not done here.
        if (mode == ShootingModeType.STAR_TRAIL.modeId && !UserPreferences.isStarTrailTipShown()) {
            curveStatusEvent.postValue(true)
        }
    }

    fun autoFocusStateLiveData(): LiveData<*> = autoFocusLiveData

    /* 收到拍照接口返回 */
    fun onTakePhotoResult(action: CameraResponse.DidReceiveTelePhotographyResp) {
        AppLog.log(logTag, "收到拍照接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "拍照成功：${result.value}")
            }
            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.log(logTag, "拍照失败：${error}")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            // Codes not listed in this when are only logged, with no toast or
                            // event.
                            WsRespCode.WS_SDCARD_FULL_ERROR -> {
                                postToast(StringResourceIds.errorcode_88)
                            }
                            WsRespCode.WS_SDCARD_NOT_EXIST -> {
                                // postValue may be called from any thread. If several values are
                                // posted before the main thread runs, only the last one is
                                // delivered.
                                captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                            }
                            WsRespCode.WS_SDCARD_WRITE_ERROR -> {
                                postToast(StringResourceIds.errorcode_7)
                            }
                            WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }
                            WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> {
                                captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                            }
                            else -> {

                            }
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        // Failures with an unknown code get a generic toast. Any other error kind
                        // is only logged.
                        postToast(StringResourceIds.action_19)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /** 根据电机当前状态停止对应任务 */
    fun dispatchMotionState() {
        // Only the first matching state is stopped, and a null state does nothing. TrackMode is
        // tested before isNormalTracking, so it goes to handleNormalTracking even if that flag is
        // also set for it.
        val state = MotionMotorManager.motionStateView.value
        if (state?.isNormalCalibrating() == true) {

            stopCalibration()
        } else if (state?.isNormalAstroGoto() == true) {

            stopGoTo()
        } else if (state == MotionMotorState.TrackMode) {
            handleNormalTracking()
        } else if (state?.isNormalTracking() == true) {
            stopTargetTrack()
        } else if (state?.isSunMoonTracking() == true) {

            stopSunMoonTracking()
        } else if (state?.isOneKeyGoTo() == true) {

            stopOneClickGoto()
        }

    }

    public override fun onCleared() {
        // The flag is raised before any teardown starts, and onResume clears it again.
        reconnecting = true
        stopAllTasks()
        // shutdownNow interrupts tasks that are running and drops those still queued, so nothing
        // submitted after this point runs.
        executor.shutdownNow()
        super.onCleared()
        AppLog.log(logTag, "onCleared")

        // These LiveData objects are reached statically and outlive this ViewModel. The observers
        // must be removed here, or the holders keep referencing them after the ViewModel is
        // cleared.
        ShootingModeWsResponseHandle.modeList.removeObserver(modeObserver)
        CameraStateManager.getCaptureStateLiveData().removeObserver(cameraStateObserver)
        cameraStateLiveData.removeSource(CameraStateManager.getCameraTypeStateLiveData())
        subscription?.dispose()
    }

    /** 请求菜单功能设置 */
    fun requestQuickSettings() {
        val req = WsGetQuickSetReq()
        val ws = MyWsManager.getInstance()
        // When no socket manager instance exists, the request is dropped without any error.
        ws?.sendBytes(req.wsPacketByteString)
    }

    /* 收到GOLIVE接口返回 */
    fun onGoLiveResult(action: CameraResponse.DidReceiveGoLiveResp) {
        AppLog.log(logTag, "收到GOLIVE接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "GOLIVE成功：${result.value}")
            }
            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.log(logTag, "GOLIVE失败：${error}")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> {
                                captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                            }
                            // During GOLIVE, a busy astro function is reported by toast, and other
                            // codes are only logged.
                            WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> {
                                postToast(StringResourceIds.errorcode_14)
                            }
                            else -> {

                            }
                        }
                    }
                    else -> {

                    }
                }
            }
        }
    }

    fun onResume() {
        reconnecting = false
        val deviceType = App.appViewModel.deviceTypeLiveData.value
        // Only device type 1 resumes the controllers. Every other type just re-emits the camera
        // states and returns.
        if (deviceType != 1) {
            // 重新赋相同的值, 通知观察者刷新
            if (CameraStateWsResponseHandler.getTeleCameraState().value == CameraState.INITIALIZING) {
                CameraStateWsResponseHandler.getTeleCameraState().value = CameraState.INITIALIZING
            }
            if (CameraStateWsResponseHandler.getWideCameraState().value == CameraState.INITIALIZING) {
                CameraStateWsResponseHandler.getWideCameraState().value = CameraState.INITIALIZING
            }

            if (CameraStateWsResponseHandler.getTeleCameraState().value == CameraState.INITIALIZED) {
                CameraStateWsResponseHandler.getTeleCameraState().value = CameraState.INITIALIZED
            }
            if (CameraStateWsResponseHandler.getWideCameraState().value == CameraState.INITIALIZED) {
                CameraStateWsResponseHandler.getWideCameraState().value = CameraState.INITIALIZED
            }
            return
        }
        cameraController.resumeAction()
        wideController.resumeAction()
    }

    /** 开始连拍 */
    fun startBurstCapture() {
        AppLog.log(logTag, "发送开始连拍请求")
        AnalyticsTracker.INSTANCE.logShootingStart(
            ShootingModeWsResponseHandle.modeList.value?.shootingType,
            CameraStateManager.getCurrentShootingTech(),
            getCameraTypeLiveData().value
        )
        AnalyticsTracker.INSTANCE.logBurstShootingParameters(0)
        // cameraTypeLiveData must hold a value before this is called, or the non-null assertion
        // throws.
        val req = WsStartBurstReq(getCameraTypeLiveData().value!!)
        val ws = MyWsManager.getInstance()
        ws?.sendBytes(req.wsPacketByteString)
    }

    /** 自动对焦接口处理 */
    fun onAutoFocusResult(action: CameraResponse.DidReceiveNormalAutoFocusResp) {
        AppLog.log(logTag, "收到自动对焦接口响应")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "自动对焦成功: ${result.value}")
            }
            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.log(logTag, "自动对焦失败: ${error}")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }
                            WsRespCode.CODE_CAMERA_TELE_EXP_TOO_LONG -> {
                                postToast(StringResourceIds.errorcode_91)
                            }
                            // The tele and focus "exposure too long" codes map to different
                            // messages, so keep them as separate branches.
                            WsRespCode.CODE_FOCUS_EXP_TOO_LONG -> {
                                postToast(StringResourceIds.errorcode_99)
                            }
                            else -> {

                            }
                        }
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /* 收到长焦开始连拍接口返回 */
    fun onLongFocusBurstResult(action: CameraResponse.DidReceiveTeleStartBurstResp) {
        AppLog.log(logTag, "收到长焦开始连拍接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "长焦开始连拍成功：${result.value}")
            }
            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.log(logTag, "长焦开始连拍失败：${error}")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }
                            WsRespCode.WS_SDCARD_NOT_EXIST -> {
                                captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                            }
                            WsRespCode.WS_SDCARD_FULL_ERROR -> {
                                postToast(StringResourceIds.errorcode_88)
                            }
                            WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> {
                                captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                            }
                            WsRespCode.WS_SDCARD_WRITE_ERROR -> {
                                postToast(StringResourceIds.errorcode_7)
                            }
                            else -> {

                            }
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        postToast(StringResourceIds.action_19)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    fun onStop() {
        AppLog.log(logTag, "onStop: ")
        // Both controllers are reset on every device type, even though onResume resumes them only
        // for type 1.
        cameraController.resetAction()
        wideController.resetAction()
    }

    /* 发送开始拍摄校正场请求 */
    fun startCalibrationCapture(isTele: Boolean) {
        AppLog.log(logTag, "发送开始拍摄校正场请求")
        val cameraType = if (isTele) CameraType.Tele else CameraType.Wide
        AnalyticsTracker.INSTANCE.trackEventWithDefaults(
            "shooting",
            mapOf("camera_type" to if (isTele) "tele" else "wide"),
            AnalyticsProject.DEFAULT
        )
        val resolutionParam =
            CameraParamUpdater.getParam(ParamType.RESOLUTION, cameraType, ShootingTech.UNKNOWN) as? EnumParam<*>
        // A missing or negative current resolution falls back to the device range's current value.
        // For example, an intValue of -1 makes the range value be used.
        val resolution = resolutionParam?.currentIntValue?.takeIf { it >= 0 }
            ?: CaptureParamRanges.getResolutionValueRange(DeviceManager.currentDeviceType().deviceId, cameraType.camId).current
        // This runs in viewModelScope, so the request coroutine is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            StartCaliFrameRequestCoroutine(
                cameraType,
                resolution,
                this@CaptureViewModel
            ).invokeSuspend()
        }


    }

    /* 停止录像 */
    fun stopRecording() {
        AppLog.log(logTag, "发送停止录像请求")
        ShootingModeWsResponseHandle.modeList.value?.apply {
            if (shootingType?.isAstroFocus == true) {
                AnalyticsTracker.INSTANCE.logAstroShootingStatus(0, "success", null)
            }
        }
        reportShootingParams()
        // The current camera type must hold a value before this is called, or the non-null
        // assertion throws.
        val req = WsStopRecordReq(currentCameraType().value!!)
        val ws = MyWsManager.getInstance()
        ws?.sendBytes(req.wsPacketByteString)
    }

    /** 广角: 请求菜单功能设置参数 */
    fun requestWideQuickSettings() {
        val req = WsGetQuickSetReq(CameraType.Wide)
        val ws = MyWsManager.getInstance()
        ws?.sendBytes(req.wsPacketByteString)
    }

    /* 收到长焦录像接口返回 */
    fun onLongFocusRecordResult(action: CameraResponse.DidReceiveTeleStartRecordResp) {
        AppLog.log(logTag, "收到长焦开始录像接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "长焦开始录像成功：${result.value}")
            }
            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.log(logTag, "长焦开始录像失败：${error}")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }
                            WsRespCode.WS_SDCARD_NOT_EXIST -> {
                                captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                            }
                            WsRespCode.WS_SDCARD_FULL_ERROR -> {
                                postToast(StringResourceIds.errorcode_88)
                            }
                            WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> {
                                captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                            }
                            WsRespCode.WS_SDCARD_WRITE_ERROR -> {
                                postToast(StringResourceIds.errorcode_7)
                            }
                            // Only the record handler maps the tele "exposure too long" code;
                            // photo and burst failures with that code are only logged.
                            WsRespCode.CODE_CAMERA_TELE_EXP_TOO_LONG -> {
                                postToast(StringResourceIds.errorcode_91)
                            }

                            else -> {

                            }
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        postToast(StringResourceIds.action_19)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /* 开启相机 */
    fun openCamera(cameraType: CameraType?) {
        val deviceType = App.appViewModel.deviceTypeLiveData.value
        // Only DRACO devices with a known camera type act here; any other call returns without
        // doing anything.
        if (deviceType == DeviceType.DRACO.deviceId && cameraType != null) {
            if (!CaptureStateChecker.isOpenAllowed(cameraType)) {
                AppLog.log(logTag, "当前摄像头不允许由 App 主动打开 cameraType:$cameraType")
                return
            }
            val cameraState = getCameraStateLiveData(cameraType)?.value
            AppLog.log(logTag, "openCamera cameraType:$cameraType cameraState:${cameraState}")
            // The open command is sent only when the current camera state counts as ready.
            // Otherwise the call is a no-op.
            if (CaptureStateChecker.isOpenReady(cameraState)) {
                CameraStateWsResponseHandler.openCamera(cameraType)
            }
        }
    }

    /* 发送开始天文叠图请求 */
    fun startStackingCapture(forceStart: Boolean) {
        // Tele outside MILKY_WAY either shoots a mosaic or sends tele stacking. Wide, and Tele in
        // MILKY_WAY, fall through to the wide or device-1 path below.
        if (getCameraTypeLiveData().value == CameraType.Tele) {
            if (ShootingModeWsResponseHandle.modeList.value?.shootingType != ShootingModeType.MILKY_WAY) {
                if (MotionMotorManager.mosaicFovPrimary.value?.isScaled() == true) {
                    startTeleMosaic(
                        MotionMotorManager.mosaicFovPrimary.value?.hScale ?: PreviewFrameScaleGear.DEFAULT_SCALED_VALUE,
                        MotionMotorManager.mosaicFovPrimary.value?.vScale ?: PreviewFrameScaleGear.DEFAULT_SCALED_VALUE,
                        forceStart
                    )
                    return
                }
                AppLog.log(logTag, "发送开始天文叠图请求filterIndex: $filterIndex")
                // The current filterIndex is sent with the request, so it must be set before
                // stacking starts.
                val req = WsStartCaptureRawLiveStackingReq(irIndex = filterIndex, forceStart = forceStart)
                sendOneClickRequest(CameraType.Tele) { MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString) }
                return
            }
        }

        val deviceType = App.appViewModel.deviceTypeLiveData.value
        // The switch to wide is issued before the wide stacking request below is sent.
        if (deviceType != 1 && getCameraTypeLiveData().value != CameraType.Wide) {
            CameraStateManager.cameraTypeLive.setValueOnMain(CameraType.Wide)
            postToast(StringResourceIds.camera_astro_415)
        }
        if (deviceType != 1) {
            AppLog.log(logTag, "发送开始广角天文叠图请求")
            val req = WsStartCaptureWideRawLiveStackingReq(forceStart)
            sendOneClickRequest(CameraType.Wide) { MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString) }
        } else {
            // Device type 1 never uses wide stacking here. It switches to tele first and then
            // sends the tele stacking request.
            AppLog.log(logTag, "当前设备广角不支持叠图拍摄,切换长焦拍摄")
            switchToTeleCamera()
            val req = WsStartCaptureRawLiveStackingReq(irIndex = filterIndex, forceStart = forceStart)
            sendOneClickRequest(CameraType.Tele) { MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString) }
        }
    }

    fun release() {
        // The joystick is stopped before the repository is closed, and all states are reset last.
        altitudeMotor.stopJoystick()
        bridgeHandler.close()
        this.resetAllStates()
    }

    fun resetStackingState() {
        // A StateFlow does not emit a value equal to its current one, so collectors are not
        // notified if the list is already empty.
        skyFinderFlow.value = emptyList<Any>()
    }

    fun stopSunMoonTracking() {
        AppLog.log(logTag, "发送停止日月跟踪请求")
        val wsReq = WsSunOrMoonStopTrackReq()
        MyWsManager.getInstance()?.sendBytes(wsReq.wsPacketByteString)
    }

    /**
     * 停止 GOTO 与找星，并重置定位和叠图状态
     */
    fun stopMotionTasks() {
        // Cancel the scene job first so a running scene cannot post new location or stacking state
        // after the resets below.
        sceneJob?.cancel()
        // The location status goes back to Hide even when no motion task is active.
        locationStatusLiveData.updateIgnoreCurrentValue(LocationStatus.Hide)
        resetStackingState()
        viewModelScope.launch {
            // Only the first matching motion state is stopped. Each branch reads the current
            // motion state again.
            val motionMotorManager = MotionMotorManager.instance
            if (motionMotorManager.motionStateView.value?.isMilkyWayLocateRelated() == true) {
                // The stop result is logged only when it is non-null.
                wsStopGoTo()?.let {
                    AppLog.record(logTag, "停止手动GOTO结果: $it")
                }
            } else if (motionMotorManager.motionStateView.value?.isArMilkyWayFinder() == true) {
                // For the AR finder, the motion state is set to None before the stop request is
                // sent, not after it replies.
                getCalibrationLiveData().postValue(StringResourceIds.camera_astro_417)
                motionMotorManager.setMotionState(MotionMotorState.None)
                wsStopSkyTargetFinder()?.let {
                    AppLog.record(logTag, "停止Ar找银行结果: $it")
                }
            } else if (motionMotorManager.motionStateView.value?.isRealWideSkyFinder() == true) {
                getCalibrationLiveData().postValue(StringResourceIds.camera_astro_357)
                // The wide-angle sky finder also switches the active camera back to Tele before it
                // stops.
                CameraStateManager.cameraTypeLive.setValueOnMain(CameraType.Tele)
                motionMotorManager.setMotionState(MotionMotorState.None)
                wsStopSkyTargetFinder()?.let {
                    AppLog.record(logTag, "停止广角识星结果: $it")
                }
            }
        }
    }

    /**
     * 关闭相机
     */
    fun closeCamera(cameraType: CameraType?) {
        val deviceType = App.instance.deviceIdLiveData().value
        // Only Draco devices close cameras here. A null device id also returns early.
        if (deviceType == null || deviceType != DeviceType.DRACO.deviceId) return
        if (cameraType == null) return

        // Cameras the app may not control are left open, and this only logs.
        if (!CaptureStateChecker.instance.canAppControl(cameraType)) {
            AppLog.trace(logTag, "当前摄像头不允许由 App 主动关闭 cameraType:$cameraType")
            return
        }

        // The camera state is read only for the trace log below and does not gate the close.
        val cameraState = getCameraStateLiveData(cameraType)?.value as CameraState?
        AppLog.trace(logTag, "closeCamera cameraType:$cameraType cameraState:$cameraState")
        CameraStateWsResponseHandler.instance.closeCamera(cameraType)
    }

    /**
     * 重新显示画中画并打开摄像头
     */
    fun reopenPipCamera() {
        val deviceType = App.instance.deviceIdLiveData().value
        if (deviceType != null && deviceType == DeviceType.DRACO.deviceId) {
            val checker = CaptureStateChecker.instance
            // A null PiP camera type means nothing is reopened.
            val type = checker.pipCameraTypeFor(getCameraTypeLiveData().value)
            if (type != null && checker.canAppControl(type)) {
                val cameraState = getCameraStateLiveData(type)?.value as CameraState?
                if (checker.shouldReopen(cameraState)) {
                    AppLog.trace(logTag, "重新显示画中画并打开摄像头 cameraType:$type state:$cameraState")
                    openCamera(type)
                }
            }
        }
    }

    fun pipButtonState(): MediatorLiveData<Boolean> = pipButtonLiveData

    fun combinedState(): MediatorLiveData<Any?> = combinedStateLiveData

    fun actionResults(): MutableLiveData<Any?>? = actionResultLiveData

    fun ensurePipShown() {

        // Does nothing when the PiP is already shown. A null value counts as not shown.
        if (pipShownLiveData.value == true) return

        togglePip(fromUser = true, true)
    }

    /**
     * 天文叠图拍摄状态通知
     */
    fun onCaptureRawStackingState(action: WsResponseCenter.CameraResponse.DidReceiveNotifyCaptureRawLiveStackingOperationStateResp) {
        val result = action.result
        AppLog.log(logTag, "收到天文叠图拍摄状态通知")
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "天文叠图拍摄状态: ${result.value}")
                // A value that is not a CaptureRawDarkState throws ClassCastException.
                val captureRawDarkState = result.value as NotifyProto.CaptureRawDarkState
                when (captureRawDarkState.state) {
                    // Only a stopped stacking operation resets the right action to NORMAL. Other
                    // states and errors are ignored.
                    NotifyProto.OperationState.OPERATION_STATE_STOPPED -> {
                        setRightActionType(RightActionType.NORMAL)
                    }
                    else -> {}
                }
            }
            is ApiResult.OutcomeError -> {
                val error = result.value
            }
        }
    }

    /**
     * 长焦开始录像接口返回
     */
    fun onTeleStartTimeLapseRecordResp(action: WsResponseCenter.CameraResponse.DidReceiveTeleStartTimeLapseRecordResp) {
        AppLog.log(logTag, "收到长焦开始录像接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                // The success branch only logs. A false value is not treated differently from
                // true.
                val isSuccess = result.value as Boolean
                AppLog.log(logTag, "长焦开始录像成功：${isSuccess}")
            }
            is ApiResult.OutcomeError -> {
                val error = result.value
                AppLog.log(logTag, "长焦开始录像失败：${error}")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            // Missing SD card and tele open failure go out as capture events. The
                            // other known codes show a toast.
                            WsRespCode.WS_SDCARD_NOT_EXIST -> {
                                captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                            }
                            WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }
                            WsRespCode.WS_SDCARD_FULL_ERROR -> {
                                postToast(StringResourceIds.errorcode_88)
                            }
                            WsRespCode.WS_SDCARD_WRITE_ERROR -> {
                                postToast(StringResourceIds.errorcode_7)
                            }
                            WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> {
                                captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                            }
                            else -> {}
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        // Unknown codes get a generic toast. Other error kinds are silent.
                        postToast(StringResourceIds.action_19)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * 停止长焦连拍
     */
    fun onTeleStopBurstResp(action: WsResponseCenter.CameraResponse.DidReceiveTeleStopBurstResp) {
        AppLog.log(logTag, "收到长焦停止连拍接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val isSuccess = result.value as Boolean
                AppLog.log(logTag, "长焦停止连拍成功：${isSuccess}")
            }
            is ApiResult.OutcomeError -> {
                val error = result.value
                AppLog.log(logTag, "长焦停止连拍失败：${error}")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            // Only the tele-closed code produces a toast here. Other known codes
                            // are ignored.
                            WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }
                            else -> {}
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        postToast(StringResourceIds.action_19)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * 通用进度通知
     */
    fun onCommonProgressNotify(action: WsResponseCenter.CameraResponse.DidReceiveNotifyCommonProgress) {
        val result = action.result
        AppLog.log(logTag, "收到通用进度通知")
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "收到通用进度通知 进度: ${result.value}")
                val commonProgress = result.value as NotifyProto.CommonProgress?
                if (commonProgress != null) {
                    val deviceManager = DeviceManager.instance
                    // Draco 系列仅在开关开启时处理自动调参与暗场的进度
                    if (!deviceManager.currentDeviceType().isDracoFamily ||
                        App.instance.darkProgressLiveData().value!! ||
                        !setOf(NotifyProto.CommonProgress.ProgressType.PROGRESS_TYPE_AUTO_ADJUSTING_PARAMS,
                            NotifyProto.CommonProgress.ProgressType.PROGRESS_TYPE_CAPTURING_DARK_FRAME)
                            .contains(commonProgress.progressType)) {
                        // Stays 0 when the mapper returns null, so the loading shows rather than
                        // hides.
                        var progressRateNumber = 0
                        if (ProgressMessageMapper.instance.isAdjustingParamsProgress(deviceManager.currentDeviceType(), commonProgress.progressType)) {
                            val progressRate = ProgressMessageMapper.instance.calculatePercent(commonProgress.current, commonProgress.total)
                            if (progressRate != null) {
                                progressRateNumber = progressRate
                            }
                        } else {
                            // Linear percentage, truncated. For example, current 3 and total 8
                            // give 37.5, which becomes 37. If total is 0 and current is above 0,
                            // the result is Infinity, toInt gives Int.MAX_VALUE, and loading
                            // hides. A 0/0 gives NaN, which becomes 0.
                            progressRateNumber = (commonProgress.current.toDouble() / commonProgress.total * 100).toInt()
                        }
                        // When true, no countdown is started for this progress type on this
                        // device.
                        val allowRateConfig = progressPolicy.skipsCountdown(deviceManager.currentDeviceType(), commonProgress.progressType)

                        // Holds the last computed rate, which may be a mapped value.
                        activeShootingModeId = progressRateNumber
                        this.progressType = commonProgress.progressType

                        // The previous subscription is disposed on every accepted notify,
                        // including one that reaches 100. This stops an old countdown from
                        // outliving the new state.
                        subscription?.dispose()
                        // 进度达到 100 时隐藏加载，否则显示通用进度
                        if (progressRateNumber >= 100) {
                            loadingStateLiveData.updateIgnoreCurrentValue(LoadingState.Hide)
                        } else {
                            loadingStateLiveData.setValueOnMain(LoadingState.CommonLoading)
                            if (!allowRateConfig) {
                                startProgressCountdown()
                            }
                        }
                    }
                }
            }
            is ApiResult.OutcomeError -> {
                val error = result.value
            }
        }
    }

    /** Groups points lying within thresholdPx of each other into marker nodes */
    fun groupNearbyPoints(
        points: List<PointData>,
        thresholdPx: Float,
        scoreOf: (String) -> Int
    ): List<SkyMarkerNode> {
        // Empty input returns before scoreOf is ever called.
        if (points.isEmpty()) return emptyList()


        // Build scored list
        val scored = points.map { p -> ScoredPoint(p.ids, p.x, p.y, scoreOf(p.ids)) }

        val n = scored.size
        // Union-find parents; points are only compared against points in the same or a neighbouring grid cell
        val parent = IntArray(n) { it }

        // Sized for twice the point count, since there is at most one bucket per point.
        val buckets = HashMap<Long, MutableList<Int>>(n * 2)
        for (i in 0 until n) {
            val p = scored[i]
            val key = pointKey(thresholdPx, p.x, p.y)
            buckets.getOrPut(key) { mutableListOf() }.add(i)
        }

        val neighborOffsets = arrayOf(
            0 to 0, 1 to 0, -1 to 0, 0 to 1, 0 to -1,
            1 to 1, 1 to -1, -1 to 1, -1 to -1
        )

        for ((key, idxList) in buckets) {
            // The cell's x is packed in the high 32 bits of the key and its y in the low 32 bits,
            // so the key is split the same way here.
            val bx = (key.shr(32)).toInt()
            val by = key.toInt()
            for ((ox, oy) in neighborOffsets) {
                // The mask stops a negative y from sign-extending over the x half. For example, y
                // = -1 becomes 0x00000000FFFFFFFF instead of all ones.
                val nk = (((bx + ox).toLong()) shl 32) or (((by + oy).toLong()) and 0xffffffffL)
                val neighbors = buckets[nk] ?: continue
                for (i in idxList) {
                    val pi = scored[i]
                    for (j in neighbors) {
                        // Each pair is tested once. Through the (0, 0) offset a point would
                        // otherwise meet itself. A pair in two neighbouring cells is reached from
                        // both cells, but only the visit where j > i goes on.
                        if (j <= i) continue
                        val pj = scored[j]
                        if (isWithinThreshold(thresholdPx, pi, pj)) {
                            unite(parent, i, j)
                        }
                    }
                }
            }
        }

        // Groups are keyed by their union-find root. The LinkedHashMap keeps them in the order of
        // each group's first point in the input, so the output order follows the input.
        val comps = LinkedHashMap<Int, MutableList<ScoredPoint>>()
        for (i in 0 until n) {
            val r = rootOf(parent, i)
            comps.getOrPut(r) { mutableListOf() }.add(scored[i])
        }

        return comps.values.map { group ->
            val sorted = group.sortedWith(compareByDescending<ScoredPoint> { it.score }.thenBy { it.id })
            val best = sorted.first()
            val ids = sorted.map { it.id }
            // A single point keeps its own id. A group's key uses the sorted ids, e.g.
            // "group:a|b", so it does not change when scores change which member is best.
            // memberIds stays in score order.
            val key = if (ids.size == 1) ids[0] else "group:" + ids.sorted().joinToString("|")
            SkyMarkerNode(key, best.x, best.y, ids, best.id, best.score)
        }
    }

    /** The grid cell of a point: cells are thresholdPx wide, x in the high 32 bits, y in the low. */
    private fun pointKey(thresholdPx: Float, x: Float, y: Float): Long {
        val cx = Math.floor((x / thresholdPx).toDouble()).toInt()
        val cy = Math.floor((y / thresholdPx).toDouble()).toInt()
        return (cx.toLong() shl 32) or (cy.toLong() and 0xffffffffL)
    }

    private fun isWithinThreshold(thresholdPx: Float, a: ScoredPoint, b: ScoredPoint): Boolean {
        val dx = a.x - b.x
        val dy = a.y - b.y
        return dx * dx + dy * dy <= thresholdPx * thresholdPx
    }

    private fun rootOf(parent: IntArray, i: Int): Int {
        var r = i
        while (parent[r] != r) {
            parent[r] = parent[parent[r]]
            r = parent[r]
        }
        return r
    }

    private fun unite(parent: IntArray, i: Int, j: Int) {
        val ri = rootOf(parent, i)
        val rj = rootOf(parent, j)
        if (ri != rj) parent[maxOf(ri, rj)] = minOf(ri, rj)
    }

    fun getTipEvents(): NonStickyLiveData<*>? {
        // lateinit, so this throws if read before assignment, even though the return type is
        // nullable.
        return astroTrackingLiveData
    }

    fun handleGeneralBoolParams(action: WsResponseCenter.CameraResponse.DidReceiveNotifyGeneralBoolParam) {
        val result = action.result
        AppLog.log(logTag, "收到通用bool类型参数通知")
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "通用bool类型参数通知成功: ${result.value}")
                // A null value returns without launching the job. A non-null value of another type
                // throws on the cast.
                val analyzedInfo = result.value as NotifyProto.GeneralBoolParams? ?: return
                viewModelScope.launch {
                    ApplyGeneralBoolParamsJob(
                        params = analyzedInfo
                    )
                }
            }

            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(logTag, "通用boolean类型参数通知失败：$error")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        error.code
                    }

                    else -> {
                    }
                }
            }
        }

    }

    /**
     * 处理长焦停止录像结果
     */
    fun handleTeleStopRecordResult(action: WsResponseCenter.CameraResponse.DidReceiveTeleStopRecordResp) {
        AppLog.log(logTag, "收到长焦停止录像接口返回")
        val result = action.result
        when (result) {
            is ApiResult.OutcomeValue -> {
                // A false value is only logged. Toasts come only from the error branch.
                val success = result.value as Boolean
                AppLog.log(logTag, "长焦停止录像成功：$success")

            }

            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(logTag, "长焦停止录像失败：$error")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            // Only this code and unknown codes show a toast. Other failures are
                            // only logged.
                            WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }

                            else ->{

                            }
                        }
                    }

                    is WsRespError.FailedWithUnknownCode -> {
                        // 未知错误码
                        postToast(StringResourceIds.action_19)
                    }

                    else -> {
                    }
                }


            }
        }

    }

    fun stopTargetTrack() {
        AppLog.log(logTag, "发送停止跟踪请求")

        // Analytics records the session as completed before the request is sent, even when no
        // socket manager is available and nothing goes out.
        AnalyticsTracker.INSTANCE.logAutoTrackingSessionCompleted()

        val reqBean = WsStopTargetTrackReq()
        val wsManager = MyWsManager.getInstance()
        wsManager?.sendBytes(reqBean.wsPacketByteString)
    }

    fun getMutableState(): MutableLiveData<*> {
        return mutableState
    }

    /**
     * 处理通用float类型参数
     */
    fun handleGeneralFloatParams(action: WsResponseCenter.CameraResponse.DidReceiveNotifyGeneralFloatParam) {
        val result = action.result
        AppLog.log(logTag, "收到通用float类型参数通知")
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "通用float类型参数通知成功: ${result.value}")
                val analyzedInfo = result.value as NotifyProto.GeneralFloatParam? ?: return
                viewModelScope.launch {
                    ApplyGeneralFloatParamJob(
                        params = analyzedInfo
                    )
                }

            }

            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(logTag, "通用float类型参数通知失败：$error")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        error.code
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * 处理长焦停止录像结果
     */
    fun handleTeleStopRecordReply(action: WsResponseCenter.CameraResponse.DidReceiveTeleStopTimeLapseRecordResp) {
        // Same handling as the tele stop-record result, applied to the time-lapse stop response.
        AppLog.log(logTag, "收到长焦停止录像接口返回")
        val result = action.result
        when (result) {
            is ApiResult.OutcomeValue -> {
                val success = result.value as Boolean
                AppLog.log(logTag, "长焦停止录像成功：$success")

            }

            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(logTag, "长焦停止录像失败：$error")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }

                            else ->{

                            }
                        }
                    }

                    is WsRespError.FailedWithUnknownCode -> {
                        // 未知错误码
                        postToast(StringResourceIds.action_19)
                    }

                    else -> {
                    }
                }

            }
        }
    }

    suspend fun switchNdFilters(index:Int): Boolean {
        // When no switch is needed, no request is sent, true is returned and no event is posted.
        val ndNeedChange = NdFilterManager.needsSwitch(DeviceManager.getCurrentDevice(), index)
        if (!ndNeedChange) {
            return true
        }
        val ndList = mutableListOf<Boolean>()
        // Requests run one after another. A failed entry does not stop the rest. Each success
        // updates NdFilterManager at once, so after a partial failure the entries that succeeded
        // stay recorded as changed.
        NdFilterManager.getPendingChanges().forEach { entry ->
            val requestResp = requestSetNdFilter(entry.cameraType, entry.isOn)
            var result = false
            // A null response counts as a failure, the same as a non-OK code.
            if (requestResp != null && requestResp.code == WsRespCode.WS_OK.code) {
                result =true
                NdFilterManager.updateState(entry.cameraType, entry.isOn)
            }
            ndList.add(result)
        }
        val resultValue = NdFilterManager.allSucceeded(ndList)
        if (!resultValue) {
            // 设置ND滤镜失败
            captureEventLiveData.postValue(CaptureEvent.SwitchFailed)
        }
        return resultValue
    }

    fun stopController() {
        cameraController.resetAction()
    }

    fun getSecondaryState(): MutableLiveData<Boolean> {
        return copyTarget
    }

    /**
     * 通用int类型参数处理
     */
    fun handleGeneralIntParams(action: WsResponseCenter.CameraResponse.DidReceiveNotifyGeneralIntParam) {
        val result = action.result
        AppLog.log(logTag, "收到通用int、enum类型参数通知")
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "通用int、enum类型参数通知成功: ${result.value}")
                // This job, unlike the bool and float ones, also gets the view model as
                // targetFlows.
                val analyzedInfo = result.value as NotifyProto.GeneralIntParam? ?: return
                viewModelScope.launch {
                    ApplyGeneralIntParamJob(
                        params = analyzedInfo,
                        targetFlows = this@CaptureViewModel
                    )
                }
            }

            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(logTag, "通用int、enum类型参数通知失败：$error")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        error.code
                    }

                    else -> {
                    }
                }

            }
        }
    }

    /**
     * 处理广角GOLIVE结果
     */
    fun handleWideGoLiveResult(action: WsResponseCenter.CameraResponse.DidReceiveWideGoLiveResp) {
        AppLog.log(logTag, "收到广角GOLIVE接口返回")
        val result = action.result
        when (result) {
            is ApiResult.OutcomeValue -> {
                val success = result.value as Boolean
                AppLog.log(logTag, "广角GOLIVE成功：$success")
            }

            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(logTag, "广角GOLIVE失败：$error")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> {
                                // An open failure goes to the event stream, while a busy astro
                                // function is shown as a toast.
                                captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                            }
                            WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> {
                                postToast(StringResourceIds.errorcode_14)
                            }
                            else -> {
                            }
                        }
                    }

                    else -> {
                    }
                }


            }
        }

    }

    fun autoCloseNormalTrack(
        deviceType: DeviceType?,
        protocolVersion: ProtocolVersion?,
        motionMotorState: MotionMotorState?
    ) {
        // Motor state and picture-in-picture flags are cleared only when the feature gate allows
        // it for this device, protocol and motor state.
        if (!CameraFeatureGate.shouldAutoCloseNormalTrack(
                deviceType = deviceType,
                protocolVersion = protocolVersion,
                motionState = motionMotorState
            )
        ) {
            return
        }
        // 关闭电机状态
        MotionMotorManager.instance.setMotionState(MotionMotorState.None)
        // 重置画中画开关
        clearPipFlags()
    }

    /**
     * 发送双镜头关联请求
     */
    fun sendDualCameraLinkage(
        deviceType: Int,
        astroPip: Int,
        pos: NormalizedImagePoint
    ) {

        // The linkage request is sent only when a0Live is exactly true. A null or false value
        // drops the request without any notice.
        if (a0Live.value == true) {
            val wsReq = WsDualCameraLinkageReq(deviceType, astroPip, pos)
            val wsManager = MyWsManager.getInstance()
            wsManager?.sendBytes(wsReq.wsPacketByteString)
        }
    }

    fun stopTimelapseRecording() {
        AppLog.log(logTag, "发送停止延时摄影请求")
        // Shooting parameters are reported before the stop request is built.
        reportShootingParams()
        // The main camera, which getCameraStateLiveData holds from loadData on.
        val cameraId = getCameraStateLiveData().value!! as CameraType
        val reqBean = WsStopTLRecordReq(cameraId)
        val wsManager = MyWsManager.getInstance()
        wsManager?.sendBytes(reqBean.wsPacketByteString)

    }

    /**
     * 主线程上值有变化时才赋值，其他线程则投递到主线程执行。
     */
    private inline fun <T> setLiveDataValueIfChanged(liveData: MutableLiveData<T>, value: T) {
        // Off the main thread the comparison runs inside the posted block, so it is checked
        // against the value current when the block runs, not when it was posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (liveData.value != value) liveData.value = value
        } else {
            mainHandler.post { if (liveData.value != value) liveData.value = value }
        }
    }

    fun getShootingHintLiveData(): NonStickyLiveData<Any?> {
        return shootingHintLiveData
    }

    /**
     * The app-level astro state is cleared first, then the long-touch state is released.
     */
    fun resetAstroState() {
        App.appViewModel().clearAstroState()
        onLongTouchChanged(false)
    }

    /** Whether the shutter button is held down; the capture button posts its long press here. */
    val pendingMessage = MutableLiveData<Boolean>()

    fun onLongTouchChanged(isLongTouch: Boolean) {
        pendingMessage.postValue(isLongTouch)
    }

    /**
     * Tracking state notifications are only logged here.
     */
    fun onAstroTrackingStateNotify(action: CameraResponse.DidReceiveNotifyOperationStateAstroTrackingResp) {
        val result = action.result
        AppLog.log(logTag, "收到天文Tracking状态通知,result:$result")

    }

    /**
     * The wide-camera result handlers map failures the same way. A failure to open the camera and
     * a missing SD card become capture events, and the other known codes become toasts. Unknown
     * codes get a generic toast, and other error kinds are ignored.
     */
    fun onWidePhotographyResult(action: CameraResponse.DidReceiveWidePhotographyResp) {
        AppLog.log(logTag, "收到广角拍照接口返回")
        val result = action.result
        when (result) {
            is ApiResult.OutcomeValue -> {
                // A successful value is only logged.
                val value = result.value as Boolean
                AppLog.log(logTag, "广角拍照成功：$value")
            }

            is ApiResult.OutcomeError -> {
                val e = result.error as WsRespError
                AppLog.log(logTag, "广角拍照失败：$e")
                when (e) {
                    is WsRespError.FailedWithCode -> {
                        when (e.code) {
                            WsRespCode.CODE_CAMERA_WIDE_OPEN_FAILED -> {
                                captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                            }

                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }

                            WsRespCode.WS_SDCARD_NOT_EXIST -> {
                                captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                            }

                            WsRespCode.WS_SDCARD_FULL_ERROR -> {
                                postToast(StringResourceIds.errorcode_88)
                            }

                            WsRespCode.WS_SDCARD_WRITE_ERROR -> {
                                postToast(StringResourceIds.errorcode_7)
                            }

                            else -> {}
                        }
                    }

                    is WsRespError.FailedWithUnknownCode -> {
                        postToast(StringResourceIds.action_19)
                    }

                    else -> {}
                }
            }
        }
    }

    fun onWideStartRecordResult(action: CameraResponse.DidReceiveWideStartRecordResp) {
        AppLog.log(logTag, "收到广角开始录像接口返回")
        val result = action.result
        when (result) {
            is ApiResult.OutcomeValue -> {
                val value = result.value as Boolean
                AppLog.log(logTag, "广角开始录像成功：$value")
            }

            is ApiResult.OutcomeError -> {
                val e = result.error as WsRespError
                AppLog.log(logTag, "广角开始录像失败：$e")
                when (e) {
                    is WsRespError.FailedWithCode -> {
                        when (e.code) {
                            WsRespCode.CODE_CAMERA_WIDE_OPEN_FAILED -> {
                                captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                            }

                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }

                            WsRespCode.WS_SDCARD_NOT_EXIST -> {
                                captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                            }

                            WsRespCode.WS_SDCARD_FULL_ERROR -> {
                                postToast(StringResourceIds.errorcode_88)
                            }

                            WsRespCode.WS_SDCARD_WRITE_ERROR -> {
                                postToast(StringResourceIds.errorcode_7)
                            }

                            // Only the start-record result handles the code for a wide video that
                            // is already recording.
                            WsRespCode.CODE_CAMERA_WIDE_TIMELAPSE_RECORDING -> {
                                postToast(StringResourceIds.errorcode_91)
                            }

                            else -> {}
                        }
                    }

                    is WsRespError.FailedWithUnknownCode -> {
                        postToast(StringResourceIds.action_19)
                    }

                    else -> {}
                }
            }
        }
    }

    fun onWideStartBurstResult(action: CameraResponse.DidReceiveWideStartBurstResp) {
        AppLog.log(logTag, "收到广角开始连拍接口返回")
        val result = action.result
        when (result) {
            is ApiResult.OutcomeValue -> {
                val value = result.value as Boolean
                AppLog.log(logTag, "广角开始连拍成功：$value")
            }

            is ApiResult.OutcomeError -> {
                val e = result.error as WsRespError
                AppLog.log(logTag, "广角开始连拍失败：$e")
                when (e) {
                    is WsRespError.FailedWithCode -> {
                        when (e.code) {
                            WsRespCode.CODE_CAMERA_WIDE_OPEN_FAILED -> {
                                captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                            }

                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }

                            WsRespCode.WS_SDCARD_NOT_EXIST -> {
                                captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                            }

                            WsRespCode.WS_SDCARD_FULL_ERROR -> {
                                postToast(StringResourceIds.errorcode_88)
                            }

                            WsRespCode.WS_SDCARD_WRITE_ERROR -> {
                                postToast(StringResourceIds.errorcode_7)
                            }

                            else -> {}
                        }
                    }

                    is WsRespError.FailedWithUnknownCode -> {
                        postToast(StringResourceIds.action_19)
                    }

                    else -> {}
                }
            }
        }
    }

    fun onWideTimeLapseResult(action: CameraResponse.DidReceiveWideStartTimeLapseRecordResp) {
        AppLog.log(logTag, "收到广角开始延时摄影接口返回")
        val result = action.result
        when (result) {
            is ApiResult.OutcomeValue -> {
                val value = result.value as Boolean
                AppLog.log(logTag, "广角开始延时摄影成功：$value")
            }

            is ApiResult.OutcomeError -> {
                val e = result.error as WsRespError
                AppLog.log(logTag, "广角开始延时摄影失败：$e")
                when (e) {
                    is WsRespError.FailedWithCode -> {
                        when (e.code) {
                            WsRespCode.CODE_CAMERA_WIDE_OPEN_FAILED -> {
                                captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                            }

                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }

                            WsRespCode.WS_SDCARD_NOT_EXIST -> {
                                captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                            }

                            WsRespCode.WS_SDCARD_FULL_ERROR -> {
                                postToast(StringResourceIds.errorcode_88)
                            }

                            WsRespCode.WS_SDCARD_WRITE_ERROR -> {
                                postToast(StringResourceIds.errorcode_7)
                            }

                            else -> {}
                        }
                    }

                    is WsRespError.FailedWithUnknownCode -> {
                        postToast(StringResourceIds.action_19)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * 分辨率帧率切换通知
     */
    fun onResolutionFpsSwitch(action: CameraResponse.DidReceiveNotifyResolutionFpsState) {
        val result = action.result

        // Drops notifications that arrive after the device has disconnected, so a late RUNNING
        // state cannot bring switch loading back on a disconnected screen.
        if (!(App.appViewModel().getConnectedLiveData().value as Boolean)) {
            AppLog.log(logTag, "设备已断连，忽略迟到的切换分辨率帧率通知")
            return
        }

        AppLog.log(logTag, "收到切换分辨率帧率通知")
        when (result) {
            is ApiResult.OutcomeValue -> {
                val cameraType = (result.value as NotifyProto.SwitchResolutionFpsState).cameraType
                AppLog.log(logTag, "收到切换分辨率帧率通知: cameraType:$cameraType value:${result.value}")

                when ((result.value as NotifyProto.SwitchResolutionFpsState).state) {
                    NotifyProto.OperationState.OPERATION_STATE_IDLE -> {
                        // The loading state only changes when the pending-set call returns true,
                        // so it is driven per camera type rather than by every notification.
                        if (sessionTrigger.removeId(cameraType)) {
                            setLiveDataValueIfChanged(
                                loadingStateLiveData,
                                LoadingState.Hide
                            )
                        }
                    }

                    // RUNNING and STOPPING both count as a switch still in progress. STOPPED and
                    // UNRECOGNIZED end it the same way IDLE does.
                    NotifyProto.OperationState.OPERATION_STATE_RUNNING, NotifyProto.OperationState.OPERATION_STATE_STOPPING -> {
                        if (sessionTrigger.addId(cameraType)) {
                            setLiveDataValueIfChanged(
                                loadingStateLiveData,
                                LoadingState.SwitchLoading
                            )
                        }
                    }

                    NotifyProto.OperationState.OPERATION_STATE_STOPPED, NotifyProto.OperationState.UNRECOGNIZED -> {
                        if (sessionTrigger.removeId(cameraType)) {
                            setLiveDataValueIfChanged(
                                loadingStateLiveData,
                                LoadingState.Hide
                            )
                        }
                    }
                }
            }

            is ApiResult.OutcomeError -> {
                val e = result.error as WsRespError
            }
        }
    }

    /** 切换分辨率帧率等待中时清除记录并隐藏 Loading */
    fun cancelSwitchLoading() {
        // The pending set is always emptied. Loading is hidden only while it shows SwitchLoading,
        // so any other loading state is left alone.
        sessionTrigger.clear()
        if (loadingStateLiveData.value == LoadingState.SwitchLoading) {
            setLiveDataValueIfChanged(loadingStateLiveData, LoadingState.Hide)
        }
    }

    fun refreshSkyFinder() {
        MotionMotorManager.motionStateView.value?.isSkyFinderRefreshable()
        val state = MotionMotorManager.motionStateView.value
        // A refresh needs a motion state that exists and is refreshable. Otherwise the tip, the
        // finder and firstRun stay as they are.
        if (state != null && state.isSkyFinderRefreshable()) {
            setLiveDataValueIfChanged(skyFinderTipLiveData, LocationStatus.Hide)
            resetSkyFinderState()
            // A missing motion state counts as false here, so the finder starts with firstRun
            // false.
            firstRun = MotionMotorManager.motionStateView.value?.isSkyFinderReStart() == true
            startSkyFinder(firstRun, sceneType)
        }
    }

    fun reloadState() {
        // State is cleared before it is loaded again.
        resetState()
        loadData()
    }

    fun unregisterTaggedLiveData() {
        TaggedLiveDataRegistry.unregister(this)
    }

    fun resetWideController() {
        wideController.resetAction()
    }

    fun startGoto(
        ra: Double,
        dec: Double,
        targetName: String,
        originalName: String,
        modeId: Int,
        isOnClickGoTo: Boolean,
        rotation: Int?,
    ) {
        val location: Location? = App.appViewModel().getLocationLiveData().value
        AppLog.log(logTag, "开始GOTO彗星 ra:${ra},dec:${dec},targetName:$targetName, originalName: $originalName location:$location")
        // Without a known location no goto is sent at all, including the fallback to the given
        // ra/dec.
        val mLocation = location ?: return
        // The comet position for this location at the current UTC MJD is looked up by
        // originalName. When it is valid it replaces the ra/dec passed in. targetName is still the
        // name sent with the goto.
        val cometXY = Ste.getCometPosResult(getCurrentUtcMJD(), mLocation, originalName)
        Objects.toString(cometXY)
        if (cometXY != null && cometXY.isValid()) {
            gotoDeepSky(
                cometXY.getRaH()!!,
                cometXY.getDecDegree()!!,
                targetName,
                modeId,
                isOnClickGoTo,
                false,
                rotation = rotation
            )
        } else {
            // Fallback when there is no valid comet result: the caller's ra/dec are used
            // unchanged.
            gotoDeepSky(
                ra,
                dec,
                targetName,
                modeId,
                isOnClickGoTo,
                false,
                rotation = rotation
            )
        }
    }

    /** The targets of the last multi-target tracking result notification. */
    val multiTrackResultLiveData = MutableLiveData<Any>()

    fun onMultiTrackResult(action: CameraResponse.DidReceiveNotifyMultiTrackResultResp) {
        val result = action.result
        AppLog.log(logTag, "收到多目标跟踪结果通知")
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "多目标跟踪结果: ${result.value}")
                // The multi-track result goes out through multiTrackResultLiveData.
                multiTrackResultLiveData.postValue(result.value!!)
            }

            is ApiResult.OutcomeError -> {
                val e = result.error as WsRespError
            }
        }
    }

    /**
     * 发送校验
     */
    fun sendEqCalibration(
        lon: Double,
        lat: Double,
        dracoUseCalibration: Boolean?
    ) {
        AppLog.log(logTag, "发送开始EQ校验")
        // Only Draco-family devices send dracoUseCalibration. Every other device sends null,
        // whatever the argument.
        val finalSolveWhenChanged = when (DeviceManager.currentDevice().isDracoFamily) {
            true -> dracoUseCalibration
            false -> null
        }
        val wsData = WsStartEQSolving(lon, lat, finalSolveWhenChanged)
        // When there is no websocket manager, nothing is sent and nothing is reported.
        MyWsManager.getInstance()?.sendBytes(wsData.wsPacketByteString)
    }

    fun applyCurveAsync(source: Bitmap, tele: Boolean) {
        // Without a curve lookup table the bitmap is not processed and no consumer is called.
        val cmToUse = curvedImage ?: return
        (if (tele) astroTask else dispatcherB).submit(
            { source.applyCurveToBitmap(cmToUse) },
            CaptureBitmapConsumer(tele, this)
        )
    }

    /**
     * The motion state is reset to None before the goto. The target is always the Milky Way in
     * MILKY_WAY mode, sent with isOnClickGoTo false.
     */
    fun confirmFraming(raH: Double, decDegree: Double) {
        MotionMotorManager.setMotionState(
            MotionMotorState.None
        )
        AppLog.log(calibrationLogTag, "confirmFraming: raH: $raH, decDegree: $decDegree, targetName: Milky Way")

        gotoDeepSky(
            raH,
            decDegree,
            "Milky Way",
            ShootingModeType.MILKY_WAY.modeId,
            false,
            false,
            null
        )
    }

    fun requestAstroAutoFocus() {
        AppLog.log(logTag, "发送开始快速天文自动对焦请求")
        val wsData = WsAstroAutoFocusReq(true)
        // One-click mode is turned off only when the request was actually sent. If the manager is
        // missing or sending fails, it stays as it was.
        if (MyWsManager.getInstance()?.sendBytes(wsData.wsPacketByteString) == true) {
            MotionMotorManager.setOneClickMode(false)
        }
    }

    fun onAiEnhanceProgress(action: CameraResponse.DidReceiveNotifyProgressAIEnhance) {
        val result = action.result
        AppLog.log(logTag, "收到天文叠图AI Enhance 进度通知")
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "天文叠图AI Enhance 进度: ${result.value}")

                val value = result.value as NotifyProto.ProgressAiEnhance
                uploadEvent.postValue(value)
                // postValue may merge quick updates, so observers can miss some progress steps.
                // They still see the latest one along with taskStatusState true.
                taskStatusState.postValue(true)
            }

            is ApiResult.OutcomeError -> {
                val e = result.error as WsRespError
            }
        }
    }

    fun onStartTimelapse() {
        startMilkyWayTimelapse()
    }
}

/** A frame with the curves applied (applyCurveAsync) goes where onFrame puts its stream's plain frames. */
private fun handleCapturedBitmap(tele: Boolean, model: CaptureViewModel, bitmap: Bitmap?) {
    (if (tele) model.switchTypeLiveData else model.hostModeLiveData)?.value = bitmap
}
