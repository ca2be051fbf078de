package unnamed

import java.util.Locale

/**
 * The help centre's address in the app's language, as in "https://help.example/en-US". The web
 * page opens the address from the app configuration when it has one and this one otherwise.
 */
object HelpCenterUrl {

    fun build(locale: Locale): String = "https://help.example/" + locale.toLanguageTag()
}
