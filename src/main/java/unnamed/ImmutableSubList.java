/*
 * A read-only window of size elements onto a parent list, starting offset positions into it; it
 * holds no elements of its own and reports the parent's backing array with shifted bounds.
 */
package unnamed;

public final class ImmutableSubList extends BaseImmutableList {
    final BaseImmutableList parentList;
    public final transient int offset;

    public final transient int size;

    public ImmutableSubList(BaseImmutableList parent, int offset, int size) {
        super();
        this.parentList = parent;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final Object[] internalArray() {
        return this.parentList.internalArray();
    }

    @Override
    public final int internalArrayStart() {
        return this.parentList.internalArrayStart() + this.offset;
    }

    @Override
    public final int internalArrayEnd() {
        // The end is exclusive: with parent start 0, offset 2 and size 3, the window covers array
        // slots 2, 3 and 4.
        return this.parentList.internalArrayStart() + this.offset + this.size;
    }

    @Override
    public final Object get(int i) {
        IndexChecks.checkElementIndex(i, this.size, "index");
        // The index is checked against this window's size before shifting, so get(1) with offset 2
        // reads parent index 3.
        return this.parentList.get(i + this.offset);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final BaseImmutableList subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, this.size);
        BaseImmutableList parent = this.parentList;
        int offset = this.offset;
        // Bounds are shifted into parent coordinates and the parent builds the view from them.
        return parent.subList(fromIndex + offset, toIndex + offset);
    }

}
