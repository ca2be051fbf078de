/*
 * Adds capture, feature-flag, snapshot and session replay settings to AnalyticsConfig and passes
 * it a queue generator that builds one AnalyticsQueue per endpoint, choosing its spec by endpoint.
 */
package unnamed

import com.brimelio.internal.EndpointSpec

open class ReplayAnalyticsConfig(
    apiKey: String,
    host: String = "https://us.i.brimelio.com",
    var openSnapshotSettings: Boolean = true,
    var captureEnabled: Boolean = true,
    var featureFlagsEnabled: Boolean = true,
    val sessionReplayConfig: SessionReplayConfig = SessionReplayConfig()
) : AnalyticsConfig(
    apiKey = apiKey,
    host = host,
    queueGenerator = { config, api, endpoint, storagePrefix, executor ->
        val endpointSpec = when (endpoint) {
            QueueEndpoint.BATCH -> EndpointSpec.n.D(config, api, storagePrefix)
            QueueEndpoint.SNAPSHOT -> EndpointSpec.n.Z(config, api, storagePrefix)
        }

        val kgQueue = AnalyticsQueue(config, endpointSpec, executor)

        // Snapshot events go through a dedicated queue that is remembered on the config.
        if (endpoint == QueueEndpoint.SNAPSHOT) {
            // Snapshot traffic gets the AnalyticsQueue wrapped in a SnapshotQueue; the as? cast
            // stores it only when the config is a ReplayAnalyticsConfig.
            val customQueue = SnapshotQueue(config, kgQueue, storagePrefix, executor)
            (config as? ReplayAnalyticsConfig)?.snapshotQueue = customQueue
            customQueue
        } else {
            kgQueue
        }
    }
){
    // Stays null until the generator builds the SNAPSHOT queue.
    var snapshotQueue: SnapshotQueue? = null
}
