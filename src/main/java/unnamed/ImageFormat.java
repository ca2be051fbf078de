/*
 * Enumerates image formats and exposes the constants, in declaration order, through a Kotlin
 * EnumEntries list built once from values().
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum ImageFormat {
    JPEG,
    PNG,
    HEIC,
    WEBP,
    GIF,
    FITS,
    ASTRO_MOSAIC_ZIP,
    UNKNOWN_IMAGE;

    private static final EnumEntries<ImageFormat> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ImageFormat> getEntries() {
        return entries;
    }
}
