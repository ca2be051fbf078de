/*
 * Picks the TTS language and voice for one utterance from the locale reported by speech
 * recognition. resolveVoice reads the recognition domain from AsrSettingsProvider and classifies
 * it with isAllowedDomain. It then maps the locale to a TTS language through LanguageMapper, reads
 * the user's voice from VoiceTtsConfigProvider, and consults VoiceSwitcher to keep or replace that
 * voice. The outcome is a Result in which an empty string means the field is left unset.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * TTS 语言与音色解析器。
 *
 * 根据 ASR 识别的文本语言，输出本次播报应使用的：
 * 1. TTS language（explicit_language）：语言码或空
 * 2. TTS voice（effective voice）：当前音色或该语言的自动切换音色
 */
public final class TtsVoiceResolver {

    /**
     * Stateless shared instance; every call re-reads the domain and voice settings.
     */
    public static final TtsVoiceResolver INSTANCE = new TtsVoiceResolver();

    /**
     * 解析结果
     */
    public static final class Result {
        /** explicit_language，空字符串表示不设置 */
        public final String ttsLanguage;
        /** effective voice */
        public final String effectiveVoice;

        /**
         * Both fields reject null, so an empty string is the only way to signal an unset language
         * or voice.
         */
        public Result(String ttsLanguage, String effectiveVoice) {
            Intrinsics.checkNotNullParameter(ttsLanguage, "ttsLanguage");
            Intrinsics.checkNotNullParameter(effectiveVoice, "effectiveVoice");
            this.ttsLanguage = ttsLanguage;
            this.effectiveVoice = effectiveVoice;
        }

        public String getTtsLanguage() {
            return ttsLanguage;
        }

        public String getEffectiveVoice() {
            return effectiveVoice;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Result)) {
                return false;
            }
            Result other = (Result) o;
            if (!Intrinsics.areEqual(ttsLanguage, other.ttsLanguage)) {
                return false;
            }
            if (!Intrinsics.areEqual(effectiveVoice, other.effectiveVoice)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Stays consistent with equals by combining both strings; for example, Result("", "")
            // hashes to 0.
            return ttsLanguage.hashCode() * 31 + effectiveVoice.hashCode();
        }

        @Override
        public String toString() {
            return "Result(ttsLanguage=" + ttsLanguage + ", effectiveVoice=" + effectiveVoice + ")";
        }
    }

    /**
     * 判断 ASR 域名是否为国内版（空或以 bytedance.com 结尾）。
     */
    public boolean isAllowedDomain(String asrDomain) {
        Intrinsics.checkNotNullParameter(asrDomain, "asrDomain");
        // An empty domain counts as allowed. Any other domain passes when its text ends with the
        // suffix, which includes subdomains.
        return asrDomain.isEmpty() || asrDomain.endsWith("bytedance.com");
    }

    /**
     * 根据 ASR 识别的文本语言，决定播报语言和应使用的音色。
     *
     * 国内版（空或 bytedance.com 域名）：不支持多语言播报，不设置语言，保持默认音色
     *
     * 其他域名：
     * - asrLocale → TTS language（explicit_language）
     * - 当前音色支持该语言则保持，否则尝试自动切换音色
     *
     * @param asrLocale ASR 回调的 locale（如 "zh-CN", "en-US"）
     * @return 解析结果（ttsLanguage 可能为空字符串表示不设置）
     */
    public Result resolveVoice(String asrLocale) {
        Intrinsics.checkNotNullParameter(asrLocale, "asrLocale");
        String domain = AsrSettingsProvider.INSTANCE.get().getDomain();
        boolean inChina = isAllowedDomain(domain);

        // 从识别的 locale 映射目标 TTS 语言（用于 explicit_language 和音色匹配）
        String ttsLang = LanguageMapper.INSTANCE.mapToTtsLanguage(asrLocale, inChina);
        // A null mapping is treated like an empty one and leads to Result("", "") just below.
        if (ttsLang == null) {
            ttsLang = "";
        }
        if (ttsLang.isEmpty()) {
            VaLogger.INSTANCE.ttsDebug("resolve: locale=" + asrLocale + " 无对应 TTS 语种，不设置语言");
            return new Result("", "");
        }

        // 读取当前用户选择的音色
        String currentVoice = VoiceTtsConfigProvider.INSTANCE.getVoiceType(inChina);

        // 国内版：不支持多语言播报，保持默认音色
        if (inChina) {
            // Reached only with a non-empty ttsLang, yet both fields still come back empty, the
            // same result as an unmapped locale.
            VaLogger.INSTANCE.ttsDebug("resolve: 国内版不支持多语言播报，保持默认音色");
            return new Result("", "");
        }

        // 其他域名：多语言音色切换
        if (VoiceSwitcher.INSTANCE.supportsLanguage(ttsLang, inChina)) {
            // 当前音色是否支持该语种？
            if (VoiceSwitcher.INSTANCE.supportsVoiceLanguage(currentVoice, ttsLang, inChina)) {
                // Example: if the switcher supports language L and the current voice V also
                // supports L, the result is Result(L, V).
                VaLogger.INSTANCE.ttsDebug("resolve: 当前音色 " + currentVoice + " 支持 " + ttsLang + "，无需切换");
                return new Result(ttsLang, currentVoice);
            }

            // 不支持 → 尝试按语言自动切换音色
            String autoVoice = VoiceSwitcher.INSTANCE.findVoiceForLanguage(ttsLang, inChina);
            // A null here means there is no voice for the language, so control falls through and
            // the current voice is kept.
            if (autoVoice != null) {
                VaLogger.INSTANCE.ttsDebug("resolve: 音色自动切换 " + currentVoice + " → " + autoVoice + " (lang=" + ttsLang + ")");
                return new Result(ttsLang, autoVoice);
            }

            // 找不到合适音色，保持当前音色
            VaLogger.INSTANCE.ttsDebug("resolve: 未找到 " + ttsLang + " 的专用音色，保持 " + currentVoice);
            return new Result(ttsLang, currentVoice);
        } else {
            // 该语言无专用音色，使用当前音色 + explicit_language 让云端合成
            VaLogger.INSTANCE.ttsDebug("resolve: " + ttsLang + " 无专用音色，使用 " + currentVoice + " + explicit_language 让云端合成");
            // In all four outcomes for other domains the language is the mapped ttsLang; only the
            // choice of voice varies.
            return new Result(ttsLang, currentVoice);
        }
    }
}
