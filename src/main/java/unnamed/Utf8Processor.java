package unnamed;

public final class Utf8Processor extends ByteComparator {
    public Utf8Processor() {
    }

    /**
     * Scans bytes[index, remaining). Returns 0 if every sequence is complete and valid, -1 if one is
     * malformed, and otherwise a value describing a trailing sequence cut short.
     */
    @Override
    public final int compareBytes(int start, byte[] bytes, int index, int remaining) {
        int offset;

        // Skip over ASCII characters (fast path)
        for (offset = index; offset < remaining && bytes[offset] >= 0; offset++) {}

        if (offset >= remaining) return 0;

        while (offset < remaining) {
            int b = bytes[offset++];
            if (b >= 0) continue;

            if (b < -32) {
                // 2-byte character (0b110xxxxx)
                if (offset >= remaining) {
                    return b; // Incomplete sequence: the lead byte is the state
                }

                // -62 is 0xC2, so the overlong leads 0xC0 and 0xC1 are rejected. Continuation
                // bytes 0x80 to 0xBF read as -128 to -65.
                if (b >= -62 && bytes[offset++] <= -65) {
                    continue;
                }
                return -1;
            }

            if (b < -16) {
                // 3-byte character (0b1110xxxx)
                if (offset >= remaining - 1) {
                    return Utf8State.forIncomplete(bytes, offset, remaining);
                }

                int b2 = bytes[offset++];
                if (b2 <= -65) {
                    // 0xE0 needs a second byte of at least 0xA0, or the form is overlong. 0xED
                    // needs one below 0xA0, which excludes surrogates.
                    if ((b == -32 && b2 < -96) || (b == -19 && b2 >= -96)) {
                        return -1;
                    }
                    if (bytes[offset++] <= -65) {
                        continue;
                    }
                }
                return -1;
            }

            // 4-byte character (0b11110xxx)
            if (offset >= remaining - 2) {
                return Utf8State.forIncomplete(bytes, offset, remaining);
            }

            int b2 = bytes[offset++];
            if (b2 <= -65) {
                // Rejects overlong forms and code points above U+10FFFF
                if (((b << 28) + (b2 + 112)) >> 30 == 0 && bytes[offset++] <= -65 && bytes[offset++] <= -65) {
                    continue;
                }
            }
            return -1;
        }
        return 0;
    }
}
