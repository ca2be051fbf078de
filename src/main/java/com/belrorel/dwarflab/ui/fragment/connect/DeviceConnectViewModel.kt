/*
 * Connects the phone to a device in stages. Over BLE it opens the link, negotiates the MTU,
 * enables indications and trades legacy byte/JSON frames or protobuf packets to read, set or reset
 * the device's Wi-Fi. It then joins the Wi-Fi the device reported and waits for the WebSocket flow
 * from MyWsManager to report a connection. Each run is tagged with an id from
 * ConnectAttemptManager, and most callbacks carry that id and drop their work once a newer run has
 * started. Every coroutine of a run is a child of attemptJob, which startNewAttempt replaces and
 * cancels. At most one outgoing BLE request is tracked in currentAttempt, and results reach the UI
 * through connectionResult and the AP/STA message LiveData, which must be handed back to
 * onWifiMessage to continue.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import android.bluetooth.BluetoothGatt
import android.content.Context
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.clj.fastble.BleManager
import com.clj.fastble.bluetooth.BleBluetooth
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleIndicateCallback
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.exception.BleTerminalException
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.ble.BLECommunicationResult
import com.belrorel.dwarflab.data.bean.ble.BLEErrorType
import com.belrorel.dwarflab.data.bean.ble.BleMessage
import com.belrorel.dwarflab.data.bean.ble.ResetBleMessage
import com.belrorel.dwarflab.data.bean.ble.WiFiConfigMessage
import com.belrorel.dwarflab.data.bean.ble.WiFiMessage
import com.belrorel.dwarflab.data.bluetooth.BluetoothPacketSender
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.entity.ConnectType
import com.belrorel.dwarflab.entity.WiFiListEntity
import com.belrorel.dwarflab.net.discovery.DeviceInfo
import com.belrorel.dwarflab.net.policy.ProcessNetworkPolicy
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.BleProto
import com.belrorel.dwarflab.utils.WlanUtils
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.lib_base.data.local.ConnectionManager
import com.google.gson.Gson
import com.google.protobuf.InvalidProtocolBufferException
import java.util.IdentityHashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.AppEventBus
import unnamed.BleCommand
import unnamed.BleResultCode
import unnamed.BleFrameAssembler
import unnamed.BleGattCleaner
import unnamed.LogRedactor
import unnamed.Packet
import unnamed.BlePacketAssembler
import unnamed.FrameParser
import unnamed.BleServiceUuids
import unnamed.BleUuids
import unnamed.DeviceSettings
import unnamed.ConnectAttemptManager
import unnamed.ConnectPlan
import unnamed.RouteSelector
import unnamed.PlanType
import unnamed.PasswordDecoder
import unnamed.NetworkInfoHelper
import unnamed.NetworkHolder
import unnamed.SocketProbe
import unnamed.RequestQueue
import unnamed.WifiListDecoder
import unnamed.WifiSecurity
import unnamed.AppLog
import unnamed.GsonHolder
/**
 * The state below is changed from BLE callbacks, coroutines and the main thread. Consistency rests
 * on the attempt id checks: every BLE step takes the id fresh and returns quietly when no attempt
 * is running, so a retry left over from an earlier run does nothing.
 */
class DeviceConnectViewModel : BaseViewModel() {
    /**
     * Filled from the device-info reply in protobuf mode, just before the stage's own request is
     * sent.
     */
    var deviceName: String = ""
    val savedSsid: ObservableField<String> = ObservableField("")
    /**
     * After a successful legacy or protobuf config reply, bleKey is stored under this value, but
     * only when both strings are non-blank.
     */
    val connectHint: ObservableField<String> = ObservableField("")
    /**
     * Sent in every request that carries a key. When blank, each builder falls back to the
     * password stored for the BLE device's name, or for an empty name when no device is set.
     */
    val bleKey: ObservableField<String> = ObservableField("")
    /**
     * The SSID the phone must join next. connectDeviceWifi, reconnectWifi and
     * startWebSocketConnect read it, and each successful config reply overwrites it.
     */
    val ssidField: ObservableField<String> = ObservableField("")
    val passwordField: ObservableField<String> = ObservableField("")
    /**
     * The device address used to bind the process network and to probe the socket. The probe in
     * startWebSocketConnect dereferences it with !!, so it must be non-null by then.
     */
    val ipField: ObservableField<String> = ObservableField("")
    /**
     * Records the SSID that requestSta actually sent, which may come from the argument or from
     * resolveSsid.
     */
    val staSsidField: ObservableField<String> = ObservableField("")

    /** The names the station-mode bindings read these fields under. */
    fun getSsid(): ObservableField<String> = ssidField
    fun getPassword(): ObservableField<String> = passwordField
    fun getStaSsid(): ObservableField<String> = staSsidField
    /**
     * True both for a null value and for an empty string.
     */
    fun isPasswordEmpty(): Boolean = passwordField.get().isNullOrEmpty()
    fun isAutoStaMode(): Boolean = autoStaMode
    /**
     * The single outcome stream of the whole flow. It is written on the main thread and only when
     * the new value differs from the current one, so re-publishing an equal result does not notify
     * observers again.
     */
    val connectionResult = MutableLiveData<BLECommunicationResult>()
    /**
     * Replaced, never merged, each time a protobuf Wi-Fi list reply arrives with an OK code.
     */
    var wifiList: List<WiFiListEntity> = ArrayList()

    /**
     * Incremented once per connectBle call. It is cleared on a successful connect, on the final
     * failure and by startNewAttempt, and it bounds the connect retries to six calls.
     */
    var bleConnectRetry: Int = 0
    /**
     * Incremented per startIndicate call and reset only by startNewAttempt, so all indicate
     * retries of one attempt share a single budget.
     */
    var notifyRetry: Int = 0
        private set
    /**
     * Incremented per requestMtu call and reset only by startNewAttempt. A failure retries while
     * the count is at most 5, which allows six setMtu calls per attempt.
     */
    var mtuRetry: Int = 0
        private set
    /**
     * Counts legacy getconfig writes in this attempt. A write failure resends while the count is
     * at most 5.
     */
    var wifiConfigRetry: Int = 0
        private set
    /**
     * Counts legacy AP writes in this attempt, with the same limit of five retries as
     * wifiConfigRetry.
     */
    var apRetry: Int = 0
        private set
    /**
     * Not reset by startNewAttempt or disconnectAll. The first BLE password error publishes
     * PwdError and every later one PwdErrorAgain, until something outside this class sets it back.
     */
    var pwdErrorCount: Int = 0

    /**
     * 0: read the Wi-Fi config, 1: reset the device, 2: fetch the Wi-Fi list
     */
    val stage: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Supplies the echo record that startConnectFlow hands to RouteSelector. When it is null, no
     * plan is made and the BLE path is taken.
     */
    var deviceInfo: DeviceInfo? = null
    /**
     * Target of every BleManager call. When it is null, connect() publishes a BluetoothConnection
     * failure instead of trying.
     */
    var bleDevice: BleDevice? = null
    /** The device this connection resolved to, set by the connect dialog. */
    var connectedDevice: ConnectedDevice? = null
    /**
     * Payload bytes available per write, used as the split size for packets. It stays 20 until the
     * MTU is negotiated, then becomes the granted MTU minus 3: a granted 512 gives 509.
     */
    var mtuSize: Int = 20
    /**
     * Replaced by loadWifiSettings before each BLE action. Protobuf AP requests send it whole, and
     * legacy AP frames take its first two UTF-8 bytes.
     */
    var countryCode: String? = "CN"
        private set
    /**
     * 1 when the connection settings ask for auto-start, else 0. loadWifiSettings forces it to 0
     * whenever connectMode is 0.
     */
    var wifiStartUp: Int = 0
        private set

    /**
     * 0 selects the legacy byte protocol, any other value the protobuf protocol
     */
    var connectMode: Int = 2
    /**
     * 1 when ConnectionManager reports AP mode enabled, else 0. It is sent in AP requests and
     * compared with the band the device reports.
     */
    var wifiBand: Int = 0
        private set
    /**
     * Only ever read as byte 109 of the legacy STA frame, and no shown code changes it from true.
     */
    private var rememberSta: Boolean = true
    /**
     * Chooses whether a config reply leads on to a STA or an AP request. It is set by
     * startConnectFlow, configureAp, configureSta and requestAp, and forced false for the legacy
     * protocol.
     */
    var autoStaMode: Boolean = false
    /**
     * 1 when the country list setting is enabled, else 0. It is sent in AP requests and compared
     * with the device's reported value.
     */
    var countryList: Int = 0
        private set
    /**
     * Set by onWifiMessage from whether the received message's password is blank.
     */
    var noPassword: Boolean = false

    /**
     * Posted only by publishWifiMessage. Observers must pass the exact instance they receive to
     * onWifiMessage, because the attempt lookup is by identity.
     */
    val apWifiMessages = MutableLiveData<WiFiMessage>()
    val staWifiMessages = MutableLiveData<WiFiMessage>()
    /**
     * Parses one notification into a Packet carrying its command. Reassembly is left to
     * frameAssembler.
     */
    private val packetParser = FrameParser()
    /**
     * Buffers protobuf fragments per command until a payload is complete. startNewAttempt replaces
     * it so partial frames never leak into a new attempt, and disconnectAll clears it.
     */
    private var frameAssembler = BleFrameAssembler()
    /**
     * Seconds left while the device resets, posted from 30 down to 0 by startResetCountdown.
     */
    val resetCountdown = MutableLiveData<Int>()
    /**
     * Cancelled when a reset reply succeeds, when an attempt finishes and by disconnectAll, so a
     * stale countdown cannot publish a failure.
     */
    private var resetCountdownJob: Job? = null

    /**
     * True only between startSilentAutoConnect and its cancel or finish. startWebSocketConnect
     * reads it to acquire the network quietly; it is volatile because it is written on the
     * callback runner and read elsewhere.
     */
    @Volatile
    private var silentConnect: Boolean = false
    /**
     * Set true once the Wi-Fi step of an attempt begins, and cleared by the silent cancel and
     * finish calls.
     */
    private var silentWifiConnecting: Boolean = false

    /**
     * Taken from the MyWsManager singleton. A StateFlow always holds a value, which lets
     * waitForWebSocket check the current state without waiting for an emission.
     */
    internal val wsStateFlow: StateFlow<Boolean>
    /**
     * Owns the attempt ids. Judging by its use, BLE steps gate on isRunning, while the Wi-Fi and
     * WebSocket steps gate only on isCurrent after finish.
     */
    internal val attemptManager: ConnectAttemptManager

    /**
     * Parent of all coroutines of the current attempt. It is volatile because attemptScope reads
     * it from many threads while startNewAttempt swaps it on the callback runner.
     */
    @Volatile
    private var attemptJob: Job
    /**
     * Maps each published Wi-Fi message instance to the attempt that produced it. Identity keys
     * keep two equal messages from different attempts apart.
     */
    private val messageAttemptIds: IdentityHashMap<WiFiMessage, Long>
    /**
     * An action queued by startBleAction, run once indications are ready instead of the stage's
     * default request.
     */
    private var pendingAction: (() -> Unit)? = null
    /**
     * The single BLE request awaiting a reply. Matching, timeouts and the reset countdown compare
     * it by identity, so a replaced request's late callbacks are ignored.
     */
    internal var currentAttempt: ConnectAttempt? = null
    /**
     * The live GATT link of this attempt. releaseBluetooth nulls it before cleanup, and connect()
     * reuses it only while BleManager still tracks the same instance.
     */
    private var bleBluetooth: BleBluetooth? = null
    /**
     * Fires after 30 s of joining Wi-Fi and hands over to manual connection. A new call to
     * startNetworkTimeout cancels the previous one.
     */
    var networkTimeoutJob: Job? = null
        private set
    /**
     * Fires after 30 s without a WebSocket success, and is cancelled when success arrives or a new
     * wait starts.
     */
    var wsTimeoutJob: Job? = null

    /**
     * The order matters: the flow and manager are set up and the first attempt id is started
     * before observeEvents, so early events already find a current attempt.
     */
    init {
        // Throws IllegalStateException if the WebSocket manager singleton is not available.
        val manager = requireNotNull(MyWsManager.getInstance())
        wsStateFlow = manager.connectedFlow
        attemptManager = ConnectAttemptManager(WlanUtils.callbackRunner)
        // As a SupervisorJob child of viewModelScope's job, clearing the view model cancels all
        // attempt coroutines, while one failed child does not cancel its siblings.
        attemptJob = SupervisorJob(viewModelScope.coroutineContext[Job])
        messageAttemptIds = IdentityHashMap()
        attemptManager.start()
        observeEvents()
    }

    /**
     * Nothing is preloaded; every flow starts through one of the start or configure calls below.
     */
    override fun loadData() {}

    /**
     * Tears down the BLE link, the timers and the attempt before viewModelScope is cancelled by
     * the base class.
     */
    override fun onCleared() {
        disconnectAll()
        super.onCleared()
    }

    /**
     * Each call wraps whatever attemptJob is at that moment. A step that captures a scope early
     * keeps the old job, so its delayed work is cancelled when the next attempt begins.
     */
    fun attemptScope(): CoroutineScope = CoroutineScope(viewModelScope.coroutineContext + attemptJob)

    /**
     * Both observers live as long as the view model: the bus one through the owner passed in, the
     * flow collector through viewModelScope.
     */
    fun observeEvents() {
        // Bus key 129 delivers a Boolean. A false value while a BLE device is set publishes a
        // BluetoothConnection failure for the current attempt.
        AppEventBus.observe(this, 129, Observer<Boolean> { connected ->
            if (!connected && bleDevice != null) {
                publishBleConnectionState(BLECommunicationResult.Failed(BLEErrorType.BluetoothConnection))
            }
        })
        // Every change of the WebSocket state is routed through onWsConnectionChanged, which
        // decides whether it completes the current attempt.
        viewModelScope.launch {
            wsStateFlow.collect { connected -> onWsConnectionChanged(connected) }
        }
    }

    /**
     * Runs on the callback runner and returns the new id. It resets all per-attempt state and
     * retry counts, but not pwdErrorCount.
     */
    fun startNewAttempt(): Long = WlanUtils.callbackRunner.execute {
        // Kept so it is cancelled only after the new job exists, and no window opens in which
        // attemptScope would hand out a cancelled job.
        val oldJob = attemptJob
        // The old GATT link is released before the new attempt starts, and connectBle later waits
        // for that cleanup to finish.
        releaseBluetooth()
        attemptJob = SupervisorJob(viewModelScope.coroutineContext[Job])
        // Messages of earlier attempts lose their mapping, so onWifiMessage ignores them.
        messageAttemptIds.clear()
        pendingAction = null
        currentAttempt = null
        bleConnectRetry = 0
        notifyRetry = 0
        mtuRetry = 0
        wifiConfigRetry = 0
        apRetry = 0
        frameAssembler = BleFrameAssembler()
        // From here on, every callback tagged with an older id fails the isCurrent and isRunning
        // checks.
        val attemptId = attemptManager.start()
        oldJob.cancel()
        attemptId
    }

    /**
     * Collects the jobs before nulling the fields and cancels them last, after the manager and the
     * GATT link are reset. attemptJob is cancelled without a replacement, so nothing launched
     * through attemptScope runs until the next startNewAttempt.
     */
    fun disconnectAll() {
        WlanUtils.callbackRunner.execute {
            val jobs = listOf(attemptJob, networkTimeoutJob, wsTimeoutJob, resetCountdownJob)
            networkTimeoutJob = null
            wsTimeoutJob = null
            resetCountdownJob = null
            // After the reset there is no current attempt, so any callback still in flight finds
            // no id and returns.
            attemptManager.reset()
            releaseBluetooth()
            messageAttemptIds.clear()
            frameAssembler.clear()
            pendingAction = null
            clearCurrentResponse()
            for (job in jobs) {
                job?.cancel()
            }
        }
    }

    /**
     * Only acts during a silent auto-connect. It stops when the current attempt cannot be
     * finished, for example because another attempt took over between the checks.
     */
    fun cancelSilentAutoConnect() {
        WlanUtils.callbackRunner.execute {
            if (!silentConnect) return@execute
            AppLog.d(TAG, "cancelSilentAutoConnect called")
            silentConnect = false
            silentWifiConnecting = false
            val attemptId = attemptManager.currentId()
            // A null id skips the finish check and goes straight to teardown.
            if (attemptId != null && !finishAttempt(attemptId)) return@execute
            try {
                // Exceptions here are only printed, so the full disconnect below still runs.
                endCurrentAttempt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            disconnectAll()
        }
    }

    /**
     * Ends a silent run without finishing the attempt first; disconnectAll resets the manager
     * anyway.
     */
    fun finishSilentAutoConnect() {
        WlanUtils.callbackRunner.execute {
            if (!silentConnect) return@execute
            AppLog.d(TAG, "finishSilentAutoConnect")
            silentConnect = false
            silentWifiConnecting = false
            disconnectAll()
        }
    }

    /**
     * Starts a fresh attempt in silent mode for a device found elsewhere. The stage is set to 0 so
     * that onIndicateReady reads the Wi-Fi config, and the flow goes straight into connect().
     */
    fun startSilentAutoConnect(bleDevice: BleDevice, info: DeviceInfo?) {
        val attemptId = startNewAttempt()
        attemptManager.runIfCurrent(attemptId) {
            silentConnect = true
            silentWifiConnecting = false
            this.bleDevice = bleDevice
            deviceInfo = info
            val value = 0
            // LiveData.setValue is allowed only on the main thread, so other threads post the
            // change instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (stage.value != value) stage.value = value
            } else {
                mainHandler.post { if (stage.value != value) stage.value = value }
            }
            // A new attempt may have started while the values above were set; connect() is skipped
            // in that case.
            if (attemptManager.isCurrent(attemptId)) {
                connect()
            }
        }
    }

    /**
     * type is the stage the pages are on. When the echo record allows it at stage 0, BLE is
     * skipped altogether; otherwise, at stage 2 with a list already awaited, only WaitingWiFiList
     * is published and connect() is not called.
     */
    fun startConnectFlow(type: Int, isWaitingWiFiList: Boolean) {
        val attemptId = startNewAttempt()
        attemptManager.runIfCurrent(attemptId) {
            val info = deviceInfo
            val echo = info?.dwarfEcho
            // No deviceInfo or no echo record gives a null plan, which under the AUTO preference
            // means AP mode and the BLE path.
            val plan: ConnectPlan? = info?.dwarfEcho?.let { RouteSelector.INSTANCE.selectRoute(App.context, it) }
            // The user's preferred type decides the mode. Only AUTO consults the plan, and only
            // the three STA plan types turn autoStaMode on.
            autoStaMode = when (ConnectType.getPreferredConnectType()) {
                ConnectType.AUTO -> when (plan?.type) {
                    PlanType.CURRENT_SSID_STA,
                    PlanType.OTHER_SSID_THEN_STA,
                    PlanType.SWITCH_TO_STA -> true
                    null,
                    PlanType.CURRENT_SSID_AP,
                    PlanType.OTHER_SSID_THEN_AP,
                    PlanType.SWITCH_TO_AP,
                    PlanType.STA_NOT_AVAILABLE,
                    PlanType.NONE -> false
                }
                ConnectType.STA -> true
                ConnectType.AP -> false
            }
            AppLog.log(TAG, "startConnectFlow deviceInfo: $info, plan: $plan, type: $type, isWaitingWiFiList: $isWaitingWiFiList")
            // The echo route needs a usable plan and stage 0. Any other stage, such as reset or
            // list, always goes over BLE.
            if (plan != null && plan.canUseEcho() && type == 0) {
                // The attempt is finished before Loading is published, so its BLE gates close
                // while connectWithEcho, which requires a current attempt, can still proceed.
                finishAttempt(attemptId)
                publishConnectionState(BLECommunicationResult.Loading, attemptId)
                // Loading is published through a coroutine, and another attempt may have replaced
                // this one in the meantime.
                if (!attemptManager.isCurrent(attemptId)) return@runIfCurrent
                if (echo != null) {
                    connectWithEcho(echo, plan)
                }
            } else {
                loadWifiSettings()
                // loadWifiSettings runs first in both branches, so a later connect sends the
                // current settings.
                if (type == 2 && isWaitingWiFiList) {
                    publishConnectionState(BLECommunicationResult.WaitingWiFiList)
                } else {
                    publishConnectionState(BLECommunicationResult.Loading, attemptId)
                    if (attemptManager.isCurrent(attemptId)) {
                        connect()
                    }
                }
            }
        }
    }


    /** Runs the connect flow again for the stage the pages are on, as the confirm button asks. */
    fun startConnect() = startConnectFlow(stage.value ?: 0, false)

    /** After the device refused the BLE link, the flow is run again in place for the current stage. */
    fun retryRejectedBleConnection() = startConnect()

    /** The phone is already on the device's Wi-Fi: only the WebSocket step runs again, in a new attempt. */
    fun reconnectOnCurrentWifi() {
        val attemptId = startNewAttempt()
        publishConnectionState(BLECommunicationResult.Loading, attemptId)
        startWebSocketConnect()
    }

    /**
     * Every action runs in its own attempt after the full BLE setup: connect, MTU, then indicate.
     * The action is queued in pendingAction and runs from onIndicateReady.
     */
    fun startBleAction(action: () -> Unit) {
        val attemptId = startNewAttempt()
        // runIfRunning, rather than runIfCurrent, makes the action depend on a live BLE phase.
        attemptManager.runIfRunning(attemptId) {
            loadWifiSettings()
            pendingAction = action
            publishBleConnectionState(BLECommunicationResult.Loading, attemptId)
            if (attemptManager.isRunning(attemptId)) {
                connect()
            }
        }
    }

    /**
     * The mode is fixed inside the action, so it holds even though loadWifiSettings ran earlier in
     * startBleAction.
     */
    fun configureAp() {
        startBleAction {
            autoStaMode = false
            if (connectMode == 0) {
                sendLegacyAp()
            } else {
                requestAp()
            }
        }
    }

    /**
     * A null ssid lets the request builders choose the SSID themselves, from
     * ConnectionManager.staSsid in legacy mode or resolveSsid in protobuf mode.
     */
    fun configureSta(ssid: String? = null) {
        startBleAction {
            autoStaMode = true
            if (connectMode == 0) {
                sendWifiSta(ssid)
            } else {
                requestSta(ssid)
            }
        }
    }

    /**
     * The reply to this request may go on to send STA or AP requests, depending on autoStaMode and
     * the reported state.
     */
    fun fetchWifiConfig() {
        startBleAction {
            if (connectMode == 0) {
                sendLegacyGetConfig()
            } else {
                requestWifiConfig()
            }
        }
    }

    /**
     * The stage is set to 1 before the BLE action starts, because reset replies and
     * onWsConnectionChanged read the stage.
     */
    fun startReset() {
        val value = 1
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (stage.value != value) stage.value = value
        } else {
            mainHandler.post { if (stage.value != value) stage.value = value }
        }
        startBleAction {
            if (connectMode == 0) {
                sendLegacyReset()
            } else {
                requestReset()
            }
        }
    }

    /**
     * In protobuf mode the device-info reply calls continueByStage, so this also sends the current
     * stage's request after the info arrives.
     */
    fun fetchDeviceInfo() {
        startBleAction { requestDeviceInfo() }
    }

    /**
     * Re-read on every BLE action and connect flow, so changes in the connection settings apply to
     * the next request sent.
     */
    fun loadWifiSettings() {
        countryCode = ConnectionManager.getCountryCode(App.context)
        // The protobuf protocol starts Wi-Fi with the device as the connection settings say. The
        // legacy protocol forces auto-start off and AP mode.
        wifiStartUp = if (ConnectionManager.isActivateStartup()) 1 else 0
        wifiBand = if (ConnectionManager.isApModeEnabled()) 1 else 0
        countryList = if (ConnectionManager.isCountryListEnabled()) 1 else 0
        if (connectMode == 0) {
            wifiStartUp = 0
            autoStaMode = false
        }
    }

    /**
     * Either reuses a still-connected GATT link or opens a new one. Any exception thrown here
     * becomes a BluetoothConnection failure for this attempt.
     */
    fun connect() {
        // The id is read fresh, and a missing or finished attempt makes this call a no-op.
        val attemptId = attemptManager.currentId()?.takeIf { attemptManager.isRunning(it) } ?: return
        val device = bleDevice
        if (device == null) {
            AppLog.d(TAG, "connect: Bluetooth target not found, attemptId=$attemptId")
            publishBleConnectionState(BLECommunicationResult.Failed(BLEErrorType.BluetoothConnection), attemptId)
            return
        }
        try {
            val bluetooth = bleBluetooth
            // Reuse needs all three checks: a held link, that link being the very instance
            // BleManager tracks for this device, and the MAC still reported as connected.
            if (bluetooth != null && BleManager.getInstance().getBleBluetooth(device) === bluetooth &&
                BleManager.getInstance().isConnected(device.mac)
            ) {
                // Reuse the live GATT link and continue with the MTU step
                bluetooth.addConnectGattCallback(createGattCallback(attemptId, attemptScope()) { bluetooth })
                // On the reuse path the connect callbacks do not fire again, so the MTU step is
                // started directly after the same 200 ms pause as after a fresh connect.
                runDelayed(attemptId, attemptScope(), 200L) { requestMtu() }
                return
            }
            // Any running scan is stopped before connecting.
            BleManager.getInstance().cancelScan()
            connectBle(device)
        } catch (e: Exception) {
            publishBleConnectionState(BLECommunicationResult.Failed(BLEErrorType.BluetoothConnection), attemptId)
        }
    }

    /**
     * Waits for earlier GATT cleanups in a coroutine of this attempt and then connects. A connect
     * failure reschedules this method, so each retry passes through the cleanup wait again.
     */
    fun connectBle(bleDevice: BleDevice) {
        val attemptId = attemptManager.currentId()?.takeIf { attemptManager.isRunning(it) } ?: return
        val callbackScope = attemptScope()
        callbackScope.launch {
            // If the cleanup started by releaseBluetooth does not complete, the attempt fails
            // rather than stacking a second GATT client.
            if (!BleGattCleaner.waitForCleanup()) {
                publishBleConnectionState(
                    BLECommunicationResult.Failed(BLEErrorType.BluetoothConnection),
                    attemptId
                )
                return@launch
            }
            runCatchingAttempt(attemptId) {
                // Counted before the call, so the first connect makes it 1; onConnectFail compares
                // against this value.
                bleConnectRetry += 1
                var connectedBluetooth: BleBluetooth? = null
                // The provider lets the failure callback see exactly the link this call created,
                // which the lambda below fills in.
                val callback = createGattCallback(attemptId, callbackScope) { connectedBluetooth }
                BleManager.getInstance().connect(bleDevice, callback) { bluetooth ->
                    if (!attemptManager.isRunning(attemptId)) return@connect false
                    connectedBluetooth = bluetooth
                    bleBluetooth = bluetooth
                    true
                }
            }
        }
    }

    /**
     * The callbacks hold the attempt id and scope of the connect that created them, so events from
     * an old link are checked against that attempt, not whatever is current.
     */
    fun createGattCallback(
        attemptId: Long,
        scope: CoroutineScope,
        bluetoothProvider: () -> BleBluetooth?
    ): BleGattCallback {
        return object : BleGattCallback() {
            override fun onStartConnect() {
                runCatchingAttempt(attemptId) {
                    AppLog.d(TAG, "\u84dd\u7259\u8fde\u63a5\u5f00\u59cb")
                }
            }

            override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
                runCatchingAttempt(attemptId) {
                    AppLog.d(TAG, "\u84dd\u7259\u8fde\u63a5\u5931\u8d25${bleConnectRetry}\u6b21, exception:$exception")
                    // Only the link of this callback is released, and only if the view model still
                    // holds it, so a late failure cannot drop a newer link.
                    val bluetooth = bluetoothProvider()
                    if (bluetooth != null && bleBluetooth === bluetooth) {
                        releaseBluetooth()
                    }
                    // Terminal exceptions fail at once. Otherwise it retries after 1.5 s while
                    // bleConnectRetry is at most 5: counts 1 to 5 retry, and the sixth failure
                    // publishes the error.
                    if (exception !is BleTerminalException && bleConnectRetry <= 5) {
                        runDelayed(attemptId, scope, 1500L) { connectBle(bleDevice) }
                    } else {
                        bleConnectRetry = 0
                        publishBleConnectionState(BLECommunicationResult.Failed(BLEErrorType.BluetoothConnection))
                    }
                }
            }

            override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) {
                runCatchingAttempt(attemptId) {
                    AppLog.d(TAG, "\u84dd\u7259\u8fde\u63a5\u6210\u529f")
                    bleConnectRetry = 0
                    // The 200 ms pause separates a fresh connection from the first MTU request.
                    runDelayed(attemptId, scope, 200L) { requestMtu() }
                }
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                device: BleDevice,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                // Not wrapped in runCatchingAttempt. It hops to the main thread first and acts
                // only if the tagged attempt is still current and running.
                publishForCurrentAttempt(attemptId) { id ->
                    attemptManager.runIfRunning(id) {
                        AppLog.d(TAG, "\u84dd\u7259\u8fde\u63a5\u65ad\u5f00 status:$status,active:$isActiveDisConnected,attemptId:$id")
                        finishAttempt(id)
                        val value = connectionResult.value
                        // An earlier Failed or STAConnectFailed result is kept, so a disconnect
                        // that follows a specific error does not overwrite it with a generic one.
                        if (attemptManager.isCurrent(id) && value !is BLECommunicationResult.Failed &&
                            value !is BLECommunicationResult.STAConnectFailed
                        ) {
                            val failed = BLECommunicationResult.Failed(BLEErrorType.BluetoothConnection)
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                if (connectionResult.value != failed) connectionResult.value = failed
                            } else {
                                mainHandler.post {
                                    if (connectionResult.value != failed) connectionResult.value = failed
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Counted per call. The reply either moves on to indications or, on failure, retries through
     * this same method.
     */
    fun requestMtu() {
        val attemptId = attemptManager.currentId()?.takeIf { attemptManager.isRunning(it) } ?: return
        val scope = attemptScope()
        mtuRetry++
        BleManager.getInstance().setMtu(bleDevice, 512, object : BleMtuChangedCallback() {
            override fun onMtuChanged(mtu: Int) {
                runCatchingAttempt(attemptId) {
                    AppLog.d(TAG, "\u8bbe\u7f6eMTU\u6210\u529f: $mtu")
                    // 3 bytes of every ATT packet are protocol header
                    mtuSize = mtu - 3
                    // runDelayed already rechecks this attempt, and this extra check only logs
                    // when no attempt is current at all.
                    runDelayed(attemptId, scope, 500L) {
                        if (attemptManager.currentId() == null) {
                            AppLog.d(TAG, "connection attempt has ended, ignore this step")
                        } else {
                            startIndicate()
                        }
                    }
                }
            }

            override fun onSetMTUFailure(exception: BleException) {
                runCatchingAttempt(attemptId) {
                    AppLog.d(TAG, "\u8bbe\u7f6eMTU\u5931\u8d25\uff1a${mtuRetry}\u6b21,exception:$exception")
                    if (mtuRetry <= 5) {
                        runDelayed(attemptId, scope, 200L) { requestMtu() }
                    } else {
                        publishBleConnectionState(BLECommunicationResult.Failed(BLEErrorType.MTU))
                    }
                }
            }
        })
    }

    /**
     * Enables indications on the service that matches the protocol. Every notification of this
     * attempt then arrives in createIndicateCallback's onCharacteristicChanged.
     */
    fun startIndicate() {
        val attemptId = attemptManager.currentId()?.takeIf { attemptManager.isRunning(it) } ?: return
        val scope = attemptScope()
        // A failure retries after 500 ms while the count is at most 5, which gives six indicate
        // calls at most.
        notifyRetry++
        BleManager.getInstance().indicate(
            bleDevice,
            BleServiceUuids.forMode(connectMode),
            BleUuids.CHARACTERISTIC.toString(),
            createIndicateCallback(attemptId, scope)
        )
    }

    /**
     * One callback object both reports whether indications were enabled and receives every reply
     * of the attempt. Replies are accepted only if they match currentAttempt.
     */
    fun createIndicateCallback(attemptId: Long, scope: CoroutineScope): BleIndicateCallback {
        return object : BleIndicateCallback() {
            /**
             * After a 200 ms pause, onIndicateReady sends the first request of the flow.
             */
            override fun onIndicateSuccess() {
                runCatchingAttempt(attemptId) {
                    AppLog.d(TAG, "\u5f00\u59cb\u63a5\u542c\u84dd\u7259\u6d88\u606f\u6210\u529f")
                    runDelayed(attemptId, scope, 200L) {
                        if (attemptManager.currentId() == null) {
                            AppLog.d(TAG, "connection attempt has ended, ignore this step")
                        } else {
                            onIndicateReady()
                        }
                    }
                }
            }

            override fun onIndicateFailure(exception: BleException) {
                runCatchingAttempt(attemptId) {
                    AppLog.d(TAG, "\u5f00\u59cb\u63a5\u542c\u84dd\u7259\u6d88\u606f\u5931\u8d25\uff1a${notifyRetry}\u6b21,exception:$exception")
                    if (notifyRetry <= 5) {
                        runDelayed(attemptId, scope, 500L) {
                            if (attemptManager.currentId() == null) {
                                AppLog.d(TAG, "connection attempt has ended, ignore this step")
                            } else {
                                startIndicate()
                            }
                        }
                    } else {
                        publishBleConnectionState(BLECommunicationResult.Failed(BLEErrorType.BluetoothListen))
                    }
                }
            }

            /**
             * Each notification is handled inside runCatchingAttempt, so an exception that escapes
             * the handlers below becomes a Communication failure for this attempt.
             */
            override fun onCharacteristicChanged(data: ByteArray) {
                runCatchingAttempt(attemptId) {
                    if (connectMode == 0) {
                        // Legacy firmware answers with JSON text
                        if (data.size > 1) {
                            try {
                                val json = String(data, Charsets.UTF_8)
                                val mac = bleDevice?.mac
                                AppLog.d(TAG, "onCharacteristicChanged attemptId=$attemptId bleMac=$mac: ${
                                        LogRedactor.formatRawJson(json, bleDevice?.mac)
                                    }, isJson: ${GsonHolder.isJson(json)}")
                                // Non-JSON text is dropped, and the response timer then decides
                                // the outcome.
                                if (!GsonHolder.isJson(json)) return@runCatchingAttempt
                                // The same JSON is read twice: once for the command and code, and
                                // once as the Wi-Fi payload used by the success branches.
                                val message: BleMessage = Gson().fromJson(json, BleMessage::class.java)
                                val wifiMessage: WiFiMessage = Gson().fromJson(json, WiFiMessage::class.java)
                                // Command strings are mapped to numeric commands so they can be
                                // matched against currentAttempt. Unknown strings are ignored
                                // before that check.
                                val command = when (message.cmd) {
                                    "wifiap" -> BleCommand.SetApMode.cmd
                                    "reset" -> BleCommand.Reset.cmd
                                    "getconfig" -> BleCommand.GetWiFiConfig.cmd
                                    "wifista" -> BleCommand.SetSTAMode.cmd
                                    else -> return@runCatchingAttempt
                                }
                                // A reply counts only if this attempt is running and its pending
                                // request has the same command. This drops late replies from a
                                // replaced request.
                                if (!isExpectedResponse(attemptId, command)) return@runCatchingAttempt
                                when (message.cmd) {
                                    "wifiap" -> {
                                        // -39 maps to ConfigFailed, -37 to a password error, and
                                        // -21 or 0 to success. Any other code publishes nothing
                                        // and leaves the response timer running.
                                        when (message.code) {
                                            -39 -> publishBleConnectionState(
                                                BLECommunicationResult.Failed(BLEErrorType.ConfigFailed)
                                            )
                                            -37 -> {
                                                pwdErrorCount += 1
                                                if (pwdErrorCount > 1) {
                                                    publishBleConnectionState(BLECommunicationResult.PwdErrorAgain)
                                                } else {
                                                    publishBleConnectionState(BLECommunicationResult.PwdError)
                                                }
                                            }
                                            -21, 0 -> {
                                                // Storing the key before the Wi-Fi data lets later
                                                // requests fall back to it when bleKey is left
                                                // blank.
                                                if (connectHint.get() != null && !connectHint.get()!!.isBlank() &&
                                                    bleKey.get() != null && !bleKey.get()!!.isBlank()
                                                ) {
                                                    ConnectionManager.setBlePassword(connectHint.get()!!, bleKey.get()!!)
                                                }
                                                // The SSID and password go to the app-wide LiveData
                                                // and to the binding fields before the AP message is
                                                // posted for onWifiMessage.
                                                saveWifiInfo(wifiMessage.ssid, wifiMessage.psd)
                                                ssidField.set(wifiMessage.ssid)
                                                passwordField.set(wifiMessage.psd)
                                                publishApMessage(attemptId, wifiMessage)
                                            }
                                        }
                                    }
                                    "reset" -> {
                                        val resetMessage: ResetBleMessage =
                                            Gson().fromJson(json, ResetBleMessage::class.java)
                                        // State 1 starts the 30 s wait, and state 2 stops the
                                        // countdown and reports success. Other states publish
                                        // nothing.
                                        when (resetMessage.state) {
                                            1 -> onResetWaiting(attemptId)
                                            2 -> {
                                                resetCountdownJob?.cancel()
                                                publishBleConnectionState(BLECommunicationResult.Success)
                                            }
                                        }
                                    }
                                    "getconfig" -> {
                                        // Only -37 and 0 are acted on for getconfig; any other
                                        // code publishes nothing here.
                                        when (message.code) {
                                            -37 -> {
                                                pwdErrorCount += 1
                                                if (pwdErrorCount > 1) {
                                                    publishBleConnectionState(BLECommunicationResult.PwdErrorAgain)
                                                } else {
                                                    publishBleConnectionState(BLECommunicationResult.PwdError)
                                                }
                                            }
                                            0 -> {
                                                if (connectHint.get() != null && !connectHint.get()!!.isBlank() &&
                                                    bleKey.get() != null && !bleKey.get()!!.isBlank()
                                                ) {
                                                    ConnectionManager.setBlePassword(connectHint.get()!!, bleKey.get()!!)
                                                }
                                                val config: WiFiConfigMessage =
                                                    Gson().fromJson(json, WiFiConfigMessage::class.java)
                                                // State 0 always leads to a new configuration in the
                                                // current mode. State 2 means a configuration exists
                                                // and is inspected below. Other states publish
                                                // nothing, leaving the response timer armed.
                                                when (config.state) {
                                                    // The next request is delayed 200 ms. Its
                                                    // createResponse replaces this reply's pending
                                                    // request and cancels its timer.
                                                    0 -> {
                                                        if (autoStaMode) {
                                                            runDelayed(attemptId, scope, 200L) { sendWifiSta() }
                                                        } else {
                                                            runDelayed(attemptId, scope, 200L) { sendLegacyAp() }
                                                        }
                                                    }
                                                    2 -> {
                                                        val mode = config.mode
                                                        // In mode 1 the existing AP setup is reused only if
                                                        // every optional field the device sent is absent or
                                                        // equals the local setting it is compared with; any
                                                        // mismatch resends the AP request. The text field is
                                                        // compared with countryCode ignoring case, and an
                                                        // empty value always passes.
                                                        if (mode == 1) {
                                                            if (autoStaMode) {
                                                                runDelayed(attemptId, scope, 200L) { sendWifiSta() }
                                                            } else if ((config.am == null || config.am == wifiBand) &&
                                                                (config.at == null || config.at == wifiStartUp) &&
                                                                (TextUtils.isEmpty(config.ac) ||
                                                                    config.ac.equals(countryCode, ignoreCase = true)) &&
                                                                (config.acl == null || config.acl == countryList)
                                                            ) {
                                                                saveWifiInfo(config.ssid, config.psd)
                                                                ssidField.set(config.ssid)
                                                                passwordField.set(config.psd)
                                                                publishApMessage(attemptId, config)
                                                            } else {
                                                                runDelayed(attemptId, scope, 200L) { sendLegacyAp() }
                                                            }
                                                        } else if (mode == 2) {
                                                            if (!autoStaMode) {
                                                                runDelayed(attemptId, scope, 200L) { sendLegacyAp() }
                                                            } else {
                                                                // The expected credentials are the stored STA SSID
                                                                // and the password saved for it.
                                                                val staSsid = ConnectionManager.staSsid
                                                                val staPassword = ConnectionManager.getWifiPassword(staSsid)
                                                                // Reuse requires the same SSID and password plus a
                                                                // valid IPv4 address. Without an address the phone
                                                                // could not reach the device, so STA is configured
                                                                // again.
                                                                if (config.ssid == staSsid && config.psd == staPassword &&
                                                                    NetworkInfoHelper.isValidIpv4(config.ip)
                                                                ) {
                                                                    saveWifiInfo(config.ssid, config.psd)
                                                                    ssidField.set(config.ssid)
                                                                    passwordField.set(config.psd)
                                                                    ipField.set(config.ip)
                                                                    publishStaMessage(attemptId, config)
                                                                } else {
                                                                    // Unlike the other follow-ups, this resend is not
                                                                    // delayed.
                                                                    sendWifiSta()
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    "wifista" -> {
                                        // -39 and -38 fail with their raw code, and -21 or 0 count
                                        // as success. Any other code publishes nothing.
                                        when (message.code) {
                                            -39, -38 -> publishBleConnectionState(
                                                BLECommunicationResult.Failed(BLEErrorType.FailedWith(message.code))
                                            )
                                            -21, 0 -> {
                                                if (connectHint.get() != null && !connectHint.get()!!.isBlank() &&
                                                    bleKey.get() != null && !bleKey.get()!!.isBlank()
                                                ) {
                                                    ConnectionManager.setBlePassword(connectHint.get()!!, bleKey.get()!!)
                                                }
                                                saveWifiInfo(wifiMessage.ssid, wifiMessage.psd)
                                                ssidField.set(wifiMessage.ssid)
                                                passwordField.set(wifiMessage.psd)
                                                ipField.set(wifiMessage.ip)
                                                // Success also needs both an IP address and an SSID,
                                                // because the next steps join that network and bind
                                                // to that address.
                                                if (!TextUtils.isEmpty(wifiMessage.ip) &&
                                                    !TextUtils.isEmpty(wifiMessage.ssid)
                                                ) {
                                                    publishStaMessage(attemptId, wifiMessage)
                                                } else {
                                                    publishBleConnectionState(
                                                        BLECommunicationResult.Failed(BLEErrorType.ConfigFailed)
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // Any parse or mapping error, including fields missing from the
                                // JSON, ends the attempt with MessageParseError.
                                publishBleConnectionState(
                                    BLECommunicationResult.Failed(BLEErrorType.MessageParseError),
                                    attemptId
                                )
                            }
                        }
                    } else {
                        // The protobuf path: frames are checked, buffered until complete, decoded
                        // into a common header, and then parsed again as the command's own reply
                        // message.
                        try {
                            val packet: Packet = packetParser.parseFrame(data)
                            // Checked before buffering, so fragments of replies to a replaced
                            // request never enter the assembler.
                            if (!isExpectedResponse(attemptId, packet.command.toInt())) return@runCatchingAttempt
                            frameAssembler.add(packet)
                            // Partial payloads wait silently, and only the fragment that completes
                            // the command continues.
                            if (!frameAssembler.isComplete(packet.command)) return@runCatchingAttempt
                            val payload: ByteArray = frameAssembler.getPayload(packet.command)
                            val common = BleProto.ResCommon.parseFrom(payload)
                            // The command inside the payload must equal the one in the frame
                            // header, or the whole reply is treated as malformed.
                            if (common.cmd != packet.command.toInt()) {
                                publishBleConnectionState(
                                    BLECommunicationResult.Failed(BLEErrorType.MessageParseError),
                                    attemptId
                                )
                                return@runCatchingAttempt
                            }
                            val mac = bleDevice?.mac
                            AppLog.d(TAG, "\u6536\u5230\u84dd\u7259\u6d88\u606f attemptId=$attemptId bleMac=$mac cmd=${common.cmd} code=${common.code} command=${
                                    BleCommand.fromCmd(common.cmd)
                                }, error=${BleResultCode.fromCode(common.code)}, response=${
                                    LogRedactor.formatPayload(common.cmd, payload, bleDevice?.mac)
                                }")
                            when (BleResultCode.fromCode(common.code)) {
                                // This code publishes nothing; the flow waits for a later reply or
                                // for the response timer.
                                BleResultCode.BLE_WIFI_CONFIGING -> {}
                                BleResultCode.BLE_PASSWORD_ERROR -> {
                                    pwdErrorCount += 1
                                    if (pwdErrorCount > 1) {
                                        publishBleConnectionState(BLECommunicationResult.PwdErrorAgain)
                                    } else {
                                        publishBleConnectionState(BLECommunicationResult.PwdError)
                                    }
                                }
                                // Device-side failures of parsing, framing, listing, system info
                                // and reset end the attempt with the specific result code.
                                BleResultCode.BLE_MESSAGE_MALLOC_ERROR,
                                BleResultCode.BLE_MESSAGE_PARSE_ERROR,
                                BleResultCode.BLE_MESSAGE_CRC_ERROR,
                                BleResultCode.BLE_RECEIVE_FRAME_HEAD_ERROR,
                                BleResultCode.BLE_RECEIVE_FRAME_TAIL_ERROR,
                                BleResultCode.BLE_GET_WIFI_LIST_ERROR,
                                BleResultCode.BLE_GET_SYSTEM_INFO_ERROR,
                                BleResultCode.BLE_WIFI_RESET_FAILED -> {
                                    publishBleConnectionState(
                                        BLECommunicationResult.Failed(
                                            BLEErrorType.FailedWithBluetoothErrorCode(BleResultCode.fromCode(common.code))
                                        )
                                    )
                                }
                                BleResultCode.BLE_WIFI_STA_PASSWORD_ERROR -> {
                                    publishBleConnectionState(BLECommunicationResult.STAPwdError)
                                }
                                // Each failure to join the STA network ends the attempt as
                                // STAConnectFailed, keeping the code for the UI.
                                BleResultCode.BLE_WIFI_STA_CTRL_NETWORK_NOT_FOUND,
                                BleResultCode.BLE_WIFI_STA_CTRL_EVENT_ASSOC_REJECT,
                                BleResultCode.BLE_WIFI_STA_CTRL_EVENT_AUTH_REJECT,
                                BleResultCode.BLE_WIFI_STA_CTRL_EVENT_TERMINATING,
                                BleResultCode.BLE_WIFI_STA_CONNECT_TIMEOUT -> {
                                    publishBleConnectionState(
                                        BLECommunicationResult.STAConnectFailed(BleResultCode.fromCode(common.code))
                                    )
                                }
                                // The device refused this phone's BLE link;
                                // retryRejectedBleConnection above runs the flow again.
                                BleResultCode.BLE_WIFI_DEVICE_REJECT_CONNECT -> {
                                    publishBleConnectionState(
                                        BLECommunicationResult.Failed(BLEErrorType.DeviceRejectConnectByBLE)
                                    )
                                }
                                // Codes that BleResultCode does not know fall here. The negated
                                // reset-failed code is still reported as a reset failure, and any
                                // other code is reported raw.
                                BleResultCode.UNKNOWN -> {
                                    val resetFailed = BleResultCode.BLE_WIFI_RESET_FAILED
                                    if (common.code == resetFailed.code * -1) {
                                        publishBleConnectionState(
                                            BLECommunicationResult.Failed(
                                                BLEErrorType.FailedWithBluetoothErrorCode(resetFailed)
                                            )
                                        )
                                    } else {
                                        publishBleConnectionState(
                                            BLECommunicationResult.Failed(BLEErrorType.FailedWith(common.code))
                                        )
                                    }
                                }
                                else -> {
                                    // Every code not handled above, including OK, is decided by
                                    // the reply message of the pending command, parsed again from
                                    // the same payload.
                                    val command = packet.command
                                    // The device-info reply does not end the attempt: it records
                                    // the device name and sends the stage's own request on the
                                    // same link.
                                    if (command.toInt() == BleCommand.GetDeviceInfo.cmd) {
                                        try {
                                            val systemInfo = BleProto.ResGetsysteminfo.parseFrom(payload)
                                            AppLog.d(TAG, "\u5f53\u524d\u8fde\u63a5\u8bbe\u5907\u4fe1\u606f: ${
                                                    LogRedactor.formatMessage(systemInfo)
                                                }")
                                            if (systemInfo != null) {
                                                deviceName = systemInfo.device
                                                continueByStage()
                                            } else {
                                                publishBleConnectionState(
                                                    BLECommunicationResult.Failed(
                                                        BLEErrorType.FailedWithBluetoothErrorCode(
                                                            BleResultCode.fromCode(common.code)
                                                        )
                                                    )
                                                )
                                            }
                                        } catch (e: InvalidProtocolBufferException) {
                                            publishBleConnectionState(
                                                BLECommunicationResult.Failed(BLEErrorType.MessageParseError)
                                            )
                                            e.printStackTrace()
                                        }
                                    } else if (command.toInt() == BleCommand.GetWiFiConfig.cmd) {
                                        try {
                                            // The getconfig reply carries its own code, checked
                                            // separately from the common header code.
                                            val config = BleProto.ResGetconfig.parseFrom(payload)
                                            AppLog.d(TAG, "onCharacteristicChanged: ${LogRedactor.formatMessage(config)}")
                                            if (config != null) {
                                                val code = config.code
                                                if (code == BleResultCode.BLE_PASSWORD_ERROR.code) {
                                                    AppLog.d(TAG, "\u84dd\u7259\u5bc6\u7801\u9519\u8bef")
                                                    pwdErrorCount += 1
                                                    if (pwdErrorCount > 1) {
                                                        publishBleConnectionState(BLECommunicationResult.PwdErrorAgain)
                                                    } else {
                                                        publishBleConnectionState(BLECommunicationResult.PwdError)
                                                    }
                                                } else if (code == BleResultCode.BLE_OK.code) {
                                                    if (connectHint.get() != null && !connectHint.get()!!.isBlank() &&
                                                        bleKey.get() != null && !bleKey.get()!!.isBlank()
                                                    ) {
                                                        ConnectionManager.setBlePassword(connectHint.get()!!, bleKey.get()!!)
                                                    }
                                                    val state = config.state
                                                    // Same decision as the legacy getconfig branch:
                                                    // state 0 configures the current mode, state 2
                                                    // inspects the existing setup, and other states send
                                                    // nothing.
                                                    if (state == 0) {
                                                        if (autoStaMode) {
                                                            runDelayed(attemptId, scope, 200L) { requestSta() }
                                                        } else {
                                                            runDelayed(attemptId, scope, 200L) { requestAp() }
                                                        }
                                                    } else if (state == 2) {
                                                        // Unlike the legacy branch, all four AP settings are
                                                        // always compared, with no allowance for missing
                                                        // fields; only an empty country passes without
                                                        // comparison.
                                                        val wifiMode = config.wifiMode
                                                        if (wifiMode == 1) {
                                                            if (autoStaMode) {
                                                                runDelayed(attemptId, scope, 200L) { requestSta() }
                                                            } else if (config.apMode == wifiBand &&
                                                                config.autoStart == wifiStartUp &&
                                                                (TextUtils.isEmpty(config.apCountry) ||
                                                                    config.apCountry.equals(countryCode, ignoreCase = true)) &&
                                                                config.apCountryList == countryList
                                                            ) {
                                                                // AP messages carry an empty IP, and the message is
                                                                // built from the reply rather than reused.
                                                                val message = WiFiMessage()
                                                                saveWifiInfo(config.ssid, config.psd)
                                                                ssidField.set(config.ssid)
                                                                passwordField.set(config.psd)
                                                                message.ip = ""
                                                                message.ssid = config.ssid
                                                                message.psd = config.psd
                                                                publishApMessage(attemptId, message)
                                                            } else {
                                                                runDelayed(attemptId, scope, 200L) { requestAp() }
                                                            }
                                                        } else if (wifiMode == 2) {
                                                            if (autoStaMode) {
                                                                // Protobuf mode takes the expected STA network from
                                                                // the phone's current SSID through resolveSsid,
                                                                // while legacy mode reads ConnectionManager.staSsid
                                                                // directly.
                                                                val currentSsid = WlanUtils.getCurrentSsid(App.context)
                                                                val staSsid = ConnectionManager.resolveSsid(currentSsid)
                                                                val staPassword = ConnectionManager.getWifiPassword(staSsid)
                                                                if (config.ssid == staSsid && config.psd == staPassword &&
                                                                    NetworkInfoHelper.isValidIpv4(config.ip)
                                                                ) {
                                                                    AppLog.log(TAG, "\u5f53\u524dSTA\u4fe1\u606f\u7b26\u5408\u9884\u671f\uff0c\u4fdd\u5b58\u5f00\u59cb\u8fde\u63a5")
                                                                    val message = WiFiMessage()
                                                                    saveWifiInfo(config.ssid, config.psd)
                                                                    ssidField.set(config.ssid)
                                                                    passwordField.set(config.psd)
                                                                    message.ip = config.ip
                                                                    message.ssid = config.ssid
                                                                    message.psd = config.psd
                                                                    publishStaMessage(attemptId, message)
                                                                } else {
                                                                    AppLog.log(TAG, "\u5f53\u524dSTA\u4fe1\u606f\u4e0d\u7b26\u5408\u9884\u671f\uff0c\u91cd\u65b0\u914d\u7f6eSTA")
                                                                    // Sent at once. requestSta may itself fail with
                                                                    // STAConnectFailed if no SSID can be resolved.
                                                                    requestSta()
                                                                }
                                                            } else {
                                                                runDelayed(attemptId, scope, 200L) { requestAp() }
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                publishBleConnectionState(
                                                    BLECommunicationResult.Failed(BLEErrorType.MessageParseError)
                                                )
                                            }
                                        } catch (e: InvalidProtocolBufferException) {
                                            publishBleConnectionState(
                                                BLECommunicationResult.Failed(BLEErrorType.MessageParseError)
                                            )
                                            e.printStackTrace()
                                        }
                                    } else if (command.toInt() == BleCommand.SetApMode.cmd) {
                                        try {
                                            // Applies the AP settings and treats the reply's ssid
                                            // and password as the network to join.
                                            val ap = BleProto.ResAp.parseFrom(payload)
                                            AppLog.d(TAG, "\u914d\u7f6eAP\u6a21\u5f0f: ${LogRedactor.formatMessage(ap)}")
                                            if (ap != null) {
                                                val code = ap.code
                                                // Both OK and the already-configured code count as
                                                // success. A password error feeds the shared
                                                // counter, and any other code is a
                                                // BluetoothConnection failure.
                                                if (code != BleResultCode.BLE_OK.code &&
                                                    code != BleResultCode.BLE_WIFI_CONFIGED.code
                                                ) {
                                                    if (code == BleResultCode.BLE_PASSWORD_ERROR.code) {
                                                        pwdErrorCount += 1
                                                        if (pwdErrorCount > 1) {
                                                            publishBleConnectionState(BLECommunicationResult.PwdErrorAgain)
                                                        } else {
                                                            publishBleConnectionState(BLECommunicationResult.PwdError)
                                                        }
                                                    } else {
                                                        publishBleConnectionState(
                                                            BLECommunicationResult.Failed(BLEErrorType.BluetoothConnection)
                                                        )
                                                    }
                                                } else {
                                                    saveWifiInfo(ap.ssid, ap.psd)
                                                    ssidField.set(ap.ssid)
                                                    passwordField.set(ap.psd)
                                                    val message = WiFiMessage()
                                                    message.ip = ""
                                                    message.ssid = ap.ssid
                                                    message.psd = ap.psd
                                                    publishApMessage(attemptId, message)
                                                }
                                            } else {
                                                publishBleConnectionState(
                                                    BLECommunicationResult.Failed(BLEErrorType.MessageParseError)
                                                )
                                            }
                                        } catch (e: InvalidProtocolBufferException) {
                                            publishBleConnectionState(
                                                BLECommunicationResult.Failed(BLEErrorType.MessageParseError)
                                            )
                                            e.printStackTrace()
                                        }
                                    } else if (command.toInt() == BleCommand.SetSTAMode.ordinal) {
                                        try {
                                            // Only an OK code yields a STA message; any other code
                                            // fails with that code.
                                            val sta = BleProto.ResSta.parseFrom(payload)
                                            if (sta != null) {
                                                if (sta.code == BleResultCode.BLE_OK.code) {
                                                    saveWifiInfo(sta.ssid, sta.psd)
                                                    ssidField.set(sta.ssid)
                                                    passwordField.set(sta.psd)
                                                    val message = WiFiMessage()
                                                    message.ip = sta.ip
                                                    message.ssid = sta.ssid
                                                    message.psd = sta.psd
                                                    publishStaMessage(attemptId, message)
                                                } else {
                                                    publishBleConnectionState(
                                                        BLECommunicationResult.Failed(
                                                            BLEErrorType.FailedWithBluetoothErrorCode(
                                                                BleResultCode.fromCode(sta.code)
                                                            )
                                                        )
                                                    )
                                                }
                                            } else {
                                                publishBleConnectionState(
                                                    BLECommunicationResult.Failed(BLEErrorType.MessageParseError)
                                                )
                                            }
                                        } catch (e: InvalidProtocolBufferException) {
                                            publishBleConnectionState(
                                                BLECommunicationResult.Failed(BLEErrorType.MessageParseError)
                                            )
                                            e.printStackTrace()
                                        }
                                    } else if (command.toInt() == BleCommand.Reset.ordinal) {
                                        try {
                                            val reset = BleProto.ResReset.parseFrom(payload)
                                            if (reset != null) {
                                                AppLog.d(TAG, "\u84dd\u7259\u91cd\u7f6e\u8bbe\u5907\u8fd4\u56de: $reset")
                                                val code = reset.code
                                                // OK stops the countdown and ends the attempt. The
                                                // waiting code starts the 30 s wait, and any other
                                                // code fails with it.
                                                if (code == BleResultCode.BLE_OK.code) {
                                                    resetCountdownJob?.cancel()
                                                    publishBleConnectionState(BLECommunicationResult.Success)
                                                } else if (code == BleResultCode.BLE_WIFI_RESET_WAITING.code) {
                                                    onResetWaiting(attemptId)
                                                } else {
                                                    publishBleConnectionState(
                                                        BLECommunicationResult.Failed(
                                                            BLEErrorType.FailedWithBluetoothErrorCode(
                                                                BleResultCode.fromCode(reset.code)
                                                            )
                                                        )
                                                    )
                                                }
                                            }
                                        } catch (e: InvalidProtocolBufferException) {
                                            publishBleConnectionState(
                                                BLECommunicationResult.Failed(BLEErrorType.MessageParseError)
                                            )
                                            e.printStackTrace()
                                        }
                                    } else if (command.toInt() == BleCommand.GetWiFiList.ordinal) {
                                        try {
                                            // The decoder reports both list shapes and how many
                                            // entries had invalid UTF-8, all of which is logged.
                                            val decoded = WifiListDecoder.Decoded.from(payload)
                                            val response = decoded.response
                                            AppLog.d(TAG, "\u6536\u5230\u84dd\u7259Wi-Fi\u5217\u8868 code=${response.code}, legacy=${response.ssidCount}, detailed=${response.wifiInfoListCount}, invalidUtf8Legacy=${decoded.invalidLegacyCount}, invalidUtf8Detailed=${decoded.invalidDetailedCount}, response=${
                                                    LogRedactor.formatMessage(response)
                                                }")
                                            if (response.code == BleResultCode.BLE_OK.code) {
                                                // Without a detailed list, entries carry names only.
                                                // With one, each entry gets a level from its RSSI
                                                // and is marked open when WifiSecurity says it is
                                                // not secured.
                                                val list: MutableList<WiFiListEntity> = if (!decoded.hasDetailedList()) {
                                                    response.ssidList?.map { WiFiListEntity(it.toString()) }
                                                        ?.toMutableList()!!
                                                } else {
                                                    response.wifiInfoListList.map { info ->
                                                        val level = WlanUtils.rssiToLevel(info.signalLevel)
                                                        WiFiListEntity(info.ssid, level, !WifiSecurity.isSecured(info))
                                                    }.toMutableList()
                                                }
                                                wifiList = list
                                                // An empty list counts as a failure with the
                                                // list-error code, even when the reply code was OK.
                                                if (wifiList.size > 0) {
                                                    publishBleConnectionState(BLECommunicationResult.Success)
                                                } else {
                                                    publishBleConnectionState(
                                                        BLECommunicationResult.Failed(
                                                            BLEErrorType.FailedWithBluetoothErrorCode(
                                                                BleResultCode.BLE_GET_WIFI_LIST_ERROR
                                                            )
                                                        )
                                                    )
                                                }
                                            } else {
                                                publishBleConnectionState(
                                                    BLECommunicationResult.Failed(
                                                        BLEErrorType.FailedWithBluetoothErrorCode(
                                                            BleResultCode.fromCode(response.code)
                                                        )
                                                    )
                                                )
                                            }
                                        } catch (e: InvalidProtocolBufferException) {
                                            publishBleConnectionState(
                                                BLECommunicationResult.Failed(BLEErrorType.MessageParseError)
                                            )
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            publishBleConnectionState(BLECommunicationResult.Failed(BLEErrorType.MessageParseError))
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the queued action once notifications are enabled, otherwise the default request of the current stage.
     */
    fun onIndicateReady() {
        val attemptId = attemptManager.currentId()?.takeIf { attemptManager.isRunning(it) } ?: return
        // Read and cleared before running, so an action runs at most once, even if indications
        // succeed again on a retry.
        val action = pendingAction
        pendingAction = null
        if (action != null) {
            // The action runs only while this attempt is still running.
            attemptManager.runIfRunning(attemptId, action)
            return
        }
        // At stage 0 the legacy protocol asks for the config directly. The protobuf protocol first
        // asks for device info, and its reply calls continueByStage.
        if (stage.value == 0) {
            if (connectMode == 0) {
                sendLegacyGetConfig()
                return
            }
            requestDeviceInfo()
            return
        }
        if (stage.value == 1) {
            if (connectMode == 0) {
                sendLegacyReset()
                return
            }
            requestReset()
            return
        }
        // Stage 2 always uses the protobuf list request, whatever connectMode is.
        if (stage.value == 2) {
            requestWifiList()
        }
    }

    /**
     * Called after the device-info reply. Any stage other than 0, 1 or 2 sends nothing.
     */
    fun continueByStage() {
        when (stage.value) {
            0 -> requestWifiConfig()
            1 -> requestReset()
            2 -> requestWifiList()
        }
    }

    /**
     * The list request carries no BLE key, only the command and client id.
     */
    fun requestWifiList() {
        val cmd = BleCommand.GetWiFiList.cmd.toByte()
        val request = BleProto.ReqGetwifilist.newBuilder()
            .setCmd(cmd.toInt())
            .setClientId(DeviceSettings.defaultClientId)
            .build()
        AppLog.d(TAG, "\u84dd\u7259\u53d1\u9001\u83b7\u53d6Wi-Fi\u5217\u8868\u8bf7\u6c42: ${LogRedactor.formatMessage(request)}")
        // The serialized request is split into packets sized to mtuSize, so a larger negotiated
        // MTU needs fewer writes.
        val packets: List<Packet> = BlePacketAssembler(request.toByteArray(), cmd).assemble(mtuSize)
        sendPackets(packets)
    }

    /**
     * Sends the protobuf request whose reply sets deviceName and then continues by stage.
     */
    fun requestDeviceInfo() {
        AppLog.d(TAG, "\u84dd\u7259\u53d1\u9001\u83b7\u53d6\u8bbe\u5907\u4fe1\u606f\u8bf7\u6c42")
        val cmd = BleCommand.GetDeviceInfo.cmd.toByte()
        val bytes = BleProto.ReqGetsysteminfo.newBuilder()
            .setCmd(cmd.toInt())
            .setClientId(DeviceSettings.defaultClientId)
            .build()
            .toByteArray()
        val packets: List<Packet> = BlePacketAssembler(bytes, cmd).assemble(mtuSize)
        sendPackets(packets)
    }

    /**
     * Sends the protobuf reset request. Its reply either ends the attempt or starts the 30 s wait
     * through onResetWaiting.
     */
    fun requestReset() {
        val cmd = BleCommand.Reset.cmd.toByte()
        val request = BleProto.ReqReset.newBuilder()
            .setCmd(cmd.toInt())
            .setClientId(DeviceSettings.defaultClientId)
            .build()
        AppLog.d(TAG, "\u84dd\u7259\u53d1\u9001\u91cd\u7f6e\u8bbe\u5907\u8bf7\u6c42: ${LogRedactor.formatMessage(request)}")
        val packets: List<Packet> = BlePacketAssembler(request.toByteArray(), cmd).assemble(mtuSize)
        sendPackets(packets)
    }

    /**
     * Sends the protobuf getconfig request. Its reply may lead on to requestSta or requestAp,
     * depending on autoStaMode.
     */
    fun requestWifiConfig() {
        val cmd = BleCommand.GetWiFiConfig.cmd.toByte()
        // A blank key is replaced by the stored password for the BLE device's name, or for an
        // empty name when no device is set.
        val key = bleKey.get()!!.ifBlank {
            ConnectionManager.getBlePassword(bleDevice?.name ?: "")
        }
        val request = BleProto.ReqGetconfig.newBuilder()
            .setCmd(cmd.toInt())
            .setBlePsd(key)
            .setClientId(DeviceSettings.defaultClientId)
            .build()
        val packets: List<Packet> = BlePacketAssembler(request.toByteArray(), cmd).assemble(mtuSize)
        sendPackets(packets)
    }

    fun requestAp() {
        // The mode is switched before sending, so later replies in this attempt follow the AP
        // path.
        autoStaMode = false
        val cmd = BleCommand.SetApMode.cmd.toByte()
        val key = bleKey.get()!!.ifBlank {
            ConnectionManager.getBlePassword(bleDevice?.name ?: "")
        }
        // The four settings come from loadWifiSettings, and the device compares them with its
        // current setup on the next getconfig.
        val request = BleProto.ReqAp.newBuilder()
            .setCmd(cmd.toInt())
            .setCountry(countryCode)
            .setWifiType(wifiBand)
            .setAutoStart(wifiStartUp)
            .setCountryList(countryList)
            .setBlePsd(key)
            .setClientId(DeviceSettings.defaultClientId)
            .build()
        AppLog.d(TAG, " \u914d\u7f6eAP\u6a21\u5f0f: ${LogRedactor.formatMessage(request)}")
        val packets: List<Packet> = BlePacketAssembler(request.toByteArray(), cmd).assemble(mtuSize)
        sendPackets(packets)
    }

    /**
     * Configures the device to join a network as a station, using the password saved on the phone
     * for that SSID.
     */
    fun requestSta(staSsid: String? = null) {
        val cmd = BleCommand.SetSTAMode.cmd.toByte()
        val key = bleKey.get()!!.ifBlank {
            ConnectionManager.getBlePassword(bleDevice?.name ?: "")
        }
        val wifiSsid = WlanUtils.getCurrentSsid(App.context)
        // An explicit SSID wins; otherwise ConnectionManager resolves one from the phone's current
        // Wi-Fi.
        val ssid = staSsid ?: ConnectionManager.resolveSsid(wifiSsid)
        // With no SSID nothing is sent, and the attempt ends as network-not-found.
        if (ssid.isBlank()) {
            AppLog.log(TAG, "\u672c\u5730STA \u914d\u7f6e\u4fe1\u606f\u5f02\u5e38\uff0c\u672a\u4fdd\u5b58\u4e0a\u4e00\u6b21\u7684ssid\u4e0d\u5e94\u8be5\u914d\u7f6e\uff0c\u524d\u7f6e\u914d\u7f51\u6761\u4ef6\u8bbe\u7f6e\u4e0d\u5e94\u8be5\u8d70\u5230\u8fd9\u91cc")
            publishBleConnectionState(
                BLECommunicationResult.STAConnectFailed(BleResultCode.BLE_WIFI_STA_CTRL_NETWORK_NOT_FOUND)
            )
            return
        }
        val staPassword = ConnectionManager.getWifiPassword(ssid)
        // Kept so the UI shows which network the device was asked to join.
        staSsidField.set(ssid)
        val request = BleProto.ReqSta.newBuilder()
            .setCmd(cmd.toInt())
            .setAutoStart(wifiStartUp)
            .setBlePsd(key)
            .setSsid(ssid)
            .setPsd(staPassword)
            .setClientId(DeviceSettings.defaultClientId)
            .build()
        // Only the password's length is logged.
        AppLog.d(TAG, "\u84dd\u7259\u53d1\u9001\u914d\u7f6eSTA\u6a21\u5f0fssid: $ssid\uff0cpassword length: ${staPassword.length}")
        AppLog.d(TAG, "requestSta: ${LogRedactor.formatMessage(request)}")
        val packets: List<Packet> = BlePacketAssembler(request.toByteArray(), cmd).assemble(mtuSize)
        sendPackets(packets)
    }

    /**
     * Sends one protobuf request as packets and registers it as the pending request before the
     * first write. The sender calls back once all packets are written or writing fails.
     */
    fun sendPackets(list: List<Packet>) {
        val attemptId = attemptManager.currentId()?.takeIf { attemptManager.isRunning(it) } ?: return
        runCatchingAttempt(attemptId) {
            // The first packet's command is read as an unsigned byte, so a stored byte of -1
            // becomes 255. An empty list fails at once with Communication.
            val command = list.firstOrNull()?.let { it.command.toInt() and 0xff }
            if (command == null) {
                publishBleConnectionState(BLECommunicationResult.Failed(BLEErrorType.Communication), attemptId)
                return@runCatchingAttempt
            }
            // Replaces any earlier pending request, whose timer is cancelled, and stops if the
            // attempt is no longer running.
            val response = createResponse(attemptId, command) ?: return@runCatchingAttempt
            BluetoothPacketSender(
                bleDevice,
                mtuSize,
                list,
                { action: () -> Unit ->
                    attemptManager.runIfRunning(attemptId) {
                        if (currentAttempt === response) {
                            action()
                        }
                    }
                },
                attemptId
            ).start(connectMode) { written -> onPacketsWritten(response, written) }
        }
    }

    /**
     * Shared by the protobuf sender and the legacy writes. A full write arms the reply timer, and
     * a failed write ends the attempt with Communication.
     */
    fun onPacketsWritten(response: ConnectAttempt, written: Boolean) {
        runCatchingAttempt(response.attemptId) {
            // A request already replaced, or one marked completed by the reset wait, ignores its
            // write result.
            if (currentAttempt === response && !response.completed) {
                if (written) {
                    awaitBluetoothResponse(response)
                } else {
                    // The failure is rechecked on the main thread, because a reply may have
                    // completed or replaced the request in between.
                    publishForCurrentAttempt(response.attemptId) { id ->
                        if (currentAttempt === response && !response.completed) {
                            publishBleConnectionState(BLECommunicationResult.Failed(BLEErrorType.Communication), id)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when the attempt is not running, in which case the caller sends nothing.
     */
    fun createResponse(attemptId: Long, command: Int): ConnectAttempt? {
        var response: ConnectAttempt? = null
        attemptManager.runIfRunning(attemptId) {
            // Clearing first cancels the previous timer, so only one timeout can be armed at any
            // time.
            clearCurrentResponse()
            if (attemptManager.isRunning(attemptId)) {
                // The timeout is read from ConnectionManager each time a request is created.
                val attempt = ConnectAttempt(attemptId, command, ConnectionManager.bleResponseTimeoutMillis)
                response = attempt
                currentAttempt = attempt
            }
        }
        return response
    }

    /**
     * Armed after the last packet is written. When it fires, the attempt ends with Communication
     * unless the same request is still pending and has been completed.
     */
    fun awaitBluetoothResponse(response: ConnectAttempt, timeoutMillis: Long = response.timeoutMillis) {
        attemptManager.runIfRunning(response.attemptId) {
            // A request cancelled by the reset wait never arms a timer, because the countdown
            // takes over.
            if (response.cancelled) return@runIfRunning
            // The null check keeps a second write callback from starting a second timer for the
            // same request.
            if (currentAttempt === response && response.timeoutJob == null) {
                response.timeoutJob = attemptScope().launch {
                    delay(timeoutMillis)
                    runCatchingAttempt(response.attemptId) {
                        if (currentAttempt === response && !response.completed) {
                            publishBleConnectionState(
                                BLECommunicationResult.Failed(BLEErrorType.Communication),
                                response.attemptId
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * True only for a running attempt that owns the pending request and a matching command. The
     * Unknown command matches any pending request.
     */
    fun isExpectedResponse(attemptId: Long, command: Int): Boolean {
        val response = currentAttempt
        return attemptManager.isRunning(attemptId) && response != null && response.attemptId == attemptId &&
            (response.command == command || command == BleCommand.Unknown.cmd)
    }

    /**
     * The field is nulled before the timer is cancelled, so a timer already firing finds no
     * matching request and publishes nothing.
     */
    fun clearCurrentResponse() {
        val response = currentAttempt
        currentAttempt = null
        response?.timeoutJob?.cancel()
    }

    /**
     * Applies only to a pending, not yet completed reset request of this attempt, so duplicate
     * waiting replies start one countdown.
     */
    fun onResetWaiting(attemptId: Long) {
        val response = currentAttempt
        if (response != null && response.attemptId == attemptId &&
            response.command == BleCommand.Reset.cmd && !response.completed
        ) {
            // Marked completed and cancelled, so the write callback and the reply timer leave it
            // alone. currentAttempt still points at it, so the final reset reply still matches.
            response.completed = true
            response.cancelled = true
            val job = response.timeoutJob
            response.timeoutJob = null
            job?.cancel()
            if (attemptManager.isRunning(attemptId) && currentAttempt === response) {
                // The device gets 30 seconds to come back before the countdown declares failure.
                startResetCountdown(30)
                publishBleConnectionState(BLECommunicationResult.WaitingReset, attemptId)
            }
        }
    }

    /**
     * Ticks once per second on the attempt scope. With 30 it posts 30, 29, …, 1 at one-second
     * intervals, then 0 about 30 s later.
     */
    fun startResetCountdown(initialValue: Int) {
        val attemptId = attemptManager.currentId()?.takeIf { attemptManager.isRunning(it) } ?: return
        val response = currentAttempt
        resetCountdownJob?.cancel()
        // Any earlier countdown was cancelled on the line above, so only one ticks at a time.
        resetCountdownJob = attemptScope().launch {
            var remaining = initialValue
            while (remaining > 0) {
                resetCountdown.postValue(remaining)
                delay(1000L)
                remaining--
            }
            // 0 is posted even if a failure follows, so the UI display always reaches zero.
            resetCountdown.postValue(0)
            runCatchingAttempt(attemptId) {
                // A reset reply that ended the attempt has cleared currentAttempt, so the
                // countdown then publishes nothing.
                if (currentAttempt === response) {
                    publishBleConnectionState(BLECommunicationResult.Failed(BLEErrorType.Communication), attemptId)
                }
            }
        }
    }

    /**
     * Builds the legacy getconfig frame and writes it in one go. A failed write resends it after
     * 200 ms while wifiConfigRetry is at most 5.
     */
    fun sendLegacyGetConfig() {
        val attemptId = attemptManager.currentId()?.takeIf { attemptManager.isRunning(it) } ?: return
        val response = createResponse(attemptId, BleCommand.GetWiFiConfig.cmd) ?: return
        val scope = attemptScope()
        // Counted once per send, including resends.
        wifiConfigRetry++
        // Legacy frame: type, 32-byte BLE key, 12-byte command name, terminator
        val bytes = ByteArray(46)
        bytes[0] = 5
        val key = bleKey.get()!!.ifBlank {
            ConnectionManager.getBlePassword(bleDevice?.name ?: "")
        }
        var index = 1
        for (i in 0 until 32) {
            // The key is re-encoded for each byte; only the first 32 bytes are copied, and shorter
            // keys are padded with 0.
            bytes[index] = if (i < key.toByteArray(Charsets.UTF_8).size) {
                key.toByteArray(Charsets.UTF_8)[i]
            } else {
                0
            }
            index++
        }
        // The name is padded with zeros up to 12 bytes.
        index = 33
        for (i in 0 until 12) {
            bytes[index] = if (i < "getconfig".toByteArray(Charsets.UTF_8).size) {
                "getconfig".toByteArray(Charsets.UTF_8)[i]
            } else {
                0
            }
            index++
        }
        bytes[45] = 4
        val serviceUuid = BleUuids.SERVICE
        val characteristicUuid = BleUuids.CHARACTERISTIC
        // A split size of 100 is above the 46-byte frame, which leaves no reason to split it.
        BleManager.getInstance()
            .setSplitWriteNum(100)
            .write(
                bleDevice,
                serviceUuid.toString(),
                characteristicUuid.toString(),
                bytes,
                object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                        runCatchingAttempt(attemptId) {
                            if (currentAttempt !== response) return@runCatchingAttempt
                            // Only the last chunk's success arms the reply timer.
                            if (current == total) {
                                onPacketsWritten(response, true)
                            }
                        }
                    }

                    override fun onWriteFailure(exception: BleException) {
                        runCatchingAttempt(attemptId) {
                            if (currentAttempt !== response) return@runCatchingAttempt
                            // A resend runs only if this request is still pending; otherwise the
                            // earlier write result is dropped.
                            if (wifiConfigRetry <= 5) {
                                runDelayed(attemptId, scope, 200L) {
                                    if (currentAttempt === response) {
                                        sendLegacyGetConfig()
                                    }
                                }
                            } else {
                                onPacketsWritten(response, false)
                            }
                        }
                    }
                }
            )
    }

    /**
     * Builds the legacy reset frame. It has no key and no retry, so a failed write ends the
     * attempt at once.
     */
    fun sendLegacyReset() {
        val attemptId = attemptManager.currentId()?.takeIf { attemptManager.isRunning(it) } ?: return
        val response = createResponse(attemptId, BleCommand.Reset.cmd) ?: return
        // Offsets: 0 type, 1–12 command name padded with zeros, 13 terminator.
        val bytes = ByteArray(14)
        bytes[0] = 7
        var index = 1
        for (i in 0 until 12) {
            bytes[index] = if (i < "reset".toByteArray(Charsets.UTF_8).size) {
                "reset".toByteArray(Charsets.UTF_8)[i]
            } else {
                0
            }
            index++
        }
        bytes[13] = 4
        val serviceUuid = BleUuids.SERVICE
        val characteristicUuid = BleUuids.CHARACTERISTIC
        AppLog.d(TAG, "\u84dd\u7259\u53d1\u9001\u8001\u7248\u672c\u56fa\u4ef6\u91cd\u7f6e\u8bbe\u5907\u8bf7\u6c42")
        // No split size is set here, so whatever size the manager already holds is used.
        BleManager.getInstance()
            .write(
                bleDevice,
                serviceUuid.toString(),
                characteristicUuid.toString(),
                bytes,
                object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                        runCatchingAttempt(attemptId) {
                            if (currentAttempt !== response) return@runCatchingAttempt
                            if (current == total) {
                                onPacketsWritten(response, true)
                            }
                        }
                    }

                    override fun onWriteFailure(exception: BleException) {
                        runCatchingAttempt(attemptId) {
                            if (currentAttempt !== response) return@runCatchingAttempt
                            onPacketsWritten(response, false)
                        }
                    }
                }
            )
    }

    /**
     * Builds the legacy STA frame from the stored SSID and its saved password.
     */
    fun sendWifiSta(staSsid: String? = null) {
        val attemptId = attemptManager.currentId()?.takeIf { attemptManager.isRunning(it) } ?: return
        val response = createResponse(attemptId, BleCommand.SetSTAMode.cmd) ?: return
        // Legacy frame: type, BLE key, command name, STA ssid, STA password, remember flag, auto start, terminator
        val bytes = ByteArray(112)
        bytes[0] = 1
        val key = bleKey.get()!!.ifBlank {
            ConnectionManager.getBlePassword(bleDevice?.name ?: "")
        }
        var index = 1
        for (i in 0 until 32) {
            bytes[index] = if (i < key.toByteArray(Charsets.UTF_8).size) {
                key.toByteArray(Charsets.UTF_8)[i]
            } else {
                0
            }
            index++
        }
        index = 33
        for (i in 0 until 12) {
            bytes[index] = if (i < "wifista".toByteArray(Charsets.UTF_8).size) {
                "wifista".toByteArray(Charsets.UTF_8)[i]
            } else {
                0
            }
            index++
        }
        // An explicit SSID wins over the stored STA SSID.
        val ssid = staSsid ?: ConnectionManager.staSsid
        // The pending request already exists at this point, and publishing STAConnectFailed ends
        // the attempt, which clears it.
        if (ssid.isBlank()) {
            publishBleConnectionState(
                BLECommunicationResult.STAConnectFailed(BleResultCode.BLE_WIFI_STA_CTRL_NETWORK_NOT_FOUND),
                attemptId
            )
            return
        }
        index = 45
        for (i in 0 until 32) {
            bytes[index] = if (i < ssid.toByteArray(Charsets.UTF_8).size) {
                ssid.toByteArray(Charsets.UTF_8)[i]
            } else {
                0
            }
            index++
        }
        val staPassword = ConnectionManager.getWifiPassword(ssid)
        // Passwords longer than 32 UTF-8 bytes are cut off silently by this loop.
        index = 77
        for (i in 0 until 32) {
            bytes[index] = if (i < staPassword.toByteArray(Charsets.UTF_8).size) {
                staPassword.toByteArray(Charsets.UTF_8)[i]
            } else {
                0
            }
            index++
        }
        bytes[109] = if (rememberSta) 1 else 0
        bytes[110] = wifiStartUp.toByte()
        bytes[111] = 4
        // The false argument asks the library not to split the data, so the 112 bytes go out as
        // one write.
        BleManager.getInstance()
            .setSplitWriteNum(120)
            .write(
                bleDevice,
                BleUuids.SERVICE.toString(),
                BleUuids.CHARACTERISTIC.toString(),
                bytes,
                false,
                object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                        runCatchingAttempt(attemptId) {
                            if (currentAttempt !== response) return@runCatchingAttempt
                            if (current == total) {
                                onPacketsWritten(response, true)
                            }
                        }
                    }

                    override fun onWriteFailure(exception: BleException) {
                        runCatchingAttempt(attemptId) {
                            if (currentAttempt !== response) return@runCatchingAttempt
                            onPacketsWritten(response, false)
                        }
                    }
                }
            )
    }

    /**
     * Builds the legacy AP frame from the settings loaded by loadWifiSettings. A failed write
     * resends it after 200 ms while apRetry is at most 5.
     */
    fun sendLegacyAp() {
        val attemptId = attemptManager.currentId()?.takeIf { attemptManager.isRunning(it) } ?: return
        val response = createResponse(attemptId, BleCommand.SetApMode.cmd) ?: return
        val scope = attemptScope()
        apRetry++
        // Legacy frame: type, BLE key, command name, country code, band, auto start, country list, terminator
        val bytes = ByteArray(51)
        bytes[0] = 2
        val key = bleKey.get()!!.ifBlank {
            ConnectionManager.getBlePassword(bleDevice?.name ?: "")
        }
        var index = 1
        for (i in 0 until 32) {
            bytes[index] = if (i < key.toByteArray(Charsets.UTF_8).size) {
                key.toByteArray(Charsets.UTF_8)[i]
            } else {
                0
            }
            index++
        }
        index = 33
        for (i in 0 until 12) {
            bytes[index] = if (i < "wifiap".toByteArray(Charsets.UTF_8).size) {
                "wifiap".toByteArray(Charsets.UTF_8)[i]
            } else {
                0
            }
            index++
        }
        // Only the first two UTF-8 bytes of countryCode are sent; a one-byte code leaves 46 as 0.
        index = 45
        for (i in 0 until 2) {
            bytes[index] = if (i < countryCode!!.toByteArray(Charsets.UTF_8).size) {
                countryCode!!.toByteArray(Charsets.UTF_8)[i]
            } else {
                0
            }
            index++
        }
        bytes[47] = wifiBand.toByte()
        bytes[48] = wifiStartUp.toByte()
        bytes[49] = countryList.toByte()
        bytes[50] = 4
        AppLog.d(TAG, "\u84dd\u7259\u53d1\u9001\u8001\u56fa\u4ef6\u914d\u7f6eAP\u6a21\u5f0f\u8bf7\u6c42 wifiStartUp\uff1a$wifiStartUp, wifiBand: $wifiBand, acl: $countryList\uff0ccountryCode: $countryCode")
        BleManager.getInstance()
            .setSplitWriteNum(100)
            .write(
                bleDevice,
                BleUuids.SERVICE.toString(),
                BleUuids.CHARACTERISTIC.toString(),
                bytes,
                object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                        runCatchingAttempt(attemptId) {
                            if (currentAttempt !== response) return@runCatchingAttempt
                            if (current == total) {
                                onPacketsWritten(response, true)
                            }
                        }
                    }

                    override fun onWriteFailure(exception: BleException) {
                        runCatchingAttempt(attemptId) {
                            if (currentAttempt !== response) return@runCatchingAttempt
                            // Retries share the attempt's apRetry budget, so after the sixth
                            // failed send the attempt ends with Communication.
                            if (apRetry <= 5) {
                                runDelayed(attemptId, scope, 200L) {
                                    if (currentAttempt === response) {
                                        sendLegacyAp()
                                    }
                                }
                            } else {
                                onPacketsWritten(response, false)
                            }
                        }
                    }
                }
            )
    }

    /**
     * Builds the Wi-Fi message from the echo record alone, with no BLE exchange. It needs the
     * current attempt to finish successfully first.
     */
    fun connectWithEcho(echo: BleProto.DwarfEcho, overridePlan: ConnectPlan?) {
        val attemptId = attemptManager.currentId()
        if (attemptId != null && finishAttempt(attemptId)) {
            val plan = overridePlan ?: RouteSelector.INSTANCE.selectRoute(App.context, echo)
            // overridePlan saves repeating the route selection that startConnectFlow has already
            // done.
            if (plan.prefersSta()) {
                val password = PasswordDecoder.instance.decodeStaPassword(echo)
                // The decoded STA password is saved for that SSID, with an empty string when
                // decoding gives null, so later STA requests can find it.
                ConnectionManager.setWifiPassword(echo.sta.ssid, password ?: "")
                saveWifiInfo(echo.sta.ssid, password)
                ssidField.set(echo.sta.ssid)
                passwordField.set(password)
                val message = WiFiMessage()
                message.ip = NetworkInfoHelper.formatIpv4(echo.sta.ipv4)
                message.ssid = echo.sta.ssid
                message.psd = password
                publishStaMessage(attemptId, message)
                return
            }
            // AP branch: the decoded AP password and the formatted address are published for
            // onWifiMessage.
            val password = PasswordDecoder.instance.decodeApPassword(echo)
            saveWifiInfo(echo.ap.ssid, password)
            ssidField.set(echo.ap.ssid)
            passwordField.set(password)
            val message = WiFiMessage()
            message.ip = NetworkInfoHelper.formatIpv4(echo.ap.ipv4)
            message.ssid = echo.ap.ssid
            message.psd = password
            publishApMessage(attemptId, message)
        }
    }

    /**
     * Continues a published message on the callback runner. It joins the reported network when the
     * phone is not on it yet, or goes straight to the WebSocket step.
     */
    fun onWifiMessage(context: Context, message: WiFiMessage, isStaMode: Boolean) {
        WlanUtils.callbackRunner.execute {
            // Messages not published by this view model, or from a cleared mapping, stop here.
            val attemptId = messageAttemptIds[message] ?: return@execute
            if (!attemptManager.isCurrent(attemptId)) return@execute
            if (!finishAttempt(attemptId)) return@execute
            // Releases the BLE link, since the Wi-Fi step no longer needs it.
            endCurrentAttempt()
            // endCurrentAttempt only schedules work on the runner, so the current id is checked
            // again before going on.
            if (!attemptManager.isCurrent(attemptId)) return@execute
            silentWifiConnecting = true
            AppLog.d(TAG, "\u8fde\u63a5Wi-Fi\u5e76\u5f00\u59cbWebSocket\u8fde\u63a5,\u8fde\u63a5Wi-Fi\u540d\u79f0: ${message.ssid}")
            // A blank password marks the network as open for the UI.
            noPassword = message.psd.isBlank()
            ipField.set(message.ip)
            val currentSsid = WlanUtils.getCurrentSsid(context)
            if (isStaMode) {
                if (!message.ssid.equals(currentSsid)) {
                    // On API 29 and above, the STA branch does not join the network through the
                    // API and asks the user to connect by hand instead.
                    if (Build.VERSION.SDK_INT < 29) {
                        AppLog.d(TAG, "STA\u6a21\u5f0f\u4e14\u5f53\u524dAndroid\u7248\u672c\u5c0f\u4e8e10\u901a\u8fc7API\u8fde\u63a5")
                        connectWifi(context, message)
                    } else {
                        AppLog.d(TAG, "STA\u6a21\u5f0f\u4e14\u5f53\u524dAndroid\u7248\u672c\u5927\u4e8e\u7b49\u4e8e10\u76f4\u63a5\u63d0\u793a\u624b\u52a8\u8fde\u63a5")
                        promptManualConnect(message)
                    }
                } else {
                    AppLog.d(TAG, "STA\u6a21\u5f0f\u4e14\u5f53\u524d\u65e9\u5df2\u8fde\u63a5\u4e0a\u6240\u9700Wi-Fi")
                    startWebSocketConnect()
                }
            } else if (!message.ssid.equals(currentSsid)) {
                AppLog.d(TAG, "AP\u6a21\u5f0f\u901a\u8fc7API\u8fde\u63a5")
                connectWifi(context, message)
            } else {
                AppLog.d(TAG, "\u5f53\u524d\u65e9\u5df2\u8fde\u63a5\u4e0a\u6240\u9700Wi-Fi")
                startWebSocketConnect()
            }
        }
    }

    /**
     * Runs on the callback runner and returns its result. An unknown message passes a null id to
     * isCurrent.
     */
    fun isCurrentMessage(message: WiFiMessage): Boolean {
        return WlanUtils.callbackRunner.execute {
            attemptManager.isCurrent(messageAttemptIds[message])
        }
    }

    /**
     * On success the WebSocket step starts; on failure the message's credentials are shown for
     * manual joining.
     */
    fun connectWifi(context: Context, message: WiFiMessage) {
        val attemptId = attemptManager.currentId() ?: return
        connectDeviceWifi(context, attemptId, ::startWebSocketConnect) { promptManualConnect(message) }
    }

    /**
     * The message's credentials are copied into the fields before switching, so the manual page
     * can show them.
     */
    fun promptManualConnect(message: WiFiMessage) {
        val attemptId = attemptManager.currentId() ?: return
        attemptManager.runIfCurrent(attemptId) {
            ssidField.set(message.ssid)
            passwordField.set(message.psd)
            ipField.set(message.ip)
            switchToManualConnect(attemptId)
        }
    }

    /**
     * Retries joining the device's Wi-Fi in a new attempt that is finished at once, so only the
     * Wi-Fi and result steps can run.
     */
    fun reconnectWifi(context: Context, isStaMode: Boolean) {
        val attemptId = startNewAttempt()
        finishAttempt(attemptId)
        attemptManager.runIfCurrent(attemptId) {
            // Already on the target SSID: success is published without joining again.
            if (WlanUtils.getCurrentSsid(context) == ssidField.get()) {
                publishConnectionState(BLECommunicationResult.Success)
            } else if (isStaMode && Build.VERSION.SDK_INT >= 29) {
                switchToManualConnect(attemptId)
            } else {
                connectDeviceWifi(
                    context,
                    attemptId,
                    { publishConnectionState(BLECommunicationResult.Success) },
                    { switchToManualConnect(attemptId) }
                )
            }
        }
    }

    /**
     * Joins the network in ssidField through a network request from the attempt manager, with a 30
     * s timeout. Both outcomes run only while this attempt is current.
     */
    fun connectDeviceWifi(context: Context, attemptId: Long, onSuccess: () -> Unit, onFailure: () -> Unit) {
        attemptManager.runIfCurrent(attemptId) {
            // Requires that the attempt can be finished, which also drops the BLE link and any
            // pending BLE request.
            if (!finishAttempt(attemptId)) return@runIfCurrent
            val ssid = ssidField.get() ?: ""
            // A blank SSID cannot be joined and goes straight to the failure path.
            if (ssid.isBlank()) {
                onFailure()
                return@runIfCurrent
            }
            // With no request from the manager nothing is joined and neither callback runs.
            val request = attemptManager.networkRequest(attemptId) ?: return@runIfCurrent
            // The timer starts before the join request, so a join that never calls back still ends
            // in manual connection.
            startNetworkTimeout(request)
            WlanUtils.connectWifi(
                context,
                ssid,
                passwordField.get() ?: "",
                object : WlanUtils.CallBack {
                    override fun onConnected() {
                        attemptManager.runIfCurrent(attemptId) { onSuccess() }
                    }

                    override fun onFailed() {
                        attemptManager.runIfCurrent(attemptId) { onFailure() }
                    }
                },
                request
            )
        }
    }

    /**
     * Replaces any earlier timer. It is armed only while the request is still active.
     */
    fun startNetworkTimeout(request: RequestQueue.Request2) {
        val attemptId = attemptManager.currentId() ?: return
        networkTimeoutJob?.cancel()
        if (attemptManager.isCurrent(attemptId) && request.isActive()) {
            networkTimeoutJob = attemptScope().launch {
                delay(30000L)
                // The manager decides whether the timeout still applies to this request. If so,
                // the flow switches to manual connection.
                attemptManager.onNetworkTimeout(attemptId, request) { switchToManualConnect(attemptId) }
            }
        }
    }

    /**
     * Manual connection gets its own attempt, finished at once, so late BLE or Wi-Fi callbacks of
     * the old attempt are dropped.
     */
    fun switchToManualConnect(attemptId: Long) {
        if (!attemptManager.isCurrent(attemptId)) {
            return
        }
        val newAttemptId = startNewAttempt()
        finishAttempt(newAttemptId)
        publishConnectionState(BLECommunicationResult.ConnectManual, newAttemptId)
    }

    /**
     * Binds the process to the device network, holds that network and waits for the WebSocket. The
     * silent flag is read before finishing the attempt.
     */
    fun startWebSocketConnect() {
        val attemptId = attemptManager.currentId() ?: return
        val silent = silentConnect
        // Also drops the BLE link and any pending request before the network steps.
        if (!finishAttempt(attemptId)) return
        if (attemptManager.currentId() == null) {
            AppLog.d(TAG, "connection attempt has ended, ignore this step")
            return
        }
        val ssid = ssidField.get()
        // The SSID is saved and the pinning coroutine is run on the IO dispatcher, off the main
        // thread.
        if (ssid != null && !ssid.isBlank()) {
            attemptScope().launch(Dispatchers.IO) {
                ConnectionManager.setLastApSsid(ssid)
                PinBySsidCoroutine(ssid).run()
            }
        }
        // The result is non-null when the process network was bound, and only then is the network
        // held.
        val bound = ProcessNetworkPolicy.bindForDeviceConnect(
            ipField.get(),
            "DeviceConnectViewModel.startWebSocketConnect"
        )
        val context = App.context
        val activeSsid = WlanUtils.getCurrentSsid(context)
        val internetSsid = WlanUtils.getInternetSsid(context)
        val targetSsid = ssidField.get()
        val ip = ipField.get()
        AppLog.d(TAG, "changeConnectAppNetwork result:$bound, activeSsid:$activeSsid, internetSsid:$internetSsid, targetSsid:$targetSsid, ip:$ip")
        AppLog.d(TAG, "\u5168\u5c40\u5207\u6362\u7f51\u7edc\uff0c\u5f00\u59cbWebSocket\u8fde\u63a5 it:$bound")
        if (attemptManager.isCurrent(attemptId)) {
            // Silent runs acquire the network quietly; interactive runs use the normal acquire.
            if (bound != null) {
                if (silent) {
                    NetworkHolder.acquireQuietly("connectVM")
                } else {
                    NetworkHolder.acquire("connectVM")
                }
            }
            // Publishes the waiting states and arms the 30 s WebSocket timeout.
            waitForWebSocket(attemptId)
            if (attemptManager.isCurrent(attemptId)) {
                attemptScope().launch(Dispatchers.IO) {
                    // The probe waits up to 8 s for the port on the device address and only logs
                    // the result.
                    val reachable = SocketProbe.waitForPort(ipField.get()!!, 9900, 8000L)
                    AppLog.log(TAG, "device reachable:$reachable, ip: ${ipField.get()}")
                }
            }
        }
    }

    /**
     * Must run on a current attempt that can be finished. The work is done on the main thread
     * right away when the caller is already there.
     */
    fun waitForWebSocket(attemptId: Long) {
        if (!finishAttempt(attemptId)) {
            return
        }
        attemptScope().launch(Dispatchers.Main.immediate) {
            attemptManager.runIfCurrent(attemptId) {
                wsTimeoutJob?.cancel()
                publishConnectionState(BLECommunicationResult.Loading, attemptId)
                if (!attemptManager.isCurrent(attemptId)) return@runIfCurrent
                publishConnectionState(BLECommunicationResult.WaitingConnectWebSocket, attemptId)
                if (!attemptManager.isCurrent(attemptId)) return@runIfCurrent
                // A StateFlow emits only on change, so a socket that is already open is checked
                // here instead of waiting for an emission, once the states published above are set.
                publishForCurrentAttempt(attemptId) { onWsConnectionChanged(wsStateFlow.value) }
                // No timer is armed if the WebSocket was already up and the check above published
                // Success.
                if (attemptManager.isCurrent(attemptId) &&
                    connectionResult.value != BLECommunicationResult.Success
                ) {
                    // After 30 s without Success, the attempt ends as a WebSocket failure.
                    // onWsConnectionChanged can still turn that into Success later.
                    wsTimeoutJob = attemptScope().launch {
                        delay(30000L)
                        runCatchingAttempt(attemptId) {
                            if (connectionResult.value != BLECommunicationResult.Success) {
                                publishConnectionState(
                                    BLECommunicationResult.Failed(BLEErrorType.WebSocketConnection),
                                    attemptId
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Completes the attempt when the WebSocket connects. This happens only at stage 0, and only
     * while the flow is waiting for the socket or has just timed out waiting for it.
     */
    fun onWsConnectionChanged(connected: Boolean) {
        val attemptId = attemptManager.currentId() ?: return
        attemptManager.runIfCurrent(attemptId) {
            val type = stage.value
            val result = connectionResult.value
            AppLog.log(TAG, "addLiveDataObserve type: $type, bleCommunicationResult: $result")
            if (type == 0 && connected) {
                // Any other result, such as Loading or a BLE error, means the connection is not
                // the one this attempt waits for, and it is only logged.
                if (result != BLECommunicationResult.WaitingConnectWebSocket &&
                    (result !is BLECommunicationResult.Failed || result.type !is BLEErrorType.WebSocketConnection)
                ) {
                    AppLog.log(TAG, "addLiveDataObserve ws connected called but bleCommunicationResult is not WaitingConnectWebSocket")
                } else {
                    // The timeout is cancelled first, so it cannot overwrite the Success published
                    // next.
                    wsTimeoutJob?.cancel()
                    publishConnectionState(BLECommunicationResult.Success, attemptId)
                }
            }
        }
    }

    /**
     * Runs on the callback runner. A finish that fails still releases the BLE link.
     */
    fun endCurrentAttempt() {
        WlanUtils.callbackRunner.execute {
            finishAttempt(attemptManager.currentId())
            releaseBluetooth()
        }
    }

    /**
     * Finishes the attempt and clears its BLE state: the link, the queued action, the reset
     * countdown and the pending request. Returns true only if the attempt was current and still is
     * afterwards.
     */
    fun finishAttempt(attemptId: Long?): Boolean {
        return attemptManager.runIfCurrent(attemptId) {
            attemptManager.finish(attemptId)
            releaseBluetooth()
            pendingAction = null
            val job = resetCountdownJob
            resetCountdownJob = null
            clearCurrentResponse()
            job?.cancel()
        } && attemptManager.isCurrent(attemptId)
    }

    /**
     * The field is nulled before cleanup starts, so a second call finds nothing and returns.
     * connectBle waits for this asynchronous cleanup.
     */
    fun releaseBluetooth() {
        val bluetooth = bleBluetooth ?: return
        bleBluetooth = null
        BleGattCleaner.cleanupAsync(bluetooth)
    }

    /**
     * The pause runs in the given scope, which is cancelled with its attempt. The block then runs
     * only if that attempt is still running.
     */
    fun runDelayed(attemptId: Long, scope: CoroutineScope, delayMs: Long, block: () -> Unit): Job {
        return scope.launch {
            delay(delayMs)
            runCatchingAttempt(attemptId, block)
        }
    }

    /**
     * Runs [block] while the attempt is active and reports a communication failure if it throws.
     */
    fun runCatchingAttempt(attemptId: Long, block: () -> Unit) {
        attemptManager.runIfRunning(attemptId) {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                publishBleConnectionState(BLECommunicationResult.Failed(BLEErrorType.Communication), attemptId)
            }
        }
    }

    /**
     * Runs the block on the main thread while the id is current, and right away when already
     * there. A null id does nothing.
     */
    fun publishForCurrentAttempt(id: Long? = attemptManager.currentId(), block: (Long) -> Unit) {
        if (id != null) {
            attemptScope().launch(Dispatchers.Main.immediate) {
                attemptManager.runIfCurrent(id) { block(id) }
            }
        }
    }

    /**
     * For BLE-phase results. Success, failures and password errors finish the attempt before
     * publishing, so no further BLE callbacks of this attempt act.
     */
    fun publishBleConnectionState(
        result: BLECommunicationResult,
        attemptId: Long? = attemptManager.currentId()
    ) {
        publishForCurrentAttempt(attemptId) { id ->
            attemptManager.runIfRunning(id) {
                if (result == BLECommunicationResult.Success ||
                    result is BLECommunicationResult.Failed ||
                    result is BLECommunicationResult.STAConnectFailed
                ) {
                    finishAttempt(id)
                } else if (result == BLECommunicationResult.PwdError ||
                    result == BLECommunicationResult.PwdErrorAgain ||
                    result == BLECommunicationResult.STAPwdError
                ) {
                    finishAttempt(id)
                }
                // The value is set only if the attempt is still current after finishing.
                if (attemptManager.isCurrent(id)) {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (connectionResult.value != result) connectionResult.value = result
                    } else {
                        mainHandler.post {
                            if (connectionResult.value != result) connectionResult.value = result
                        }
                    }
                }
            }
        }
    }

    /**
     * For the Wi-Fi and WebSocket phase. Only Success finishes the attempt, and the result is
     * shown whether or not the BLE phase is still running.
     */
    fun publishConnectionState(
        result: BLECommunicationResult,
        attemptId: Long? = attemptManager.currentId()
    ) {
        publishForCurrentAttempt(attemptId) { id ->
            if (result == BLECommunicationResult.Success) {
                finishAttempt(id)
            }
            // Intermediate states such as Loading or WaitingConnectWebSocket leave the attempt
            // open.
            if (attemptManager.isCurrent(id)) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (connectionResult.value != result) connectionResult.value = result
                } else {
                    mainHandler.post {
                        if (connectionResult.value != result) connectionResult.value = result
                    }
                }
            }
        }
    }

    /**
     * Sets the app-wide SSID and password on the main thread, for the current attempt at the time
     * of the call.
     */
    fun saveWifiInfo(ssid: String?, password: String?) {
        publishForCurrentAttempt { id ->
            App.instance.deviceSsid.value = ssid
            // The password is written only if the attempt is still current after the SSID was set.
            if (attemptManager.isCurrent(id)) {
                App.instance.devicePassword.value = password
            }
        }
    }

    fun publishApMessage(attemptId: Long?, message: WiFiMessage) {
        // Routes to apWifiMessages; publishStaMessage below routes to staWifiMessages.
        publishWifiMessage(attemptId, message, true)
    }

    fun publishStaMessage(attemptId: Long?, message: WiFiMessage) {
        publishWifiMessage(attemptId, message, false)
    }

    /**
     * Posts the message for onWifiMessage and records which attempt produced it.
     */
    fun publishWifiMessage(attemptId: Long?, message: WiFiMessage, ap: Boolean) {
        attemptManager.runIfCurrent(attemptId) {
            val ssid = message.ssid
            // A message with a non-blank SSID needs the attempt to finish successfully, or it is
            // dropped. A blank SSID is posted without finishing.
            if (ssid != null && !ssid.isBlank() && !finishAttempt(attemptId)) return@runIfCurrent
            // Only a current attempt reaches this line. The id stored here is what onWifiMessage
            // looks up by message identity.
            messageAttemptIds[message] = attemptId!!
            (if (ap) apWifiMessages else staWifiMessages).postValue(message)
        }
    }

    /**
     * One outgoing BLE request: the attempt that owns it, the command whose reply it waits for,
     * and how long to wait after the write.
     */
    class ConnectAttempt(val attemptId: Long, val command: Int, val timeoutMillis: Long) {
        /**
         * Set once by awaitBluetoothResponse, and cancelled when the request is replaced, cleared
         * or enters the reset wait.
         */
        var timeoutJob: Job? = null
        /**
         * Once true, write results and the reply timer ignore this request.
         */
        var completed: Boolean = false
        /**
         * Set only by the reset wait, and it stops awaitBluetoothResponse from arming a timer.
         */
        var cancelled: Boolean = false
    }

    companion object {
        /**
         * Tag used for all log lines of this class.
         */
        private const val TAG = "DeviceConnectViewModel"
    }
}
