package unnamed

/**
 * Compares the phone's current Wi-Fi with the one the device is on, for the "Wi-Fi changed"
 * notice. SSIDs are compared without the quotes Android puts around them; an unknown or empty
 * SSID on either side counts as no difference, since nothing can be said about it.
 */
object WifiSsidMatcher {

    private fun normalize(ssid: String?): String? {
        val s = ssid?.trim()?.removeSurrounding("\"") ?: return null
        return if (s.isEmpty() || s == "<unknown ssid>") null else s
    }

    /** A key naming this difference, or null when the two SSIDs do not differ. */
    fun diffKey(currentSsid: String?, deviceSsid: String?): String? {
        val current = normalize(currentSsid) ?: return null
        val device = normalize(deviceSsid) ?: return null
        return if (current == device) null else "$current|$device"
    }

    fun isChanged(currentSsid: String?, deviceSsid: String?): Boolean = diffKey(currentSsid, deviceSsid) != null

    /** True when there is a difference and it is not the one last marked handled. */
    fun isNewChange(diffKey: String?, handledKey: String?): Boolean = diffKey != null && diffKey != handledKey
}
