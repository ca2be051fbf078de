package unnamed

/**
 * Decides whether a device name read from an NFC tag calls for a connection: not when the phone
 * is already connected to that device's hotspot.
 */
object SsidMatcher {
    fun shouldConnect(connected: Boolean?, currentSsid: String?, deviceName: String): Boolean {
        // Android reports SSIDs in quotes.
        val ssid = currentSsid?.trim()?.removeSurrounding("\"")
        return connected != true || ssid != deviceName
    }
}
