package unnamed

import com.belrorel.dwarflab.data.http.response.VoiceWordsResp
import com.belrorel.dwarflab.manager.AppConfigManager
import org.json.JSONArray
import org.json.JSONObject

/** The recognizer's word tables and hot words, from the voice-words configuration. */
object RegionConfigProvider {
    /**
     * The app configuration is served per region, so both services read the same loaded words;
     * empty until they are loaded.
     */
    fun getRegionConfig(isInternational: Boolean): VoiceWordsResp =
        AppConfigManager.config().voiceWords ?: VoiceWordsResp(null, null, null, null, null)

    /** The request's context: {"hotwords":[{"word":...},...]}, or empty when there are no hot words. */
    fun buildContext(config: VoiceWordsResp): String {
        val words = config.parseHotWords().mapNotNull { it.word?.takeIf { word -> word.isNotBlank() } }
        if (words.isEmpty()) return ""
        val list = JSONArray()
        words.forEach { list.put(JSONObject().put("word", it)) }
        return JSONObject().put("hotwords", list).toString()
    }
}
