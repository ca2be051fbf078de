package unnamed;

import kotlin.enums.EnumEntries;

public enum DefaultAnswerType {
    RETURNS_CONSTANT,
    CALLS,
    RETURNS_NOT_NULL;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    DefaultAnswerType() {
    }
}
