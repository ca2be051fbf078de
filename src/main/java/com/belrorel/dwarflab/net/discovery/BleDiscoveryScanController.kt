/*
 * Runs an injected BLE scanner in sessions. Each callback checks that its session is still the
 * active one, and ignores events once stopScanning, a failure or a newer session replaces it.
 * Sightings are keyed by keyOf into an insertion-ordered map and pushed to onDevicesChanged as
 * snapshots. lastSeenAt lets a checkRecent start be skipped.
 */
package com.belrorel.dwarflab.net.discovery

internal class BleDiscoveryScanController(
    private val isScanning: () -> Boolean,
    private val startScan: (Callback<Any?>) -> Unit,
    private val cancelScan: () -> Unit,
    private val now: () -> Long,
    private val keyOf: (Any?) -> String?,
    private val onDevicesChanged: (List<Any?>, Boolean) -> Unit,
    private val onDeviceFound: (Any?) -> Unit = {},
    private val dedupWindowMs: Long = 12_000L,
    private val throttleMs: Long = 10_000L,
) {
    interface Callback<T> {
        fun onDevice(device: T)
        fun onResult(isFind: Boolean)
        fun onComplete()
    }

    private data class Seen(
        val device: Any?,
        val at: Long,
    )

    private class ScanSession(
        val startedAt: Long,
    ) {
        var isFound = false
    }

    private val seenDevices = LinkedHashMap<String, Seen>()
    private var activeScan: ScanSession? = null
    private var lastSeenAt: Long? = null

    // Returns false without scanning if a scan is running, or if checkRecent is set and the last
    // sighting was within dedupWindowMs. For example, last at 5_000 and now 15_000 gives 10_000
    // elapsed, which is under 12_000, so the result is false.
    fun startScanning(checkRecent: Boolean): Boolean {
        if (isScanning()) return false
        if (checkRecent && hasRecentSighting()) return false

        val session = ScanSession(now())
        activeScan = session
        try {
            startScan(object : Callback<Any?> {
                override fun onDevice(device: Any?) {
                    if (activeScan != session) return
                    // A null or blank key drops the device, and a repeated key overwrites its
                    // earlier entry and timestamp.
                    val key = keyOf(device)?.takeIf { it.isNotBlank() } ?: return
                    val timestamp = now()
                    session.isFound = true
                    seenDevices[key] = Seen(device, timestamp)
                    lastSeenAt = timestamp
                    onDevicesChanged(snapshotDevices(), false)
                    onDeviceFound(device)
                }

                override fun onResult(isFind: Boolean) {
                    if (activeScan != session) return
                    if (isFind) {
                        session.isFound = true
                    } else {
                        activeScan = null
                    }
                }

                override fun onComplete() {
                    if (activeScan != session) return
                    activeScan = null
                    if (!session.isFound) return
                    val timestamp = now()
                    // Removes devices not seen for more than dedupWindowMs before the final
                    // snapshot.
                    seenDevices.entries.removeAll { timestamp - it.value.at > dedupWindowMs }
                    // Only scans lasting at least throttleMs refresh lastSeenAt here.
                    if (timestamp - session.startedAt >= throttleMs) {
                        lastSeenAt = timestamp
                    }
                    onDevicesChanged(snapshotDevices(), true)
                }
            })
        } catch (error: Throwable) {
            if (activeScan == session) activeScan = null
            throw error
        }
        return true
    }

    fun stopScanning() {
        // Clearing the session first turns late callbacks from the cancelled scan into no-ops.
        activeScan = null
        if (isScanning()) {
            cancelScan()
        }
    }

    private fun snapshotDevices(): List<Any?> {
        return seenDevices.values.map { seen -> seen.device }
    }

    private fun hasRecentSighting(): Boolean {
        val last = lastSeenAt ?: return false
        val elapsed = now() - last
        // A negative elapsed time counts as not recent.
        return elapsed in 0..dedupWindowMs
    }
}
