/*
 * Kotlin Function0 that keeps the container given at construction. Each invoke() calls
 * DeclarationContainer.Companion.create on it and returns the result, and nothing is cached in
 * this class.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class ContainerValueGetter implements Function0 {
    public final DeclarationContainer container;

    public ContainerValueGetter(DeclarationContainer container) {
        this.container = container;
    }

    @Override
    public Object invoke() {
        return DeclarationContainer.Companion.create(this.container);
    }
}
