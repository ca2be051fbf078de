package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Hands an intent that carries a request (a shared or opened link, an NFC tag, a notification's
 * extras) on to the activity that serves it. A plain launch carries none, and gives null.
 */
object IntentRouter {

    fun resolve(context: Context, target: Class<out Activity>, source: Intent?): Intent? {
        if (source == null) return null
        val isPlainLaunch = (source.action == null || source.action == Intent.ACTION_MAIN) &&
            source.data == null && source.extras.let { it == null || it.isEmpty }
        if (isPlainLaunch) return null
        // The copy keeps action, data, type, categories, clip data and extras; only the target
        // changes. Of the flags, only a granted read permission is passed on.
        return Intent(source)
            .setClass(context, target)
            .setFlags(source.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
