package com.belrorel.dwarflab.manager

import com.belrorel.dwarflab.BuildConfig

import com.belrorel.dwarflab.data.http.response.AppConfigResp
import com.belrorel.dwarflab.data.http.response.VoiceWordsResp
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.AppLog

/**
 * Holds the app configuration from the server (help links, speech service settings, voice words),
 * loaded through a ConfigSource and refreshed from the same source on demand.
 */
object AppConfigManager {

    /** Where the configuration is fetched from. */
    interface ConfigSource {
        suspend fun fetchConfig(): AppConfigResp?
        suspend fun fetchVoiceWordsConfig(): VoiceWordsResp?
    }

    sealed class RefreshState {
        object Idle : RefreshState()
        object Refreshing : RefreshState()
        object Done : RefreshState()
        data class Error(val message: String) : RefreshState()
    }

    /** The configuration last loaded; app is null until a load succeeds. */
    class Config(val app: AppConfigResp?, val voiceWords: VoiceWordsResp?) {
        fun isLoaded(): Boolean = app != null
    }

    @Volatile
    private var current = Config(null, null)
    @Volatile
    private var lastSource: ConfigSource? = null

    internal val _refreshState = MutableStateFlow<RefreshState>(RefreshState.Idle)

    fun config(): Config = current

    /** The help link tagged with the language, else the first one; null when none is configured. */
    /** The build the app runs as: "debug" or "release". */
    fun getEnvironment(): String = if (BuildConfig.DEBUG) "debug" else "release"

    fun getHelpUrl(lan: String): String? {
        val urls = current.app?.helpUrls.orEmpty().filter { !it.value.isNullOrBlank() }
        return (urls.firstOrNull { it.tag == lan } ?: urls.firstOrNull())?.value
    }

    /** Loads the configuration within timeoutMs; true when the app configuration is loaded. */
    suspend fun loadConfig(source: ConfigSource, timeoutMs: Long): Boolean {
        return try {
            withTimeoutOrNull(timeoutMs) { loadConfigSourceCoroutine(source) } == true && current.isLoaded()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLog.log("AppConfigManager", "Load failed: ${e.message}")
            false
        }
    }

    /** Fetches the app configuration and the voice words; the voice words are optional. */
    suspend fun loadConfigSource(source: ConfigSource) {
        lastSource = source
        val app = source.fetchConfig() ?: throw IOException("App config unavailable")
        val voiceWords = try {
            source.fetchVoiceWordsConfig()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLog.log("AppConfigManager", "Voice words unavailable: ${e.message}")
            null
        }
        current = Config(app, voiceWords ?: current.voiceWords)
    }

    /** Loads again from the last source; throws when nothing was loaded before. */
    suspend fun refreshConfig() {
        val source = lastSource ?: throw IllegalStateException("No config source")
        setRefreshing(true)
        loadConfigSource(source)
        _refreshState.value = RefreshState.Done
    }

    fun setRefreshing(refreshing: Boolean) {
        if (refreshing) {
            _refreshState.value = RefreshState.Refreshing
        } else if (_refreshState.value == RefreshState.Refreshing) {
            _refreshState.value = RefreshState.Idle
        }
    }
}
