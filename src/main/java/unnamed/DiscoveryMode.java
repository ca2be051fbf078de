/*
 * Two discovery modes: background auto discovery or an explicit user device search.
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum DiscoveryMode {
    BACKGROUND_AUTO_DISCOVERY,
    USER_DEVICE_SEARCH;

    /**
     * Built once from values(), so getEntries returns the same cached list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<DiscoveryMode> getEntries() {
        return $ENTRIES;
    }
}
