/*
 * Adapts an OkHttp WebSocket to the speech engine's IWsClient interface. startConnection builds a
 * client from the overridable getClientBuilder, using the config's timeout and headers, and opens
 * a QueuedWebSocket with a WsListener. That listener forwards messages, open, closing and failure
 * events to the IWsListener stored by init. Until init runs, events are dropped because the
 * listener is null. stopConnection raises a stopped flag and cancels the socket, and failures
 * after that are only logged.
 */
package unnamed

import com.bytedance.speech.speechengine.net.ws.IWsClient
import com.bytedance.speech.speechengine.net.ws.IWsListener
import com.bytedance.speech.speechengine.net.ws.WsConnectionConfig
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString

open class SpeechWsFactory {
    /**
     * Created once per factory. It is an inner class so it can reach getClientBuilder, which
     * subclasses may override.
     */
    val wsClient: IWsClient = WsClient()
    open fun getClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()

    inner class WsClient : IWsClient {
        private var socket: WebSocket? = null
        private var listener: IWsListener? = null
        private val stopped = AtomicBoolean(false)

        override fun startConnection(config: WsConnectionConfig?): Boolean {
            val url = config?.url
            val connectTimeout = config?.connectTimeout
            val head = config?.headers
            // The log line reads fields through safe calls, so it runs even for a null config,
            // which then returns false.
            VaLogger.websocketInfo("startConnection $config url:$url connectTimeout:$connectTimeout head:$head")

            if (config == null) return false
            // The config's connectTimeout is taken as milliseconds.
            val client = getClientBuilder().connectTimeout(config.connectTimeout.toLong(), TimeUnit.MILLISECONDS).build()
            val request = Request.Builder().url(config.url).apply {
                for (header in config.headers) {
                    addHeader(header.key, header.value)
                }
            }.build()
            // Clearing the flag lets failures of the new connection reach the listener again.
            stopped.set(false)
            socket = QueuedWebSocket(client, request, WsListener())
            return true
        }

        override fun stopConnection(): Boolean {
            VaLogger.asrInfo("stopConnection listener:$listener")
            stopped.set(true)
            socket?.cancel()
            // With no socket, send returns false until the next startConnection.
            socket = null
            return true
        }

        override fun send(bs: ByteArray?): Boolean {
            if (bs == null) return false
            // False for a null array, a missing socket, or a send the socket rejects.
            return socket?.send(bs.toByteString()) ?: false
        }

        override fun init(listener: IWsListener?): Boolean {
            this.listener = listener
            VaLogger.asrInfo("init $listener")
            return true
        }

        inner class WsListener : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)

                // Text frames become bytes, so the listener receives one form for both frame
                // types.
                listener?.onMessage(text.toByteArray())
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                super.onMessage(webSocket, bytes)
                listener?.onMessage(bytes.toByteArray())
            }

            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                listener?.onConnected(response.message)
                VaLogger.asrInfoKey("onOpen response:${response.code} responseMsg:${response.message}")
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosing(webSocket, code, reason)
                listener?.onDisconnected(reason)
                VaLogger.asrInfo("onClosing code:$code reason:$reason")
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)
                // 获取关键错误信息
                val errorCode = response?.code ?: -1
                val errorMessage = response?.message ?: t.message ?: "Unknown WebSocket error"
                val errorType = t::class.simpleName // 异常类型
                val errorDetail = t.message
                VaLogger.websocketInfo("onFailure errorCode:$errorCode errorMessage:$errorMessage errorType:$errorType errorDetail:$errorDetail")
                // A failure arriving after stopConnection, such as one caused by cancelling, is
                // not passed to the listener.
                if (!stopped.get()) {
                    listener?.onError(errorCode,errorMessage)
                }
            }

        }
    }

    companion object
}
