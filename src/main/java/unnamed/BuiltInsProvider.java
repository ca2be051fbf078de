/*
 * Singleton Function0 whose invoke returns the result of a static, argument-free call and keeps no
 * state of its own.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class BuiltInsProvider implements Function0 {
    public static final BuiltInsProvider INSTANCE = new BuiltInsProvider();

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return kotlin.reflect.jvm.internal.impl.builtins.b.I0();
    }
}
