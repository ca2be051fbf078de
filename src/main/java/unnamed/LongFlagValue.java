/*
 * Flag value that turns its stored String into a Long.
 */
package unnamed;

/**
 * 把存储的字符串值解析为 Long 的标志值；解析失败时返回 null。
 */
public final class LongFlagValue extends com.google.android.gms.internal.measurement.i0 {
    public LongFlagValue(FlagSource source, String name, Long defaultValue, boolean diskPersistEnabled) {
        super(source, name, defaultValue, true, null);
    }

    @Override
    public final Object a(Object stored) {
        // A stored value that is null or not a valid long makes parseLong throw
        // NumberFormatException, and the method returns null instead.
        try {
            return Long.parseLong((String) stored);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }
}
