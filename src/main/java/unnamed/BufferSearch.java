/*
 * Searches a buffering source for a slice of a byte string and reads more from upstream when the
 * buffered bytes cannot settle the answer. Each pass of indexOf scans the buffer, stops once every
 * candidate start fits in it, asks rangeMatches whether the buffered tail could begin a match,
 * then reads up to 8192 bytes and resumes at the first start not fully checked.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import okio.ByteString;

/**
 * 缓冲区搜索辅助类.
 */
public abstract class BufferSearch {

    /**
     * 在源中查找目标字节的指定部分，缓冲区数据不足时继续从上游读取.
     */
    public static final long indexOf(BufferingSource source, ByteString targetBytes, int i, int i2, long startIndex, long lastIndex) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        Intrinsics.checkNotNullParameter(targetBytes, "bytes");
        long bytesSize = targetBytes.size();
        long toLong = (long) i2;
        Bounds.checkOffsetAndCount(bytesSize, i, toLong);
        if (source.closed) {
            throw new IllegalStateException("closed");
        }
        while (true) {
            long indexResult = BufferIndexing.indexOf(source.buffer, targetBytes, startIndex, lastIndex, i, i2);
            if (indexResult != -1L) {
                return indexResult;
            }
            // This is the first start whose match would need bytes past the buffer end. For
            // example, 10 buffered bytes and a 4-byte slice give 7, so starts 0 to 6 were fully
            // checked.
            long minEnd = source.buffer.size() - toLong + 1L;
            if (minEnd >= lastIndex) {
                return -1L;
            }
            if (!rangeMatches(source.buffer, targetBytes, i, i2, startIndex, lastIndex)) {
                return -1L;
            }
            if (source.upstream.read(source.buffer, 8192L) == -1L) {
                return -1L;
            }
            // The next pass resumes at that first unchecked start, 7 in the example, unless
            // startIndex is already larger.
            startIndex = Math.max(startIndex, minEnd);
        }
    }

    // 判断缓冲区末尾是否可能与目标字节的前缀部分匹配，从而需要继续读取
    public static final boolean rangeMatches(SdkBuffer buffer, ByteString source, int index, int length, long last, long limit) {
        if (buffer.size() < limit) {
            return true;
        }
        int startIndex = (int) Math.max(1L, buffer.size() - limit + 1);
        // Only tail lengths from at least 1 up to the slice length, and that start before limit
        // and at or after last, are tried. For example, size 10, limit 9, last 0 and length 4 try
        // lengths 3 and 2, which are starts 7 and 8.
        int endIndex = (int) Math.min((long) length, buffer.size() - last + 1) - 1;
        if (startIndex <= endIndex) {
            while (true) {
                long bufferOffset = buffer.size() - endIndex;
                SdkBuffer sdkBuffer = buffer;
                ByteString finverseBinaryFrame = source;
                // The call compares the last endIndex buffered bytes with the first endIndex bytes
                // of the slice at index, so a match here may continue past the buffer end.
                if (sdkBuffer.rangeEquals(bufferOffset, finverseBinaryFrame, index, endIndex)) {
                    return true;
                }
                buffer = sdkBuffer;
                source = finverseBinaryFrame;
                if (endIndex == startIndex) {
                    break;
                }
                endIndex--;
            }
        }
        return false;
    }

    public static long indexOfWithDefaults(BufferingSource source, ByteString tag, int b, int c, long d, long startIndex, int flags, Object o) {
        // Each flag bit replaces its argument with a default: bit 2 sets the start to 0, bit 4
        // sets the count to the rest of tag after the start, and bit 16 sets the limit to
        // Long.MAX_VALUE. The sixth
        // argument is used as the last index.
        int from = (flags & 2) != 0 ? 0 : b;
        // This uses the possibly defaulted from, so flags 6 with a 5-byte tag search the slice
        // from 0 with count 5.
        int to = (flags & 4) != 0 ? tag.size() - from : c;
        long x = (flags & 16) != 0 ? Long.MAX_VALUE : startIndex;
        return indexOf(source, tag, from, to, d, x);
    }
}
