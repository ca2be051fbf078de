package unnamed

/** Maps the locale the recognizer reports (e.g. "zh-CN", "en_US") to the synthesis language code. */
object LanguageMapper {
    /** Null for a language the synthesis service has no code for. */
    fun mapToTtsLanguage(asrLocale: String, inChina: Boolean): String? {
        val language = asrLocale.lowercase().substringBefore('-').substringBefore('_')
        return when (language) {
            "zh", "yue" -> "zh"
            "en", "ja", "ko", "de", "fr", "it", "id" -> language
            "in" -> "id"
            "es" -> "es-mx"
            "pt" -> "pt-br"
            else -> null
        }
    }
}
