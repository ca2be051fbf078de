/*
 * Function object that casts its argument and passes it, together with the held TypeMatcher, to
 * TypeMatcher.matchesType, returning that result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class TypeCheckerCallback implements Function1 {
    public final TypeMatcher checker;

    public TypeCheckerCallback(TypeMatcher checker) {
        this.checker = checker;
    }

    @Override
    public Object invoke(Object o) {
        return TypeMatcher.matchesType(checker, (kotlin.reflect.jvm.internal.impl.types.checker.c) o);
    }
}
