/*
 * Three states: UNSET, OK and ERROR. getEntries returns the one list built from values().
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum OperationStatus {
    UNSET,
    OK,
    ERROR;

    /**
     * Built once during class initialization and shared by every getEntries call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<OperationStatus> getEntries() {
        return $ENTRIES;
    }
}
