/*
 * Abstract byte-range comparison; matches is true only when compare, called with 0 as its first
 * argument, returns 0.
 */
package unnamed;

public abstract class ByteRangeComparator {
    public abstract int compare(int i, byte[] bytes, int i2, int i3);

    public final boolean matches(byte[] bytes, int i, int i2) {
        return compare(0, bytes, i, i2) == 0;
    }
}
