/*
 * Seven constants, Monday to Sunday, in declaration order, so ordinal 0 is MONDAY and 6 is SUNDAY.
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum DayOfWeek2 {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY;

    @NotNull
    public static EnumEntries<DayOfWeek2> getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once from values() when the enum loads, so getEntries returns the same list each time.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
