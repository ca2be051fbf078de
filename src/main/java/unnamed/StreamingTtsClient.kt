/*
 * Runs a text-to-speech session over a binary WebSocket protocol: it connects, performs a
 * StartConnection/StartSession handshake, sends text as TaskRequest frames and collects audio
 * frames the server pushes back. SocketListener decodes each incoming frame and completes
 * CompletableDeferred signals that the suspending methods await with timeouts, so the control path
 * is always send a frame, then wait for the matching server event. Two uses exist: startStreaming
 * followed by sendStreamingText and the finish or restart methods, which keep the connection open
 * across sessions, or connectAndSynthesize, which runs one whole exchange and writes the audio to
 * a file. The signals, the flags connected and sessionReady, sessionId and the audio queue are
 * shared between listener callbacks and the coroutine side. close() cancels every pending wait and
 * drops the socket.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * Holds one WebSocket at a time; the constructor values go into the connect headers (apiKey,
 * resourceId) and into the session and task JSON payloads (voice, format, sampleRate, model,
 * contextTexts, emotion, speedRatio, explicitLanguage).
 */
class StreamingTtsClient(
    private val client: OkHttpClient,
    private val endpoint: String,
    private val appId: String,
    private val appToken: String,
    private val apiKey: String,
    private val resourceId: String,
    val voice: String,
    private val encoding: String,
    private val sampleRate: Int,
    private val format: String,
    private val audioCacheDir: File,
    private val model: String?,
    private val contextTexts: List<String>?,
    private val emotion: String?,
    private val emotionScale: Int,
    private val speedRatio: Float?,
    private val explicitLanguage: String?
) {
    /**
     * True only while onOpen has set the flag and no close() has nulled the socket; an onClosed or
     * onFailure from the current socket clears it.
     */
    val isConnected: Boolean get() = connected && webSocket != null
    // ========== OkHttp WebSocket ==========
    private var webSocket: WebSocket? = null
    /**
     * A fresh UUID per session; it is written into every session-level frame both as a
     * length-prefixed byte field and inside the JSON payload.
     */
    private var sessionId: String = ""
    /**
     * Filled by parseAudioOnlyResponse in arrival order and drained only by saveAudioToFile;
     * concurrent because listener callbacks add while coroutine code reads or clears it.
     */
    private val audioChunks = ConcurrentLinkedQueue<ByteArray>()

    // ========== 等待队列（用 CompletableDeferred 等待服务端回调）==========
    private var connectionStartedSignal = CompletableDeferred<Boolean>()
    /**
     * Each signal is completed once by a server event (true) or by onFailure or a failure event
     * (false), and close() cancels them; they are replaced before each handshake because a
     * completed deferred would otherwise answer the next await at once.
     */
    private var sessionStartedSignal = CompletableDeferred<Boolean>()
    private var sessionFinishedSignal = CompletableDeferred<Boolean>()
    private var connectionFinishedSignal = CompletableDeferred<Boolean>()
    /**
     * Completed when a session becomes usable, which releases sendStreamingText callers blocked in
     * waitForSessionReady.
     */
    private var sessionReadySignal = CompletableDeferred<Boolean>()

    // ========== 延迟监控 ==========
    private var firstTextTimeMs: Long = 0
    /**
     * firstTextTimeMs of 0 means no text has been sent yet in this session; with
     * firstAudioReceived it makes the first-audio latency fire once per session.
     */
    private var firstAudioReceived = false
    /**
     * Counts non-blank texts sent in the current session, only for log labels; reset on each new
     * session.
     */
    private var textCount = 0

    // ========== 状态标志 ==========
    @Volatile private var connected = false
    /**
     * Set only after SessionStarted arrives and cleared by finishing, ConnectionFinished or
     * close(); sendStreamingText refuses to send while it is false.
     */
    @Volatile private var sessionReady = false

    // ========== 回调 ==========
    var audioChunkCallback: ((ByteArray) -> Unit)? = null
    /**
     * Receives onFailure throwables, server error frames and text frames that contain the word
     * error.
     */
    var errorCallback: ((Throwable) -> Unit)? = null
    /**
     * Invoked only at the end of connectAndSynthesize, after any audio file has been delivered.
     */
    var completionCallback: (() -> Unit)? = null
    /**
     * Receives the file written by saveAudioToFile; it is not called when no audio chunk arrived.
     */
    var audioFileCallback: ((File) -> Unit)? = null
    /**
     * Gets the wall-clock time of the first audio chunk that follows a sent text in the session.
     */
    var firstAudioCallback: ((Long) -> Unit)? = null
    /**
     * Gets the wall-clock time at which the first non-blank text of a session was sent.
     */
    var firstTextCallback: ((Long) -> Unit)? = null
    /**
     * Called with the current time each time a SessionStarted event is parsed.
     */
    var sessionStartedCallback: ((Long) -> Unit)? = null
    /**
     * Called for every TTSSentenceEnd event, after the sentence's audio frames that preceded it.
     */
    var sentenceEndCallback: (() -> Unit)? = null
    /**
     * Called for every SessionFinished event, after sessionFinishedSignal has been completed.
     */
    var sessionFinishedCallback: (() -> Unit)? = null

    /**
     * Inner class so its callbacks can update the client's flags and signals; the handlers that
     * check identity drop events from any socket other than the current one, which keeps a
     * replaced or closed connection from touching new state.
     */
    inner class SocketListener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            VaLogger.ttsInfoKey("WebSocket onOpen: 连接成功")
            // awaitConnectionOpen polls this flag, so setting it is what lets the connect step
            // proceed.
            connected = true
            VaLogger.ttsDebug("  x-tt-logid: ${response.header("x-tt-logid", "unknown")}")
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            // close() sets webSocket to null, so after closing every later frame fails this check
            // and is discarded.
            if (this@StreamingTtsClient.webSocket !== webSocket) return
            parseResponse(bytes)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (this@StreamingTtsClient.webSocket !== webSocket) return
            VaLogger.ttsDebug("WebSocket onMessage (text): $text")
            // Text frames are not part of the binary protocol here; one containing "error" in any
            // case is reported, any other is only logged.
            if (text.contains("error", ignoreCase = true)) {
                errorCallback?.invoke(Exception("TTS 错误: $text"))
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            VaLogger.ttsWarn("WebSocket onClosing: code=$code, reason=$reason")
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (this@StreamingTtsClient.webSocket !== webSocket) return
            VaLogger.ttsInfoKey("WebSocket onClosed: code=$code, reason=$reason")
            // Only a close of the current socket clears the flag; the socket field itself stays
            // set until close().
            connected = false
        }

        /**
         * OkHttp calls this when the socket fails, including a rejected upgrade, in which case
         * response carries the server's reply.
         */
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            if (this@StreamingTtsClient.webSocket !== webSocket) return
            val details = buildString {
                append("WebSocket onFailure: ${t.message}")
                response?.let { resp ->
                    append(", x-tt-logid=${resp.header("x-tt-logid", "unknown")}")
                    append(", code=${resp.code}")
                    append(", message=${resp.message}")
                    // Reading the body can fail, so such a failure is appended to the log line
                    // instead of replacing the original error.
                    try {
                        val body = resp.body?.string()
                        if (body != null) {
                            append(", body=$body")
                        }
                    } catch (e: TimeoutCancellationException) {
                        throw IOException("TTS protocol timeout", e)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        append(", bodyError=${e.message}")
                    }
                }
            }
            VaLogger.ttsWarn(details)
            connected = false
            // Completing with false wakes every coroutine blocked on these waits at once instead
            // of letting them run into their timeouts; a completed signal is left as it is.
            if (!connectionStartedSignal.isCompleted) connectionStartedSignal.complete(false)
            if (!sessionStartedSignal.isCompleted) sessionStartedSignal.complete(false)
            if (!sessionFinishedSignal.isCompleted) sessionFinishedSignal.complete(false)
            if (!connectionFinishedSignal.isCompleted) connectionFinishedSignal.complete(false)
            errorCallback?.invoke(t)
        }
    }

    // ========== 连接 ==========

    private suspend fun awaitConnectionOpen() {
        // Checks every 50 ms; under the 10000 ms timeouts used by its callers that is at most 200
        // checks.
        while (!connected) {
            delay(50)
        }
    }

    /**
     * 连接 WebSocket 并启动 Session。
     * 等待服务端确认。
     */
    suspend fun startStreaming() {
        // A cancellation or any failure during setup closes the connection before the exception
        // propagates.
        withCancelCheck(true, { close() }) {
            startStreamingInternal()
        }
    }

    /**
     * Order is fixed: reset state, open the socket, wait for onOpen, StartConnection then
     * ConnectionStarted, StartSession then SessionStarted, then mark the session ready.
     */
    private suspend fun startStreamingInternal() {
        coroutineContext.ensureActive()
        val startTime = System.currentTimeMillis()
        VaLogger.ttsInfoKey("startStreaming: 开始流式合成")
        VaLogger.latencyInfo("⏱️ [WS开始] 开始建立 WebSocket 连接")

        // 重置信号
        connectionStartedSignal = CompletableDeferred()
        // These are swapped for new instances before the socket opens, so a listener event cannot
        // complete a deferred from an earlier session.
        sessionStartedSignal = CompletableDeferred()
        sessionFinishedSignal = CompletableDeferred()
        connectionFinishedSignal = CompletableDeferred()
        sessionReadySignal = CompletableDeferred()
        sessionReady = false
        audioChunks.clear()
        // The session id must exist before sendStartSession, which embeds it in the frame and in
        // the JSON.
        sessionId = UUID.randomUUID().toString()
        firstTextTimeMs = 0
        firstAudioReceived = false
        textCount = 0

        // Each connection gets its own id in the X-Api-Connect-Id header, separate from the
        // session id.
        val connectId = UUID.randomUUID().toString()
        // A URL that HttpUrl can parse is used in its normalised form; one it cannot parse is
        // passed on as the raw string.
        val url = endpoint.toHttpUrlOrNull()?.toString() ?: endpoint
        VaLogger.ttsDebug("🔗 [WS流式请求头] ApiKey=***, ResourceId=$resourceId, ConnectId=$connectId")

        val request = Request.Builder()
            .url(url)
            .addHeader("x-api-key", apiKey)
            .addHeader("X-Api-Resource-Id", resourceId)
            .addHeader("X-Api-Connect-Id", connectId)
            .build()

        val listener = SocketListener()
        val connectStartTime = System.currentTimeMillis()
        val connection = WebSocketConnection(client, request, listener)
        // Assigned before connecting so the listener's identity check already accepts events from
        // this socket when they start arriving.
        webSocket = connection
        try {
            connection.connect()
        } catch (e: Throwable) {
            // On a failed connect the half-created connection is cancelled so it cannot deliver
            // callbacks later.
            connection.cancel()
            throw e
        }
        try {
            // A socket that is still not open after 10000 ms ends in a timeout, which the first
            // catch turns into an IOException.
            withTimeout(10000L) { awaitConnectionOpen() }
            VaLogger.latencyInfo("⏱️ [WS连接] WebSocket 连接建立耗时: ${System.currentTimeMillis() - connectStartTime}ms")
        } catch (e: TimeoutCancellationException) {
            throw IOException("TTS protocol timeout", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            VaLogger.ttsWarn("startStreaming: 连接超时")
            throw Exception("WebSocket 连接超时")
        }

        // 发送 StartConnection，等待 ConnectionStarted
        sendStartConnection()
        try {
            // ConnectionStarted completes this signal with true; ConnectionFailed or onFailure
            // completes it with false.
            TtsHandshake.awaitHandshake(connectionStartedSignal, 5000L)
            VaLogger.latencyInfo("⏱️ [WS握手] 收到 ConnectionStarted")
        } catch (e: TimeoutCancellationException) {
            throw IOException("TTS protocol timeout", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            VaLogger.ttsWarn("startStreaming: 等待 ConnectionStarted 超时")
            throw e
        }

        // 发送 StartSession，等待 SessionStarted
        sendStartSession()
        try {
            // SessionStarted completes this signal with true; SessionFailed or onFailure completes
            // it with false.
            TtsHandshake.awaitHandshake(sessionStartedSignal, 5000L)
            VaLogger.latencyInfo("⏱️ [WS会话] 收到 SessionStarted")
        } catch (e: TimeoutCancellationException) {
            throw IOException("TTS protocol timeout", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            VaLogger.ttsWarn("startStreaming: 等待 SessionStarted 超时")
            throw e
        }
        // Stops here if the caller was cancelled during the handshake, before the session is
        // published as ready.
        coroutineContext.ensureActive()

        // close() nulls the socket, so a close that ran during the handshake is detected here
        // instead of marking a dead session ready.
        if (webSocket == null) {
            throw IllegalStateException("TTS connection closed")
        }
        sessionReady = true
        // Releases any sendStreamingText call that was waiting for readiness.
        sessionReadySignal.complete(true)
        VaLogger.latencyInfo("⏱️ [WS就绪] WebSocket 总初始化耗时: ${System.currentTimeMillis() - startTime}ms")
    }

    /**
     * 发送文本片段（增量发送）。
     * 等待 SessionReady。
     */
    suspend fun sendStreamingText(text: String) {
        // Any failure while sending closes the whole connection, not just the session.
        withCancelCheck(true, { close() }) {
            sendStreamingTextInternal(text)
        }
    }

    private suspend fun sendStreamingTextInternal(text: String) {
        // Blank text is dropped before waiting, so it neither counts toward textCount nor sets the
        // first-text time.
        if (text.isBlank()) return
        waitForSessionReady()
        coroutineContext.ensureActive()
        // Checked after the wait because waitForSessionReady can return without the session having
        // become ready.
        if (!sessionReady) {
            throw IllegalStateException("TTS session is not ready")
        }

        val sendTime = System.currentTimeMillis()
        textCount++

        if (firstTextTimeMs == 0L) {
            // Example: first text sent at 1000 ms and first audio at 1350 ms gives a logged
            // first-audio latency of 350 ms in parseAudioOnlyResponse.
            firstTextTimeMs = sendTime
            VaLogger.latencyInfo("⏱️ [T#$textCount] 首文本: \"${text.take(20)}...\"")
            firstTextCallback?.invoke(sendTime)
        }

        VaLogger.ttsDebug("sendStreamingText: #$textCount hash=${text.hashCode()} - ${text.take(30)}...")
        VaLogger.ttsDebug("sendStreamingText完整文本: #$textCount hash=${text.hashCode()} - \"$text\"")
        // Sent without waiting for a reply; audio for it arrives later through
        // parseAudioOnlyResponse.
        sendTaskRequest(text)
    }

    /**
     * Returns the UTF-8 JSON payload of a server frame for logging, or null when it is empty or
     * the frame is too short; the listed events carry a length-prefixed session id before the
     * payload, the others do not.
     */
    private fun extractPayloadText(data: ByteArray, event: Int): String? {
        try {
            if (listOf(100, 102, 200, 350, 351, 352, 150, 152, 153).contains(event) && data.size >= 12) {
                val sessionIdSize = ((data[8].toInt() and 0xFF) shl 24) or
                        ((data[9].toInt() and 0xFF) shl 16) or
                        ((data[10].toInt() and 0xFF) shl 8) or
                        (data[11].toInt() and 0xFF)
                // Example: a 36-byte session id gives offset 48, so the payload length is read
                // from bytes 48 to 51 and the text starts at byte 52.
                val offset = 12 + sessionIdSize
                if (data.size >= offset + 4) {
                    val payloadSize = ((data[offset].toInt() and 0xFF) shl 24) or
                            ((data[offset + 1].toInt() and 0xFF) shl 16) or
                            ((data[offset + 2].toInt() and 0xFF) shl 8) or
                            (data[offset + 3].toInt() and 0xFF)
                    if (payloadSize > 0 && data.size >= offset + 4 + payloadSize) {
                        return String(data, offset + 4, payloadSize, Charsets.UTF_8)
                    }
                }
            } else {
                // Frames without a session id have the payload length straight after the 4-byte
                // header and 4-byte event, at bytes 8 to 11.
                val offset = 4 + 4
                if (data.size >= offset + 4) {
                    val payloadSize = ((data[offset].toInt() and 0xFF) shl 24) or
                            ((data[offset + 1].toInt() and 0xFF) shl 16) or
                            ((data[offset + 2].toInt() and 0xFF) shl 8) or
                            (data[offset + 3].toInt() and 0xFF)
                    if (payloadSize > 0 && data.size >= offset + 4 + payloadSize) {
                        return String(data, offset + 4, payloadSize, Charsets.UTF_8)
                    }
                }
            }
            return null
        } catch (e: TimeoutCancellationException) {
            throw IOException("TTS protocol timeout", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A decoding error becomes a marker string so the log line still shows what went
            // wrong.
            return "parse_error: ${e.message}"
        }
    }

    /**
     * 结束 Session（保持连接）
     */
    internal suspend fun finishSessionOnly(): Boolean {
        // Returns true with nothing sent when no session is ready; otherwise sends FinishSession
        // and waits up to 30000 ms for SessionFinished.
        VaLogger.ttsInfoKey("finishSessionOnly: 结束 Session（保持连接）")
        if (!sessionReady) {
            VaLogger.ttsDebug("finishSessionOnly: Session 未就绪，跳过")
            return true
        }
        sendFinishSession()
        // False either when 30000 ms pass without an answer or when onFailure completed the signal
        // with false.
        val success = awaitWithCancelCheck(30000L) { sessionFinishedSignal.await() }
        // Cleared whether or not SessionFinished arrived, so the session is never reused after a
        // finish attempt.
        sessionReady = false
        if (!success) {
            VaLogger.ttsWarn("finishSessionOnly: SessionFinished failed or timed out")
        }
        return success
    }

    /**
     * 关闭连接
     */
    internal suspend fun finishConnectionOnly(): Boolean {
        // Ends any ready session first, then sends FinishConnection and waits up to 5000 ms for
        // ConnectionFinished.
        VaLogger.ttsInfoKey("finishConnectionOnly: 关闭 Connection")
        if (sessionReady) {
            // A failed session finish has already closed the connection inside
            // finishSessionAndCloseIfFailed, so FinishConnection is not sent.
            if (!finishSessionAndCloseIfFailed()) {
                return false
            }
        }
        sendFinishConnection()
        try {
            // withTimeoutOrNull yields null on timeout instead of throwing, so a missing
            // ConnectionFinished is only logged.
            val finished = withTimeoutOrNull(5000L) { connectionFinishedSignal.await() }
            if (finished == true) {
                VaLogger.ttsInfoKey("finishConnectionOnly: 收到 ConnectionFinished")
            } else {
                VaLogger.ttsWarn("finishConnectionOnly: 等待 ConnectionFinished 超时")
            }
        } catch (e: TimeoutCancellationException) {
            throw IOException("TTS protocol timeout", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            VaLogger.ttsWarn("finishConnectionOnly: 等待 ConnectionFinished 异常 - ${e.message}")
        }
        // Once FinishConnection has been sent the result is true, whether or not
        // ConnectionFinished arrived.
        return true
    }

    /**
     * 结束 Session（保持连接），失败时关闭连接
     */
    suspend fun finishSessionAndCloseIfFailed(): Boolean =
        withCancelCheck(true, { close() }) {
            // A false result closes the connection, so after a failed finish the next session
            // needs a new startStreaming.
            val ok = finishSessionOnly()
            if (!ok) close()
            ok
        }

    /**
     * On false (no open connection, SessionFailed or no SessionStarted within 5000 ms) the
     * connection is closed; a thrown error closes it as well.
     */
    suspend fun startNewSessionAndCloseIfFailed(): Boolean =
        withCancelCheck(true, { close() }) {
            val ok = startNewSession()
            if (!ok) close()
            ok
        }

    /**
     * closeOnError is false here, so an ordinary exception propagates with the socket left as it
     * is, while cancellation still closes it.
     */
    suspend fun finishConnectionAndCloseIfFailed(): Boolean =
        withCancelCheck(false, { close() }) {
            val ok = finishConnectionOnly()
            if (!ok) close()
            ok
        }

    /**
     * 在已有连接上启动新 Session
     */
    private suspend fun startNewSession(): Boolean {
        // Reuses the open connection: only the session state is reset, and the connection signals
        // keep the values from the first handshake.
        VaLogger.ttsInfoKey("startNewSession: 在已有连接上启动新 Session")
        // Only the flag set by onOpen is checked; after a ConnectionFinished or close() it is
        // false and reuse is refused.
        if (!connected) {
            VaLogger.ttsWarn("startNewSession: 连接未建立，无法复用")
            return false
        }
        // 重置 sessionId
        sessionId = UUID.randomUUID().toString()
        // 重置 Session 状态
        sessionStartedSignal = CompletableDeferred()
        // New instances prevent the previous session's completed SessionStarted or SessionFinished
        // from satisfying the new waits.
        sessionFinishedSignal = CompletableDeferred()
        sessionReadySignal = CompletableDeferred()
        sessionReady = false
        firstTextTimeMs = 0
        firstAudioReceived = false
        textCount = 0
        // 发送 StartSession，等待 SessionStarted（跳过 StartConnection）
        sendStartSession()
        try {
            // Null on timeout and false after SessionFailed or onFailure both fall through to the
            // false return below.
            val started = withTimeoutOrNull(5000L) { sessionStartedSignal.await() }
            if (started == true) {
                sessionReady = true
                sessionReadySignal.complete(true)
                VaLogger.ttsInfoKey("startNewSession: 新 Session 启动成功, sessionId=$sessionId")
                return true
            }
            VaLogger.ttsWarn("startNewSession: 等待 SessionStarted 超时或失败")
            return false
        } catch (e: TimeoutCancellationException) {
            throw IOException("TTS protocol timeout", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            VaLogger.ttsWarn("startNewSession: 异常 - ${e.message}")
            return false
        }
    }

    // ========== 发送方法 ==========

    private fun sendStartConnection() {
        // Connection-level frames carry no session id, so this uses buildEventFrame with an empty
        // JSON object.
        VaLogger.ttsDebug("sendStartConnection")
        val payloadBytes = "{}".toByteArray()
        // With the 2-byte "{}" payload the frame is 4 + 4 + 4 + 2 = 14 bytes.
        val fullMessage = buildEventFrame(Event_StartConnection, payloadBytes)
        webSocket?.send(fullMessage.toByteString())
    }

    /**
     * Returns at once when already ready; otherwise waits up to 10000 ms, turning a timeout into
     * an IOException and only logging other failures.
     */
    private suspend fun waitForSessionReady() {
        if (sessionReady) return
        try {
            withTimeout(10000L) { sessionReadySignal.await() }
        } catch (e: TimeoutCancellationException) {
            throw IOException("TTS protocol timeout", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Only logged, so the caller's own sessionReady check decides whether sending goes
            // ahead.
            VaLogger.ttsWarn("waitForSessionReady: 等待超时")
        }
    }

    /**
     * Session-level frame layout: 4 header bytes, 4-byte event, 4-byte session id length, session
     * id bytes, 4-byte payload length, payload, all big-endian.
     */
    private fun sendStartSession() {
        VaLogger.ttsDebug("sendStartSession: sessionId=$sessionId")
        val sessionIdBytes = sessionId.toByteArray()
        val payloadJson = buildSessionPayload()
        val payloadBytes = payloadJson.toByteArray()

        // Example: a 36-character UUID and a 300-byte JSON payload give 4 + 4 + 4 + 36 + 4 + 300 =
        // 352 bytes.
        val fullMessage = ByteBuffer.allocate(4 + 4 + 4 + sessionIdBytes.size + 4 + payloadBytes.size).apply {
            order(ByteOrder.BIG_ENDIAN)
            put(PROTOCOL_VERSION_AND_HEADER_SIZE)
            put(FULL_CLIENT_REQUEST_WITH_EVENT)
            put(SERIALIZATION_AND_COMPRESSION)
            // The fourth header byte is always written as zero.
            put(0)
            putInt(Event_StartSession)
            putInt(sessionIdBytes.size)
            put(sessionIdBytes)
            putInt(payloadBytes.size)
            put(payloadBytes)
        }.array()

        webSocket?.send(fullMessage.toByteString())
        VaLogger.ttsDebug("sendStartSession: sent ${fullMessage.size} bytes")
    }

    /**
     * Builds the StartSession JSON by string templates; optional fields are included only when
     * set.
     */
    private fun buildSessionPayload(): String {
        VaLogger.ttsDebug("buildSessionPayload: model=$model, emotion=$emotion, emotionScale=$emotionScale, speedRatio=$speedRatio")
        // Each optional field ends with its own comma so an absent field leaves only whitespace,
        // which the final collapse removes.
        val modelField = if (!model.isNullOrBlank()) """"model": "$model",""" else ""
        val contextField = if (!contextTexts.isNullOrEmpty()) {
            """"context_texts": [${contextTexts!!.joinToString(",") { "\"${escapeJson(it)}\"" }}],"""
        } else ""
        // Omitted both when null and when exactly 1.0, so only a non-default rate is sent.
        val speedRatioField = if (speedRatio != null && speedRatio != 1.0f) {
            """"speed_ratio": $speedRatio,"""
        } else ""
        val emotionFields = if (!emotion.isNullOrBlank()) {
            """"emotion": "$emotion","emotion_scale": $emotionScale,"""
        } else ""
        val additionsJson = buildString {
            append("""{"disable_markdown_filter": false""")
            if (!explicitLanguage.isNullOrBlank()) {
                append(""", "explicit_language": "$explicitLanguage"""")
            }
            append("}")
        }
        // additions is sent as a JSON string holding JSON, so its quotes are escaped; for example
        // {"disable_markdown_filter": false} becomes {\"disable_markdown_filter\": false}.
        val escapedAdditions = additionsJson.replace("\"", "\\\"")
        // The template is flattened by trimming the indent, dropping newlines and removing every
        // run of two spaces, which turns the pretty layout into one line.
        val payload = """
            {
                "event": 100,
                "session_id": "$sessionId",
                "namespace": "BidirectionalTTS",
                "req_params": {
                    "speaker": "$voice",
                    $modelField
                    $contextField
                    $speedRatioField
                    "audio_params": {
                        "format": "$format",
                        "sample_rate": $sampleRate,
                        $emotionFields
                        "enable_timestamp": false
                    },
                    "additions": "$escapedAdditions"
                }
            }
        """.trimIndent().replace("\n", "").replace("  ", "")
        VaLogger.ttsDebug("buildSessionPayload: payload=$payload")
        return payload
    }

    /**
     * Same flattening as the session payload; only the text is escaped through escapeJson.
     */
    private fun buildTaskPayload(text: String): String {
        val escapedText = escapeJson(text)
        return """
            {
                "event": 200,
                "session_id": "$sessionId",
                "namespace": "BidirectionalTTS",
                "req_params": {
                    "speaker": "$voice",
                    "text": "$escapedText",
                    "audio_params": {
                        "format": "$format",
                        "sample_rate": $sampleRate
                    }
                }
            }
        """.trimIndent().replace("\n", "").replace("  ", "")
    }

    /**
     * Uses the same frame layout as StartSession with event TaskRequest; with no socket the send
     * is skipped.
     */
    private fun sendTaskRequest(text: String) {
        VaLogger.ttsDebug("sendTaskRequest: text=${text.take(20)}...")
        val sessionIdBytes = sessionId.toByteArray()
        val payloadJson = buildTaskPayload(text)
        val payloadBytes = payloadJson.toByteArray()

        val fullMessage = ByteBuffer.allocate(4 + 4 + 4 + sessionIdBytes.size + 4 + payloadBytes.size).apply {
            order(ByteOrder.BIG_ENDIAN)
            put(PROTOCOL_VERSION_AND_HEADER_SIZE)
            put(FULL_CLIENT_REQUEST_WITH_EVENT)
            put(SERIALIZATION_AND_COMPRESSION)
            put(0)
            putInt(Event_TaskRequest)
            putInt(sessionIdBytes.size)
            put(sessionIdBytes)
            putInt(payloadBytes.size)
            put(payloadBytes)
        }.array()

        webSocket?.send(fullMessage.toByteString())
    }

    /**
     * Sends FinishSession with an empty JSON object for the current sessionId; SessionFinished
     * answers it.
     */
    private fun sendFinishSession() {
        VaLogger.ttsDebug("sendFinishSession")
        val sessionIdBytes = sessionId.toByteArray()
        val payloadBytes = "{}".toByteArray()
        val fullMessage = ByteBuffer.allocate(4 + 4 + 4 + sessionIdBytes.size + 4 + payloadBytes.size).apply {
            order(ByteOrder.BIG_ENDIAN)
            put(PROTOCOL_VERSION_AND_HEADER_SIZE)
            put(FULL_CLIENT_REQUEST_WITH_EVENT)
            put(SERIALIZATION_AND_COMPRESSION)
            put(0)
            putInt(Event_FinishSession)
            putInt(sessionIdBytes.size)
            put(sessionIdBytes)
            putInt(payloadBytes.size)
            put(payloadBytes)
        }.array()
        webSocket?.send(fullMessage.toByteString())
    }

    /**
     * ConnectionFinished answers this, and its handler then closes the socket with code 1000.
     */
    private fun sendFinishConnection() {
        VaLogger.ttsDebug("sendFinishConnection")
        val payloadBytes = "{}".toByteArray()
        val fullMessage = buildEventFrame(Event_FinishConnection, payloadBytes)
        webSocket?.send(fullMessage.toByteString())
    }

    /**
     * Frame without a session id: 4 header bytes, 4-byte event, 4-byte payload length, payload,
     * big-endian.
     */
    private fun buildEventFrame(event: Int, payloadBytes: ByteArray): ByteArray =
        ByteBuffer.allocate(4 + 4 + 4 + payloadBytes.size).apply {
            order(ByteOrder.BIG_ENDIAN)
            put(PROTOCOL_VERSION_AND_HEADER_SIZE)
            put(FULL_CLIENT_REQUEST_WITH_EVENT)
            put(SERIALIZATION_AND_COMPRESSION)
            put(0)
            putInt(event)
            putInt(payloadBytes.size)
            put(payloadBytes)
        }.array()

    // ========== 接收处理 ==========

    private fun parseResponse(frame: ByteString) {
        // Anything shorter than the 4-byte header cannot be classified and is dropped.
        if (frame.size < 4) {
            VaLogger.ttsDebug("parseResponse: 数据太短 ${frame.size}")
            return
        }
        val bytes = frame.toByteArray()
        // Byte 1 holds the message type in its high nibble and flags in its low nibble; for
        // example 0x94 gives type 9 and flags 4.
        val byte1 = bytes[1].toInt() and 0xFF
        val messageType = (byte1 shr 4) and 0xF
        val messageFlags = byte1 and 0xF
        VaLogger.ttsDebug("parseResponse: msgType=$messageType, msgFlags=$messageFlags, size=${frame.size}")
        // Types 9, 11 and 15 are handled; any other type is only logged.
        when (messageType) {
            FullServerResponse -> parseFullServerResponse(bytes, messageFlags)
            AudioOnlyServerResponse -> parseAudioOnlyResponse(bytes, messageFlags)
            ErrorResponse -> parseErrorResponse(bytes)
            else -> VaLogger.ttsWarn("parseResponse: 未知消息类型 $messageType")
        }
    }

    /**
     * Frames without the event flag are ignored; with it the event code sits in bytes 4 to 7.
     */
    private fun parseFullServerResponse(bytes: ByteArray, msgFlags: Int) {
        if (bytes.size < 8) return
        if ((msgFlags and MessageFlag_WithEvent) != 0 && bytes.size >= 8) {
            val event = ((bytes[4].toInt() and 0xFF) shl 24) or
                        ((bytes[5].toInt() and 0xFF) shl 16) or
                        ((bytes[6].toInt() and 0xFF) shl 8) or
                        (bytes[7].toInt() and 0xFF)
            // The payload is decoded only for logging; no handler below uses it except the
            // TTSSentenceEnd log line.
            val payloadText = extractPayloadText(bytes, event)
            VaLogger.ttsDebug("parseFullServerResponse: event=$event${payloadText?.let { ", payload=$it" } ?: ""}")
            when (event) {
                Event_ConnectionStarted -> {
                    VaLogger.ttsInfoKey("parseFullServerResponse: CONNECTION_STARTED")
                    if (!connectionStartedSignal.isCompleted) connectionStartedSignal.complete(true)
                }
                Event_ConnectionFinished -> {
                    VaLogger.ttsInfoKey("parseFullServerResponse: CONNECTION_FINISHED")
                    // The socket is closed from this side too, and both flags are cleared so
                    // neither session nor connection can be reused.
                    webSocket?.close(1000, "Synthesis complete")
                    connected = false
                    sessionReady = false
                    if (!connectionFinishedSignal.isCompleted) connectionFinishedSignal.complete(true)
                }
                Event_ConnectionFailed -> {
                    VaLogger.ttsWarn("parseFullServerResponse: CONNECTION_FAILED")
                    if (!connectionStartedSignal.isCompleted) connectionStartedSignal.complete(false)
                }
                Event_SessionStarted -> {
                    VaLogger.ttsInfoKey("parseFullServerResponse: SESSION_STARTED")
                    if (!sessionStartedSignal.isCompleted) sessionStartedSignal.complete(true)
                    sessionStartedCallback?.invoke(System.currentTimeMillis())
                }
                Event_SessionFinished -> {
                    VaLogger.ttsInfoKey("parseFullServerResponse: SESSION_FINISHED")
                    if (!sessionFinishedSignal.isCompleted) sessionFinishedSignal.complete(true)
                    sessionFinishedCallback?.invoke()
                }
                // SessionFailed only fails a pending session start; it does not touch
                // sessionFinishedSignal.
                Event_SessionFailed -> {
                    VaLogger.ttsWarn("parseFullServerResponse: SESSION_FAILED")
                    if (!sessionStartedSignal.isCompleted) sessionStartedSignal.complete(false)
                }
                Event_TTSSentenceStart -> {
                    VaLogger.ttsInfoKey("parseFullServerResponse: TTS_SENTENCE_START")
                }
                // Marks the end of one synthesized sentence; the audio for it has already been
                // delivered by then.
                Event_TTSSentenceEnd -> {
                    VaLogger.ttsInfoKey("parseFullServerResponse: TTS_SENTENCE_END, payload=$payloadText")
                    sentenceEndCallback?.invoke()
                }
                Event_TTSResponse -> {
                    VaLogger.ttsDebug("parseFullServerResponse: TTS_RESPONSE")
                }
                else -> VaLogger.ttsWarn("parseFullServerResponse: 未知事件 $event")
            }
        }
    }

    /**
     * Copies the payload of an audio frame, reports first-audio latency once per session, then
     * hands the chunk to the callback and to the file queue.
     */
    private fun parseAudioOnlyResponse(bytes: ByteArray, msgFlags: Int) {
        val hasEvent = (msgFlags and MessageFlag_WithEvent) != 0
        // Example without the event flag: the payload length is at bytes 4 to 7 and audio starts
        // at byte 8.
        var offset = 4 + if (hasEvent) 4 else 0
        if (hasEvent && bytes.size >= offset + 4) {
            val sessionIdSize = ((bytes[offset].toInt() and 0xFF) shl 24) or
                    ((bytes[offset + 1].toInt() and 0xFF) shl 16) or
                    ((bytes[offset + 2].toInt() and 0xFF) shl 8) or
                    (bytes[offset + 3].toInt() and 0xFF)
            // With the event flag the session id is skipped; a 36-byte id moves the payload length
            // to bytes 48 to 51.
            offset += 4 + sessionIdSize
        }
        if (bytes.size < offset + 4) {
            VaLogger.ttsDebug("parseAudioOnlyResponse: 数据不足，无法读取 payload size")
            return
        }
        val payloadSize = ((bytes[offset].toInt() and 0xFF) shl 24) or
                ((bytes[offset + 1].toInt() and 0xFF) shl 16) or
                ((bytes[offset + 2].toInt() and 0xFF) shl 8) or
                (bytes[offset + 3].toInt() and 0xFF)
        offset += 4
        // Zero-length or truncated payloads are dropped without notice.
        if (payloadSize > 0 && bytes.size >= offset + payloadSize) {
            val audioData = bytes.copyOfRange(offset, offset + payloadSize)
            val nowMs = System.currentTimeMillis()
            // Audio that arrives before any text of the session was sent does not count as first
            // audio.
            if (!firstAudioReceived) {
                val textStartMs = firstTextTimeMs
                if (textStartMs > 0) {
                    firstAudioReceived = true
                    VaLogger.latencyInfo("⏱️ [首音频] 首文本→首音频: ${nowMs - textStartMs}ms, size=$payloadSize")
                    firstAudioCallback?.invoke(nowMs)
                }
            }
            // The callback gets the chunk before it is queued, so streaming consumers do not wait
            // for the file.
            audioChunkCallback?.invoke(audioData)
            audioChunks.add(audioData)
        }
    }

    /**
     * Error frames carry a 4-byte error code at bytes 4 to 7, then a 4-byte message length and the
     * UTF-8 message.
     */
    private fun parseErrorResponse(bytes: ByteArray) {
        if (bytes.size < 8) return
        val errorCode = ((bytes[4].toInt() and 0xFF) shl 24) or
                ((bytes[5].toInt() and 0xFF) shl 16) or
                ((bytes[6].toInt() and 0xFF) shl 8) or
                (bytes[7].toInt() and 0xFF)
        var errorMsg = "Unknown error"
        // Without a message, or when its length runs past the frame, the text stays "Unknown
        // error".
        if (bytes.size > 12) {
            val msgSize = ((bytes[8].toInt() and 0xFF) shl 24) or
                    ((bytes[9].toInt() and 0xFF) shl 16) or
                    ((bytes[10].toInt() and 0xFF) shl 8) or
                    (bytes[11].toInt() and 0xFF)
            if (msgSize > 0 && bytes.size >= 12 + msgSize) {
                errorMsg = String(bytes, 12, msgSize, Charsets.UTF_8)
            }
        }
        VaLogger.ttsWarn("parseErrorResponse: errorCode=$errorCode, message=$errorMsg")
        errorCallback?.invoke(Exception("TTS 错误 ($errorCode): $errorMsg"))
    }

    // ========== 文件保存 ==========

    private fun saveAudioToFile(): File {
        // Writes every queued chunk in arrival order to a file named from the current time and the
        // format value.
        val fileName = "tts_${System.currentTimeMillis()}.$format"
        val file = File(audioCacheDir, fileName)
        FileOutputStream(file).use { fos ->
            for (chunk in audioChunks) fos.write(chunk)
        }
        VaLogger.ttsDebug("saveAudioData: 保存音频文件 ${file.absolutePath}, size=${file.length()}")
        return file
    }

    // ========== 辅助方法 ==========

    private fun splitSentences(text: String): List<String> {
        // Splits on Chinese and ASCII sentence punctuation and newlines and drops blank pieces;
        // for example "你好。今天好吗？" gives "你好" and "今天好吗".
        return text.split("。", "！", "？", "；", "\n", ".", "!", "?", ";").filter { it.isNotBlank() }
    }

    /**
     * Backslashes are escaped first so the backslashes added for quotes and control characters are
     * not doubled; for example a"b becomes a\"b.
     */
    private fun escapeJson(text: String): String =
        text.replace("\\", "\\\\")
            .replace("\"", "\\\"")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\t", "\\t")

    /**
     * 一次性连接并合成（发送全部文本后结束）。
     */
    suspend fun connectAndSynthesize(text: String) {
        // A failure other than cancellation propagates without closing, while cancellation still
        // closes the connection.
        withCancelCheck(false, { close() }) {
            connectAndSynthesizeInternal(text)
        }
    }

    /**
     * Runs a full connection in one call: handshake, one TaskRequest per sentence, FinishSession,
     * FinishConnection, then file and completion callbacks.
     */
    private suspend fun connectAndSynthesizeInternal(text: String) {
        coroutineContext.ensureActive()
        VaLogger.ttsInfoKey("connectAndSynthesize: 开始连接")
        // Four handshake and finish signals are replaced before connecting, for the same reason as
        // in startStreamingInternal.
        connectionStartedSignal = CompletableDeferred()
        sessionStartedSignal = CompletableDeferred()
        sessionFinishedSignal = CompletableDeferred()
        connectionFinishedSignal = CompletableDeferred()
        audioChunks.clear()
        sessionId = UUID.randomUUID().toString()

        val connectId = UUID.randomUUID().toString()
        val url = endpoint.toHttpUrlOrNull()?.toString() ?: endpoint
        VaLogger.ttsDebug("🔗 [WS请求] ApiKey=***, ResourceId=$resourceId, ConnectId=$connectId")

        val request = Request.Builder()
            .url(url)
            .addHeader("x-api-key", apiKey)
            .addHeader("X-Api-Resource-Id", resourceId)
            .addHeader("X-Api-Connect-Id", connectId)
            .build()

        val listener = SocketListener()
        val connection = WebSocketConnection(client, request, listener)
        webSocket = connection
        try {
            connection.connect()
        } catch (e: Throwable) {
            connection.cancel()
            throw e
        }
        try {
            withTimeout(10000L) { awaitConnectionOpen() }
            VaLogger.ttsInfoKey("connectAndSynthesize: WebSocket 连接已建立")
        } catch (e: TimeoutCancellationException) {
            throw IOException("TTS protocol timeout", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            VaLogger.ttsWarn("connectAndSynthesize: 连接超时")
            throw Exception("WebSocket 连接超时")
        }

        sendStartConnection()
        try {
            TtsHandshake.awaitHandshake(connectionStartedSignal, 5000L)
            VaLogger.ttsDebug("connectAndSynthesize: 收到 ConnectionStarted")
        } catch (e: TimeoutCancellationException) {
            throw IOException("TTS protocol timeout", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            VaLogger.ttsWarn("connectAndSynthesize: 等待 ConnectionStarted 超时")
            throw e
        }

        sendStartSession()
        try {
            TtsHandshake.awaitHandshake(sessionStartedSignal, 5000L)
            VaLogger.ttsDebug("connectAndSynthesize: 收到 SessionStarted")
        } catch (e: TimeoutCancellationException) {
            throw IOException("TTS protocol timeout", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            VaLogger.ttsWarn("connectAndSynthesize: 等待 SessionStarted 超时")
            throw e
        }

        // Each sentence becomes its own TaskRequest, sent back to back without waiting for audio.
        val sentences = splitSentences(text)
        for (s in sentences) {
            if (s.isNotBlank()) sendTaskRequest(s)
        }

        sendFinishSession()
        try {
            // Waits up to 30000 ms for all audio of the session; a timeout becomes an IOException
            // and ends the call before the file is written.
            withTimeout(30000L) { sessionFinishedSignal.await() }
            VaLogger.ttsDebug("connectAndSynthesize: 收到 SessionFinished")
        } catch (e: TimeoutCancellationException) {
            throw IOException("TTS protocol timeout", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            VaLogger.ttsWarn("connectAndSynthesize: 等待 SessionFinished 超时")
        }

        sendFinishConnection()
        try {
            // ConnectionFinished closes the socket from the listener, so by the time this returns
            // no more audio can arrive.
            withTimeout(5000L) { connectionFinishedSignal.await() }
            VaLogger.ttsInfoKey("connectAndSynthesize: 收到 ConnectionFinished")
        } catch (e: TimeoutCancellationException) {
            throw IOException("TTS protocol timeout", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            VaLogger.ttsWarn("connectAndSynthesize: 等待 ConnectionFinished 超时")
        }

        // The file is written only when at least one audio chunk was received.
        if (audioChunks.isNotEmpty()) {
            val audioFile = saveAudioToFile()
            audioFileCallback?.invoke(audioFile)
        } else {
            VaLogger.ttsInfoKey("connectAndSynthesize: 未收到音频数据")
        }

        // Called after the file callback, also when no audio came back.
        completionCallback?.invoke()
    }

    /**
     * Runs block; cancellation always closes through onClose, and another failure closes too when
     * closeOnError is set. The exception is passed on either way.
     */
    private suspend fun <T> withCancelCheck(closeOnError: Boolean, onClose: () -> Unit, block: suspend () -> T): T {
        // Cancellation is caught before the general Exception branch so it always runs onClose
        // regardless of closeOnError.
        try {
            return block()
        } catch (e: CancellationException) {
            onClose()
            throw e
        } catch (e: Exception) {
            if (closeOnError) onClose()
            throw e
        }
    }

    /** False when block has not answered within timeoutMs. */
    private suspend fun awaitWithCancelCheck(timeoutMs: Long, block: suspend () -> Boolean): Boolean =
        withTimeoutOrNull(timeoutMs) { block() } ?: false

    /**
     * 关闭连接
     */
    fun close() {
        // Safe to call in any state: every step tolerates a missing socket and already-finished
        // signals.
        VaLogger.ttsInfoKey("close: 关闭 WebSocket 连接")
        // Cancelling wakes every coroutine still awaiting these signals with a
        // CancellationException, so no wait runs into its timeout.
        connectionStartedSignal.cancel()
        sessionStartedSignal.cancel()
        sessionFinishedSignal.cancel()
        connectionFinishedSignal.cancel()
        sessionReadySignal.cancel()
        webSocket?.close(1000, "Client closing")
        // Once null, the listener's identity checks discard all further events from the old
        // socket.
        webSocket = null
        audioChunks.clear()
        connected = false
        sessionReady = false
    }

    /**
     * Protocol constants: header bytes for outgoing frames, the event flag, incoming message types
     * and event codes.
     */
    companion object {
        // 帧头：协议版本 1 / 头长度 1
        private const val PROTOCOL_VERSION_AND_HEADER_SIZE: Byte = 0x11
        // 帧头：Full Client Request，携带 event
        private const val FULL_CLIENT_REQUEST_WITH_EVENT: Byte = 0x14
        // 帧头：JSON 序列化，无压缩
        private const val SERIALIZATION_AND_COMPRESSION: Byte = 0x10

        /**
         * Low nibble of header byte 1; it matches the low nibble of
         * FULL_CLIENT_REQUEST_WITH_EVENT, so every frame this client sends carries an event code.
         */
        private const val MessageFlag_WithEvent = 4

        /**
         * Compared against the high nibble of header byte 1 in parseResponse.
         */
        private const val FullServerResponse = 9
        private const val AudioOnlyServerResponse = 11
        private const val ErrorResponse = 15

        /**
         * Client-to-server events are 1, 2, 100, 102 and 200; the rest are server events handled
         * in parseFullServerResponse.
         */
        private const val Event_StartConnection = 1
        private const val Event_FinishConnection = 2
        private const val Event_ConnectionStarted = 50
        private const val Event_ConnectionFailed = 51
        private const val Event_ConnectionFinished = 52
        private const val Event_StartSession = 100
        private const val Event_FinishSession = 102
        private const val Event_SessionStarted = 150
        private const val Event_SessionFinished = 152
        private const val Event_SessionFailed = 153
        private const val Event_TaskRequest = 200
        private const val Event_TTSSentenceStart = 350
        private const val Event_TTSSentenceEnd = 351
        private const val Event_TTSResponse = 352
    }
}
