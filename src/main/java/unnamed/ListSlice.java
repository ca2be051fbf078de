package unnamed;

import java.util.List;
import java.util.RandomAccess;
import kotlin.jvm.internal.Intrinsics;

/**
 * A read-only view of an underlying list. The view is effectively immutable to the consumer
 * but the wrapped [list] can be mutated outside this type (changes will be visible through this
 * type as well).
 */
public final class ListSlice<T> extends ReadOnlyAbstractList implements RandomAccess {

    public final List list;

    /**
     * Both start at 0, so the slice is empty until setRange is called.
     */
    public int offset;
    public int length;

    public ListSlice(List list) {
        super();
        Intrinsics.checkNotNullParameter(list, "list");
        this.list = list;
    }

    @Override
    public Object get(int index) {
        ReadOnlyAbstractList.Companion.checkElementIndex(index, length);
        return this.list.get(this.offset + index);
    }

    @Override
    public int getSize() {
        return this.length;
    }

    /**
     * Set the range for this list
     * @param fromIndex The beginning index into [list] (inclusive).
     * @param toIndex The ending index into [list] (exclusive)
     */
    public final void setRange(int fromIndex, int toIndex) {
        ReadOnlyAbstractList.Companion.checkRangeIndexes(fromIndex, toIndex, this.list.size());

        this.offset = fromIndex;
        // For example, setRange(2, 5) gives offset 2 and length 3, so get(0) reads list.get(2).
        // Bounds are checked against the list size only here.
        this.length = toIndex - fromIndex;
    }
}
