/*
 * Abstract descriptor base that forwards name and visibility to a wrapped DelegateDescriptor,
 * converting the visibility type on each call.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class DelegatingDescriptor extends VisibilityBase {
    public final DelegateDescriptor delegate;

    public DelegatingDescriptor(DelegateDescriptor delegate) {
        // A null delegate fails here at construction rather than on the first getter call.
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    @Override
    public DelegateDescriptor getDelegate() {
        return this.delegate;
    }

    @Override
    public String getName() {
        return getDelegate().getName();
    }

    @Override
    public VisibilityBase getVisibility() {
        // Conversion is redone on every call; a null mapping result throws through
        // checkNotNullExpressionValue instead of being returned.
        VisibilityBase visibility = VisibilityMapper.toDescriptorVisibility(getDelegate().getVisibility());
        Intrinsics.checkNotNullExpressionValue(visibility, "toDescriptorVisibility(...)");
        return visibility;
    }
}
