/*
 * Finds the first index where target occurs as a contiguous run inside source by trying each start
 * position in turn.
 */
package unnamed;

public abstract class ByteArrayUtils {
    public static int indexOf(byte[] source, byte[] target) {
        Preconditions2.checkNotNull(source, "array");
        Preconditions2.checkNotNull(target, "target");
        if (target.length == 0) {
            return 0;
        }
        // The bound stops at the last start that still fits, so searching {1,2,3} for {2,3} tries
        // 0 and 1 and returns 1; a longer target skips the loop and gives -1.
        outer: for (int i = 0; i < source.length - target.length + 1; i++) {
            for (int j = 0; j < target.length; j++) {
                if (source[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
