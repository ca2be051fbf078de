package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum Retention2 {
    SOURCE,
    BINARY,
    RUNTIME;

    /**
     * Built once from values(), so getEntries hands out the same object every time.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.createEntries(values());

    @NotNull
    public static EnumEntries<Retention2> getEntries() {
        return $ENTRIES;
    }
}
