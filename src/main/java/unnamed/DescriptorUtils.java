/*
 * Picks the most visible member from a collection of descriptors in a single pass, comparing
 * visibilities pairwise through VisibilityMapper.
 */
package unnamed;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.jvm.internal.Intrinsics;

public abstract class DescriptorUtils {
    public static final CallableMemberDescriptor selectMostVisibleDescriptor(Collection descriptors) {
        Intrinsics.checkNotNullParameter(descriptors, "descriptors");
        descriptors.isEmpty();
        CallableMemberDescriptor mostVisible = null;
        for (CallableMemberDescriptor candidate : (Collection<CallableMemberDescriptor>) descriptors) {
            if (mostVisible == null) {
                mostVisible = candidate;
            } else {
                Integer comparedVisibility = VisibilityMapper.compare(mostVisible.getVisibility(), candidate.getVisibility());
                // Only a candidate that compares as more visible (a negative result) replaces the
                // current pick. On ties or a null result, the earlier element stays.
                if (comparedVisibility != null && comparedVisibility.intValue() < 0) {
                    mostVisible = candidate;
                }
            }
        }
        // An empty collection leaves the pick null and fails here with a NullPointerException.
        java.util.Objects.requireNonNull(mostVisible);
        return mostVisible;
    }
}
