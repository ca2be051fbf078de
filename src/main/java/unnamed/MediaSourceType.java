/*
 * Four media source kinds; getEntries returns an EnumEntries list built once from values().
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum MediaSourceType {
    Local,
    Server,
    Text,
    Album;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<MediaSourceType> getEntries() {
        return $ENTRIES;
    }
}
