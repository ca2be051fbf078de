/*
 * Turns any text into a portable file name. It applies NFKC normalization, replaces each run of
 * characters other than letters, digits, underscore, dot and hyphen with one underscore, and
 * merges repeated underscores. It then trims underscores, dots and spaces, cuts the name to 120
 * characters, and adds an underscore to Windows device names. Null, empty or all-symbol input
 * yields untitled.
 */
package unnamed;

import java.text.Normalizer;
import java.util.Locale;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class FileNameSanitizer {
    public static final FileNameSanitizer INSTANCE = new FileNameSanitizer();

    // Device names that Windows reserves and that cannot be used as file names
    public static final Set RESERVED_NAMES;

    static {
        RESERVED_NAMES = SetsKt.setOf(new String[]{"CON", "PRN", "AUX", "NUL", "COM1", "COM2", "COM3", "COM4", "COM5", "COM6", "COM7", "COM8", "COM9", "LPT1", "LPT2", "LPT3", "LPT4", "LPT5", "LPT6", "LPT7", "LPT8", "LPT9"});
    }

    public final String sanitize(String name) {
        String result;
        String normalized = Normalizer.normalize(name == null ? "" : name, Normalizer.Form.NFKC);
        Intrinsics.checkNotNull(normalized);
        String safe = new Regex("[^A-Za-z0-9_.-]+").replace(normalized, "_");
        // Also merges underscores that were already in the input. For example, a_ b becomes a__b
        // after the previous step and a_b here.
        String collapsed = new Regex("_+").replace(
                safe, "_");
        String trimmed = StringsKt.trim(collapsed, '_', '.', ' ');
        String sanitized = trimmed.length() > 0 && !Intrinsics.areEqual(trimmed, ".") && !Intrinsics.areEqual(trimmed, ".." ) ? trimmed : null;
        if (sanitized == null) {
            sanitized = "untitled";
        }
        Set reserved = RESERVED_NAMES;
        Locale locale = Locale.US;
        Intrinsics.checkNotNullExpressionValue(locale, "US");
        // Trimmed again because the cut at 120 characters can leave the name ending on an
        // underscore or dot.
        String truncated = StringsKt.trim(StringsKt.take(sanitized, 120), '_', '.', ' ');
        // Upper-casing with the US locale makes the match case-insensitive, so con becomes con_.
        // Only the whole name is compared, so con.txt is left as it is.
        String finalName = reserved.contains(truncated.toUpperCase(locale)) ? truncated + "_" : truncated;
        if (finalName.length() == 0) {
            result = "untitled";
        } else {
            result = finalName;
        }
        return result;
    }
}
