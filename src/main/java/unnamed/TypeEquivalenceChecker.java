/*
 * Stateless singleton that null-checks two KotlinTypeRef values and returns
 * TypeEquality.INSTANCE.equalTypes for them, always passing f.a_4 as the first argument.
 */
package unnamed;

public final class TypeEquivalenceChecker {

    public final static TypeEquivalenceChecker INSTANCE;

    public final boolean areEquivalent(KotlinTypeRef a, KotlinTypeRef b) {
        KotlinIntrinsics.checkNotNullParameter(a, "a");
        KotlinIntrinsics.checkNotNullParameter(b, "b");
        return TypeEquality.INSTANCE.equalTypes(kotlin.reflect.jvm.internal.impl.types.checker.f.a_4, a, b);
    }

    static {
        INSTANCE = new TypeEquivalenceChecker();
    }
}
