/*
 * Forward iterator over an IndexedList by position, starting at 0. Both hasNext and next read
 * size() on every call, so the iterator sees the list grow or shrink between calls.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedListIterator2 implements Iterator {
    public int index;
    public final IndexedList list;

    public IndexedListIterator2(IndexedList indexedList) {
        this.list = indexedList;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.list.size();
    }

    @Override
    public final Object next() {
        int i = this.index;
        if (i < this.list.size()) {
            IndexedList indexedList = this.list;
            // The index advances before the element is read, but the old value i is used for the
            // read.
            this.index = this.index + 1;
            return indexedList.get(i);
        }
        // Past the end, next throws; for example, with size 2 the third call finds index 2 and
        // fails.
        throw new NoSuchElementException("Out of bounds index: " + this.index);
    }
}
