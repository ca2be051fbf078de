/*
 * Three padding choices; getEntries returns an entry list built once, at class load, from
 * values().
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum PaddingStyle2 {
    NONE, ZERO, SPACE;

    @NotNull
    public static EnumEntries<PaddingStyle2> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesHelper.fromValues(values());
}
