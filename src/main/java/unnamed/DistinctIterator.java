/*
 * Lazily yields the elements of a source iterator, skipping any element whose selected key was
 * already seen. The first element for each key wins, and the source order is kept. Keys stay in a
 * HashSet for the iterator's whole lifetime.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DistinctIterator extends BufferedIterator {
    public final Function1 keySelector;
    public final Iterator source;
    public final HashSet seenKeys;

    public DistinctIterator(Iterator source, Function1 keySelector) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(keySelector, "keySelector");
        this.source = source;
        this.keySelector = keySelector;
        this.seenKeys = new HashSet();
    }

    @Override
    public void computeNext() {
        while (this.source.hasNext()) {
            Object next = this.source.next();
            // HashSet.add returns false for a key equal to an earlier one, so only the first
            // element per key is emitted. A null key is accepted once.
            if (this.seenKeys.add(this.keySelector.invoke(next))) {
                setNext(next);
                return;
            }
        }
        // Reached only once the source is exhausted, which ends the iteration.
        done();
    }
}
