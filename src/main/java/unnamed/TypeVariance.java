/*
 * Variance kinds whose toString yields the keyword in or out, and an empty string for INV, so
 * invariant positions print no modifier.
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum TypeVariance {
    IN("in"),
    OUT("out"),
    INV("");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(
            values()
    );

    @NotNull
    private final String presentation;

    TypeVariance(String presentation) {
        this.presentation = presentation;
    }

    @NotNull
    @Override
    public String toString() {
        return presentation;
    }
}
