/*
 * Formats an instant with a DateTimeFormat at a chosen time offset. The $default variant follows
 * Kotlin's default-argument scheme: when bit value 2 is set in mask, the passed offset is ignored
 * and TimeOffset.Companion.defaultOffset() is used; for example mask 2 uses the default, mask 0
 * the given offset.
 */
package unnamed;

import kotlinx.datetime.format.DateTimeFormat;

public abstract class InstantFormats {
    public static String formatWithOffset$default(kotlin.time.c instant, DateTimeFormat format, TimeOffset offset, int mask, Object o) {
        return InstantFormatting.format(instant, format, (mask & 2) != 0 ? TimeOffset.Companion.defaultOffset() : offset);
    }

    public static final String formatWithOffset(kotlin.time.c instant, DateTimeFormat format, TimeOffset offset) {
        ak4.j(instant, "<this>");
        ak4.j(format, "format");
        ak4.j(offset, "offset");
        // The lambda receives the format's builder and writes the instant and offset into it
        // through appendInstant.
        return kotlinx.datetime.format.c.a(format, builder -> InstantFormats.appendInstant(instant, offset, builder));
    }

    public static final cfa appendInstant(kotlin.time.c instant, TimeOffset offset, kotlinx.datetime.format.a builder) {
        ak4.j(builder, "$this$format");
        builder.d(instant, offset);
        return cfa.a;
    }
}
