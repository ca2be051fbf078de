/*
 * Streams audio to a speech-recognition server over a WebSocket and turns its binary replies into
 * results for a Listener. connect opens the socket through the injected openSocket function, and
 * the socket callbacks flip the connected flag, reset the retry count and forward events.
 * sendFullClientRequest and sendAudio frame gzipped payloads behind a BinaryProtocol header and do
 * nothing useful unless connected. Socket failures schedule up to three reconnects on the private
 * coroutine scope. disconnect sets closed, and nothing in this class clears it again, so connect
 * has no effect after it.
 */
package com.belrorel.voiceassistant.asr.impl

import android.os.SystemClock
import com.belrorel.voiceassistant.network.internet.InternetPreparationException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.json.JSONObject
import unnamed.AppDispatchers
import unnamed.BinaryProtocol
import unnamed.PermissiveOkHttpFactory
import unnamed.QueuedWebSocket
import unnamed.VaLogger

/**
 * ASR WebSocket 客户端
 */
class AsrWebSocketClient(
    private val config: AsrConfig,
    coroutineContext: CoroutineContext,
    private val retryDelayMs: Long = 1000,
    private val openSocket: (Request, WebSocketListener) -> WebSocket = Companion::openNetworkSocket,
) {
    /**
     * Uses the IO dispatcher from AppDispatchers with the default 1000 ms retry delay and the
     * network socket factory.
     */
    constructor(config: AsrConfig) : this(config, AppDispatchers.ioDispatcher)

    companion object {
        // Builds a client with a 10 s connect timeout and a 30 s read timeout, then wraps it, the
        // request and the listener in a QueuedWebSocket.
        private fun openNetworkSocket(request: Request, listener: WebSocketListener): WebSocket =
            QueuedWebSocket(PermissiveOkHttpFactory.INSTANCE.createApi(null)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build(), request, listener)
    }

    /**
     * Callbacks arrive on the socket's callback thread or on the retry coroutine. On a terminal
     * failure onError is followed by onClosed2, and a normal socket close calls onClosed2 alone.
     */
    interface Listener {
        fun onConnected()
        fun onResult(response: AsrResponse)
        fun onError(error: Throwable)
        fun onClosed2()
    }
    /**
     * Read at every callback; while it is null, events are dropped.
     */
    var listener: Listener? = null

    /**
     * Set to SystemClock.elapsedRealtime() when the socket opens, and back to null on each new
     * connect and on disconnect.
     */
    @Volatile var connectedAt: Long? = null
        private set
    /**
     * Once disconnect sets this, connect returns early, late onOpen calls close their socket and
     * handleError ignores failures.
     */
    @Volatile private var closed = false
    /**
     * Counts consecutive failures; a successful onOpen resets it to 0.
     */
    private val retryCounter = AtomicInteger(0)
    /**
     * Kept so that disconnect can cancel a pending delayed reconnect.
     */
    private var connectJob: Job? = null

    /**
     * Owns its own Job, so cancelling it in disconnect stops pending retries without touching the
     * caller's context.
     */
    private val scope = CoroutineScope(coroutineContext + Job())
    private var webSocket: WebSocket? = null
    private val connected = AtomicBoolean(false)
    private val sequence = AtomicInteger(0)

    /**
     * Guards sendFullClientRequest so the configuration JSON goes out at most once per connection;
     * connect and disconnect clear it.
     */
    private val fullRequestSent = AtomicBoolean(false)

    private fun buildRequestJson(): String {
        val root = JSONObject()
        val user = JSONObject().apply { put("uid", "demo_org") }
        root.put("user", user)
        val audio = JSONObject().apply {
            put("format", config.format)
            put("rate", config.sampleRate)
            put("bits", config.bits)
            put("channel", config.channel)
        }
        root.put("audio", audio)
        val request = JSONObject().apply {
            put("model_name", "bigmodel")
            put("enable_itn", config.enableItn)
            put("enable_punc", config.enablePunc)
            put("enable_ddc", config.enableDdc)
            put("show_utterances", config.showUtterances)
            put("result_type", config.resultType)
            put("end_window_size", config.endWindowSize)
            put("force_to_speech_time", config.forceToSpeechTime)
            if (config.enableLid) put("enable_lid", true)
            if (config.enableAutoLang) put("enable_auto_lang", true)
            // A corpus object is added only when at least one of the three values is non-null. A
            // context that is empty still creates the object but is left out of it.
            if (config.boostingTableId != null || config.correctTableId != null || config.context != null) {
                val corpus = JSONObject()
                config.boostingTableId?.let { corpus.put("boosting_table_id", it) }
                config.correctTableId?.let { corpus.put("correct_table_id", it) }
                config.context?.takeIf { it.isNotEmpty() }?.let { corpus.put("context", it) }
                put("corpus", corpus)
            }
        }
        root.put("request", request)
        return root.toString()
    }

    /**
     * use closes the GZIP stream before toByteArray, so the gzip trailer is written into the
     * result.
     */
    private fun gzip(bytes: ByteArray): ByteArray {
        val bos = ByteArrayOutputStream()
        GZIPOutputStream(bos).use { it.write(bytes) }
        return bos.toByteArray()
    }

    fun connect() {
        // Skips the attempt when already connected, or at any time after disconnect.
        if (closed || connected.get()) {
            VaLogger.asrInfo("AsrWebSocketClient ${if (closed) "closed, skip connect" else "already connected"}")
            return
        }
        // Resets per-connection state, so a retried connection must send the full client request
        // again.
        connectedAt = null
        sequence.set(0)
        fullRequestSent.set(false)
        // A fresh id is generated for every attempt, including retries, and sent in the
        // X-Api-Connect-Id header.
        val connectId = UUID.randomUUID().toString()
        VaLogger.asrInfo("AsrWebSocketClient connecting to ${config.endpoint}, connectId=$connectId")
        val request = Request.Builder()
            .url(config.endpoint)
            .addHeader("x-api-key", config.apiKey)
            .addHeader("X-Api-Resource-Id", config.resourceId)
            .addHeader("X-Api-Connect-Id", connectId)
            .build()
        val connectStartElapsedNanos = System.nanoTime()
        webSocket = openSocket(request, object : WebSocketListener() {
            override fun onOpen(ws: WebSocket, response: Response) {
                // A socket can finish opening after disconnect has run; such a connection is
                // closed at once and nothing is reported.
                if (closed) {
                    VaLogger.asrInfo("AsrWebSocketClient onOpen after close, discard zombie connection")
                    try { ws.close(1000, "abandoned") } catch (e: Throwable) {}
                    return
                }
                VaLogger.asrInfo(
                    "AsrWebSocketClient connected: ${response.code}, elapsedMs=${
                        TimeUnit.NANOSECONDS.toMillis(
                            System.nanoTime() - connectStartElapsedNanos
                        )
                    }",
                )
                connectedAt = SystemClock.elapsedRealtime()
                connected.set(true)
                // Only a successful open resets the count, so the retry limit applies to
                // consecutive failures.
                retryCounter.set(0)
                listener?.onConnected()
            }
            override fun onMessage(ws: WebSocket, text: String) {
                VaLogger.asrInfo("AsrWebSocketClient received text message (unexpected): $text")
            }
            override fun onMessage(ws: WebSocket, bytes: ByteString) {
                handleIncoming(bytes.toByteArray())
            }
            // phase only labels the log line; the retry decision itself is made in handleError.
            override fun onFailure(ws: WebSocket, t: Throwable, response: Response?) {
                val phase = when (t) {
                    is InternetPreparationException -> "preparation:${t.reason}"
                    else -> "socket"
                }
                val message = t.message
                val code = response?.code
                val elapsedMs =
                    TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - connectStartElapsedNanos)
                VaLogger.asrInfo("AsrWebSocketClient failure: $message, response=$code, phase=$phase, elapsedMs=$elapsedMs")
                handleError(t)
            }
            // A close clears the connected flag but does not trigger a reconnect.
            override fun onClosed(ws: WebSocket, code: Int, reason: String) {
                VaLogger.asrInfo("AsrWebSocketClient closed: code=$code, reason=$reason")
                connected.set(false)
                listener?.onClosed2()
            }
            override fun onClosing(ws: WebSocket, code: Int, reason: String) {
                VaLogger.asrInfo("AsrWebSocketClient closing: code=$code, reason=$reason")
            }
        })
    }

    fun disconnect() {
        VaLogger.asrInfo("AsrWebSocketClient disconnecting...")
        connectedAt = null
        // Set before the socket is closed, so callbacks produced by the close see closed and do
        // not retry.
        closed = true
        connectJob?.cancel()
        connectJob = null
        // Also cancels any retry coroutine; after this the scope cannot launch anything.
        scope.cancel()
        connected.set(false)
        fullRequestSent.set(false)
        sequence.set(0)
        webSocket?.close(1000, "Normal closure")
        webSocket = null
    }

    /**
     * Does nothing after disconnect. Otherwise it either gives up at once on preparation errors or
     * retries socket errors.
     */
    private fun handleError(error: Throwable) {
        if (closed) return
        connected.set(false)
        // Preparation failures are not retried: the client disconnects itself, then reports
        // onError followed by onClosed2.
        if (error is InternetPreparationException) {
            VaLogger.asrWarn("AsrWebSocketClient preparation failed: ${error.reason}")
            disconnect()
            listener?.onError(error)
            listener?.onClosed2()
            return
        }
        // Example: failures 1, 2 and 3 each schedule connect after retryDelayMs, while the fourth
        // consecutive failure reports onError and onClosed2 with no further retry.
        val retries = retryCounter.incrementAndGet()
        if (retries <= 3) {
            VaLogger.asrInfo("AsrWebSocketClient retrying ($retries/3)...")
            // connect inside the coroutine re-checks closed, so a disconnect during the delay
            // stops the reconnect.
            connectJob = scope.launch {
                delay(retryDelayMs)
                connect()
            }
        } else {
            VaLogger.asrInfo("AsrWebSocketClient max retry reached")
            listener?.onError(error)
            listener?.onClosed2()
        }
    }

    /**
     * 健壮的二进制消息处理。
     * 任何解析异常都被捕获并记录，不调用 listener，等待后续消息。
     */
    private fun handleIncoming(data: ByteArray) {
        try {
            handleIncomingBinary(data)
        } catch (e: Throwable) {
            VaLogger.asrInfo("AsrWebSocketClient parse message error (recovered): ${e.javaClass.simpleName}: ${e.message}")
        }
    }

    /**
     * Result frames are decoded into an AsrResponse, and error frames become AsrServerError.
     * Exceptions thrown here are swallowed by handleIncoming.
     */
    private fun handleIncomingBinary(data: ByteArray) {
        val header = BinaryProtocol.parseHeader(data)
        if (header == null) {
            VaLogger.asrInfo("AsrWebSocketClient parse header failed, data.size=${data.size}, skip message")
            return
        }
        when (header.messageType) {
            9 -> {
                // A frame whose declared size does not fit is skipped without notifying the
                // listener.
                val payload = extractPayload(data, header) ?: return
                val json = decodeBody(payload, header.compression)
                listener?.onResult(parseResponse(json))
            }
            15 -> {
                // Error frames are read at fixed offsets: error code at byte 4, message length at
                // byte 8, UTF-8 message from byte 12, whatever the header size.
                val errorCode = BinaryProtocol.readInt(data, 4)
                val payloadSize = BinaryProtocol.readInt(data, 8)
                val message = String(data, 12, payloadSize, Charsets.UTF_8)
                listener?.onError(AsrServerError(errorCode, message))
            }
            else -> {
                VaLogger.asrInfo("AsrWebSocketClient unknown message type: ${header.messageType}")
            }
        }
    }

    /**
     * 根据 BinaryProtocol 头部信息从完整消息字节数组中提取 payload。
     *   offset = headerSize
     *   有 sequence 时 offset += 4（跳过 sequence）
     *   payloadSize = int(data[offset:offset+4])
     *   payload = data[offset+4 : offset+4+payloadSize]
     */
    private fun extractPayload(data: ByteArray, header: BinaryProtocol.Header): ByteArray? {
        // Example: headerSize 4 with a sequence gives 4 + 4 + 4 = 12, so the size is read at bytes
        // 8 to 11. A declared size of 100 then needs data.size of at least 112.
        var offset = header.headerSize
        if (header.hasSequence) {
            offset += 4
        }
        // 跳过 payloadSize 字段本身的 4 字节
        offset += 4
        // Rejects frames too short to hold the size field, so readInt never reads past the end.
        if (offset > data.size) {
            VaLogger.asrInfo("AsrWebSocketClient extractPayload: offset+$4 > data.size(${data.size}), skip")
            return null
        }
        val payloadSize = BinaryProtocol.readInt(data, offset - 4)
        val payloadEnd = offset + payloadSize
        if (payloadEnd > data.size) {
            VaLogger.asrInfo("AsrWebSocketClient extractPayload: declared payloadSize=$payloadSize but available=${data.size - offset}, skip")
            return null
        }
        return data.copyOfRange(offset, payloadEnd)
    }

    /**
     * Compression value 1 means gunzip before decoding; any other value is read as plain UTF-8.
     */
    private fun decodeBody(body: ByteArray, compression: Int): String =
        if (compression == 1) {
            GZIPInputStream(ByteArrayInputStream(body)).use { it.readBytes().toString(Charsets.UTF_8) }
        } else {
            body.toString(Charsets.UTF_8)
        }

    private fun parseResponse(json: String): AsrResponse {
        VaLogger.asrInfo("AsrWebSocketClient response: $json")
        // Takes only the first "text" string value and its escape sequences. Wrapping the capture
        // in a tiny JSON object unescapes it, for example the captured a\"b becomes a"b. If there
        // is no match, text is "".
        val text = Regex("""\"text\"\s*:\s*\"((?:[^\"\\]|\\.)*)\"""").find(json)?.groupValues?.get(1)
            ?.let { JSONObject("{\"t\":\"$it\"}").getString("t") } ?: ""
        // isEnd is true when any "definite" field in the reply is true, not just the first one.
        val definite = Regex("""\"definite\"\s*:\s*(true|false)""").findAll(json).any { it.groupValues[1] == "true" }
        val lidLang = Regex("""\"lid_lang\"\s*:\s*\"([^\"]*)\"""").find(json)?.groupValues?.get(1)
        return AsrResponse(text = text, utterances = null, isEnd = definite, lidLang = lidLang, rawJson = json)
    }

    fun sendAudio(audioData: ByteArray, last: Boolean = false) {
        if (!connected.get()) return
        val compressed = gzip(audioData)
        // Flag 2 marks the final audio packet; every other packet uses 0.
        val flags = if (last) 2 else 0
        val header = BinaryProtocol.buildHeader(
            messageType = 2,
            flags = flags,
            serialization = 0,
            compression = 1,
        )
        // Frame layout: header, then the 4-byte length of the gzipped body, then the body.
        val request = ByteArrayOutputStream().apply {
            write(header)
            write(BinaryProtocol.intBytes(compressed.size))
            write(compressed)
        }
        webSocket?.send(request.toByteArray().toByteString())
        if (last) VaLogger.asrInfo("AsrWebSocketClient sent last audio packet, size=${audioData.size}")
    }

    /**
     * Unlike sendAudio, which silently drops data when not connected, this reports an
     * IllegalStateException to the listener.
     */
    fun sendFullClientRequest() {
        if (!connected.get()) { listener?.onError(IllegalStateException("未连接")); return }
        // getAndSet makes concurrent or repeated calls send at most one request per connection.
        if (fullRequestSent.getAndSet(true)) {
            VaLogger.asrInfo("AsrWebSocketClient full client request already sent")
            return
        }
        val json = buildRequestJson()
        VaLogger.asrInfo("AsrWebSocketClient sending full client request: ${json.take(200)}...")
        val payload = json.toByteArray(Charsets.UTF_8)
        val compressed = gzip(payload)
        val header = BinaryProtocol.buildHeader(
            messageType = 1,
            flags = 0,
            serialization = 1,
            compression = 1,
        )
        val request = ByteArrayOutputStream().apply {
            write(header)
            write(BinaryProtocol.intBytes(compressed.size))
            write(compressed)
        }
        webSocket?.send(request.toByteArray().toByteString())
    }

    /**
     * Supplies the URL and the key and resource headers used by connect, and the audio and
     * recognition fields written by buildRequestJson.
     */
    data class AsrConfig(
        val endpoint: String,
        val apiKey: String,
        val resourceId: String,
        val connectId: String,
        val sampleRate: Int, val bits: Int, val channel: Int,
        val format: String,
        val enableItn: Boolean, val enablePunc: Boolean, val enableDdc: Boolean,
        val showUtterances: Boolean, val resultType: String,
        val endWindowSize: Int, val forceToSpeechTime: Int,
        val boostingTableId: String?, val correctTableId: String?, val context: String?,
        val enableLid: Boolean, val enableAutoLang: Boolean,
    )

    /**
     * parseResponse always leaves utterances null, sets isEnd from the definite fields and keeps
     * the whole reply in rawJson.
     */
    data class AsrResponse(
        val text: String, val utterances: List<*>? = null, val isEnd: Boolean = false,
        val lidLang: String? = null,
        val rawJson: String,
    ) {
        /**
         * Maps known language codes to locale strings, for example "speech_en" becomes "en_US".
         * Any other value is returned unchanged, such as "xx" or "pt_PT", and null gives "".
         */
        val localeCode: String
            get() = when (lidLang) {
                "zh", "speech_mand", "speech_dia_nan", "speech_dia_cant" -> "zh_CN"
                "en", "speech_en" -> "en_US"
                "ja" -> "ja_JP"
                "ko" -> "ko_KR"
                "de" -> "de_DE"
                "fr" -> "fr_FR"
                "es" -> "es_MX"
                "pt" -> "pt_BR"
                "ru" -> "ru_RU"
                "it" -> "it_IT"
                "nl" -> "nl_NL"
                "tr" -> "tr_TR"
                "ar" -> "ar_SA"
                "hi" -> "hi_IN"
                "id" -> "id_ID"
                "th" -> "th_TH"
                "vi" -> "vi_VN"
                else -> if (!lidLang.isNullOrEmpty() && lidLang.contains("_")) lidLang else lidLang ?: ""
            }
    }
}
