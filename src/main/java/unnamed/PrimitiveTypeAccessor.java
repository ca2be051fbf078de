/*
 * A Function0 that, on each invoke, passes the stored PrimitiveType to
 * PrimitiveType.accessor$PrimitiveType$lambda1 and returns the result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class PrimitiveTypeAccessor implements Function0 {
    public final PrimitiveType primitiveType;

    public PrimitiveTypeAccessor(PrimitiveType primitiveType) {
        this.primitiveType = primitiveType;
    }

    @Override
    public Object invoke() {
        return PrimitiveType.accessor$PrimitiveType$lambda1(this.primitiveType);
    }
}
