/*
 * Function0 that, when invoked, returns the result of ActivityHost.Descriptor.resolve applied to
 * the descriptor stored at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class DescriptorInvoker implements Function0 {

    public final ActivityHost.Descriptor descriptor;

    public DescriptorInvoker(ActivityHost.Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public Object invoke() {
        return ((ActivityHost.Descriptor) null).resolve(this.descriptor);
    }
}
