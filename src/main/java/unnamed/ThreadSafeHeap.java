/*
 * Binary min-heap of nodes stored in an array, where each node records its own slot through
 * setIndex so it can be removed from the middle. add and removeAt keep heap order by sifting up or
 * down, and swap moves nodes while updating their stored index. Only peekSynchronized, remove and
 * poll take this object's lock; add, peek and removeAt take none. The size lives in a volatile
 * field accessed through an atomic field updater, so getSize and isEmpty read it without the lock.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlinx.coroutines.internal.ThreadSafeHeapNode;
import kotlin.jvm.internal.Intrinsics;

public class ThreadSafeHeap<T extends ThreadSafeHeapNode & Comparable<? super T>> {

    /**
     * The field name string must match the declaration exactly, or newUpdater throws during class
     * initialisation.
     */
    public static final AtomicIntegerFieldUpdater SIZE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(ThreadSafeHeap.class, "_size$volatile");
    private volatile int _size$volatile;
    /**
     * Null until the first add. Slot 0 holds the smallest node, the children of slot i sit at 2i+1
     * and 2i+2, and slots at or past the size are null.
     */
    public T[] nodes;

    public static final AtomicIntegerFieldUpdater getSizeUpdater() {
        return SIZE_UPDATER;
    }

    public final void setSize(int i) {
        getSizeUpdater().set(this, i);
    }

    public final void siftDown(int i) {
        while (true) {
            // Picks the smaller child: at i=1 the children are slots 3 and 4, and slot 4 is taken
            // only when it compares strictly smaller, so ties go to the left child.
            int i2 = (i * 2) + 1;
            if (i2 >= getSize()) {
                return;
            }
            T[] tArr = this.nodes;
            Intrinsics.checkNotNull(tArr);
            int i3 = i2 + 1;
            if (i3 < getSize()) {
                Comparable comparable = (Comparable) tArr[i3];
                Intrinsics.checkNotNull(comparable);
                Object obj = tArr[i2];
                Intrinsics.checkNotNull(obj);
                if (comparable.compareTo((Comparable) obj) < 0) {
                    i2 = i3;
                }
            }
            Comparable comparable2 = (Comparable) tArr[i];
            Intrinsics.checkNotNull(comparable2);
            Object obj2 = tArr[i2];
            Intrinsics.checkNotNull(obj2);
            // Stops once the parent is no larger than the smaller child; equal keys are not
            // swapped.
            if (comparable2.compareTo((Comparable) obj2) <= 0) {
                return;
            }
            swap(i, i2);
            i = i2;
        }
    }

    public final void siftUp(int i) {
        while (i > 0) {
            T[] tArr = this.nodes;
            Intrinsics.checkNotNull(tArr);
            // The parent of slot i is (i-1)/2, so slots 5 and 6 both have parent 2.
            int i2 = (i - 1) / 2;
            Comparable comparable = (Comparable) tArr[i2];
            Intrinsics.checkNotNull(comparable);
            Object obj = tArr[i];
            Intrinsics.checkNotNull(obj);
            if (comparable.compareTo((Comparable) obj) <= 0) {
                return;
            }
            swap(i, i2);
            i = i2;
        }
    }

    public final void swap(int i, int i2) {
        T[] tArr = this.nodes;
        Intrinsics.checkNotNull(tArr);
        Object obj = tArr[i2];
        Intrinsics.checkNotNull(obj);
        T t = (T) obj;
        Object obj2 = tArr[i];
        Intrinsics.checkNotNull(obj2);
        T t2 = (T) obj2;
        tArr[i] = t;
        tArr[i2] = t2;
        // Both nodes' stored indices are updated after the swap, so removeAt(t.getIndex()) finds
        // the right slot.
        t.setIndex(i);
        t2.setIndex(i2);
    }

    public final void add(T t) {
        // Calls the node's g with this heap before the node is placed.
        t.g(this);
        // Growing happens before the size is raised, so growArray sees the old size: a full array
        // of 4 becomes 8.
        T[] growArray = growArray();
        int size = getSize();
        setSize(size + 1);
        growArray[size] = t;
        t.setIndex(size);
        siftUp(size);
    }

    public final T peek() {
        T[] tArr = this.nodes;
        if (tArr != null) {
            // Reads slot 0 without the lock; this is null before the first add and again once
            // every node is removed, because removeAt clears freed slots.
            return tArr[0];
        }
        return null;
    }

    public final int getSize() {
        return getSizeUpdater().get(this);
    }

    public final boolean isEmpty() {
        return getSize() == 0;
    }

    public final T peekSynchronized() {
        T peek;
        synchronized (this) {
            peek = peek();
        }
        return peek;
    }

    public final T[] growArray() {
        T[] tArr = this.nodes;
        if (tArr == null) {
            // The first allocation holds 4 nodes; later growth doubles from the current size, for
            // example 4 to 8 to 16.
            T[] tArr2 = (T[]) new ThreadSafeHeapNode[4];
            this.nodes = tArr2;
            return tArr2;
        } else if (getSize() < tArr.length) {
            return tArr;
        } else {
            ThreadSafeHeapNode[] copyOf = Arrays.copyOf(tArr, getSize() * 2);
            Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
            T[] tArr3 = (T[]) copyOf;
            this.nodes = tArr3;
            return tArr3;
        }
    }

    public final boolean remove(T t) {
        boolean z;
        synchronized (this) {
            // A null d() makes remove return false without touching the array; otherwise the
            // node's stored index names the slot to remove.
            if (t.d() == null) {
                z = false;
            } else {
                removeAt(t.getIndex());
                z = true;
            }
        }
        return z;
    }

    public final T removeAt(int i) {
        T[] tArr = this.nodes;
        Intrinsics.checkNotNull(tArr);
        // The size is lowered first, so getSize() now names the last occupied slot; the last node
        // is swapped into the hole at i and then moved up or down.
        setSize(getSize() - 1);
        if (i < getSize()) {
            swap(i, getSize());
            int i2 = (i - 1) / 2;
            // At the root only sifting down is possible. Elsewhere the moved node goes up if it is
            // smaller than its parent, and down otherwise: with size 6, removing slot 4 moves slot
            // 5's node into slot 4 and compares it with slot 1.
            if (i <= 0) {
                siftDown(i);
            } else {
                Comparable comparable = (Comparable) tArr[i];
                Intrinsics.checkNotNull(comparable);
                Object obj = tArr[i2];
                Intrinsics.checkNotNull(obj);
                if (comparable.compareTo((Comparable) obj) < 0) {
                    swap(i, i2);
                    siftUp(i2);
                } else {
                    siftDown(i);
                }
            }
        }
        // The removed node now sits at the old last slot; g is called on it with null, its index
        // is set to -1 and the slot is cleared.
        T t = tArr[getSize()];
        Intrinsics.checkNotNull(t);
        t.g(null);
        t.setIndex(-1);
        tArr[getSize()] = null;
        return t;
    }

    public final T poll() {
        T t;
        synchronized (this) {
            // An empty heap gives null rather than throwing.
            t = getSize() > 0 ? removeAt(0) : null;
        }
        return t;
    }
}
