/*
 * Bidirectional read-only iterator over size positions, with elements supplied by the subclass's
 * elementAt. The cursor sits between elements: next reads the element at cursor and then advances,
 * while previous steps back first and reads the element it lands on.
 */
package unnamed;

import java.util.NoSuchElementException;

public abstract class IndexedListIterator extends ReadOnlyListIterator {
    public final int size;
    public int cursor;

    public abstract Object elementAt(int i);

    public IndexedListIterator(int size, int index) {
        Preconditions2.checkPositionIndex(index, size);
        this.size = size;
        this.cursor = index;
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.cursor;
        this.cursor = i + 1;
        return elementAt(i);
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // From cursor 3, previous reads index 2 and leaves the cursor at 2, so a following next
        // returns that same element again.
        int i = this.cursor - 1;
        this.cursor = i;
        return elementAt(i);
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }
}
