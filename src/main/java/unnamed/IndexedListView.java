/*
 * Exposes an indexed source as a list. The source size is read once at construction, and elementAt
 * forwards each index to the source unchanged.
 */
package unnamed;

public final class IndexedListView extends AbstractIndexedList {

    public final IndexedSource source;

    public IndexedListView(IndexedSource source, int internalOffset) {
        super(source.size(), internalOffset);
        this.source = source;
    }

    @Override
    public final Object elementAt(int index) {
        return this.source.get(index);
    }
}
