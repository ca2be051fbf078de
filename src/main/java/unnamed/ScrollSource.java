package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum ScrollSource {
    RECYCLER_TOUCH,
    RECYCLER_SCROLL,
    SCROLL_CONTAINER_TOUCH,
    SCROLL_CONTAINER_SCROLL;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());

    @NotNull
    public static EnumEntries<ScrollSource> getEntries() {
        return $ENTRIES;
    }
}
