/*
 * Lists four scroll sources, split by widget kind and by touch versus scroll. getEntries() returns
 * an EnumEntries list built once from values() when the class initializes.
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum ScrollSource {
    RECYCLER_TOUCH,
    RECYCLER_SCROLL,
    SCROLL_CONTAINER_TOUCH,
    SCROLL_CONTAINER_SCROLL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ScrollSource> getEntries() {
        return $ENTRIES;
    }
}
