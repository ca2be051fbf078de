/*
 * Lazy Kotlin sequence over a source sequence and a key selector. Each call to iterator wraps a
 * fresh iterator of the source in a new DistinctIterator together with the selector, so iterating
 * twice walks the source twice.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.jvm.internal.Intrinsics;

public final class DistinctBySequence<T, K> implements Sequence<T> {

    public final Function1 keySelector;
    public final Sequence source;

    public DistinctBySequence(Sequence sequence, Function1 function1) {
        Intrinsics.checkNotNullParameter(sequence, "source");
        Intrinsics.checkNotNullParameter(function1, "keySelector");
        this.source = sequence;
        this.keySelector = function1;
    }

    @Override
    public Iterator iterator() {
        return new DistinctIterator(this.source.iterator(), this.keySelector);
    }
}
