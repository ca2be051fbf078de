/*
 * Lists four stream states, NONE, STREAMING, COMPLETED and FAILED, exposed as an entries list
 * built once from values().
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum StreamState {
    NONE,
    STREAMING,
    COMPLETED,
    FAILED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<StreamState> getEntries() {
        return $ENTRIES;
    }
}
