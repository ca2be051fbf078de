/*
 * Backs a file handle with a RandomAccessFile. Every operation is synchronized on this object, so
 * the seek in readAt and the reads that follow are not interleaved with other calls. readAt keeps
 * reading until the requested count is filled or the file ends. It returns -1 only when not a
 * single byte could be read.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;
import kotlin.jvm.internal.Intrinsics;

public final class RandomAccessFileSource extends FileHandleBase {
    public final RandomAccessFile file;

    public RandomAccessFileSource(boolean readWrite, RandomAccessFile randomAccessFile) {
        super(readWrite);
        Intrinsics.checkNotNullParameter(randomAccessFile, "randomAccessFile");
        this.file = randomAccessFile;
    }

    @Override
    public synchronized long fileSize() throws IOException {
        return this.file.length();
    }

    @Override
    public synchronized void closeFile() throws IOException {
        this.file.close();
    }

    @Override
    public synchronized int readAt(long fileOffset, byte[] array, int arrayOffset, int byteCount) {
        // an IOException is rethrown without being declared
        try {
            Intrinsics.checkNotNullParameter(array, "array");
            this.file.seek(fileOffset);
            // A single read may return fewer bytes than asked, so the loop writes each chunk at
            // arrayOffset plus bytesRead. For example, asking for 100 bytes at offset 950 of a
            // 1000-byte file reads 50 bytes, hits the end of the file and returns 50.
            int bytesRead = 0;
            while (bytesRead < byteCount) {
                int read = this.file.read(array, arrayOffset + bytesRead, byteCount - bytesRead);
                if (read == -1) {
                    // Reaching the end of the file before any byte is read returns -1; after some
                    // bytes it returns the partial count.
                    if (bytesRead == 0) {
                        return -1;
                    }
                    break;
                }
                bytesRead += read;
            }
            return bytesRead;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
