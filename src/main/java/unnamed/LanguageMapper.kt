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

    /** A voice group's header: the language's name in the app's locale, e.g. "es-mx" -> "Spanish (Mexico)"; a code that is no language (such as "other") stays as it is. */
    fun displayNameFor(languageCode: String): String =
        java.util.Locale.forLanguageTag(languageCode).displayName.ifEmpty { languageCode }
}
