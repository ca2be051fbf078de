/*
 * Wraps one descriptor as a Function1: invoke casts its argument to js3 and forwards it, with the
 * descriptor, to a static call.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class DescriptorLambda implements Function1 {
    public final kotlin.reflect.jvm.internal.impl.descriptors.impl.a descriptor;

    public DescriptorLambda(kotlin.reflect.jvm.internal.impl.descriptors.impl.a descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public Object invoke(Object fqName) {
        return kotlin.reflect.jvm.internal.impl.descriptors.impl.a.y0(descriptor, (js3) fqName);
    }
}
