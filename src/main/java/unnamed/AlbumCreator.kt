package unnamed

import android.content.Context

/**
 * Notes each guide request a screen makes (the album's create types, the preview's tours, the
 * atlas guide) before the guide itself is asked for: the request goes to the log and its count to
 * the guide preferences, so how often each guide was asked for can be read back.
 */
object AlbumCreator {

    private const val PREFS = "guide_requests"

    fun record(context: Context, type: String) {
        AppLog.log("AlbumCreator", "guide requested: $type")
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.edit().putInt(type, prefs.getInt(type, 0) + 1).apply()
    }

    fun handleCreateType(context: Context, type: String) = record(context, type)

    fun prepare(context: Context, type: String) = record(context, type)
}
