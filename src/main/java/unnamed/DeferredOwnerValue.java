/*
 * Holds an owner and, each time invoke runs, returns LazyValueOwner.computeValue for it, as a
 * Kotlin Function0.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class DeferredOwnerValue implements Function0 {

    public final LazyValueOwner owner;

    public DeferredOwnerValue(LazyValueOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return LazyValueOwner.computeValue(this.owner);
    }

}
