/*
 * Pairs two lists, operations and followedBy. Both are null-checked in the constructor and kept by
 * reference without copying, so later changes to the caller's lists show through.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class OperationSequence {

    public final List operations;
    public final List followedBy;

    public OperationSequence(List operations, List followedBy) {
        Intrinsics.checkNotNullParameter(operations, "operations");
        Intrinsics.checkNotNullParameter(followedBy, "followedBy");
        this.operations = operations;
        this.followedBy = followedBy;
    }

    public final List getFollowedBy() {
        return this.followedBy;
    }

    public final List getOperations() {
        return this.operations;
    }

    @Override
    public String toString() {
        // A limit of -1 means no truncation, so operations [a, b] with followedBy [c, d] print as
        // "a, b(c;d)".
        String operationsText = CollectionsKt.joinToString(this.operations, ", ", "", "", -1, "...", null);
        String followedByText = CollectionsKt.joinToString(this.followedBy, ";", "", "", -1, "...", null);

        return operationsText + "(" + followedByText + ")";
    }
}
