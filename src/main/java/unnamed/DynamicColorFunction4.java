/*
 * Function that turns a DynamicScheme into the result of DynamicColor.b with the int fixed at
 * construction; andThen and compose just use the interface defaults.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;


import java.util.function.Function;

public final class DynamicColorFunction4 implements Function {
    public final int color;

    public DynamicColorFunction4(int i) {
        this.color = i;
    }

    @Override // java.util.function.Function
    public Function andThen(Function function) {
        return Function.super.andThen(function);
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The input is cast, so any argument that is not a DynamicScheme throws
        // ClassCastException.
        DynamicScheme dynamicScheme = (DynamicScheme) obj;
        return DynamicColor.b(this.color, dynamicScheme);
    }

    @Override // java.util.function.Function
    public Function compose(Function function) {
        return Function.super.compose(function);
    }
}
