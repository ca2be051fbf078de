/*
 * Wraps an OkHttp WebSocket that is created only by connect(), and forwards every callback to the
 * given listener with this wrapper in place of the real socket, so the listener can compare it
 * with the object it stored. Before connect, send and close return false, queueSize returns 0, and
 * request() returns the stored request.
 */
package unnamed

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * A WebSocket that opens only when connect() is called and reports every listener callback with
 * itself as the socket, so an owner that stores it before connecting recognizes its callbacks.
 */
class WebSocketConnection(
    private val client: OkHttpClient,
    private val request: Request,
    private val listener: WebSocketListener,
) : WebSocket {
    /**
     * Volatile so that send, close and cancel on other threads see the socket that connect
     * assigned.
     */
    @Volatile
    private var socket: WebSocket? = null

    fun connect() {
        // A second call throws IllegalStateException; since socket is never reset, the wrapper
        // cannot reconnect after a close or a failure.
        check(socket == null) { "Already connected" }
        socket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) =
                listener.onOpen(this@WebSocketConnection, response)

            override fun onMessage(webSocket: WebSocket, text: String) =
                listener.onMessage(this@WebSocketConnection, text)

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) =
                listener.onMessage(this@WebSocketConnection, bytes)

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) =
                listener.onClosing(this@WebSocketConnection, code, reason)

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) =
                listener.onClosed(this@WebSocketConnection, code, reason)

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) =
                listener.onFailure(this@WebSocketConnection, t, response)
        })
    }

    /**
     * Returns the constructor's request even before connect.
     */
    override fun request(): Request = request

    override fun queueSize(): Long = socket?.queueSize() ?: 0L

    override fun send(text: String): Boolean = socket?.send(text) ?: false

    override fun send(bytes: ByteString): Boolean = socket?.send(bytes) ?: false

    override fun close(code: Int, reason: String?): Boolean = socket?.close(code, reason) ?: false

    /**
     * Does nothing before connect.
     */
    override fun cancel() {
        socket?.cancel()
    }
}
