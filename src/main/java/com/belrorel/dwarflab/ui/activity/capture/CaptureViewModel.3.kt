package com.belrorel.dwarflab.ui.activity.capture

import android.os.Handler
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.SkyFinderSceneType
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.ConflatedTaskRunner
import unnamed.CameraRepository
import unnamed.CaptureRepository
import unnamed.CurveLookupTable
import unnamed.JoystickController
import unnamed.MotorJoystickController
import unnamed.NetworkStateChecker
import unnamed.PendingIdSet
import unnamed.ZoomHelper

/**
 * CaptureModel：主要用于相机和电机的通信
 */
class CaptureViewModel : BaseViewModel(), WifiCameraController.OnControlListener {

    /**
     * 日志 TAG
     */
    lateinit var TAG: String
        private set
    /**
     * LiveData.removeObserver only detaches the same instance that was registered, so the observer
     * is held in a property rather than created inline.
     */
    lateinit var cameraStateObserver: Observer<Any?>
        private set
    /**
     * Kept as a property for the same reason: removing it later needs this exact instance.
     */
    lateinit var modeObserver: Observer<Any?>
        private set
    lateinit var calibrationTAG: String
        private set

    /**
     * 辅助仓库
     */
    lateinit var cameraRepository: CameraRepository
        private set

    /**
     * 相机控制
     */
    lateinit var cameraController: WifiCameraController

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

    /**
     * 网络状态检查
     */
    lateinit var networkStateChecker: NetworkStateChecker
        private set

    lateinit var matchHelper: JoystickController
        private set

    lateinit var curverHelper: JoystickController
        private set

    lateinit var captureRepository: CaptureRepository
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
    var lastCaptureTime = 0L
    var isBusy = false
    var isLocked = false
    var targetAzimuth = 0.0
    var targetAltitude = 0.0
    var gotoAltitude = 0.0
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
    var curvedImage: CurveLookupTable? = null
    var autoTrackEnabled = false
    var shootingModeId: Int = 0
    lateinit var cameraType: CameraType
    /**
     * Null is a third state here, separate from false, so check it with "== true" or "== null"
     * rather than treating it as a plain flag.
     */
    var isFocusingCache: Boolean? = null

    /**
     * Every lateinit property throws UninitializedPropertyAccessException if read before it is
     * assigned, so the UI must not observe these until setup has run.
     */
    lateinit var busyLive: MutableLiveData<Any?>
        private set
    lateinit var errorLive: MutableLiveData<Any?>
    lateinit var focusStateLiveData: MutableLiveData<Any?>
    lateinit var primaryBitmapLiveData: MutableLiveData<Any?>
    lateinit var cameraStateData: MutableLiveData<Any?>
    lateinit var cameraStateEvent: NonStickyLiveData<Any?>
    /**
     * A MediatorLiveData observes its added sources only while it has an active observer, so its
     * value can be stale when read without one.
     */
    lateinit var darkFrameLiveData: MediatorLiveData<Any?>
        private set
    lateinit var cameraTypeLiveData: MediatorLiveData<Any?>
        private set
    lateinit var autoLive: MediatorLiveData<Any?>
        private set
    lateinit var focusEnabledLiveData: MediatorLiveData<Any?>
        private set
    lateinit var liveStackingLiveData: MediatorLiveData<Any?>
        private set
    lateinit var cameraLive: MediatorLiveData<Any?>
        private set
    lateinit var dualCameraLiveData: MediatorLiveData<Any?>
        private set
    lateinit var fullSceneEnabled: MediatorLiveData<Any?>
        private set
    lateinit var flashState: MediatorLiveData<Any?>
        private set
    /**
     * A StateFlow conflates values and skips a value equal to the current one, so repeating the
     * same state does not notify collectors again.
     */
    lateinit var stateFlow: MutableStateFlow<Any?>
        private set
    lateinit var progressFlow: MutableStateFlow<Any?>
        private set
    lateinit var cameraStateFlow: MutableStateFlow<Any?>
        private set
    lateinit var panelStateFlow: MutableStateFlow<Any?>
        private set
    lateinit var eventFlow: Flow<Any?>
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
    lateinit var rightActionLiveData: MediatorLiveData<Any?>
    lateinit var pairEvent: NonStickyLiveData<Any?>
    lateinit var curveStatusEvent: NonStickyLiveData<Any?>
    lateinit var motorStatus: MutableLiveData<Any?>
    lateinit var featureListLiveData: MutableLiveData<Any?>
    lateinit var fitsFileLiveData: MutableLiveData<Any?>
    lateinit var astroTrackStateLiveData: MutableLiveData<Any?>
    lateinit var captureEvent: NonStickyLiveData<Any?>
        private set
    lateinit var alignStatusEvent: NonStickyLiveData<Any?>
        private set

    lateinit var shootingHintStateLiveData: MutableLiveData<Any?>
    lateinit var focusInfoLiveData: MediatorLiveData<Any?>
    lateinit var afLiveData: MediatorLiveData<Any?>
        private set
    lateinit var sceneType: SkyFinderSceneType
    lateinit var cameraTypeLive: MutableLiveData<Any?>
    lateinit var captureEventLiveData: NonStickyLiveData<Any?>
        private set
    lateinit var shotEvent: NonStickyLiveData<Any?>
        private set
    var stateFlag = false

    /**
     * 当前拍摄模式ID
     */
    @Volatile
    var currentShootingModeId: Int = 0
    lateinit var loadingStateLiveData: MediatorLiveData<Any?>
        private set
    lateinit var astroHintEvent: NonStickyLiveData<Any?>
        private set
    lateinit var errorEventLiveData: NonStickyLiveData<Any?>
        private set
    lateinit var connectionEvent: NonStickyLiveData<Any?>
        private set
    lateinit var broadcastTrackLiveData: NonStickyLiveData<Any?>
        private set
    lateinit var dracoFamilyLiveData: MutableLiveData<Any?>
        private set
    lateinit var aiEnhanceLiveData: MutableLiveData<Any?>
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
    lateinit var errorLiveData: MutableLiveData<Any?>
        private set
    lateinit var motionLinkageLiveData: MediatorLiveData<Any?>
        private set
    lateinit var pipWindowEnabled: MediatorLiveData<Any?>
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
    /**
     * Null until a progress type has been stored.
     */
    var calibrationStatus: NotifyProto.CommonProgress.ProgressType? = null
    lateinit var astroTrackingLiveData: NonStickyLiveData<Any?>
    lateinit var shootingHintLiveData: NonStickyLiveData<Any?>
    lateinit var actionResultLiveData: MutableLiveData<Any?>
    lateinit var mcuNotifyLiveData: MutableLiveData<Any?>
    lateinit var featureHintLiveData: MutableLiveData<Any?>
    lateinit var firmwareInfoLiveData: MediatorLiveData<Any?>
    lateinit var captureStatusLiveData: MutableLiveData<Any?>
        private set
    lateinit var lensCropEnabled: MutableLiveData<Any?>
        private set
    lateinit var copyTarget: MutableLiveData<Any?>
    lateinit var previewStatus: MutableLiveData<Any?>
    lateinit var autoFocusLiveData: MediatorLiveData<Any?>
    lateinit var focusRunningLiveData: MediatorLiveData<Any?>
        private set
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
    lateinit var executor: Executor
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
    lateinit var skyFinderFlow: MutableStateFlow<Any?>
    lateinit var celestialFrameState: StateFlow<Any?>
        private set
    lateinit var filterStateFlow: StateFlow<Any?>
        private set
    lateinit var locationStateFlow: StateFlow<Any?>
        private set
    lateinit var shootingStateFlow: StateFlow<Any?>
        private set
    lateinit var curveStateFlow: StateFlow<Any?>
        private set
    lateinit var focusStateFlow: StateFlow<Any?>
        private set
    lateinit var trackingStateFlow: StateFlow<Any?>
        private set
    lateinit var summaryLiveData: MediatorLiveData<Any?>
        private set
    lateinit var sessionTrigger: PendingIdSet
        private set
}
