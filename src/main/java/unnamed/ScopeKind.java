package unnamed;

import kotlin.enums.EnumEntries;

public enum ScopeKind {
    PACKAGE,
    CLASSIFIER;

    /**
     * Caches both constants in declaration order: PACKAGE, then CLASSIFIER.
     */
    private static final EnumEntries ENTRIES = EnumEntriesFactory.enumEntries(values());
}
