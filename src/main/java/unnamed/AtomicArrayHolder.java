/*
 * Keeps a growable array of object slots that callers read and write by index. A read past the end
 * returns null rather than throwing. A write past the end copies the old slots into a larger
 * array, sets the new slot and then stores that array in the volatile field, so each call works on
 * one snapshot of the array.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

import org.jetbrains.annotations.NotNull;
import kotlin.ranges.RangesKt;

public final class AtomicArrayHolder {
    @NotNull
    private volatile AtomicReferenceArray<Object> array;

    public AtomicArrayHolder(int initialSize) {
        array = new AtomicReferenceArray<>(initialSize);
    }

    public final int size() {
        return array.length();
    }

    public final Object get(int index) {
        AtomicReferenceArray<Object> currentArray = array;
        return index < currentArray.length() ? currentArray.get(index) : null;
    }

    public final void set(int index, Object newValue) {
        AtomicReferenceArray<Object> currentArray = array;
        int currentSize = currentArray.length();
        if (index < currentSize) {
            currentArray.set(index, newValue);
            return;
        }

        // The new size is the larger of index + 1 and double the current size: size 4 and index 5
        // give max(6, 8) = 8; size 4 and index 20 give 21; size 0 and index 0 give 1.
        int newSize = RangesKt.coerceAtLeast(index + 1, currentSize * 2);
        AtomicReferenceArray<Object> newArray = new AtomicReferenceArray<>(newSize);

        for (int i = 0; i < currentSize; i++) {
            newArray.set(i, currentArray.get(i));
        }

        newArray.set(index, newValue);
        array = newArray;
    }
}
