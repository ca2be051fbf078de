package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum MediaSourceType {
    Local,
    Server,
    Text,
    Album;
    /**
     * Built once from values(), in declaration order, and shared by getEntries.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    @NotNull
    public static EnumEntries<MediaSourceType> getEntries() {
        return $ENTRIES;
    }
}
