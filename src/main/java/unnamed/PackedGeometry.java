/*
 * Helpers that treat a long as two packed floats, with the first float in the high 32 bits and the
 * second in the low 32 bits, and derive new packed or integer values from them.
 */
package unnamed;

import kotlin.math.MathKt;

public abstract class PackedGeometry {
    public static final long packFloats(float f, float f2) {
        // Masking keeps the second float's sign bit from filling the high half when it is widened
        // to long.
        return PackedSize.fromBits((Float.floatToIntBits(f2) & 4294967295L) | ((long) Float.floatToIntBits(f) << 32));
    }

    public static final long halfOf(long j) {
        return PackedPairs.of(PackedSize.getWidth(j) / 2.0f, PackedSize.getHeight(j) / 2.0f);
    }

    public static final long rotateQuarterTurns(long j, int i) {
        // i is tested against 180, so 90 or 270 swap the two halves, while 0 or 180 return the
        // input unchanged.
        return i % 180 == 0 ? j : packFloats(PackedSize.getHeight(j), PackedSize.getWidth(j));
    }

    public static final long toIntOffset(long j) {
        if (j != PackedSize.Companion.getUnspecified()) {
            return OffsetUnspecified.of(MathKt.roundToInt(PackedSize.getWidth(j)), MathKt.roundToInt(PackedSize.getHeight(j)));
        }
        return Vector2.Companion.getZero();
    }
}
