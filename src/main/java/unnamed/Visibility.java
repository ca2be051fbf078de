/*
 * Four visibility levels. getEntries returns an EnumEntries list built once from values(), in
 * declaration order from PUBLIC to PRIVATE.
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE;
    @NotNull
    public static EnumEntries<Visibility> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
