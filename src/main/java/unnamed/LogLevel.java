/*
 * Six log severities in ascending order from Verbose to Assert, with an EnumEntries list built
 * once from values() for ordered iteration.
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum LogLevel {
    Verbose,
    Debug,
    Info,
    Warn,
    Error,
    Assert;

    @NotNull
    public static EnumEntries<LogLevel> getEntries() {
        return entries;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
