/*
 * Stateless singleton function that casts its argument to ResolvedType and returns types.g.i
 * applied to it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class TypeSubstitutionFunction implements Function1 {
    public static final TypeSubstitutionFunction instance = new TypeSubstitutionFunction();

    @Override
    public Object invoke(Object type) {
        return kotlin.reflect.jvm.internal.impl.types.g.i((ResolvedType) type);
    }
}
