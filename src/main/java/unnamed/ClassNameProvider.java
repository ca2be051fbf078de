/*
 * Shared stateless function that casts its argument to Class and returns
 * ClassNameResolver.INSTANCE.nameOf for it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class ClassNameProvider implements Function1 {
    public static final ClassNameProvider INSTANCE = new ClassNameProvider();

    @Override
    public Object invoke(Object obj) {
        return ClassNameResolver.INSTANCE.nameOf((Class) obj);
    }
}
