/*
 * Presents a WebSocket at once while the real connection is opened in the background through
 * withClient, and buffers sends until that connection exists. OpenTask opens the socket under the
 * lock and drains the queue; after that, enqueue passes messages straight to the socket. The inner
 * listener forwards callbacks with this wrapper as the socket. It drops them once the wrapper is
 * closed, unless the close came from the peer, and delivers at most one of onClosed or onFailure.
 * closedSignal and openedSignal link close, cancel and the open coroutine, so awaitClosed resumes
 * and the scope is canceled when the connection ends.
 */
package unnamed

import com.belrorel.voiceassistant.network.internet.CellularRouteSelector
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

internal class QueuedWebSocket(
    baseClient: OkHttpClient,
    private val request: Request,
    private val listener: WebSocketListener,
    private val withClient: suspend (suspend (OkHttpClient) -> Unit) -> Unit = { action ->
        CellularRouteSelector.connectWithFallback(
            client = baseClient,
            url = request.url.toString(),
        ) { selected -> action(selected.client) }
    },
    private val openSocket: (OkHttpClient, Request, WebSocketListener) -> WebSocket =
        { client, req, callbacks ->
            client.newWebSocket(req, callbacks)
        },
    private val closeTimeoutMillis: Long = 5_000L,
    coroutineContext: CoroutineContext = AppDispatchers.ioDispatcher,
    private val queueLimit: Long = 16L * 1024L * 1024L,
) : WebSocket {
    // Guards queue, queuedBytes and socket, so opening plus flushing is atomic with respect to
    // send.
    private val lock = Any()
    private val queue = ArrayDeque<Pending>()
    private val closed = AtomicBoolean(false)
    private val canceled = AtomicBoolean(false)
    // Set by whichever of onClosed or onFailure reaches the caller's listener first, so the other
    // is dropped.
    private val listenerNotified = AtomicBoolean(false)
    // Completes when the connection ends, or at once when close or cancel run before any socket
    // exists; awaitClosed waits on it.
    private val closedSignal = CompletableDeferred<Unit>()
    // Completed only in onClosed, or exceptionally in onFailure; OpenTask awaits it, so the
    // withClient action stays suspended for the socket's lifetime.
    private val openedSignal = CompletableDeferred<Unit>()
    private val scope = CoroutineScope(SupervisorJob() + coroutineContext)

    private var queuedBytes = 0L
    private var socket: WebSocket? = null

    init {
        // Opens the real socket once a client is available and flushes what was queued meanwhile.
        scope.launch {
            withClient { client -> OpenTask(client) }
        }
    }

    override fun request(): Request = request

    override fun queueSize(): Long = synchronized(lock) {
        // Bytes still buffered here plus those the open socket reports as unsent.
        queuedBytes + (socket?.queueSize() ?: 0L)
    }

    // Text is held as UTF-8 bytes so queueLimit counts the encoded size; it is decoded again when
    // sent.
    override fun send(text: String): Boolean = enqueue(Pending(text.encodeUtf8(), text = true))

    override fun send(bytes: ByteString): Boolean = enqueue(Pending(bytes, text = false))

    override fun close(code: Int, reason: String?): Boolean = closeSocket(code, reason, fromListener = false)

    override fun cancel() {
        closed.set(true)
        synchronized(lock) {
            queue.clear()
            queuedBytes = 0L
            socket?.cancel()
            // With no socket, no callback will ever complete closedSignal, so it is completed
            // here.
            if (socket == null) closedSignal.complete(Unit)
        }
        scope.cancel()
    }

    suspend fun awaitClosed() {
        closedSignal.await()
    }

    private fun closeSocket(code: Int, reason: String?, fromListener: Boolean): Boolean {
        // Only the first close, from the caller or the peer, proceeds; later calls return false.
        if (!closed.compareAndSet(false, true)) return false
        // Records a peer-initiated close so onClosed and onFailure still reach the caller's
        // listener after closed is set.
        canceled.set(fromListener)
        val result = synchronized(lock) {
            queue.clear()
            queuedBytes = 0L
            socket?.close(code, reason)
        }
        if (result == true) {
            scope.launch {
                try {
                    // After an accepted close, waits up to closeTimeoutMillis for the socket to
                    // finish before canceling the scope, which also stops the open coroutine.
                    withTimeout(closeTimeoutMillis) {
                        openedSignal.join()
                    }
                } finally {
                    scope.cancel()
                }
            }
        } else {
            if (result == null) closedSignal.complete(Unit)
            scope.cancel()
        }
        return result ?: true
    }

    private fun createListener(): WebSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            if (!closed.get()) listener.onOpen(this@QueuedWebSocket, response)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (!closed.get()) listener.onMessage(this@QueuedWebSocket, text)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            if (!closed.get()) listener.onMessage(this@QueuedWebSocket, bytes)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            try {
                // Passes when the caller did not close, or when the close came from onClosing;
                // listenerNotified then lets only one terminal callback through.
                if ((!closed.get() || canceled.get()) && listenerNotified.compareAndSet(false, true)) {
                    listener.onClosed(this@QueuedWebSocket, code, reason)
                }
            } finally {
                openedSignal.complete(Unit)
                closedSignal.complete(Unit)
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            try {
                if (!closed.get()) listener.onClosing(this@QueuedWebSocket, code, reason)
            } finally {
                // Answers the peer's close; 1005 means no status was received and may not be sent
                // in a close frame, so it becomes 1000.
                closeSocket(
                    code = if (code == 1005) 1000 else code,
                    reason = reason,
                    fromListener = true,
                )
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            try {
                if ((!closed.get() || canceled.get()) && listenerNotified.compareAndSet(false, true)) {
                    listener.onFailure(this@QueuedWebSocket, t, response)
                }
            } finally {
                // Makes OpenTask's await throw t, ending the withClient action with the failure.
                openedSignal.completeExceptionally(t)
                closedSignal.complete(Unit)
            }
        }
    }

    private fun enqueue(message: Pending): Boolean = synchronized(lock) {
        if (closed.get()) return false
        val active = socket
        if (active != null) {
            return if (message.text) {
                active.send(message.bytes.utf8())
            } else {
                active.send(message.bytes)
            }
        }
        val newSize = queuedBytes + message.bytes.size
        // Example: with the 16 MiB default and 16 MiB minus 10 bytes queued, a 20-byte message is
        // refused and nothing is queued.
        if (newSize > queueLimit) return false
        queue.addLast(message)
        queuedBytes = newSize
        true
    }

    private suspend fun OpenTask(client: OkHttpClient) {
        synchronized(lock) {
            // If close or cancel already ran, no socket is opened; the exception ends the
            // withClient action.
            if (closed.get()) throw CancellationException("Voice socket closed during preparation")
            // Opening, publishing socket and draining all happen under the lock, so a concurrent
            // send waits and cannot overtake queued messages.
            val opened = openSocket(client, request, createListener())
            socket = opened
            while (queue.isNotEmpty()) {
                val message = queue.removeFirst()
                val sent = if (message.text) {
                    opened.send(message.bytes.utf8())
                } else {
                    opened.send(message.bytes)
                }
                if (!sent) throw IOException("WebSocket rejected queued data")
            }
            queuedBytes = 0L
        }
        openedSignal.await()
    }

    private data class Pending(
        val bytes: ByteString,
        val text: Boolean,
    )
}
