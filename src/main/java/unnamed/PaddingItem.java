package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Used to add padding such that a date will have at least {@code width} many characters (padded
 * using the specified {@link #padding}).
 */
public final class PaddingItem extends PaddedItemBase {

    public final PaddingStyle2 padding;

    public PaddingItem(
            PaddingStyle2 padding
    ) {
        // ZERO passes 2 and null, SPACE passes 1 and 2, and a null padding passes 1 and null
        // before the check below rejects it.
        super(
                CalendarFields.INSTANCE.getDayOfMonthField(),
                padding == PaddingStyle2.ZERO ? 2 : 1,
                padding == PaddingStyle2.SPACE ? 2 : null
        );
        Intrinsics.checkNotNullParameter(padding, "padding");
        this.padding = padding;
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hash rest on padding alone.
        return (other instanceof PaddingItem) &&
                padding == ((PaddingItem) other).padding;
    }

    @Override
    public int hashCode() {
        return padding.hashCode();
    }
}
