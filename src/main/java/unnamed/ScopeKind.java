/*
 * Two-value enum, PACKAGE or CLASSIFIER, with its entries list cached from values().
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScopeKind {
    PACKAGE,
    CLASSIFIER;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
