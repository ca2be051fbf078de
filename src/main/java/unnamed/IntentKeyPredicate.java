/*
 * Predicate over string keys. test delegates to IntentSanitizer.Builder.p, and the and, or and
 * negate combinators come from PredicateDefaults.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentKeyPredicate implements Predicate {
    @Override
    public Predicate and(Predicate predicate) {
        return PredicateDefaults.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateDefaults.or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // Casts the argument to String; any other type throws ClassCastException.
        return IntentSanitizer.Builder.p((String) obj);
    }
}
