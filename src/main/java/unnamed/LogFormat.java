package unnamed;

import kotlin.enums.EnumEntries;

public enum LogFormat {
    PRETTY,
    DEBUG,
    NONE;

    /**
     * Built once at class load from values(), in declaration order.
     */
    private static final EnumEntries entries = EnumEntriesFactory.of(values());
}
