/*
 * Three host roles; getEntries returns a cached, immutable EnumEntries list in declaration order:
 * INTERNAL, CLIENT, SERVER.
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum HostRole {
    INTERNAL,
    CLIENT,
    SERVER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(
            values()
    );

    @NotNull
    public static EnumEntries<HostRole> getEntries() {
        return $ENTRIES;
    }
}
