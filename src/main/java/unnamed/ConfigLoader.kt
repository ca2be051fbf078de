/*
 * Exposes one suspending call that awaits a single ConfigDeferred, which wraps a block passing a
 * config source and 30000L to AppConfigManager.loadConfig. The source answers both of the
 * manager's fetch methods the same way: it hands a small block to
 * HttpRequester.executeCachedDefault, and that block calls the matching NetHttpApi method.
 */
package unnamed

import com.belrorel.dwarflab.data.http.response.AppConfigResp
import com.belrorel.dwarflab.data.http.response.VoiceWordsResp
import com.belrorel.dwarflab.manager.AppConfigManager
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi

object ConfigLoader {
    private val defaultSource = DefaultConfigSource()

    /**
     * This is created once with the object, so every loadConfig caller awaits this same instance.
     */
    private val loader = ConfigDeferred(ConfigLoadBlock())

    suspend fun loadConfig() = loader.await()

    private class ConfigLoadBlock : suspend () -> Boolean {
        override suspend fun invoke() = AppConfigManager.loadConfig(defaultSource, 30000L)
    }

    private class DefaultConfigSource : AppConfigManager.ConfigSource {
        override suspend fun fetchConfig() = HttpRequester.executeCachedDefault(FetchConfigBlock())

        private class FetchConfigBlock : suspend (NetHttpApi) -> AppConfigResp? {
            override suspend fun invoke(it: NetHttpApi) = it.getAppConfigV2()
        }

        override suspend fun fetchVoiceWordsConfig() =
            HttpRequester.executeCachedDefault(UploadConfigBlock())

        private class UploadConfigBlock : suspend (NetHttpApi) -> VoiceWordsResp? {
            override suspend fun invoke(it: NetHttpApi) = it.getVoiceWordsConfig()
        }
    }
}
