/*
 * Decides which AppLanguage applies, based on a stored setting and comma-separated lists of
 * language tags. The tag-reading methods use parseFirstTag to keep only the first non-blank entry,
 * then map it to an AppLanguage through Locale.forLanguageTag and LanguageUtils2.fromLocale. The
 * boolean checks compare either those mapped values or raw strings, and the singleton INSTANCE
 * holds no state.
 */
package unnamed;

import java.util.Iterator;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LanguageTagResolver {
    public static final LanguageTagResolver INSTANCE = new LanguageTagResolver();

    public final AppLanguage resolvePlatformLanguage(AppLanguage storedLanguageType, String platformLanguageTag, boolean z) {
        Intrinsics.checkNotNullParameter(storedLanguageType, "storedLanguageType");
        Intrinsics.checkNotNullParameter(platformLanguageTag, "platformLanguageTag");
        String parseFirstTag = parseFirstTag(platformLanguageTag);
        // An empty first tag keeps the stored choice unless z is set, in which case FollowSystem
        // is returned instead.
        if (parseFirstTag.length() == 0 && !z) {
            return storedLanguageType;
        }
        if (parseFirstTag.length() == 0) {
            return AppLanguage.FollowSystem;
        }
        LanguageUtils2 languageUtils2 = LanguageUtils2.INSTANCE;
        Locale forLanguageTag = Locale.forLanguageTag(parseFirstTag);
        Intrinsics.checkNotNullExpressionValue(forLanguageTag, "forLanguageTag(...)");
        return languageUtils2.fromLocale(forLanguageTag);
    }

    public final boolean isPlatformLanguageEmpty(AppLanguage storedLanguageType, String platformLanguageTags, boolean z) {
        Intrinsics.checkNotNullParameter(storedLanguageType, "storedLanguageType");
        Intrinsics.checkNotNullParameter(platformLanguageTags, "platformLanguageTags");
        // True only when z is false, the stored choice is not FollowSystem, and the whole tag
        // string is blank after trimming. A string such as " , " is not blank here, even though
        // parseFirstTag reduces it to "".
        return !z && storedLanguageType != AppLanguage.FollowSystem && StringsKt.trim((CharSequence) platformLanguageTags).toString().length() == 0;
    }

    public final boolean isLanguageChanged(String currentResourceLanguageTag, String targetResourceLanguageTag) {
        Intrinsics.checkNotNullParameter(currentResourceLanguageTag, "currentResourceLanguageTag");
        Intrinsics.checkNotNullParameter(targetResourceLanguageTag, "targetResourceLanguageTag");
        String parseFirstTag = parseFirstTag(currentResourceLanguageTag);
        String parseFirstTag2 = parseFirstTag(targetResourceLanguageTag);
        // If either first tag is empty, the raw first tags are compared, so "" against "" counts
        // as unchanged and "" against "en" counts as changed.
        if (!(parseFirstTag.length() != 0) || !(parseFirstTag2.length() != 0)) {
            return !Intrinsics.areEqual(parseFirstTag, parseFirstTag2);
        } else {
            LanguageUtils2 languageUtils2 = LanguageUtils2.INSTANCE;
            Locale forLanguageTag = Locale.forLanguageTag(parseFirstTag);
            Intrinsics.checkNotNullExpressionValue(forLanguageTag, "forLanguageTag(...)");
            AppLanguage fromLocale = languageUtils2.fromLocale(forLanguageTag);
            LanguageUtils2 languageUtils22 = LanguageUtils2.INSTANCE;
            Locale forLanguageTag2 = Locale.forLanguageTag(parseFirstTag2);
            Intrinsics.checkNotNullExpressionValue(forLanguageTag2, "forLanguageTag(...)");
            // With both tags present, the mapped AppLanguage values are compared, so two different
            // tags that fromLocale maps to the same value count as unchanged.
            return fromLocale != languageUtils22.fromLocale(forLanguageTag2);
        }
    }

    public final boolean isTagDifferent(String platformLanguageTags, String targetLanguageTags) {
        Intrinsics.checkNotNullParameter(platformLanguageTags, "platformLanguageTags");
        Intrinsics.checkNotNullParameter(targetLanguageTags, "targetLanguageTags");
        // Exact string comparison with no parsing, so "en,fr" and "en, fr" count as different.
        return !Intrinsics.areEqual(platformLanguageTags, targetLanguageTags);
    }

    public final AppLanguage resolveLanguage(AppLanguage storedLanguageType, String applicationLanguageTag) {
        Intrinsics.checkNotNullParameter(storedLanguageType, "storedLanguageType");
        Intrinsics.checkNotNullParameter(applicationLanguageTag, "applicationLanguageTag");
        AppLanguage appLanguage = AppLanguage.FollowSystem;
        // A stored choice other than FollowSystem always wins; the application tag is read only
        // when following the system.
        if (storedLanguageType != appLanguage) {
            return storedLanguageType;
        }
        String parseFirstTag = parseFirstTag(applicationLanguageTag);
        if (parseFirstTag.length() == 0) {
            return appLanguage;
        }
        LanguageUtils2 languageUtils2 = LanguageUtils2.INSTANCE;
        Locale forLanguageTag = Locale.forLanguageTag(parseFirstTag);
        Intrinsics.checkNotNullExpressionValue(forLanguageTag, "forLanguageTag(...)");
        return languageUtils2.fromLocale(forLanguageTag);
    }

    public final String parseFirstTag(String str) {
        String str2;
        // Splits on commas and stops at the first piece that is not blank, returning it trimmed.
        // For " , de-DE ,en" the result is "de-DE"; an input with no non-blank piece, including
        // "", gives "".
        Iterator it = StringsKt.split((CharSequence) str, new char[]{','}, false, 0).iterator();
        while (true) {
            str2 = null;
            if (!it.hasNext()) {
                break;
            }
            str2 = (String) it.next();
            if (StringsKt.trim((CharSequence) str2).toString().length() > 0) {
                break;
            }
        }
        String str3 = str2;
        if (str3 != null) {
            str2 = StringsKt.trim((CharSequence) str3).toString();
        }
        return str2 == null ? "" : str2;
    }
}
