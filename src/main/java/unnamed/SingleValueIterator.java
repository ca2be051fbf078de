/*
 * Iterator that yields its one stored value a single time. hasNext stays true until next is first
 * called; any later next throws NoSuchElementException. A null value is returned like any other.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class SingleValueIterator<T> extends ebc {
    public boolean consumed;
    public final T value;

    public SingleValueIterator(T t) {
        this.value = t;
    }

    @Override
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override
    public final T next() {
        if (this.consumed) {
            throw new NoSuchElementException();
        }
        this.consumed = true;
        return this.value;
    }
}
