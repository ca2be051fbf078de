package unnamed

/** Whether the phone can reach a device on Wi-Fi. */
object NetworkAvailability {
    /**
     * The active network runs over Wi-Fi, or Wi-Fi is on and a Wi-Fi network is tracked (a device
     * hotspot without internet is often not the active network).
     */
    fun evaluate(hasWifiTransport: Boolean, isWifiSystemEnabled: Boolean, hasWifiNetworkProvider: Boolean): Boolean =
        hasWifiTransport || (isWifiSystemEnabled && hasWifiNetworkProvider)
}
