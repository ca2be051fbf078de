/*
 * Adapts a JVM record component, held as a plain object, to the Kotlin reflection model of a Java
 * record component. Its accessor method and its type are looked up through RecordComponentsLoader
 * each time they are asked for. A lookup that yields null is raised as NoSuchMethodError rather
 * than returned.
 */
package unnamed;

import java.lang.reflect.Member;
import java.lang.reflect.Method;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaRecordComponent;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaType;
import kotlin.jvm.internal.Intrinsics;

public final class ReflectJavaRecordComponent extends ReflectJavaMember implements JavaRecordComponent {
    public final Object recordComponent;

    public ReflectJavaRecordComponent(Object recordComponent) {
        super();
        // The component must be non-null; the check throws before the field is set.
        Intrinsics.checkNotNullParameter(recordComponent, "recordComponent");
        this.recordComponent = recordComponent;
    }

    @Override
    public Member getMember() {
        // Nothing is cached, so each call repeats the lookup.
        Method accessor = RecordComponentsLoader.INSTANCE.loadGetAccessor(this.recordComponent);
        if (accessor == null) {
            throw new NoSuchMethodError("Can't find `getAccessor` method");
        }
        return accessor;
    }

    @Override // kotlin.reflect.jvm.internal.impl.load.java.structure.JavaRecordComponent
    public boolean isVararg() {
        // Record components are reported as never varargs.
        return false;
    }

    @Override
    public JavaType getType() {
        Class type = RecordComponentsLoader.INSTANCE.loadGetType(this.recordComponent);
        if (type == null) {
            throw new NoSuchMethodError("Can't find `getType` method");
        }
        // Wraps the raw Class, so generic type arguments of the component are not represented.
        return new ReflectJavaClassType(type);
    }
}
