/*
 * List iterator base whose add and set throw UnsupportedOperationException, leaving navigation to
 * subclasses and ReadOnlyIterator.
 */
package unnamed;

import java.util.ListIterator;

public abstract class ReadOnlyListIterator extends ReadOnlyIterator
    implements ListIterator<Object>
{

    public final void add(Object obj)
    {
        throw new UnsupportedOperationException();
    }

    public final void set(Object obj)
    {
        throw new UnsupportedOperationException();
    }
}
