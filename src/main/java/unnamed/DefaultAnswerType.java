/*
 * Three answer modes, with $ENTRIES caching the constants in declaration order.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DefaultAnswerType {
    RETURNS_CONSTANT,
    CALLS,
    RETURNS_NOT_NULL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    DefaultAnswerType() {
    }
}
