/*
 * Logging verbosity levels ordered from OFF at 0 to VERBOSE at 3, each exposing its number.
 */
package unnamed;

public enum LogLevel2 {
    OFF(0),
    ERROR(1),
    DEBUG(2),
    VERBOSE(3);

    private final int level;

    private LogLevel2(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
