package com.belrorel.dwarflab.base

import com.belrorel.lib_base.utils.LanguageUtils
import android.content.ContentResolver
import android.content.Context
import android.location.Location
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.camera.DeviceConfig
import com.belrorel.dwarflab.data.bean.camera.ModeFeature
import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion
import com.belrorel.dwarflab.data.http.response.DeviceInfoResp
import com.belrorel.dwarflab.entity.AppUpgradeBean
import com.belrorel.dwarflab.entity.AtlasGotoTodoBean
import com.belrorel.dwarflab.entity.FilterConfig
import com.belrorel.dwarflab.entity.user_info.UserInfo
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.data.local.ConnectionManager
import com.belrorel.lib_base.network.NetworkMonitor
import com.belrorel.starmap.AtlasSortType
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.ui.fragment.dialog.AppUpdateDialog
import unnamed.AppUpgradeHelper
import unnamed.DialogType
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.ui.activity.main.AppVersionCheckCoroutine
import com.belrorel.dwarflab.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AnalyticsClientHolder
import unnamed.AnalyticsTracker
import unnamed.AstroSettings
import unnamed.LoginSession
import unnamed.OverlayPermissionChecker
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.data.websocket.limit.ElectronicLimitWsResponseHandle
import com.belrorel.lib_base.BaseApp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.DeviceSettings
import unnamed.HeartbeatServiceCoordinator
import unnamed.ProcessReporter
import unnamed.ServiceLocator2
import unnamed.StartupHelper
import unnamed.StartupTasks
import unnamed.UpgradeChecker

/**
 * The Application. It holds the process-wide AppViewModel, which keeps the app's shared state;
 * the state members below read it. Callers reach the instance, its context and the view model
 * under several spellings, all backed by the same two objects.
 */
open class App : BaseApp(), IApp {

    companion object {
        private lateinit var sInstance: App
        private var sViewModel: AppViewModel? = null

        @JvmField
        val INSTANCE = this

        @JvmField
        val companion = this

        @JvmField
        val companion2 = this

        @JvmField
        val app = this

        /** The application context; set in onCreate before anything else runs. */
        @get:JvmName("contextValue")
        lateinit var context: Context

        val instance: App
            @JvmName("instanceValue") get() = sInstance

        fun instance(): App = sInstance

        fun getInstance(): App = sInstance

        fun application(): App = sInstance

        val appContext: App
            @JvmName("appContextValue") get() = sInstance

        fun appContext(): Context = sInstance

        fun getAppContext(): Context = sInstance

        fun context(): Context = sInstance

        fun getContext(): Context = sInstance

        fun getContentResolver(): ContentResolver = sInstance.contentResolver

        /**
         * AppViewModel's constructor hands itself over here before it initialises anything, so
         * code it runs while it is being built already finds it.
         */
        fun setAppViewModel(viewModel: AppViewModel) {
            sViewModel = viewModel
        }

        /** Creates the app-scoped view model on first use. */
        fun initialize(): AppViewModel =
            sViewModel ?: sInstance.createAppViewModelProvider()[AppViewModel::class.java].also { sViewModel = it }

        val appViewModel: AppViewModel
            @JvmName("appViewModelValue") get() = initialize()

        fun appViewModel(): AppViewModel = initialize()

        fun getAppViewModel(): AppViewModel = initialize()

        val appViewModelInstance: AppViewModel get() = initialize()

        fun get(): AppViewModel = initialize()

        fun getApp(): AppViewModel = initialize()

        fun getBoxInstance(): AppViewModel = initialize()

        fun diData(): AppViewModel = initialize()

        fun ins(): AppViewModel = initialize()

        fun shared(): AppViewModel = initialize()

        fun getInstant(): AppViewModel = initialize()

        fun getDeviceState(): AppViewModel = initialize()

        fun connectionState(): AppViewModel = initialize()

        fun getDeviceViewModel(): AppViewModel = initialize()

        fun viewModel(): AppViewModel = initialize()

        val viewModel: AppViewModel
            @JvmName("viewModelValue") get() = initialize()

        val application: AppViewModel get() = initialize()

        val appInstance: AppViewModel get() = initialize()

        val appInfo: AppViewModel get() = initialize()

        val inst: AppViewModel get() = initialize()

        val dwarfState: AppViewModel get() = initialize()

        val wifiConnectViewModel: AppViewModel get() = initialize()

        val userRepository: AppViewModel get() = initialize()
    }

    /** True while the device's WebSocket link is ready; the heartbeat service follows it. */
    private val wsReadyFlow = MutableStateFlow(false)

    private var servicesStarted = false

    /** The activity tracker registered in onCreate; it knows the resumed activity. */
    var lifecycleCallbacks: ActivityTracker? = null
        private set

    override fun onCreate() {
        sInstance = this
        context = this
        super.onCreate()
        IApp.getAppComponent().inject(this)
        lifecycleCallbacks = ActivityTracker().also { registerActivityLifecycleCallbacks(it) }
        initialize()
        // The saved language and the platform's per-app language are reconciled and applied.
        LanguageUtils.initLanguage(this, true)
        // The stored appearance (0 dark, 1 light, any other follows the system) applies from the first screen.
        AppCompatDelegate.setDefaultNightMode(when (DeviceSettings.appearance) {
            0 -> AppCompatDelegate.MODE_NIGHT_YES
            1 -> AppCompatDelegate.MODE_NIGHT_NO
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        })
        // Before consent only the local parts run; SplashActivity calls startAfterConsent() once
        // the policy is agreed, and on later starts it runs here. The app's other processes take
        // their state from the main one and start none of it.
        if (DeviceSettings.isServiceAgreementAgreed && OverlayPermissionChecker.isMainProcess(this)) {
            startAfterConsent()
        }
    }

    /**
     * The start steps that wait for the user's consent, run on the first agreement and on every
     * later start: the services, the network monitor, the crash log and support options, the
     * analytics with the consent given, the launch event, the background tasks, the process report
     * and the cloud version check that AppViewModel held back.
     */
    fun startAfterConsent() {
        initServices()
        NetworkMonitor.start()
        StartupHelper.initialize(this, isCountryChinese = true)
        AnalyticsClientHolder.initialize(this, hasPrivacyConsent = true)
        AnalyticsTracker.INSTANCE.logAppLaunch()
        StartupTasks.run()
        ProcessReporter.report(this)
        UpgradeChecker.onConsent()
    }

    /**
     * Starts what needs the user's consent: device discovery and connection, the heartbeat
     * coordinator and the electronic-limit receiver. Runs once per process.
     */
    fun initServices() {
        if (servicesStarted) return
        servicesStarted = true
        ServiceLocator2.initialize(this)
        HeartbeatServiceCoordinator.initialize(this)
        ElectronicLimitWsResponseHandle.registerReceiver()
        // The stored observing place is the app's location until the phone's own fix comes.
        vm.initLocation(this)
    }

    fun setWsReady(isReady: Boolean) {
        wsReadyFlow.value = isReady
    }

    fun serviceToggleFlow(): StateFlow<Boolean> = wsReadyFlow

    fun getInstance(): AppViewModel = getAppViewModel()

    fun getAppViewModel(): AppViewModel = initialize()

    fun getContext(): Context = this

    val appContext: Context get() = this

    private val vm: AppViewModel get() = initialize()

    // ---------------------------------------------------------------------------------------------
    // The app's shared state as screens read it off the application. Every member reads
    // AppViewModel; the application keeps none of it.
    // ---------------------------------------------------------------------------------------------

    // The device link.
    val deviceConnected: StateFlow<Boolean> get() = vm.connectedState
    val deviceConnectState: StateFlow<Boolean> get() = vm.connectedState
    val deviceConnectedLive: StateFlow<Boolean> get() = vm.connectedState
    val connectedLiveData: StateFlow<Boolean> get() = vm.connectedState
    val isCameraConnected: StateFlow<Boolean> get() = vm.connectedState
    val isDwarfLabConnected: StateFlow<Boolean> get() = vm.connectedState
    val wifiConnectedFlow: StateFlow<Boolean> get() = vm.connectedState
    @get:JvmName("isConnectedFlowValue")
    val isConnectedFlow: StateFlow<Boolean> get() = vm.connectedState
    fun isConnectedFlow(): StateFlow<Boolean> = vm.connectedState
    fun deviceConnected(): StateFlow<Boolean> = vm.connectedState
    fun deviceConnectedState(): StateFlow<Boolean> = vm.connectedState
    fun getDeviceConnectedState(): StateFlow<Boolean> = vm.connectedState
    fun connectedState(): StateFlow<Boolean> = vm.connectedState
    fun connectedFlow(): StateFlow<Boolean> = vm.connectedState
    fun connectStateFlow(): StateFlow<Boolean> = vm.connectedState
    fun cameraConnectedFlow(): StateFlow<Boolean> = vm.connectedState
    fun getCameraConnectedLiveData(): StateFlow<Boolean> = vm.connectedState
    fun getConnectionState(): StateFlow<Boolean> = vm.connectedState
    val deviceConnectedView: StateFlow<Boolean> get() = vm.connectedState

    fun connectedDevice(device: Any?) = vm.setCurrentDevice(device)

    /** Connects again to the device address in use. */
    fun refreshConnection() {
        MyWsManager.getInstance()?.reconnectManualIp(ConnectionManager.devIp)
    }

    /**
     * Level calibration calls this once its stream has entered camera mode: the device is asked for
     * its state, which carries what the screen reads next (the Tele stream type and the roll angle).
     */
    fun shutdownDevice() = vm.requestDeviceStateInfo()

    /**
     * About's update row: asks the cloud for the latest version now and shows the update dialog for a
     * newer one (unless the main screen already shows it), else says the app is up to date.
     */
    fun appUpdate(context: Context) {
        vm.viewModelScope.launch {
            val response = withContext(Dispatchers.IO) { AppVersionCheckCoroutine().run() }
            if (response?.code != 0) return@launch
            val answer = response.data
            // The main screen's own prompt for the same answer is committed first, so it is not shown twice.
            val fragments = (context as? FragmentActivity)?.supportFragmentManager
                ?.takeUnless { it.isDestroyed || it.isStateSaved }?.also { it.executePendingTransactions() }
            if (answer == null || answer.updateType == 0) {
                ToastUtils.show(context, context.getString(R.string.text_no_need_to_update))
            } else if (fragments != null && fragments.findFragmentByTag(DialogType.AppUpdate.name) == null) {
                AppUpdateDialog.newInstance().setUpgradeBean(answer).setClickListener(object : AppUpdateDialog.OnClickListener {
                    override fun onConfirm() = AppUpgradeHelper.goUpgrade(context as Activity)

                    override fun onCancel() {}
                }).show(fragments, DialogType.AppUpdate.name)
            }
        }
    }

    fun resetState() = vm.resetRunningStates()

    fun resetShootingMode() = vm.resetRunningStates()

    // The connected device's id.
    @get:JvmName("deviceTypeValue")
    val deviceType: MutableLiveData<Int> get() = vm.deviceIdLive
    val deviceTypeId: MutableLiveData<Int> get() = vm.deviceIdLive
    val deviceIdLiveData: MutableLiveData<Int> get() = vm.deviceIdLive
    val currentDeviceId: MutableLiveData<Int> get() = vm.deviceIdLive
    val mDeviceModel: MutableLiveData<Int> get() = vm.deviceIdLive
    val subTitleMode: MutableLiveData<Int> get() = vm.deviceIdLive
    fun deviceIdLiveData(): MutableLiveData<Int> = vm.deviceIdLive
    fun currentDeviceId(): MutableLiveData<Int> = vm.deviceIdLive
    fun deviceTypeData(): MutableLiveData<Int> = vm.deviceIdLive
    fun deviceTypeIdData(): MutableLiveData<Int> = vm.deviceIdLive
    fun deviceTypeLive(): MutableLiveData<Int> = vm.deviceIdLive
    fun getDeviceType(): MutableLiveData<Int> = vm.deviceIdLive
    fun getDeviceTypeLiveData(): MutableLiveData<Int> = vm.deviceIdLive
    fun getCurrentDeviceType(): MutableLiveData<Int> = vm.deviceIdLive
    fun getConnectedDeviceType(): MutableLiveData<Int> = vm.deviceIdLive
    fun whichDeviceConnected(): MutableLiveData<Int> = vm.deviceIdLive
    fun getCameraMode(): MutableLiveData<Int> = vm.deviceIdLive
    fun productId(): MutableLiveData<Int> = vm.deviceIdLive
    @get:JvmName("connectedDeviceTypeValue")
    val connectedDeviceType: MutableLiveData<Int> get() = vm.deviceIdLive

    /** The device type chosen on the last successful connection. */
    val lastConnectedDeviceType: MutableLiveData<Int> get() = vm.lastConnectedDeviceType
    fun saveLastConnectedDeviceType(deviceId: Int) = vm.saveLastConnectedDeviceType(deviceId)

    // Device info, name and config.
    @get:JvmName("deviceInfoValue")
    val deviceInfo: MutableLiveData<DeviceInfoResp> get() = vm.deviceInfoLive
    val deviceInfoLive: MutableLiveData<DeviceInfoResp> get() = vm.deviceInfoLive
    val deviceInfoLiveData: MutableLiveData<DeviceInfoResp> get() = vm.deviceInfoLive
    fun getDeviceInfo(): MutableLiveData<DeviceInfoResp> = vm.deviceInfoLive
    fun getDeviceName(): String = vm.deviceNameLive.value ?: ""
    fun getDeviceConfig(): DeviceConfig? = vm.deviceConfig
    fun setDeviceConfig(config: DeviceConfig) = vm.updateDeviceConfig(config)
    fun saveDeviceConfig(config: DeviceConfig) = vm.updateDeviceConfig(config)
    val deviceSsid: MutableLiveData<String?> get() = vm.deviceSsidLive
    val devicePassword: MutableLiveData<String?> get() = vm.deviceSsidPwd()
    fun getNfcUriPrefix(): String = vm.connectUrlPrefix

    // Firmware.
    val isForceUpgrade: MediatorLiveData<Boolean> get() = vm.forceUpdateLive
    val isRestartRequired: MutableLiveData<Boolean> get() = vm.needRestart
    val forceUpgradeBadge: MutableLiveData<Int?> get() = vm.updateTypeLive
    val upgradeRedDot: MutableLiveData<Boolean> get() = vm.multiFwUpgradeLive
    fun getFirmwareForceFlag(): MutableLiveData<Int?> = vm.updateTypeLive
    fun getFirmwareRedDot(): MutableLiveData<Boolean> = vm.multiFwUpgradeLive
    val appUpgradeLiveData: MutableLiveData<AppUpgradeBean?> get() = vm.upgradeInfoLive

    // Protocol version.
    @get:JvmName("protocolVersionValue")
    val protocolVersion: MutableLiveData<ProtocolVersion> get() = vm.protocolVersionLive
    @get:JvmName("protocolVersionLiveValue")
    val protocolVersionLive: MutableLiveData<ProtocolVersion> get() = vm.protocolVersionLive
    val mProtocolVersion: MutableLiveData<ProtocolVersion> get() = vm.protocolVersionLive
    val appVersion: MutableLiveData<ProtocolVersion> get() = vm.protocolVersionLive
    fun getProtocolVersion(): MutableLiveData<ProtocolVersion> = vm.protocolVersionLive
    fun getProtocolVersionLive(): MutableLiveData<ProtocolVersion> = vm.protocolVersionLive
    fun getProtocolVersionLiveData(): MutableLiveData<ProtocolVersion> = vm.protocolVersionLive

    // Camera mode and features.
    @get:JvmName("camModeValue")
    val camMode: MutableLiveData<CamModeType> get() = vm.camModeLive
    @get:JvmName("camModeLiveValue")
    val camModeLive: MutableLiveData<CamModeType> get() = vm.camModeLive
    fun camModeLiveData(): MutableLiveData<CamModeType> = vm.camModeLive
    fun getCamMode(): MutableLiveData<CamModeType> = vm.camModeLive
    fun getCamModeLive(): MutableLiveData<CamModeType> = vm.camModeLive
    fun getCamModeLiveData(): MutableLiveData<CamModeType> = vm.camModeLive
    fun getCamModeType(): MutableLiveData<CamModeType> = vm.camModeLive
    fun getCurrentMode(): MutableLiveData<CamModeType> = vm.camModeLive
    fun modeLive(): MutableLiveData<Int> = vm.modeLive
    val modeFeature: MutableLiveData<ModeFeature> get() = vm.modeFeature
    fun getFeatureSelectLive(): MutableLiveData<ModeFeature> = vm.modeFeature
    val settingPageIndex: MutableLiveData<Int> get() = vm.settingPageIndex
    val autoSetEnabled: MutableLiveData<Boolean> get() = vm.autoSetEnabled
    val gotoModeLiveData: MutableLiveData<Int> get() = vm.gotoModeLiveData
    val trackedValue: MutableLiveData<Any?> get() = vm.trackedValue
    val overlayFlow: MutableStateFlow<Boolean> get() = vm.overlayFlow
    fun darkProgressLiveData(): MutableLiveData<Boolean> = vm.darkProgressLive
    fun getDeviceStateLive(): MutableLiveData<Int> = vm.deviceWorkStateLive
    fun getWideCameraStateLive(): MutableLiveData<Int> = vm.wideCameraStateLive
    fun megaStackStateFlow(): MutableStateFlow<Boolean> = vm.megaStackState
    fun taskStateLiveData(): MutableLiveData<Int> = vm.taskStateLive
    fun getLoadingStateFlow() = vm.loadingFlow
    fun getMessageLiveData(): MutableLiveData<Any?> = vm.messageLive

    /** Sharing to the community needs a signed-in account. */
    fun isRestrictedMode(): Boolean = vm.needLogin()

    fun setStorageTipDismissed(dismissed: Boolean) {
        vm.storageTipDismissed = dismissed
    }

    // Filters.
    fun filterConfigs(): Array<FilterConfig>? = vm.filterConfigs
    fun getFilterConfigs(): Array<FilterConfig>? = vm.filterConfigs
    fun setFilterConfigs(configs: Array<FilterConfig>) = vm.setFilterConfigs(configs)
    fun updateFilterConfigs(configs: Array<FilterConfig>) = vm.updateFilterConfigs(configs)

    // Location.
    @get:JvmName("locationValue")
    val location: MutableLiveData<Location> get() = vm.locationLive
    @get:JvmName("locationLiveValue")
    val locationLive: MutableLiveData<Location> get() = vm.locationLive
    @get:JvmName("locationLiveDataValue")
    val locationLiveData: MutableLiveData<Location> get() = vm.locationLive
    fun locationLiveData(): MutableLiveData<Location> = vm.locationLive
    fun getLocation(): MutableLiveData<Location> = vm.locationLive
    fun getLocationLive(): MutableLiveData<Location> = vm.locationLive
    fun getLocationLiveData(): MutableLiveData<Location> = vm.locationLive
    fun getLocationData(): MutableLiveData<Location> = vm.locationLive
    fun currentLocation(): MutableLiveData<Location> = vm.locationLive

    // Wi-Fi.
    val isSsidChangeDialogShownLiveData: MediatorLiveData<Boolean> get() = vm.isWifiChangedLive
    val ssidChangeDialogShow: StateFlow<Boolean> get() = vm.ssidChangedFlow
    fun isWifiChanged(): MediatorLiveData<Boolean> = vm.isWifiChangedLive
    fun wifiChangedState(): MediatorLiveData<Boolean> = vm.isWifiChangedLive
    fun wifiOnlineLiveData(): MediatorLiveData<Boolean> = vm.wifiOnlineStateLive
    fun wifiSignalLevel(): MutableLiveData<Int> = vm.wifiSignalLevel()

    // Account and region.
    val loginSession: MutableLiveData<LoginSession?> get() = vm.loginInfoLive
    val loginSessionLiveData: MutableLiveData<LoginSession?> get() = vm.loginInfoLive
    val userLiveData: MutableLiveData<LoginSession?> get() = vm.loginInfoLive
    fun loginInfo(): MutableLiveData<LoginSession?> = vm.loginInfoLive
    fun loginState(): MutableLiveData<LoginSession?> = vm.loginInfoLive
    fun loginUser(): MutableLiveData<LoginSession?> = vm.loginInfoLive
    fun getLoginUser(): MutableLiveData<LoginSession?> = vm.loginInfoLive
    fun getSessionLiveData(): MutableLiveData<LoginSession?> = vm.loginInfoLive
    val userInfoLive: MutableLiveData<UserInfo?> get() = vm.userInfoLive
    @get:JvmName("userInfoLiveDataValue")
    val userInfoLiveData: MutableLiveData<UserInfo?> get() = vm.userInfoLive
    fun getUserInfo(): MutableLiveData<UserInfo?> = vm.userInfoLive
    fun getUserInfoLiveData(): MutableLiveData<UserInfo?> = vm.userInfoLive
    val isDomestic: MutableLiveData<Boolean> get() = vm.isCnRegionLive
    val appForeground: MutableLiveData<Boolean> get() = vm.appForegroundState

    // Star map, GOTO and star data.
    fun atlasGotoTodoLiveData(): MutableLiveData<AtlasGotoTodoBean?> = vm.atlasGotoTodoLive
    val targetName: String? get() = vm.atlasGotoTodoLive.value?.targetName
    fun currentTargetName(): String? = vm.atlasGotoTodoLive.value?.targetName
    fun getGotoTargetName(): String = vm.atlasGotoTodoLive.value?.targetName ?: ""
    fun getTodoModeLiveData(): MutableLiveData<Boolean> = vm.todoModeLiveData
    fun getAtlasSortTypeLiveData(): MutableLiveData<AtlasSortType> = vm.sortTypeLiveData
    fun getCustomTimeLiveData(): MutableLiveData<Boolean> = vm.customTimeLiveData
    fun getTimeTickFlow(): Flow<Long> = vm.timeTickFlow
    fun getDisplayTime(): Long = vm.starTime
    fun getCurrentTime(): Long = vm.starTime
    fun getCurrentTimeMillis(): Long = vm.starTime
    fun observationTimeMillis(): Long = vm.starTime
    fun setDisplayTime(timeMillis: Long) = vm.setStarTime(timeMillis)
    fun markTipShown() = AstroSettings.setTipShown(true)
    fun mosaicFrameIndex(): MutableLiveData<Int> = vm.mosaicFrameIndex
    val guideIndexMap: HashMap<Int, Any?> get() = vm.guideIndexMap
    val photoGuideIndexMap: HashMap<Any?, Any?> get() = vm.photoGuideIndexMap
    fun getCombineFileName(): String = vm.tempZipName
    fun getOldFileName(): String = vm.zipName
    fun getDownloadProgressLiveData(): NonStickyLiveData<Int> = vm.progressLive
    fun getDownloadSizeLiveData(): MutableLiveData<Long> = vm.curSizeLive
    fun getPlayStateLiveData(): MutableLiveData<Int> = vm.progressStateLive
    fun getPlayState(): Int = vm.progressStateLive.value ?: 2
    fun isDownloading(): Boolean = vm.isStartDownload

    /** The app's own storage root; the device's default filter list is kept under it. */
    val dataPath: String get() = storagePath()
    fun storagePath(): String = (getExternalFilesDir(null) ?: filesDir).absolutePath
}
