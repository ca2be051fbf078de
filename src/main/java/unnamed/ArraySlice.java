/*
 * Read-only list view over a backing array whose entries sit in every second slot, beginning at
 * offset.
 */
package unnamed;

public final class ArraySlice extends ImmutableListBase {
    public final transient Object[] elements;
    public final transient int offset;
    public final transient int length;

    public ArraySlice(Object[] objArr, int i, int i2) {
        this.elements = objArr;
        this.offset = i;
        this.length = i2;
    }

    @Override // java.util.List
    public final Object get(int i) {
        IndexChecks.checkElementIndex(i, this.length, "index");
        // The slot is 2*i + offset. For example, with offset 1 and i = 2 the read lands on slot 5.
        Object obj = this.elements[i + i + this.offset];
        // Dereferences the element, so a null slot throws NullPointerException instead of being
        // returned.
        obj.getClass();
        return obj;
    }

    @Override // java.util.List, java.util.Collection
    public final int size() {
        return this.length;
    }
}
