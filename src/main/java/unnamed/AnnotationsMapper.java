/*
 * Adapts AnnotationUtils.convert as a one-argument Kotlin function through a shared stateless
 * INSTANCE that casts its argument to Annotations.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;

public class AnnotationsMapper implements Function1 {
    public static final AnnotationsMapper INSTANCE = new AnnotationsMapper();

    @Override
    public Object invoke(Object obj) {
        return AnnotationUtils.convert((Annotations) obj);
    }
}
