/*
 * Kotlin Function0 that keeps the owner given at construction. Each invoke() calls
 * RequestOwner.RequestCallback2.computeValue on that owner anew and returns the result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class DescriptorValueGetter implements Function0 {
    public final RequestOwner owner;

    public DescriptorValueGetter(RequestOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return RequestOwner.RequestCallback2.computeValue(this.owner);
    }
}
