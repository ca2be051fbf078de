/*
 * Declares four account kinds and exposes them through a Kotlin EnumEntries list built once from
 * values().
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum AccountKind {
    PROFILE,
    SSO_SESSION,
    SERVICES,
    UNKNOWN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<AccountKind> getEntries() {
        return $ENTRIES;
    }
}
