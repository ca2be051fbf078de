/*
 * Function0 that looks the reference up through ReferenceOwner.getReference for its fixed owner
 * each time invoke is called.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class ReferenceInvoker implements Function0<Object> {
    public final ReferenceOwner owner;

    public ReferenceInvoker(ReferenceOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ReferenceOwner.getReference(owner);
    }
}
