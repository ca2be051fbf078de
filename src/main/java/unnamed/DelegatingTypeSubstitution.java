/*
 * Wraps another substitution of type p and forwards each overridden query to it. Every reference
 * argument is first passed with its parameter name to ak4.j, then handed on as given. Subclasses
 * get this pass-through behaviour and can override single methods to change one answer while
 * keeping the delegate's other results.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;

public abstract class DelegatingTypeSubstitution extends kotlin.reflect.jvm.internal.impl.types.p {
    /**
     * Set once in the constructor; all five overrides read it, so the wrapper keeps no other
     * state.
     */
    public final kotlin.reflect.jvm.internal.impl.types.p delegate;

    public DelegatingTypeSubstitution(kotlin.reflect.jvm.internal.impl.types.p substitution) {
        super();
        ak4.j(substitution, "substitution");
        this.delegate = substitution;
    }

    @Override // kotlin.reflect.jvm.internal.impl.types.p
    public boolean a() {
        return this.delegate.a();
    }

    @Override // kotlin.reflect.jvm.internal.impl.types.p
    public Annotations d(Annotations annotations) {
        ak4.j(annotations, "annotations");
        return this.delegate.d(annotations);
    }

    @Override // kotlin.reflect.jvm.internal.impl.types.p
    public TypeProjection e(AbstractKotlinType key) {
        ak4.j(key, "key");
        return this.delegate.e(key);
    }

    @Override // kotlin.reflect.jvm.internal.impl.types.p
    public boolean f() {
        return this.delegate.f();
    }

    @Override // kotlin.reflect.jvm.internal.impl.types.p
    public AbstractKotlinType g(AbstractKotlinType topLevelType, VariancePosition position) {
        ak4.j(topLevelType, "topLevelType");
        ak4.j(position, "position");
        return this.delegate.g(topLevelType, position);
    }
}
