package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;

/**
 * An error result tied to a declaration; target must not be null, and the kind is always ERROR.
 */
public final class DescriptorErrorResult extends ErrorTypeBase {
    public final DeclarationDescriptor target;

    public DescriptorErrorResult(DeclarationDescriptor declarationDescriptor) {
        KotlinChecks.checkNotNullParameter(declarationDescriptor, "target");
        this.target = declarationDescriptor;
    }

    @Override
    public DescriptorErrorKind getKind() {
        return DescriptorErrorKind.ERROR;
    }
}
