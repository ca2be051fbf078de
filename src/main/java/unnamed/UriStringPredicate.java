/*
 * Predicate over a Uri that tests it against the stored string through IntentSanitizer.Builder.g;
 * the and, or and negate combinators delegate to PredicateUtils.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriStringPredicate implements Predicate {
    public final String value;

    public UriStringPredicate(String value) {
        this.value = value;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateUtils.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateUtils.or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // The argument is cast to Uri, so any other type throws ClassCastException.
        return IntentSanitizer.Builder.g(this.value, (Uri) obj);
    }
}
