/*
 * Derives the base constructor arguments from the padding kind. ZERO passes 2 and null, SPACE
 * passes 1 and the value 2, and any other kind passes 1 and null. Equality and hash depend only on
 * the padding field.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PaddingStyle extends PaddedItemBase {
    public final PaddingStyle2 padding;

    public PaddingStyle(PaddingStyle2 padding) {
        super(Defaults.DEFAULT.getField(), padding == PaddingStyle2.ZERO ? 2 : 1, padding == PaddingStyle2.SPACE ? Integer.valueOf(2) : null);
        Intrinsics.checkNotNullParameter(padding, "padding");
        this.padding = padding;
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof PaddingStyle) && this.padding == ((PaddingStyle) other).padding;
    }

    @Override
    public int hashCode() {
        return this.padding.hashCode();
    }
}
