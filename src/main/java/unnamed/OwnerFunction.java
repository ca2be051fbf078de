/*
 * A one-argument function bound to a ProviderHolder. Each call casts its argument to Event and
 * passes both the holder and the event to ProviderHolder.dispatch.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class OwnerFunction implements Function1 {
    public final ProviderHolder owner;

    public OwnerFunction(ProviderHolder owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object event) {
        return ProviderHolder.dispatch(owner, (Event) event);
    }
}
