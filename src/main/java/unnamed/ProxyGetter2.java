/*
 * Zero-argument function that calls ValueProvider.getProvider for the held instance on each
 * invocation, without caching.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class ProxyGetter2 implements Function0 {
    public final ValueProvider remote;

    public ProxyGetter2(ValueProvider tempClass) {
        this.remote = tempClass;
    }

    @Override
    public Object invoke() {
        return ValueProvider.getProvider(this.remote);
    }
}
