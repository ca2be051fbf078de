/*
 * Collects small numeric helpers: decimal rounding and tolerance checks, normalization of negative
 * zero for single and packed floats, a proportional-size comparison, linear interpolation and
 * rounded formatting. It also includes quiet-close helpers that swallow checked exceptions but
 * rethrow runtime ones, and a base-16 hash string. The methods share no state.
 */
package unnamed;

import java.io.Closeable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;

public abstract class MathUtilsKt {
    /**
     * The difference is rounded before the comparison. Example: value 1.004, other 1.0, decimals 2
     * gives a difference of 0.004, which rounds to 0.0, so a tolerance of 0 passes.
     */
    public static final boolean withinTolerance(float value, float other, float tolerance, int decimals) {
        return roundToDecimals(Math.abs(value - other), decimals) <= tolerance;
    }

    public static final void closeQuietly(Closeable closeable) {
        Intrinsics.checkNotNullParameter(closeable, "<this>");
        // A RuntimeException from close propagates; only checked exceptions are dropped.
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }

    public static final void closeAutoCloseableQuietly(AutoCloseable autoCloseable) {
        Intrinsics.checkNotNullParameter(autoCloseable, "<this>");
        try {
            // The close goes through AutoCloseHelper, with the same rule: runtime exceptions are
            // rethrown and checked ones are ignored.
            AutoCloseHelper.close(autoCloseable);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }

    public static final float normalizeNegativeZero(float value) {
        // Because 0.0f == -0.0f is true for floats, both zeros take the first branch and come back
        // as positive zero. Every other value, including NaN, is returned unchanged.
        return value == -0.0f ? 0.0f : value;
    }

    public static final long normalizeNegativeZeroPacked(long packed) {
        // The value is repacked whenever either component is a zero of either sign; otherwise the
        // same long is returned untouched.
        return (PackedFloats.unpackX(packed) == -0.0f || PackedFloats.unpackY(packed) == -0.0f) ? PackedPairs.pack(normalizeNegativeZero(PackedFloats.unpackX(packed)), normalizeNegativeZero(PackedFloats.unpackY(packed))) : packed;
    }

    public static final float roundToDecimals(float value, int decimals) {
        // NaN is returned early; NaN compared with anything is false, so isInRangeRounded and
        // withinTolerance then return false.
        if (Float.isNaN(value)) {
            return value;
        }
        double pow = Math.pow(10.0d, decimals);
        // Math.rint rounds half to even. Example: 0.125 with 2 decimals becomes 12.5, then 12,
        // then 0.12. With negative decimals, 123 and -1 becomes 12.3, then 12, then 120.
        return (float) (Math.rint(value * pow) / pow);
    }

    /**
     * With null decimals, the raw value is compared against the raw bounds. Otherwise the value,
     * min and max are each rounded first, and the range includes both ends.
     */
    public static final boolean isInRangeRounded(float value, float min, float max, Integer decimals) {
        if (decimals != null) {
            value = roundToDecimals(value, decimals.intValue());
        }
        float roundedMin = decimals != null ? roundToDecimals(min, decimals.intValue()) : min;
        if (decimals != null) {
            max = roundToDecimals(max, decimals.intValue());
        }
        return value >= roundedMin && value <= max;
    }

    // True when one size is larger in both directions and nearly a proportional scale of the other
    public static final boolean isNearIntersection(long first, long second, float tolerance) {
        if (!OffsetUnspecified.isUnspecified(first) && !OffsetUnspecified.isUnspecified(second)) {
            // A landscape size (x > y) and a portrait size (x < y) never match. A square size
            // trips neither check.
            if (Vector2.getX(first) > Vector2.getY(first) && Vector2.getX(second) < Vector2.getY(second)) {
                return false;
            }
            if (Vector2.getX(first) < Vector2.getY(first) && Vector2.getX(second) > Vector2.getY(second)) {
                return false;
            }
            Pair pair;
            // The larger size must exceed the other strictly in both x and y. Equal widths or
            // equal heights return false.
            if (Vector2.getX(first) > Vector2.getX(second) && Vector2.getY(first) > Vector2.getY(second)) {
                pair = TuplesKt.to(Vector2.box(first), Vector2.box(second));
            } else {
                if (Vector2.getX(first) >= Vector2.getX(second) || Vector2.getY(first) >= Vector2.getY(second)) {
                    return false;
                }
                pair = TuplesKt.to(Vector2.box(second), Vector2.box(first));
            }
            long larger = ((Vector2) pair.getFirst()).pack();
            long smaller = ((Vector2) pair.getSecond()).pack();
            // Example: larger (200, 100) and smaller (100, 50) give an xRatio of 2, and 100 / 2 -
            // 50 = 0, which is within any non-negative tolerance. Either ratio check is enough to
            // return true.
            float xRatio = (float) Vector2.getX(larger) / Vector2.getX(smaller);
            boolean yMatches = Math.abs(Vector2.getY(larger) / xRatio - Vector2.getY(smaller)) <= tolerance;
            float yRatio = (float) Vector2.getY(larger) / Vector2.getY(smaller);
            boolean xMatches = Math.abs(Vector2.getX(larger) / yRatio - Vector2.getX(smaller)) <= tolerance;
            return yMatches || xMatches;
        }
        return false;
    }

    public static final float lerp(float start, float stop, float fraction) {
        // The fraction is not clamped: 0 gives start, 1 gives stop, 0.5 gives the midpoint, and
        // values outside 0..1 extrapolate.
        return ((1 - fraction) * start) + (fraction * stop);
    }

    public static final String hashToString(Object value) {
        Intrinsics.checkNotNullParameter(value, "<this>");
        // Integer.toString with a radix keeps the sign, so a hash of -1 gives "-1" and not a
        // two's-complement hex string.
        String num = Integer.toString(value.hashCode(), CharClassifier.checkRadix(16));
        Intrinsics.checkNotNullExpressionValue(num, "toString(...)");
        return num;
    }

    public static final String formatRounded(float value, int decimals) {
        // Negative decimals are clamped to 0, so they behave like whole-number formatting.
        int max = Math.max(decimals, 0);
        float scale = (float) Math.pow(10.0f, max);
        float scaled = value * scale;
        int truncated = (int) Math.floor(scaled);
        // Rounding is half-up by way of floor. Example: 1.25 with 1 decimal scales to 12.5 and
        // becomes 13, giving 1.3. For -1.25, floor gives -13 with a remainder of 0.5, so the
        // result is -1.2.
        float rounded = (scaled - truncated >= 0.5f ? truncated + 1 : truncated) / scale;
        if (max > 0) {
            return String.valueOf(rounded);
        }
        // With zero decimals, the int string is used so that no ".0" appears: 2.5 formats as "3".
        return String.valueOf((int) rounded);
    }
}
