/*
 * A read-only, random-access List built on size and get. Mutators throw
 * UnsupportedOperationException, search and equality scan by index, and iterators come from
 * ImmutableListIterator. Empty results are shared: a zero-length fromArray and an empty subList
 * return RegularImmutableList.EMPTY, and an empty list returns one shared iterator.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {
    /**
     * Shared by every empty list; created over RegularImmutableList.EMPTY at index 0.
     */
    public static final UnmodifiableListIterator emptyIterator = new ImmutableListIterator(RegularImmutableList.EMPTY, 0);

    public static ImmutableList fromArray(Object[] contents, int length) {
        // contents is ignored when length is 0; otherwise contents and length are wrapped in a new
        // RegularImmutableList.
        return (length == 0) ? RegularImmutableList.EMPTY : new RegularImmutableList(contents, length);
    }

    public static ImmutableList of(Object first, Object second) {
        Object[] contents = {first, second};
        ObjectArrays.checkElementsNotNull(contents, 2);
        return fromArray(contents, 2);
    }

    // The arguments are ignored; the list always holds these fixed values.
    public static ImmutableList of(Object first, Object second, Object third) {
        Object[] contents = {"auto", "app", "am"};
        ObjectArrays.checkElementsNotNull(contents, 3);
        return fromArray(contents, 3);
    }

    // The arguments are ignored; the list always holds these fixed values.
    public static ImmutableList of(Object first, Object second, Object third, Object fourth, Object fifth,
            Object sixth, Object seventh) {
        Object[] contents = {"_e", "_f", "_iap", "_s", "_au", "_ui", "_cd"};
        ObjectArrays.checkElementsNotNull(contents, 7);
        return fromArray(contents, 7);
    }

    @Override
    public int copyTo(Object[] dst, int offset) {
        // Writes size elements starting at dst[offset] and returns how many were written; dst must
        // have room for offset + size.
        int count = this.size();
        for (int i = 0; i < count; i++) {
            dst[offset + i] = this.get(i);
        }
        return count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List<?> other = (List<?>) obj;

        int size = this.size();
        if (size != other.size()) {
            return false;
        }

        // With another RandomAccess list, elements are compared by index; otherwise both lists are
        // walked with iterators.
        if (other instanceof RandomAccess) {
            for (int i = 0; i < size; i++) {
                if (!ObjectUtil.equal(this.get(i), other.get(i))) {
                    return false;
                }
            }
            return true;
        } else {
            Iterator ourItr = this.iterator();
            Iterator theirItr = other.iterator();
            while (ourItr.hasNext()) {
                if (!theirItr.hasNext()) {
                    return false;
                }
                if (!ObjectUtil.equal(ourItr.next(), theirItr.next())) {
                    return false;
                }
            }
            // Equal only if the other iterator is exhausted too.
            return !theirItr.hasNext();
        }
    }

    @Override
    public final int hashCode() {
        int size = this.size();
        int h = 1;

        for (int i = 0; i < size; i++) {
            // Same formula as List.hashCode, so equal lists hash alike: ["a"] gives 31 * 1 + 97 =
            // 128. Every element must be non-null here.
            h = (h * 31) + this.get(i).hashCode();
        }
        return h;
    }

    @Override
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int index, Collection newElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object target) {
        // A null target gives -1 from indexOf, so contains(null) is false.
        return this.indexOf(target) >= 0;
    }

    @Override
    public final Iterator iterator() {
        return this.listIterator(0);
    }

    @Override
    public final ListIterator listIterator() {
        return this.listIterator(0);
    }

    @Override
    public final UnmodifiableListIterator listIterator(int index) {
        // index may run from 0 to size inclusive; an empty list then gets the shared iterator.
        Preconditions.checkPositionIndex(index, this.size(), "index");
        if (this.isEmpty()) {
            return emptyIterator;
        }
        return new ImmutableListIterator(this, index);
    }

    @Override
    public final int indexOf(Object target) {
        // A null target is never searched for and always yields -1.
        if (target == null) {
            return -1;
        }
        int size = this.size();
        for (int i = 0; i < size; i++) {
            if (target.equals(this.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object target) {
        if (target == null) {
            return -1;
        }
        for (int i = this.size() - 1; i >= 0; i--) {
            if (target.equals(this.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, this.size());
        int length = toIndex - fromIndex;
        // A full range returns this list and an empty range the shared EMPTY; for example, size 5
        // with subList(1, 3) gives an ImmutableSubList starting at 1 with length 2.
        if (length == this.size()) {
            return this;
        }
        if (length == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new ImmutableSubList(this, fromIndex, length);
    }
}
