/*
 * Function1 that captures a type constructor, its arguments, attributes, a nullability flag and a
 * member scope. On invoke, it passes them together with its argument to h.b.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

public class TypeCheckerInvoker implements Function1 {
    public final TypeConstructor typeConstructor;
    public final List typeArguments;
    public final kotlin.reflect.jvm.internal.impl.types.l attributes;
    public final boolean nullable;
    public final MemberScope memberScope;

    public TypeCheckerInvoker(TypeConstructor typeConstructor, List typeArguments, kotlin.reflect.jvm.internal.impl.types.l attributes, boolean nullable, MemberScope memberScope) {
        this.typeConstructor = typeConstructor;
        this.typeArguments = typeArguments;
        this.attributes = attributes;
        this.nullable = nullable;
        this.memberScope = memberScope;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast to checker.c, so any other type throws ClassCastException; the
        // captured values are passed unchanged on every call.
        return kotlin.reflect.jvm.internal.impl.types.h.b(this.typeConstructor, this.typeArguments, this.attributes, this.nullable, this.memberScope, (kotlin.reflect.jvm.internal.impl.types.checker.c) obj);
    }
}
