/*
 * Runs one silent Bluetooth auto-connect at a time through a DeviceConnectViewModel. Found devices
 * go to start, which configures the view model and begins connecting. Wi-Fi messages from its
 * LiveData are checked and forwarded. Terminal results are reposted to the main looper and passed
 * to handleResult, which logs the outcome once, ends the attempt and tells the auto-connect
 * manager it is done. Any start, finish or reset bumps connectCount, which invalidates work
 * captured under an older value.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.clj.fastble.data.BleDevice
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.ble.BLECommunicationResult
import com.belrorel.dwarflab.data.bean.ble.BLEErrorType
import com.belrorel.dwarflab.data.bean.ble.WiFiMessage
import com.belrorel.dwarflab.data.ext.mainHandler as extMainHandler
import com.belrorel.dwarflab.entity.ConnectType
import com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel
import com.belrorel.dwarflab.utils.WlanUtils
import com.belrorel.lib_base.data.local.ConnectionManager

class SilentBleConnectionRunner {
    val viewModel = DeviceConnectViewModel()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * True from a permitted start until handleResult or reset; Wi-Fi messages, results and
     * reporting are ignored while it is false.
     */
    private var connecting = false
    // Bumped on every start and stop so that pending work can tell it has been superseded.
    private var connectCount = 0L
    private var reported = false

    init {
        viewModel.staWifiMessages.observeForever { onStaMessage(it) }
        viewModel.apWifiMessages.observeForever { onApMessage(it) }
        // Handled later on the main looper with the generation captured now, so notifyIfCurrent
        // can drop the result if the attempt changed or the LiveData moved on.
        viewModel.connectionResult.observeForever { result ->
            if (result == null || !isTerminal(result)) return@observeForever
            val count = connectCount
            mainHandler.post { notifyIfCurrent(count, result) }
        }
    }

    fun observeDevices() {
        ServiceLocator2.bleAutoConnectManager.onAutoFoundDevice = ::start
    }

    /**
     * The bump makes queued notifications and unfinished start steps give up.
     */
    fun reset() {
        connecting = false
        connectCount++
        viewModel.disconnectAll()
    }

    private fun start(device: BleDevice) {
        // Devices found while an attempt runs are ignored; a refused start only tells the manager
        // to finish and leaves state untouched.
        if (connecting) return
        if (!ServiceLocator2.canStartAutoConnect()) {
            ServiceLocator2.bleAutoConnectManager.finishSilentConnect()
            return
        }
        val count = ++connectCount
        connecting = true
        reported = false
        try {
            viewModel.bleDevice = device
            viewModel.savedSsid.set(device.name)
            // Re-checked after each setup step so that a reset during these calls stops the rest;
            // e.g. start takes count 5, a reset during loadWifiSettings makes it 6, and
            // startSilentAutoConnect is skipped.
            if (count != connectCount || !connecting) return
            viewModel.connectMode = ConnectModeResolver.resolve(device)
            App.appViewModel.applyConnectMode(viewModel.connectMode)
            if (count != connectCount || !connecting) return
            viewModel.autoStaMode = ConnectType.getPreferredConnectType() == ConnectType.STA
            viewModel.loadWifiSettings()
            if (count != connectCount || !connecting) return
            AppLog.debug("SilentBleConnectionRunner", "start deviceId=${viewModel.connectMode} bleMac=${device.mac}")
            viewModel.startSilentAutoConnect(device, null)
        } catch (e: Exception) {
            // Only the current attempt cancels and posts a BluetoothConnection failure, which then
            // reaches handleResult through the connectionResult observer; the second check covers
            // a bump made by cancelSilentAutoConnect.
            if (count == connectCount) {
                viewModel.cancelSilentAutoConnect()
                if (count == connectCount) viewModel.connectionResult.postValueIfChanged(BLECommunicationResult.Failed(BLEErrorType.BluetoothConnection))
            }
        }
    }

    private fun onApMessage(message: WiFiMessage?) {
        handleWifiMessage(message, staWifi = false)
    }

    private fun onStaMessage(message: WiFiMessage?) {
        handleWifiMessage(message, staWifi = true)
    }

    private fun handleWifiMessage(message: WiFiMessage?, staWifi: Boolean) {
        // Only messages for the active attempt that the view model accepts as current pass; the
        // source LiveData is then cleared to null so the same message is not handled twice.
        if (!connecting || message == null || !viewModel.isCurrentMessage(message)) return
        (if (staWifi) viewModel.staWifiMessages else viewModel.apWifiMessages).value = null
        if (message.ssid.isBlank()) {
            viewModel.connectionResult.postValueIfChanged(BLECommunicationResult.Failed(BLEErrorType.ConfigFailed))
            return
        }
        // AP mode always uses the hotspot address; STA mode uses the one the device reported.
        val ip = if (staWifi) message.ip else IpConfigManager.HOTSPOT_IP
        val func = App.appViewModel
        // Already on this SSID with the server at the chosen address, so success is reported
        // without reconfiguring.
        if (func.isConnectedFlow().value &&
            WlanUtils.getCurrentSsid(App.context) == message.ssid &&
            ServerIpHolder.ip == ip
        ) {
            viewModel.connectionResult.postValueIfChanged(BLECommunicationResult.Success)
            return
        }
        message.ip = ip
        // In STA mode message.ip must be non-null here or this throws.
        ConnectionManager.devIp = ip!!
        viewModel.onWifiMessage(App.context, message, false)
    }

    // Sets the value on the main thread, skipping it when nothing changes.
    private fun MutableLiveData<BLECommunicationResult>.postValueIfChanged(result: BLECommunicationResult) {
        // Off the main thread the comparison runs when the posted block executes, against the
        // value at that moment.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (value != result) value = result
        } else extMainHandler.post {
            if (value != result) value = result
        }
    }

    /**
     * Maps a terminal result to an analytics reason; for Failed it is the simple class name of its
     * error type. Results outside an attempt are ignored.
     */
    fun handleResult(result: BLECommunicationResult) {
        if (!connecting || !isTerminal(result)) return
        val failReason = when (result) {
            BLECommunicationResult.Success -> null
            BLECommunicationResult.ConnectManual -> "manual_connect_required"
            is BLECommunicationResult.STAConnectFailed -> "sta_connect_failed"
            BLECommunicationResult.PwdError, BLECommunicationResult.PwdErrorAgain -> "pwd_error"
            BLECommunicationResult.STAPwdError -> "sta_pwd_error"
            is BLECommunicationResult.Failed -> result.type.javaClass.simpleName
            else -> return
        }
        // Reported before connecting is cleared, since reportEvent does nothing once it is false.
        reportEvent(if (result == BLECommunicationResult.Success) "success" else "failed", failReason)
        connecting = false
        // The bump discards queued notifications from this attempt, and the checks stop cleanup if
        // a new start began meanwhile. Loading is not terminal, so the observer ignores it.
        val count = ++connectCount
        viewModel.finishSilentAutoConnect()
        if (count != connectCount) return
        viewModel.connectionResult.postValueIfChanged(BLECommunicationResult.Loading)
        if (count != connectCount) return
        ServiceLocator2.bleAutoConnectManager.finishSilentConnect()
    }

    private fun notifyIfCurrent(count: Long, result: BLECommunicationResult) {
        // Identity comparison: the result is handled only if the LiveData still holds that exact
        // object.
        if (count != connectCount || viewModel.connectionResult.value !== result) return
        handleResult(result)
    }

    /**
     * Logs at most once per active attempt, since start clears reported, tagged bluetooth, silent,
     * and sta or ap from autoStaMode.
     */
    fun reportEvent(eventResult: String, reason: String?) {
        if (!connecting || reported) return
        reported = true
        AnalyticsTracker.INSTANCE.logDeviceConnectionResult("bluetooth", if (viewModel.autoStaMode) "sta" else "ap", "silent", eventResult, reason)
    }

    private fun isTerminal(result: BLECommunicationResult): Boolean = result == BLECommunicationResult.Success || result == BLECommunicationResult.ConnectManual || result is BLECommunicationResult.STAConnectFailed ||
        result == BLECommunicationResult.PwdError || result == BLECommunicationResult.PwdErrorAgain || result == BLECommunicationResult.STAPwdError || result is BLECommunicationResult.Failed
}
