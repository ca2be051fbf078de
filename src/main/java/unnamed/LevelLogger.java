/*
 * Binds a Logger5 to a fixed level and two flags, so each call passes only a message and up to
 * three arguments.
 */
package unnamed;

public final class LevelLogger {
    public final boolean hasDetails;
    public final boolean hasExtras;
    public final int level;
    public final Logger5 logger;

    public LevelLogger(Logger5 logger5, int i, boolean z, boolean z2) {
        this.logger = logger5;
        this.level = i;
        this.hasDetails = z;
        this.hasExtras = z2;
    }

    /**
     * Unused argument slots are passed as null, so logMessage receives the same seven-parameter
     * shape from every overload.
     */
    public final void log(String str) {
        this.logger.logMessage(this.level, this.hasDetails, this.hasExtras, str, null, null, null);
    }

    public final void log(String str, Object obj) {
        this.logger.logMessage(this.level, this.hasDetails, this.hasExtras, str, obj, null, null);
    }

    public final void log(String str, Object obj, Object obj2) {
        this.logger.logMessage(this.level, this.hasDetails, this.hasExtras, str, obj, obj2, null);
    }

    public final void log(String str, Object obj, Object obj2, Object obj3) {
        this.logger.logMessage(this.level, this.hasDetails, this.hasExtras, str, obj, obj2, obj3);
    }
}
