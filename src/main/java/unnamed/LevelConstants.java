/*
 * Holds the default level, 3, which is also returned by getDefaultLevel on INSTANCE.
 */
package unnamed;

public final class LevelConstants {
    public static final LevelConstants INSTANCE = new LevelConstants();

    public static final int DEFAULT_LEVEL = 3;

    public final int getDefaultLevel() {
        return DEFAULT_LEVEL;
    }
}
