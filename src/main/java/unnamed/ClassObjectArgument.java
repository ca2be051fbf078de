/*
 * Models an annotation argument whose value is a Java class object. It holds the Class and
 * converts it to a JavaType when the referenced type is requested.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassObjectAnnotationArgument;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaType;

public final class ClassObjectArgument extends AnnotationArgumentBase implements JavaClassObjectAnnotationArgument {

    public final Class klass;

    public ClassObjectArgument(ArgumentName name, Class klass) {
        super(name, null);
        ArgumentChecks.checkNotNullParameter(klass, "klass");
        this.klass = klass;
    }

    @Override
    public JavaType getReferencedType() {
        // Nothing is cached, so each call runs the converter again.
        return JavaTypeConverter.INSTANCE.convert(this.klass);
    }
}
