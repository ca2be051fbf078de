/*
 * Acts as a no-argument function whose invoke forwards to PrimitiveType's lambda accessor for the
 * stored owner and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class PrimitiveTypeInvoker implements Function0 {
    public final PrimitiveType owner;

    public PrimitiveTypeInvoker(PrimitiveType owner) {
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return PrimitiveType.accessor$PrimitiveType$lambda0(this.owner);
    }
}
