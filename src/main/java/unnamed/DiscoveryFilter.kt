package unnamed

/** Decides whether a discovery request may scan now. */
object DiscoveryFilter {
    fun shouldAllow(appInForeground: Boolean, stateOk: Boolean, mode: DiscoveryMode, isCameraConnected: Boolean?): Boolean {
        if (!appInForeground || !stateOk) return false
        return when (mode) {
            DiscoveryMode.USER_DEVICE_SEARCH -> true
            // Background discovery only looks for a device while none is connected.
            DiscoveryMode.BACKGROUND_AUTO_DISCOVERY -> isCameraConnected != true
        }
    }
}
