/*
 * Deferred call to TypeParameterResolver.resolve with the owner and resolver captured at
 * construction. No result is stored, so each invoke performs the resolution again.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.KTypeParameterOwnerImpl;

public class LazyTypeParameterComputation implements Function0 {
    public final KTypeParameterOwnerImpl owner;
    public final TypeParameterResolver resolver;

    public LazyTypeParameterComputation(KTypeParameterOwnerImpl kTypeParameterOwnerImpl, TypeParameterResolver resolver) {
        this.owner = kTypeParameterOwnerImpl;
        this.resolver = resolver;
    }

    @Override
    public Object invoke() {
        return TypeParameterResolver.resolve(this.owner, this.resolver);
    }
}
