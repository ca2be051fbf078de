/*
 * Function0 that calls ValueLoader.Builder.load with the stored builder and owner only when invoke
 * runs, so loading is deferred until then.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class DeferredInvoker implements Function0 {
    public final ValueLoader.Builder builder;
    public final ValueLoader owner;

    public DeferredInvoker(ValueLoader.Builder builder, ValueLoader valueLoader) {
        this.builder = builder;
        this.owner = valueLoader;
    }

    @Override
    public Object invoke() {
        return ValueLoader.Builder.load(this.builder, this.owner);
    }
}
