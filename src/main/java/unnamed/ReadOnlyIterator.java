package unnamed;

import java.util.Iterator;

/**
 * Iterator base whose remove always throws UnsupportedOperationException, leaving hasNext and next
 * to subclasses.
 */
public abstract class ReadOnlyIterator implements Iterator<Object> {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
