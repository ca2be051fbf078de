/*
 * Adapts a pair of callable descriptors and a strict-mode flag into the type-constructor equality
 * hook that KotlinTypeChecker accepts. Each call to a hands the three stored values and the two
 * constructors to resolve.a.c and returns its answer unchanged.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker;

public class CallableTypeEquality implements KotlinTypeChecker.TypeConstructorEquality {

    /**
     * Fixed at construction, so every comparison made through one instance uses the same flag and
     * descriptor pair.
     */
    public final boolean strictMode;
    public final CallableDescriptor first;
    public final CallableDescriptor second;

    public CallableTypeEquality(boolean strictMode, CallableDescriptor first, CallableDescriptor second) {
        this.strictMode = strictMode;
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean a(TypeConstructor firstConstructor, TypeConstructor secondConstructor) {
        return kotlin.reflect.jvm.internal.impl.resolve.a.c(
            this.strictMode,
            this.first,
            this.second,
            firstConstructor,
            secondConstructor
        );
    }
}
