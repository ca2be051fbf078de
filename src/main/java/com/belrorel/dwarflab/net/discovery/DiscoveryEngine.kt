/*
 * Finds devices on the local Wi-Fi by broadcasting protobuf ping packets over UDP and collecting
 * DwarfEcho replies. It publishes the ordered device list through a StateFlow and LiveData, and
 * can auto-connect to the last used device. Public triggers such as start, resume, foreground and
 * Wi-Fi callbacks lead into scheduleAutoConnect or scheduleScan, which launch runScanWindow on an
 * IO scope; runAutoConnectLoop repeats windows while the engine is enabled and not suppressed.
 * Each window opens one broadcast socket per Wi-Fi network, runs a receiver coroutine per socket,
 * and sends pings until its time runs out or no network is left. Receivers publish debounced
 * interim lists, and at window end the echoes are sorted by first-seen index, copied into
 * echoCache and published.
 */
package com.belrorel.dwarflab.net.discovery

import android.content.Context
import android.net.Network
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.belrorel.dwarflab.proto.BleProto
import com.belrorel.lib_base.data.local.ConnectionManager
import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketAddress
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.AutoConnectRegistry
import unnamed.NetworkHelper
import unnamed.RebootCooldown
import unnamed.ScanConfig
import unnamed.AppLog
/**
 * appContext is used only to build the NetworkHelper. baseConfig supplies the port, timeouts, send
 * interval and the vocal and muted MAC lists for every ping, unless a window passes its own muted
 * set.
 */
class DiscoveryEngine(
    private val appContext: Context,
    private val baseConfig: ScanConfig
) {
    /**
     * Callback used after an auto-connect window. If attemptAutoConnect returns true, the engine
     * does not pick a device itself. If connectToDevice returns true, the engine records that
     * device as the last connected one.
     */
    interface AutoConnector {
        suspend fun attemptAutoConnect(): Boolean
        suspend fun connectToDevice(device: BleProto.DwarfEcho): Boolean
    }

    /**
     * Backing flow for the published list. Debounce jobs, window completion and clearState all
     * write it, so the last writer wins.
     */
    private val _devicesFlow = MutableStateFlow<List<BleProto.DwarfEcho>>(
        emptyList()
    )
    public val devicesStateFlow: StateFlow<List<BleProto.DwarfEcho>> = _devicesFlow
    val devicesLiveData: LiveData<List<BleProto.DwarfEcho>> = devicesStateFlow.asLiveData()

    /**
     * SupervisorJob keeps one failing window or debounce job from cancelling its siblings or the
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Serializes the read-check-replace of scanJob in scheduleAutoConnect and stop, so two callers
     * cannot both launch a loop.
     */
    private val mutex = Mutex()

    private val wifiHelper: NetworkHelper by lazy {
        NetworkHelper(appContext.applicationContext)
    }

    /**
     * Holds the running auto-connect loop launched by scheduleAutoConnect.
     */
    private var scanJob: Job? = null
    /**
     * Holds the one-shot window from scheduleScan. A new call cancels the previous one.
     */
    private var windowJob: Job? = null
    /**
     * Holds the pending debounced publish from publishEchoes.
     */
    private var echoJob: Job? = null

    /**
     * Set by start and cleared by stop. Loops and auto-connect check it between steps.
     */
    private val enabled = AtomicBoolean(false)
    private val suppressed = AtomicBoolean(false)
    /**
     * Cleared by onWifiChanged. While it is true, foreground rescans, onWifiStateChanged starts
     * and auto-connect are all skipped.
     */
    private val configDirty = AtomicBoolean(false)

    @Volatile
    private var autoConnector: AutoConnector? = null

    /**
     * The pause between auto-connect windows. The loop reads it once when it starts.
     */
    @Volatile
    private var initialDelayMs: Long = 1_000L

    @Volatile
    private var maxBackoffMs: Long = 8_000L

    /**
     * Holds the last completed window's echoes, keyed by formatted MAC in first-seen order. Access
     * is guarded by synchronizing on the map itself.
     */
    private val echoCache = LinkedHashMap<String, BleProto.DwarfEcho>()
    /**
     * Time the last window completed, or 0 when nothing is cached. onForegroundChanged compares it
     * with cacheTtlMs.
     */
    private val lastUpdateMs = AtomicLong(0L)
    private val seenDevices = ConcurrentHashMap<String, Any>()

    @Volatile
    private var cacheTtlMs: Long = 3_000L
    /**
     * Each new echo restarts the publish delay, so a burst of replies gives one update 300 ms
     * after the last reply.
     */
    private val debounceMs = 300L

    /**
     * Gives each MAC a permanent index the first time a completed window contains it. clearState
     * does not reset this map, so a device keeps its slot across windows and stops. MACs without
     * an index sort last, as Int.MAX_VALUE.
     */
    internal val deviceOrder = ConcurrentHashMap<String, Int>()
    private val orderCounter = AtomicLong(0L)

    /**
     * Reports the global AutoConnectRegistry blocks, not the local suppressed flag set by
     * suppressAutoConnect.
     */
    val isAutoConnectSuppressed: Boolean
        get() = AutoConnectRegistry.INSTANCE.hasAutoConnectBlocks()

    /**
     * Cancels the loop at once. scheduleAutoConnect then sees suppressed, joins the job under the
     * mutex and clears scanJob.
     */
    public fun suppressAutoConnect() {
        suppressed.set(true)
        scanJob?.cancel()
        scheduleAutoConnect()
    }

    /**
     * The flag is cleared before scheduling because scheduleAutoConnect only launches a loop when
     * the engine is enabled and not suppressed.
     */
    fun resumeAutoConnect() {
        suppressed.set(false)
        scheduleAutoConnect()
    }

    fun setAutoConnector(connector: AutoConnector?) {
        autoConnector = connector
    }


    /**
     * Only a move to the foreground triggers work. A 6 s scan runs if no window has completed yet
     * (last is 0) or the cache is older than the TTL. With the 3 s default, a window 5 s ago
     * causes a rescan and one 2 s ago does not.
     */
    public fun onForegroundChanged(foreground: Boolean) {
        if (!foreground) return
        if (configDirty.get()) return

        val now = System.currentTimeMillis()
        val last = lastUpdateMs.get()
        val ttlMs = cacheTtlMs

        if (last == 0L || now - last > ttlMs) {
            scheduleScan(6_000L)
        }
    }

    /**
     * enabled must be set before scheduling, because the scheduled coroutine checks it.
     */
    fun start() {
        enabled.set(true)
        scheduleAutoConnect()
    }

    /**
     * Clears enabled right away. Then, in a coroutine, it cancels and joins the loop under the
     * mutex, waits for any pending publish job and empties the cached and published state.
     */
    fun stop() {
        enabled.set(false)
        scope.launch {
            mutex.withLock {
                scanJob?.cancelAndJoin()
                scanJob = null
            }
            echoJob?.cancelAndJoin()
            clearState()
        }
    }

    /**
     * Starts discovery only when permissions are granted, the SSID flag is on and the config is
     * not dirty. A repeated call does not start a second loop, because scheduleAutoConnect keeps
     * an active one.
     */
    fun onWifiStateChanged(hasPermissions: Boolean, isSsidEnabled: Boolean) {
        if (!hasPermissions) return
        if (!isSsidEnabled) return
        if (configDirty.get()) return
        start()
    }

    /**
     * configDirty is cleared even when start is skipped because the engine is already enabled.
     */
    fun onWifiChanged(hasPermissions: Boolean) {
        if (!hasPermissions) return
        configDirty.set(false)
        val isRunning = enabled.get()
        if (!isRunning) {
            start()
        }
    }

    /**
     * The window does not auto-connect, and it can run alongside a loop window because each window
     * uses its own sockets and maps.
     */
    fun scheduleScan(windowMs: Long) {
        windowJob?.cancel()
        windowJob = scope.launch {
            runScanWindow(
                windowMs = windowMs,
                muted = null,
                marAll = false,
                autoConnect = false
            )
        }
    }

    /**
     * Runs asynchronously. Under the mutex it either tears down the loop when disabled or
     * suppressed, keeps an active loop, or launches a new one.
     */
    fun scheduleAutoConnect() {
        scope.launch {
            mutex.withLock {
                val currentJob = scanJob
                val shouldRun = enabled.get() && !suppressed.get()
                if (!shouldRun) {
                    currentJob?.cancelAndJoin()
                    scanJob = null
                    return@withLock
                }
                if (currentJob != null && currentJob.isActive) {
                    return@withLock
                }
                scanJob = scope.launch {
                    runAutoConnectLoop()
                }
            }
        }
    }

    /**
     * Runs 4 s auto-connect windows separated by backoffMs. The flags are rechecked only between
     * windows, so without cancellation a stop takes effect after the current window and delay.
     */
    internal suspend fun runAutoConnectLoop() {
        var backoffMs = initialDelayMs
        while (coroutineContext.isActive && enabled.get() && !suppressed.get()) {
            runScanWindow(
                windowMs = 4_000L,
                muted = null,
                marAll = false,
                autoConnect = true
            )
            delay(backoffMs)
        }
    }

    /**
     * Runs one scan window: open sockets, start receivers, broadcast pings until windowMs passes
     * or no network remains, then close, join and publish in finally. A non-null muted replaces
     * the config's muted list.
     */
    private suspend fun runScanWindow(
        windowMs: Long,
        muted: Set<String>?,
        marAll: Boolean,
        autoConnect: Boolean
    ) {
        // Uses every Wi-Fi network the helper reports, or waits up to 10 s for one. With none, the
        // cached devices are cleared and the window ends.
        val allNetworkHandle = wifiHelper.getWifiNetworks()
        val networkHandles = if (allNetworkHandle.isNotEmpty()) {
            allNetworkHandle
        } else {
            val singleNetwork = wifiHelper.awaitWifiNetwork(10_000L)
            if (singleNetwork == null) {
                AppLog.log(TAG, "no WIFI network bound")
                clearState()
                return
            }
            listOf(singleNetwork)
        }

        val scanCfg = if (muted != null) {
            baseConfig.copy(muted = muted)
        } else {
            baseConfig
        }

        // State local to this window and shared with the receivers. echoes and echoSources are
        // only touched under lock, and stopFlag tells receivers to exit.
        val lock = Any()
        val echoes = LinkedHashMap<String, BleProto.DwarfEcho>()
        val echoSources = LinkedHashMap<String, MutableSet<Network>>()
        val stopFlag = AtomicBoolean(false)
        val sockets = LinkedHashMap<Network, DatagramSocket>()
        for (networkHandle in networkHandles) {
            val socket = try {
                // The socket is created unbound so reuseAddress and broadcast can be set before
                // bind. Port 0 lets the system choose a port, and soTimeout makes receive return
                // from time to time so receivers notice stopFlag.
                DatagramSocket(null as SocketAddress?).apply {
                    reuseAddress = true
                    broadcast = true
                    soTimeout = scanCfg.receiveTimeoutMs
                    bind(InetSocketAddress(0))
                }
            } catch (ex: SocketException) {
                AppLog.log(TAG, "create datagram socket failed for $networkHandle: ${ex.message}")
                continue
            }
            try {
                // Binding to the Network sends this socket's traffic over that specific network.
                // If binding fails, the socket is closed and the network skipped.
                networkHandle.bindSocket(socket)
            } catch (bindEx: SocketException) {
                AppLog.log(TAG, "bindSocket failed for $networkHandle, maybe wifi is gone, err: ${bindEx.message}")
                runCatching { socket.close() }
                continue
            }
            sockets[networkHandle] = socket
        }
        if (sockets.isEmpty()) {
            AppLog.log(TAG, "no usable wifi network sockets")
            clearState()
            return
        }
        // Starts one receiver coroutine per socket, on IO because receive blocks.
        val workers = sockets.map { (networkHandle, socket) ->
            scope.launch(Dispatchers.IO) {
                receiveEchoes(stopFlag, socket, scanCfg, lock, echoes, marAll, muted, networkHandle, echoSources)
            }
        }
        var networkLost = false
        try {
            val startTimeMs = System.currentTimeMillis()
            // A round starts only while less than windowMs has passed. For example, with a 4000 ms
            // window and a 1000 ms interval, rounds start at about 0, 1000, 2000 and 3000 ms.
            while (!stopFlag.get() && (System.currentTimeMillis() - startTimeMs) < windowMs) {
                // The packet is rebuilt each round so its timestamp is current.
                val outBytes = buildPingPacket(scanCfg)
                val outPacket = DatagramPacket(
                    outBytes,
                    outBytes.size,
                    InetSocketAddress("255.255.255.255", scanCfg.port)
                )
                val iterator = sockets.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val networkHandle = entry.key
                    val socket = entry.value
                    // A network that has lost Wi-Fi transport is dropped mid-window. Closing its
                    // socket ends its receiver, and echoes heard only on it are removed.
                    if (!wifiHelper.hasWifiTransport(networkHandle)) {
                        AppLog.log(TAG, "wifi network lost during probe: $networkHandle")
                        runCatching { socket.close() }
                        iterator.remove()
                        removeLostNetwork(networkHandle, lock, echoes, echoSources)
                        continue
                    }
                    runCatching { socket.send(outPacket) }
                        .onFailure { ex ->
                            AppLog.log(TAG, "send broadcast failed on $networkHandle: ${ex.message}")
                        }
                }
                // When every network is gone, the window ends early, clears state and skips the
                // final publish.
                if (sockets.isEmpty()) {
                    networkLost = true
                    clearState()
                    break
                }
                val sendIntervalMs = scanCfg.sendIntervalMs
                delay(sendIntervalMs)
            }
        } finally {
            // This runs on normal end, break or cancellation. Setting stopFlag and closing the
            // sockets unblocks the receivers before they are joined, so the final snapshot sees no
            // further writes.
            stopFlag.set(true)
            for (socket in sockets.values) {
                runCatching {
                    if (!socket.isClosed) {
                        socket.close()
                    }
                }
            }
            for (worker in workers) {
                worker.cancelAndJoin()
            }

            if (networkLost) {
                AppLog.log(TAG, "window ended with all wifi lost, cache not updated")
            } else {
                val snapshotList = synchronized(lock) {
                    echoes.entries.map { entry ->
                        entry.key to entry.value
                    }
                }
                // Devices keep the position in which they were first discovered.
                for ((mac, _) in snapshotList) {
                    // The counter only grows, so new MACs in one window get consecutive indexes in
                    // the order their first reply arrived.
                    if (!deviceOrder.containsKey(mac)) {
                        val idx = orderCounter.getAndIncrement().toInt()
                        deviceOrder[mac] = idx
                    }
                }

                // Sorts by each MAC's first-seen index, and unindexed MACs go last.
                val orderComparator = Comparator<Pair<String, BleProto.DwarfEcho>> { (macA), (macB) ->
                    val idxA = deviceOrder[macA] ?: Int.MAX_VALUE
                    val idxB = deviceOrder[macB] ?: Int.MAX_VALUE
                    compareValues(idxA, idxB)
                }

                val snapshot = snapshotList.sortedWith(orderComparator)

                val orderedEchoes = snapshot.map { it.second }
                // echoCache is rebuilt from scratch, so devices missing from this window drop out.
                synchronized(echoCache) {
                    echoCache.clear()
                    val entriesInOrder = snapshotList.sortedWith(orderComparator)
                    for ((mac, echo) in entriesInOrder) {
                        echoCache[mac] = echo
                    }
                }

                // Only a completed window stamps this time, which feeds the foreground TTL check.
                lastUpdateMs.set(System.currentTimeMillis())
                _devicesFlow.value = orderedEchoes

                // Auto-connect errors are logged and not rethrown, so the loop keeps going.
                if (autoConnect) {
                    runCatching { tryAutoConnectAfterWindow() }
                        .onFailure { ex ->
                            AppLog.log(TAG, "auto connect after window failed: ${ex.message}")
                        }
                }
            }
        }
    }

    /**
     * Blocking receive loop for one socket. Timeouts just recheck stopFlag, any other IOException
     * (including a closed socket) ends the loop, and datagrams that fail to parse are skipped. The
     * buffer is reused, so only the received length is copied before parsing.
     */
    private fun receiveEchoes(
        stopFlag: AtomicBoolean,
        socket: DatagramSocket,
        scanCfg: ScanConfig,
        lock: Any,
        echoes: MutableMap<String, BleProto.DwarfEcho>,
        marAll: Boolean,
        muted: Set<String>?,
        networkHandle: Network,
        echoSources: MutableMap<String, MutableSet<Network>>
    ) {
        val buffer = ByteArray(2048)
        while (!stopFlag.get() && !socket.isClosed) {
            val datagram = DatagramPacket(buffer, buffer.size)
            try {
                socket.receive(datagram)
            } catch (ex: SocketTimeoutException) {
                continue
            } catch (ex: IOException) {
                break
            }
            val echo = try {
                BleProto.DwarfEcho.parseFrom(buffer.copyOf(datagram.length))
            } catch (ex: InvalidProtocolBufferException) {
                continue
            }
            // formatMac turns both raw and ASCII-hex MACs into the same upper-case colon form, so
            // either report of a device uses the same key.
            val mac = formatMac(echo.macAddress)
            synchronized(lock) {
                // A later echo replaces the earlier one but keeps its map position.
                echoes[mac] = echo
                // Records every network a MAC was heard on, so removeLostNetwork drops it only
                // when none of them remain.
                echoSources.getOrPut(mac) { LinkedHashSet() }.add(networkHandle)
                publishEchoes(lock, echoes)
            }
        }
    }

    /**
     * Removes the lost network from each MAC's source set. A MAC heard on two networks survives
     * losing one, while a MAC left with no source is removed from echoes and the list is
     * republished.
     */
    private fun removeLostNetwork(
        networkHandle: Network,
        lock: Any,
        echoes: MutableMap<String, BleProto.DwarfEcho>,
        echoSources: MutableMap<String, MutableSet<Network>>
    ) {
        synchronized(lock) {
            var hasRemovedEcho = false
            val iterator = echoSources.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                entry.value.remove(networkHandle)
                if (entry.value.isEmpty()) {
                    iterator.remove()
                    if (echoes.remove(entry.key) != null) {
                        hasRemovedEcho = true
                    }
                }
            }
            if (hasRemovedEcho) {
                publishEchoes(lock, echoes)
            }
        }
    }

    /**
     * Cancels any pending publish and schedules a new one, which takes an ordered snapshot under
     * lock after debounceMs. Callers already hold lock, and the launched job takes it only later.
     * sortedBy is stable, so MACs without an index keep their map order.
     */
    private fun publishEchoes(
        lock: Any,
        echoes: Map<String, BleProto.DwarfEcho>
    ) {
        echoJob?.cancel()
        echoJob = scope.launch {
            delay(debounceMs)
            val snapshot: List<BleProto.DwarfEcho> = synchronized(lock) {
                val orderedEntries = echoes.entries.sortedBy { entry ->
                    deviceOrder[entry.key] ?: Int.MAX_VALUE
                }
                orderedEntries.map { it.value }
            }
            _devicesFlow.value = snapshot
        }
    }

    /**
     * Returns at the first failed check: disabled, blocked by the registry, dirty config or no
     * connector. The connector gets the first chance, and only if it returns false does the engine
     * look up ConnectionManager.lastDeviceMac in echoCache.
     */
    private suspend fun tryAutoConnectAfterWindow() {
        AppLog.log(TAG, "tryAutoConnectAfterWindow backgroundEnabled: ${enabled}, isAutoConnectSuppressed: ${isAutoConnectSuppressed}, configDirty: ${configDirty}")
        if (!enabled.get()) {
            return
        }
        if (isAutoConnectSuppressed) {
            return
        }

        if (configDirty.get()) {
            return
        }
        val connector = autoConnector ?: return
        if (connector.attemptAutoConnect()) {
            return
        }
        val localList = synchronized(echoCache) {
            echoCache.values.toList()
        }
        if (localList.isEmpty()) return
        // Upper-cased to match formatMac output; the comparison below also ignores case.
        val company = ConnectionManager.lastDeviceMac?.uppercase()
        if (company.isNullOrBlank()) return
        val target = localList.firstOrNull { echo ->
            val mac = formatMac(echo.macAddress)
            mac.equals(company, ignoreCase = true)
        }
        if (target == null) return
        AppLog.log(TAG, "auto connect pick device name: ${target.name}, mac=${company}")
        // A matching device whose name is in reboot cooldown is skipped for this window.
        if (RebootCooldown.isInCooldown(target.name)) {
            AppLog.log(TAG, "tryAutoConnectAfterWindow skip auto connect device in reboot cooldown. name:${target.name}")
            return
        }
        val connected = connector.connectToDevice(target)
        // On success the name and normalized MAC are stored for the next auto-connect.
        if (connected) {
            ConnectionManager.devName = target.name
            ConnectionManager.lastDeviceMac = formatMac(target.macAddress)
        }
    }

    /**
     * Builds a ping with a timestamp in seconds, fixed magic bytes, and the configured vocal and
     * muted MACs as 6-byte values. Entries that do not split into six parts are skipped.
     */
    private fun buildPingPacket(cfg: ScanConfig): ByteArray {
        val nowMs = System.currentTimeMillis()
        val builder = BleProto.DwarfPing.newBuilder()
            .setVocaltype(BleProto.VocalType.VT_PING)
            .setTimestamp(nowMs / 1000L)
            .setMagic(ByteString.copyFrom(magicBytes()))
        for (macRaw in cfg.vocals) {
            val macBytes = parseMacToBytes(macRaw)
            if (macBytes != null) {
                builder.addVocals(ByteString.copyFrom(macBytes))
            }
        }
        for (macRaw2 in cfg.muted) {
            val macBytes2 = parseMacToBytes(macRaw2)
            if (macBytes2 != null) {
                builder.addMutes(ByteString.copyFrom(macBytes2))
            }
        }
        val packet = builder.build()
        Objects.toString(packet)
        return packet.toByteArray()
    }

    private fun magicBytes(): ByteArray {
        return byteArrayOf(116, 120, 116, 108)
    }

    /**
     * Each colon-separated part is read as hex, so a part "0A" becomes byte 0x0A. Any count other
     * than six parts gives null.
     */
    private fun parseMacToBytes(mac: String): ByteArray? {
        val parts = mac.split(":")
        if (parts.size != 6) {
            return null
        }
        return parts.map { it.toInt(16).toByte() }.toByteArray()
    }

    /**
     * A value that is not 6 bytes is tried as 12 ASCII hex characters. If that fails, the raw
     * bytes are formatted as they are, so the output length can vary. Each byte prints as two
     * upper-case hex digits.
     */
    private fun formatMac(raw: ByteString): String {
        var bytes = raw.toByteArray()
        if (bytes.size != 6) {
            val decoded = decodeHexMac(bytes)
            if (decoded != null) {
                bytes = decoded
            }
        }
        return bytes.joinToString(":") { "%02X".format(it) }
    }

    // Some devices report the MAC as 12 ASCII hex characters instead of 6 raw bytes.
    private fun decodeHexMac(ascii: ByteArray): ByteArray? {
        if (ascii.size != 12) {
            return null
        }
        val out = ByteArray(6)
        for (i in 0 until 6) {
            val pos = i * 2
            val hi = Character.digit(ascii[pos].toInt().toChar(), 16)
            val lo = Character.digit(ascii[pos + 1].toInt().toChar(), 16)
            if (hi == -1 || lo == -1) {
                return null
            }
            // The first character of each pair is the high nibble, so characters '3' and 'F' give
            // 0x3F.
            out[i] = (lo or (hi shl 4)).toByte()
        }
        return out
    }

    /**
     * Empties the cached and published devices and resets lastUpdateMs to 0, so the next
     * foreground change rescans. deviceOrder is kept, so ordering persists.
     */
    private fun clearState() {
        synchronized(echoCache) {
            echoCache.clear()
        }
        seenDevices.clear()
        _devicesFlow.value = emptyList()
        lastUpdateMs.set(0L)
    }

    companion object {
        private const val TAG = "DiscoveryEngine"
    }
}
