/*
 * Collects objects into the growable array held by ObjectArrayBuffer and passes that array and the
 * current size to i9c.o on build. Building marks the array closed, so a later add writes into a
 * grown copy or a clone, and the array handed to i9c.o is never written again by this builder.
 */
package unnamed;

import java.util.Arrays;

public final class ListBuilder extends ObjectArrayBuffer {
    public ListBuilder() {
        super(4);
    }

    public final ListBuilder add(Object obj) {
        // Calling getClass throws a NullPointerException for null before the size or array
        // changes.
        obj.getClass();
        int i = size + 1;
        Object[] array = this.elements;
        int length = array.length;
        if (length < i) {
            this.elements = Arrays.copyOf(array, w8c.a(length, i));
            this.closed = false;
        } else if (this.closed) {
            this.elements = (Object[]) array.clone();
            this.closed = false;
        }
        Object[] array2 = this.elements;
        int i2 = this.size;
        this.size = i2 + 1;
        array2[i2] = obj;
        return this;
    }

    public final i9c build() {
        ListBuilder listBuilder = this;
        this.closed = true;
        return i9c.o(listBuilder.elements, listBuilder.size);
    }
}
