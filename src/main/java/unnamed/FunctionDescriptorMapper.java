/*
 * Singleton Function1 that casts its argument to FunctionDescriptor and returns the result of d.e
 * for it; any other argument type fails with ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;

public class FunctionDescriptorMapper implements Function1 {
    public static final FunctionDescriptorMapper INSTANCE = new FunctionDescriptorMapper();

    @Override
    public Object invoke(Object p0) {
        return kotlin.reflect.jvm.internal.impl.util.d.e((FunctionDescriptor) p0);
    }
}
