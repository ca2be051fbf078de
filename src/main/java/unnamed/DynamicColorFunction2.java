/*
 * Adapts one DynamicColor to java.util.function.Function. apply casts its argument to
 * DynamicScheme and returns DynamicColor.c for the held color and that scheme, so an argument of
 * any other type throws ClassCastException. andThen and compose keep the interface defaults.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;


import java.util.function.Function;

public final class DynamicColorFunction2
        implements Function {
    public final DynamicColor dynamicColor;

    public DynamicColorFunction2(DynamicColor dynamicColor) {
        this.dynamicColor = dynamicColor;
    }

    @Override
    public Function andThen(Function function) {
        return Function.super.andThen(function);
    }

    @Override
    public final Object apply(Object object) {
        return DynamicColor.c(this.dynamicColor, (DynamicScheme) object);
    }

    @Override
    public Function compose(Function function) {
        return Function.super.compose(function);
    }
}
