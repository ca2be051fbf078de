/*
 * Adapts a SplitRule into a java.util.function.Predicate over WindowMetrics, passing each test to
 * EmbeddingAdapter.e with the stored rule.
 */
package unnamed;

import android.view.WindowMetrics;

import androidx.window.embedding.EmbeddingAdapter;
import androidx.window.embedding.SplitRule;
import java.util.function.Predicate;


public final class SplitRulePredicate implements java.util.function.Predicate {
    public final SplitRule splitRule;

    public SplitRulePredicate(SplitRule splitRule) {
        this.splitRule = splitRule;
    }

    @Override
    public java.util.function.Predicate and(java.util.function.Predicate predicate) {
        // This and the negate and or overrides only forward to the interface defaults, so combined
        // predicates still call this test.
        return Predicate.super.and(predicate);
    }

    @Override
    public java.util.function.Predicate negate() {
        return Predicate.super.negate();
    }

    @Override
    public java.util.function.Predicate or(java.util.function.Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // An argument that is not a WindowMetrics throws ClassCastException.
        return EmbeddingAdapter.e(this.splitRule, (WindowMetrics) obj);
    }
}
