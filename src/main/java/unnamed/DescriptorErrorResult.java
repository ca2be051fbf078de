/*
 * Error result bound to a declaration descriptor; getKind reports ERROR whatever the target is.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.jvm.internal.Intrinsics;

public final class DescriptorErrorResult extends ErrorTypeBase {
    public final DeclarationDescriptor target;

    public DescriptorErrorResult(DeclarationDescriptor declarationDescriptor) {
        // A null target fails here with Kotlin's null-parameter exception rather than later.
        Intrinsics.checkNotNullParameter(declarationDescriptor, "target");
        this.target = declarationDescriptor;
    }

    @Override
    public DescriptorErrorKind getKind() {
        return DescriptorErrorKind.ERROR;
    }
}
