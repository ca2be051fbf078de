/*
 * Wraps a BuilderOwner.Builder as a zero-argument Kotlin function whose invoke returns
 * BuilderOwner.Builder.unwrap applied to the held builder.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class BuilderGetter implements Function0 {
    public final BuilderOwner.Builder builder;

    public BuilderGetter(BuilderOwner.Builder builder) {
        this.builder = builder;
    }

    @Override
    public Object invoke() {
        return BuilderOwner.Builder.unwrap(this.builder);
    }
}
