package unnamed;

import com.google.android.gms.internal.cast.zzdz;

/**
 * Holder for the default logger instance which is {@link EmptyCastListener}.
 */
public abstract class DefaultLoggerHolder {

    public static final zzdz defaultLogger = new EmptyCastListener(null);

    /**
     * Volatile, so a logger assigned on one thread is seen by getLogger on others. It starts as
     * defaultLogger.
     */
    public static volatile zzdz logger = defaultLogger;

    public static zzdz getLogger() {
        return logger;
    }
}
