/*
 * Adapts a SubtypeChecker to a one-argument Kotlin function: invoke casts its argument to the c
 * type and passes it, with the stored checker, to the static checkType.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class CheckerFunction implements Function1 {
    public final SubtypeChecker checker;

    public CheckerFunction(SubtypeChecker subtypeChecker) {
        this.checker = subtypeChecker;
    }

    @Override
    public Object invoke(Object obj) {
        return SubtypeChecker.checkType(this.checker, (kotlin.reflect.jvm.internal.impl.types.checker.c) obj);
    }
}
