package unnamed;

/**
 * A named log channel that is on or off, such as the live view's frame-rate log: while on,
 * log() writes to the app log under the channel's key.
 */
public final class FeatureFlag {
    private final String key;
    private final boolean enabled;

    private FeatureFlag(String key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }

    public static FeatureFlag create(String key, boolean enabled) {
        return new FeatureFlag(key, enabled);
    }

    public void log(String message) {
        if (enabled) {
            AppLog.i(key, message);
        }
    }
}
