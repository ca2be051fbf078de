/*
 * Maps between the app's language setting (AppLanguage), Java Locales, short language tags and
 * locale ids of the form language_COUNTRY. The supported languages are de, en, es, fr, it, ja, ko,
 * pt, ru and zh, and any other language falls back to English. resolveLocale is the hub: it routes
 * FollowSystem to resolveSystemLocale, which works from the device locale, and every other value
 * to getFixedLocale. getEffectiveLocale, getLanguageCode and getLocaleId all build on its result.
 * Every lookup compares only Locale.getLanguage, so the input's region and script are ignored.
 */
package unnamed;

import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageUtils2 {
    public static final LanguageUtils2 INSTANCE = new LanguageUtils2();

    /**
     * Narrows the device locale to a supported language by language code alone and drops the
     * region. For example, Portuguese in Brazil gives a bare new Locale("pt"), and Dutch gives
     * Locale.ENGLISH.
     */
    public final Locale resolveSystemLocale(Locale systemLocale) {
        Intrinsics.checkNotNullParameter(systemLocale, "systemLocale");
        String language = systemLocale.getLanguage();
        // Locale.getLanguage returns an empty string rather than null when no language is set, and
        // the empty string's hash of 0 matches no case, so it reaches the English fallback.
        if (language != null) {
            // Each case number is the String hashCode of the code it checks; for example, "de"
            // gives 100*31+101 = 3201. The equals call rejects any other string with the same
            // hash, which then breaks out to the fallback.
            switch (language.hashCode()) {
                case 3201:
                    if (language.equals("de")) {
                        Locale locale = Locale.GERMAN;
                        Intrinsics.checkNotNullExpressionValue(locale, "GERMAN");
                        return locale;
                    }
                    break;
                case 3241:
                    if (language.equals("en")) {
                        Locale locale = Locale.ENGLISH;
                        Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
                        return locale;
                    }
                    break;
                case 3246:
                    if (language.equals("es")) {
                        // Spanish, Portuguese and Russian have no Locale constant, so each call
                        // creates a new language-only Locale; results should be compared with
                        // equals, not ==.
                        return new Locale("es");
                    }
                    break;
                case 3276:
                    if (language.equals("fr")) {
                        Locale locale = Locale.FRENCH;
                        Intrinsics.checkNotNullExpressionValue(locale, "FRENCH");
                        return locale;
                    }
                    break;
                case 3371:
                    if (language.equals("it")) {
                        Locale locale = Locale.ITALIAN;
                        Intrinsics.checkNotNullExpressionValue(locale, "ITALIAN");
                        return locale;
                    }
                    break;
                case 3383:
                    if (language.equals("ja")) {
                        Locale locale = Locale.JAPANESE;
                        Intrinsics.checkNotNullExpressionValue(locale, "JAPANESE");
                        return locale;
                    }
                    break;
                case 3428:
                    if (language.equals("ko")) {
                        Locale locale = Locale.KOREAN;
                        Intrinsics.checkNotNullExpressionValue(locale, "KOREAN");
                        return locale;
                    }
                    break;
                case 3588:
                    if (language.equals("pt")) {
                        return new Locale("pt");
                    }
                    break;
                case 3651:
                    if (language.equals("ru")) {
                        return new Locale("ru");
                    }
                    break;
                case 3886:
                    if (language.equals("zh")) {
                        // Any zh input maps to SIMPLIFIED_CHINESE (zh_CN), so a traditional
                        // Chinese device locale also gets simplified Chinese.
                        Locale locale = Locale.SIMPLIFIED_CHINESE;
                        Intrinsics.checkNotNullExpressionValue(locale, "SIMPLIFIED_CHINESE");
                        return locale;
                    }
            }
        }

        // Reached for an unsupported or empty language, and for a hash match whose equals check
        // fails.
        Locale fallback = Locale.ENGLISH;
        Intrinsics.checkNotNullExpressionValue(fallback, "ENGLISH");
        return fallback;
    }

    public final Locale resolveLocale(AppLanguage languageType, Locale systemLocale) {
        Intrinsics.checkNotNullParameter(languageType, "languageType");
        Intrinsics.checkNotNullParameter(systemLocale, "systemLocale");
        // FollowSystem is diverted here because getFixedLocale throws for it. For every other
        // value, systemLocale is ignored.
        return languageType == AppLanguage.FollowSystem ? this.resolveSystemLocale(systemLocale) : this.getFixedLocale(languageType);
    }

    /**
     * Returns the tag for an explicit choice, or null for FollowSystem, which has no fixed tag.
     * Only Chinese carries a region ("zh-CN"), and it uses a hyphen, unlike the underscore ids
     * from toLocaleId.
     */
    public final String getLanguageTag(AppLanguage languageType) {
        Intrinsics.checkNotNullParameter(languageType, "languageType");
        switch (languageType) {
            case FollowSystem:
                return null;
            case EN:
                return "en";
            case DE:
                return "de";
            case ES:
                return "es";
            case FR:
                return "fr";
            case IT:
                return "it";
            case JA:
                return "ja";
            case KO:
                return "ko";
            case PT:
                return "pt";
            case RU:
                return "ru";
            case ZH:
                return "zh-CN";
            default:
                // Any AppLanguage value not listed above ends here with
                // NoWhenBranchMatchedException instead of a silent default.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * The reverse of getFixedLocale by language code. It never returns FollowSystem, and an
     * unsupported language becomes EN: Locale.GERMANY gives DE, while a Dutch locale gives EN.
     */
    public final AppLanguage fromLocale(Locale locale) {
        Intrinsics.checkNotNullParameter(locale, "locale");
        String language = locale.getLanguage();
        if (language != null) {
            // This list must match resolveSystemLocale, getFixedLocale and toLocaleId one for one,
            // or a language could resolve to a Locale here but map back to EN.
            switch (language.hashCode()) {
                case 3201:
                    if (language.equals("de")) {
                        return AppLanguage.DE;
                    }
                    break;
                case 3241:
                    if (language.equals("en")) {
                        return AppLanguage.EN;
                    }
                    break;
                case 3246:
                    if (language.equals("es")) {
                        return AppLanguage.ES;
                    }
                    break;
                case 3276:
                    if (language.equals("fr")) {
                        return AppLanguage.FR;
                    }
                    break;
                case 3371:
                    if (language.equals("it")) {
                        return AppLanguage.IT;
                    }
                    break;
                case 3383:
                    if (language.equals("ja")) {
                        return AppLanguage.JA;
                    }
                    break;
                case 3428:
                    if (language.equals("ko")) {
                        return AppLanguage.KO;
                    }
                    break;
                case 3588:
                    if (language.equals("pt")) {
                        return AppLanguage.PT;
                    }
                    break;
                case 3651:
                    if (language.equals("ru")) {
                        return AppLanguage.RU;
                    }
                    break;
                case 3886:
                    if (language.equals("zh")) {
                        return AppLanguage.ZH;
                    }
            }
        }

        return AppLanguage.EN;
    }

    /**
     * Precondition: languageType is not FollowSystem. resolveLocale enforces this by routing
     * FollowSystem elsewhere; direct callers must check it themselves.
     */
    public final Locale getFixedLocale(AppLanguage languageType) {
        Intrinsics.checkNotNullParameter(languageType, "languageType");
        switch (languageType) {
            case FollowSystem:
                // Throws rather than guessing, because the device locale is not a parameter here.
                throw new IllegalStateException("FollowSystem does not have a fixed locale");
            case EN:
                Locale english = Locale.ENGLISH;
                Intrinsics.checkNotNullExpressionValue(english, "ENGLISH");
                return english;
            case DE:
                Locale german = Locale.GERMAN;
                Intrinsics.checkNotNullExpressionValue(german, "GERMAN");
                return german;
            case ES:
                return new Locale("es");
            case FR:
                Locale french = Locale.FRENCH;
                Intrinsics.checkNotNullExpressionValue(french, "FRENCH");
                return french;
            case IT:
                Locale italian = Locale.ITALIAN;
                Intrinsics.checkNotNullExpressionValue(italian, "ITALIAN");
                return italian;
            case JA:
                Locale japanese = Locale.JAPANESE;
                Intrinsics.checkNotNullExpressionValue(japanese, "JAPANESE");
                return japanese;
            case KO:
                Locale korean = Locale.KOREAN;
                Intrinsics.checkNotNullExpressionValue(korean, "KOREAN");
                return korean;
            case PT:
                return new Locale("pt");
            case RU:
                return new Locale("ru");
            case ZH:
                Locale chinese = Locale.SIMPLIFIED_CHINESE;
                Intrinsics.checkNotNullExpressionValue(chinese, "SIMPLIFIED_CHINESE");
                return chinese;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Gives the same result as resolveLocale; it only repeats the null checks before delegating.
     */
    public final Locale getEffectiveLocale(AppLanguage languageType, Locale systemLocale) {
        Intrinsics.checkNotNullParameter(languageType, "languageType");
        Intrinsics.checkNotNullParameter(systemLocale, "systemLocale");
        return this.resolveLocale(languageType, systemLocale);
    }

    /**
     * Returns only the language part of the resolved locale, so ZH gives "zh" here although
     * getLanguageTag gives "zh-CN". For example, FollowSystem with a Korean device locale gives
     * "ko".
     */
    public final String getLanguageCode(AppLanguage languageType, Locale systemLocale) {
        Intrinsics.checkNotNullParameter(languageType, "languageType");
        Intrinsics.checkNotNullParameter(systemLocale, "systemLocale");
        Locale locale = this.resolveLocale(languageType, systemLocale);
        String language = locale.getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
        return language;
    }

    /**
     * Builds a language_COUNTRY id with a fixed country for each language and ignores the locale's
     * own country, so a Brazilian Portuguese locale gives pt_PT. An unsupported language gives
     * en_US.
     */
    public final String toLocaleId(Locale locale) {
        Intrinsics.checkNotNullParameter(locale, "locale");
        String language = locale.getLanguage();
        if (language != null) {
            switch (language.hashCode()) {
                case 3201:
                    if (language.equals("de")) {
                        return "de_DE";
                    }
                    break;
                case 3241:
                    if (language.equals("en")) {
                        return "en_US";
                    }
                    break;
                case 3246:
                    if (language.equals("es")) {
                        return "es_ES";
                    }
                    break;
                case 3276:
                    if (language.equals("fr")) {
                        return "fr_FR";
                    }
                    break;
                case 3371:
                    if (language.equals("it")) {
                        return "it_IT";
                    }
                    break;
                case 3383:
                    if (language.equals("ja")) {
                        return "ja_JP";
                    }
                    break;
                case 3428:
                    if (language.equals("ko")) {
                        return "ko_KR";
                    }
                    break;
                case 3588:
                    if (language.equals("pt")) {
                        return "pt_PT";
                    }
                    break;
                case 3651:
                    if (language.equals("ru")) {
                        return "ru_RU";
                    }
                    break;
                case 3886:
                    if (language.equals("zh")) {
                        return "zh_CN";
                    }
            }
        }

        return "en_US";
    }

    /**
     * For FollowSystem with a Spanish (Mexico) device locale, resolveLocale returns Locale("es"),
     * and toLocaleId then gives "es_ES".
     */
    public final String getLocaleId(AppLanguage languageType, Locale systemLocale) {
        Intrinsics.checkNotNullParameter(languageType, "languageType");
        Intrinsics.checkNotNullParameter(systemLocale, "systemLocale");
        Locale locale = this.resolveLocale(languageType, systemLocale);
        return this.toLocaleId(locale);
    }
}
