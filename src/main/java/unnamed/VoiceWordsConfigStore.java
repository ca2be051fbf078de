/*
 * Keeps two voice-word configurations, one CN and one international, in memory and in an MMKV
 * store. Each lives in an AtomicReference that starts as the empty config. loadAllFromCache
 * refills both from stored JSON, while setConfig and updateConfig replace one of them and then
 * write it back. toFullJson writes the keys that parseConfig reads, turning null table ids into
 * empty strings and back into null on the way in. toJsonWithWords builds a separate JSON
 * containing only the words, and needsUpdate compares a given version with the held one.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Lazy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;

public final class VoiceWordsConfigStore {
    public static final VoiceWordsConfigStore INSTANCE = new VoiceWordsConfigStore();
    /**
     * The store is opened on the first cacheStore call, not at class load.
     */
    public static final Lazy mmkvLazy = LazyKt.lazy(() -> createMmkv());

    /**
     * Because both references start non-null, getConfig returns a config even before anything is
     * loaded.
     */
    public static final AtomicReference cnConfig = new AtomicReference(VoiceWordsConfig.Companion.empty());

    public static final AtomicReference intlConfig = new AtomicReference(VoiceWordsConfig.Companion.empty());

    public static final MMKV createMmkv() {
        return MMKV.mmkvWithID("voice_words_config", 2);
    }

    public final MMKV cacheStore() {
        return (MMKV) mmkvLazy.getValue();
    }

    /**
     * A missing version becomes an empty string. A missing or empty table id becomes null, and
     * missing word arrays give empty lists. A missing timestamp gives 0, and text that is not a
     * JSON object throws JSONException.
     */
    public final VoiceWordsConfig parseConfig(String str) throws JSONException {
        JSONObject jSONObject = new JSONObject(str);
        String optString = jSONObject.optString("version", "");
        Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
        String optString2 = jSONObject.optString("boostingTableId");
        Intrinsics.checkNotNull(optString2);
        String str2 = null;
        String str3 = optString2.length() > 0 ? optString2 : null;
        String optString3 = jSONObject.optString("correctTableId");
        Intrinsics.checkNotNull(optString3);
        if (optString3.length() > 0) {
            str2 = optString3;
        }
        List parseHotWords = parseHotWords(jSONObject.optJSONArray("hotWords"));
        List parseReplaceWords = parseReplaceWords(jSONObject.optJSONArray("replaceWords"));
        return new VoiceWordsConfig(optString, str3, str2, parseHotWords, parseReplaceWords, jSONObject.optLong("timestamp", 0L));
    }

    /**
     * Elements that are not JSON objects are skipped. A missing word becomes empty and a missing
     * score defaults to 1, so an array holding one object with only a word of a, plus the number
     * 7, yields a single HotWord(a, 1).
     */
    public final List parseHotWords(JSONArray jSONArray) {
        if (jSONArray == null) {
            return CollectionsKt.emptyList();
        }
        List<HotWord> arrayList = new ArrayList<>();
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                String optString = optJSONObject.optString("word", "");
                Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                arrayList.add(new HotWord(optString, optJSONObject.optInt("score", 1)));
            }
        }
        return arrayList;
    }

    /**
     * Non-object elements are skipped, and a missing source or target becomes an empty string.
     */
    public final List parseReplaceWords(JSONArray jSONArray) {
        if (jSONArray == null) {
            return CollectionsKt.emptyList();
        }
        List<ReplaceWord> arrayList = new ArrayList<>();
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                String optString = optJSONObject.optString("source", "");
                Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                String optString2 = optJSONObject.optString("target", "");
                Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
                arrayList.add(new ReplaceWord(optString, optString2));
            }
        }
        return arrayList;
    }

    /**
     * Serialisation or write failures are logged and swallowed. The in-memory config that
     * setConfig already set therefore stays in use.
     */
    public final void saveToCache(String str, VoiceWordsConfig config) {
        try {
            cacheStore().encode(str, toFullJson(config));
        } catch (Exception e) {
            VaLogger.INSTANCE.asrInfo("Save to cache failed: " + e.getMessage());
        }
    }

    /**
     * true selects the international config and false the CN one.
     */
    public final VoiceWordsConfig getConfig(boolean z) {
        Object obj = (z ? intlConfig : cnConfig).get();
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        return (VoiceWordsConfig) obj;
    }

    /**
     * An absent key decodes to the empty default. Blank or unparseable stored text also yields the
     * empty config, so no exception leaves this method.
     */
    public final VoiceWordsConfig loadFromCache(String key) {
        try {
            String decodeString = cacheStore().decodeString(key, "");
            if (decodeString != null && !StringsKt.isBlank(decodeString)) {
                return parseConfig(decodeString);
            }
            return VoiceWordsConfig.Companion.empty();
        } catch (Exception e) {
            VaLogger.INSTANCE.asrInfo("Load from cache failed: " + e.getMessage());
            return VoiceWordsConfig.Companion.empty();
        }
    }

    /**
     * Both references are overwritten. An absent or corrupt entry resets that region to empty
     * instead of keeping its current value.
     */
    public final void loadAllFromCache() {
        cnConfig.set(loadFromCache("cn_config"));
        intlConfig.set(loadFromCache("intl_config"));
        VaLogger.INSTANCE.asrInfo("Loaded from cache: CN valid=" + ((VoiceWordsConfig) cnConfig.get()).isValid() + ", Intl valid=" + ((VoiceWordsConfig) intlConfig.get()).isValid());
    }

    /**
     * An update is needed unless the held version equals currentVersion and the held config is
     * valid. For example, a valid held config at v2 asked about v2 gives false, while v3, or an
     * invalid held config, gives true.
     */
    public final boolean needsUpdate(boolean z, String currentVersion) {
        Intrinsics.checkNotNullParameter(currentVersion, "currentVersion");
        VoiceWordsConfig configResult = getConfig(z);
        boolean e = Intrinsics.areEqual(configResult.getVersion(), currentVersion);
        boolean z2 = true;
        if (e && configResult.isValid()) {
            z2 = false;
        }
        VaLogger.INSTANCE.asrInfo("Check update: isInternational=" + z + ", currentVersion=" + currentVersion + ", cachedVersion=" + configResult.getVersion() + ", needUpdate=" + z2);
        return z2;
    }

    /**
     * Memory is updated before the MMKV write. A failed save therefore still leaves the new config
     * active until the next loadAllFromCache.
     */
    public final void setConfig(boolean z, VoiceWordsConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        if (z) {
            intlConfig.set(config);
            saveToCache("intl_config", config);
        } else {
            cnConfig.set(config);
            saveToCache("cn_config", config);
        }
        String str = "CN";
        if (z) {
            str = "International";
        }
        VaLogger.INSTANCE.asrInfo("Set " + str + " config: version=" + config.getVersion() + ", hotWords=" + config.getHotWords().size() + ", replaceWords=" + config.getReplaceWords().size() + ", boostingTableId=" + config.getBoostingTableId() + ", correctTableId=" + config.getCorrectTableId());
    }

    /**
     * hotWords must hold Pairs of a String and a Number, and replaceWords Pairs of two Strings.
     * Other element types throw ClassCastException. The timestamp comes from the current clock.
     */
    public final void updateConfig(boolean z, String version, String str, String str2, List hotWords, List replaceWords) {
        Intrinsics.checkNotNullParameter(version, "version");
        Intrinsics.checkNotNullParameter(hotWords, "hotWords");
        Intrinsics.checkNotNullParameter(replaceWords, "replaceWords");
        Iterable<kotlin.Pair> iterable = hotWords;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (kotlin.Pair pair : iterable) {
            arrayList.add(new HotWord((String) pair.getFirst(), ((Number) pair.getSecond()).intValue()));
        }
        Iterable<kotlin.Pair> iterable2 = replaceWords;
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        for (kotlin.Pair pair2 : iterable2) {
            arrayList2.add(new ReplaceWord((String) pair2.getFirst(), (String) pair2.getSecond()));
        }
        setConfig(z, new VoiceWordsConfig(version, str, str2, arrayList, arrayList2, System.currentTimeMillis()));
    }

    public final String toFullJson(VoiceWordsConfig config) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("version", config.getVersion());
        String b = config.getBoostingTableId();
        if (b == null) {
            b = "";
        }
        jSONObject.put("boostingTableId", b);
        String c = config.getCorrectTableId();
        if (c == null) {
            c = "";
        }
        jSONObject.put("correctTableId", c);
        JSONArray jSONArray = new JSONArray();
        // Every hot word keeps its score here, including 1.
        for (HotWord hotWord : config.getHotWords()) {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("word", hotWord.getWord());
            jSONObject2.put("score", hotWord.getScore());
            jSONArray.put(jSONObject2);
        }
        jSONObject.put("hotWords", jSONArray);
        JSONArray jSONArray2 = new JSONArray();
        for (ReplaceWord replaceWord : config.getReplaceWords()) {
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("source", replaceWord.getSource());
            jSONObject3.put("target", replaceWord.getTarget());
            jSONArray2.put(jSONObject3);
        }
        jSONObject.put("replaceWords", jSONArray2);
        jSONObject.put("timestamp", config.getTimestamp());
        String jSONObject4 = jSONObject.toString();
        Intrinsics.checkNotNullExpressionValue(jSONObject4, "toString(...)");
        return jSONObject4;
    }

    /**
     * Returns an empty string when the config has neither hot words nor replace words. Otherwise
     * the object holds hotwords and correct_words, each only when its list is non-empty.
     */
    public final String toJsonWithWords(VoiceWordsConfig config) {
        try {
            Intrinsics.checkNotNullParameter(config, "config");
            if (config.hasHotWords() || config.hasReplaceWords()) {
                JSONObject jSONObject = new JSONObject();
                if (!config.getHotWords().isEmpty()) {
                    JSONArray jSONArray = new JSONArray();
                    for (HotWord hotWord : config.getHotWords()) {
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.put("word", hotWord.getWord());
                        // A score of 1 is left out. For example, word a with score 1 gives just
                        // the word, while score 3 also writes score 3.
                        if (hotWord.getScore() != 1) {
                            jSONObject2.put("score", hotWord.getScore());
                        }
                        jSONArray.put(jSONObject2);
                    }
                    jSONObject.put("hotwords", jSONArray);
                }
                if (!config.getReplaceWords().isEmpty()) {
                    JSONObject jSONObject3 = new JSONObject();
                    for (ReplaceWord replaceWord : config.getReplaceWords()) {
                        // Sources become the object's keys. A later entry with the same source
                        // overwrites an earlier one, so only the last target for each source
                        // survives.
                        jSONObject3.put(replaceWord.getSource(), replaceWord.getTarget());
                    }
                    jSONObject.put("correct_words", jSONObject3);
                }
                String jSONObject4 = jSONObject.toString();
                Intrinsics.checkNotNullExpressionValue(jSONObject4, "toString(...)");
                return jSONObject4;
            }
            return "";
        } catch (Throwable thrown) {
            // sneakyThrow always throws the original throwable unwrapped, including a
            // JSONException, so this throw statement is never reached.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
