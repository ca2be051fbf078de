/*
 * Captures a type constructor, its arguments, a member scope and a nullability flag. On invoke it
 * passes them, with the given argument, to types.h.a and returns the result. The argument is cast
 * to types.checker.c, so an argument of any other type makes invoke throw ClassCastException.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

public class TypeRefinerFunction implements Function1 {

    public final TypeConstructor constructor;
    public final List arguments;
    public final kotlin.reflect.jvm.internal.impl.types.l memberScope;
    public final boolean nullable;

    public TypeRefinerFunction(TypeConstructor typeConstructor, List arguments, kotlin.reflect.jvm.internal.impl.types.l memberScope, boolean nullable) {
        this.constructor = typeConstructor;
        this.arguments = arguments;
        this.memberScope = memberScope;
        this.nullable = nullable;
    }

    @Override
    public Object invoke(Object kotlinTypeRefiner) {
        return kotlin.reflect.jvm.internal.impl.types.h.a(this.constructor, this.arguments, this.memberScope, this.nullable,
                (kotlin.reflect.jvm.internal.impl.types.checker.c) kotlinTypeRefiner);
    }

}
