/*
 * Three strategy modes. getEntries returns an EnumEntries list built once from values() and cached
 * in a static field.
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum StrategyMode {
    LEGACY,
    
    STANDARD,
    
    ADAPTIVE;

    @NotNull
    public static EnumEntries<StrategyMode> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
