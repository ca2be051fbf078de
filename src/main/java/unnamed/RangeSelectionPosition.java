/*
 * Four range-selection positions. getEntries returns one entries list, built once from values()
 * when the enum loads.
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum RangeSelectionPosition {
    NONE,
    START,
    END,
    BOTH;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<RangeSelectionPosition> getEntries() {
        return $ENTRIES;
    }
}
