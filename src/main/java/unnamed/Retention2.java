/*
 * Three retention kinds, SOURCE, BINARY and RUNTIME, with an entries list built once from values()
 * in declaration order.
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum Retention2 {
    SOURCE,
    BINARY,
    RUNTIME;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<Retention2> getEntries() {
        return $ENTRIES;
    }
}
