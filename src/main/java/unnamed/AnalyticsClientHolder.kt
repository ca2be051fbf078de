package unnamed

import android.content.Context
import com.belrorel.dwarflab.BuildConfig
import com.belrorel.dwarflab.utils.track.AnalyticsClient
import com.belrorel.dwarflab.utils.track.AnalyticsContextProvider
import com.belrorel.dwarflab.utils.track.AnalyticsFactory

/**
 * The analytics client that AnalyticsTracker sends every event through, made by the configured
 * factory with one configuration per project; events carry the shared AnalyticsContext. The
 * analytics service starts only through [initialize], which the start calls with the consent.
 */
object AnalyticsClientHolder {

    private val factory: AnalyticsFactory = ConfiguredAnalyticsFactory(
        AnalyticsProject.entries.associateWith { AnalyticsInitConfig(it, apiKey = "", host = "", debug = BuildConfig.DEBUG) }
    )

    private val analyticsClient: AnalyticsClient by lazy {
        factory.createClient(object : AnalyticsContextProvider {
            override fun getContext(): AnalyticsContext = AnalyticsContext.current
        })
    }

    fun getClient(): AnalyticsClient = analyticsClient

    fun initialize(context: Context, hasPrivacyConsent: Boolean) {
        factory.createInitializer().initialize(context, hasPrivacyConsent)
    }
}
