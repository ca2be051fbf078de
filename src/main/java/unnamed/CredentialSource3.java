/*
 * Two credential source constants, with getEntries returning the EnumEntries list that is built
 * once from values() when the class initialises.
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum CredentialSource3 {
    SOURCE_PROFILE,
    CREDENTIALS_SOURCE,
    ;

    @NotNull
    public static EnumEntries<CredentialSource3> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

}
