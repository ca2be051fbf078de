/*
 * Singleton Function1 adapter that casts its argument to DeclarationDescriptor and returns
 * DeclarationMapping.map of it. Any other argument type fails with ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;

public class DeclarationDescriptorMapper implements Function1 {
    public static final DeclarationDescriptorMapper INSTANCE = new DeclarationDescriptorMapper();

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return DeclarationMapping.map((DeclarationDescriptor) obj);
    }
}
