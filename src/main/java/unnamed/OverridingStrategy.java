/*
 * Callbacks used while resolving overrides of callable members. Subclasses handle fake overrides
 * and conflicts, while the overridden set is stored by default through the member's x0.
 */
package unnamed;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.jvm.internal.Intrinsics;

public abstract class OverridingStrategy {
    public abstract void addFakeOverride(CallableMemberDescriptor cDescriptor);

    public void setOverriddenDescriptors(CallableMemberDescriptor member, Collection overridden) {
        Intrinsics.checkNotNullParameter(member, "member");
        Intrinsics.checkNotNullParameter(overridden, "overridden");
        member.x0(overridden);
    }

    public abstract void conflict(CallableMemberDescriptor cDescriptor, CallableMemberDescriptor cDescriptor2);

    public abstract void outerConflict(CallableMemberDescriptor cDescriptor, CallableMemberDescriptor cDescriptor2);
}
