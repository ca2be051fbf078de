/*
 * An enum with two constants; the entries list is built once from values() in declaration order.
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum ShootingRequestType {

    ContinueShootingRequest,
    ForceStart;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ShootingRequestType> getEntries() {
        return ENTRIES;
    }
}
