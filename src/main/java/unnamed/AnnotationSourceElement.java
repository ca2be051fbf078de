/*
 * Adapts a Java annotation object into a Kotlin reflection SourceElement, keeping the annotation
 * for later retrieval and reporting no containing source file.
 */
package unnamed;

import java.lang.annotation.Annotation;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile;
import kotlin.jvm.internal.Intrinsics;

public final class AnnotationSourceElement implements SourceElement {
    public final Annotation annotation;

    public AnnotationSourceElement(Annotation annotation) {
        Intrinsics.checkNotNullParameter(annotation, "annotation");
        this.annotation = annotation;
    }

    @Override // kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
    public SourceFile getContainingFile() {
        SourceFile sourceFile = SourceFile.NO_SOURCE_FILE;
        Intrinsics.checkNotNullExpressionValue(sourceFile, "NO_SOURCE_FILE");
        return sourceFile;
    }

    public final Annotation getAnnotation() {
        return this.annotation;
    }
}
