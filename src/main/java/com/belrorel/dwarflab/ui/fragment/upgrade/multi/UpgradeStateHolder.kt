/*
 * Tracks the current upgrade target by joining firmware version data from a DeviceConfig with
 * DeviceInfoResp into one UpgradeDevice snapshot. A generation counter rises whenever the device
 * context changes. Callers pass back the generation they read, so stale updates are rejected. In
 * direct mode the snapshot is built live. Outside it, only a cached copy of the last device is
 * kept. Every method that touches the mutable fields is synchronized on the holder, and two
 * StateFlows publish device info and a count of direct-mode exits.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import com.belrorel.dwarflab.data.bean.camera.DeviceConfig
import com.belrorel.dwarflab.data.bean.camera.FwVersion
import com.belrorel.dwarflab.data.bean.camera.MultiFwVersion
import com.belrorel.dwarflab.data.http.response.DeviceInfoResp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class UpgradeStateHolder {
    data class UpgradeDevice(
        val generation: Long,
        val mac: String,
        val deviceId: Int,
        val firmwareVersion: String,
        val version: MultiFwVersion,
        val staMode: Boolean,
        val ssid: String,
        val password: String
    ) {
        /**
         * Both indexes must be zero or more; a negative value on either side makes this false.
         */
        val hasRollback: Boolean
            get() = version.mainRollbackIndex >= 0 && version.subRollbackIndex >= 0

        /**
         * Only generation and deviceId are printed, so mac, ssid and password do not appear in the
         * string.
         */
        override fun toString() = "UpgradeDevice(generation=$generation, deviceId=$deviceId)"
    }

    data class Version(
        val firmwareVersion: String,
        val value: MultiFwVersion
    )

    private var directMode = false
    private var firmwareVersion: Version? = null
    private var deviceInfo: DeviceInfoResp? = null
    private var cachedDevice: UpgradeDevice? = null
    private val deviceInfoFlow = MutableStateFlow<DeviceInfoResp?>(null)
    /**
     * Only ever incremented; each bump makes earlier snapshots and expectedGeneration values
     * stale.
     */
    @get:Synchronized
    @set:Synchronized
    var generation = 0L
        private set

    /**
     * Data-class equality, so a change to generation or to any field, password included, makes an
     * older source no longer current.
     */
    @Synchronized
    fun isCurrent(source: UpgradeDevice) = getUpgradeDevice(includeCached = true) == source

    @Synchronized
    fun findRollbackTarget(source: UpgradeDevice): UpgradeDevice? {
        // Applies only after exactly one bump since source was taken, such as source at 4 and
        // holder at 5, and only to a non-STA source outside direct mode. The cached device must
        // equal source restamped with the current generation.
        if (directMode || source.staMode || generation != source.generation + 1) return null
        val newest = getUpgradeDevice(includeCached = true) ?: return null
        val previous = source.copy(generation = generation)
        return newest.takeIf { it == previous }
    }

    @Synchronized
    fun setDirectMode(enabled: Boolean) {
        // Repeating the current value does nothing, so generation is not bumped twice.
        if (directMode == enabled) return
        // Read before directMode flips, so leaving direct mode caches the live snapshot.
        val previous = getUpgradeDevice()
        generation++
        directMode = enabled
        firmwareVersion = null
        deviceInfo = null
        deviceInfoFlow.value = null
        cachedDevice = if (enabled || previous == null) null else previous.copy(generation = generation)
        if (!enabled) {
            // Counts only exits from direct mode and does not mirror generation.
            generationFlow.value = generationFlow.value + 1
        }
    }

    @Synchronized
    fun updateFromConfig(
        expectedGeneration: Long,
        config: DeviceConfig,
        onDeviceInfoMismatch: (targetDeviceId: Int, oldDeviceId: Int) -> Unit
    ): Boolean {
        // Rejects updates outside direct mode or from a caller holding an old generation.
        if (!directMode || expectedGeneration != generation) return false
        val devicePrefix = FwVersion(
            config.fwMajorVersion,
            config.fwMinorVersion,
            config.fwPatchVersion,
            config.id,
            config.fwBuildVersion,
            config.fwUpdateId
        ).getVersionString(config.id == 1)
        firmwareVersion = Version(
            devicePrefix,
            MultiFwVersion(
                config.sysRollbackIndex,
                config.appRollbackIndex,
                config.sysVersion,
                config.appVersion,
                config.id
            )
        )
        // Stored info for another device ID is dropped, and the callback then gets the new and old
        // IDs while the lock is still held.
        val oldDeviceId = deviceInfo?.deviceId?.takeIf { it != config.id }
        if (oldDeviceId != null) deviceInfo = null
        deviceInfoFlow.value = deviceInfo
        oldDeviceId?.let { onDeviceInfoMismatch(config.id, it) }
        return true
    }

    val deviceInfoStateFlow: StateFlow<DeviceInfoResp?> = deviceInfoFlow.asStateFlow()

    @Synchronized
    fun updateDeviceInfo(expectedGeneration: Long, info: DeviceInfoResp): Boolean {
        if (!directMode || expectedGeneration != generation) return false
        // A deviceId that disagrees with the stored version clears both halves and bumps
        // generation, so the caller's generation is stale and it must start over.
        val iotMismatch = firmwareVersion?.let { it.value.deviceId != info.deviceId } == true
        if (iotMismatch) {
            generation++
            firmwareVersion = null
            deviceInfo = null
            deviceInfoFlow.value = null
            return false
        }
        // Compared after normalizing, so "aa-bb-cc-dd-ee-ff" and "AA:BB:CC:DD:EE:FF" match. A
        // malformed MAC on one side only counts as a change.
        val macChanged = deviceInfo?.let {
            normalizeMac(it.macAddress) != normalizeMac(info.macAddress)
        } == true
        // A different MAC means another device: start a new generation but keep the new info
        if (macChanged) {
            generation++
            firmwareVersion = null
        }
        deviceInfo = info
        deviceInfoFlow.value = deviceInfo
        return true
    }

    private val generationFlow = MutableStateFlow(0L)
    val generationStateFlow: StateFlow<Long> = generationFlow.asStateFlow()

    @Synchronized
    fun getUpgradeDevice(includeCached: Boolean = false): UpgradeDevice? {
        if (!directMode) {
            // Outside direct mode only the cache is returned, and only when includeCached is set
            // and it has rollback indexes.
            return cachedDevice?.takeIf { includeCached && it.hasRollback }
        }
        // A snapshot needs both halves, a valid MAC and matching device IDs; any gap yields null.
        val version = firmwareVersion ?: return null
        val info = deviceInfo ?: return null
        val mac = normalizeMac(info.macAddress) ?: return null
        if (version.value.deviceId != info.deviceId) return null
        // wifiConnectedMode 1 selects the STA network credentials; any other value uses the
        // device's own name and password.
        val staMode = info.wifiConnectedMode == 1
        return UpgradeDevice(
            generation = generation,
            mac = mac,
            deviceId = info.deviceId,
            firmwareVersion = version.firmwareVersion,
            version = version.value,
            staMode = staMode,
            ssid = if (staMode) info.staWifiName else info.deviceName,
            password = if (staMode) info.staWifiPwd else info.devicePwd
        )
    }

    companion object {
        // Returns the MAC as colon-separated uppercase hex pairs, or null if it is malformed or all zeros/ones
        fun normalizeMac(mac: String?): String? {
            // Colons and dashes are both stripped, even when mixed, before case folding.
            val raw = mac?.replace(":", "")?.replace("-", "")?.uppercase() ?: return null
            if (raw.length != 12 || raw.any { it !in '0'..'9' && it !in 'A'..'F' }) return null
            if (raw == "000000000000" || raw == "FFFFFFFFFFFF") return null
            // For example, "aa-bb-cc-dd-ee-ff" becomes "AABBCCDDEEFF", passes the checks and is
            // rejoined as "AA:BB:CC:DD:EE:FF".
            return raw.chunked(2).joinToString(":")
        }
    }
}
