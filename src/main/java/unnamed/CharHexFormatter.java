/*
 * Formats a char's code as uppercase hexadecimal without padding, e.g. 'A' (65) gives "41" and
 * '\n' (10) gives "A"; toHexString simply delegates to toUpperHexString.
 */
package unnamed;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public abstract class CharHexFormatter {
    public static final String toHexString(char c) {
        return toUpperHexString(c);
    }

    public static final String toUpperHexString(char c) {
        String num = Integer.toString(c, CharClassifier.checkRadix(16));
        Intrinsics.checkNotNullExpressionValue(num, "toString(...)");
        // Locale.ROOT keeps the letter case mapping independent of the device locale.
        String upperCase = num.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        return upperCase;
    }
}
