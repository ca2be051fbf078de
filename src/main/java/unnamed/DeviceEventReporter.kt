package unnamed

/** Reports device events to analytics, tagged with the connected device's id. */
object DeviceEventReporter {
    @Volatile
    private var deviceId: String? = null

    fun setDeviceId(id: String) {
        deviceId = id
    }

    /** A GOTO to the Sun (the user was warned about solar observation). */
    fun reportSunGoto() {
        AnalyticsTracker.INSTANCE.trackEventWithDefaults(
            "sun_goto",
            mapOf("device_id" to deviceId),
            AnalyticsProject.DEFAULT,
        )
    }
}
