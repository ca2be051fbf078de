/*
 * Stand-in for the analytics service that the app's ConfiguredAnalyticsFactory configures (an
 * outside service this build can't reach): the initializer starts it for the default project once
 * the user has consented, and the client then writes each event, with the shared context and the
 * identified user, to the app log; before that, or without consent, events are dropped.
 */
package unnamed

import android.content.Context
import com.belrorel.dwarflab.utils.track.AnalyticsClient
import com.belrorel.dwarflab.utils.track.AnalyticsContextProvider
import com.belrorel.dwarflab.utils.track.AnalyticsInitializer

/** The configuration the service was started with, or null while it is off. */
@Volatile
private var started: AnalyticsInitConfig? = null

class ConfiguredAnalyticsInitializer(private val config: AnalyticsInitConfig) : AnalyticsInitializer {
    override fun initialize(context: Context, hasPrivacyConsent: Boolean) {
        started = if (hasPrivacyConsent) config else null
        AppLog.d("Analytics", "initialize ${config.project} consent:$hasPrivacyConsent")
    }
}

class ConfiguredAnalyticsClient(
    private val contextProvider: AnalyticsContextProvider,
    private val configs: Map<AnalyticsProject, AnalyticsInitConfig>,
) : AnalyticsClient {

    @Volatile
    private var userId: String? = null

    override fun track(event: AnalyticsEvent) {
        // Events go out once the service is started, for the projects that have a configuration.
        if (started == null || configs[event.project] == null) return
        val properties = LinkedHashMap<Any?, Any?>(contextProvider.getContext().properties).apply { putAll(event.properties) }
        AppLog.d("Analytics", "[${event.project}] ${event.name} $properties user:$userId")
    }

    override fun identify(userId: String, properties: Map<String, Any>) {
        this.userId = userId
        AppLog.d("Analytics", "identify user:$userId $properties")
    }

    override fun flush() {}

    override fun reset() {
        userId = null
        AppLog.d("Analytics", "reset")
    }
}
