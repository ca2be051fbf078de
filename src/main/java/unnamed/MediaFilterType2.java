/*
 * Lists three media filter choices, each carrying a display label, and exposes them as an
 * EnumEntries list built from values().
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum MediaFilterType2 {
    ALL("All"),
    VIDEO("All Videos"),
    IMAGE("All Images");
    
    /**
     * Built once when the class initializes, so getEntries returns the same list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String text;

    @NotNull
    public static EnumEntries<MediaFilterType2> getEntries() {
        return $ENTRIES;
    }

    private MediaFilterType2(String str) {
        this.text = str;
    }

    @NotNull
    public final String getText() {
        return this.text;
    }
}
