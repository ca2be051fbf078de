package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

/**
 * Two guide actions, with their entries cached once, in declaration order, for getEntries().
 */
public enum GuideAction {
    StopContinuousFocus,
    CloseGuideStream;

    /**
     * Built from values() when the class initializes, so getEntries() returns the same list on
     * every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<GuideAction> getEntries() {
        return $ENTRIES;
    }
}
