package unnamed

import com.belrorel.dwarflab.BuildConfig

/**
 * The properties every analytics event shares: the app version and, while a device is known, the
 * device's properties (DeviceAnalytics). refresh() rebuilds the current one after a change.
 */
class AnalyticsContext(val properties: Map<String, Any>) {

    companion object {
        @Volatile
        var current: AnalyticsContext = build()
            private set

        private fun build(): AnalyticsContext =
            AnalyticsContext(mapOf<String, Any>("app_version" to BuildConfig.VERSION_NAME) + DeviceAnalytics.properties)

        fun refresh() {
            current = build()
        }

        fun buildCommonContext(): Map<String, Any> = current.properties
    }
}
