package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import com.belrorel.dwarflab.data.http.response.DeviceInfoResp
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Tells device info responses that still belong to the current connection from stale ones.
 *
 * Each request takes a generation first. A change of the real connection starts a new
 * generation, so a response to a request made before it is dropped. A response is also dropped
 * when it names another unit than the one already accepted on this connection.
 */
class DeviceRequestTracker {
    private val generation = AtomicLong(0L)
    private val deviceInfo = MutableStateFlow<DeviceInfoResp?>(null)

    /** Starts a new generation and returns it. */
    fun nextGeneration(): Long = generation.incrementAndGet()

    /** The generation a request made now belongs to. */
    fun requestGeneration(): Long = generation.get()

    fun isCurrent(requestGeneration: Long, resp: DeviceInfoResp): Boolean {
        if (requestGeneration != generation.get()) return false
        val known = deviceInfo.value ?: return true
        if (known.deviceId != resp.deviceId) return false
        // A serial on only one side cannot tell units apart, so it does not reject.
        return known.sn.isNullOrBlank() || resp.sn.isNullOrBlank() || known.sn == resp.sn
    }

    /** Keeps the response as the current device's info when it is current. */
    fun accept(requestGeneration: Long, resp: DeviceInfoResp): Boolean {
        if (!isCurrent(requestGeneration, resp)) return false
        deviceInfo.value = resp
        return true
    }

    /** Every change of the real connection ends the running generation; a drop forgets the unit. */
    fun onRealConnectedChanged(isRealConnected: Boolean) {
        generation.incrementAndGet()
        if (!isRealConnected) {
            deviceInfo.value = null
        }
    }

    fun deviceInfoFlow(): StateFlow<DeviceInfoResp?> = deviceInfo
}
