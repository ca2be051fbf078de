/*
 * BiFunction that passes a fixed contrast level and its two Double arguments to DynamicColor.s.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;


import java.util.function.BiFunction;
import java.util.function.Function;

public final class ContrastCurveFunction implements BiFunction {
    public final double contrastLevel;

    public ContrastCurveFunction(double contrastLevel) {
        this.contrastLevel = contrastLevel;
    }

    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        // Both arguments must be non-null Double values, otherwise the cast or the unboxing
        // throws.
        return DynamicColor.s(this.contrastLevel, ((Double) obj).doubleValue(), ((Double) obj2).doubleValue());
    }
}
