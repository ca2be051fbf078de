/*
 * Three outcomes: Handled, Ignored and BatteryReminderRequired. getEntries returns a list of them
 * in declaration order.
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum ReminderOutcome {
    Handled,
    Ignored,
    BatteryReminderRequired;

    /**
     * Created once when the class loads; each call returns the same list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ReminderOutcome> getEntries() {
        return $ENTRIES;
    }
}
