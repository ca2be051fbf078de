/*
 * Single-instance function that casts its argument to a SimpleFunctionDescriptor and maps it
 * through e.j from the resolve scopes package.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;

public class SimpleFunctionMapper implements Function1 {

    public static final SimpleFunctionMapper INSTANCE = new SimpleFunctionMapper();

    @Override
    public Object invoke(Object obj) {
        // Any argument that is not a SimpleFunctionDescriptor fails the cast with a
        // ClassCastException.
        return kotlin.reflect.jvm.internal.impl.resolve.scopes.e.j((SimpleFunctionDescriptor) obj);
    }
}
