package unnamed;

import android.app.Activity;

import androidx.window.embedding.EmbeddingAdapter;

import j$.util.function.Predicate$_CC;

import java.util.Set;
import java.util.function.Predicate;

public final class ActivityPredicate implements Predicate {

  public final Set activities;

    public ActivityPredicate(Set activities) {
        this.activities = activities;
    }

    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // The argument is cast to Activity, so passing any other type throws ClassCastException.
        // Matching is done against the held set.
        return EmbeddingAdapter.b(activities, (Activity) obj);
    }
}
