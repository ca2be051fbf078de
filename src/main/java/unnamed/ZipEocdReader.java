/*
 * Locates the end-of-central-directory record at the tail of a ZIP file and reads fields from it.
 * findEocd first tries a record with no trailing comment, then searches back across the largest
 * comment that an unsigned 16-bit length allows. findEocdWithComment reads that tail into a
 * little-endian buffer and findEocdOffset scans it backwards. The record found is wrapped as an
 * EocdRecord together with its absolute file offset. The field readers require little-endian
 * buffers positioned at the record start.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class ZipEocdReader {
    public static void checkLittleEndian(ByteBuffer byteBuffer) {
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
    }

    public static int findEocdOffset(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        int iCapacity = byteBuffer.capacity();
        if (iCapacity < 22) {
            return -1;
        }
        // The record is at least 22 bytes long, and i is the comment length being tried, up to
        // 65535 or whatever the buffer leaves. With a capacity of 30, i runs from 0 to 8, testing
        // offsets 8 down to 0.
        int iMin = Math.min(iCapacity - 22, 65535);
        for (int i = 0; i <= iMin; i++) {
            int i2 = (iCapacity - 22) - i;
            // A candidate counts only if its comment length field at +20 equals i, the number of
            // bytes that follow the record.
            if (byteBuffer.getInt(i2) == 101010256 && readUnsignedShort(byteBuffer, i2 + 20) == i) {
                return i2;
            }
        }
        return -1;
    }

    public static EocdRecord findEocd(RandomAccessFile randomAccessFile) throws IOException {
        if (randomAccessFile.length() < 22) {
            return null;
        }
        // The comment-free case needs only a 22-byte read, so the full search is tried second.
        EocdRecord eocd = findEocdWithComment(randomAccessFile, 0);
        return eocd != null ? eocd : findEocdWithComment(randomAccessFile, 65535);
    }

    public static EocdRecord findEocdWithComment(RandomAccessFile randomAccessFile, int i) throws IOException {
        if (i < 0 || i > 65535) {
            throw new IllegalArgumentException("maxCommentSize: " + i);
        }
        long length = randomAccessFile.length();
        if (length < 22) {
            return null;
        }
        // For a 100-byte file with i of 0, the buffer is 22 bytes read from offset 78; with i of
        // 65535 it spans the whole file from offset 0.
        ByteBuffer byteBufferAllocate = ByteBuffer.allocate(((int) Math.min(i, length - 22)) + 22);
        byteBufferAllocate.order(ByteOrder.LITTLE_ENDIAN);
        long jCapacity = length - byteBufferAllocate.capacity();
        randomAccessFile.seek(jCapacity);
        randomAccessFile.readFully(byteBufferAllocate.array(), byteBufferAllocate.arrayOffset(), byteBufferAllocate.capacity());
        int iFindEocdOffset = findEocdOffset(byteBufferAllocate);
        if (iFindEocdOffset == -1) {
            return null;
        }
        ((Buffer) byteBufferAllocate).position(iFindEocdOffset);
        ByteBuffer byteBufferSlice = byteBufferAllocate.slice();
        byteBufferSlice.order(ByteOrder.LITTLE_ENDIAN);
        return EocdRecord.of(byteBufferSlice, iFindEocdOffset + jCapacity);
    }

    public static int readUnsignedShort(ByteBuffer byteBuffer, int i) {
        return byteBuffer.getShort(i) & 65535;
    }

    public static long readUnsignedInt(ByteBuffer byteBuffer, int i) {
        return byteBuffer.getInt(i) & 4294967295L;
    }

    public static long getCentralDirectoryOffset(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        return readUnsignedInt(byteBuffer, byteBuffer.position() + 16);
    }

    public static long getCentralDirectorySize(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        return readUnsignedInt(byteBuffer, byteBuffer.position() + 12);
    }

    public static final boolean hasZip64Locator(RandomAccessFile randomAccessFile, long j) throws IOException {
        long j2 = j - 20;
        if (j2 < 0) {
            return false;
        }
        randomAccessFile.seek(j2);
        return randomAccessFile.readInt() == 1347094023;
    }
}
