/*
 * Loads voice-type lists from bundled JSON assets with Gson, keeps one parsed config per asset
 * path in a static map, and groups voices by their first language code. getConfig is the single
 * entry to the cache; getVoiceTypes copies its list, and getVoiceGroups buckets that copy into an
 * ordered list of groups. Any load failure yields an empty config, which is cached like a success.
 */
package unnamed;

import android.content.Context;

import com.belrorel.dwarflab.entity.VoiceTypeOption;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class VoiceTypeRepository {
    public static final VoiceTypeRepository INSTANCE = new VoiceTypeRepository();
    /**
     * Maps an asset path to its VoiceTypesConfig. It is shared across calls and only read or
     * written inside synchronized blocks in getConfig.
     */
    public static final Map voiceTypeCache = new LinkedHashMap();

    /**
     * The JSON shape Gson parses into. Equality and hashCode depend only on the voices list.
     */
    public static final class VoiceTypesConfig {
        public final List<VoiceTypeOption> voices;

        public VoiceTypesConfig(List<VoiceTypeOption> voices) {
            Intrinsics.checkNotNullParameter(voices, "voices");
            this.voices = voices;
        }

        public final List<VoiceTypeOption> getVoices() {
            return this.voices;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof VoiceTypesConfig)) {
                return false;
            }
            VoiceTypesConfig voiceTypesConfig = (VoiceTypesConfig) obj;
            if (!Intrinsics.areEqual(this.voices, voiceTypesConfig.voices)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return this.voices.hashCode();
        }

        public String toString() {
            return "VoiceTypesConfig(voices=" + this.voices + ")";
        }
    }

    /**
     * languageCode is the grouping key, either a voice's first language or "other". displayName
     * comes from LanguageMapper for that key.
     */
    public static final class VoiceGroup {
        public final String displayName;
        public final String languageCode;

        public final List<VoiceTypeOption> voices;

        public VoiceGroup(String languageCode, String displayName, List<VoiceTypeOption> voices) {
            Intrinsics.checkNotNullParameter(languageCode, "languageCode");
            Intrinsics.checkNotNullParameter(displayName, "displayName");
            Intrinsics.checkNotNullParameter(voices, "voices");
            this.languageCode = languageCode;
            this.displayName = displayName;
            this.voices = voices;
        }

        public final String getDisplayName() {
            return this.displayName;
        }

        public final List<VoiceTypeOption> getVoices() {
            return this.voices;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof VoiceGroup)) {
                return false;
            }
            VoiceGroup voiceGroup = (VoiceGroup) obj;
            if (!Intrinsics.areEqual(this.languageCode, voiceGroup.languageCode)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.displayName, voiceGroup.displayName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.voices, voiceGroup.voices)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return (((this.languageCode.hashCode() * 31) + this.displayName.hashCode()) * 31) + this.voices.hashCode();
        }

        public String toString() {
            return "VoiceGroup(languageCode=" + this.languageCode + ", displayName=" + this.displayName + ", voices=" + this.voices + ")";
        }
    }

    public final VoiceTypesConfig loadConfigFromAssets(Context context, String path) {
        try {
            // The application context is used for the asset manager, so a short-lived context
            // passed in is not what opens the file.
            InputStream stream = context.getApplicationContext().getAssets().open(path);
            VoiceTypesConfig voiceTypesConfig;
            try {
                InputStreamReader reader = new InputStreamReader(stream);
                try {
                    // For an empty asset, fromJson returns null; the size call below then throws,
                    // and the outer catch turns that into an empty config.
                    voiceTypesConfig = (VoiceTypesConfig) new Gson().fromJson(reader, VoiceTypesConfig.class);
                    AppLog.log("VoiceTypeRepository", "Loaded " + voiceTypesConfig.getVoices().size() + " voice types from " + path);
                } catch (Throwable th) {
                    // Close with the failure attached, then rethrow it
                    try {
                        throw th;
                    } finally {
                        kotlin.io.CloseableKt.closeFinally(reader, th);
                    }
                }
                // On success the reader is closed with no pending cause, and the stream is closed
                // afterwards.
                kotlin.io.CloseableKt.closeFinally(reader, null);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(stream, th);
                }
            }
            kotlin.io.CloseableKt.closeFinally(stream, null);
            Intrinsics.checkNotNull(voiceTypesConfig);
            return voiceTypesConfig;
        } catch (Exception e) {
            AppLog.log("VoiceTypeRepository", "Failed to load voice types from " + path + ": " + e.getMessage());
            // The empty config is returned to getConfig, which caches it, so a failed path is not
            // retried in this process.
            return new VoiceTypesConfig(CollectionsKt.emptyList());
        }
    }

    public final List<VoiceTypeOption> getVoiceTypes(Context context, boolean chinaRegion) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The list is copied, so callers can change the result without altering the cached config.
        return new ArrayList<>(getConfig(context, chinaRegion).getVoices());
    }

    /**
     * Region picks the asset: true reads voice_types_cn.json, false reads voice_types_intl.json.
     * The first locked read is a fast path; the second read under the lock stops two threads from both
     * loading the same path.
     */
    public final VoiceTypesConfig getConfig(Context context, boolean chinaRegion) {
        Intrinsics.checkNotNullParameter(context, "context");
        String path = chinaRegion ? "voice_assistant/voice_types_cn.json" : "voice_assistant/voice_types_intl.json";
        Map map = voiceTypeCache;
        Object cached;
        synchronized (this) {
            cached = map.get(path);
        }
        if (cached != null) {
            return (VoiceTypesConfig) cached;
        }
        Object config;
        synchronized (this) {
            config = map.get(path);
            if (config == null) {
                // The load runs while the lock is held, so concurrent callers for either region
                // wait until it finishes.
                config = INSTANCE.loadConfigFromAssets(context, path);
                map.put(path, config);
            }
        }
        return (VoiceTypesConfig) config;
    }

    public final List<VoiceGroup> getVoiceGroups(Context context, boolean chinaRegion) {
        Intrinsics.checkNotNullParameter(context, "context");
        List voiceTypes = getVoiceTypes(context, chinaRegion);
        // The only difference between regions is that China puts "zh" first and the international
        // list puts "en" first.
        List languageOrder = chinaRegion ? CollectionsKt.listOf((Object[]) new String[]{"zh", "en", "ja", "ko", "es-mx", "id", "pt-br", "de", "fr", "it"}) : CollectionsKt.listOf((Object[]) new String[]{"en", "zh", "ja", "ko", "es-mx", "id", "pt-br", "de", "fr", "it"});
        Map linkedHashMap = new LinkedHashMap();
        Iterator it = voiceTypes.iterator();
        while (it.hasNext()) {
            VoiceTypeOption option = (VoiceTypeOption) it.next();
            List<String> languages = option.getLanguages();
            // Voices with no languages are placed in the "other" bucket.
            if (languages.isEmpty()) {
                Object group = linkedHashMap.get("other");
                if (group == null) {
                    group = new ArrayList();
                    linkedHashMap.put("other", group);
                }
                ((List) group).add(option);
            } else {
                // Only the first listed language decides the group; later languages are ignored.
                String language = CollectionsKt.first(languages);
                Object group = linkedHashMap.get(language);
                if (group == null) {
                    group = new ArrayList();
                    linkedHashMap.put(language, group);
                }
                ((List) group).add(option);
            }
        }
        List groups = new ArrayList();
        Iterator it2 = languageOrder.iterator();
        while (it2.hasNext()) {
            String languageCode = (String) it2.next();
            // Ordered codes are removed from the map, so the leftover pass adds only codes not in
            // languageOrder, and each code appears in at most one group.
            List list = (List) linkedHashMap.remove(languageCode);
            if (list != null) {
                groups.add(new VoiceGroup(languageCode, LanguageMapper.INSTANCE.displayNameFor(languageCode), list));
            }
        }
        // Leftover buckets follow first-seen order. Example (international): first languages fr,
        // none, en, th give the groups en and fr, then other and th.
        Iterator it3 = linkedHashMap.entrySet().iterator();
        while (it3.hasNext()) {
            Map.Entry entry = (Map.Entry) it3.next();
            String key = (String) entry.getKey();
            groups.add(new VoiceGroup(key, LanguageMapper.INSTANCE.displayNameFor(key), (List) entry.getValue()));
        }
        return groups;
    }
}
