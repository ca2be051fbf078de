/*
 * Immutable pairing of an anchor side and an alignment, both required non-null, with value
 * equality and a readable toString.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AnchorSpec {
    public final AnchorSide side;
    public final AnchorAlign align;

    public AnchorSpec(AnchorSide side, AnchorAlign align) {
        Intrinsics.checkNotNullParameter(side, "side");
        Intrinsics.checkNotNullParameter(align, "align");
        this.side = side;
        this.align = align;
    }

    public final AnchorAlign getAlign() {
        return this.align;
    }

    public final AnchorSide getSide() {
        return this.side;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnchorSpec)) {
            return false;
        }
        AnchorSpec anchorSpec = (AnchorSpec) other;
        // Both fields are compared with == and !=, so equality is by reference on side and on
        // align.
        if (this.side != anchorSpec.side) {
            return false;
        }
        return this.align == anchorSpec.align;
    }

    public int hashCode() {
        // Standard 31-multiplier combination over the same two fields that equals compares.
        return (this.side.hashCode() * 31) + this.align.hashCode();
    }

    public String toString() {
        return "AnchorSpec(side=" + this.side + ", align=" + this.align + ")";
    }
}
