/*
 * Adapts a Kotlin Function2 to java.util.function.BiFunction: apply passes the wrapped function
 * and both arguments to BiFunctionBridge.INSTANCE.invoke, and andThen uses the interface's default
 * composition.
 */
package unnamed;


import java.util.function.BiFunction;
import java.util.function.Function;

import kotlin.jvm.functions.Function2;

public final class BiFunctionAdapter implements BiFunction {
    public final Function2 function;

    public BiFunctionAdapter(Function2 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object t, Object u) {
        return BiFunctionBridge.INSTANCE.invoke(function, t, u);
    }

    // Default method supplied by the desugaring library
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }
}
