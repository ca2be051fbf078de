/*
 * Defers a LookupSource.a0 call for a fixed owner and key until invoke, and returns that call's
 * result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class DeferredLookup implements Function0 {

    public final LookupSource owner;
    public final String key;

    public DeferredLookup(LookupSource owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public Object invoke() {
        return LookupSource.a0(this.owner, this.key);
    }
}
