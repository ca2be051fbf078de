/*
 * Deferred computation whose invoke passes the stored ModuleDescriptor and flag to
 * ModuleUtils.computeForModule. It recomputes on every call, with no caching.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

public class ModuleDescriptorInvoker implements Function0 {
    public final ModuleDescriptor moduleDescriptor;
    public final boolean flag;

    public ModuleDescriptorInvoker(ModuleDescriptor moduleDescriptor, boolean z) {
        this.moduleDescriptor = moduleDescriptor;
        this.flag = z;
    }

    @Override
    public Object invoke() {
        return ModuleUtils.computeForModule(this.moduleDescriptor, this.flag);
    }
}
