/*
 * A Function0 that, when invoked, returns ConfigOwner.getConfig for the owner captured at
 * construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class OwnerInvoker3 implements Function0 {
    public final ConfigOwner owner;

    public OwnerInvoker3(ConfigOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ConfigOwner.getConfig(owner);
    }
}
