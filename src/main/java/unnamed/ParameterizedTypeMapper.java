/*
 * Shared stateless function object that casts its argument to java.lang.reflect.ParameterizedType
 * and returns what ParameterizedTypeFunctions.fromType builds from it.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;

import kotlin.jvm.functions.Function1;

public class ParameterizedTypeMapper implements Function1 {
    public static final ParameterizedTypeMapper INSTANCE = new ParameterizedTypeMapper();

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return ParameterizedTypeFunctions.fromType((ParameterizedType) obj);
    }
}
