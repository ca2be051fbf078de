/*
 * Exposes a fixed slice of a byte array as a byte sequence: every index is shifted by a start
 * offset, and the offset and length are checked against the array length once, when the window is
 * built.
 */
package unnamed;

public final class ByteArrayWindow extends LiteralBytes {
    private final int offset;
    private final int length;

    public ByteArrayWindow(byte[] bytes, int offset, int length) {
        super(bytes);
        ByteSequence.checkRange(offset, offset + length, bytes.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte byteAt(int index) {
        int length = this.length;
        // Tests both bounds at once: the OR is negative when index is negative or when index is at
        // least length, e.g. length 4 and index 4 gives 4 - 5 = -1.
        if (((length - (index + 1)) | index) < 0) {
            if (index < 0) {
                throw new ArrayIndexOutOfBoundsException("Index < 0: " + index);
            }
            throw new ArrayIndexOutOfBoundsException("Index > length: " + index + ", " + length);
        }
        return bytes[offset + index];
    }

    @Override
    public final byte unsafeByteAt(int index) {
        // Skips the bounds check, so callers must keep index between 0 and size minus one.
        return bytes[offset + index];
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final int offset() {
        return this.offset;
    }
}
