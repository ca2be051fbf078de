/*
 * Function0 that calls ConfigOwner.createValue with the captured owner on each invoke and returns
 * the result without caching it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class LazyValueSupplier implements Function0 {
    public final ConfigOwner owner;

    public LazyValueSupplier(ConfigOwner configOwner) {
        this.owner = configOwner;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return ConfigOwner.createValue(this.owner);
    }
}
