/*
 * Decides which network the whole app process is bound to through
 * ConnectivityManager.bindProcessToNetwork, choosing between a device Wi‑Fi binding and temporary
 * internet overrides. Callers record a device target, a mode plus an optional IP, through
 * setDeviceTarget or the bindFor* methods. Those methods then pick a Wi‑Fi entry from
 * NetworkMonitor's current list and bind to it through bindTo. Overrides form a stack of tokens:
 * while any token is held, the newest one decides the binding and device binding requests are
 * skipped. A LiveData observer, started lazily by ensureStarted, re-evaluates the binding on every
 * network list change, rebinding or unbinding when the bound network vanishes or no longer matches
 * the mode.
 */
package com.belrorel.dwarflab.net.policy

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.lifecycle.Observer
import com.belrorel.dwarflab.entity.ConnectType
import com.belrorel.lib_base.BaseApp
import com.belrorel.lib_base.network.NetworkMonitor
import java.net.Inet4Address
import java.util.Objects
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.SignalSnapshot
import unnamed.AppLog
/**
 * 策略：
 * 1) 连接/重连设备：
 *    - 强制设备优先 + 全局模式只读一次（只在连接触发时读取）
 *    - 设备 Wi-Fi 优先：AP 选结构稳定的 + GATEWAY；STA 选带外网的
 *
 * 2) 上传/下载：
 *    - 临时占用（INTERNET_OVERRIDE）：只选可用外网的网络，preferCellular 时 Cellular 优先，否则 Wi‑Fi 优先
 *    - 结束后：一定恢复到 DEVICE_WIFI（不恢复历史“临时绑定”）
 */
object ProcessNetworkPolicy {

    private const val TAG = "ProcessNetworkPolicy"

    enum class ConnectionMode { AP, STA }

    enum class BindPurpose {
        /** 设备持续通信网络（锁定 WIFI 首选） */
        DEVICE_WIFI,

        /** 下载/上传临时占用（结束后恢复 DEVICE_WIFI） */
        INTERNET_OVERRIDE
    }

    /**
     * Handle returned by beginInternetOverride and handed back to endInternetOverride. Only id is
     * compared when ending, and preferCellular steers selectTargetEntry while this token is the
     * newest one held.
     */
    data class BindToken(
        val id: String,
        val purpose: BindPurpose,
        val createdAtMs: Long,
        val reason: String,
        val preferCellular: Boolean
    )

    /**
     * Set once by startObserving so the list observer is registered only once;
     * onNetworkListUpdated ignores callbacks until it is true.
     */
    @Volatile
    private var started = false

    /**
     * Resolved on first use from the application context rather than when the object is
     * initialised.
     */
    private val connectivityManager: ConnectivityManager by lazy {
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    private val appContext: Context get() = BaseApp.appContext

    /** 连接/重连时确定的 deviceMode */
    @Volatile
    private var deviceMode: ConnectionMode? = null

    /** 目标设备 IP（可空） */
    @Volatile
    private var targetIp: String? = null

    /**
     * Reason string of the last successful bind, used only in log messages; bindTo sets it and
     * unbindInternal always resets it to null.
     */
    @Volatile
    private var lastBindReason: String? = null

    /**
     * Stack of active overrides with the newest last, read through lastOrNull. Copy-on-write, so
     * the filter in endInternetOverride iterates a stable snapshot while remove runs.
     */
    private val overrideTokens = CopyOnWriteArrayList<BindToken>()

    /**
     * Main-looper handler used only for the timeout in bindAfterNextNetworkListUpdate, so that
     * timeout runs on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    @Synchronized
    fun setDeviceTarget(ip: String?, reason: String) {
        val type = ConnectType.getPreferredConnectType()
        ensureStarted()
        val mode = modeFor(type, ip)
        deviceMode = mode
        targetIp = ip
        AppLog.l(TAG, "setDeviceTarget mode:$mode ip:$ip reason:$reason")
    }

    private fun modeFor(type: ConnectType, ip: String?): ConnectionMode {
        return when (type) {
            ConnectType.AP -> ConnectionMode.AP
            ConnectType.STA -> ConnectionMode.STA
            ConnectType.AUTO -> {
                if (isApGatewayIp(ip)) ConnectionMode.AP else ConnectionMode.STA
            }
        }
    }

    /**
     * Registers networkListObserver with observeForever; nothing here removes it again, and the
     * started flag keeps it to a single registration.
     */
    @Synchronized
    fun startObserving() {
        if (started) return
        started = true
        NetworkMonitor.entriesLiveData.observeForever(networkListObserver)
        AppLog.l(TAG, "start ok")
    }

    private val networkListObserver: Observer<List<NetworkMonitor.NetworkEntry>?> =
        Observer { onNetworkListChanged(it) }

    private fun onNetworkListChanged(list: List<NetworkMonitor.NetworkEntry>?) {
        onNetworkListUpdated(list)
    }

    /**
     * Runs each time NetworkMonitor publishes a new list. The order of checks is: an active
     * override wins and is re-applied. With no device target, only a vanished binding is dropped.
     * With a target, a missing binding is filled and a vanished one replaced. A binding whose
     * AP/STA nature no longer matches the mode is replaced, or dropped when nothing matches.
     */
    @Synchronized
    private fun onNetworkListUpdated(list: List<NetworkMonitor.NetworkEntry>?) {
        if (!started) return

        // While any token is held, device Wi‑Fi rules are not applied at all.
        if (overrideTokens.isNotEmpty()) {
            ensureBoundForTopOverride("networkListChanged keep override")
            return
        }

        val currentMode = deviceMode
        // With no device target nothing new is chosen, but a binding to a network absent from the
        // list is released; a null list counts as absent, so it also releases.
        if (currentMode == null) {
            val currentNet = connectivityManager.boundNetworkForProcess ?: return
            val stillExists = list?.any { it.network == currentNet } == true
            if (!stillExists) {
                unbindInternal("bound network lost with no target, lastReason:$lastBindReason")
            }
            return
        }

        val currentNet = connectivityManager.boundNetworkForProcess
        // Not bound at all: bind to the best Wi‑Fi for the mode if one exists, otherwise stay
        // unbound.
        if (currentNet == null) {
            val best = findTargetWifiEntry(currentMode, targetIp)
            if (best != null) {
                bindTo(best.network, "autoRebind purpose:DEVICE_WIFI mode:$currentMode ip:$targetIp")
            }
            return
        }

        // The bound network is no longer in the list, or the list is null: replace it with the
        // best Wi‑Fi for the mode, or unbind when there is none.
        list?.find { it.network == currentNet } ?: run {
            val best = findTargetWifiEntry(currentMode, targetIp)
            if (best == null) {
                unbindInternal("bound network lost and no replacement, mode:$currentMode ip:$targetIp")
            } else {
                bindTo(best.network, "autoRebind after lost purpose:DEVICE_WIFI mode:$currentMode ip:$targetIp")
            }
            return
        }

        val mismatch =
            (currentMode == ConnectionMode.AP && !isApNetwork(currentNet)) ||
                    (currentMode == ConnectionMode.STA && isApNetwork(currentNet))

        if (!mismatch) return

        val best = findTargetWifiEntry(currentMode, targetIp)
        if (best == null) {
            unbindInternal("bound network mismatch and no replacement, mode:$currentMode ip:$targetIp lastReason:$lastBindReason")
        } else {
            bindTo(best.network, "autoRebind mismatch purpose:DEVICE_WIFI mode:$currentMode ip:$targetIp")
        }
    }

    /**
     * Starts observation lazily, so every public entry point works without an explicit
     * startObserving call.
     */
    private fun ensureStarted() {
        if (!started) startObserving()
    }

    // ----------------------------
    // Device connect policy (priority + filters)
    // ----------------------------

    @Synchronized
    fun bindForDeviceConnect(ip: String?, reason: String): Boolean? {
        // The result has three states. It is true when skipped because an override is active, null
        // when no Wi‑Fi entry qualifies, and otherwise the bindTo outcome. The target is stored
        // before the override check, so endInternetOverride can restore it later.
        val type = ConnectType.getPreferredConnectType()
        ensureStarted()
        val mode = modeFor(type, ip)
        deviceMode = mode
        targetIp = ip

        if (overrideTokens.isNotEmpty()) {
            AppLog.l(TAG, "bindForDeviceConnect skipped because internet override is active, reason:$reason")
            return true
        }

        val best = findTargetWifiEntry(mode, ip)
        if (best == null) {
            AppLog.l(TAG, "bindForDeviceConnect no target wifi, mode:$mode ip:$ip reason:$reason")
            return null
        }

        return bindTo(best.network, "purpose:DEVICE_WIFI mode:$mode ip:$ip reason:$reason")
    }

    /**
     * Same flow as bindForDeviceConnect, but the mode is given explicitly, so neither the
     * preferred connect type nor the AUTO IP rule is consulted; the IP is still stored as
     * targetIp.
     */
    @Synchronized
    fun bindForDeviceMode(mode: ConnectionMode, ip: String?, reason: String): Boolean? {
        ensureStarted()
        deviceMode = mode
        targetIp = ip

        if (overrideTokens.isNotEmpty()) {
            AppLog.l(TAG, "bindForDeviceMode skipped because internet override is active, reason:$reason")
            return true
        }

        val best = findTargetWifiEntry(mode, ip)
        if (best == null) {
            AppLog.l(TAG, "bindForDeviceMode no target wifi, mode:$mode ip:$ip reason:$reason")
            return null
        }

        return bindTo(best.network, "purpose:DEVICE_WIFI mode:$mode ip:$ip reason:$reason")
    }

    /**
     * Binds to a caller-chosen network without checking the list or active overrides. It records
     * the target mode, so a later list update judges this binding against it and may replace it on
     * a mismatch or an active override.
     */
    @Synchronized
    fun bindToSpecificNetwork(
        network: Network,
        connectType: ConnectType,
        ip: String?,
        reason: String
    ): Boolean {
        ensureStarted()
        val mode = modeFor(connectType, ip)
        deviceMode = mode
        targetIp = ip
        return bindTo(network, "specific connectType:$connectType mode:$mode ip:$ip reason:$reason")
    }

    /**
     * 设置设备目标后，等待网络列表下一次更新再绑定设备 Wi‑Fi；超时后按当前列表尝试绑定
     */
    @Synchronized
    fun bindAfterNextNetworkListUpdate(
        ip: String?,
        reason: String,
        timeoutMs: Long,
        onResult: ((Boolean?) -> Unit)?
    ) {
        ensureStarted()
        setDeviceTarget(ip, "bindAfterNextNetworkListUpdate setTarget reason:$reason")

        if (overrideTokens.isNotEmpty()) {
            AppLog.l(TAG, "bindAfterNextNetworkListUpdate skipped because internet override is active, reason:$reason")
            onResult?.invoke(true)
            return
        }

        // The version is captured before registering. observeForever delivers the current value
        // immediately, and the value <= startVersion check ignores it, so only a strictly newer
        // list triggers the bind.
        val startVersion = NetworkMonitor.getVersion()
        // Shared by the observer and the timeout runnable, so that whichever runs first reports
        // the result and the other does nothing.
        var finished = false
        val versionObserver = object : Observer<Long> {
            override fun onChanged(value: Long) {
                if (value <= startVersion) return
                // Removed before acting, so this callback reports at most once even if further
                // versions arrive.
                NetworkMonitor.versionLiveData.removeObserver(this)
                finished = true
                // Overrides, deviceMode and targetIp are read again here because they may have
                // changed while waiting for the update.
                if (overrideTokens.isNotEmpty()) {
                    AppLog.l(TAG, "bindAfterNextNetworkListUpdate skipped because internet override is active, reason:$reason")
                    onResult?.invoke(true)
                    return
                }

                val currentMode = deviceMode
                val currentIp = targetIp
                if (currentMode == null) {
                    AppLog.l(TAG, "bindAfterNextNetworkListUpdate no device target, reason:$reason")
                    onResult?.invoke(null)
                    return
                }

                val best = findTargetWifiEntry(currentMode, currentIp)
                if (best == null) {
                    AppLog.l(TAG, "bindAfterNextNetworkListUpdate no target wifi, mode:$currentMode ip:$currentIp reason:$reason")
                    onResult?.invoke(null)
                    return
                }

                val ok = bindTo(best.network, "purpose:DEVICE_WIFI mode:$currentMode ip:$currentIp reason:$reason")
                onResult?.invoke(ok)
            }
        }
        NetworkMonitor.versionLiveData.observeForever(versionObserver)

        // This runnable is never cancelled, but it does nothing once the observer has already
        // reported a result.
        mainHandler.postDelayed({
            if (finished) return@postDelayed
            finished = true
            runCatching { NetworkMonitor.versionLiveData.removeObserver(versionObserver) }
            if (overrideTokens.isNotEmpty()) {
                AppLog.l(TAG, "bindAfterNextNetworkListUpdate timeout skipped because internet override is active, reason:$reason")
                onResult?.invoke(true)
                return@postDelayed
            }

            // Uses the list as it stands at timeout, with the same three-state result as the
            // observer path: true when an override is active, null when there is no target or no
            // matching Wi‑Fi, otherwise the bindTo outcome.
            val currentMode = deviceMode
            val currentIp = targetIp
            if (currentMode == null) {
                AppLog.l(TAG, "bindAfterNextNetworkListUpdate timeout, no target, reason:$reason")
                onResult?.invoke(null)
            } else {
                val best = findTargetWifiEntry(currentMode, currentIp)
                if (best == null) {
                    AppLog.l(TAG, "bindAfterNextNetworkListUpdate timeout, still no target wifi, mode:$currentMode ip:$currentIp reason:$reason")
                    onResult?.invoke(null)
                } else {
                    val ok = bindTo(best.network, "purpose:DEVICE_WIFI timeout bind mode:$currentMode ip:$currentIp reason:$reason")
                    onResult?.invoke(ok)
                }
            }
        }, timeoutMs)
    }

    // ----------------------------
    // Temporary override for download/upload
    // ----------------------------

    /**
     * 开启临时占用（INTERNET_OVERRIDE）
     */
    @Synchronized
    fun beginInternetOverride(preferCellular: Boolean, reason: String): BindToken {
        ensureStarted()
        // Each call pushes a new token with a random UUID, so nested transfers stack up and the
        // newest token's preferCellular decides the network until it ends.
        val token = BindToken(
            id = UUID.randomUUID().toString(),
            purpose = BindPurpose.INTERNET_OVERRIDE,
            createdAtMs = System.currentTimeMillis(),
            reason = reason,
            preferCellular = preferCellular
        )
        overrideTokens.add(token)
        val result = ensureBoundForTopOverride("beginInternetOverride reason:$reason token:${token.id}")
        // The token is returned even when no internet network was found, and it still blocks
        // device Wi‑Fi binding until it is ended.
        if (result == null) {
            AppLog.l(TAG, "beginInternetOverride no target internet network, token:${token.id} reason:$reason")
        } else {
            AppLog.l(TAG, "beginInternetOverride result:$result token:${token.id} reason:$reason")
        }
        return token
    }

    /**
     * 结束临时占用：其余 override 仍在时保持其绑定，否则恢复回 DEVICE_WIFI
     */
    @Synchronized
    fun endInternetOverride(token: BindToken?, reason: String) {
        ensureStarted()
        if (token == null) {
            AppLog.l(TAG, "endInternetOverride token null, reason:$reason")
            return
        }

        // Removes every entry with this id, and removed is true if at least one went. An unknown
        // or already-ended token removes nothing but still falls through to the checks below.
        val removed = overrideTokens.filter { it.id == token.id }.fold(false) { acc, t ->
            overrideTokens.remove(t) || acc
        }

        AppLog.l(TAG, "endInternetOverride removed:$removed token:${token.id} reason:$reason")

        // Example: tokens A then B are held and B ends; A is now the newest, so the binding
        // follows A's preferCellular.
        if (overrideTokens.isNotEmpty()) {
            ensureBoundForTopOverride("endInternetOverride keep override, reason:$reason")
            return
        }

        // 结束后回到设备 Wi‑Fi
        val currentMode = deviceMode
        // With no override left and no device target, or no matching Wi‑Fi, the process is unbound
        // instead of staying on the override network.
        if (currentMode == null) {
            unbindInternal("endInternetOverride no device target, reason:$reason")
            return
        }

        val best = findTargetWifiEntry(currentMode, targetIp)
        if (best == null) {
            unbindInternal("endInternetOverride no target wifi, mode:$currentMode ip:$targetIp reason:$reason")
            return
        }

        bindTo(best.network, "purpose:DEVICE_WIFI restore mode:$currentMode ip:$targetIp reason:$reason")
    }

    /**
     * 清掉所有临时占用，不会恢复 override 之前的绑定
     */
    @Synchronized
    fun clearInternetOverrideAndRestore(reason: String) {
        ensureStarted()
        // Drops every token at once, then runs the same device Wi‑Fi restore steps as
        // endInternetOverride.
        overrideTokens.clear()

        // 回到设备 Wi‑Fi
        val currentMode = deviceMode
        val currentIp = targetIp
        if (currentMode == null) {
            unbindInternal("clearInternetOverrideAndRestore no device target, reason:$reason")
            return
        }

        val best = findTargetWifiEntry(currentMode, currentIp)
        if (best == null) {
            unbindInternal("clearInternetOverrideAndRestore no target wifi, mode:$currentMode ip:$currentIp reason:$reason")
            return
        }

        bindTo(best.network, "purpose:DEVICE_WIFI restore after clear override mode:$currentMode ip:$currentIp reason:$reason")
    }

    @Synchronized
    fun unbindAll(reason: String) {
        // deviceMode and targetIp are kept, so a later network list update binds device Wi‑Fi
        // again when a matching entry exists.
        ensureStarted()
        // 完全解绑：清掉所有 override，并解绑
        overrideTokens.clear()
        unbindInternal("manual unbindAll reason:$reason")
    }

    /**
     * 只解绑进程，保留 override 与设备目标
     */
    @Synchronized
    fun unbindProcessOnly(reason: String) {
        ensureStarted()
        // Because the tokens and device target survive, the next list update rebinds: to the top
        // override if any token is held, otherwise to the device Wi‑Fi.
        unbindInternal("unbindProcessOnly reason:$reason")
    }

    /**
     * 释放进程绑定
     */
    @Synchronized
    private fun unbindInternal(reason: String) {
        // Skips the system call when nothing is bound; either way lastBindReason ends up null. The
        // unbind result is only logged.
        val old = connectivityManager.boundNetworkForProcess
        if (old == null) {
            lastBindReason = null
            AppLog.l(TAG, "unbindInternal skip, already null, reason:$reason")
            return
        }
        val ok = tryBindProcessToNetwork(null)
        lastBindReason = null
        AppLog.l(TAG, "unbindInternal done ok:$ok old:$old reason:$reason")
    }

    // ----------------------------
    // Core bind
    // ----------------------------

    private fun ensureBoundForTopOverride(reason: String): Boolean? {
        // The newest token wins. Returns null and leaves the binding untouched when there is no
        // token, no list or no internet-capable entry; otherwise returns the bindTo result.
        val topOverride = overrideTokens.lastOrNull() ?: return null
        if (topOverride.purpose != BindPurpose.INTERNET_OVERRIDE) return null

        val list = NetworkMonitor.getEntries() ?: return null
        val best = selectTargetEntry(list, preferCellular = topOverride.preferCellular) ?: run {
            AppLog.l(TAG, "ensureBoundForTopOverride no internet target, reason:$reason")
            return null
        }

        return bindTo(best.network, "purpose:INTERNET_OVERRIDE reason:$reason token:${topOverride.id}")
    }

    private fun selectTargetEntry(
        list: List<NetworkMonitor.NetworkEntry>,
        preferCellular: Boolean
    ): NetworkMonitor.NetworkEntry? {
        // Only validated, internet-capable, non-VPN entries qualify, whatever their transport.
        val candidates = list
            .filter { it.hasInternet && it.isValidated && !it.isVpn }

        if (candidates.isEmpty()) return null

        // Wi‑Fi entries recognised as the AP network are left out of the Wi‑Fi tier.
        val wifiStaEntries = candidates.filterIsInstance<NetworkMonitor.NetworkEntry.WifiEntry>()
            .filter { !isApNetwork(it.network) }

        val cellEntries = candidates.filterIsInstance<NetworkMonitor.NetworkEntry.CellularEntry>()
        val ethEntries = candidates.filterIsInstance<NetworkMonitor.NetworkEntry.EthernetEntry>()

        // With preferCellular the tier order is cellular, ethernet, best Wi‑Fi, then any
        // candidate; otherwise it is Wi‑Fi, ethernet, cellular, then any. The last tier can still
        // return an AP Wi‑Fi entry that passed the first filter.
        return if (preferCellular) {
            cellEntries.firstOrNull()
                ?: ethEntries.firstOrNull()
                ?: pickBestEntry(wifiStaEntries)
                ?: candidates.firstOrNull()
        } else {
            pickBestEntry(wifiStaEntries)
                ?: ethEntries.firstOrNull()
                ?: cellEntries.firstOrNull()
                ?: candidates.firstOrNull()
        }
    }

    private fun pickBestEntry(list: List<NetworkMonitor.NetworkEntry.WifiEntry>)
            : NetworkMonitor.NetworkEntry? {
        // Orders by active, then already bound to the process, then stronger rssi. Example: an
        // inactive entry with rssi -40 loses to an active entry with rssi -70.
        return list
            .sortedWith(
                compareByDescending<NetworkMonitor.NetworkEntry.WifiEntry> { it.isActive }
                    .thenByDescending { it.isBoundToProcess }
                    .thenByDescending { it.rssi }
            )
            .firstOrNull()
    }

    private fun tryBindProcessToNetwork(network: Network?): Boolean {
        // Any Throwable from the system call is logged and turned into false, so callers never see
        // the exception; passing null clears the process binding.
        return try {
            connectivityManager.bindProcessToNetwork(network)
            true
        } catch (t: Throwable) {
            AppLog.l(TAG, "tryBindProcessToNetwork error:${t.message}")
            false
        }
    }

    @Synchronized
    private fun bindTo(target: Network, reason: String): Boolean {
        // Binding to the already bound network skips the system call but still counts as success
        // and refreshes lastBindReason; on failure lastBindReason is kept.
        val old = connectivityManager.boundNetworkForProcess
        if (old == target) {
            lastBindReason = reason
            AppLog.l(TAG, "bindTo already bound, network:$target reason:$reason")
            return true
        }

        val ok = tryBindProcessToNetwork(target)
        if (ok) {
            lastBindReason = reason
            AppLog.l(TAG, "bindTo success, network:$target reason:$reason")
        } else {
            AppLog.l(TAG, "bindTo fail, network:$target reason:$reason")
        }
        return ok
    }

    // ----------------------------
    // Target search (priority for device wifi)
    // ----------------------------

    fun findTargetWifiEntry(
        mode: ConnectionMode,
        ip: String?
    ): NetworkMonitor.NetworkEntry.WifiEntry? {
        // Public and not synchronized; reads the current NetworkMonitor list and returns null when
        // that list is null or has no Wi‑Fi entries. When filtering by AP-ness leaves nothing,
        // pickFallbackEntry ranks all Wi‑Fi entries instead, so an AP request can return a non-AP
        // entry and the reverse.
        val list = NetworkMonitor.getEntries() ?: return null

        val wifiEntries = list.filterIsInstance<NetworkMonitor.NetworkEntry.WifiEntry>()
        if (wifiEntries.isEmpty()) {
            AppLog.l(TAG, "getTargetWifiNetworkForMode wifiEntries empty candidates, mode:$mode ip:$ip, fallback")
            return null
        }

        val candidates = when (mode) {
            ConnectionMode.AP -> wifiEntries.filter { isApNetwork(it.network) }
            ConnectionMode.STA -> wifiEntries.filter { !isApNetwork(it.network) }
        }

        if (candidates.isEmpty()) {
            AppLog.l(TAG, "getTargetWifiNetworkForMode empty candidates, mode:$mode ip:$ip, fallback")
            return pickFallbackEntry(mode, wifiEntries)
        }

        return when (mode) {
            ConnectionMode.AP -> pickBestApEntry(candidates)
            ConnectionMode.STA -> pickBestStaEntry(candidates)
        }
    }

    /**
     * AP：已绑定、活跃优先，允许无外网
     */
    private fun pickBestApEntry(list: List<NetworkMonitor.NetworkEntry.WifiEntry>)
            : NetworkMonitor.NetworkEntry.WifiEntry? {
        // Example: a bound entry without internet beats an unbound active entry that has internet.
        return list
            .sortedWith(
                compareByDescending<NetworkMonitor.NetworkEntry.WifiEntry> { it.isBoundToProcess }
                    .thenByDescending { it.isActive }
                    .thenByDescending { it.hasInternet } // AP 允许无外网
                    .thenByDescending { it.rssi }
            )
            .firstOrNull()
    }

    /**
     * STA：validated 优先 + 带外网优先
     */
    private fun pickBestStaEntry(list: List<NetworkMonitor.NetworkEntry.WifiEntry>)
            : NetworkMonitor.NetworkEntry.WifiEntry? {
        // Example: a validated entry with rssi -80 beats an unvalidated one with rssi -50.
        return list
            .sortedWith(
                compareByDescending<NetworkMonitor.NetworkEntry.WifiEntry> { it.isValidated }
                    .thenByDescending { it.hasInternet }
                    .thenByDescending { it.isActive }
                    .thenByDescending { it.rssi }
            )
            .firstOrNull()
    }

    /**
     * AUTO 场景：AP 只要“设备网关 192.168.88.1”，不要求 hasInternet
     */
    private fun isApGatewayIp(ip: String?): Boolean {
        // Only the exact string matches; null, blank or any other address gives false.
        if (ip.isNullOrBlank()) return false
        return ip == "192.168.88.1"
    }

    private fun isApNetwork(network: Network?): Boolean {
        // A failed lookup or null link properties make the network count as non-AP.
        val lp = runCatching {
            connectivityManager.getLinkProperties(network).also { Objects.toString(it) }
        }.getOrNull() ?: return false

        // 1) 强特征：默认路由网关是 192.168.88.1
        val defaultGw = lp.routes.firstOrNull { r ->
            r.isDefaultRoute && r.gateway?.hostAddress == "192.168.88.1"
        }?.gateway

        // 2) 次强特征：本机地址落在 192.168.88.0/24
        val hasApSubnet = lp.linkAddresses.any { la ->
            val ipv4 = la.address as? Inet4Address ?: return@any  false
            // The "and 0xFF" turns Kotlin's signed Byte back into 0..255; 192 stored as a byte
            // reads -64 without it.
            val bytes = ipv4.address
            // bytes 顺序是网络字节序：192.168.88.x => [192,168,88,x]
            bytes.size == 4 &&
                    (bytes[0].toInt() and 0xFF) == 192 &&
                    (bytes[1].toInt() and 0xFF) == 168 &&
                    (bytes[2].toInt() and 0xFF) == 88
        }

        return (defaultGw != null) || hasApSubnet
    }

    private fun pickFallbackEntry(
        mode: ConnectionMode,
        wifiEntries: List<NetworkMonitor.NetworkEntry.WifiEntry>
    ): NetworkMonitor.NetworkEntry.WifiEntry? {
        // Uses the same keys as the pick functions but over all Wi‑Fi entries; the AP branch ranks
        // active before bound, the reverse of pickBestApEntry.
        return when (mode) {
            ConnectionMode.AP -> wifiEntries
                .sortedWith(
                    compareByDescending<NetworkMonitor.NetworkEntry.WifiEntry> { it.isActive }
                        .thenByDescending { it.isBoundToProcess }
                        .thenByDescending { it.hasInternet }
                        .thenByDescending { it.rssi }
                )
                .firstOrNull()

            ConnectionMode.STA -> wifiEntries
                .sortedWith(
                    compareByDescending<NetworkMonitor.NetworkEntry.WifiEntry> { it.isValidated }
                        .thenByDescending { it.hasInternet }
                        .thenByDescending { it.isActive }
                        .thenByDescending { it.rssi }
                )
                .firstOrNull()
        }
    }

    fun collectNetworkState(): SignalSnapshot {
        // Builds a diagnostic snapshot with its own service lookups and reads none of the policy's
        // fields; each system query is wrapped, so a failure gives false or null instead of
        // throwing.
        val context = BaseApp.appContext
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // 1) 网络列表中是否有蜂窝条目
        val hasCellular = NetworkMonitor.getEntries()?.any {
            it is NetworkMonitor.NetworkEntry.CellularEntry
        } == true

        // 2) Android 系统级：有没有 cellular transport（更接近系统认知）
        val hasCellularTransport = runCatching {
            // Checks every network the system reports, so it can be true even when
            // NetworkMonitor's list holds no cellular entry.
            cm.allNetworks.any { n ->
                cm.getNetworkCapabilities(n)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
            }
        }.getOrDefault(false)

        // 3) 数据开关（API 26+）
        val dataEnabled = runCatching {
            // Below API 26 this is null, and it is also null when the call throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) tm.isDataEnabled else null
        }.getOrNull()

        // 4) 数据连接状态（连接/断开/连接中/暂停）
        val dataState = runCatching { tm.dataState }.getOrNull()

        return SignalSnapshot(
            hasCellular,
            hasCellularTransport,
            dataEnabled,
            dataState
        )
    }
}
