/*
 * Bundles three functions into a java.util.function.Function. Given a DynamicScheme, it passes the
 * three functions and the scheme to DynamicColor.p and returns the result. andThen and compose
 * only delegate to the interface defaults.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;


import java.util.function.Function;

public final class SchemeColorFunction implements Function {
    public final Function firstFunction;
    public final Function secondFunction;
    public final Function thirdFunction;

    public SchemeColorFunction(Function first, Function second, Function third) {
        this.firstFunction = first;
        this.secondFunction = second;
        this.thirdFunction = third;
    }

    public Function andThen(Function after) {
        return Function.super.andThen(after);
    }

    @Override
    public final Object apply(Object scheme) {
        // The argument is cast to DynamicScheme, so any other type throws ClassCastException.
        return DynamicColor.p(this.firstFunction, this.secondFunction, this.thirdFunction, (DynamicScheme) scheme);
    }

    public Function compose(Function before) {
        return Function.super.compose(before);
    }
}
