package unnamed

import android.util.Log
import com.belrorel.dwarflab.utils.log.AppLogger

/**
 * The app's general logger. Every message goes to the platform log under its tag and, through
 * AppLogger, to the app's log files; a call without a tag uses [DEFAULT_TAG]. Levels: verbose (v,
 * trace), debug (d, debug), info (log, l, i, info, record, logInfo), warn (w, warn, logWarning) and
 * error (e, error, logError).
 */
object AppLog {

    const val DEFAULT_TAG = "DwarfLab"

    /**
     * Receives the tagged messages of the voice assistant's logger (VaLogger). By default they
     * are written to the platform log at info level.
     */
    @JvmStatic
    var logCallback: ((String, String) -> Unit)? = { tag, msg -> write(Log.INFO, tag, msg, null) }

    private fun write(priority: Int, tag: String?, msg: String?, tr: Throwable?) {
        val text = msg ?: "null"
        val name = if (tag.isNullOrEmpty()) DEFAULT_TAG else tag
        // The app's logger writes to the platform log and to the log files that the log upload packs;
        // before the app has its folders only the platform log is written.
        try {
            when (priority) {
                Log.ERROR -> AppLogger.INSTANCE.logError(name, text, tr)
                Log.WARN -> AppLogger.INSTANCE.logWarn(name, text, tr)
                Log.INFO -> AppLogger.INSTANCE.logInfo(name, text, tr)
                else -> AppLogger.INSTANCE.logDebug(name, text, tr)
            }
            return
        } catch (e: Exception) {
        }
        if (tr == null) {
            Log.println(priority, name, text)
        } else {
            Log.println(priority, name, text + '\n' + Log.getStackTraceString(tr))
        }
    }

    @JvmStatic @JvmOverloads
    fun v(tag: String?, msg: String?, tr: Throwable? = null) = write(Log.VERBOSE, tag, msg, tr)

    @JvmStatic
    fun v(msg: String?) = write(Log.VERBOSE, null, msg, null)

    @JvmStatic @JvmOverloads
    fun trace(tag: String?, msg: String?, tr: Throwable? = null) = write(Log.VERBOSE, tag, msg, tr)

    @JvmStatic @JvmOverloads
    fun d(tag: String?, msg: String?, tr: Throwable? = null) = write(Log.DEBUG, tag, msg, tr)

    @JvmStatic
    fun d(msg: String?) = write(Log.DEBUG, null, msg, null)

    @JvmStatic @JvmOverloads
    fun debug(tag: String?, msg: String?, tr: Throwable? = null) = write(Log.DEBUG, tag, msg, tr)

    @JvmStatic
    fun debug(msg: String?) = write(Log.DEBUG, null, msg, null)

    @JvmStatic @JvmOverloads
    fun log(tag: String?, msg: String?, tr: Throwable? = null) = write(Log.INFO, tag, msg, tr)

    @JvmStatic
    fun log(msg: String?) = write(Log.INFO, null, msg, null)

    @JvmStatic @JvmOverloads
    fun l(tag: String?, msg: String?, tr: Throwable? = null) = write(Log.INFO, tag, msg, tr)

    @JvmStatic @JvmOverloads
    fun i(tag: String?, msg: String?, tr: Throwable? = null) = write(Log.INFO, tag, msg, tr)

    @JvmStatic
    fun i(msg: String?) = write(Log.INFO, null, msg, null)

    @JvmStatic @JvmOverloads
    fun info(tag: String?, msg: String?, tr: Throwable? = null) = write(Log.INFO, tag, msg, tr)

    @JvmStatic
    fun info(msg: String?) = write(Log.INFO, null, msg, null)

    @JvmStatic @JvmOverloads
    fun record(tag: String?, msg: String?, tr: Throwable? = null) = write(Log.INFO, tag, msg, tr)

    @JvmStatic @JvmOverloads
    fun logInfo(tag: String?, msg: String?, tr: Throwable? = null) = write(Log.INFO, tag, msg, tr)

    @JvmStatic @JvmOverloads
    fun w(tag: String?, msg: String?, tr: Throwable? = null) = write(Log.WARN, tag, msg, tr)

    @JvmStatic
    fun w(msg: String?) = write(Log.WARN, null, msg, null)

    @JvmStatic @JvmOverloads
    fun warn(tag: String?, msg: String?, tr: Throwable? = null) = write(Log.WARN, tag, msg, tr)

    @JvmStatic @JvmOverloads
    fun logWarning(tag: String?, msg: String?, tr: Throwable? = null) = write(Log.WARN, tag, msg, tr)

    @JvmStatic @JvmOverloads
    fun e(tag: String?, msg: String?, tr: Throwable? = null) = write(Log.ERROR, tag, msg, tr)

    @JvmStatic
    fun e(msg: String?) = write(Log.ERROR, null, msg, null)

    @JvmStatic @JvmOverloads
    fun error(tag: String?, msg: String?, tr: Throwable? = null) = write(Log.ERROR, tag, msg, tr)

    @JvmStatic
    fun error(msg: String?, tr: Throwable?) = write(Log.ERROR, null, msg, tr)

    @JvmStatic @JvmOverloads
    fun logError(tag: String?, msg: String?, tr: Throwable? = null) = write(Log.ERROR, tag, msg, tr)
}
