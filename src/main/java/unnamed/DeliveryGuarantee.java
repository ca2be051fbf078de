package unnamed;

import kotlin.enums.EnumEntries;

/**
 * Declaration order fixes each ordinal and the $ENTRIES order, so reordering changes both.
 */
public enum DeliveryGuarantee {
    AT_MOST_ONCE,
    EXACTLY_ONCE,
    AT_LEAST_ONCE;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

}
