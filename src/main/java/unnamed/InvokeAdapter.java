/*
 * Wraps a host object as a one-argument function that casts its argument to the host's Entry type
 * and passes both to the host's static entry handler.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class InvokeAdapter implements Function1 {
    public final InvokeHost owner;

    public InvokeAdapter(InvokeHost owner) {
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // Any argument that is not an Entry fails the cast with ClassCastException.
        return InvokeHost.handleEntry(this.owner, (InvokeHost.Entry) obj);
    }
}
