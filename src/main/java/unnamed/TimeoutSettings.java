/*
 * Holds one set of process-wide values in static fields. INSTANCE's getters and setters and any
 * direct field access therefore read and write the same copy. Starting values: timeout and backoff
 * 500, disabled, retryCount -1 and lastTimestamp 0.
 */
package unnamed;

public final class TimeoutSettings {
    public static long backoffMillis = 500L;
    public static final TimeoutSettings INSTANCE = new TimeoutSettings();
    public static boolean enabled = false;
    /**
     * -1 is the value getRetryCount reports until setRetryCount is called.
     */
    public static int retryCount = -1;
    public static long lastTimestamp;
    public static long timeoutMillis = 500L;

    public final long getTimeoutMillis() {
        return timeoutMillis;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final long getLastTimestamp() {
        return lastTimestamp;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final void setLastTimestamp(long lastTimestamp) {
        // The class name is needed because the parameter shadows the static field; a bare
        // lastTimestamp = lastTimestamp would change nothing.
        TimeoutSettings.lastTimestamp = lastTimestamp;
    }

    public final void setRetryCount(int retryCount) {
        TimeoutSettings.retryCount = retryCount;
    }
}
