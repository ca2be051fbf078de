/*
 * Function0 that, on each invoke, returns LazyPropertyReference.newGetterDelegate for the
 * reference given at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class ProviderInvoker2 implements Function0 {
    public final LazyPropertyReference function;

    public ProviderInvoker2(LazyPropertyReference lazyPropertyReference) {
        this.function = lazyPropertyReference;
    }

    @Override
    public Object invoke() {
        return LazyPropertyReference.newGetterDelegate(this.function);
    }
}
