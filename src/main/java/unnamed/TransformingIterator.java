/*
 * Iterator adapter that forwards hasNext and remove to the wrapped iterator and passes each
 * element returned by next through the subclass's transform.
 */
package unnamed;

import java.util.Iterator;

public abstract class TransformingIterator<F, T> implements Iterator<T> {
    public final Iterator<? extends F> delegate;

    public TransformingIterator(Iterator<? extends F> it) {
        this.delegate = (Iterator) Preconditions2.checkNotNull(it);
    }

    public abstract T transform(F f);

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override // java.util.Iterator
    public final T next() {
        return transform(this.delegate.next());
    }

    @Override // java.util.Iterator
    public final void remove() {
        // Removes the delegate's last returned element, so the delegate's own rules about calling
        // next first apply.
        this.delegate.remove();
    }
}
