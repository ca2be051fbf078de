/*
 * Wraps a set of activities as a java.util.function.Predicate whose test casts its argument to
 * Activity and passes it, with the set, to EmbeddingAdapter.b; and, negate and or defer to the
 * interface defaults.
 */
package unnamed;

import android.app.Activity;

import androidx.window.embedding.EmbeddingAdapter;


import java.util.Set;
import java.util.function.Predicate;

public final class ActivityPredicate implements Predicate {

  public final Set activities;

    public ActivityPredicate(Set activities) {
        this.activities = activities;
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
        // A non-Activity argument fails this cast with ClassCastException before
        // EmbeddingAdapter.b is reached.
        return EmbeddingAdapter.b(activities, (Activity) obj);
    }
}
