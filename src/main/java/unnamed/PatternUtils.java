/*
 * Tests whether the whole value matches a regex pattern. Any error, such as an invalid pattern,
 * yields false instead of propagating.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public abstract class PatternUtils {
    public static final boolean matches(String value, String pattern) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(pattern, "pattern");

        try {
            return new Regex(pattern).matches(value);
        } catch (Throwable e) {
            return false;
        }
    }
}
