/*
 * Runs over a Kotlin Sequence as a suspending call: collect hands the sequence's iterator to the
 * subclass's collectIterator. When that call suspends, its marker is passed through so the
 * coroutine can resume later; otherwise collect returns Unit. onItem is the abstract hook for
 * single elements.
 */
package unnamed;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.sequences.Sequence;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class SequenceCollector {

    public final Object collect(Sequence sequence, Continuation continuation) {
        Object collectIterator = collectIterator(sequence.iterator(), continuation);
        // Pass the suspension marker through; otherwise collection has completed
        if (collectIterator == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collectIterator;
        }
        return Unit.INSTANCE;
    }

    public abstract Object collectIterator(Iterator iterator, Continuation continuation);

    public abstract Object onItem(Object obj, Continuation continuation);
}
