package unnamed

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

/** The app's WebChromeClient base: a page's console messages go to the app log. */
open class BaseWebChromeClient : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        AppLog.d(
            "WebConsole",
            "${consoleMessage.message()} (${consoleMessage.sourceId()}:${consoleMessage.lineNumber()})"
        )
        return true
    }
}
