/*
 * Turns a suspending block into an iterator, or into a Sequence backed by SequenceIterator.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;
import kotlin.jvm.internal.Intrinsics;

public abstract class SequenceBuilder {
    public static Iterator buildIterator(Function2 block) {
        Intrinsics.checkNotNullParameter(block, "block");
        SequenceIterator iterator = new SequenceIterator();
        // The iterator serves as both the block's receiver and its completion, and the created
        // coroutine is stored as its next step.
        iterator.setNextStep(ContinuationIntercept.createCoroutineUnintercepted(block, iterator, iterator));
        return iterator;
    }

    public static Sequence asSequence(final Function2 block) {
        Intrinsics.checkNotNullParameter(block, "block");
        return new Sequence() {
            @Override
            public Iterator iterator() {
                // Builds a fresh iterator on each call, so the sequence can be iterated more than
                // once, with each pass running the block anew.
                return SequenceBuilder.buildIterator(block);
            }
        };
    }
}
