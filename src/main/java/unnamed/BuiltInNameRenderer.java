/*
 * Stateless singleton Function1 that casts its argument to builtins.d and returns whatever
 * util.e.a.d gives for it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class BuiltInNameRenderer implements Function1 {

    public static final BuiltInNameRenderer INSTANCE = new BuiltInNameRenderer();

    @Override
    public Object invoke(Object obj) {
        // An argument of any other type throws ClassCastException here.
        return kotlin.reflect.jvm.internal.impl.util.e.a.d((kotlin.reflect.jvm.internal.impl.builtins.d) obj);
    }
}
