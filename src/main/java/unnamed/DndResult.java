/*
 * Five result values, with a cached entries list in the Kotlin enum style.
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum DndResult {
    ACCEPTED,
    NO_CHANGE,
    CONFIRM,
    DND_BLOCKED,
    UNAVAILABLE;

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<DndResult> getEntries() {
        return $ENTRIES;
    }
}
