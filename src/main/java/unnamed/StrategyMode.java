package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum StrategyMode {
    LEGACY,
    
    STANDARD,
    
    ADAPTIVE;

    @NotNull
    public static EnumEntries<StrategyMode> getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once from values(), so reordering the constants changes both entry order and ordinals.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.a(values());
}
