package unnamed

import com.belrorel.dwarflab.net.discovery.DeviceInfo

/** Picks the device the phone is connected to for the connected section of the device list. */
object DeviceSelector {
    /**
     * Null without a local connection. Otherwise the merged device named like [connectedSsid]
     * (Wi-Fi echo or BLE name), else the device already shown.
     */
    fun select(
        localConnected: Boolean,
        connectedSsid: String?,
        merged: List<DeviceInfo>,
        currentConnected: DeviceInfo?,
    ): DeviceInfo? {
        if (!localConnected) return null
        if (connectedSsid.isNullOrBlank()) return currentConnected
        return merged.firstOrNull { it.dwarfEcho?.name == connectedSsid || it.bleDevice?.name == connectedSsid }
            ?: currentConnected
    }
}
