/*
 * Picks a text-to-speech voice id for a language code from two fixed catalogues, one used when
 * primary is true and the other otherwise. The init block builds id lookup maps from both lists,
 * plus a fixed language-to-voice preference map. getLanguagesForVoice and supportsVoiceLanguage
 * read the id maps, while supportsLanguage and findVoiceForLanguage scan the lists.
 * findVoiceForLanguage tries the preference map first, then the first single-language voice, then
 * the voice with the fewest languages. Nothing changes after the object is initialised.
 */
package unnamed

object VoiceSwitcher
{
    // List order matters: for "zh" with primary=true, findVoiceForLanguage returns the first
    // dedicated match, zh_female_tianmeitaozi_uranus_bigtts.
    val PRIMARY_VOICES: List<VoiceInfo> = listOf(
        VoiceInfo("zh_female_tianmeitaozi_uranus_bigtts", listOf("zh")),
        VoiceInfo("zh_female_shuangkuaisisi_uranus_bigtts", listOf("zh")),
        VoiceInfo("zh_female_vv_uranus_bigtts", listOf("zh", "en", "ja", "es-mx", "id")),
        VoiceInfo("zh_female_mizai_uranus_bigtts", listOf("zh")),
        VoiceInfo("zh_female_sajiaoxuemei_uranus_bigtts", listOf("zh")),
        VoiceInfo("zh_female_yingyujiaoxue_uranus_bigtts", listOf("zh", "en")),
        VoiceInfo("zh_male_qingcang_uranus_bigtts", listOf("zh")),
        VoiceInfo("zh_male_m191_uranus_bigtts", listOf("zh")),
        VoiceInfo("zh_male_sunwukong_uranus_bigtts", listOf("zh")),
        VoiceInfo("zh_male_chunhou_uranus_bigtts", listOf("zh")),
        VoiceInfo("zh_male_xlg_uranus_bigtts", listOf("zh")),
        VoiceInfo("zh_male_xng_uranus_bigtts", listOf("zh")),
        VoiceInfo("zh_female_xiaohe_uranus_bigtts", listOf("zh")),
        VoiceInfo("zh_female_shagua_uranus_bigtts", listOf("zh")),
        VoiceInfo("zh_female_qingchun_cancan_uranus_bigtts", listOf("zh")),
        VoiceInfo("zh_female_wenrou_cancan_uranus_bigtts", listOf("zh")),
        VoiceInfo("zh_female_aojiao_cancan_uranus_bigtts", listOf("zh")),
        VoiceInfo("zh_female_duoqg_cancan_uranus_bigtts", listOf("zh")),
        VoiceInfo("en_female_glassy_uranus_bigtts", listOf("en")),
        VoiceInfo("saturn_zh_female_keainvsheng_tob", listOf("zh")),
        VoiceInfo("saturn_zh_female_tiaopigongzhu_tob", listOf("zh")),
        VoiceInfo("saturn_zh_male_shuanglangshaonian_tob", listOf("zh")),
        VoiceInfo("saturn_zh_female_tiancaitongzhuo_tob", listOf("zh")),
        VoiceInfo("saturn_zh_female_qingyingduoduo_cs_tob", listOf("zh")),
        VoiceInfo("saturn_zh_female_wenwanshanshan_cs_tob", listOf("zh")),
        VoiceInfo("saturn_zh_female_reqingaina_cs_tob", listOf("zh")))

    // Some ids also appear in PRIMARY_VOICES with other languages. zh_female_xiaohe_uranus_bigtts
    // is zh-only there but has five languages here, so a voice's languages depend on the primary
    // flag.
    val SECONDARY_VOICES: List<VoiceInfo> = listOf(
        VoiceInfo("zh_female_vv_uranus_bigtts", listOf("zh", "en", "ja", "es-mx", "id")),
        VoiceInfo("zh_female_xiaohe_uranus_bigtts", listOf("en", "es-mx", "id", "pt-br", "zh")),
        VoiceInfo("en_female_stokie_uranus_bigtts", listOf("en")),
        VoiceInfo("en_female_dacey_uranus_bigtts", listOf("en")),
        VoiceInfo("en_male_tim_uranus_bigtts", listOf("en")),
        VoiceInfo("zh_male_m191_uranus_bigtts", listOf("en", "zh")),
        VoiceInfo("zh_male_taocheng_uranus_bigtts", listOf("en", "zh")),
        VoiceInfo("zh_male_sophie_uranus_bigtts", listOf("en", "zh")),
        VoiceInfo("zh_female_yingyujiaoxue_uranus_bigtts", listOf("en", "zh")),
        VoiceInfo("zh_female_mizai_uranus_bigtts", listOf("en", "zh")),
        VoiceInfo("zh_female_jitangnv_uranus_bigtts", listOf("en", "zh")),
        VoiceInfo("zh_female_meilinvyou_uranus_bigtts", listOf("en", "zh")),
        VoiceInfo("zh_female_liuchangnv_uranus_bigtts", listOf("en", "zh")),
        VoiceInfo("zh_male_ruyayichen_uranus_bigtts", listOf("en", "zh")),
        VoiceInfo("zh_female_vivo_uranus_bigtts", listOf("zh", "en")),
        VoiceInfo("zh_female_xiaoai_uranus_bigtts", listOf("zh", "en")),
        VoiceInfo("zh_female_tianmeixiaoyuan_uranus_bigtts", listOf("zh", "en")),
        VoiceInfo("zh_female_tianmeitaozi_uranus_bigtts", listOf("zh", "en")),
        VoiceInfo("zh_female_shuangkuaisisi_uranus_bigtts", listOf("zh", "en")),
        VoiceInfo("zh_female_peiqi_uranus_bigtts", listOf("zh", "en")),
        VoiceInfo("zh_female_xiaoxue_uranus_bigtts", listOf("zh", "en")),
        VoiceInfo("zh_female_yuanqi_uranus_bigtts", listOf("zh", "en")),
        VoiceInfo("zh_female_kefunvsheng_uranus_bigtts", listOf("es-mx", "zh")),
        VoiceInfo("zh_male_shaonianzixin_uranus_bigtts", listOf("ja", "es-mx", "id", "pt-br", "en", "zh")),
        VoiceInfo("zh_female_linjianvhai_uranus_bigtts", listOf("es-mx", "ko", "zh", "en")),
        VoiceInfo("zh_female_kiwi_uranus_bigtts", listOf("ja", "es-mx")),
        VoiceInfo("zh_female_sajiaoxuemei_uranus_bigtts", listOf("es-mx", "zh", "en")),
        VoiceInfo("de_male_seven_uranus_bigtts", listOf("de")),
        VoiceInfo("jp_female_minimi_uranus_bigtts", listOf("ja")),
        VoiceInfo("fr_male_usseau_uranus_bigtts", listOf("fr")),
        VoiceInfo("es_male_felipe_uranus_bigtts", listOf("es-mx")),
        VoiceInfo("id_male_han_uranus_bigtts", listOf("id")),
        VoiceInfo("pt_male_martins_uranus_bigtts", listOf("pt-br")),
        VoiceInfo("it_male_enzo_uranus_bigtts", listOf("it")),
        VoiceInfo("kr_male_shane_uranus_bigtts", listOf("ko")),
        VoiceInfo("zh_female_dabing_uranus_bigtts", listOf("zh")),
        VoiceInfo("zh_male_liufei_uranus_bigtts", listOf("zh")),
        VoiceInfo("zh_female_qingxinnvsheng_uranus_bigtts", listOf("zh")),
        VoiceInfo("zh_male_sunwukong_uranus_bigtts", listOf("zh")))

    // Built with associateBy, which would keep the last entry for a repeated id; neither list
    // repeats an id, so each map has one entry per list element.
    val primaryVoicesById: Map<String, VoiceInfo>

    val secondaryVoicesById: Map<String, VoiceInfo>

    // Preferred voice for languages that have a single-language voice of their own
    val defaultVoiceByLanguage: Map<String, String>

    // An id that is not in the map gives an empty list, not null, so supportsVoiceLanguage is
    // false for it.
    fun getLanguagesForVoice(voiceId: String, primary: Boolean): List<String> = (if(primary) primaryVoicesById else secondaryVoicesById)[voiceId]?.languages ?: emptyList()

    // Only the voice lists are checked, not defaultVoiceByLanguage, so "de" as primary is false.
    fun supportsLanguage(ttsLangCode: String, primary: Boolean): Boolean
    {
        // A linear scan over the whole list; a code that is in no language list yields false.
        return (if(primary) PRIMARY_VOICES else SECONDARY_VOICES).any{ voice -> voice.languages.contains(ttsLangCode) }
    }

    fun findVoiceForLanguage(ttsLangCode: String, primary: Boolean): String?
    {
        // The mapped id is used only when the requested list has it for this language.
        val dedicatedById = defaultVoiceByLanguage[ttsLangCode]
        // No mapped id is in PRIMARY_VOICES, so this branch never returns when primary is true.
        // With primary=false, "ja" returns jp_female_minimi_uranus_bigtts even though
        // zh_female_kiwi_uranus_bigtts, earlier in the list, also covers ja.
        if(dedicatedById != null && supportsVoiceLanguage(dedicatedById, ttsLangCode, primary))
        {
            return dedicatedById
        }

        // filter keeps list order, and sortedWith is stable, so among equal language counts the
        // earlier entry wins. When there are no candidates, as for "ko" with primary=true, the
        // result is null.
        val candidates = (if(primary) PRIMARY_VOICES else SECONDARY_VOICES).filter{ voice -> voice.languages.contains(ttsLangCode) }

        // For "en" with primary=true this picks en_female_glassy_uranus_bigtts ahead of the
        // earlier multi-language vv and yingyujiaoxue voices.
        val dedicated = candidates.firstOrNull{ voice -> voice.isDedicated }
        if(dedicated != null)
        {
            return dedicated.id
        }

        // Otherwise prefer the voice that covers the fewest languages
        return candidates.sortedWith(LanguageCountComparator()).firstOrNull()?.id
    }

    // Looks up the voice in the id map of the list chosen by primary, so a voice present only in
    // SECONDARY_VOICES is false when primary is true.
    fun supportsVoiceLanguage(voiceId: String, ttsLangCode: String, primary: Boolean): Boolean
    {
        return getLanguagesForVoice(voiceId, primary).contains(ttsLangCode)
    }

    // Runs once, on first access to the object; the two lists are declared above this block, so
    // they are already set when the maps are built.
    init
    {
        this.primaryVoicesById = PRIMARY_VOICES.associateBy{ voice -> voice.id }
        this.secondaryVoicesById = SECONDARY_VOICES.associateBy{ voice -> voice.id }
        this.defaultVoiceByLanguage = mapOf("ja" to "jp_female_minimi_uranus_bigtts", "de" to "de_male_seven_uranus_bigtts", "es-mx" to "es_male_felipe_uranus_bigtts", "fr" to "fr_male_usseau_uranus_bigtts", "it" to "it_male_enzo_uranus_bigtts", "ko" to "kr_male_shane_uranus_bigtts", "pt-br" to "pt_male_martins_uranus_bigtts")
    }

    // isDedicated defaults to whether there is exactly one language; every entry in both lists
    // takes this default.
    class VoiceInfo(val id: String, val languages: List<String>, val isDedicated: Boolean = languages.size == 1)
    {
        /**
         * Compares the same three constructor values that hashCode combines, so equal objects hash
         * alike.
         */
        override fun equals(other: Any?): Boolean
        {
            if(this === other)
            {
                return true
            }

            if(other !is VoiceInfo)
            {
                return false
            }

            if(!(this.id == other.id))
            {
                return false
            }

            if(!(this.languages == other.languages))
            {
                return false
            }

            return this.isDedicated == other.isDedicated
        }

        override fun hashCode(): Int { return (this.id.hashCode() * 31 + this.languages.hashCode()) * 31 + this.isDedicated.hashCode() }

        override fun toString(): String { return "VoiceInfo(id=" + this.id + ", languages=" + this.languages + ", isDedicated=" + this.isDedicated + ')' }
    }

    class LanguageCountComparator: Comparator<VoiceInfo>
    {
        /**
         * Sorts in ascending order of language count, so the voice with the fewest languages comes
         * first; ties compare equal.
         */
        override fun compare(a: VoiceInfo, b: VoiceInfo): Int { return compareValues(a.languages.size, b.languages.size) }
    }
}
