/*
 * Merges Wi-Fi echoes and BLE scan results by name into DeviceInfo lists, and folds six permission
 * and radio flags into a readiness value. Three lists come from that merge: mergedDevices itself,
 * visibleDevices with at most the connected device, and filteredDevices with that device removed.
 * A numbered connection step drives the search. beginSearch sets step 1, startScanJob arms a
 * timeout, and advanceConnectionStep or the timeout moves it to step 2 or 3. resolveResumedDevice
 * joins these on page resume, either returning the device named by searchQuery or arming the
 * timer.
 */
package com.belrorel.dwarflab.ui.fragment.devicesearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.clj.fastble.data.BleDevice
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.ConnectType
import com.belrorel.dwarflab.net.discovery.DeviceInfo
import com.belrorel.dwarflab.proto.BleProto
import com.belrorel.dwarflab.utils.WlanUtils
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.lib_base.data.local.ConnectionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.DeviceSelector
import unnamed.ServerIpHolder
import unnamed.ServiceLocator2 as ServiceLocator
import unnamed.SearchState
import unnamed.SourceType
import unnamed.ViewModelDependencies
import unnamed.AppLog
/**
 * 设备搜索页面 ViewModel。
 *
 * 负责把 Wi-Fi、BLE 两路设备发现结果汇总成 DeviceInfo 列表，
 * 并处理搜索状态推导、超时跳转等逻辑。
 */
class DeviceSearchViewModel(
    private val wifiEchoSource: LiveData<List<BleProto.DwarfEcho>>,
    private val bleDevicesSource: LiveData<List<BleDevice>>,
    private val localConnectionState: LiveData<Boolean>,
    private val preferredConnectTypeProvider: () -> ConnectType,
    private val refreshNearbyBleIfStale: () -> Unit,
    /**
     * 可选的协程作用域，优先于 [viewModelScope]；为 null 时使用 [viewModelScope]。
     */
    private val nfcSearchScope: CoroutineScope? = null,
    private val nfcSearchTimeoutMillis: Long = NFC_SEARCH_TIMEOUT_MILLIS,
) : BaseViewModel() {

    var selectedIndex = 0

    /** 当前要查找的设备名。 */
    var searchQuery: String? = null

    /** 搜索超时定时任务。 */
    var scanJob: Job? = null
    /**
     * These are the inputs to searchState; each setter below writes one of them, and every change
     * recomputes readiness.
     */
    val wifiEnabled = MutableLiveData(false)
    val bleEnabled = MutableLiveData(false)
    val locationGranted = MutableLiveData(false)
    val nearbyPermissionGranted = MutableLiveData(false)
    val nfcEnabled = MutableLiveData(false)
    val notificationGranted = MutableLiveData(false)
    /**
     * This field has no initial value. It is 1 while searching, 2 after advanceConnectionStep, and
     * 3 after a timeout that could not advance, which is the value isSearching checks.
     */
    val connectionStep = MutableLiveData<Int>()
    private val wifiEchoes = wifiEchoSource
    private val bleDevices = bleDevicesSource
    /**
     * This is a snapshot of the provider taken at construction, and it changes only when
     * refreshPreferredConnectType runs.
     */
    val preferredConnectType = MutableStateFlow(preferredConnectTypeProvider.invoke())
    /**
     * Holds the isReady result; readers compare it with true, so the null it holds before anything
     * observes it counts as not ready.
     */
    val searchState = MediatorLiveData<Any?>().apply {
        addSource(wifiEnabled) { publishSearchState() }
        addSource(bleEnabled) { publishSearchState() }
        addSource(locationGranted) { publishSearchState() }
        addSource(nearbyPermissionGranted) { publishSearchState() }
        addSource(nfcEnabled) { publishSearchState() }
        addSource(notificationGranted) { publishSearchState() }
    }
    private var pendingDevices = arrayListOf<DeviceInfo>()
    private var firstLoad = true

    /**
     * Rebuilt whenever either source emits; changing searchQuery alone does not rebuild it until
     * the next emission.
     */
    val mergedDevices = MediatorLiveData<List<DeviceInfo>>().apply {
        val refreshMerged: () -> Unit = { refreshMergedDevices() }
        addSource(wifiEchoSource) { refreshMerged() }
        addSource(bleDevicesSource) { refreshMerged() }
    }
    /**
     * Holds zero or one entry, the device DeviceSelector picks as connected, and refreshes on
     * merge or connection-state changes.
     */
    val visibleDevices: LiveData<List<DeviceInfo>> = MediatorLiveData<List<DeviceInfo>>().apply {
        addSource(mergedDevices) { refreshConnectedSection(this@apply) }
        addSource(localConnectionState) { refreshConnectedSection(this@apply) }
    }
    /**
     * Holds the merged list minus the connected device, fed by the same two sources as
     * visibleDevices.
     */
    val filteredDevices: LiveData<List<DeviceInfo>> = MediatorLiveData<List<DeviceInfo>>().apply {
        addSource(mergedDevices) { filterOwnDevices(this@apply) }
        addSource(localConnectionState) { filterOwnDevices(this@apply) }
    }

    /**
     * Wires the sources from ViewModelDependencies, App and ServiceLocator, leaving the timeout
     * scope and duration at their defaults.
     */
    constructor() : this(
        wifiEchoSource = ViewModelDependencies.wifiEchoLiveData(),
        bleDevicesSource = ViewModelDependencies.bleDevicesLiveData(),
        localConnectionState = App.appViewModel.localConnectionFlow().asLiveData(),
        preferredConnectTypeProvider = ConnectType.Companion::getPreferredConnectType,
        refreshNearbyBleIfStale = { ServiceLocator.bleAutoConnectManager.startUserSearchIfStale() },
    )

    override fun loadData() {
    }

    /**
     * The timer may run in a supplied nfcSearchScope rather than viewModelScope, so it is
     * cancelled here too.
     */
    override fun onCleared() {
        super.onCleared()
        cancelScanJob()
    }

    fun setWifiEnabled(state: Boolean) {
        wifiEnabled.value = state
    }

    fun setBleEnabled(state: Boolean) {
        bleEnabled.value = state
    }

    fun setLocationGranted(granted: Boolean) {
        locationGranted.value = granted
    }

    fun setNearbyPermissionGranted(granted: Boolean) {
        nearbyPermissionGranted.value = granted
    }

    fun setNfcEnabled(state: Boolean) {
        nfcEnabled.value = state
    }

    fun setNotificationGranted(granted: Boolean) {
        notificationGranted.value = granted
    }

    /**
     * This is true only after a timeout left a non-blank query at step 3; resolveResumedDevice
     * then stops the timer instead of rearming it.
     */
    fun isSearching(): Boolean {
        return !searchQuery.isNullOrBlank() && connectionStep.value == 3
    }

    /**
     * Wi-Fi echoes are entered first, then each BLE device upgrades a same-name entry to BOTH or
     * adds a BLE-only one; blank names are skipped. Example: echoes [A] and BLE [A, B] give
     * [A(BOTH), B(BLE)], and with searchQuery B the result is [B].
     */
    fun mergeDevices(
        wifi: List<BleProto.DwarfEcho>,
        ble: List<BleDevice>,
    ): List<DeviceInfo> {
        // The linked map keeps first-insertion order, so Wi-Fi names precede BLE-only names, and a
        // duplicate name replaces the value without moving it.
        val deviceMap = linkedMapOf<String, DeviceInfo>()

        wifi.forEach { echo ->
            val name = echo.name!!
            if (name.isNotBlank()) {
                deviceMap[name] = DeviceInfo(
                    name = name,
                    sourceType = SourceType.WIFI,
                    bleDevice = null,
                    dwarfEcho = echo,
                    rssi = null
                )
            }
        }

        ble.forEach { device ->
            val name = device.name.orEmpty()
            if (name.isNotBlank()) {
                val existing = deviceMap[name]
                if (existing != null) {
                    // Keeps the Wi-Fi echo and adds the BLE device and its rssi; a second BLE
                    // device with the same name overwrites the first.
                    deviceMap[name] = existing.copy(
                        sourceType = SourceType.BOTH,
                        bleDevice = device,
                        rssi = device.rssi
                    )
                } else {
                    deviceMap[name] = DeviceInfo(
                        name = name,
                        sourceType = SourceType.BLE,
                        bleDevice = device,
                        dwarfEcho = null,
                        rssi = device.rssi
                    )
                }
            }
        }

        // A non-empty query yields at most one exact-name match, and a blank query matches nothing
        // because blank names never enter the map.
        return if (searchQuery.isNullOrEmpty()) {
            deviceMap.values.toList()
        } else {
            listOfNotNull(deviceMap[searchQuery!!])
        }
    }

    fun publishSearchState() {
        searchState.value = SearchState(
            wifiOpen = wifiEnabled.value == true,
            bleOpen = bleEnabled.value == true,
            bleGrant = locationGranted.value == true,
            nearbyWifiGrant = nearbyPermissionGranted.value == true,
            locationOpen = nfcEnabled.value == true,
            locationGrant = notificationGranted.value == true,
        ).isReady()
    }

    fun refreshPreferredConnectType() {
        preferredConnectType.value = preferredConnectTypeProvider.invoke()
    }

    private fun refreshMergedDevices() {
        val wifi = wifiEchoes.value ?: emptyList()
        val ble = bleDevices.value ?: emptyList()
        val merged = mergeDevices(wifi, ble)
        // The value is assigned only when the new list differs, so observers of mergedDevices and
        // both derived lists are not re-run for an equal list.
        if (mergedDevices.value?.size != merged.size || mergedDevices.value != merged) {
            mergedDevices.value = merged
        }
    }

    /**
     * Asks DeviceSelector for the connected device, passing the entry shown so far, then tags it
     * with isAp and an SSID; currentSsid is read only for the log.
     */
    private fun refreshConnectedSection(target: MediatorLiveData<List<DeviceInfo>>) {
        val wifiManager = WlanUtils
        val currentSsid = wifiManager.getCurrentSsid(App.context.applicationContext)
        val internetSsid = wifiManager.getInternetSsid(App.context)
        val dwarfSsid = wifiManager.getPreferredSsid(App.context)

        AppLog.log("DeviceSearchViewModel", "connectedSection currentSsid: $currentSsid, internetSsid: $internetSsid, dwarfSsid: $dwarfSsid")
        val connectedSsid = ConnectionManager.getConnectedSsid()
        val baseConnectedInfo = DeviceSelector.select(
            localConnected    = localConnectionState.value == true,
            connectedSsid     = connectedSsid,
            merged            = mergedDevices.value ?: emptyList(),
            currentConnected  = target.value?.firstOrNull()
        )?.let { connectedInfo ->
            val isConnection = ServerIpHolder.INSTANCE.isDefaultIp()
            // With the default server IP, the entry is marked isAp and takes the echo's AP SSID,
            // falling back to the preferred SSID; otherwise it takes the internet SSID.
            val connectedSsid = if (isConnection) {
                connectedInfo.dwarfEcho?.ap?.ssid ?: dwarfSsid
            } else {
                internetSsid
            }
            connectedInfo.copy(
                isAp = isConnection,
                connectedSsid = connectedSsid
            )
        }
        target.value = listOfNotNull(
            baseConnectedInfo
        )
    }

    private fun filterOwnDevices(target: MediatorLiveData<List<DeviceInfo>>) {
        val connectedSsid = ConnectionManager.getConnectedSsid()
        var merged = mergedDevices.value ?: emptyList()

        // 已连接设备从附近列表里拿掉。
        if (localConnectionState.value == true) {
            // A device is dropped when its echo or BLE name equals the connected SSID, and a blank
            // SSID drops nothing. Example: SSID A with merged [A, B] gives [B].
            merged = merged.filterNot { device ->
                if (connectedSsid.isNullOrBlank()) return@filterNot false
                device.dwarfEcho?.name == connectedSsid ||
                    device.bleDevice?.name == connectedSsid
            }
        }

        target.value = merged
    }

    fun triggerNearbyBleRefresh() {
        if (searchState.value == true) {
            refreshNearbyBleIfStale.invoke()
        }
    }

    /**
     * Moves from step 1 to 2 only when the merged list is non-empty, which with a query means the
     * device was found; the timer is cancelled first so no timeout stays pending.
     */
    fun advanceConnectionStep() {
        if (
            connectionStep.value == CONNECTION_STEP_SEARCH_DEVICES &&
            mergedDevices.value.orEmpty().isNotEmpty()
        ) {
            cancelScanJob()
            connectionStep.value = CONNECTION_STEP_CONNECTING
        }
    }

    fun startScanJob() {
        // Only one timeout runs at a time, and only while searching is possible and the step is 1.
        // It ends every search, with or without a query: on devices found the results show.
        if (searchState.value != true) return
        if (connectionStep.value != CONNECTION_STEP_SEARCH_DEVICES) return
        if (scanJob?.isActive == true) return
        val host = nfcSearchScope ?: viewModelScope
        // 超时后若仍停在搜索步骤，先尝试推进，推进不了则切到步骤 3。
        scanJob = host.launch {
            // Because delay is cancellable, cancelScanJob during the wait ends the job before any
            // step change; the checks below repeat the preconditions since they may have changed.
            delay(nfcSearchTimeoutMillis)
            if (searchState.value == true
                && connectionStep.value == CONNECTION_STEP_SEARCH_DEVICES
            ) {
                advanceConnectionStep()
                if (connectionStep.value == CONNECTION_STEP_SEARCH_DEVICES) {
                    connectionStep.value = 3
                }
            }
        }
    }

    /**
     * Sets step 1 before starting both scans, but does not arm the timeout; startScanJob or
     * resolveResumedDevice does that.
     */
    fun beginSearch() {
        connectionStep.value = CONNECTION_STEP_SEARCH_DEVICES
        ServiceLocator.discoveryEngine.scheduleScan(6_000L)
        ServiceLocator.bleAutoConnectManager.startUserSearch()
    }

    /**
     * Clearing the reference lets the next startScanJob launch a new job; with no job, this does
     * nothing.
     */
    fun cancelScanJob() {
        scanJob?.cancel()
        scanJob = null
    }

    /**
     * 页面恢复时的处理：查找的设备已在合并列表中时推进连接步骤并返回该设备，
     * 否则启动超时任务。
     *
     * @return 命中的设备，未命中时为 null。
     */
    fun resolveResumedDevice(isPageResumed: Boolean): DeviceInfo? {
        // Leaving the page, losing readiness, or an earlier timeout each stop the timer and report
        // no device.
        if (!isPageResumed) {
            cancelScanJob()
            return null
        }
        if (searchState.value != true) {
            cancelScanJob()
            return null
        }
        if (isSearching()) {
            cancelScanJob()
            return null
        }

        val q = searchQuery
        // Example: query A at step 1 with merged [A] moves to step 2 and returns A, since
        // advanceConnectionStep sees a non-empty list.
        if (!q.isNullOrBlank() && connectionStep.value == CONNECTION_STEP_SEARCH_DEVICES) {
            val matched = mergedDevices.value.orEmpty().firstOrNull { it.name == q }
            if (matched != null) {
                // 命中则直接推进连接步骤，本次不再启动超时任务。
                advanceConnectionStep()
                return matched
            }
        }
        // With no match the timer is armed; startScanJob does nothing unless searching is ready,
        // the step is 1 and no job is active.
        startScanJob()
        return null
    }

    companion object {
        private const val NFC_SEARCH_TIMEOUT_MILLIS = 10_000L
        private const val CONNECTION_STEP_SEARCH_DEVICES = 1
        private const val CONNECTION_STEP_CONNECTING = 2
    }
}
