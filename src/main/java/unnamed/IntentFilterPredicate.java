/*
 * Predicate over intents backed by a set. test asks EmbeddingAdapter.c whether the given intent
 * matches the set, while and, negate and or keep the standard Predicate defaults.
 */
package unnamed;

import android.content.Intent;

import androidx.window.embedding.EmbeddingAdapter;


import java.util.Set;
import java.util.function.Predicate;

public final class IntentFilterPredicate
implements Predicate {
    public final Set intents;

    public IntentFilterPredicate(Set set) {
        this.intents = set;
    }

    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // Any non-Intent argument fails this cast with a ClassCastException.
        return EmbeddingAdapter.c(this.intents, (Intent) obj);
    }
}
