/*
 * Singleton Function1 adapter that casts its argument to CallableMemberDescriptor and returns
 * CallableMemberMapping.map of it. Any other argument type fails with ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

public class CallableDescriptorMapper implements Function1 {
    public static final CallableDescriptorMapper INSTANCE = new CallableDescriptorMapper();

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return CallableMemberMapping.map((CallableMemberDescriptor) obj);
    }
}
