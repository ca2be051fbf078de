/*
 * Wraps a Dispatcher2 as a no-argument Kotlin function; each invoke calls Dispatcher2.computeValue
 * on it and returns the result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class ValueSupplier implements Function0 {
    public final Dispatcher2 source;

    public ValueSupplier(Dispatcher2 dispatcher2) {
        this.source = dispatcher2;
    }

    @Override
    public Object invoke() {
        return Dispatcher2.computeValue(this.source);
    }
}
