package unnamed;

import java.util.Iterator;

import kotlin.sequences.DropTakeSequence;
import kotlin.sequences.Sequence;

/**
 * A {@link Sequence} that returns no elements.
 */
public final class EmptySequence implements Sequence, DropTakeSequence {
    /**
     * A single shared instance, since every empty sequence behaves alike.
     */
    public static final EmptySequence INSTANCE = new EmptySequence();

    // Dropping from an empty sequence leaves it empty
    @Override
    public EmptySequence a(int i) {
        return INSTANCE;
    }

    // Taking from an empty sequence leaves it empty
    @Override
    public EmptySequence b(int i) {
        return INSTANCE;
    }

    @Override
    public Iterator iterator() {
        // Iteration ends immediately through the shared EmptyIterator.
        return EmptyIterator.INSTANCE;
    }
}
