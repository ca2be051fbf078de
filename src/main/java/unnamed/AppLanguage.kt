/*
 * Lists the languages the app can be shown in, each with a display title, and maps entries to a
 * Locale and back through LanguageUtils and LanguageUtils2. FollowSystem is the only entry whose
 * locale and shown title are worked out again on every read from the device's current language;
 * every other entry has a fixed locale and shows its own title.
 */
package unnamed

import android.content.Context
import com.belrorel.lib_base.utils.LanguageUtils
import java.util.Locale

enum class AppLanguage(
    val title: String,
) {
    FollowSystem("跟随系统"),
    EN("English"),
    DE("Deutsch"),
    ES("Español"),
    FR("Français"),
    IT("Italiano"),
    JA("日本語"),
    KO("한국어"),
    PT("Português"),
    RU("Русский"),
    ZH("简体中文"),
    ;

    /**
     * Recomputed on each access rather than stored, so FollowSystem reflects a change of the
     * system language without restarting.
     */
    val locale: Locale
        get() {
            return when (this) {
                FollowSystem -> {
                    LanguageUtils.getCurrentLocale()
                }

                else -> {
                    LanguageUtils2.INSTANCE.getFixedLocale(this)
                }
            }
        }

    /**
     * For FollowSystem the result is a formatted resource string with the title of whichever entry
     * fromLocale picks for the normalized locale; the !! throws if ResourceHelper returns null.
     */
    fun getShownTitle(context: Context): String {
        return when (this) {
            FollowSystem -> {
                // Shows the title of the language the system currently resolves to
                val shownTitle =
                    fromLocale(
                        LanguageUtils.getNormalizedLocale(context),
                    ).title
                ResourceHelper.getString(context, StringResources.settings_general_12, shownTitle)!!
            }

            else -> {
                title
            }
        }
    }

    companion object {
        fun fromLocale(locale: Locale): AppLanguage {
            return LanguageUtils2.INSTANCE.fromLocale(locale)
        }
    }
}
