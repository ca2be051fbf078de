/*
 * Deferred computation that, when invoked, builds annotations from the stored resolver context and
 * annotations through AnnotationsFactory.create. Nothing is cached, so each invoke repeats the
 * call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;

public class LazyAnnotations implements Function0 {
    public final LazyJavaResolverContext descriptor;
    public final Annotations annotations;

    public LazyAnnotations(LazyJavaResolverContext lazyJavaResolverContext, Annotations annotations) {
        this.descriptor = lazyJavaResolverContext;
        this.annotations = annotations;
    }

    @Override
    public Object invoke() {
        return AnnotationsFactory.create(this.descriptor, this.annotations);
    }
}
