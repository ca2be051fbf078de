/*
 * Runs BLE discovery scans through the FastBle singleton and decides whether a device found during
 * a scan should start a silent auto-connect. Scan requests go through requestScan on the main
 * thread. requestScan installs the name-filtered scan rule once and hands off to
 * BleDiscoveryScanController, which drives startScan and stopScan and reports device lists back.
 * Those lists are published to LiveData either at once or after a 300 ms debounce that a revision
 * counter guards. Each found device also passes through checkAutoFoundLastDevice, which waits 3 s,
 * compares the device with the saved device name and checks several gates before calling
 * onAutoFoundDevice on the main thread. startSilentConnect runs a loop that keeps asking for
 * background scans, and the cancel, finish and takeover methods move the shared
 * ConnectionAttemptGuard state.
 */
package com.belrorel.dwarflab.net.discovery

import android.annotation.SuppressLint
import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.clj.fastble.scan.BleScanRuleConfig
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.entity.ConnectType
import com.belrorel.dwarflab.proto.BleProto
import com.belrorel.lib_base.data.local.ConnectionManager
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.AutoConnectRegistry
import unnamed.ConnectionAttemptGuard
import unnamed.DeviceConnector
import unnamed.DiscoveryMode
import unnamed.RebootCooldown
import unnamed.RouteSelector
import unnamed.ServiceLocator2
import unnamed.AppLog
/**
 * Manages BLE discovery scans and silent auto-connect to the last connected device.
 * BLE auto-connect is skipped when UDP discovery already found the same device.
 */
class BleAutoConnectManager private constructor(
    private val application: Application,
) {
    // Pending delayed publication of scan results.
    private var publishJob: kotlinx.coroutines.Job? = null

    // Increases on every publication so that stale delayed publications are dropped.
    private var publishRevision = 0L

    /**
     * Backs discoveredDevices and starts as an empty list; publishDevices writes it only through
     * setValue, so every write happens on the main thread.
     */
    private val publishedDevices = MutableLiveData<List<BleDevice>>(emptyList())

    // Invoked on the main thread when the last connected device is found.
    var onAutoFoundDevice: ((BleDevice) -> Unit)? = null

    /**
     * A non-null value means the background scan loop is running, which makes startSilentConnect a
     * no-op; stopSilentConnect clears it so the loop can be started again.
     */
    @Volatile
    private var silentConnectJob: Job? = null

    private val deviceListState = MutableLiveData<List<BleDevice>>()

    val deviceList: LiveData<List<BleDevice>> = deviceListState

    /** Name of the last device we attempted silent BLE connect to. */
    private val lastDeviceName = MutableLiveData<String?>()

    /** Process-level gate and FIFO slot for silent BLE auto-connect. */
    private val silentConnectGate = ConnectionAttemptGuard()

    /**
     * Every coroutine here runs on the IO dispatcher, so results reach the main thread only
     * through mainHandler; the scope.isActive checks elsewhere all refer to this scope's Job.
     */
    private val scope = CoroutineScope(Job() + AppDispatchers.ioDispatcher)

    /** Delay before publishing scan results, in ms. */
    private val checkDelayMs: Long = 300

    /** App-layer gate deciding whether a discovery mode may scan. */
    @Volatile
    private var scanAllowProvider: ((DiscoveryMode) -> Boolean)? = null

    /**
     * Set once the scan rule has been installed, so configureScanRule builds and installs the rule
     * only on the first scan request of this instance.
     */
    @Volatile
    private var scanRequested = false

    /**
     * Adapts FastBle to the controller. keyOf returns null for devices without a usable MAC and
     * name, and onDevicesChanged either publishes a list at once or debounces it.
     */
    private val scanController =
        BleDiscoveryScanController(
            isScanning = { isBleScanning },
            startScan = { callback -> startScan(callback) },
            cancelScan = { stopScan() },
            now = { android.os.SystemClock.elapsedRealtime() },
            keyOf = { (it as BleDevice).getValidDeviceMac() },
            onDevicesChanged = {
                    found,
                    immediate,
                ->
                val devices = found.filterIsInstance<BleDevice>()
                publishDevices(devices, immediate)
                if (immediate) {
                    // An immediate list re-runs the last-device check for every device it holds,
                    // so one device can be checked more than once; the lastDeviceName comparison
                    // and the gate inside checkAutoFoundLastDevice filter out the repeats.
                    devices.forEach(::checkAutoFoundLastDevice)
                }
            },
            onDeviceFound = { checkAutoFoundLastDevice(it as BleDevice) },
            throttleMs = 10000L,
        )

    /** Scan results published after debouncing. */
    val discoveredDevices: LiveData<List<BleDevice>>
        get() = publishedDevices.asLiveData()

    init {
        initBleManager()
    }

    /**
     * Runs from init, and getOrCreate keeps a single instance, so the FastBle setup happens only
     * once per process.
     */
    private fun initBleManager() {
        val bleManager = BleManager.getInstance()
        bleManager.init(application)
        // Sets 1 reconnect retry 5000 ms apart, a 12000 ms connect timeout and an 8000 ms
        // operation timeout.
        bleManager.enableLog(true).setReConnectCount(1, 5000L).setConnectOverTime(12000L).setOperateTimeout(8000)
    }

    /** Whether silent auto-connect is currently suppressed. */
    private fun isAutoConnectSuppressed(): Boolean = AutoConnectRegistry.INSTANCE.hasAutoConnectBlocks()

    /**
     * With no provider set, both modes may scan. A user search needs only the provider's approval.
     * A background scan also needs local auto-connect or the registry bypass. For example, if the
     * provider returns true but canStartAutoConnect is false and the bypass is off, user search is
     * allowed and background discovery is refused.
     */
    private fun shouldScan(mode: DiscoveryMode): Boolean {
        val provider = scanAllowProvider ?: return true
        return when (mode) {
            DiscoveryMode.USER_DEVICE_SEARCH -> provider(mode)
            // Background discovery also needs local auto connect or a registry request.
            DiscoveryMode.BACKGROUND_AUTO_DISCOVERY ->
                provider(mode) &&
                    (ServiceLocator2.canStartAutoConnect() || AutoConnectRegistry.INSTANCE.isBypassEnabled())
        }
    }

    fun setScanAllowProvider(provider: (DiscoveryMode) -> Boolean) {
        scanAllowProvider = provider
    }

    /** Resets the auto-connect gate. */
    fun resetAutoConnectGate() {
        // Undoes the beginManualTakeover done by releaseSilentConnectGate.
        silentConnectGate.endManualTakeover()
    }

    /**
     * When a background scan isn't allowed, the loop polls every 1 s. When no scan is running, it
     * requests one and waits 1 s; while a scan runs, it polls every 500 ms. Cancelling
     * silentConnectJob ends the loop at its next delay.
     */
    private suspend fun silentConnectLoop() {
        // Keep requesting background scans while the scope is alive.
        while (scope.isActive) {
            if (!shouldScan(DiscoveryMode.BACKGROUND_AUTO_DISCOVERY)) {
                delay(1000L)
                continue
            }
            // Throttle: wait while a scan is already running.
            if (BleManager.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
                requestScan(DiscoveryMode.BACKGROUND_AUTO_DISCOVERY)
                delay(1000L)
            } else {
                delay(500)
            }
        }
    }

    /**
     * Passes onlyIfStale=true, so BleDiscoveryScanController decides whether earlier results are
     * recent enough to skip the scan.
     */
    fun startUserSearchIfStale() {
        requestScan(mode = DiscoveryMode.USER_DEVICE_SEARCH, onlyIfStale = true)
    }

    /** Starts a user-requested BLE scan. */
    fun startUserSearch() {
        requestScan(mode = DiscoveryMode.USER_DEVICE_SEARCH)
    }

    /**
     * Single entrance to start a scan; the request always runs on the main thread.
     */
    private fun requestScan(
        mode: DiscoveryMode,
        onlyIfStale: Boolean = false,
    ) {
        // The posted branch checks scope and shouldScan again when it runs, because either can
        // change between the post and its execution.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (!scope.isActive || !shouldScan(mode)) return
            configureScanRule()
            val started = scanController.startScanning(onlyIfStale)
            AppLog.log(TAG, "scan request=$mode onlyIfStale=$onlyIfStale started=$started")
        } else {
            mainHandler.post {
                if (!scope.isActive || !shouldScan(mode)) return@post
                configureScanRule()
                val started = scanController.startScanning(onlyIfStale)
                AppLog.log(TAG, "scan request=$mode onlyIfStale=$onlyIfStale started=$started")
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun startScan(callback: BleDiscoveryScanController.Callback<Any?>) {
        // Hands the start result and each non-null device to the controller. The finished list is
        // only logged, so the controller builds its results from onDevice calls alone.
        BleManager
            .getInstance()
            .scan(
                object : BleScanCallback() {
                    override fun onScanStarted(result: Boolean) {
                        AppLog.log(TAG, "onScanStarted: $result")
                        callback.onResult(result)
                    }

                    override fun onScanning(device: BleDevice?) {
                        AppLog.log(TAG, "onScanning deviceName: ${device?.name}, mac: ${device?.mac}")
                        if (device != null) {
                            callback.onDevice(device)
                        }
                    }

                    override fun onScanFinished(scanResultList: List<BleDevice?>?) {
                        AppLog.log(TAG, "onScanFinished rawCount: ${scanResultList?.size}")
                        callback.onComplete()
                    }
                },
            )
    }

    @SuppressLint("MissingPermission")
    private fun stopScan() {
        BleManager.getInstance().cancelScan()
    }

    fun startSilentConnect() {
        if (silentConnectJob != null) return
        silentConnectJob = scope.launch { silentConnectLoop() }
    }

    fun stopSilentConnect() {
        silentConnectJob?.cancel()
        silentConnectJob = null
    }

    /**
     * Stops through the controller on the main thread, the same thread that requestScan starts
     * scans from.
     */
    fun cancelScanRequest() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            scanController.stopScanning()
        } else {
            mainHandler.post { scanController.stopScanning() }
        }
    }

    fun cancelSilentConnect() {
        AppLog.log(TAG, "cancelBleAutoConnect called, force stop current silent ble auto connect")
        silentConnectGate.cancelAttempt()
        // Clearing the name lets the same device pass the duplicate check in
        // checkAutoFoundLastDevice again; postValue applies the clear on a later main-loop turn.
        lastDeviceName.postValue(null)
    }

    fun finishSilentConnect() {
        silentConnectGate.finishAttempt()
        lastDeviceName.postValue(null)
    }

    // ============ Helper Methods ============
    private fun publishDevices(
        devices: List<BleDevice>,
        immediate: Boolean,
    ) {
        // Each call bumps the revision and cancels the pending job. For example, calls at 0 ms
        // (revision 5) and 100 ms (revision 6) cancel the first job, and even if revision 5 had
        // already posted, its revision check drops it, so only revision 6 is published at about
        // 400 ms. The immediate path uses setValue, so it must run on the main thread.
        val revision = publishRevision + 1
        publishRevision = revision
        publishJob?.cancel()
        publishJob = null
        if (immediate) {
            AppLog.log(TAG, "publishDevices count=${devices.size} revision=$revision")
            publishedDevices.value = devices
        } else {
            publishJob =
                scope.launch {
                    delay(checkDelayMs)
                    // The job runs on the IO dispatcher, so this normally takes the mainHandler
                    // branch, and the revision is checked again at posting time.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (scope.isActive && revision == publishRevision) {
                            AppLog.log(TAG, "publishDevices count=${devices.size} revision=$revision")
                            publishedDevices.value = devices
                        }
                    } else {
                        mainHandler.post {
                            if (!scope.isActive || revision != publishRevision) return@post
                            AppLog.log(TAG, "publishDevices count=${devices.size} revision=$revision")
                            publishedDevices.value = devices
                        }
                    }
                }
        }
    }

    private fun checkAutoFoundLastDevice(device: BleDevice) {
        // The generation is captured synchronously when the device is found, before the 3 s delay.
        // tryStartAutoConnect and isAutoConnectActive compare against it, which ties the attempt
        // to the gate state at discovery time.
        val generation = silentConnectGate.currentGeneration()
        scope.launch {
            val currentName = device.name ?: return@launch

            // The cooldown is checked before the delay. The later gates run after it, so they see
            // the state 3 s on.
            if (RebootCooldown.isInCooldown(currentName)) {
                AppLog.log(TAG, "checkAutoFoundLastDevice skip auto connect device in reboot cooldown. name:$currentName")
                return@launch
            }

            // Wait before deciding whether to auto-connect.
            delay(3000L)

            AppLog.log(TAG, "checkAutoFoundLastDevice isBleAutoConnecting: ${silentConnectGate.isBleAutoConnecting()}")
            if (isAutoConnectSuppressed()) {
                AppLog.log(TAG, "checkAutoFoundLastDevice 当前处于 autoConnectSuppressed 状态, 跳过 BLE 自动连接")
                return@launch
            }
            if (!silentConnectGate.isIdle()) {
                AppLog.log(TAG, "checkAutoFoundLastDevice skip, silent ble auto connect is blocked")
                return@launch
            }

            // This local shadows the field of the same name; the field is reached through
            // this@BleAutoConnectManager further down.
            val lastDeviceName = ConnectionManager.devName

            if (lastDeviceName.isNullOrBlank()) {
                return@launch
            }

            // The names must match exactly, including case.
            if (currentName != lastDeviceName) {
                return@launch
            }

            AppLog.log(TAG, "checkAutoFoundLastDevice currentName: $currentName, lastDeviceName: $lastDeviceName")

            if (!ServiceLocator2.canStartAutoConnect()) {
                AppLog.log(TAG, "checkAutoFoundLastDevice hit $currentName but local auto connect disallowed, skip ble auto")
                return@launch
            }

            // Prefer UDP auto connect when UDP discovery already found the same device.
            val udpMatchedEcho =
                ServiceLocator2.discoveryEngine.devicesStateFlow.value
                    .filter(::matchesLastDevice)
            if (udpMatchedEcho.isNotEmpty() &&
                RouteSelector.INSTANCE.selectRoute(application.applicationContext, udpMatchedEcho.first()).prefersUdp()
            ) {
                AppLog.log(TAG, "checkAutoFoundLastDevice hit $currentName, " +
                        "and it has been hit by udp discover, prefer UDP auto connect, skip ble auto")
                return@launch
            }

            // A STA preference needs both a saved password and a saved SSID; if either is missing,
            // BLE auto-connect is skipped.
            if (ConnectType.getPreferredConnectType() == ConnectType.STA &&
                !ConnectionManager.hasWifiPasswords()
            ) {
                // Do not automatically connect with BLE STA if the user prefers STA but has not configured a STA password.
                AppLog.log(TAG, "checkAutoFoundLastDevice hit $currentName, " +
                        "and user prefer STA connection type, but hasn't save any sta password, skip ble auto")
                return@launch
            }

            if (ConnectType.getPreferredConnectType() == ConnectType.STA &&
                ConnectionManager.staSsid.isBlank()
            ) {
                // Same gate for the saved STA SSID.
                AppLog.log(TAG, "checkAutoFoundLastDevice hit $currentName, " +
                        "and user prefer STA connection type, but hasn't save last sta ssid, skip ble auto")
                return@launch
            }

            // Holds the name of the attempt already handed out, so the same device isn't reported
            // twice until cancelSilentConnect or finishSilentConnect clears it.
            if (this@BleAutoConnectManager.lastDeviceName.value == currentName) {
                return@launch
            }
            AppLog.log(TAG, "checkAutoFoundLastDevice auto found last device:$currentName")
            if (!silentConnectGate.tryStartAutoConnect(generation)) {
                AppLog.log(TAG, "checkAutoFoundLastDevice delayed silent attempt is no longer active")
                return@launch
            }
            this@BleAutoConnectManager.lastDeviceName.postValue(currentName)
            // The active state is checked again when the callback actually runs, because a cancel
            // can land between the post and its execution.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (silentConnectGate.isAutoConnectActive(generation)) {
                    onAutoFoundDevice?.invoke(device)
                } else {
                    AppLog.log(TAG, "checkAutoFoundLastDevice drop stale main-thread callback")
                }
            } else {
                mainHandler.post {
                    if (silentConnectGate.isAutoConnectActive(generation)) {
                        onAutoFoundDevice?.invoke(device)
                    } else {
                        AppLog.log(TAG, "checkAutoFoundLastDevice drop stale main-thread callback")
                    }
                }
            }
        }
    }

    /**
     * setDeviceName(true, ...) filters results to names containing the listed prefixes. The rule
     * turns FastBle auto-connect off and ends each scan after 10000 ms.
     */
    private fun configureScanRule() {
        if (scanRequested) return
        val scanRuleConfig =
            BleScanRuleConfig
                .Builder()
                .setDeviceName(
                    true,
                    *arrayOf("DWARF3_", "DWARF_", "Draco_"),
                ).setAutoConnect(false)
                .setScanTimeOut(10000L)
                .build()
        BleManager.getInstance().initScanRule(scanRuleConfig)
        scanRequested = true
    }

    /**
     * Marks the current silent attempt as taken over by the established connection.
     */
    fun releaseSilentConnectGate() {
        silentConnectGate.beginManualTakeover()
    }

    /**
     * Whether the UDP echo belongs to the last connected device, matched by name or MAC.
     */
    private fun matchesLastDevice(echo: BleProto.DwarfEcho): Boolean {
        // A name match wins first. Otherwise the echo's formatted MAC is compared case-sensitively
        // with the saved MAC upper-cased in Locale.ROOT, so it matches only when formatMac
        // produces the same uppercase form.
        val lastDeviceMacAddressUpper = ConnectionManager.lastDeviceMac?.uppercase(Locale.ROOT)
        val macAddress = DeviceConnector.formatMac(echo.macAddress)
        if (echo.name == ConnectionManager.devName) return true
        if (macAddress == lastDeviceMacAddressUpper) return true
        return false
    }

    companion object {
        private const val TAG = "BleAutoConnectManager"

        @Volatile
        private var INSTANCE: BleAutoConnectManager? = null

        /**
         * Uses double-checked locking on the volatile INSTANCE, so only the first Application
         * passed in is kept.
         */
        fun getOrCreate(app: Application): BleAutoConnectManager =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: BleAutoConnectManager(app).also { INSTANCE = it }
            }

        /**
         * Read by the controller through its isScanning lambda.
         */
        private val isBleScanning: Boolean
            @SuppressLint("MissingPermission")
            get() = BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING

        /**
         * Returns null when the MAC is missing or equals the excluded literal address, or when the
         * name is null or empty.
         */
        private fun BleDevice.getValidDeviceMac(): String? {
            val mac = mac
            val name = name
            return if (mac != null && mac != "00:00:00:00:00:00" && !name.isNullOrEmpty()) mac else null
        }
    }
}
