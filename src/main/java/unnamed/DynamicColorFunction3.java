/*
 * Adapts a function to java.util.function.Function. apply casts its input to DynamicScheme, so any
 * other input throws ClassCastException, and passes it with the wrapped function to
 * DynamicColor.j. andThen and compose use the interface defaults.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;


import java.util.function.Function;

public final class DynamicColorFunction3 implements Function {
    public final Function function;

    public DynamicColorFunction3(Function function) {
        this.function = function;
    }

    public Function andThen(Function function) {
        return Function.super.andThen(function);
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return DynamicColor.j(this.function, (DynamicScheme) obj);
    }

    public Function compose(Function function) {
        return Function.super.compose(function);
    }
}
