/*
 * Stateless singleton function that casts its argument to ResolvedType and returns renderer.b.q
 * applied to it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class DescriptorRenderFunction implements Function1 {
    public static final DescriptorRenderFunction instance = new DescriptorRenderFunction();

    @Override
    public Object invoke(Object type) {
        return kotlin.reflect.jvm.internal.impl.renderer.b.q((ResolvedType) type);
    }
}
