/*
 * Looks up a ResolutionAnchorProvider for a ModuleDescriptor by passing a shared ModuleCapability
 * key to i0, then asks that provider for the module's anchor.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.ResolutionAnchorProvider;
import kotlin.jvm.internal.Intrinsics;

public abstract class ModuleResolutionUtils {
  public static final ModuleCapability resolutionAnchorProviderKey = new ModuleCapability("ResolutionAnchorProvider");

  public static final ModuleDescriptor findResolutionAnchor(ModuleDescriptor moduleDescriptor) {
    Intrinsics.checkNotNullParameter(moduleDescriptor, "<this>");
    ResolutionAnchorProvider provider = (ResolutionAnchorProvider) moduleDescriptor.i0(resolutionAnchorProviderKey);
    // A module with no provider yields null rather than the module itself.
    return provider != null ? provider.a(moduleDescriptor) : null;
  }
}
