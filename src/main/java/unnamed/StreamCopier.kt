/*
 * Copies an input stream to an output stream in 64 KiB chunks inside a coroutine. It checks for
 * cancellation before each read and each write, and reports the running total after each write. If
 * nothing was copied, or the total differs from a given expected length, it throws EOFException.
 */
package unnamed

import java.io.EOFException
import java.io.InputStream
import java.io.OutputStream
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

object StreamCopier {

    @JvmStatic
    suspend fun copyStream(
        input: InputStream,
        output: OutputStream,
        expectedLength: Long?,
        onProgress: suspend (copied: Long) -> Unit
    ): Long {
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var totalRead = 0L

        while (true) {
            coroutineContext.ensureActive()

            val size = input.read(buffer)
            if (size < 0) break
            // A zero-byte read is retried rather than taken as end of stream.
            if (size == 0) continue

            coroutineContext.ensureActive()
            output.write(buffer, 0, size)
            totalRead += size.toLong()
            onProgress(totalRead)
        }

        if (totalRead <= 0L) {
            throw EOFException("empty original body")
        }

        if (expectedLength != null && totalRead != expectedLength) {
            throw EOFException("original length mismatch: expected=$expectedLength actual=$totalRead")
        }

        return totalRead
    }

    private const val DEFAULT_BUFFER_SIZE = 64 shl 10
}
