/*
 * A Function0 that defers ProviderHolder.createValue for the captured owner until invoke is
 * called.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class OwnerFunction0 implements Function0 {
    public final ProviderHolder owner;

    public OwnerFunction0(ProviderHolder providerHolder) {
        this.owner = providerHolder;
    }

    @Override
    public Object invoke() {
        return ProviderHolder.createValue(owner);
    }
}
