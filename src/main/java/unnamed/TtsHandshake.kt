/*
 * Waits up to timeoutMs for a TTS handshake signal and returns normally only when it completes
 * with true; a timeout or a false result becomes an IOException.
 */
package unnamed

import java.io.IOException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

object TtsHandshake {
    suspend fun awaitHandshake(signal: Deferred<Boolean>, timeoutMs: Long) {
        val accepted = try {
            withTimeout(timeoutMs) { signal.await() }
        } catch (e: TimeoutCancellationException) {
            throw IOException("TTS handshake timed out", e)
        }
        if (!accepted) {
            throw IOException("TTS handshake rejected")
        }
    }
}
