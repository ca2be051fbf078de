package unnamed

import java.util.Locale

/** The web page's default address: the help centre in Chinese or in English. */
object WebUrls {

    fun defaultUrl(isChinese: Boolean): String =
        HelpCenterUrl.build(if (isChinese) Locale.SIMPLIFIED_CHINESE else Locale.US)
}
