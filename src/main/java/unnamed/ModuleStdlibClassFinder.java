/*
 * Stateless lookup of the class descriptor for StdlibNames' stdlib class id within a given module,
 * done through ModuleClassResolver.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.StdlibClassFinder;
import kotlin.jvm.internal.Intrinsics;

public final class ModuleStdlibClassFinder implements StdlibClassFinder {
    /**
     * Holds no state, so the one shared INSTANCE can serve every caller.
     */
    public static final ModuleStdlibClassFinder INSTANCE = new ModuleStdlibClassFinder();

    @Override
    public ClassDescriptor a(ModuleDescriptor moduleDescriptor) {
        Intrinsics.checkNotNullParameter(moduleDescriptor, "moduleDescriptor");
        // Returns whatever findClass yields for that id; no other id is tried.
        return ModuleClassResolver.findClass(moduleDescriptor, StdlibNames.INSTANCE.stdlibClassId());
    }
}
