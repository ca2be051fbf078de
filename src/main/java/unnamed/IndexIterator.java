/*
 * Walks the positions of the owner's text and yields each index, from 0 to length minus one, as a
 * decimal string wrapped in a new StringValue. The length is re-read on every call, so a change to
 * the text changes where iteration stops.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexIterator implements Iterator {
    public int index;
    public final StringValue owner;

    public IndexIterator(StringValue stringValue) {
        this.owner = stringValue;
    }

    @Override
    public final boolean hasNext() {
        return this.index < StringValue.getText(this.owner).length();
    }

    @Override
    public final Object next() {
        int current = this.index;
        if (current >= StringValue.getText(this.owner).length()) {
            throw new NoSuchElementException();
        }
        this.index = current + 1;
        // Example: for text "abc" the iterator yields "0", "1", then "2", and a fourth next()
        // throws.
        return new StringValue(String.valueOf(current));
    }
}
