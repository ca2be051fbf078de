package unnamed

/**
 * The connected device's properties that analytics events carry: its model, its firmware and the
 * hash of its serial number (never the serial itself).
 */
object DeviceAnalytics {

    @Volatile
    var properties: Map<String, Any> = emptyMap()
        private set

    fun setDeviceProperties(model: String, firmwareVersion: String, snHash: String?) {
        properties = buildMap {
            put("device_model", model)
            put("firmware_version", firmwareVersion)
            if (snHash != null) put("device_sn_hash", snHash)
        }
        AnalyticsContext.refresh()
    }
}
