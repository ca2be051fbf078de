package com.belrorel.dwarflab.base

import com.belrorel.dwarflab.ui.fragment.upgrade.multi.UpgradeStateHolder
import android.app.Application
import android.content.Context
import android.location.Location
import android.os.SystemClock
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.data.bean.atlas.AtlasDeviceSelection
import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.DeviceConfig
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.camera.FocusRunningType
import com.belrorel.dwarflab.data.bean.camera.FwVersion
import com.belrorel.dwarflab.data.bean.camera.HostSlaveMode
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsGetDeviceStateInfo
import com.belrorel.dwarflab.data.bean.ws.request.WsSetFeatureReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetTimeReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetTimezoneReq
import com.belrorel.dwarflab.data.ext.setValueOnMain
import com.belrorel.dwarflab.data.http.response.DeviceInfoResp
import com.belrorel.dwarflab.data.local.PreviewAspectConfig
import com.belrorel.dwarflab.data.websocket.connection.ConnectionWsRespHandle
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle
import com.belrorel.dwarflab.data.websocket.limit.ElectronicLimitWsResponseHandle
import com.belrorel.dwarflab.data.websocket.task.SystemIOTaskResponseHandle
import com.belrorel.dwarflab.entity.ActivateStatusType
import com.belrorel.dwarflab.entity.FilterConfig
import com.belrorel.dwarflab.entity.StarFileEntity
import com.belrorel.dwarflab.entity.user_info.LoginInfo
import com.belrorel.dwarflab.entity.user_info.toLoginLog
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.manager.StarDataDownloader
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.AstroProto
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.TaskCenterProto
import com.belrorel.dwarflab.receiver.WlanStateReceiver
import com.belrorel.dwarflab.ui.activity.atlas.AtlasFrameAdjustAdapter
import com.belrorel.dwarflab.ui.fragment.upgrade.multi.DeviceRequestTracker
import com.belrorel.dwarflab.ui.fragment.upgrade.multi.FirmwareDownloadStore
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.data.local.ConnectionManager
import com.belrorel.lib_base.utils.FileUtil
import com.qiyukf.unicorn.api.YSFOptions
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.File
import java.security.MessageDigest
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.AnalyticsContext
import unnamed.AppEventBus
import unnamed.AppFlavorConfig
import unnamed.AppStrings
import unnamed.ArchiveHelper
import unnamed.CamModeHelper
import unnamed.CameraSnapshotCache
import unnamed.ConnectionStateNotifier
import unnamed.DeviceAnalytics
import unnamed.DeviceInfoStore
import unnamed.DeviceLifecycleManager
import unnamed.DeviceModelNames
import unnamed.DataRepository
import unnamed.DeviceSession
import unnamed.UserInfoProvider
import unnamed.LoginSession
import unnamed.NetworkBinders
import unnamed.OverlayPermissionChecker
import unnamed.SerialRunner
import unnamed.SerialRunners
import unnamed.StarDataPaths
import unnamed.StartupCache
import unnamed.StartupConfig
import unnamed.ConnectivityUtils
import unnamed.UpgradeChecker
import unnamed.WifiSsidMatcher
import unnamed.OnlineChecker
import unnamed.ApiResult
import unnamed.RebootCooldown
import unnamed.WsResponseCenter
import unnamed.AppLog
import unnamed.BundleKeys
import unnamed.ConfigStore
import android.net.NetworkInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import com.belrorel.dwarflab.data.bean.ble.BLEErrorType
import com.belrorel.dwarflab.data.bean.camera.ModeFeature
import com.belrorel.dwarflab.data.http.response.SDCardInfo
import com.belrorel.dwarflab.entity.AppUpgradeBean
import com.belrorel.dwarflab.entity.AtlasGotoTodoBean
import com.belrorel.dwarflab.entity.GuideBubbleBean
import com.belrorel.dwarflab.entity.user_info.UserInfo
import com.belrorel.starmap.AtlasSortType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
class AppViewModel(application: Application) : AndroidViewModel(application) {


    private val logTag ="AppViewModel"

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block runs before
     * every property declared below it. Any code reached from these four calls that reads this
     * model through App finds those properties not yet initialized.
     */
    init {
        App.setAppViewModel(this)
        PreviewAspectConfig.init()
        StartupConfig.load()
        StartupCache.load()
    }

    // 固件版本映射表
    private val firmwareVersions = SparseArray<FwVersion>().apply {
        // Keyed by device id, because needForceUpdate looks entries up with current.deviceId. An
        // installed version below the entry for its id forces an update. A device id with no entry
        // never forces one through this table.
        put(1, FwVersion(2, 2, 5, 1, 0))
        put(2, FwVersion(1, 4, 11, 2, 7))
        put(4, FwVersion(1, 0, 21, 4, 16))
        put(6, FwVersion(1, 1, 0, 6, 42))
    }

    /**
     * Only updateConnectState writes it, fed by the WebSocket manager's connectedFlow or by
     * setDeviceConnected. The many alias getters below all return this same flow, so collecting
     * any of them is the same as collecting this one.
     */
    var connectedState: MutableStateFlow<Boolean> = MutableStateFlow(false)
        private set

    /**
     * Posted null on every disconnect. updateDeviceInfo sets it from the device info only while
     * the link is up, and setCurrentDeviceName sets it directly.
     */
    val deviceNameLive = MutableLiveData<String?>()
    /**
     * The installed firmware, built from the device config in updateDeviceConfig and posted null
     * on disconnect. It feeds both forceUpdateLive and firmwareBadgeLive, so one post recomputes
     * both. The JvmName only renames the getter that Java callers see.
     */
    @get:JvmName("fwVersionLiveValue")
    val fwVersionLive = MutableLiveData<FwVersion?>()
    /**
     * Posted null on disconnect, which makes needForceUpdate fall back to the minimum-version
     * table.
     */
    val updateTypeLive = MutableLiveData<Int?>()
    val deviceIdLive = MutableLiveData<Int>()
    val focusIdLive = MutableLiveData<Int>()
    val deviceEventLive = NonStickyLiveData<Any>()
    val latestFwLive = MutableLiveData<FwVersion?>()
    private var captureCountLive = MutableLiveData(0)
    /**
     * Recomputed whenever either source changes, each time reading the other source's current
     * value. Example: firmware set and update type 1 gives true whatever the version; the nulls
     * posted on disconnect give false. A MediatorLiveData observes its sources only while it has
     * an active observer, so this value is stale while nothing observes it.
     */
    val forceUpdateLive = MediatorLiveData<Boolean>().apply {
        fun updateForceUpdate() {
            value = needForceUpdate(fwVersionLive.value, updateTypeLive.value)
        }

        addSource(fwVersionLive) {
            AppLog.d(logTag, "isNeedForceUpdate fwVersion it:$it,updateTypeLive:${updateTypeLive.value}")
            updateForceUpdate()
        }
        addSource(updateTypeLive) {
            AppLog.d(logTag, "isNeedForceUpdate updateTypeLive value:$it,fwVersion:${fwVersionLive.value}")
            updateForceUpdate()
        }
    }
    /**
     * Starts at 1.1 until updateDeviceConfig posts the major and minor protocol version the device
     * reports. Nothing here resets it on disconnect.
     */
    @get:JvmName("protocolVersionLiveValue")
    val protocolVersionLive = MutableLiveData(ProtocolVersion(1, 1))
    /**
     * Set true by a successful battery notification in the event-bus handler.
     */
    private var batteryAvailableLive = MutableLiveData(false)
    /**
     * Set true by a successful SD card capacity notification. An error with code
     * WS_SDCARD_NOT_EXIST sets it false, and every other error leaves it as it was.
     */
    private var sdCardAvailableLive = MutableLiveData(false)

    //电池信息
    private var batteryLive = MutableLiveData<Any?>()
    /**
     * Holds the raw value of the last successful charge notification; its type depends on what the
     * notification carries.
     */
    private var chargeStateLive = MutableLiveData<Any?>()

    //SD卡状态
    private var sdCardLive = MutableLiveData<Any?>()

    //位置信息（经纬度）
    var locationLive = MutableLiveData<Location>()
        private set

    /**
     * restoreLocation hands restoreLocationFromSettings to this runner. The work posts with
     * postValue, so it does not matter which thread the runner uses.
     */
    private val locationProvider = SerialRunner(SerialRunners.default())
    val deviceSsidLive = MutableLiveData<String?>()
    val currentSsidLive = MutableLiveData<String?>()
    val lastSyncLive = MutableLiveData<Any?>()
    /**
     * Wired in the second init block from deviceSsidLive and currentSsidLive, and set false there
     * before either source is known.
     */
    val isWifiChangedLive = MediatorLiveData<Boolean>()
    /** The same SSID-change flag as a flow, for screens that collect it. */
    val ssidChangedFlow = MutableStateFlow(false)

    // 最近一次已处理的 SSID 差异标识
    private val ssidResultLive = MutableLiveData<String?>()
    val tailLive = MutableLiveData(false)
    val busyLive = MutableLiveData(false)
    val firmwareLive = MutableLiveData<Any?>()
    val wifiSsidLive = MutableLiveData<String?>()
    val upgradeLive = MutableLiveData<Any?>()
    val firmwareBadgeLive = MediatorLiveData<Boolean>()
    val multiFwUpgradeLive = MutableLiveData<Boolean>()
    val powerStateLive = MutableLiveData<Any?>()
    val deviceInfoLive = MutableLiveData<DeviceInfoResp>()
    val progressCache = SparseArray<Any>()
    /**
     * Starts at 4; nothing in this class writes it after that.
     */
    val progressStatusLive = MutableLiveData(4)
    /**
     * Star-data download state as the code sets it: 2 when a download starts and when it
     * completes, 4 on each progress step, and 3 after a pause, a cancel or resetStarDownloadState.
     */
    var progressStateLive = MutableLiveData(2)
        private set
    /**
     * Download percent. updateStarDownloadProgress posts only values that differ from the
     * delivered one, and cancelStarDownload sets it back to 0.
     */
    var progressLive = NonStickyLiveData<Int>()
        private set
    /**
     * Bytes reported by the downloader, posted on every progress step from the IO coroutine.
     */
    var curSizeLive = MutableLiveData<Long>()
        private set
    var trackStateLive = NonStickyLiveData<Any>()
        private set
    /**
     * Receives a string resource id (AppStrings.album_25) once a base package has been installed,
     * or when its version is already stored.
     */
    var starStatusLive = MutableLiveData<Int>()
        private set
    /**
     * Receives every downloaded file that is not a base package, unchanged.
     */
    var starInfoLive = NonStickyLiveData<StarFileEntity>()
        private set
    val rawDataLive = NonStickyLiveData<Any>()
    val rgbStateLive = NonStickyLiveData<Any>()
    val baseStarDataName = "starData_base"
    var lastFileName = ""
    var lastTrimName = ""

    /**
     * resetRunningStates posts None to it on disconnect and on each background or foreground
     * event.
     */
    private var focusRunningLive = MutableLiveData(FocusRunningType.None)
    var camModeLive = MutableLiveData(CamModeType.Photo)
        private set
    /**
     * Written through setCaptureState, except in resetRunningStates, which posts None directly.
     * Every write is a postValue, so a read right after a write still sees the previous value
     * until the main thread delivers the new one.
     */
    private var captureStateLive = MutableLiveData(CaptureState.None)
    /**
     * Written by setMotionMotorState and resetRunningStates. The astro notification handlers read
     * it to decide whether a stop or idle should clear their own state.
     */
    var motionMotorLive = MutableLiveData(MotionMotorState.None)
        private set
    // Support badges: unread customer-service messages and unread log analyses.
    val astroStatusLive: MutableLiveData<Int> get() = unreadCountLive
    val settingsLive: MutableLiveData<Int> get() = pendingBadgeCountLive
    /**
     * Its three SSID sources only start an online check; they do not set its value.
     * startStarDownload and isNetworkAvailable read a null value as offline.
     */
    var wifiOnlineStateLive = MediatorLiveData<Boolean>()
        private set
    var isStartEnabled = true
        private set
    var pendingFlag = false
    /**
     * True after a successful open-battery-indicator answer, false after a close answer, and
     * otherwise whatever the last power-indicator notification said (state 1 is on).
     */
    private var powerIndLive = MutableLiveData(false)
    /**
     * Same rule as powerIndLive for the ring indicator: open and close answers set it, and the
     * state notification maps state 1 to true.
     */
    private var rgbIndLive = MutableLiveData(false)
    var batteryStatusLive = MutableLiveData<Any?>()
        private set
    val zipName = "starData_base.zip"
    val tempZipName = "starData_base temp.zip"
    /**
     * Pairs each device-info request with the config fetch that started it. fetchDeviceConfig
     * takes nextGeneration(), getDeviceInfo hands that number to accept() with the response and
     * drops the response when accept returns false, and onRealConnectedChanged tells it about
     * every change of the ready link.
     */
    val downloadTracker = DeviceRequestTracker()

    /** The directly connected device as the multi-device upgrade sees it (config and device info). */
    val upgradeSourceTracker = UpgradeStateHolder()

    @Volatile
    @set:JvmName("setDeviceConfigValue")
    var deviceConfig: DeviceConfig? = null
    var isStarted = true
    var lastUpdateTime = System.currentTimeMillis()
    val syncCounterFlow = MutableStateFlow(0L)
    val syncCounterState: StateFlow<Long> = syncCounterFlow

    var trackingLive = MutableLiveData(false)
        private set
    val dataLive: MutableLiveData<Boolean> get() = isCnRegionLive
    var activateStatusLive = MutableLiveData<ActivateStatusType>()
        private set
    private val lazyLive by lazy { MutableLiveData<Any?>() }
    /**
     * Set by startStarDownload and cleared by pause, cancel and onStarDownloaded. startDownloading
     * ignores a new start while it is true, so only one download starts through that entry at a
     * time.
     */
    var isStartDownload = false
    val connectUrlPrefix = "https://app.acme.example/app/uls/connect?d="
    val cameraParamLive = MutableLiveData<Any?>()
    @get:JvmName("skyDataDirValue")
    val skyDataDir = "skydata/"
    val starSearchLive = MutableLiveData(false)
    var statusLive = MutableLiveData<Any?>()
        private set
    var resultLive = MutableLiveData<Any?>()
        private set
    var loginInfoLive = MutableLiveData<LoginSession?>()
        private set
    var itemList = ArrayList<Any>()
        private set
    val messageLive = MutableLiveData<Any?>()
    /**
     * Brand 2 starts in mode 2 and every other brand in mode 1. resetMosaicFov treats mode 2 as
     * the one that owns the second FOV of the cached pair.
     */
    val modeLive = MutableLiveData<Int>().apply {
        value = when (AppFlavorConfig.getBrand()) {
            2 -> 2
            else -> 1
        }
    }
    val atlasDeviceTypeLive = MutableLiveData<DeviceType>()
    val autoPlayLive = MutableLiveData(true)
    val noticeLive = MutableLiveData<Any?>()
    var countLive = MutableLiveData(0)
        private set
    val astroCountLive = MutableLiveData(-1)
    val astroPhaseLive = MutableLiveData(false)

    @set:JvmName("assignFilterConfigs")
    var filterConfigs: Array<FilterConfig>? = null
    /**
     * The running download, launched in GlobalScope so it outlives viewModelScope and onCleared.
     * Only pauseStarDownload and cancelStarDownload cancel it.
     */
    private var starDownloadJob: Job? = null
    /**
     * lateinit, so reading it, directly or through qiyuOptions, before it is assigned throws
     * UninitializedPropertyAccessException. optionsEnabled records separately whether it is in
     * use.
     */
    lateinit var options: YSFOptions
    var optionsEnabled = false

    // 整机工作状态请求单飞行 + 尾随触发
    private var isStateRequestInFlight = false
    /**
     * Set when a state request comes in while one is in flight or within 500 ms of the last send.
     * The next send clears it, and a disconnect drops it without sending. Every caller shown here
     * touches the single-flight fields from viewModelScope coroutines, which run on the main
     * thread, so the fields need no lock.
     */
    private var hasTrailingStateRequest = false
    /**
     * Taken from SystemClock.elapsedRealtime, which changes to the phone's wall clock (syncTime,
     * for example) do not disturb. 0 at start, so the first request is never held back by the
     * spacing.
     */
    private var lastStateRequestTime = 0L
    /**
     * Armed by every send. If no response closes the flight first, it closes the flight after 2000
     * ms.
     */
    private var stateRequestTimeoutJob: Job? = null
    /**
     * The one pending trailing send. scheduleTrailingStateRequest does not start a second job
     * while this one is active.
     */
    private var trailingStateRequestJob: Job? = null

    /**
     * Fingerprint of the last device info, made from device id, serial and MAC. updateDeviceInfo
     * compares each new info against it. updateConnectState does not reset it, so reconnecting to
     * the same device does not count as a change.
     */
    @Volatile
    private var deviceIdentity: DeviceIdentityFingerprint? = null

    /**
     * Set from the device id in updateDeviceInfo and cleared by clearAnalyticsDevice on
     * disconnect. It is one of the two values reportAnalyticsDevice must have before it reports
     * anything.
     */
    @Volatile
    var deviceModelKey: String? = null
        private set

    /**
     * "V" plus the firmware version string, set in updateDeviceConfig and cleared on disconnect.
     * It is the second value reportAnalyticsDevice requires.
     */
    @Volatile
    var fwVersionText: String? = null
        private set

    /**
     * SHA-256 of the serial from hashSn, or null when the serial is blank. reportAnalyticsDevice
     * sends it when present but does not require it.
     */
    @Volatile
    var snHash: String? = null
        private set

    /**
     * The last model|firmware|serial-hash key sent to DeviceAnalytics. An identical key is not
     * sent again until clearAnalyticsDevice resets this.
     */
    @Volatile
    private var lastAnalyticsKey: String? = null

    // ---------------------------------------------------------------------------------------------
    // State that screens read under their own names. Each name reads one of the states above, or a
    // state below that nothing above keeps yet; none holds a copy.
    // ---------------------------------------------------------------------------------------------

    // The device link (connectedState, driven by the WebSocket client).
    val wsConnectOb: StateFlow<Boolean> get() = connectedState
    val isConn: StateFlow<Boolean> get() = connectedState
    val isConnected: StateFlow<Boolean> get() = connectedState
    val connected: StateFlow<Boolean> get() = connectedState
    val deviceConnected: StateFlow<Boolean> get() = connectedState
    val deviceConnectedFlow: StateFlow<Boolean> get() = connectedState
    val connectionStateFlow: StateFlow<Boolean> get() = connectedState
    val wifiConnectedFlow: StateFlow<Boolean> get() = connectedState
    @get:JvmName("connectedLiveDataValue")
    val connectedLiveData: StateFlow<Boolean> get() = connectedState
    val clientConnectedLive: StateFlow<Boolean> get() = connectedState
    val connectLiveData: StateFlow<Boolean> get() = connectedState
    val isConnectedOfDevice: StateFlow<Boolean> get() = connectedState
    val deviceConnectedLiveData: StateFlow<Boolean> get() = connectedState
    val deviceOnlineLive: StateFlow<Boolean> get() = connectedState
    val apConnected: StateFlow<Boolean> get() = connectedState
    val apReady: StateFlow<Boolean> get() = connectedState
    val deviceState: StateFlow<Boolean> get() = connectedState
    fun deviceConnected(): StateFlow<Boolean> = connectedState
    fun isConnectedFlow(): StateFlow<Boolean> = connectedState
    fun localConnectionFlow(): StateFlow<Boolean> = connectedState
    fun connectionState(): StateFlow<Boolean> = connectedState
    fun getConnectionState(): StateFlow<Boolean> = connectedState
    fun getConnectedLiveData(): StateFlow<Boolean> = connectedState
    fun connectionStateLive(): StateFlow<Boolean> = connectedState
    fun socketConnected(): StateFlow<Boolean> = connectedState
    /** True again once the link is back, which closes the host-refused notice. */
    fun hostRefused(): StateFlow<Boolean> = connectedState

    /** Connection screens report the link themselves when they finish or give up. */
    fun setDeviceConnected(isConnected: Boolean) {
        // Goes through the same path as the WebSocket flow, so passing false also clears firmware,
        // analytics, running states and the state-request flight.
        updateConnectState(isConnected)
    }

    /** Shown under the device card while the link is down; projection-only mode hides it. */
    private val onlyProjectionFlow = MutableStateFlow(false)
    private val socketConnectResultFlow = MutableStateFlow<BLEErrorType>(BLEErrorType.None)
    private val wifiVerifyResultFlow = MutableStateFlow<BLEErrorType>(BLEErrorType.None)
    fun onlyProjection(): MutableStateFlow<Boolean> = onlyProjectionFlow
    fun socketConnectResult(): MutableStateFlow<BLEErrorType> = socketConnectResultFlow
    fun wifiVerifyResult(): MutableStateFlow<BLEErrorType> = wifiVerifyResultFlow
    /**
     * A mapped flow of the link: true while the link is down and false while it is up, emitted
     * again whenever connectedState changes.
     */
    fun connectionErrorVisible(): Flow<Boolean> = connectedState.map { !it }

    // The connected device's id (deviceIdLive): 1 is DWARF II, 2 DWARF 3 and so on.
    @get:JvmName("deviceTypeValue")
    val deviceType: MutableLiveData<Int> get() = deviceIdLive
    val deviceTypeData: MutableLiveData<Int> get() = deviceIdLive
    val deviceTypeState: MutableLiveData<Int> get() = deviceIdLive
    @get:JvmName("deviceIdValue")
    val deviceId: MutableLiveData<Int> get() = deviceIdLive
    val darkFrameCountLive: MutableLiveData<Int> get() = deviceIdLive
    val storageStatus: MutableLiveData<Int> get() = deviceIdLive
    val connectedDeviceIdLive: MutableLiveData<Int> get() = deviceIdLive
    val cameraTypeLiveData: MutableLiveData<Int> get() = deviceIdLive
    val cameraMode: MutableLiveData<Int> get() = deviceIdLive
    fun getDeviceType(): MutableLiveData<Int> = deviceIdLive
    fun getDeviceId(): MutableLiveData<Int> = deviceIdLive
    fun connectedDeviceId(): MutableLiveData<Int> = deviceIdLive
    val connectedDeviceId: MutableLiveData<Int> get() = deviceIdLive
    /** The device a connection is being made to; it becomes the connected one. */
    val connectingDeviceId: MutableLiveData<Int> get() = deviceIdLive
    fun productType(): MutableLiveData<Int> = deviceIdLive
    fun deviceModel(): MutableLiveData<Int> = deviceIdLive
    fun deviceModelLive(): MutableLiveData<Int> = deviceIdLive
    fun functionMode(): MutableLiveData<Int> = deviceIdLive
    fun getDeviceCode(): MutableLiveData<Int> = deviceIdLive
    fun cameraModelData(): MutableLiveData<Int> = deviceIdLive
    fun getDisplayMode(): MutableLiveData<Int> = deviceIdLive

    val deviceTypeLiveData: MutableLiveData<Int> get() = deviceIdLive

    /** The device id whose album the album tab shows, set when a notification opens it. */
    val albumDeviceTypeLive = MutableLiveData<Int>()

    /** The device the connection screens resolved, cleared when the link drops. */
    var currentDevice: Any? = null
        private set

    fun setCurrentDevice(device: Any?) {
        currentDevice = device
    }

    fun setCurrentDeviceName(name: String) {
        // postValue, so callers on any thread may use it. A later updateDeviceInfo while connected
        // overwrites the name with the device's own name.
        deviceNameLive.postValue(name)
    }

    /** The config arrives only from a connected device, so a null config means not connected. */
    val connectedDevice: DeviceConfig? get() = deviceConfig
    fun setDeviceConfig(config: DeviceConfig) = updateDeviceConfig(config)
    fun saveDeviceConfig(config: DeviceConfig) = updateDeviceConfig(config)
    fun updateFwVersionFromConfig(config: DeviceConfig) = updateDeviceConfig(config)
    /** A device info refresh (My device) is kept as the current device's info as well, which its page shows. */
    fun saveDeviceInfo(resp: DeviceInfoResp) {
        // The tracker's answer is not checked here, so unlike in getDeviceInfo the info is applied
        // even when accept returns false.
        downloadTracker.accept(downloadTracker.requestGeneration(), resp)
        updateDeviceInfo(resp)
    }

    // Device name and info.
    val deviceName: String get() = deviceNameLive.value ?: ""
    fun deviceName(): MutableLiveData<String?> = deviceNameLive
    val deviceInfo: MutableLiveData<DeviceInfoResp> get() = deviceInfoLive
    fun deviceInfo(): MutableLiveData<DeviceInfoResp> = deviceInfoLive
    val deviceInfoLiveData: MutableLiveData<DeviceInfoResp> get() = deviceInfoLive
    /**
     * A Transformations.map: it computes only while observed and follows every info posted to
     * deviceInfoLive.
     */
    val sdCardInfo: LiveData<SDCardInfo?> = deviceInfoLive.map { it.sdCardInfo }

    // Firmware (fwVersionLive: installed, latestFwLive: newest known).
    val fwVersionData: MutableLiveData<FwVersion?> get() = fwVersionLive
    val mFwVersionData: MutableLiveData<FwVersion?> get() = fwVersionLive
    val deviceFwVersion: MutableLiveData<FwVersion?> get() = fwVersionLive
    @get:JvmName("fwVersionLiveDataValue")
    val fwVersionLiveData: MutableLiveData<FwVersion?> get() = fwVersionLive
    val forceUpdateFwVersion: MutableLiveData<FwVersion?> get() = fwVersionLive
    fun fwVersion(): MutableLiveData<FwVersion?> = fwVersionLive
    fun firmwareVersion(): MutableLiveData<FwVersion?> = fwVersionLive
    fun getFwVersionLive(): MutableLiveData<FwVersion?> = fwVersionLive
    fun getFwVersionLiveData(): MutableLiveData<FwVersion?> = fwVersionLive
    val latestFwVersionLive: MutableLiveData<FwVersion?> get() = latestFwLive
    val firmwareVersionLive: MutableLiveData<FwVersion?> get() = latestFwLive
    val lastFwVersion: MutableLiveData<FwVersion?> get() = latestFwLive
    fun isNeedForceUpdate(): MediatorLiveData<Boolean> = forceUpdateLive
    /** 1 forces the firmware update; see needForceUpdate. */
    val updateType: MutableLiveData<Int?> get() = updateTypeLive
    val multiFwLive: MutableLiveData<Boolean> get() = multiFwUpgradeLive
    val settingsBadgeLive: MediatorLiveData<Boolean> get() = firmwareBadgeLive

    /** Set while an upgraded device restarts, and after an upgrade that needs a restart. */
    val needRestart = MutableLiveData(false)
    val hasStaTask = MutableLiveData(false)
    private val rebootingLive = MutableLiveData(false)
    fun isRebooting(): MutableLiveData<Boolean> = rebootingLive

    /** How long the device takes to restart. */
    private val REBOOT_MILLIS = 60_000L

    /**
     * The device accepted a restart. While it restarts it is kept out of auto-connect; a link that
     * comes back meanwhile has its firmware checked again (HomeFragment), and if none is back when
     * the restart time is over, a search for the device starts.
     */
    fun onDeviceRestarting() {
        // Uses value=, so it must run on the main thread.
        rebootingLive.value = true
        // Keyed by the current device name, so it uses whatever name deviceNameLive holds at this
        // moment.
        RebootCooldown.start(deviceName, REBOOT_MILLIS)
        // Bound to viewModelScope, so the timer ends if the model is cleared. Each accepted
        // restart starts its own timer, and the first timer to finish clears rebootingLive even if
        // a later restart is still running.
        viewModelScope.launch {
            delay(REBOOT_MILLIS)
            rebootingLive.value = false
            // Only a link that is still down after the 60 s wait sets startReconnectLive. A link
            // that came back earlier leaves it untouched.
            if (!connectedState.value) startReconnectLive.value = true
        }
    }

    // Protocol version (protocolVersionLive).
    @get:JvmName("protocolVersionValue")
    val protocolVersion: MutableLiveData<ProtocolVersion> get() = protocolVersionLive
    fun protocolVersion(): MutableLiveData<ProtocolVersion> = protocolVersionLive
    fun protocolVersionLive(): MutableLiveData<ProtocolVersion> = protocolVersionLive
    fun getProtocolVersion(): MutableLiveData<ProtocolVersion> = protocolVersionLive
    fun getProtocolVersionLive(): MutableLiveData<ProtocolVersion> = protocolVersionLive
    fun protocolVersionData(): MutableLiveData<ProtocolVersion> = protocolVersionLive
    val protocolLiveData: MutableLiveData<ProtocolVersion> get() = protocolVersionLive
    val protocolVersionLiveData: MutableLiveData<ProtocolVersion> get() = protocolVersionLive
    val pv: MutableLiveData<ProtocolVersion> get() = protocolVersionLive
    val deviceVersion: MutableLiveData<ProtocolVersion> get() = protocolVersionLive

    // Camera mode (camModeLive).
    @get:JvmName("camModeTypeValue")
    val camModeType: MutableLiveData<CamModeType> get() = camModeLive
    fun camModeType(): MutableLiveData<CamModeType> = camModeLive
    fun camModeTypeLive(): MutableLiveData<CamModeType> = camModeLive
    fun getCamMode(): MutableLiveData<CamModeType> = camModeLive
    fun getCamModeLiveData(): MutableLiveData<CamModeType> = camModeLive
    fun getCamModeType(): MutableLiveData<CamModeType> = camModeLive
    fun getCameraModeType(): MutableLiveData<CamModeType> = camModeLive

    fun updateCaptureState(type: CaptureState) = setCaptureState(type)

    /** Ends any astro capture state, as a reset does after the astro screen closes. */
    fun clearAstroState() {
        // Compares the delivered value, so a None posted but not yet delivered still passes the
        // check, and None is posted a second time.
        if (captureStateLive.value != CaptureState.None) {
            setCaptureState(CaptureState.None)
        }
    }

    // Location (locationLive).
    @get:JvmName("locationValue")
    val location: MutableLiveData<Location> get() = locationLive
    fun location(): MutableLiveData<Location> = locationLive
    @get:JvmName("locationLiveDataValue")
    val locationLiveData: MutableLiveData<Location> get() = locationLive
    fun locationLiveData(): MutableLiveData<Location> = locationLive
    fun getLocationLiveData(): MutableLiveData<Location> = locationLive
    fun currentLocation(): MutableLiveData<Location> = locationLive
    fun locationState(): MutableLiveData<Location> = locationLive
    val mLocation: MutableLiveData<Location> get() = locationLive
    val observerLocationLive: MutableLiveData<Location> get() = locationLive
    /** Whether the phone's location is sent to the device. */
    val locationEnabled = MutableStateFlow(true)
    /** Whether the star map uses the device's own location (true) or the phone's. */
    val geoLiveData = MutableLiveData<Boolean>()
    val locationModeLive = MutableLiveData<Int>()
    val gpsInfoData = MutableLiveData<Any?>()
    val gpsRecords = ArrayList<Location>()

    // Wi-Fi and SSIDs.
    val currentSsid: MutableLiveData<String?> get() = currentSsidLive
    fun currentSsid(): MutableLiveData<String?> = currentSsidLive
    val currentWifiSsidLive: MutableLiveData<String?> get() = currentSsidLive
    val ssidLive: MutableLiveData<String?> get() = currentSsidLive
    val deviceSsid: MutableLiveData<String?> get() = deviceSsidLive
    fun deviceSsid(): MutableLiveData<String?> = deviceSsidLive
    /**
     * Empty string while the device SSID is unknown or null.
     */
    val cameraSsid: String get() = deviceSsidLive.value ?: ""
    fun cameraSsid(): MutableLiveData<String?> = deviceSsidLive
    val wifiSsid: MutableLiveData<String?> get() = wifiSsidLive
    /** The password of the device's Wi-Fi, kept with its SSID. */
    private val deviceSsidPwdLive = MutableLiveData<String?>()
    fun deviceSsidPwd(): MutableLiveData<String?> = deviceSsidPwdLive
    /** The SSID a reconnect waits for after the link drops. */
    val pendingSsid = MutableLiveData<String?>()
    fun ssidChanging(): MediatorLiveData<Boolean> = isWifiChangedLive

    /** True while the phone's SSID differs from the device's and that difference is unhandled. */
    fun hasWifiChanged(): Boolean = isWifiChangedLive.value == true && isSsidChangeUnhandled()

    /**
     * Stores the current diff key as handled, so hasWifiChanged stays false until the SSIDs differ
     * in some other way or the difference clears and comes back.
     */
    fun resetWifiChangeState() = markSsidChangeHandled()

    fun appOnlineState(): MediatorLiveData<Boolean> = wifiOnlineStateLive
    fun getWifiOnlineLive(): MediatorLiveData<Boolean> = wifiOnlineStateLive
    val isWifiConnect: MediatorLiveData<Boolean> get() = wifiOnlineStateLive
    fun networkAvailable(): MediatorLiveData<Boolean> = wifiOnlineStateLive
    /**
     * A null value, before any source has set it, counts as not available.
     */
    fun isNetworkAvailable(): Boolean = wifiOnlineStateLive.value == true
    /** 1 when the phone reaches the internet over Wi-Fi, 0 over mobile data. */
    private val networkChannelLive = MutableLiveData<Int>()
    fun networkChannel(): MutableLiveData<Int> = networkChannelLive
    /** The phone's Wi-Fi signal level, 0 to 4. */
    private val wifiLevelLive = MutableLiveData(0)
    fun wifiLevel(): MutableLiveData<Int> = wifiLevelLive
    fun wifiSignalLevel(): MutableLiveData<Int> = wifiLevelLive
    private val wifiStateLive = MutableLiveData<NetworkInfo.State?>()
    fun wifiState(): MutableLiveData<NetworkInfo.State?> = wifiStateLive
    val currentWifiState: MutableLiveData<NetworkInfo.State?> get() = wifiStateLive
    /** Whether the phone's Wi-Fi is switched on. */
    val phoneWifiStateLive = MutableLiveData<Boolean>()
    /** The network state the upload screens show: 2 is unreachable. */
    val networkStatus = MutableLiveData<Int>()
    val networkStatusLive: MutableLiveData<Int> get() = networkStatus

    // Account (loginInfoLive: the session, userInfoLive: the profile).
    val userInfoLive = MutableLiveData<UserInfo?>()
    fun userInfoLive(): MutableLiveData<UserInfo?> = userInfoLive
    val userInfoLiveData: MutableLiveData<UserInfo?> get() = userInfoLive
    fun userInfoLiveData(): MutableLiveData<UserInfo?> = userInfoLive
    @get:JvmName("loginInfoValue")
    val loginInfo: MutableLiveData<LoginSession?> get() = loginInfoLive
    fun getLoginInfo(): MutableLiveData<LoginSession?> = loginInfoLive
    val loginInfoLiveData: MutableLiveData<LoginSession?> get() = loginInfoLive
    val loginSession: MutableLiveData<LoginSession?> get() = loginInfoLive
    fun loginSession(): MutableLiveData<LoginSession?> = loginInfoLive
    val loginSessionData: MutableLiveData<LoginSession?> get() = loginInfoLive
    val loginSessionLiveData: MutableLiveData<LoginSession?> get() = loginInfoLive
    val loginStateLiveData: MutableLiveData<LoginSession?> get() = loginInfoLive
    val errorLive: MutableLiveData<LoginSession?> get() = loginInfoLive
    val currentSession: MutableLiveData<LoginSession?> get() = loginInfoLive
    val userInfo: MutableLiveData<LoginSession?> get() = loginInfoLive
    fun userInfo(): MutableLiveData<LoginSession?> = loginInfoLive
    fun authState(): MutableLiveData<LoginSession?> = loginInfoLive
    fun currentUser(): MutableLiveData<LoginSession?> = loginInfoLive
    fun userState(): MutableLiveData<LoginSession?> = loginInfoLive
    /** Follows loginInfoLive; observed forever from the constructor. */
    val isLoggedInLiveData = MutableStateFlow(false)
    val needBindPhone = MutableLiveData<Boolean>()
    val defaultPhoneLogin = MutableLiveData<Boolean>()
    val verifyLiveData = MutableLiveData<Boolean>()
    private val loginSuccessBack = MutableLiveData<Boolean>()
    fun loginSuccessBackLive(): MutableLiveData<Boolean> = loginSuccessBack
    /** Cached account data, dropped on sign-out. */
    val userCache = HashMap<String, Any?>()
    fun errorMessageRes(code: Int): Int = getErrorStringRes(code)

    // Server region and customer service.
    val isCnRegionLive = MutableLiveData<Boolean>()
    val isRemoteOversea: MutableLiveData<Boolean> get() = isCnRegionLive
    val regionLiveData: MutableLiveData<Boolean> get() = isCnRegionLive
    val chinaLiveData: MutableLiveData<Boolean> get() = isCnRegionLive
    val isChineseLiveData: MutableLiveData<Boolean> get() = isCnRegionLive
    fun isChnLive(): MutableLiveData<Boolean> = isCnRegionLive
    val unreadCountLive = MutableLiveData<Int>()
    val unreadCountData: MutableLiveData<Int> get() = pendingBadgeCountLive
    val pendingBadgeCountLive = MutableLiveData<Int>()
    private val customerServiceLive = MutableLiveData<Boolean>()
    fun customerServiceAvailable(): MutableLiveData<Boolean> = customerServiceLive
    val qiyuStateLive = MutableLiveData<Int>()
    val qiyuOptions: YSFOptions get() = options
    /**
     * Only reads and writes optionsEnabled; it does not touch the options object.
     */
    var isQiyuSdkInit: Boolean
        get() = optionsEnabled
        set(value) {
            optionsEnabled = value
        }
    val vendorLive: MutableLiveData<UserInfo?> get() = userInfoLive

    // App foreground, app update, activation.
    val appForegroundState = MutableLiveData(false)
    fun isForeground(): MutableLiveData<Boolean> = appForegroundState
    val isForegroundLive: MutableLiveData<Boolean> get() = appForegroundState
    val upgradeInfoLive = MutableLiveData<AppUpgradeBean?>()
    val appUpgradeLive: MutableLiveData<AppUpgradeBean?> get() = upgradeInfoLive
    fun activateStatus(): MutableLiveData<ActivateStatusType> = activateStatusLive
    val canActivateLive = MutableLiveData<Boolean>()

    // Main shell.
    /** The phone's Wi-Fi differs from the device's: MainActivity offers the SSID-change dialog on it. */
    val naviIsUpdatePageLive: MediatorLiveData<Boolean> get() = isWifiChangedLive
    val cancelSelectAllLive = MutableLiveData<Boolean>()
    private val homeNavigateLive = NonStickyLiveData<Int>()
    fun homeNavigateEvent(): NonStickyLiveData<Int> = homeNavigateLive
    private val navigateToLocationLive = NonStickyLiveData<Boolean>()
    fun navigateToLocation(): NonStickyLiveData<Boolean> = navigateToLocationLive
    private val startReconnectLive = MutableLiveData<Boolean>()
    fun startReconnect(): MutableLiveData<Boolean> = startReconnectLive
    val taskDetailUpdate = MutableLiveData<Int>()
    val mtpModeLive = MutableLiveData<Boolean>()
    val cpuModeLive = MutableLiveData<Boolean>()
    val deviceModeLiveData = MutableLiveData<Boolean>()
    val currentTypeLiveData = MutableLiveData<Int>()
    val parentMode = MutableLiveData<Int>()
    val distanceUnit = MutableLiveData<Int>()
    val stateCode = MutableLiveData<Int>()
    private val toolBarTypeLive = MutableLiveData<Int>()
    fun toolBarType(): MutableLiveData<Int> = toolBarTypeLive
    private val logicTypeLive = MutableLiveData<Int>()
    fun logicType(): MutableLiveData<Int> = logicTypeLive
    private val stackRuleParam = MutableLiveData<Int>()
    fun stackRuleParamLive(): MutableLiveData<Int> = stackRuleParam
    val uploadFieldValues = HashMap<Int, String>()
    val uploadProgress = MutableLiveData<Any?>()
    val downloadProgress: NonStickyLiveData<Int> get() = progressLive
    /** Emits the app events the capture screens react to. */
    val eventFlow = MutableSharedFlow<Any>(extraBufferCapacity = 16)
    private val needClearData = MutableStateFlow(false)
    fun needClearDataFlow(): StateFlow<Boolean> = needClearData
    /**
     * With no replay, an event emitted while nothing collects is lost. The one buffer slot only
     * lets tryEmit succeed while a single value waits for a slow collector.
     */
    val loadingFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    // Device events (deviceEventLive).
    val deviceEvent: NonStickyLiveData<Any> get() = deviceEventLive
    val calibrationEvent: NonStickyLiveData<Any> get() = deviceEventLive

    // Capture screens of the photography host.
    val captureType = MutableLiveData<Int>()
    val captureFormat = MutableLiveData<Int>()
    val shootingMode = MutableLiveData<Int>()
    val exposureSetting = MutableLiveData<Int>()
    val gainSetting = MutableLiveData<Int>()
    val autoModeState = MutableLiveData<Int>()
    val autoModeLive: MutableLiveData<Int> get() = autoModeState
    val modeFeature = MutableLiveData<ModeFeature>()
    val photographyEvent = MutableLiveData<Any?>()
    val statusAreaEnabled = MutableLiveData<Boolean>()
    fun statusAreaEnabled(): MutableLiveData<Boolean> = statusAreaEnabled
    fun statusAreaEnableLive(): MutableLiveData<Boolean> = statusAreaEnabled
    val darkFrameModeLive = MutableLiveData<Boolean>()
    /** Shown/hidden state of the preview overlay (View.VISIBLE or View.INVISIBLE). */
    @get:JvmName("displayModeValue")
    val displayMode = MutableLiveData<Int>()

    // Guide bubbles: the queue and the bubble on screen.
    val guideBubbles = ArrayList<GuideBubbleBean>()
    val guideQueue: ArrayList<GuideBubbleBean> get() = guideBubbles
    val guideBubbleList: ArrayList<GuideBubbleBean> get() = guideBubbles
    val guideLive = MutableLiveData<GuideBubbleBean?>()
    val guideBubble: MutableLiveData<GuideBubbleBean?> get() = guideLive
    fun getGuideBubbleBean(): MutableLiveData<GuideBubbleBean?> = guideLive

    // Star map and GOTO.
    val atlasGotoTodoLive = MutableLiveData<AtlasGotoTodoBean?>()
    fun getAtlasGotoTodo(): MutableLiveData<AtlasGotoTodoBean?> = atlasGotoTodoLive
    fun getGotodoBean(): MutableLiveData<AtlasGotoTodoBean?> = atlasGotoTodoLive
    val oneClickGotoEnabled = MutableLiveData<Boolean>()
    private val directGotoLive = MutableLiveData<Boolean>()
    fun directGotoEnabled(): MutableLiveData<Boolean> = directGotoLive
    val recommendEnabledLiveData = MutableLiveData<Boolean>()
    val timelapseLiveData = MutableLiveData<AtlasSortType>()
    val sortTypeLiveData = MutableLiveData<AtlasSortType>()
    val refreshFlagLiveData = MutableLiveData<Boolean>()
    val customTimeLiveData = MutableLiveData<Boolean>()
    val todoModeLiveData = MutableLiveData<Boolean>()
    val rotationLiveData = MutableLiveData<Double>()
    val mosaicSwitchLive = MutableLiveData<Int>()
    val mosaicSwitchStatusLive = MutableLiveData<Boolean>()
    val mosaicFovLive get() = MotionMotorManager.mosaicFovLive
    private var oneClickTaskId = ""

    fun setOneClickTaskId(taskId: String) {
        oneClickTaskId = taskId
    }

    /**
     * value=, so it must run on the main thread. It clears the target that getTargetName reads.
     */
    fun resetGotoTarget() {
        atlasGotoTodoLive.value = null
    }

    fun resetAtlasState() {
        resetGotoTarget()
        oneClickTaskId = ""
    }

    val dataDir: String get() = skyDataDir
    fun getSkyDataDir(): String = skyDataDir
    fun downloadStarFile(downloadInfo: StarFileEntity) = startDownloading(downloadInfo)
    var lastRefreshTime = System.currentTimeMillis()

    /**
     * The observation time of the star map: a time the user picked, or now. starTime 0 means now.
     */
    var starTime = 0L
        get() = if (field == 0L) System.currentTimeMillis() else field
        private set
    val starTimeLive = MutableLiveData<Long>()
    /** True once the picked time has been sent to the device. */
    var timeSynced = false

    /**
     * Passing 0 makes starTime follow the clock again, while starTimeLive still receives the 0
     * itself. Example: setStarTime(0) makes getCurrentTime() return the current time, but
     * observers of starTimeLive see 0.
     */
    fun setStarTime(timeMillis: Long) {
        starTime = timeMillis
        starTimeLive.setValueOnMain(timeMillis)
    }

    fun getCurrentTime(): Long = starTime
    fun observationTime(): Long = starTime
    fun getObservationTime(): Long = starTime
    fun currentTimeMillis(): Long = starTime
    val planStartTimeMillis: Long get() = starTime

    /** The schedule dialog's picked time; gyroLiveData follows it for observers. */
    var time = 0L
    val gyroLiveData = MutableLiveData<Long>()
    /**
     * asFlow collects on the main thread and starts by emitting the latest value, if there is one.
     */
    val timeFlow: Flow<Long> = starTimeLive.asFlow()

    /** Ticks once a second with the current time, for clocks on the star map. */
    val timeTickFlow: Flow<Long> = flow {
        // A cold flow: each collector runs its own loop, gets the first tick at once and one about
        // every second after that. The loop ends only when the collector is cancelled, which takes
        // effect at delay.
        while (true) {
            emit(System.currentTimeMillis())
            delay(1000L)
        }
    }

    /** The schedule dialog starts from the last picked time. */
    val uiHandler: Long get() = time

    fun deviceStore(): DeviceRequestTracker = downloadTracker

    /**
     * A connect mode asks for the link it names: nothing changes until the device reports it,
     * so the value is only kept for the next reconnect.
     */
    var connectMode: Int = 0
        private set

    fun applyConnectMode(mode: Int) {
        connectMode = mode
    }


    /** The device id picked on the last successful connection; also stored for the next start. */
    val lastConnectedDeviceType = MutableLiveData<Int>()

    /**
     * value= requires the main thread. The id is also written to DeviceInfoStore, so it is still
     * there after the app restarts.
     */
    fun saveLastConnectedDeviceType(deviceId: Int) {
        lastConnectedDeviceType.value = deviceId
        DeviceInfoStore.saveDeviceId(deviceId)
    }

    fun setFilterConfigs(configs: Array<FilterConfig>) {
        filterConfigs = configs
    }

    fun updateFilterConfigs(configs: Array<FilterConfig>) = setFilterConfigs(configs)

    /** The page the camera settings dialog last showed. */
    val settingPageIndex = MutableLiveData(0)
    val autoSetEnabled = MutableLiveData(true)
    /** 1 while GOTO is done by hand (sun and moon). */
    val gotoModeLiveData = MutableLiveData<Int>()
    val trackedValue = MutableLiveData<Any?>()
    /** True once the live sensor type of the current device is confirmed. */
    val overlayFlow = MutableStateFlow(false)
    val darkProgressLive = MutableLiveData(false)
    /** Whole-device working state; 2 is idle. */
    val deviceWorkStateLive = MutableLiveData<Int>()
    /** Wide camera state; 2 is running. */
    val wideCameraStateLive = MutableLiveData<Int>()
    val megaStackState = MutableStateFlow(false)
    /** Task list state; 2 hides the empty view. */
    val taskStateLive = MutableLiveData<Int>()
    var storageTipDismissed = false
    val mosaicFrameIndex = MutableLiveData<Int>()
    val guideIndexMap = HashMap<Int, Any?>()
    /** Camera state on the star map; 0 is closed. */
    private val cameraStatusLive = MutableLiveData<Int>()
    fun getCameraStatusLive(): MutableLiveData<Int> = cameraStatusLive
    private val fovSyncEnabledLive = MutableLiveData(false)
    fun getFovSyncEnabledLive(): MutableLiveData<Boolean> = fovSyncEnabledLive
    /** GOTO by hand, stored as a setting and read back on connection. */
    private val manualGotoLive = MutableLiveData<Boolean>()
    fun getManualGotoLive(): MutableLiveData<Boolean> = manualGotoLive
    private val selectedValueLive = MutableLiveData<Int?>()
    fun getSelectedValueLive(): MutableLiveData<Int?> = selectedValueLive
    /**
     * Comes from App.instance, so it follows whatever storage path App reports at the time of the
     * call.
     */
    fun getRootPath(): String = App.instance.storagePath()
    /**
     * Null while no GOTO target is set, including after resetGotoTarget.
     */
    fun getTargetName(): String? = atlasGotoTodoLive.value?.targetName
    val photoGuideIndexMap = HashMap<Any?, Any?>()

    init {
        // Runs once per loginInfoLive change, on the main thread where LiveData delivers.
        // onCleared does not remove this observer.
        loginInfoLive.observeForever { isLoggedInLiveData.value = it != null }
    }

    init {
        fun updateFirmwareBadge(
            source: String,
            fw: FwVersion? = fwVersionLive.value,
            latest: FwVersion? = latestFwLive.value,
            multi: Boolean? = multiFwUpgradeLive.value,
        ) {
            // A pending multi-device upgrade always shows the badge. Otherwise both versions must
            // be known and share one finalUpdateId, and then the badge shows only when the
            // installed one is lower. Example: installed and latest with the same finalUpdateId
            // and the installed one lower gives true. After a disconnect the posted null firmware
            // and false multi give false.
            val hasUpdate = if (multi == true) {
                true
            } else if (fw != null && latest != null && fw.finalUpdateId == latest.finalUpdateId) {
                fw.isLessThan(latest)
            } else {
                false
            }
            AppLog.d(logTag, "FirmwareBadge compute source=$source old=${firmwareBadgeLive.value} new=$hasUpdate connected=${connectedState.value} multi=$multi fw=$fw latest=$latest")
            firmwareBadgeLive.value = hasUpdate
        }

        // Each source passes its fresh value and the helper's defaults read the other two. Like
        // every MediatorLiveData source, these run only while firmwareBadgeLive has an active
        // observer.
        firmwareBadgeLive.addSource(fwVersionLive) {
            updateFirmwareBadge("fwVersion", fw = it)
        }
        firmwareBadgeLive.addSource(latestFwLive) {
            updateFirmwareBadge("latestFwVersion", latest = it)
        }
        firmwareBadgeLive.addSource(multiFwUpgradeLive) {
            updateFirmwareBadge("multiFwUpgradeAvailable", multi = it)
        }

        fun updateWifiChanged(
            currentSsid: String? = currentSsidLive.value,
            deviceSsid: String? = deviceSsidLive.value,
        ) {
            // The diff key identifies the particular mismatch; null means the SSIDs match as
            // WifiSsidMatcher sees them.
            val diffKey = WifiSsidMatcher.diffKey(currentSsid, deviceSsid)
            isWifiChangedLive.value = WifiSsidMatcher.isChanged(currentSsid, deviceSsid)
            ssidChangedFlow.value = isWifiChangedLive.value == true
            // With no mismatch, the handled key is cleared, so isSsidChangeUnhandled then compares
            // the next mismatch's key against null.
            if (diffKey == null) {
                ssidResultLive.setValueOnMain(null)
            }
        }

        // Set before either source is known, so observers see false rather than no value.
        isWifiChangedLive.value = false
        isWifiChangedLive.addSource(deviceSsidLive) {
            AppLog.d(logTag, "isWifiChanged currentSsid_value:${currentSsidLive.value},it:$it")
            updateWifiChanged(deviceSsid = it)
        }
        isWifiChangedLive.addSource(currentSsidLive) {
            AppLog.d(logTag, "isWifiChanged deviceSsid:${deviceSsidLive.value},it:$it")
            updateWifiChanged(currentSsid = it)
        }

        // The local function captures this, so it lasts for the model's lifetime. It holds the
        // last SSID trio, so a repeat delivery of the same three SSIDs starts no new online check.
        var lastSsidState = ""
        fun updateWifiOnlineState(
            currentSsid: String? = currentSsidLive.value,
            deviceSsid: String? = deviceSsidLive.value,
            wifiSsid: String? = wifiSsidLive.value,
        ) {
            // The check runs only while the Wi-Fi receiver is active and the trio has changed.
            // OnlineChecker's answer goes straight to the receiver holder's resetAppNetwork.
            val isRegisterReceiver = WlanStateReceiver.wifiReceiverActive
            val ssidState = "currentSsid:$currentSsid deviceSsid:$deviceSsid wifiSsid:$wifiSsid"
            val isSame = lastSsidState == ssidState
            lastSsidState = ssidState
            AppLog.d(logTag, "wifiOnlineStateLive isRegisterReceiver:$isRegisterReceiver ssidChange:${!isSame} $ssidState")
            // SSID 有变化时重新检测 Wi-Fi 在线状态
            if (isRegisterReceiver && !isSame) {
                OnlineChecker.check { isOnline ->
                    WlanStateReceiver.WlanReceiverHolder.getInstance().resetAppNetwork(isOnline)
                }
            }
        }

        // Three sources, one per SSID. They run only while wifiOnlineStateLive has an active
        // observer, since MediatorLiveData observes its sources only then.
        wifiOnlineStateLive.addSource(currentSsidLive) {
            updateWifiOnlineState(currentSsid = it)
        }
        wifiOnlineStateLive.addSource(deviceSsidLive) {
            updateWifiOnlineState(deviceSsid = it)
        }
        wifiOnlineStateLive.addSource(wifiSsidLive) {
            updateWifiOnlineState(wifiSsid = it)
        }

        // The properties declared after this block (selectedIndex and the two request intervals)
        // are not initialized yet while these two calls run, so any code they run at once reads
        // them as 0.
        initObservers()
        initSyncEvents()
    }

    var selectedIndex = -1
        private set
    private val stateRequestMinIntervalMs = 500L
    private val stateRequestTimeoutMs = 2000L

    /**
     * Maps server error codes to string resources. Some codes share a message: 429 and 300108 both
     * give server_errorcode_5, and 300107 and 300109 both give server_errorcode_4. Any code not
     * listed, including 0, gives server_errorcode_17.
     */
    fun getErrorStringRes(code: Int): Int {
        return when (code) {
            1 -> AppStrings.server_errorcode_10
            429, 300108 -> AppStrings.server_errorcode_5
            100100 -> AppStrings.template_39
            300101 -> AppStrings.server_errorcode_2
            300102 -> AppStrings.server_errorcode_1
            300105 -> AppStrings.server_errorcode_6
            300107 -> AppStrings.server_errorcode_4
            300109 -> AppStrings.server_errorcode_4
            300110 -> AppStrings.errorcode_45
            300111 -> AppStrings.server_errorcode_15
            300201 -> AppStrings.profile_10
            300203 -> AppStrings.server_errorcode_7
            300204 -> AppStrings.server_errorcode_11
            300205 -> AppStrings.server_errorcode_12
            300206 -> AppStrings.template_39
            301101 -> AppStrings.server_errorcode_13
            301102 -> AppStrings.server_errorcode_14
            301105 -> AppStrings.album_189
            301201 -> AppStrings.album_17
            else -> AppStrings.server_errorcode_17
        }
    }

    fun updateFocusId(newId: Int) {
        focusIdLive.setValueOnMain(newId)
    }

    fun updateDeviceId(newId: Int) {
        deviceIdLive.setValueOnMain(newId)
    }

    fun updateDeviceInfo(deviceInfoResp: DeviceInfoResp) {
        // The fingerprint is compared first, so a new device clears the old device's camera
        // snapshots and state before this device's type, id and names are stored below.
        val newIdentity = DeviceIdentityFingerprint.of(
            deviceInfoResp.deviceId,
            deviceInfoResp.sn,
            deviceInfoResp.macAddress
        )
        val oldIdentity = deviceIdentity
        // A change includes the first info after start, unless the fingerprint of that info equals
        // the initial null.
        if (oldIdentity != newIdentity) {
            AppLog.i(logTag, "\u8bbe\u5907\u8eab\u4efd\u53d8\u5316\uff08$oldIdentity -> $newIdentity\uff09\uff0c\u6e05\u6444\u50cf\u5934\u5feb\u7167\u7f13\u5b58\u5e76\u8865\u62c9\u6574\u673a\u72b6\u6001")
            deviceIdentity = newIdentity
            CameraSnapshotCache.clear()
            DeviceWsResponseHandle.resetCameraState()
            // Goes through the single-flight limiter, so it may merge with the request
            // onRealConnectedChanged already sent.
            requestDeviceStateInfo()
        }
        // updateDeviceType does nothing while the link is down. The id is stored just after, with
        // setValueOnMain.
        updateDeviceType(deviceInfoResp.deviceId, deviceInfoResp.hardwareVersion)
        updateDeviceId(deviceInfoResp.deviceId)
        // The last device's name, MAC and serial go to ConnectionManager on every info, whether or
        // not the link is up.
        ConnectionManager.devName = deviceInfoResp.deviceName
        ConnectionManager.lastDeviceMac = deviceInfoResp.macAddress
        ConnectionManager.setLastDeviceSn(deviceInfoResp.sn)
        // The model key and serial hash are set before reporting, but reportAnalyticsDevice sends
        // nothing until updateDeviceConfig has also set fwVersionText. Whichever of the two
        // arrives last triggers the report.
        deviceModelKey = resolveDeviceModelKey(deviceInfoResp.deviceId)
        snHash = hashSn(deviceInfoResp.sn)
        AnalyticsContext.refresh()
        reportAnalyticsDevice()
        deviceInfoLive.postValue(deviceInfoResp)
        // The name replaces deviceNameLive only while the link is up, so a late response after a
        // disconnect does not bring back the name updateConnectState cleared.
        if (connectedState.value) {
            deviceNameLive.postValue(deviceInfoResp.deviceName)
        }
        // Only for device id 6 and only in the main process. FirmwareDownloadStore is read on the
        // IO dispatcher, and its answer feeds multiFwUpgradeLive, which turns the firmware badge
        // on when true.
        if (OverlayPermissionChecker.isMainProcess(App.getContext()) && deviceInfoResp.deviceId == 6) {
            viewModelScope.launch(Dispatchers.IO) {
                multiFwUpgradeLive.postValue(FirmwareDownloadStore.hasUpgrade())
            }
        }
    }

    fun updateStarDownloadProgress(progress: Int, curSize: Long) {
        // Skips posting a percent equal to the delivered one; the size and state 4 are posted on
        // every step. The IO download coroutine calls this, hence postValue.
        val value = progressLive.value
        if (value == null || value != progress) {
            progressLive.postValue(progress)
        }
        curSizeLive.postValue(curSize)
        progressStateLive.postValue(4)
    }

    fun setMotionMotorState(type: MotionMotorState) {
        // Posted, so handlers that read motionMotorLive.value right after this still see the
        // previous state.
        motionMotorLive.postValue(type)
        // Any motor activity other than None ends a pending dark-frame preparation.
        if (type != MotionMotorState.None && captureStateLive.value == CaptureState.PreparingAstronomyDarkFrame) {
            setCaptureState(CaptureState.None)
            val deviceId = App.getAppViewModel().deviceIdLive.value
            if (deviceId == null || deviceId != 1) {
                // For every device except id 1, including an unknown id, the astro count's
                // continue value becomes 999.0, and its common parameter is sent to the device
                // when one exists.
                CameraParamCenter.instance.astroCountParam?.currentInfo?.continueValue = 999.0
                CameraParamCenter.instance.astroCountParam?.commonParam?.let {
                    sendFeatureParam(it)
                }
            }
        }
    }

    /**
     * With no arguments, it uses the delivered values of both SSID LiveData.
     */
    fun getSsidDiffKey(
        currentSsid: String? = currentSsidLive.value,
        deviceSsid: String? = deviceSsidLive.value,
    ): String? {
        return WifiSsidMatcher.diffKey(currentSsid, deviceSsid)
    }

    /**
     * restoreLocation does not wait for the refresh launched above, so it may read the saved
     * coordinates before the refresh finishes.
     */
    fun initLocation(context: Context) {
        viewModelScope.launch {
            UserInfoProvider.refresh(context)
        }
        restoreLocation()
    }

    fun reportAnalyticsDevice() {
        // Needs a model key and firmware text that are not blank, otherwise it returns without
        // reporting. The serial hash may be null and then appears as "null" in the key. Example:
        // model|fw|null is sent once, and a repeat call with the same three values sends nothing.
        val model = deviceModelKey?.takeIf { !it.isBlank() } ?: return
        val fwVersion = fwVersionText?.takeIf { !it.isBlank() } ?: return
        val sn = snHash?.takeIf { !it.isBlank() }
        val key = "$model|$fwVersion|$sn"
        if (lastAnalyticsKey != key) {
            lastAnalyticsKey = key
            DeviceAnalytics.setDeviceProperties(model, fwVersion, sn)
        }
    }

    /** Stops the running star-data download; the saved download info stays for a later start. */
    fun pauseStarDownload() {
        isStartDownload = false
        // Cancellation is cooperative: the download stops at its next ensureActive, either in the
        // progress callback or just before install. The star-file record in ConfigStore is kept,
        // which is where pause differs from cancel.
        starDownloadJob?.cancel()
        starDownloadJob = null
        // value= requires the main thread.
        progressStateLive.value = 3
    }

    fun cancelStarDownload() {
        isStartDownload = false
        // Clears the whole star data directory, the same directory onStarDownloaded unpacks base
        // packages into, so data already installed there goes too.
        StarDataPaths.getInstance().clearDir(StarDataPaths.getInstance().getStarDataDir())
        progressStateLive.value = 3
        progressLive.value = 0
        // Removes the pending download record that downloadStarData saved.
        ConfigStore.putObject(BundleKeys.starFileKey, null)
        starDownloadJob?.cancel()
        starDownloadJob = null
    }

    fun needLogin(): Boolean {
        val value = App.getAppViewModel().loginInfoLive.value
        AppLog.i(logTag, "needLogin: ${value.toLoginLog()}")
        // No session at all means a login is needed.
        if (value == null) {
            return true
        }
        val token = value.first
        // A session whose expiry (third.expiresAt) lies before now counts as expired, as does a
        // blank token. Example: expiresAt one millisecond in the past gives true.
        val isExpired = value.third.expiresAt < System.currentTimeMillis()
        return token.isBlank() || isExpired
    }

    fun startStarDownload(downloadInfo: StarFileEntity) {
        isStartDownload = true
        // A null online state, before any source has set it, goes to the downloader as false.
        val isWifiOnline = App.getAppViewModel().wifiOnlineStateLive.value
        downloadStarData(downloadInfo, isWifiOnline ?: false)
    }

    fun clearAnalyticsDevice() {
        deviceModelKey = null
        fwVersionText = null
        snHash = null
        // Resetting the key lets the same device be reported again after it reconnects.
        lastAnalyticsKey = null
        AnalyticsContext.refresh()
    }

    fun finishDeviceStateRequest(reason: String) {
        // Runs in viewModelScope, so every change to the single-flight state happens on the main
        // thread. The timeout job is cancelled whatever the reason.
        viewModelScope.launch {
            stateRequestTimeoutJob?.cancel()
            // A disconnect drops both the in-flight mark and any trailing request without sending
            // anything.
            if (reason == "disconnect") {
                if (isStateRequestInFlight || hasTrailingStateRequest) {
                    AppLog.i(logTag, "\u6574\u673a\u5de5\u4f5c\u72b6\u6001\u5355\u98de\u884c\u65ad\u8fde\u590d\u4f4d\uff08\u6e05\u5728\u9014=$isStateRequestInFlight \u5c3e\u968f=$hasTrailingStateRequest\uff0c\u4e0d\u8865\u53d1\uff09")
                }
                isStateRequestInFlight = false
                hasTrailingStateRequest = false
                return@launch
            }
            // A response or timeout that arrives after the flight has already closed changes
            // nothing.
            if (!isStateRequestInFlight) {
                return@launch
            }
            isStateRequestInFlight = false
            AppLog.i(logTag, "\u6574\u673a\u5de5\u4f5c\u72b6\u6001\u5355\u98de\u884c\u7ed3\u675f\uff08$reason\uff09\uff0c\u8865\u53d1\u5c3e\u968f=$hasTrailingStateRequest")
            // A request that waited during the flight is sent at once, without waiting for the 500
            // ms spacing. A trailing job still pending then finds the flag cleared and sends
            // nothing.
            if (hasTrailingStateRequest) {
                sendDeviceStateRequest()
            }
        }
    }

    fun downloadStarData(downloadInfo: StarFileEntity, isWifiOnline: Boolean) {
        AppLog.d(logTag, "download_star isWifiOnline:$isWifiOnline,downloadInfo:$downloadInfo")
        // The record stays in ConfigStore until a base package is installed or the download is
        // cancelled.
        App.getAppViewModel().progressStateLive.postValue(2)
        ConfigStore.putObject(BundleKeys.starFileKey, downloadInfo)
        // Assigning here does not cancel a previous job. startDownloading's isStartDownload check
        // is what keeps a second download from starting through that entry.
        starDownloadJob = GlobalScope.launch(Dispatchers.IO) {
            // A paused or cancelled download stops at its next progress step and is not installed.
            StarDataDownloader.download(downloadInfo, isWifiOnline) { progress, curSize ->
                ensureActive()
                updateStarDownloadProgress(progress, curSize)
            }
            // Catches a pause or cancel that lands after the last progress callback, so such a
            // download is not installed.
            ensureActive()
            // Runs on the IO coroutine, which is why onStarDownloaded posts instead of setting
            // values.
            onStarDownloaded(downloadInfo)
        }
    }

    fun resetStarDownloadState() {
        // value= requires the main thread.
        progressStateLive.value = 3
    }

    /**
     * A base package whose file MD5 matches the expected parent MD5 is handled in four steps. It
     * is renamed to zipName and unpacked into the star data directory; only when both succeed is
     * its pending record cleared and its version stored. Without an MD5 match, the result is still reported as
     * done if that version is already stored. Non-base files go to starInfoLive.
     */
    fun onStarDownloaded(downloadInfo: StarFileEntity) {
        // Cleared first, so a new start is accepted even when installing below fails.
        isStartDownload = false
        progressStateLive.postValue(2)
        AppLog.d(logTag, " starDownloadStatusLive_observe downloadInfo:$downloadInfo")
        if (downloadInfo.isBase) {
            // The downloaded file sits under parentFileName, and its whole-file MD5 must equal
            // parentMd5 before it is installed.
            val oldFilePath = StarDataPaths.getInstance().getFilePath(downloadInfo.parentFileName)
            val localFileMd5 = FileUtil.fileMd5(File(oldFilePath))
            val localFileVersion = ConfigStore.getString(BundleKeys.starFileVersionKey())
            AppLog.d(logTag, "starDownloadStatusLive_observe localFileMd5:$localFileMd5,parentMd5:${downloadInfo.parentMd5},oldFilePath:$oldFilePath,localFileVersion:$localFileVersion")
            if (localFileMd5 == downloadInfo.parentMd5) {
                downloadInfo.fileName
                // The zip's first directory is only logged.
                val baseName: String = FileUtil.getZipFirstDirectory(oldFilePath)
                val newFilePath = StarDataPaths.getInstance().getFilePath(zipName)
                val renameResult = FileUtil.renameFile(oldFilePath, newFilePath)
                val absolutePath = StarDataPaths.getInstance().getStarDataDir().absolutePath
                // && short-circuits, so unzip runs only after a successful rename to zipName.
                val unzipResult = renameResult && ArchiveHelper.unzip(File(newFilePath), absolutePath)
                AppLog.d(logTag, "starDownloadStatusLive_observe oldFilePath:$oldFilePath,baseName:$baseName,unzipResult:$unzipResult,renameResult:$renameResult")
                // On failure nothing is posted, progress state stays at the 2 posted above, and
                // the record stays pending in ConfigStore.
                if (!unzipResult) {
                    return
                }
                ConfigStore.putObject(BundleKeys.starFileKey, null)
                ConfigStore.putString(BundleKeys.starFileVersionKey(), downloadInfo.fileVersion)
                starStatusLive.postValue(AppStrings.album_25)
                return
            }
            // The MD5 did not match. If the stored version already equals this file's version,
            // success is reported anyway; otherwise the method returns with nothing posted.
            if (downloadInfo.fileVersion == localFileVersion) {
                starStatusLive.postValue(AppStrings.album_25)
            }
            return
        }
        starInfoLive.postValue(downloadInfo)
    }

    /**
     * Called once from the init block. It registers the sync events and initializes the WebSocket
     * response handlers before any request goes out.
     */
    fun initSyncEvents() {
        ProcessUserInfoSync.register()
        DeviceConnectSyncEvent.register()
        DeviceIdSyncEvent.register()
        LocationSyncEvent.register()
        ProtocolVersionSyncEvent.register()
        ActivateLiveSyncEvent.register()
        DeviceWsResponseHandle.init()
        CameraStateManager.init()
        MotionMotorManager.init()
        FocusWsResponseHandle.init()
        SystemIOTaskResponseHandle.init()
        // Mega-stacking runs while the device's exclusive task is the multi-night stack.
        SystemIOTaskResponseHandle.readOnlyState.observeForever {
            megaStackState.value = it?.taskId == TaskCenterProto.TaskId.TASK_ID_ASTRO_MULTI_STACK
        }
        ConnectionWsRespHandle.init()
        ElectronicLimitWsResponseHandle.init()

        // Only the main process checks for upgrades and sweeps expired firmware downloads. The
        // sweep runs on IO, and a failure is logged by exception class only.
        if (OverlayPermissionChecker.isMainProcess(App.getContext())) {
            UpgradeChecker.check()
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    FirmwareDownloadStore.sweepExpired()
                } catch (e: Exception) {
                    AppLog.d(logTag, "multi firmware cache sweep failed: ${e.javaClass.simpleName}")
                }
            }
        }
    }

    fun hashSn(sn: String?): String? {
        if (sn != null) {
            // Leading and trailing spaces do not change the hash: " SN1 " and "SN1" hash alike. A
            // null or blank serial gives null.
            val trimmed = sn.trim().takeIf { !it.isBlank() }
            if (trimmed != null) {
                val digest = MessageDigest.getInstance("SHA-256")
                // A fixed prefix goes before the serial, so the hash differs from a plain SHA-256
                // of the serial.
                val bytes = "acme_analytics_device:$trimmed".toByteArray(Charsets.UTF_8)
                val hash = digest.digest(bytes)
                // %02x formats each byte as two lowercase hex digits, negative bytes included, so
                // the result is always 64 characters.
                return hash.joinToString("") { String.format("%02x", it) }
            }
        }
        return null
    }

    fun handleHostSlaveMode(result: ApiResult) {
        AppLog.d(logTag, "\u6536\u5230\u4e3b\u4ece\u6a21\u5f0f\u901a\u77e5")
        // Only logs. A value that is not NotifyProto.HostSlaveMode, or an error that is not
        // WsRespError, throws ClassCastException.
        when (result) {
            is ApiResult.OutcomeValue -> {
                val hostSlaveMode =
                    HostSlaveMode.getHostSlaveMode((result.value as NotifyProto.HostSlaveMode).mode)
                AppLog.d(logTag, "\u4e3b\u4ece\u6a21\u5f0f: $hostSlaveMode")
            }

            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.d(logTag, "\u4e3b\u4ece\u6a21\u5f0f\u901a\u77e5\u5931\u8d25: $error")
            }
        }
    }

    fun updateDeviceType(deviceId: Int, hardwareVersion: Int?) {
        // Only while the link is up, and only for a type that AtlasDeviceSelection recognizes; it
        // then stores the id and the type name.
        if (connectedState.value) {
            val type = AtlasDeviceSelection.resolveConnectedDevice(deviceId, hardwareVersion)
            if (type != DeviceType.Unknown) {
                DeviceInfoStore.saveDeviceId(deviceId)
                AppFlavorConfig.setDeviceTypeName(type.name)
            }
        }
    }

    fun resolveDeviceModelKey(deviceId: Int): String {
        // The device type comes from the id and its model name from DeviceModelNames.
        return DeviceModelNames.nameOf(DeviceType.getType(deviceId))
    }

    fun resetRunningStates() {
        val model = App.getAppViewModel()
        val motorState = model.motionMotorLive.value
        // A motor state with a target track selected drops back to TrackMode; any other state
        // besides None becomes None.
        if (motorState != null && motorState.isTargetTrackSelected()) {
            model.motionMotorLive.postValue(MotionMotorState.TrackMode)
        } else if (model.motionMotorLive.value != MotionMotorState.None) {
            model.motionMotorLive.postValue(MotionMotorState.None)
        }
        if (model.focusRunningLive.value != FocusRunningType.None) {
            model.focusRunningLive.postValue(FocusRunningType.None)
        }
        // A running raw dark capture becomes PreparingAstronomyDarkFrame on every device except id
        // 1 (an unknown id included), and None on id 1.
        if (model.captureStateLive.value == CaptureState.RawDarkTaking) {
            val deviceId = model.deviceIdLive.value
            if (deviceId == null || deviceId != 1) {
                model.setCaptureState(CaptureState.PreparingAstronomyDarkFrame)
                // The return is needed: the check below still reads RawDarkTaking, because the
                // post is not delivered yet, and it would post None over the preparing state.
                return
            }
            model.setCaptureState(CaptureState.None)
            return
        }
        // Every other state except PreparingAstronomyDarkFrame becomes None. A preparation
        // survives this reset until setMotionMotorState ends it when the motor starts.
        if (model.captureStateLive.value != CaptureState.None &&
            model.captureStateLive.value != CaptureState.PreparingAstronomyDarkFrame
        ) {
            model.captureStateLive.postValue(CaptureState.None)
        }
    }

    fun formatFwVersion(fwVersion: FwVersion): String {
        // The flag passed to getVersionString is true only for device id 1.
        return "V" + fwVersion.getVersionString(fwVersion.deviceId == 1)
    }

    fun resetMosaicFov() {
        // Uses the atlas device type when one is set, and otherwise resolves one through the
        // adapter.
        val deviceType = App.getAppViewModel().atlasDeviceTypeLive.value
            ?: AtlasFrameAdjustAdapter.resolveDevice()
        // With no cached pair nothing changes, not even mosaicFovLive.
        val fovPair = AtlasFrameAdjustAdapter.fovCache[deviceType] ?: return
        val (firstFov, secondFov) = fovPair
        // In mode 2 the second FOV of the pair is reset and the first kept; in any other mode the
        // first is reset and the second kept.
        val isSecondMode = modeLive.value == 2
        AtlasFrameAdjustAdapter.fovCache[deviceType] =
            if (isSecondMode) Pair(firstFov, MosaicFovInfo()) else Pair(MosaicFovInfo(), secondFov)
        // value=, so main thread only. The live FOV is always reset once a cached pair exists.
        MotionMotorManager.mosaicFovLive.value = MosaicFovInfo()
    }

    fun restoreLocation() {
        locationProvider.execute { restoreLocationFromSettings() }
    }

    fun restoreLocationFromSettings() {
        val latitude = UserInfoProvider.getLatitude()
        val longitude = UserInfoProvider.getLongitude()
        // Only latitude and longitude are set, under the provider name "manually"; time, altitude
        // and accuracy stay unset.
        val location = Location("manually")
        location.latitude = latitude
        location.longitude = longitude
        locationLive.postValue(location)
        AppLog.d(logTag, "restoreLocationFromSettings: restored location from settings - lat=$latitude, lon=$longitude")
    }

    fun scheduleTrailingStateRequest() {
        val job = trailingStateRequestJob
        // At most one trailing job is active at a time.
        if (job != null && job.isActive) {
            return
        }
        trailingStateRequestJob = viewModelScope.launch {
            // Waits out the rest of the 500 ms spacing since the last send, or not at all when it
            // has already passed, then sends only if no flight is open and the flag is still set.
            delay((lastStateRequestTime + stateRequestMinIntervalMs - SystemClock.elapsedRealtime()).coerceAtLeast(0L))
            if (!isStateRequestInFlight && hasTrailingStateRequest) {
                sendDeviceStateRequest()
            }
        }
    }

    fun sendDeviceStateRequest() {
        // The flight opens before the send. With no WebSocket manager the bytes are not sent, yet
        // the flight stays open until the 2000 ms timeout closes it.
        isStateRequestInFlight = true
        hasTrailingStateRequest = false
        lastStateRequestTime = SystemClock.elapsedRealtime()
        stateRequestTimeoutJob?.cancel()
        stateRequestTimeoutJob = viewModelScope.launch {
            delay(stateRequestTimeoutMs)
            finishDeviceStateRequest("timeout")
        }
        AppLog.i(logTag, "\u53d1\u9001\u83b7\u53d6\u6574\u673a\u5de5\u4f5c\u72b6\u6001\u8bf7\u6c42\uff08\u5355\u98de\u884c\uff09")
        MyWsManager.getInstance()?.sendBytes(WsGetDeviceStateInfo().wsPacketByteString)
    }

    fun sendFeatureParam(featureParam: BaseProto.CommonParam) {
        AppLog.i(logTag, "\u53d1\u9001\u8bbe\u7f6eFeature\u53c2\u6570\u8bf7\u6c42\uff1a$featureParam")
        val req = WsSetFeatureReq(featureParam)
        // Dropped without notice when no WebSocket manager exists.
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    fun syncTime() {
        val req = WsSetTimeReq()
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    public override fun onCleared() {
        super.onCleared()
        // Only the event-bus observers go here. The download job, which runs in GlobalScope, keeps
        // running.
        AppEventBus.unregister(this)
    }

    fun syncTimezone() {
        val req = WsSetTimezoneReq()
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    fun onRealConnectedChanged(isRealConnected: Boolean) {
        // The tracker hears every change of the ready link, and the notifier fires for both
        // values.
        downloadTracker.onRealConnectedChanged(isRealConnected)
        if (isRealConnected) {
            // On ready, the requests go out in this order: time, config (which then asks for
            // device info), timezone, working state. The config fetch runs on its own, so its
            // requests may arrive after the last two.
            DeviceLifecycleManager.onConnected()
            syncTime()
            fetchDeviceConfig()
            syncTimezone()
            requestDeviceStateInfo()
        }
        ConnectionStateNotifier.notifyChanged()
    }

    fun updateDeviceConfig(config: DeviceConfig) {
        val model = App.getAppViewModel()
        // Called from the IO config fetch, hence the posts. It reaches fields through
        // App.getAppViewModel().
        model.deviceConfig = config
        // The config's id takes the device-id slot of FwVersion, which needForceUpdate and
        // formatFwVersion both read.
        val version = FwVersion(
            config.fwMajorVersion,
            config.fwMinorVersion,
            config.fwPatchVersion,
            config.id,
            config.fwBuildVersion,
            config.fwUpdateId
        )
        // This one post recomputes both forceUpdateLive and the firmware badge.
        model.fwVersionLive.postValue(version)
        val id = config.id
        model.updateDeviceId(id)
        DeviceInfoStore.saveDeviceId(id)
        DeviceInfoStore.saveFwUpdateId(config.fwUpdateId)
        val protocolVersion = ProtocolVersion(config.majorVersion, config.minorVersion)
        DeviceInfoStore.saveProtocolVersion(protocolVersion)
        model.protocolVersionLive.postValue(protocolVersion)
        // Set before reporting, so reportAnalyticsDevice can send once updateDeviceInfo has also
        // set the model key.
        fwVersionText = formatFwVersion(version)
        AnalyticsContext.refresh()
        reportAnalyticsDevice()
    }

    fun needForceUpdate(current: FwVersion?, updateType: Int?): Boolean {
        // Example: null current gives false; update type 1 gives true for any version; otherwise
        // the version is compared with the table entry for current.deviceId, so device id 3, which
        // has no entry, gives false, and device id 2 below its entry gives true.
        if (current == null) {
            return false
        }
        if (updateType == null || updateType != 1) {
            val version = firmwareVersions.get(current.deviceId) ?: return false
            return current.isLessThan(version)
        }
        return true
    }

    fun isSsidChangeUnhandled(): Boolean {
        // Compares the current diff key with the last one marked handled.
        return WifiSsidMatcher.isNewChange(getSsidDiffKey(), ssidResultLive.value)
    }

    fun initObservers() {
        // Attached to viewModelScope, so it lives as long as the model.
        SessionTracker.attach(viewModelScope)
        viewModelScope.launch {
            // The manager is read once. If it is null at that moment, this model never collects
            // its connectedFlow.
            val manager = MyWsManager.getInstance() ?: return@launch
            // Collects until viewModelScope is cancelled, feeding every link change into
            // updateConnectState.
            manager.connectedFlow.collect { isConnected ->
                updateConnectState(isConnected)
            }
        }
        viewModelScope.launch {
            // Same single read as above, for readyFlow. The ready link is handled separately from
            // the plain connection.
            val manager = MyWsManager.getInstance() ?: return@launch
            manager.readyFlow.collect { isRealConnected ->
                onRealConnectedChanged(isRealConnected)
            }
        }
        // Event 135 leads to onEnterBackground. Running states are reset first.
        AppEventBus.observe(this, 135, {
            resetRunningStates()
            DeviceLifecycleManager.onEnterBackground()
        })
        // Event 134 leads to onEnterForeground, with the same reset of running states.
        AppEventBus.observe(this, 134, {
            SessionTracker.mark("enter_foreground")
            resetRunningStates()
            DeviceLifecycleManager.onEnterForeground()
            // State and config are fetched again only with an active device session and an open
            // link.
            if (DeviceSession.isActive() && connectedState.value) {
                requestDeviceStateInfo()
                fetchDeviceConfig()
            }
        })
        AppEventBus.observe(this, 153, {
            // Event 153 must carry a CameraResponse; anything else throws ClassCastException.
            val action = it as WsResponseCenter.CameraResponse
            AppLog.d(logTag, "\u6536\u5230WebSocket\u8f6c\u6362\u540e\u7684Action\u6d88\u606f\uff1a$action")
            when (action) {
                is WsResponseCenter.CameraResponse.DidReceiveNotifyDarkFrameOperationStateResp -> {
                    val result = action.result
                    AppLog.i(logTag, "\u6536\u5230\u6697\u573a\u62cd\u6444\u72b6\u6001\u901a\u77e5")
                    when (result) {
                        is ApiResult.OutcomeValue -> {
                            AppLog.i(logTag, "\u6697\u573a\u62cd\u6444\u72b6\u6001: ${result.value}")
                            // Running or stopping dark capture switches to astro mode and marks
                            // RawDarkTaking.
                            when ((result.value as NotifyProto.CaptureRawDarkState).state) {
                                NotifyProto.OperationState.OPERATION_STATE_RUNNING,
                                NotifyProto.OperationState.OPERATION_STATE_STOPPING -> {
                                    CamModeHelper.switchMode(CamModeType.Astro)
                                    setCaptureState(CaptureState.RawDarkTaking)
                                }

                                NotifyProto.OperationState.OPERATION_STATE_STOPPED,
                                NotifyProto.OperationState.OPERATION_STATE_IDLE -> {
                                    CamModeHelper.switchMode(CamModeType.Astro)
                                    // Stopped or idle ends the dark capture only when
                                    // RawDarkTaking is current: every device except id 1 goes on
                                    // to dark-frame preparation, and id 1 returns to None.
                                    if (captureStateLive.value == CaptureState.RawDarkTaking) {
                                        val deviceId = deviceIdLive.value
                                        if (deviceId == null || deviceId != 1) {
                                            setCaptureState(CaptureState.PreparingAstronomyDarkFrame)
                                        } else {
                                            setCaptureState(CaptureState.None)
                                        }
                                    }
                                }

                                else -> {}
                            }
                        }

                        is ApiResult.OutcomeError -> {
                            // The error is only cast; capture state stays as it is.
                            result.error as WsRespError
                        }
                    }
                }

                is WsResponseCenter.CameraResponse.DidReceiveNotifyCaptureRawLiveStackingOperationStateResp -> {
                    val result = action.result
                    AppLog.i(logTag, "\u6536\u5230\u5929\u6587\u53e0\u56fe\u62cd\u6444\u72b6\u6001\u901a\u77e5")
                    when (result) {
                        is ApiResult.OutcomeValue -> {
                            AppLog.i(logTag, "\u5929\u6587\u53e0\u56fe\u62cd\u6444\u72b6\u6001: ${result.value}")
                            // Live stacking: running or stopping marks RawTaking, and stopped
                            // marks GoLive.
                            when ((result.value as NotifyProto.CaptureRawDarkState).state) {
                                NotifyProto.OperationState.OPERATION_STATE_RUNNING,
                                NotifyProto.OperationState.OPERATION_STATE_STOPPING -> {
                                    CamModeHelper.switchMode(CamModeType.Astro)
                                    setCaptureState(CaptureState.RawTaking)
                                }

                                NotifyProto.OperationState.OPERATION_STATE_STOPPED -> {
                                    CamModeHelper.switchMode(CamModeType.Astro)
                                    setCaptureState(CaptureState.GoLive)
                                }

                                NotifyProto.OperationState.OPERATION_STATE_IDLE -> {
                                    // Idle clears only RawTaking or GoLive, so an idle stacking
                                    // notification leaves other capture states alone.
                                    if (captureStateLive.value == CaptureState.RawTaking ||
                                        captureStateLive.value == CaptureState.GoLive
                                    ) {
                                        setCaptureState(CaptureState.None)
                                    }
                                }

                                else -> {}
                            }
                        }

                        is ApiResult.OutcomeError -> {
                            result.error as WsRespError
                        }
                    }
                }

                is WsResponseCenter.CameraResponse.DidReceiveNotifyAstroCalibrationStateResp -> {
                    val result = action.result
                    AppLog.d(logTag, "\u6536\u5230\u5929\u6587\u6821\u51c6\u72b6\u6001\u901a\u77e5")
                    when (result) {
                        is ApiResult.OutcomeValue -> {
                            AppLog.d(logTag, "\u5929\u6587\u6821\u51c6\u72b6\u6001: ${result.value}")
                            when ((result.value as NotifyProto.AstroCalibrationState).state) {
                                NotifyProto.AstroState.ASTRO_STATE_IDLE -> {
                                    // Idle and stopped clear the motor state only when it is
                                    // calibrating, so a GOTO in progress is not cleared by a
                                    // calibration notification.
                                    if (motionMotorLive.value == MotionMotorState.AstronomyCalibrating) {
                                        setMotionMotorState(MotionMotorState.None)
                                    }
                                }

                                // Running and plate solving both count as calibrating.
                                NotifyProto.AstroState.ASTRO_STATE_RUNNING -> {
                                    setMotionMotorState(MotionMotorState.AstronomyCalibrating)
                                }

                                NotifyProto.AstroState.ASTRO_STATE_PLATE_SOLVING -> {
                                    setMotionMotorState(MotionMotorState.AstronomyCalibrating)
                                }

                                NotifyProto.AstroState.ASTRO_STATE_STOPPED -> {
                                    if (motionMotorLive.value == MotionMotorState.AstronomyCalibrating) {
                                        setMotionMotorState(MotionMotorState.None)
                                    }
                                }

                                else -> {}
                            }
                        }

                        is ApiResult.OutcomeError -> {}
                    }
                }

                is WsResponseCenter.CameraResponse.DidReceiveNotifyAstroGotoStateResp -> {
                    val result = action.result
                    AppLog.d(logTag, "\u6536\u5230\u5929\u6587GOTO\u72b6\u6001\u901a\u77e5")
                    when (result) {
                        is ApiResult.OutcomeValue -> {
                            AppLog.d(logTag, "\u5929\u6587GOTO\u72b6\u6001: ${result.value}")
                            // For GOTO, only plate solving marks it running; every other state,
                            // running included, changes nothing unless it clears a GOTO already
                            // marked running.
                            when ((result.value as NotifyProto.AstroGotoState).state) {
                                NotifyProto.AstroState.ASTRO_STATE_IDLE -> {
                                    if (motionMotorLive.value == MotionMotorState.AstronomyGoToRunning) {
                                        setMotionMotorState(MotionMotorState.None)
                                    }
                                }

                                NotifyProto.AstroState.ASTRO_STATE_PLATE_SOLVING -> {
                                    setMotionMotorState(MotionMotorState.AstronomyGoToRunning)
                                }

                                NotifyProto.AstroState.ASTRO_STATE_STOPPED -> {
                                    if (motionMotorLive.value == MotionMotorState.AstronomyGoToRunning) {
                                        setMotionMotorState(MotionMotorState.None)
                                    }
                                }

                                else -> {}
                            }
                        }

                        is ApiResult.OutcomeError -> {}
                    }
                }

                is WsResponseCenter.CameraResponse.OneClickGoto -> {
                    val result = action.result
                    AppLog.d(logTag, "\u6536\u5230\u4e00\u952eGOTO\u54cd\u5e94 result:$result")
                    when (result) {
                        is ApiResult.OutcomeValue -> {
                            // A one-click GOTO answer is only logged; no state changes.
                            AppLog.d(logTag, "\u6536\u5230\u4e00\u952eGOTO\u54cd\u5e94 allEnd:" +
                                    (result.value as AstroProto.ResOneClickGoto).allEnd + "\uff0cstep:" +
                                    (result.value as AstroProto.ResOneClickGoto).step)
                        }

                        is ApiResult.OutcomeError -> {
                            val error = result.error as WsRespError
                            AppLog.i(logTag, "\u4e00\u952eGOTO\u54cd\u5e94\u9519\u8bef:$error")
                        }
                    }
                }

                is WsResponseCenter.CameraResponse.DidReceiveEleNotify -> {
                    AppLog.d(logTag, "\u6536\u5230\u7535\u91cf\u503c\u901a\u77e5")
                    when (val result = action.result) {
                        is ApiResult.OutcomeValue -> {
                            AppLog.d(logTag, "\u7535\u91cf\u901a\u77e5\u6210\u529f")
                            // The battery value is stored as delivered, and availability turns
                            // true.
                            val model = App.getAppViewModel()
                            model.batteryAvailableLive.postValue(true)
                            model.batteryLive.postValue(result.value)
                        }

                        is ApiResult.OutcomeError -> {
                            val error = result.error as WsRespError
                            AppLog.d(logTag, "\u7535\u91cf\u901a\u77e5\u5931\u8d25: $error")
                        }
                    }
                }

                is WsResponseCenter.CameraResponse.DidReceiveChargeNotify -> {
                    AppLog.d(logTag, "\u6536\u5230\u5145\u7535\u72b6\u6001\u901a\u77e5")
                    when (val result = action.result) {
                        is ApiResult.OutcomeValue -> {
                            AppLog.d(logTag, "\u5145\u7535\u72b6\u6001\u901a\u77e5\u6210\u529f,\u7535\u91cf\u503c\uff1a${result.value}")
                            App.getAppViewModel().chargeStateLive.postValue(result.value)
                        }

                        is ApiResult.OutcomeError -> {
                            val error = result.error as WsRespError
                            AppLog.d(logTag, "\u5145\u7535\u72b6\u6001\u901a\u77e5\u5931\u8d25: $error")
                        }
                    }
                }

                is WsResponseCenter.CameraResponse.DidReceiveSDCardInfoNotify -> {
                    AppLog.d(logTag, "\u6536\u5230SD\u5361\u5bb9\u91cf\u901a\u77e5")
                    when (val result = action.result) {
                        is ApiResult.OutcomeValue -> {
                            AppLog.d(logTag, "SD\u5361\u5bb9\u91cf: ${result.value}")
                            val model = App.getAppViewModel()
                            model.sdCardAvailableLive.postValue(true)
                            model.sdCardLive.postValue(result.value)
                        }

                        is ApiResult.OutcomeError -> {
                            val error = result.error as WsRespError
                            AppLog.d(logTag, "SD\u5361\u5bb9\u91cf\u901a\u77e5\u5931\u8d25: $error")
                            // Only WS_SDCARD_NOT_EXIST marks the card as unavailable; other error
                            // codes change nothing.
                            if (error is WsRespError.FailedWithCode) {
                                when (error.code) {
                                    WsRespCode.WS_SDCARD_NOT_EXIST -> sdCardAvailableLive.postValue(false)
                                    else -> {}
                                }
                            }
                        }
                    }
                }

                is WsResponseCenter.CameraResponse.OpenRingLight -> {
                    AppLog.d(logTag, "\u6536\u5230\u6253\u5f00\u73af\u5f62\u6307\u793a\u706f\u63a5\u53e3\u8fd4\u56de")
                    when (val result = action.result) {
                        is ApiResult.OutcomeValue -> {
                            val booleanValue = result.value as Boolean
                            AppLog.d(logTag, "\u6253\u5f00\u73af\u5f62\u6307\u793a\u706f\u6210\u529f: $booleanValue")
                            // Turns true on any success answer, whatever the Boolean in it says.
                            rgbIndLive.postValue(true)
                        }

                        is ApiResult.OutcomeError -> {
                            val error = result.error as WsRespError
                            AppLog.d(logTag, "\u6253\u5f00\u73af\u5f62\u6307\u793a\u706f\u9519\u8bef: $error")
                        }
                    }
                }

                is WsResponseCenter.CameraResponse.DidReceiveCloseRGBIndicatorResp -> {
                    AppLog.d(logTag, "\u6536\u5230\u5173\u95ed\u73af\u5f62\u6307\u793a\u706f\u63a5\u53e3\u8fd4\u56de")
                    when (val result = action.result) {
                        is ApiResult.OutcomeValue -> {
                            val booleanValue = result.value as Boolean
                            AppLog.d(logTag, "\u5173\u95ed\u73af\u5f62\u6307\u793a\u706f\u6210\u529f: $booleanValue")
                            rgbIndLive.postValue(false)
                        }

                        is ApiResult.OutcomeError -> {
                            val error = result.error as WsRespError
                            AppLog.d(logTag, "\u5173\u95ed\u73af\u5f62\u6307\u793a\u706f\u5931\u8d25: $error")
                        }
                    }
                }

                is WsResponseCenter.CameraResponse.DidReceiveOpenBatteryIndicatorResp -> {
                    AppLog.i(logTag, "\u6536\u5230\u6253\u5f00\u7535\u6e90\u6307\u793a\u706f\u63a5\u53e3\u8fd4\u56de")
                    when (val result = action.result) {
                        is ApiResult.OutcomeValue -> {
                            val booleanValue = result.value as Boolean
                            AppLog.d(logTag, "\u6253\u5f00\u7535\u6e90\u6307\u793a\u706f\u6210\u529f: $booleanValue")
                            powerIndLive.postValue(true)
                        }

                        is ApiResult.OutcomeError -> {
                            val error = result.error as WsRespError
                            AppLog.d(logTag, "\u6253\u5f00\u7535\u6e90\u6307\u793a\u706f\u5931\u8d25: $error")
                        }
                    }
                }

                is WsResponseCenter.CameraResponse.DidReceiveCloseBatteryIndicatorResp -> {
                    AppLog.d(logTag, "\u6536\u5230\u5173\u95ed\u7535\u6e90\u6307\u793a\u706f\u63a5\u53e3\u8fd4\u56de")
                    when (val result = action.result) {
                        is ApiResult.OutcomeValue -> {
                            val booleanValue = result.value as Boolean
                            AppLog.d(logTag, "\u5173\u95ed\u7535\u6e90\u6307\u793a\u706f\u6210\u529f: $booleanValue")
                            powerIndLive.postValue(false)
                        }

                        is ApiResult.OutcomeError -> {
                            val error = result.error as WsRespError
                            AppLog.d(logTag, "\u5173\u95ed\u7535\u6e90\u6307\u793a\u706f\u9519\u8bef: $error")
                        }
                    }
                }

                is WsResponseCenter.CameraResponse.DidReceiveNotifyRGBIndicatorStateResp -> {
                    val result = action.result
                    AppLog.d(logTag, "\u6536\u5230\u73af\u5f62\u6307\u793a\u706f\u72b6\u6001\u901a\u77e5")
                    when (result) {
                        is ApiResult.OutcomeValue -> {
                            AppLog.d(logTag, "\u73af\u5f62\u6307\u793a\u706f\u72b6\u6001: ${result.value}")
                            // State 1 means on; any other state means off.
                            rgbIndLive.postValue((result.value as NotifyProto.RgbState).state == 1)
                        }

                        is ApiResult.OutcomeError -> {
                            val error = result.error as WsRespError
                            AppLog.d(logTag, "\u73af\u5f62\u6307\u793a\u706f\u72b6\u6001\u901a\u77e5\u5931\u8d25: $error")
                        }
                    }
                }

                is WsResponseCenter.CameraResponse.DidReceiveNotifyBatteryIndicatorStateResp -> {
                    val result = action.result
                    AppLog.d(logTag, "\u6536\u5230\u7535\u6e90\u6307\u793a\u706f\u72b6\u6001\u901a\u77e5")
                    when (result) {
                        is ApiResult.OutcomeValue -> {
                            AppLog.d(logTag, "\u7535\u6e90\u6307\u793a\u706f\u72b6\u6001: ${result.value}")
                            powerIndLive.postValue((result.value as NotifyProto.PowerIndState).state == 1)
                        }

                        is ApiResult.OutcomeError -> {
                            val error = result.error as WsRespError
                            AppLog.d(logTag, "\u7535\u6e90\u6307\u793a\u706f\u72b6\u6001\u901a\u77e5\u5931\u8d25: $error")
                        }
                    }
                }

                is WsResponseCenter.CameraResponse.DidReceiveNotifyHostSlaveModeResp -> {
                    handleHostSlaveMode(action.result)
                }

                is WsResponseCenter.CameraResponse.DidReceiveNotifyPowerOff -> {
                    val result = action.result
                    AppLog.d(logTag, "\u6536\u5230\u5173\u673a\u72b6\u6001\u901a\u77e5 result:$result")
                    when (result) {
                        is ApiResult.OutcomeValue -> {
                            // A successful power-off notification hands over to
                            // DeviceLifecycleManager.onShutdown.
                            DeviceLifecycleManager.onShutdown()
                        }

                        is ApiResult.OutcomeError -> {
                            val error = result.error as WsRespError
                            AppLog.d(logTag, "\u6536\u5230\u5173\u673a\u72b6\u6001\u901a\u77e5: $error")
                        }
                    }
                }

                is WsResponseCenter.CameraResponse.DidReceiveGetDeviceStateInfoResp -> {
                    // A response closes only a flight that is open; one arriving after the timeout
                    // is ignored.
                    if (isStateRequestInFlight) {
                        finishDeviceStateRequest("resp")
                    }
                }

                is WsResponseCenter.CameraResponse.DidReceiveRestartResp -> {
                    // Only an accepted restart starts the reboot wait.
                    if (action.result is ApiResult.OutcomeValue) onDeviceRestarting()
                }

                else -> {}
            }
        })
        // Replaces RxJava's global error handler with one that drops every error it cannot
        // deliver, instead of passing it to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler { throwable -> }
    }

    fun getDeviceInfo(requestGeneration: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Read before the wait and the request and handed back with the response, so the
                // holder can tell whether its source changed in between.
                val sourceGeneration = upgradeSourceTracker.generation
                val isManualGoto = ConfigStore.getBoolean(ConfigStore.Keys.manualGoto, false)
                // The stored manual-GOTO setting goes out as event 154 before device info is
                // fetched.
                AppEventBus.post(154, isManualGoto)
                // Waits one second before asking the device.
                delay(1000L)
                val resp = NetworkBinders.device.tryAllEntry(true) { api -> api.deviceInfo() }
                AppLog.i(logTag, "getDeviceInfo response:$resp,isManualGoto:$isManualGoto")
                // 丢弃过期请求或与当前设备不匹配的响应
                if (!downloadTracker.accept(requestGeneration, resp)) {
                    AppLog.w(logTag, "\u5ffd\u7565\u8fc7\u671f\u6216\u8bbe\u5907\u6807\u8bc6\u4e0d\u5339\u914d\u7684\u8bbe\u5907\u4fe1\u606f responseDeviceId:${resp.deviceId}")
                    return@launch
                }
                // Only a response that the tracker accepted reaches the holder and
                // updateDeviceInfo.
                upgradeSourceTracker.updateDeviceInfo(sourceGeneration, resp)
                val model = App.getAppViewModel()
                model.updateDeviceInfo(resp)
                // Activation status is derived from the device id together with the reported
                // activation value.
                model.activateStatusLive.postValue(
                    ActivateStatusType.fromDeviceInfo(resp.deviceId, resp.activateStatus)
                )
            } catch (e: Exception) {
                AppLog.w(logTag, "getDeviceInfo error:${e.message}")
            }
        }
    }

    fun startDownloading(downloadInfo: StarFileEntity) {
        // freeRom is only logged; it does not decide anything.
        val freeRom = ConnectivityUtils.availableStorage() / 1000
        AppLog.d(logTag, "startDownloading downloadInfo:$downloadInfo,freeRom:$freeRom G,isStartDownload:$isStartDownload")
        // A start while a download is running is ignored, without a message.
        if (isStartDownload) {
            return
        }
        startStarDownload(downloadInfo)
    }

    fun markSsidChangeHandled() {
        // Stores the current diff key, including null when the SSIDs match.
        ssidResultLive.setValueOnMain(getSsidDiffKey())
    }

    fun requestDeviceStateInfo() {
        viewModelScope.launch {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // Example: a request at t=0 sends. One at t=200 ms sets the trailing flag and
            // schedules a job for t=500. If the response comes at t=300, the trailing request is
            // sent then, and the job finds nothing to do. With no response at all, the 2000 ms
            // timeout sends it.
            if (!isStateRequestInFlight && elapsedRealtime - lastStateRequestTime >= stateRequestMinIntervalMs) {
                sendDeviceStateRequest()
                return@launch
            }
            hasTrailingStateRequest = true
            AppLog.i(logTag, "\u83b7\u53d6\u6574\u673a\u5de5\u4f5c\u72b6\u6001\uff1a\u5408\u5e76\u5c3e\u968f\uff08inFlight=$isStateRequestInFlight\uff09")
            scheduleTrailingStateRequest()
        }
    }

    fun setCaptureState(type: CaptureState, cameraType: CameraType = CameraType.Tele) {
        Objects.toString(type)
        // Posted, so it is safe from any thread. Several posts before the main thread delivers
        // collapse into the last one.
        captureStateLive.postValue(type)
    }

    private fun updateConnectState(isConnected: Boolean) {
        // On a drop, name, firmware, update type and multi-upgrade are posted empty, so
        // forceUpdateLive and the badge fall to false. Analytics, running states, camera snapshots
        // and the state-request flight are reset as well.
        if (!isConnected) {
            val model = App.getAppViewModel()
            model.deviceNameLive.postValue(null)
            model.fwVersionLive.postValue(null)
            model.updateTypeLive.postValue(null)
            AppLog.d(logTag, "FirmwareBadge disconnect clear requested multi=${multiFwUpgradeLive.value} badge=${firmwareBadgeLive.value} fw=${fwVersionLive.value}")
            model.multiFwUpgradeLive.postValue(false)
            clearAnalyticsDevice()
            resetRunningStates()
            CameraSnapshotCache.clear()
            finishDeviceStateRequest("disconnect")
        }
        // The holder is told about both connects and drops.
        upgradeSourceTracker.setDirectMode(isConnected)
        // Set after the clearing posts are queued, so collectors of connectedState see false after
        // those posts, though not necessarily after their delivery.
        connectedState.value = isConnected
        ConnectionStateNotifier.notifyChanged()
    }

    private fun fetchDeviceConfig() {
        // A new generation is taken before the fetch. getDeviceInfo passes it to
        // downloadTracker.accept when the answer comes back.
        val requestGeneration = downloadTracker.nextGeneration()
        val sourceGeneration = upgradeSourceTracker.generation
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = DataRepository.getDefaultParamsConfig()
                coroutineScope {
                    // A response without data leaves the config, the firmware and the holder as
                    // they were.
                    response.data?.let { updateDeviceConfig(it) }
                }
                // A config for another device drops the held device info; the device info asked
                // for below replaces it.
                response.data?.let { config ->
                    upgradeSourceTracker.updateFromConfig(sourceGeneration, config) { targetDeviceId, oldDeviceId ->
                        AppLog.d(logTag, "upgrade source device changed $oldDeviceId -> $targetDeviceId")
                    }
                }
            } catch (e: Exception) {
                AppLog.d(logTag, "getDeviceConfig e: $e")
                e.printStackTrace()
            }
            // Device info is requested after the config fetch, whether that fetch succeeded or
            // threw.
            getDeviceInfo(requestGeneration)
        }
    }
}
