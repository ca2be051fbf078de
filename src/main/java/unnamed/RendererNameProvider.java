/*
 * Function0 that, on each invoke, calls the static h0 of class a with the stored instance and
 * returns that result, so the call runs on demand rather than at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class RendererNameProvider implements Function0 {
    public final kotlin.reflect.jvm.internal.impl.renderer.a renderer;

    public RendererNameProvider(kotlin.reflect.jvm.internal.impl.renderer.a renderer) {
        this.renderer = renderer;
    }

    @Override
    public Object invoke() {
        return kotlin.reflect.jvm.internal.impl.renderer.a.h0(this.renderer);
    }
}
