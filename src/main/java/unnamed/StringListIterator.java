/*
 * Read-only ListIterator over the list unwrapped from ProtoListView, starting at startIndex. Moves
 * and index queries delegate to the underlying iterator, and elements are cast to String. add,
 * remove and set throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator<String> {
    public final ProtoListView $this_asStringList;
    public final ListIterator listIterator;
    public final int startIndex;

    public StringListIterator(ProtoListView protoListView, int i) {
        this.$this_asStringList = protoListView;
        this.startIndex = i;
        // Indices follow the underlying list: started at 2, nextIndex first returns 2 and
        // previousIndex returns 1. A start outside 0 to size throws IndexOutOfBoundsException from
        // listIterator.
        this.listIterator = ProtoListView.unwrap(protoListView).listIterator(i);
    }

    @Override // java.util.ListIterator
    public final void add(String string) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final boolean hasNext() {
        return this.listIterator.hasNext();
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.listIterator.hasPrevious();
    }

    @Override // java.util.ListIterator
    public final String next() {
        // A non-String element fails here with ClassCastException.
        return (String) this.listIterator.next();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.listIterator.nextIndex();
    }

    @Override // java.util.ListIterator
    public final String previous() {
        return (String) this.listIterator.previous();
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return this.listIterator.previousIndex();
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final void set(String string) {
        throw new UnsupportedOperationException();
    }
}
