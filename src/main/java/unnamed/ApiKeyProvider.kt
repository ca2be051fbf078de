package unnamed

import com.belrorel.dwarflab.manager.AppConfigManager

/** The speech synthesis key from the app configuration; empty until the configuration is loaded. */
object ApiKeyProvider {
    fun getApiKey(): String = AppConfigManager.config().app?.ttsKey.orEmpty()
}
