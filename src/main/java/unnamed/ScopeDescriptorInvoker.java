/*
 * Adapts a ScopeDescriptor to a no-argument Kotlin function, so each invoke passes it to a static
 * resolver call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class ScopeDescriptorInvoker implements Function0 {
  public final ScopeDescriptor descriptor;

  public ScopeDescriptorInvoker(ScopeDescriptor descriptor) {
    this.descriptor = descriptor;
  }

  @Override
  public Object invoke() {
    return kotlin.reflect.jvm.internal.impl.resolve.scopes.d.i(descriptor);
  }
}
