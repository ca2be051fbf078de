/*
 * Subclasses supply compareBytes; isMatch reports true only when comparing from offset 0 yields
 * exactly zero.
 */
package unnamed;

public abstract class ByteComparator {
    public abstract int compareBytes(int offset, byte[] source, int source_start, int source_length);

    public final boolean isMatch(byte[] source, int source_start, int source_length) {
        return compareBytes(0, source, source_start, source_length) == 0;
    }
}
