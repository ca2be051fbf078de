/*
 * Represents an enum constant used as an annotation argument, read through reflection.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaEnumValueAnnotationArgument;
import kotlin.jvm.internal.Intrinsics;

public final class EnumAnnotationArgument extends ReflectAnnotationArgument implements JavaEnumValueAnnotationArgument {
    public final Enum value;

    public EnumAnnotationArgument(Event event, Enum value) {
        super(event, null);
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    /**
     * Enum constants with their own bodies are anonymous subclasses, for which Class.isEnum is
     * false. In that case the enclosing enum class is used, so the class id always names the
     * declared enum type.
     */
    @Override
    public ClassDescriptor2 d() {
        Class<?> cls = this.value.getClass();
        if (!cls.isEnum()) {
            cls = cls.getEnclosingClass();
        }
        Intrinsics.checkNotNull(cls);
        return ReflectClassIds.classIdOf(cls);
    }

    @Override
    public Event e() {
        // The argument's identifier is built from the constant's declared name.
        return Event.of(this.value.name());
    }
}
