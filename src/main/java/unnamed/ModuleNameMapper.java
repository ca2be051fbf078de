/*
 * Singleton Function1 that casts its argument to ModuleDescriptor and returns
 * ModuleDescriptorNames.moduleName for it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

public class ModuleNameMapper implements Function1 {
    public static final ModuleNameMapper INSTANCE = new ModuleNameMapper();

    @Override
    public Object invoke(Object p0) {
        return ModuleDescriptorNames.moduleName((ModuleDescriptor) p0);
    }
}
