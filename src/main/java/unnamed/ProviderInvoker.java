/*
 * Wraps a ProviderHolder as a no-argument Kotlin function; each invoke calls
 * ProviderHolder.provideValue afresh, with no caching here.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class ProviderInvoker implements Function0 {
    public final ProviderHolder owner;

    public ProviderInvoker(ProviderHolder providerHolder) {
        this.owner = providerHolder;
    }

    @Override
    public Object invoke() {
        return ProviderHolder.provideValue(this.owner);
    }
}
