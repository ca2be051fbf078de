/*
 * Adapts Dispatcher.handleEvent to a Kotlin Function1 bound to one owner, casting each argument to
 * Event.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class OwnerInvoker implements Function1 {
    public final Dispatcher owner;

    public OwnerInvoker(Dispatcher owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        return Dispatcher.handleEvent(owner, (Event) o);
    }
}
