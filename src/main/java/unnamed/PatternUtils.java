package unnamed;

public abstract class PatternUtils {
    /**
     * Any exception, including one from an invalid pattern, yields false, the same as a non-match.
     */
    public static final boolean matches(String value, String pattern) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(pattern, "pattern");

        try {
            return new RegexMatcher(pattern).matches(value);
        } catch (Throwable e) {
            return false;
        }
    }
}
