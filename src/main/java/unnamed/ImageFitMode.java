/*
 * Two-constant enum whose getEntries returns one EnumEntries list built from values() when the
 * class loads.
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum ImageFitMode {
    FILL,
    FIT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ImageFitMode> getEntries() {
        return $ENTRIES;
    }
}
