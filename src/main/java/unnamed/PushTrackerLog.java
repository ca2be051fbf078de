/*
 * Level-gated logging front end. Each call formats its message with String.format, prefixes the
 * current thread name and a fixed tag prefix, and forwards to DebugLogger only when the configured
 * level is at least the level of that call.
 */
package unnamed;

import com.meizu.cloud.pushinternal.DebugLogger;

public abstract class PushTrackerLog {

    /**
     * Holds 0 until setLogLevel is called, so whether any message passes before then depends on
     * PushLogLevel's numeric values.
     */
    public static int logLevel;

    public static String currentThreadName() {
        return java.lang.Thread.currentThread().getName();
    }

    public static String formatTag(String tag) {
        return "PushTracker->" + tag;
    }

    public static String formatMessage(String message, Object... args) {
        // For example, thread "main", message "id=%d" and argument 5 give "main|id=5"; a format
        // that doesn't match its arguments throws.
        return currentThreadName() + "|" + String.format(message, args);
    }

    public static void setLogLevel(PushLogLevel level) {
        logLevel = level.getLevel();
    }

    public static void debug(String tag, String message, Object... args) {
        if (logLevel >= PushLogLevel.DEBUG.getLevel()) {
            DebugLogger.d(formatTag(tag), formatMessage(message, args));
        }
    }

    public static void error(String tag, String message, Object... args) {
        if (logLevel >= PushLogLevel.ERROR.getLevel()) {
            DebugLogger.e(formatTag(tag), formatMessage(message, args));
        }
    }

    public static void verbose(String tag, String message, Object... args) {
        if (logLevel >= PushLogLevel.VERBOSE.getLevel()) {
            DebugLogger.i(formatTag(tag), formatMessage(message, args));
        }
    }

}
