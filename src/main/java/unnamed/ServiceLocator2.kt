/*
 * Holds the app-wide connection services and ties UDP discovery, BLE auto-connect and manual
 * connection locks together. initialize must run first: it fills the lateinit fields, builds the
 * discovery engine with its auto-connector adapter, and registers page checks on
 * AutoConnectRegistry and a scan gate on the BLE manager. After that, the pause state, the manual
 * locks taken and released under one monitor, and the current navigation id decide whether UDP or
 * BLE auto-connect goes ahead. AutoConnectorAdapter carries a UDP echo to a real connection: it
 * picks a route, connects, reports analytics and saves device info on success.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.net.discovery.BleAutoConnectManager
import com.belrorel.dwarflab.net.discovery.DiscoveryEngine
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.BleProto
import com.belrorel.lib_base.data.local.ConnectionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 轻量级服务定位器
 * 统一管理全局服务对象，给不同场景提供唯一可信的访问入口。
 */
object ServiceLocator2 {
    /**
     * These lateinit services, and switchGuard below, are set only in initialize; reading any of
     * them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var application: Application
    lateinit var pin: PinStore
    lateinit var connector: DeviceConnector
    lateinit var discoveryEngine: DiscoveryEngine
    lateinit var bleAutoConnectManager: BleAutoConnectManager

    /** 手动连接会话期间持有的自动连接抑制句柄，会话结束时关闭。 */
    var manualSuppression: AutoConnectRegistry.AutoConnectBlock? = null

    /** 自动连接暂停标记 */
    private val autoConnectPauseState = AutoConnectPauseState()

    /**
     * 全局 CoroutineScope
     */
    val scope = CoroutineScope(SupervisorJob() + AppDispatchers.ioDispatcher)

    /**
     * 当前所在页面
     */
    @Volatile
    var currentNavigation: Int? = null

    /**
     * 检查当前导航是否处于“脱离连接流程”的根Fragment页面（null 视为否）
     */
    private fun isOutsideConnectFlow(): Boolean =
        when (currentNavigation) {
            // Only the ids listed here give true; any other id, and a null currentNavigation, fall
            // through to else and give false.
            R.id.navigation_login_register,
            R.id.navigation_inputPsd,
            // 找回密码
            R.id.navigation_set_pwd,
            R.id.navigation_profile,
            // 绑定手机号
            R.id.navigation_bind_phone,
            // 输入验证码
            R.id.navigation_input_vercode,
            R.id.navigation_preview_avatar,
            R.id.navigation_edit_nickname,
            R.id.navigation_choose_gender,
            R.id.navigation_delete_account,
            R.id.navigation_phone_code,
            R.id.navigation_upload_log,
            R.id.navigation_edit_email,
            R.id.navigation_calendar,
            R.id.navigation_log_type,
            R.id.navigation_device_search,
            R.id.navigation_device_connect,
            R.id.navigation_manual_ip_connect,
            R.id.navigation_wifi_list,
            R.id.navigation_sta_info,
            R.id.navigation_helper,
            R.id.navigation_ota_upgrade,
            R.id.navigation_multi_ota_upgrade,
            R.id.navigation_task_list,
            R.id.navigation_astro_process_preview,
            R.id.navigation_pano_process_preview -> true
            else -> false
        }

    /**
     * 判断当前是否处于设备搜索页面
     */
    private fun isDeviceSearchPage(): Boolean =
        currentNavigation?.let { it == R.id.navigation_device_search } ?: false

    /**
     * 在 initialize 中创建的 SwitchGuard
     */
    lateinit var switchGuard: SwitchGuard

    /**
     * 手动连接锁登记，决定何时暂停/恢复 UDP 与 BLE 自动连接
     */
    val connectionRegistry = ConnectionRegistry()


    
    /**
     * Kept as a Lazy so resetHelperIfInitialized can test isInitialized without creating the
     * runner; the helper getter creates it on first access.
     */
    private val helperLazy = lazy { SilentBleConnectionRunner() }
    val helper: SilentBleConnectionRunner get() = helperLazy.value

    /**
     * 在应用启动后装配全局服务，确保连接引擎与 BLE 管理器处于可用状态。
     */
    fun initialize(app: App) {
        // 1) 保存应用实例
        application = app
        val applicationContext = app.applicationContext
        // 2) 构造 SwitchGuard 实现
        switchGuard = SwitchGuard(applicationContext)
        // 3) 配对密码存储
        pin = PinStore(applicationContext)
        // 4) UDP 设备发现 + 自动连接
        //4.1 配置 DiscoveryEngine 默认参数(白名单为空)
        val defaultTargets = setOf<String>()
        val config = ScanConfig(
            // UDP 广播/探测端口
            port = 9900,
            // 每次探测超时
            receiveTimeoutMs = 1000,
            sendIntervalMs = 2000L,
            // 探测目标白名单
            vocals = defaultTargets,
            muted = emptySet()
        )
        //4.2 构建 DiscoveryEngine
        discoveryEngine = DiscoveryEngine(applicationContext, config)
        // 设备连接器
        connector = DeviceConnector(applicationContext, pin)
        //4.3 注入 AutoConnector(根据 echo 调用 connector 完成连接)
        discoveryEngine.setAutoConnector(AutoConnectorAdapter(applicationContext))
        // Both callbacks read currentNavigation each time they run, so later setCurrentNavigation
        // calls change their answers without registering again.
        val autoConnectRegistry = AutoConnectRegistry.INSTANCE
        autoConnectRegistry.setAutoConnectCheck{
            // 检查脱离连接流程的根Fragment页面列表
            isOutsideConnectFlow()
        }
        // 4.4 设备查找页面检查
        autoConnectRegistry.setBypassCheck{
            isDeviceSearchPage()
        }



        // 5) BLE 封装入口，用于扫描 / 连接
        //    作用: 自动连接 BLE 设备
        bleAutoConnectManager = BleAutoConnectManager.getOrCreate(app).also {
            // The scan-allow provider delegates to shouldAllowRequest, which reads switchGuard, so
            // switchGuard has to be assigned earlier in this method, as it is.
            it.setScanAllowProvider { reason -> shouldAllowRequest(reason) }
        }
    }




    /**
     * 扫描条件检查，根据当前状态返回请求是否需要执行真实操作。
     */
    fun shouldAllowRequest(request: DiscoveryMode): Boolean {
        val app = App.getInstance()

        // Foreground counts only when the view model value is exactly true, so null means
        // background; the camera flag is cast to a nullable Boolean and a null value reaches
        // DiscoveryFilter unchanged.
        return DiscoveryFilter.shouldAllow(
            appInForeground = App.appViewModel.isForeground().value == true,
            stateOk = switchGuard.isStateOk(),
            mode = request,
            isCameraConnected = app.cameraConnectedFlow().value as Boolean?,
        )
    }

    /**
     * 在全局协程中重新刷新发现引擎状态。
     */
    fun restartDiscoveryEngine() {
        // Runs on the IO-backed global scope so the caller does not wait; its SupervisorJob keeps
        // one failing launch from cancelling the other jobs in that scope.
        scope.launch {
            discoveryEngine.onWifiStateChanged(
                hasPermissions = DeviceSettings.isServiceAgreementAgreed,
                isSsidEnabled = switchGuard.isSsidEnabled(),
            )
        }
    }

    /**
     * helper 已初始化时才重置，避免为此创建实例
     */
    fun resetHelperIfInitialized() {
        if (helperLazy.isInitialized()) {
            helper.reset()
        }
    }

    /**
     * 暂停 UDP 与蓝牙自动连接，直到下一次手动连接。
     */
    fun pauseAutoConnect() {
        // 设置 autoConnectPaused = true
        AppLog.log("ServiceLocator", "pauseAutoConnectUntilNextManual 设置 autoConnectPaused = true，暂停udp自动连接和蓝牙自动连接")
        // The flag is set before the BLE and WebSocket teardown, so connectToDevice, which checks
        // it first, returns false for any echo handled afterwards.
        autoConnectPauseState.pause()
        resetHelperIfInitialized()
        // 取消蓝牙静默连接
        bleAutoConnectManager.cancelSilentConnect()
        // getInstance may return null, and the safe call then skips the disconnect.
        MyWsManager.getInstance()?.disconnect()
    }

    /** The host-refused dialog's dismiss button: the user leaves the device to the other phone. */
    fun onHostRefusedPrimaryAction() {
        pauseAutoConnect()
    }

    /** The host-refused dialog's retry button: discovery and auto-connect run again. */
    fun onHostRefusedSecondaryAction() {
        resumeAutoConnectAfterRealManualConnect()
    }

    /**
     * 清除自动连接暂停标记并恢复扫描。
     */
    fun resumeAutoConnectAfterRealManualConnect() {
        // Only when resume reports a change are the log written and BLE silent connect finished;
        // UDP discovery is notified in every case.
        if(autoConnectPauseState.resume(true)) {
            AppLog.log("ServiceLocator", "resumeAutoConnectAfterRealManualConnect 清除 autoConnectPaused 标记")
            bleAutoConnectManager.finishSilentConnect()
        }

        // Unlike restartDiscoveryEngine, this passes hasPermissions as true without reading
        // DeviceSettings.
        discoveryEngine.onWifiChanged(hasPermissions = true)
    }

    /**
     * 便捷方法：重启发现门面与 BLE 引擎，恢复自动连接逻辑。
     */
    fun restartDiscoveryAndBle() {
        // Both steps share one coroutine, so BLE silent connect starts only after
        // onWifiStateChanged has returned.
        scope.launch {
            discoveryEngine.onWifiStateChanged(
                hasPermissions = DeviceSettings.isServiceAgreementAgreed,
                isSsidEnabled = switchGuard.isSsidEnabled(),
            )

            bleAutoConnectManager.startSilentConnect()
        }

    }

    fun setCurrentNavigation(navigationId: Int) {
        // The field is volatile, so the registry callbacks see this write whichever thread runs
        // them.
        currentNavigation = navigationId
    }

    /**
     * 自动连接前置检查
     */
    fun canStartAutoConnect(): Boolean {
        // A true camera flag or a set pause flag blocks auto-connect; a null flow value makes the
        // non-null Boolean cast throw.
        return !isAutoConnectPaused() && !(App.getInstance().cameraConnectedFlow().value as Boolean)
    }

    fun isAutoConnectPaused(): Boolean {
        return autoConnectPauseState.isPaused()
    }

    /**
     * 应用内主动断开 WebSocket 连接
     */
    fun disconnectWebSocket() {
        MyWsManager.getInstance()?.disconnect()
        val connectionState = ConnectionManager.currentConnectionKey()
        // The disconnect is recorded under the connection key current at this moment.
        ConnectionTracker.markDisconnected(connectionState)
    }

    /**
     * 手动设备连接锁
     */
    fun startDeviceConnect() {
        // Takes the lock with skipAutoConnect true; releaseDeviceConnect must later pass the same
        // key string.
        applyManualConnection("device_connect", true)
    }

    /**
     * 释放手动设备连接锁
     */
    fun releaseDeviceConnect() {
        releaseManualConnection("device_connect")
    }

    /**
     * 手动设备查找锁
     */
    fun startDeviceSearch() {
        // Same path as startDeviceConnect but with skipAutoConnect false, under its own key,
        // released by releaseDeviceSearch.
        applyManualConnection("device_search", false)
    }

    /**
     * 释放手动设备查找锁
     */
    fun releaseDeviceSearch() {
        releaseManualConnection("device_search")
    }

    /**
     * One monitor shared by applyManualConnection and releaseManualConnection, so each registry
     * decision and its effects on manualSuppression, BLE and discovery happen as one step.
     */
    private val lock = Any()

    /**
     * 外部统一清除自动连接暂停标记的入口。
     */
    fun clearAutoConnectPause() {
        // Unlike resumeAutoConnectAfterRealManualConnect, this clears the state without finishing
        // BLE silent connect or notifying discovery.
        autoConnectPauseState.reset()
    }

    /**
     * 统一获取手动连接锁, 阻止 UDP 与蓝牙自动连接
     */
    fun applyManualConnection(key: String, skipAutoConnect: Boolean) {
        synchronized(lock) {
            val resolution = connectionRegistry.acquire(key, skipAutoConnect)
            // The registry reports lockedNow and suppressNow separately, so the BLE and block
            // setup and the UDP suppression can each be triggered by a different acquire.
            if (resolution.lockedNow) {
                // The block is kept in manualSuppression so the release path can close it.
                manualSuppression = AutoConnectRegistry.INSTANCE.createBlock("ManualDeviceConnection")
                resetHelperIfInitialized()
                bleAutoConnectManager.releaseSilentConnectGate()
                bleAutoConnectManager.cancelSilentConnect()
            }
            if (resolution.suppressNow) discoveryEngine.suppressAutoConnect()
        }
    }

    /**
     * 统一释放手动连接锁, 解除 UDP 自动连接阻止
     */
    fun releaseManualConnection(key: String) {
        synchronized(lock) {
            val resolution = connectionRegistry.release(key)
            if (resolution.unlockedNow) {
                // Pairs with createBlock in applyManualConnection; the safe call covers the case
                // where no block was stored.
                manualSuppression?.close()
                manualSuppression = null
                bleAutoConnectManager.resetAutoConnectGate()
            }
            if (resolution.resumeNow) discoveryEngine.resumeAutoConnect()
        }
    }

    /**
     * 清除全部异步发现任务
     */
    fun refreshDiscovery() {
        // Stops the UDP engine and the BLE scan and silent-connect paths; restarting is left to
        // restartDiscoveryAndBle or restartDiscoveryEngine.
        discoveryEngine.stop()
        bleAutoConnectManager.cancelScanRequest()
        bleAutoConnectManager.stopSilentConnect()
        bleAutoConnectManager.cancelSilentConnect()
    }

    /**
     * Reads the connector and discoveryEngine fields of ServiceLocator2 when it runs, not when it
     * is built, so initialize must have finished before it is used.
     */
    class AutoConnectorAdapter(private val context: Context) : DiscoveryEngine.AutoConnector {
        /**
         * Runs on the IO dispatcher; the result is true only when the chosen route reported a
         * connection.
         */
        override suspend fun connectToDevice(echo: BleProto.DwarfEcho): Boolean = withContext(AppDispatchers.ioDispatcher) {
            // 自动连接已暂停时跳过 UDP 自动连接
            if (isAutoConnectPaused()) {
                AppLog.log("ServiceLocator", "autoConnectPaused 为 true, 跳过 UDP 自动连接, 但是保留探测")
                return@withContext false
            }

            // 选择 STA / 当前SSID / AP 连接路线
            val plan = RouteSelector.INSTANCE.selectRoute(context, echo)
            AppLog.log("ServiceLocator", "autoConnect plan: $plan")
            // Reads the lateinit field once so every branch uses the same connector.
            val connector = connector
            var connected = false
            // Plan types other than the six listed fall to else and leave connected false.
            when (plan.type) {
                PlanType.CURRENT_SSID_STA,
                PlanType.CURRENT_SSID_AP -> {
                    // 缓存切盘的 ssid
                    plan.ssid?.let { ConnectionManager.setLastApSsid(it) }
                    val targetSsid = plan.ssid
                    // A null or blank SSID skips the attempt and leaves connected false; plan.host
                    // is asserted non-null and throws NullPointerException when absent.
                    if (!targetSsid.isNullOrBlank()) {
                        connected = connector.connectOnCurrentSsid(
                            plan.host!!,
                            plan.port,
                            targetSsid,
                        )
                    }
                }
                PlanType.SWITCH_TO_STA,
                PlanType.OTHER_SSID_THEN_STA -> {
                    // 缓存切盘的 ssid
                    plan.ssid?.let { ConnectionManager.setLastApSsid(it) }
                    // STA-switch routes connect from the echo and the plan's port alone; the SSID
                    // is only cached.
                    connected = connector.connectByEchoPreferSta(
                        echo,
                        plan.port,
                    )
                }
                PlanType.SWITCH_TO_AP,
                PlanType.OTHER_SSID_THEN_AP -> {
                    // 缓存切盘的 ssid
                    plan.ssid?.let { ConnectionManager.setLastApSsid(it) }
                    connected = connector.connectByEchoPreferAp(
                        echo,
                        plan.port,
                    )
                }
                else -> {}
            }
            val isOnline = connected
            // 上传切盘事件
            if (plan.shouldReport) {
                // Example: a failed STA plan reports to sta, result failed and reason
                // auto_connect_failed; on success the reason is null.
                AnalyticsTracker.INSTANCE.trackEventWithDefaults("network_switch", mapOf(
                    "from" to "udp",
                    "to" to (if (plan.isSta) "sta" else "ap"),
                    "trigger" to "auto",
                    "result" to (if (isOnline) "success" else "failed"),
                    "reason" to (if (isOnline) null else "auto_connect_failed")
                ), AnalyticsProject.DEFAULT)
            }
            if (isOnline) { // 连接 UDP 设备, 注入全局状态
                val formattedMac = DeviceConnector.formatMac(echo.macAddress)
                // The echo's AP SSID is saved for every route; STA routes also store the STA SSID
                // with its password below.
                ConnectionManager.saveLastDeviceInfo(
                    mac = formattedMac,
                    deviceName = echo.name,
                    sn = echo.sn,
                    ssid = echo.ap.ssid,
                )

                // 如果是 STA 连接, 额外保存密码
                if (plan.isSta) {
                    // 解析底层密码
                    val staPassword = PasswordDecoder.instance.decodeStaPassword(echo) ?: ""
                    // A null decoded password is stored as an empty string.
                    ConnectionManager.setWifiPassword(echo.sta.ssid, staPassword)
                }
                discoveryEngine.onWifiChanged(true)
            }

            isOnline
        }
        /**
         * This returns the camera-connected flow value: while a camera is connected, the window
         * makes no auto-connect attempt.
         */
        override suspend fun attemptAutoConnect(): Boolean {
            return App.getInstance().cameraConnectedFlow().value
        }
    }
}
