package unnamed

import com.belrorel.dwarflab.utils.track.AnalyticsClient

/**
 * The analytics client that AnalyticsTracker sends every event through. The analytics service is
 * not reachable here, so this stand-in writes events, the identified user and resets to the app
 * log, with the user id attached to each event line.
 */
object AnalyticsClientHolder {

    fun getClient(): AnalyticsClient = LogClient

    private object LogClient : AnalyticsClient {
        private const val TAG = "Analytics"

        @Volatile
        private var userId: String? = null

        override fun track(event: AnalyticsEvent) {
            AppLog.d(TAG, "[${event.project}] ${event.name} ${event.properties} user:$userId")
        }

        override fun identify(userId: String, properties: Map<String, Any>) {
            this.userId = userId
            AppLog.d(TAG, "identify user:$userId $properties")
        }

        override fun flush() {}

        override fun reset() {
            userId = null
            AppLog.d(TAG, "reset")
        }
    }
}
