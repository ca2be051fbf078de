/*
 * Stateless singleton two-argument function that casts both arguments to DeclarationDescriptor and
 * returns resolve.a.b applied to them; any other argument type throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;

public class DescriptorComparator implements Function2 {
    public static final DescriptorComparator instance = new DescriptorComparator();

    @Override
    public Object invoke(Object first, Object second) {
        return kotlin.reflect.jvm.internal.impl.resolve.a.b((DeclarationDescriptor) first, (DeclarationDescriptor) second);
    }
}
