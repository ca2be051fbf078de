/*
 * Two shape kinds; getEntries returns an EnumEntries list built once from values() in declaration
 * order, with RECTANGLE first.
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum ShapeKind {
    RECTANGLE,
    ROUNDED_RECTANGLE;

    @NotNull
    public static EnumEntries<ShapeKind> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
