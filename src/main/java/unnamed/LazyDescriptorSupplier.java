/*
 * Function0 that captures an n15 and an a instance, and on each invoke passes both to the static
 * a.g0 and returns its result. Nothing is cached, so every invoke calls g0 again.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class LazyDescriptorSupplier implements Function0 {
    public final n15 descriptor;
    public final kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.a value;

    public LazyDescriptorSupplier(n15 descriptor, kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.a value) {
        this.descriptor = descriptor;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.a.g0(this.descriptor, this.value);
    }
}
