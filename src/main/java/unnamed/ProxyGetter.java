/*
 * Zero-argument function that calls ProviderHolder.getProvider for the held instance on each
 * invocation, without caching.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class ProxyGetter implements Function0 {
    public final ProviderHolder remote;

    public ProxyGetter(ProviderHolder tempClass) {
        this.remote = tempClass;
    }

    @Override
    public Object invoke() {
        return ProviderHolder.getProvider(this.remote);
    }
}
