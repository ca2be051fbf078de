/*
 * Wraps an AnnotationMapper as a one-argument Kotlin function, so each annotation passed to invoke
 * goes to AnnotationMapper.mapAnnotation with the stored mapper.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation;

public class AnnotationMapperAdapter implements Function1 {
    public final AnnotationMapper mapper;

    public AnnotationMapperAdapter(AnnotationMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public Object invoke(Object annotation) {
        // The cast throws ClassCastException for any argument that is not a JavaAnnotation.
        return AnnotationMapper.mapAnnotation(this.mapper, (JavaAnnotation) annotation);
    }
}
