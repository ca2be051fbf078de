/*
 * Zero-argument function that calls DescriptorOwner.computeDescriptor on the captured owner each
 * time it is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class DescriptorAccessor implements Function0 {
    public final DescriptorOwner owner;

    public DescriptorAccessor(DescriptorOwner descriptorOwner) {
        this.owner = descriptorOwner;
    }

    @Override
    public Object invoke() {
        return DescriptorOwner.computeDescriptor(this.owner);
    }
}
