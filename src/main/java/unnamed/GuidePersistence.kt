package unnamed

import android.content.Context

/**
 * What the guide flows keep between steps. The step a guide has reached is saved in the app's
 * preferences, so a guide started again resumes there. Run tokens live for the process: a token
 * saved as finished is no longer valid, and one token at a time owns (shows) each guide type.
 */
object GuidePersistence {

    private const val PREFS = "guide_persistence"
    private const val KEY_STEP = "step_"

    private val finishedTokens = HashSet<String>()
    private val owners = HashMap<String, String>()

    /** The step index saved for the guide; 0 when none is. */
    @JvmStatic
    fun loadStep(context: Context, type: String): Int =
        prefs(context).getInt(KEY_STEP + type, 0)

    @JvmStatic
    fun saveStep(context: Context, type: String, index: Int) {
        prefs(context).edit().putInt(KEY_STEP + type, index).apply()
    }

    /** Whether the run token may still drive the guide, that is, its run has not finished. */
    @JvmStatic
    fun isStillValid(context: Context, type: String, token: String): Boolean =
        synchronized(this) { token !in finishedTokens }

    /** The run with this token has finished; it no longer owns the guide. */
    @JvmStatic
    fun saveToken(context: Context, type: String, token: String) {
        synchronized(this) {
            finishedTokens.add(token)
            if (owners[type] == token) owners.remove(type)
        }
    }

    @JvmStatic
    fun isOwner(context: Context, type: String, token: String): Boolean =
        synchronized(this) { owners[type] == token }

    /** Makes the token the guide's owner when no live run owns it; false when another does. */
    @JvmStatic
    fun tryClaim(context: Context, type: String, token: String): Boolean = synchronized(this) {
        if (token in finishedTokens) return false
        val owner = owners[type]
        if (owner != null && owner != token && owner !in finishedTokens) return false
        owners[type] = token
        true
    }

    /** No run shows the guide any more. */
    @JvmStatic
    fun clearShowing(context: Context, type: String) {
        synchronized(this) { owners.remove(type) }
    }

    /** Forgets the guide's saved step and owner. */
    @JvmStatic
    fun clear(context: Context, type: String) {
        synchronized(this) { owners.remove(type) }
        prefs(context).edit().remove(KEY_STEP + type).apply()
    }

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
