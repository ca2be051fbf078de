/*
 * Reads and writes the voice assistant's text-to-speech settings in ConfigStore and assembles the
 * request options for version 2.0 of the speech service. Numeric settings other than auto-stop are
 * clamped on both read and write, and an emotion that is empty or "neutral" counts as no emotion.
 * The voice type is checked against the region's list and replaced with a default when it is
 * unknown. getTts2Config ties these together: it reads the speed, checks whether the voice accepts
 * emotions, and only then reads the emotion and its scale. Most accessors log the value they
 * handle under the class tag.
 */
package unnamed;

import com.belrorel.dwarflab.entity.VoiceTypeOption;
import com.belrorel.lib_base.BaseApp;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class VoiceTtsConfigProvider {
    public static final VoiceTtsConfigProvider INSTANCE = new VoiceTtsConfigProvider();

    public final String getEmotion() {
        String emotion = ConfigStore.getString("voice_assistant_emotion");
        AppLog.log("VoiceTtsConfigProvider", "getEmotion: " + emotion);
        // checkNotNull throws if ConfigStore returned null. An empty (unset) value and "neutral"
        // both become null, meaning no emotion.
        Intrinsics.checkNotNull(emotion);
        if (emotion.length() == 0 || Intrinsics.areEqual(emotion, "neutral")) {
            return null;
        }
        return emotion;
    }

    public final void setEmotion(String emotion) {
        // Null, blank and "neutral" are all stored as an empty string, which getEmotion reads back
        // as null. Any other string is stored unchanged, including surrounding spaces.
        if (emotion == null || StringsKt.isBlank(emotion) || Intrinsics.areEqual(emotion, "neutral")) {
            emotion = "";
        }
        ConfigStore.putString("voice_assistant_emotion", emotion);
        AppLog.log("VoiceTtsConfigProvider", "setEmotion: " + emotion);
    }

    public final int getEmotionScale() {
        // Defaults to 4. The value is also clamped to 1..5 on read, so an out-of-range stored
        // value such as 9 reads back as 5.
        int result = ConfigStore.getInt("voice_assistant_emotion_scale", 4);
        AppLog.log("VoiceTtsConfigProvider", "getEmotionScale: " + result);
        return RangesKt.coerceIn(result, 1, 5);
    }

    public final void setEmotionScale(int emotionScale) {
        // Clamped before saving: setEmotionScale(0) stores 1.
        int result = RangesKt.coerceIn(emotionScale, 1, 5);
        ConfigStore.putInt("voice_assistant_emotion_scale", result);
        AppLog.log("VoiceTtsConfigProvider", "setEmotionScale: " + result);
    }

    public final float getSpeechRate() {
        // Defaults to 1.0 and is clamped to 0.5..2.0, so a stored 3.0 reads as 2.0.
        float result = ConfigStore.getFloat("voice_assistant_speech_rate", 1.0f);
        AppLog.log("VoiceTtsConfigProvider", "getSpeechRate: " + result);
        return RangesKt.coerceIn(result, 0.5f, 2.0f);
    }

    public final void setSpeechRate(float speechRate) {
        float result = RangesKt.coerceIn(speechRate, 0.5f, 2.0f);
        ConfigStore.putFloat("voice_assistant_speech_rate", result);
        AppLog.log("VoiceTtsConfigProvider", "setSpeechRate: " + result);
    }

    public final float getAutoStopDuration() {
        // Unlike the other numeric settings, this value is not clamped on read, and this class has
        // no setter for it.
        float result = ConfigStore.getFloat("voice_assistant_auto_stop_duration", 1.0f);
        AppLog.log("VoiceTtsConfigProvider", "getAutoStopDuration: " + result);
        return result;
    }

    /**
     * The stored voice while it is one of the region's voices; an empty or unknown stored value is
     * replaced by the language's default, as the voice page's own check does.
     */
    public final String getVoiceType(boolean isCHN) {
        String defaultVoiceType;
        if (isCHN) {
            defaultVoiceType = "zh_female_cancan_uranus_bigtts";
        } else {
            defaultVoiceType = "en_female_stokie_uranus_bigtts";
        }
        String voiceType = ConfigStore.getString("voice_assistant_voice_type");
        // The stored value is accepted only when it is non-empty and equals the value of one of
        // the region's options. An empty option list or an empty stored value always falls through
        // to the default.
        for (VoiceTypeOption option : VoiceTypeRepository.INSTANCE.getVoiceTypes(BaseApp.Companion.getAppContext(), isCHN)) {
            if (voiceType.length() > 0 && Intrinsics.areEqual(option.getValue(), voiceType)) {
                return voiceType;
            }
        }
        // Writes the default back so that later reads find it, and skips the write when the stored
        // value already equals the default. For example, with isCHN true and an English voice
        // stored, the Chinese default is saved and returned.
        if (!Intrinsics.areEqual(voiceType, defaultVoiceType)) {
            AppLog.log("VoiceTtsConfigProvider", "getVoiceType: isCHN=" + isCHN + ", stored=" + voiceType + " → migrate to " + defaultVoiceType);
            ConfigStore.putString("voice_assistant_voice_type", defaultVoiceType);
        }
        return defaultVoiceType;
    }

    public final String getTtsVersion() {
        String version = ConfigStore.getString("voice_assistant_tts_version");
        // An empty stored version defaults to "2.0", so isTts2 stays true until another version is
        // stored.
        if (version.length() == 0) {
            version = "2.0";
        }
        AppLog.log("VoiceTtsConfigProvider", "getTtsVersion: " + version);
        Intrinsics.checkNotNull(version);
        return version;
    }

    public final boolean isTts2() {
        return Intrinsics.areEqual(getTtsVersion(), "2.0");
    }

    /**
     * A voice supports emotion if it appears in either fixed list, or if its id contains "_emo_"
     * (case-sensitive). For example, "BV700_streaming" is in the second list, while any other id
     * without "_emo_" is unsupported.
     */
    public final boolean isEmotionSupported(String voiceType) {
        Intrinsics.checkNotNullParameter(voiceType, "voiceType");
        List bigTtsVoiceList = CollectionsKt.listOf(new String[]{"zh_female_cancan_uranus_bigtts", "zh_male_qingcang_uranus_bigtts", "zh_male_sunwukong_uranus_bigtts", "zh_female_xiaohe_uranus_bigtts", "zh_female_shagua_uranus_bigtts", "zh_female_qingchun_cancan_uranus_bigtts", "zh_female_wenrou_cancan_uranus_bigtts", "zh_female_aojiao_cancan_uranus_bigtts", "zh_female_duoqg_cancan_uranus_bigtts", "saturn_zh_female_keainvsheng_tob", "saturn_zh_female_tiaopigongzhu_tob", "saturn_zh_male_shuanglangshaonian_tob", "saturn_zh_female_tiancaitongzhuo_tob", "saturn_zh_female_qingyingduoduo_cs_tob", "saturn_zh_female_wenwanshanshan_cs_tob", "saturn_zh_female_reqingaina_cs_tob"});
        List streamingVoiceList = CollectionsKt.listOf(new String[]{"BV700_V2_streaming", "BV701_V2_streaming", "BV406_V2_streaming", "BV407_V2_streaming", "BV705_streaming", "BV700_streaming", "BV701_streaming", "BV001_streaming", "BV123_streaming", "BV120_streaming", "BV102_streaming", "BV104_streaming", "BV107_streaming", "BV115_streaming", "BV119_streaming", "BV100_streaming", "BV113_streaming", "BV437_streaming", "BV064_streaming", "BV406_streaming"});
        boolean isSupported = bigTtsVoiceList.contains(voiceType) || streamingVoiceList.contains(voiceType);
        if (!isSupported && StringsKt.contains(voiceType, "_emo_", false)) {
            isSupported = true;
        }
        AppLog.log("VoiceTtsConfigProvider", "isEmotionSupported: voiceType=" + voiceType + ", supported=" + isSupported);
        return isSupported;
    }

    public final String getResourceId(String voice, String domain) {
        Intrinsics.checkNotNullParameter(voice, "voice");
        Intrinsics.checkNotNullParameter(domain, "domain");
        String resourceId;
        // The prefix test is case-sensitive. Every id without these prefixes gets seed-tts-2.0
        // whatever the domain; the domain check only changes the log message.
        if (StringsKt.startsWith(voice, "S_", false) || StringsKt.startsWith(voice, "saturn_", false)) {
            resourceId = "volc.megatts.default";
            AppLog.log("VoiceTtsConfigProvider", "getResourceId: 声音复刻音色，使用 volc.megatts.default");
        } else {
            boolean isInternational = StringsKt.contains(domain, "bytepluses", true) || StringsKt.contains(domain, "byteoversea", true);
            if (isInternational) {
                AppLog.log("VoiceTtsConfigProvider", "getResourceId: 海外版，使用 Resource ID: seed-tts-2.0");
            } else {
                AppLog.log("VoiceTtsConfigProvider", "getResourceId: 国内版，使用 Resource ID: seed-tts-2.0");
            }
            resourceId = "seed-tts-2.0";
        }
        return resourceId;
    }

    public final Tts2Config getTts2Config(String voice, String domain) {
        Intrinsics.checkNotNullParameter(voice, "voice");
        Intrinsics.checkNotNullParameter(domain, "domain");
        // Matched without regard to case: international domains get a null model, and all other
        // domains get the expressive model name.
        boolean isInternational = StringsKt.contains(domain, "bytepluses", true) || StringsKt.contains(domain, "byteoversea", true);
        String model = null;
        if (!isInternational) {
            model = "seed-tts-2.0-expressive";
        }
        AppLog.log("VoiceTtsConfigProvider", "getTts2Config: " + (isInternational ? "海外版" : "国内版") + "，设置 model=" + model);
        final float speed = getSpeechRate();
        // Exact float comparison works because getSpeechRate returns the default 1.0 unchanged. A
        // speed of exactly 1.0 leaves the speed field null, while for example 1.5 is passed as
        // Float 1.5.
        final boolean enableDefaultSpeed = speed == 1.0f;
        final boolean enableEmotion = isEmotionSupported(voice);
        // The emotion is read only for voices that support it. When it is null (unsupported voice,
        // or empty or neutral setting), the scale is not read and 4 is used.
        final String emotion = enableEmotion ? getEmotion() : null;
        final int emotionScale = emotion != null ? getEmotionScale() : 4;
        Tts2Config config;
        if (enableDefaultSpeed) {
            // The second constructor argument is null in both branches; only the speed field
            // differs.
            config = new Tts2Config(model, null, emotion, emotionScale, null);
        } else {
            config = new Tts2Config(model, null, emotion, emotionScale, Float.valueOf(speed));
        }
        AppLog.log("VoiceTtsConfigProvider", "getTts2Config: voice=" + voice + ", domain=" + domain + ", isInternational=" + isInternational + ", config=" + config);
        return config;
    }
}
