/*
 * Holds the default LogLevel, Verbose, and a getter returning it.
 */
package unnamed;

public abstract class LogLevelDefaults {
    public static final LogLevel DEFAULT_LEVEL = LogLevel.Verbose;

    public static final LogLevel getDefaultLevel() {
        return DEFAULT_LEVEL;
    }
}
