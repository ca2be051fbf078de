/*
 * Checks TCP reachability. isPortOpen tries one connection and reports whether it succeeded, and
 * waitForPort repeats that until it succeeds or an overall deadline passes.
 */
package unnamed

import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.delay

object SocketProbe {

    fun isPortOpen(host: String, port: Int, timeoutMillis: Int): Boolean {
        return try {
            Socket().use { socket ->
                socket.connect(InetSocketAddress(host, port), timeoutMillis)
            }
            true
        } catch (_: Exception) {
            false
        }
    }

    suspend fun waitForPort(
        host: String,
        port: Int = 9900,
        timeoutMillis: Long = 8000L,
        intervalMillis: Long = 500L,
    ): Boolean {
        if (host.isBlank()) return false

        val deadline = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < deadline) {
            // Each attempt has its own 1 s connect limit, so the loop can run past the deadline by
            // up to that plus the interval.
            if (isPortOpen(host, port, timeoutMillis = 1_000)) {
                return true
            }
            delay(intervalMillis)
        }
        return false
    }
}
