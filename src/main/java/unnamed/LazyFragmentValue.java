/*
 * Binds a resolver context and a class-or-package fragment so that FragmentValueResolver.resolve
 * runs with them when invoke is called, as a Kotlin Function0; every call resolves again.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassOrPackageFragmentDescriptor;

public class LazyFragmentValue implements Function0 {

    public final LazyJavaResolverContext container;
    public final ClassOrPackageFragmentDescriptor fragment;

    public LazyFragmentValue(LazyJavaResolverContext container, ClassOrPackageFragmentDescriptor fragment) {
        this.container = container;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return FragmentValueResolver.resolve(this.container, this.fragment);
    }

}
