/*
 * Three delivery guarantees; $ENTRIES wraps values() once as the EnumEntries list behind Kotlin's
 * entries property.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeliveryGuarantee {
    AT_MOST_ONCE,
    EXACTLY_ONCE,
    AT_LEAST_ONCE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

}
