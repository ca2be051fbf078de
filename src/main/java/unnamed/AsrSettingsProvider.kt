package unnamed

import com.belrorel.dwarflab.manager.AppConfigManager

/** The speech service settings that the app configuration delivers. */
object AsrSettingsProvider {

    class AsrSettings(
        val appId: String,
        val apiKey: String,
        /** The service host with its ws/wss scheme; empty means the default host. */
        val domain: String,
        val defaultBoostingTableId: String?,
        val defaultCorrectTableId: String?,
    ) {
        val isValid: Boolean
            get() = appId.isNotBlank() && apiKey.isNotBlank()

        /** Any host but the domestic one is the international service. */
        val isInternational: Boolean
            get() = !TtsVoiceResolver.INSTANCE.isAllowedDomain(domain)
    }

    fun get(): AsrSettings {
        val app = AppConfigManager.config().app
        return AsrSettings(
            appId = app?.asrId.orEmpty(),
            apiKey = app?.asrKey.orEmpty(),
            domain = app?.asrDomain.orEmpty(),
            defaultBoostingTableId = app?.boostingTableId,
            defaultCorrectTableId = app?.correctTableId,
        )
    }
}
