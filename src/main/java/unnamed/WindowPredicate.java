/*
 * Predicate that binds an EmbeddingAdapter and a set so they can be passed where a
 * java.util.function.Predicate is expected. test casts each input to android.util.Pair and passes
 * all three to the static EmbeddingAdapter.a.
 */
package unnamed;

import android.util.Pair;

import androidx.window.embedding.EmbeddingAdapter;


import java.util.Set;
import java.util.function.Predicate;

public final /* synthetic */ class WindowPredicate implements Predicate {
    public final /* synthetic */ EmbeddingAdapter adapter;
    public final /* synthetic */ Set entries;

    public /* synthetic */ WindowPredicate(EmbeddingAdapter embeddingAdapter, Set set) {
        this.adapter = embeddingAdapter;
        this.entries = set;
    }

    @Override
    public /* synthetic */ Predicate and(Predicate predicate) {
        // and, negate and or only call the interface defaults, so combined predicates still route
        // through test.
        return Predicate.super.and(predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // Input that is not an android.util.Pair makes this cast throw ClassCastException.
        return EmbeddingAdapter.a(this.adapter, this.entries, (Pair) obj);
    }

    @Override
    public /* synthetic */ Predicate negate() {
        return Predicate.super.negate();
    }

    @Override
    public /* synthetic */ Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }
}
