/*
 * Read-only List over an iterator that copies items into a backing list only as they are needed.
 * get and the iterator pull just enough items, while size drains the whole source; cached items
 * are served again without touching the source.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class LazyIterableList extends AbstractList {

    public static final Logger LOGGER = AppLog.d(LazyIterableList.class);

    public List elements;
    public Iterator source;


    /**
     * elements is appended to, so it must be a mutable list.
     */
    public LazyIterableList(List empty, Iterator source) {
        this.elements = empty;
        this.source = source;
    }

    public final void drain() {
        LOGGER.b("blowup running");
        while (source.hasNext()) {
            elements.add(source.next());
        }
    }

    @Override
    public Object get(int index) {
        // get(2) on an empty cache pulls three items and returns the third; past the end it throws
        // NoSuchElementException.
        if (elements.size() > index) return elements.get(index);
        while (source.hasNext()) {
            elements.add(source.next());
            if (elements.size() > index) return elements.get(index);
        }
        throw new NoSuchElementException();
    }

    @Override
    public Iterator iterator() {

        return new Iterator() {

            public int position = 0;

            @Override
            public boolean hasNext() {
                return position < elements.size() || source.hasNext();
            }

            @Override
            public Object next() {
                if (position < elements.size()) return elements.get(position++);
                elements.add(source.next());
                // After the add, position is inside elements, so the recursive call returns at
                // once; on an exhausted source, source.next() throws first.
                return next();

            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public int size() {
        LOGGER.b("potentially expensive size() call");
        drain();
        return elements.size();
    }
}
