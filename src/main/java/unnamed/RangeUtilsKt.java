/*
 * Builds closed floating-point ranges between two numbers and checks a step condition that the
 * caller has already computed.
 */
package unnamed;

import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.jvm.internal.Intrinsics;

public abstract class RangeUtilsKt {
    @org.jetbrains.annotations.NotNull
    public static ClosedFloatingPointRange<Double> rangeTo(double $this$rangeTo, double that) {
        return new DoubleRange($this$rangeTo, that);
    }

    @org.jetbrains.annotations.NotNull
    public static ClosedFloatingPointRange<Float> rangeTo(float $this$rangeTo, float that) {
        return new FloatRange($this$rangeTo, that);
    }

    /**
     * The caller passes the result of its own positivity test as z, and only the message uses
     * step. For example, a false z with step -2 throws "Step must be positive, was: -2.".
     */
    public static final void requirePositiveStep(boolean z, @org.jetbrains.annotations.NotNull java.lang.Number step) {
        Intrinsics.checkNotNullParameter(step, "step");
        if (!z) {
            throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
        }
    }
}
