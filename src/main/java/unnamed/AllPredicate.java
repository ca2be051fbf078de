/*
 * Combines a list of predicates into one that holds only when every member predicate accepts the
 * value.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlinx.datetime.internal.format.Predicate;
import kotlin.jvm.internal.Intrinsics;

public final class AllPredicate implements Predicate {
    public final List predicates;

    public AllPredicate(List predicates) {
        // A null list throws here, at construction, rather than at the first test.
        Intrinsics.checkNotNullParameter(predicates, "predicates");
        this.predicates = predicates;
    }

    @Override
    public boolean test(Object value) {
        List<Predicate> predicates = this.predicates;
        // An empty list yields true; otherwise evaluation stops at the first rejecting predicate,
        // and later predicates are not called.
        if (!(predicates instanceof Collection) || !predicates.isEmpty()) {
            for (Predicate predicate : predicates) {
                if (!predicate.test(value)) {
                    return false;
                }
            }
        }
        return true;
    }
}
