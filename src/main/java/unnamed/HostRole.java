package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum HostRole {
    INTERNAL,
    CLIENT,
    SERVER;

    /**
     * This is built once from values(), so getEntries() always returns the same list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(
            values()
    );

    @NotNull
    public static EnumEntries<HostRole> getEntries() {
        return $ENTRIES;
    }
}
