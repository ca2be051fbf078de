/*
 * Bundles the resolver components, a type-parameter resolver and a lazily computed set of default
 * type qualifiers, and owns a DefaultTypeQualifierResolver built over itself. The module and the
 * storage manager are not stored; each call fetches them from components.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.TypeParameterResolver;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;
import kotlin.jvm.internal.Intrinsics;

public final class LazyJavaResolverContext {
    public final JavaResolverComponents components;
    public final TypeParameterResolver typeParameterResolver;
    public final Lazy delegateForDefaultTypeQualifiers;
    /**
     * One resolver per context, fixed at construction.
     */
    public final DefaultTypeQualifierResolver d;

    public LazyJavaResolverContext(JavaResolverComponents components,
                                   TypeParameterResolver typeParameterResolver,
                                   Lazy delegateForDefaultTypeQualifiers) {
        Intrinsics.checkNotNullParameter(components, "components");
        Intrinsics.checkNotNullParameter(typeParameterResolver, "typeParameterResolver");
        Intrinsics.checkNotNullParameter(delegateForDefaultTypeQualifiers, "delegateForDefaultTypeQualifiers");
        this.components = components;
        this.typeParameterResolver = typeParameterResolver;
        this.delegateForDefaultTypeQualifiers = delegateForDefaultTypeQualifiers;
        // Must stay last: the resolver receives this before construction ends, so any field
        // assigned after this line would still be null when seen through it.
        this.d = new DefaultTypeQualifierResolver(this, this.typeParameterResolver);
    }

    public final JavaResolverComponents getComponents() {
        return this.components;
    }

    public final ModuleDescriptor getModule() {
        return this.components.m();
    }

    public final StorageManager getStorageManager() {
        return this.components.u();
    }

    public final TypeParameterResolver getTypeParameterResolver() {
        return this.typeParameterResolver;
    }

    public final DefaultTypeQualifierResolver g() {
        return this.d;
    }

    public final LazyJavaTypeQualifiers getDefaultTypeQualifiers() {
        // The first call forces the lazy value, and later calls return the same object; the cast
        // fails if the delegate holds another type.
        return (LazyJavaTypeQualifiers) this.delegateForDefaultTypeQualifiers.getValue();
    }

    public final Lazy getDelegateForDefaultTypeQualifiers() {
        return this.delegateForDefaultTypeQualifiers;
    }
}
