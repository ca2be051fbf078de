/*
 * Adapts a reflected Field to the Kotlin reflection JavaField view. Enum-entry detection and the
 * field type are read from the wrapped Field on each call, with the generic type converted through
 * JavaType2's factory.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField;
import kotlin.jvm.internal.Intrinsics;

public final class RuntimeJavaField extends RuntimeJavaMember implements JavaField {

    public final Field member;

    public RuntimeJavaField(Field member) {
        Intrinsics.checkNotNullParameter(member, "member");
        this.member = member;
    }

    @Override
    public boolean isEnumEntry() {
        return getMember().isEnumConstant();
    }

    @Override
    public boolean L() {
        return false;
    }

    @Override
    public Field getMember() {
        return this.member;
    }

    @Override
    public JavaType2 getType() {
        JavaType2.Factory factory = JavaType2.FACTORY;
        // getGenericType keeps type arguments, such as List<String> rather than raw List, so the
        // factory sees the full declared type.
        Type genericType = getMember().getGenericType();
        Intrinsics.checkNotNullExpressionValue(genericType, "getGenericType(...)");
        return factory.create(genericType);
    }
}
