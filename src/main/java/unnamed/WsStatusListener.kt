package unnamed

import okhttp3.Response
import okio.ByteString

/**
 * What WebSocketManager reports about the device socket. isAccepted decides, when a socket opens,
 * whether it belongs to the connection attempt that is current (generation is the attempt's
 * number, null for an automatic connect); a rejected socket is cancelled before it counts as
 * connected.
 */
interface WsStatusListener {
    fun onOpen(response: Response?, generation: Long?)

    fun onMessage(bytes: ByteString)

    fun onMessage(text: String)

    fun isAccepted(response: Response?, generation: Long?): Boolean

    fun onClosing(code: Int, reason: String)

    fun onClosing(code: Int, reason: String, generation: Long?)

    /** The socket was closed from this side (disconnect). */
    fun onClose(code: Int, reason: String)

    fun onReconnect()

    fun onClosed(code: Int, reason: String, generation: Long?)

    fun onFailure(t: Throwable?, response: Response?)
}
