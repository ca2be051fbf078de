/*
 * Iterates a double array in order; position is the index of the next value, and hasNext compares
 * it with the length.
 */
package unnamed;

import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;

public final class DoubleArrayIterator extends DoubleIterator {
    public final double[] array;

    public int position;

    public DoubleArrayIterator(double[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        this.array = array;
    }

    @Override
    public double nextDouble() {
        try {
            double[] dArr = this.array;
            int i = this.position;
            this.position = i + 1;
            return dArr[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undoes the increment so position stays at the length once the end is passed: with
            // length 2, a third call moves position from 2 to 3, fails, and sets it back to 2. The
            // failure is rethrown as NoSuchElementException, as Iterator requires.
            this.position--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public boolean hasNext() {
        return this.position < this.array.length;
    }
}
