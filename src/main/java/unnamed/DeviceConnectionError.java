/*
 * Lists three kinds of device connection failure.
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum DeviceConnectionError {
    ConnectionFailed,
    DeviceOccupied,
    NotDwarf;
    
    /**
     * Built once from values() when the class loads, so getEntries returns this same object on
     * every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<DeviceConnectionError> getEntries() {
        return $ENTRIES;
    }
}
