/*
 * Runs a small HTTP/1.1 server on host:port that reads each raw request from a socket, passes it
 * to a provider function that returns an OkHttp Response, and streams that response back with
 * rewritten headers. start() sets running and launches runServer on an IO scope. Each accepted
 * socket then gets its own coroutine under a semaphore permit and flows through handleSocket,
 * readRequest, then either the preflight writer or writeProxyResponse. The listening and starting
 * flags, together with Backoff, decide whether and when the server socket is reopened after it
 * closes or fails, and lock keeps at most one pending restart job. Every response written here
 * carries Connection: close, so each socket serves a single request.
 */
package unnamed

import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.dwarflab.ui.webview.LocalProxyRequest
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink

/**
 * 线程安全；使用 SupervisorJob，单次请求失败不影响其他请求。
 */
abstract class ProxyServer {
    // ========== 由子类实现 ==========
    abstract val host: String
    abstract val port: Int
    /**
     * Called from the base class init block, before subclass property initializers run, so an
     * override must not rely on subclass fields being set.
     */
    abstract fun createProvider(): suspend (LocalProxyRequest) -> Response
    open val baseUrl: String get() = "http://$host:$port"

    companion object {
        /**
         * These hold the raw framing bytes for writeChunked; ISO_8859_1 maps each character to
         * exactly one byte.
         */
        private val CRLF = "\r\n".toByteArray(Charsets.ISO_8859_1)
        private val CHUNKED_END = "0\r\n\r\n".toByteArray(Charsets.ISO_8859_1)
    }

    /**
     * running means the caller wants the server up; start() sets it and the accept loop checks it
     * between connections.
     */
    private val running = AtomicBoolean(false)
    /**
     * starting is true from a successful attemptStart until runServer ends, which blocks
     * overlapping launches.
     */
    private val starting = AtomicBoolean(false)
    /**
     * listening is true only while the ServerSocket is bound and accepting.
     */
    private val listening = AtomicBoolean(false)
    /**
     * Uses the IO dispatcher because accept() and socket reads block their thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val lock = Any()
    /**
     * Marked volatile so a provider swapped by setProvider on one thread is seen by handler
     * coroutines on other threads.
     */
    @Volatile
    private var provider: (suspend (LocalProxyRequest) -> Response)? = null
    @Volatile
    private var restartJob: Job? = null
    /**
     * backoff gates attemptStart by time, yields the restart delay or cooldown after each failure,
     * and is reset once a bind succeeds.
     */
    private val backoff = Backoff()

    init {
        setProvider(createProvider())
    }

    fun setProvider(provider: suspend (LocalProxyRequest) -> Response) {
        this.provider = provider
    }

    /**
     * Allows at most six connections to be handled at once. Because a permit is held for the whole
     * handleSocket call, an idle client keeps its permit until the 10 s read timeout fires.
     */
    private val concurrencySemaphore = Semaphore(6)
    open val concurrencyLimit: Semaphore get() = concurrencySemaphore

    /**
     * Safe to call repeatedly: attemptStart returns early while the server is starting or
     * listening.
     */
    fun start() {
        running.set(true)
        attemptStart("ensureStarted")
    }

    /**
     * Writes the full proxied response for a parsed request. Header-stage failures propagate to
     * handleSocket, which turns them into a JSON error; body-stage failures are only logged.
     */
    suspend fun writeProxyResponse(
        request: LocalHttpRequest,
        output: BufferedOutputStream,
    ) {
        // The provider is read once so that a concurrent setProvider cannot change it partway
        // through this request.
        val h = provider
        if (h == null) {
            writeTextResponse(output, 500, "Response Provider Not Set")
            return
        }

        val requestHeaders = filterRequestHeaders(request.headers)
        val req = LocalProxyRequest(
            method = request.method,
            path = request.path,
            headers = requestHeaders,
            body = request.body
        )
        AppLog.l(TAG, "proxy response for proxyRequest:$req")

        // use closes the upstream response both after the body has been streamed and when writing
        // fails.
        h.invoke(req).use { upstream ->

            val code = upstream.code
            // OkHttp's toMultimap lowercases header names, so every later lookup on these headers
            // goes through getHeaderIgnoreCase.
            val rawHeaders = upstream.headers.toMultimap()
            val headers = LinkedHashMap<String, String>(rawHeaders.size)
            // Repeated values are joined with a comma, so values [a, b] become "a,b".
            rawHeaders.forEach { (k, vList) ->
                headers[k] = vList.joinToString(",")
            }

            // contentLength() is -1 when upstream gives no length, which steers chooseBodyMode
            // toward CHUNKED.
            val bodyLength = upstream.body!!.contentLength()
            val bodyMode = chooseBodyMode(request.method, code, headers, bodyLength)

            val responseHeaders = buildResponseHeaders(
                path = request.path,
                upstreamHeaders = headers,
                bodyMode = bodyMode
            ).also {
                AppLog.l(TAG, "proxy method:${request.method} " +
                            "path:${request.path} " +
                            "range:${requestHeaders["Range"]} " +
                            "code:$code " +
                            "bodyMode:$bodyMode " +
                            "headers:$it")
            }

            // Status and headers are flushed before any body byte, so from here on the client has
            // already received a status.
            writeStatusAndHeaders(
                output = output,
                code = code,
                reason = reasonPhrase(code, upstream.message),
                headers = responseHeaders
            )
            // 响应头已写出，此时出错只能中断连接，不能再写错误响应
            try {
                writeBody(
                    output = output,
                    input = upstream.body!!.byteStream(),
                    mode = bodyMode
                )
            } catch (e: Exception) {
                // The error is swallowed here; handleSocket then closes the socket, and the client
                // sees a truncated body.
                AppLog.l(TAG, "nativeMediaProxy body stream error path:${request.path} error:${e.message}")
            }

        }
    }

    /**
     * The guards run in order, so a stopped, bound, in-flight or backed-off server returns without
     * side effects. The final compareAndSet makes sure that only one of two racing callers gets
     * through.
     */
    private fun attemptStart(reason: String) {
        val now = System.currentTimeMillis()

        if (!running.get()) return
        if (listening.get()) return
        if (starting.get()) return
        if (!backoff.shouldAttempt(now)) return
        if (!starting.compareAndSet(false, true)) return

        // A pending scheduled restart is dropped because this attempt replaces it.
        cancelRestart()
        AppLog.l(TAG, "nativeMediaProxy attempt start reason:$reason")

        scope.launch {
            runServer()
        }
    }

    private fun runServer() {
        try {
            // Binds with a backlog of 50 to the address that host resolves to; a bind failure such
            // as a port already in use arrives as an IOException below.
            ServerSocket(port, 50, InetAddress.getByName(host)).use { server ->
                listening.set(true)
                // A successful bind clears the failure history, so the next failure starts again
                // from the first backoff step.
                backoff.reset()
                cancelRestart()

                AppLog.l(TAG, "nativeMediaProxy started http://$host:$port")

                // running is checked only between connections, because accept() blocks until a
                // client arrives.
                while (running.get()) {
                    val socket = server.accept()
                    // 读超时：只连不发请求的空闲连接（如浏览器预连接）不会一直占着并发许可
                    socket.soTimeout = 10_000

                    // The permit is acquired inside the new coroutine, so the accept loop never
                    // waits. Excess connections queue as suspended coroutines.
                    scope.launch {
                        concurrencyLimit.withPermit { handleSocket(socket) }
                    }
                }
            }
            // Reached when running has been cleared; onServerFailure then sees !running and
            // cancels any restart instead of scheduling one.
            listening.set(false)
            starting.set(false)
            onServerFailure(null)
        } catch (e: IOException) {
            AppLog.l(TAG, "nativeMediaProxy start error:${e.message}")
            listening.set(false)
            starting.set(false)
            onServerFailure(e)
        } catch (t: Throwable) {
            listening.set(false)
            starting.set(false)
            throw t
        }
    }

    /**
     * 安排重试（幂等，只会保留最早一次 pending schedule）。
     */
    private fun scheduleRestart(delayMs: Long) {
        // Shares lock with cancelRestart so that the check and the assignment of restartJob cannot
        // interleave with a cancel.
        synchronized(lock) {
            if (restartJob?.isActive == true) return
            restartJob = scope.launch {
                delay(delayMs)
                attemptStart("scheduled_restart")
            }
        }
    }

    /**
     * Turns a closed or failed server into the next action: nothing when stopped, a delayed
     * restart, or a cooldown.
     */
    private fun onServerFailure(error: IOException?) {
        listening.set(false)
        starting.set(false)

        if (!running.get()) {
            cancelRestart()
            return
        }

        // Restart schedules a retry after delayMs. Cooldown schedules nothing, so the next start()
        // or other attemptStart call is the only retry, and it is still subject to
        // backoff.shouldAttempt.
        when (val decision = backoff.nextAttempt()) {
            is BackoffDecision.Restart -> {
                AppLog.l(TAG, "nativeMediaProxy restart scheduled " +
                            "delay:${decision.delayMs}ms " +
                            "failures:${decision.failures} " +
                            "cause:${error?.message}")
                scheduleRestart(decision.delayMs)
            }

            is BackoffDecision.Cooldown -> {
                // 冷却结束后会允许一次自然尝试（attemptStart() 的入口检查）
                cancelRestart()
                AppLog.l(TAG, "nativeMediaProxy degraded cooldown:${decision.delayMs}ms " +
                            "failures:${decision.failures} " +
                            "cause:${error?.message}")
            }
        }
    }

    private fun cancelRestart() {
        synchronized(lock) {
            restartJob?.cancel()
            restartJob = null
        }
    }


    /**
     * The body text is also used as the reason phrase, so writeTextResponse(output, 404, "Not
     * Found") yields "HTTP/1.1 404 Not Found" with a 9-byte body.
     */
    private fun writeTextResponse(
        output: BufferedOutputStream,
        code: Int,
        body: String
    ) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        writeStatusAndHeaders(
            output = output,
            code = code,
            reason = body,
            headers = mapOf(
                "Content-Type" to "text/plain; charset=utf-8",
                "Content-Length" to bytes.size.toString(),
                "Access-Control-Allow-Origin" to "*",
                "Access-Control-Allow-Methods" to "GET, POST, PUT, PATCH, DELETE, HEAD, OPTIONS",
                "Access-Control-Allow-Headers" to "*",
                "Connection" to "close"
            )
        )
        output.write(bytes)
        output.flush()
    }


    private fun writeStatusAndHeaders(
        output: BufferedOutputStream,
        code: Int,
        reason: String,
        headers: Map<String, String>
    ) {
        // Headers are encoded as ISO_8859_1, so any character outside Latin-1 is written as '?'.
        val statusLine = "HTTP/1.1 $code $reason\r\n"
        output.write(statusLine.toByteArray(Charsets.ISO_8859_1))

        headers.forEach { (name, value) ->
            val line = "$name: $value\r\n"
            output.write(line.toByteArray(Charsets.ISO_8859_1))
        }

        // The blank line ends the header block; the flush pushes it out before any body is
        // written.
        output.write("\r\n".toByteArray(Charsets.ISO_8859_1))
        output.flush()
    }

    /**
     * httpCode becomes the HTTP status, while code goes into the JSON "code" field as a string.
     * Only double quotes are escaped, so a message such as say "hi" becomes say \"hi\".
     */
    private fun writeErrorJson(
        output: BufferedOutputStream,
        httpCode: Int,
        code: Int,
        message: String,
        path: String
    ) {
        val json = "{\"code\":\"$code\"," +
                "\"message\":\"${message.replace("\"", "\\\"")}\"," +
                "\"path\":\"${path.replace("\"", "\\\"")}\"}"

        val bytes = json.toByteArray(Charsets.UTF_8)
        writeStatusAndHeaders(
            output = output,
            code = httpCode,
            reason = "Internal Server Error",
            headers = mapOf(
                "Content-Type" to "application/json; charset=utf-8",
                "Content-Length" to bytes.size.toString(),
                "Access-Control-Allow-Origin" to "*",
                "Access-Control-Allow-Methods" to "GET, POST, PUT, PATCH, DELETE, HEAD, OPTIONS",
                "Access-Control-Allow-Headers" to "*",
                "Connection" to "close"
            )
        )
        output.write(bytes)
        output.flush()
    }

    private fun writeBody(
        output: BufferedOutputStream,
        input: InputStream,
        mode: BodyMode
    ) {
        when (mode) {
            BodyMode.NO_BODY -> output.flush()

            // Copies until upstream EOF with no byte counting; the framing relies on the forwarded
            // Content-Length matching what upstream sends.
            BodyMode.RAW -> {
                input.copyTo(output)
                output.flush()
            }

            BodyMode.CHUNKED -> writeChunked(output, input)
        }
    }

    /**
     * Re-frames an unknown-length stream as HTTP chunks. A full 8192-byte read is written as
     * "2000\r\n", the bytes, then "\r\n", and each chunk is flushed so the client receives data as
     * it arrives.
     */
    private fun writeChunked(
        output: BufferedOutputStream,
        input: InputStream
    ) {
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)

        while (true) {
            val read = input.read(buffer)
            if (read == -1) break
            if (read == 0) continue

            val size = read.toString(16)
            output.write(size.toByteArray(Charsets.ISO_8859_1))
            output.write(CRLF)
            output.write(buffer, 0, read)
            output.write(CRLF)
            output.flush()
        }

        // The zero-size chunk followed by an empty trailer ends the body.
        output.write(CHUNKED_END)
        output.flush()
    }


    /**
     * These methods get a body object even when the client sends neither Content-Length nor
     * chunked encoding.
     */
    private val requestBodyMethods = setOf(
        "POST", "PUT", "PATCH", "PROPPATCH", "REPORT"
    )

    // GET/HEAD 请求不转发请求体
    private val methodsWithoutBody = setOf("GET", "HEAD")

    private val TAG = "LocalProxyServer"
    /**
     * Request headers dropped before forwarding; unlike isHopByHopHeader, this list also removes
     * Content-Length, since the body is re-framed upstream.
     */
    private val ignoredRequestHeaders = setOf(
        "Connection",
        "Content-Length",
        "Transfer-Encoding",
        "Keep-Alive",
        "Proxy-Authenticate",
        "Proxy-Authorization",
        "TE",
        "Trailer",
        "Upgrade"
    )

    // 解析后的本地 HTTP 请求
    data class LocalHttpRequest(
        val method: String,
        val path: String,
        val headers: Map<String, String>,
        val body: RequestBody?
    )

    /**
     * RAW copies bytes under the upstream length, CHUNKED re-frames a body of unknown length, and
     * NO_BODY sends headers only.
     */
    enum class BodyMode {
        RAW,
        CHUNKED,
        NO_BODY
    }


    /**
     * socket.use closes the connection after exactly one request, whatever the outcome.
     */
    private suspend fun handleSocket(socket: Socket) {
        socket.use { socket ->
            val output = BufferedOutputStream(socket.getOutputStream())
            // path is captured before dispatch so the error log and the JSON error can name it
            // even when handling fails later.
            var path = ""
            try {
                val input = BufferedInputStream(socket.getInputStream())
                val request = readRequest(input)
                path = request.path

                when {
                    // A blank path comes from an empty or malformed request line, for example when
                    // a client connects and closes without sending anything.
                    request.path.isBlank() -> writeTextResponse(output, 404, "Not Found")
                    isCorsPreflight(request) -> writeCorsPreflight(output, request.headers)
                    else -> writeProxyResponse(request, output)
                }
            } catch (e: Exception) {
                AppLog.l(TAG, "nativeMediaProxy client error path:${path} error:${e.message}")
                // A plain IOException yields HTTP 200 with {"code":"-500",...}. A
                // CompatHttpException supplies the status, and an ErrorWithCode supplies the JSON
                // code.
                val h = if (e is CompatHttpException) e.errorCode else 200
                val c = if (e is BaseHttpApi.ErrorWithCode) e.code else -500
                // This write can itself fail, for example when the socket is already broken, and
                // then only the original stack trace is printed.
                try {
                    writeErrorJson(output, h, c, e.message ?: "unknown client error", path)
                } catch (writeError: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * "GET /a.mp4 HTTP/1.1" yields method GET and path /a.mp4. Header values are split at the
     * first colon, so "Host: h:8080" gives the value "h:8080". A repeated header name keeps its
     * last value.
     */
    private fun readRequest(
        input: BufferedInputStream
    ): LocalHttpRequest {
        val headerBlock = readHeaderBlock(input)
        val lines = headerBlock.split("\r\n")

        val requestLine = lines.firstOrNull().orEmpty()
            .split(" ")

        val method = requestLine.getOrNull(0).orEmpty().uppercase()
        val rawPath = requestLine.getOrNull(1).orEmpty()

        val headers = LinkedHashMap<String, String>()
        lines.drop(1).forEach { line ->
            val colonIndex = line.indexOf(":")
            if (colonIndex > 0) {
                val name = line.substring(0, colonIndex).trim()
                val value = line.substring(colonIndex + 1).trim()
                headers[name] = value
            }
        }

        return LocalHttpRequest(
            method = method,
            path = rawPath,
            headers = headers,
            body = buildRequestBody(
                method = method,
                headers = headers,
                input = input
            )
        )
    }

    /**
     * Keeps the last three bytes in a, b and c and stops right after CRLFCRLF or at EOF. Reading
     * byte by byte leaves the first body byte unread in input for buildRequestBody.
     */
    private fun readHeaderBlock(
        input: BufferedInputStream
    ): String {
        val output = ByteArrayOutputStream()
        var a = -1
        var b = -1
        var c = -1

        while (true) {
            val current = input.read()
            if (current == -1) break

            output.write(current)

            if (a == '\r'.code &&
                b == '\n'.code &&
                c == '\r'.code &&
                current == '\n'.code
            ) {
                break
            }

            a = b
            b = c
            c = current
        }

        // ISO_8859_1 maps each byte to one char; the trim removes the terminating CRLFCRLF so the
        // split produces no trailing empty lines.
        return output.toString(StandardCharsets.ISO_8859_1.name())
            .trim('\r', '\n')
    }

    /**
     * GET and HEAD never get a body. For example, a DELETE with no length headers gets null, while
     * a POST with none gets a body of length -1 that copies no bytes.
     */
    private fun buildRequestBody(
        method: String,
        headers: Map<String, String>,
        input: BufferedInputStream
    ): RequestBody? {
        if (!allowsRequestBody(method)) return null

        val contentLength = getHeaderIgnoreCase(headers, "Content-Length")
            ?.toLongOrNull()

        val isChunked = getHeaderIgnoreCase(headers, "Transfer-Encoding")
            ?.contains("chunked", ignoreCase = true) == true

        if (contentLength == null && !isChunked && !expectsRequestBody(method)) {
            return null
        }

        return ChunkedRequestBody(
            input = input,
            length = contentLength ?: -1L,
            chunked = isChunked,
            contentType = getHeaderIgnoreCase(headers, "Content-Type")
                ?.toMediaTypeOrNull()
        )
    }

    private fun allowsRequestBody(method: String): Boolean {
        return method !in methodsWithoutBody
    }

    private fun expectsRequestBody(method: String): Boolean {
        return method in requestBodyMethods
    }

    /**
     * HEAD or a 204 gives NO_BODY. A 200 with length 1000 gives RAW. Upstream chunked, or a -1
     * length with no Content-Length header, gives CHUNKED.
     */
    private fun chooseBodyMode(
        method: String,
        code: Int,
        headers: Map<String, String>,
        bodyLength: Long
    ): BodyMode {
        if (method == "HEAD" || isBodilessStatus(code)) {
            return BodyMode.NO_BODY
        }

        val hasTransferEncoding = getHeaderIgnoreCase(headers, "Transfer-Encoding")
            ?.contains("chunked", ignoreCase = true) == true

        val hasContentLength = getHeaderIgnoreCase(headers, "Content-Length") != null

        // Upstream chunked framing is already decoded by OkHttp, so such a body is always
        // re-chunked rather than copied raw.
        return if (!hasTransferEncoding && (bodyLength >= 0 || hasContentLength)) {
            BodyMode.RAW
        } else {
            BodyMode.CHUNKED
        }
    }

    /**
     * Upstream Transfer-Encoding is dropped as hop-by-hop and added back only for CHUNKED.
     * Connection is forced to close last, after the CORS merge.
     */
    private fun buildResponseHeaders(
        path: String,
        upstreamHeaders: Map<String, String>,
        bodyMode: BodyMode
    ): Map<String, String> {
        val headers = LinkedHashMap<String, String>()
        upstreamHeaders.forEach { (name, value) ->
            if (!isHopByHopHeader(name)) {
                headers[name] = value
            }
        }

        if (getHeaderIgnoreCase(headers, "Content-Type") == null) {
            headers["Content-Type"] = guessMimeType(path)
        }

        when (bodyMode) {
            // RAW and NO_BODY keep the upstream Content-Length, so a HEAD reply still advertises
            // the resource size.
            BodyMode.RAW -> Unit
            BodyMode.CHUNKED -> {
                removeHeaderIgnoreCase(headers, "Content-Length")
                headers["Transfer-Encoding"] = "chunked"
            }

            BodyMode.NO_BODY -> Unit
        }

        addCorsHeaders(headers)

        headers["Connection"] = "close"
        return headers
    }

    private fun isBodilessStatus(code: Int): Boolean {
        // Covers 1xx, 204 and 304, which carry no body by definition.
        return code in 100..199 || code == 204 || code == 304
    }

    /**
     * A plain OPTIONS request without Access-Control-Request-Method is not treated as a preflight
     * and goes to the provider.
     */
    private fun isCorsPreflight(request: LocalHttpRequest): Boolean {
        return request.method == "OPTIONS" &&
                getHeaderIgnoreCase(request.headers, "Access-Control-Request-Method") != null
    }

    /**
     * Streams the client's request body from the socket straight into OkHttp's sink. It is
     * one-shot because bytes consumed from the socket cannot be read again.
     */
    private class ChunkedRequestBody(
        private val input: BufferedInputStream,
        private val length: Long,
        private val chunked: Boolean,
        private val contentType: MediaType?
    ) : RequestBody() {
        override fun contentType(): MediaType? = contentType

        override fun contentLength(): Long {
            // -1 tells OkHttp the length is unknown for a chunked body; for a non-chunked body
            // with no Content-Length, length is also -1.
            return if (chunked) -1L else length
        }

        override fun writeTo(sink: BufferedSink) {
            when {
                chunked -> writeChunkedBody(input, sink)
                else -> copyFixedBytes(input, sink, length)
            }
        }

        override fun isOneShot(): Boolean = true

        /**
         * Decodes chunked framing: a line "1a;ext" means 26 data bytes. A size of 0 or an
         * unparseable size ends the body, after trailer lines are read up to the blank line.
         */
        private fun writeChunkedBody(
            input: BufferedInputStream,
            sink: BufferedSink
        ) {
            while (true) {
                val line = readChunkLine(input)
                val size = line.substringBefore(";")
                    .trim()
                    .toIntOrNull(16)
                    ?: 0

                if (size <= 0) {
                    while (true) {
                        val line = readChunkLine(input)
                        if (line.isEmpty()) break
                    }
                    return
                }

                copyFixedBytes(
                    input = input,
                    sink = sink,
                    length = size.toLong()
                )

                // These two reads consume the CRLF that follows each chunk's data.
                input.read()
                input.read()
            }
        }

        /**
         * Stops after length bytes or at EOF, whichever comes first; a length of 0 or less writes
         * nothing.
         */
        private fun copyFixedBytes(
            input: BufferedInputStream,
            sink: BufferedSink,
            length: Long
        ) {
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            var remaining = length

            while (remaining > 0) {
                val read = input.read(
                    buffer,
                    0,
                    minOf(buffer.size.toLong(), remaining).toInt()
                )
                if (read == -1) break

                sink.write(buffer, 0, read)
                remaining -= read
            }
        }

        /**
         * Reads up to LF, drops every CR, and treats EOF as end of line, so "1a\r\n" yields "1a".
         */
        private fun readChunkLine(input: BufferedInputStream): String {
            val output = ByteArrayOutputStream()

            while (true) {
                val current = input.read()
                if (current == -1 || current == '\n'.code) break
                if (current != '\r'.code) {
                    output.write(current)
                }
            }

            return output.toString(StandardCharsets.ISO_8859_1.name())
        }
    }


    /**
     * 删除发给上游的请求里的 hop-by-hop、长度类请求头以及 Host。
     */
    private fun filterRequestHeaders(headers: Map<String, String>): HashMap<String, String> {
        val filtered = HashMap<String, String>()
        headers.forEach { (name, value) ->
            if (
                !isRequestHopHeader(name) &&
                !name.equals("Host", ignoreCase = true)
            ) {
                filtered[name] = value
            }
        }
        // Asks upstream for an unencoded body, so the bytes and lengths passed back refer to the
        // resource itself.
        filtered["Accept-Encoding"] = "identity"
        filtered["Cache-Control"] = "no-cache"
        return filtered
    }

    private fun isRequestHopHeader(name: String): Boolean {
        return ignoredRequestHeaders.any { it.equals(name, ignoreCase = true) }
    }

    /**
     * Response-side list: unlike the request list, Content-Length is kept here and handled by the
     * body mode.
     */
    private fun isHopByHopHeader(name: String): Boolean {
        return name.equals("Connection", ignoreCase = true) ||
                name.equals("Keep-Alive", ignoreCase = true) ||
                name.equals("Proxy-Authenticate", ignoreCase = true) ||
                name.equals("Proxy-Authorization", ignoreCase = true) ||
                name.equals("TE", ignoreCase = true) ||
                name.equals("Trailer", ignoreCase = true) ||
                name.equals("Transfer-Encoding", ignoreCase = true) ||
                name.equals("Upgrade", ignoreCase = true)
    }

    /**
     * Linear scan that returns the first match in map order, so of two differently cased
     * duplicates, the earlier one wins.
     */
    private fun getHeaderIgnoreCase(
        headers: Map<String, String>,
        name: String
    ): String? {
        return headers.entries
            .firstOrNull { it.key.equals(name, ignoreCase = true) }
            ?.value
    }

    /**
     * Removes only the first key that matches case-insensitively.
     */
    private fun removeHeaderIgnoreCase(
        headers: MutableMap<String, String>,
        name: String
    ) {
        val key = headers.keys.firstOrNull {
            it.equals(name, ignoreCase = true)
        } ?: return
        headers.remove(key)
    }

    /**
     * Echoes the requested method and headers back, or falls back to defaults when they are blank.
     * Max-Age 600 lets the browser reuse this answer for up to ten minutes.
     */
    private fun writeCorsPreflight(
        output: BufferedOutputStream,
        headers: Map<String, String>
    ) {
        val method = getHeaderIgnoreCase(
            headers,
            "Access-Control-Request-Method"
        )?.takeIf { it.isNotBlank() } ?: "GET, HEAD, OPTIONS"

        val requestHeaders = getHeaderIgnoreCase(
            headers,
            "Access-Control-Request-Headers"
        )?.takeIf { it.isNotBlank() } ?: "Range, Content-Type"

        writeStatusAndHeaders(
            output = output,
            code = 204,
            reason = "No Content",
            headers = mapOf(
                "Access-Control-Allow-Origin" to "*",
                "Access-Control-Allow-Methods" to method,
                "Access-Control-Allow-Headers" to requestHeaders,
                "Access-Control-Expose-Headers" to "Content-Range, Content-Length, Accept-Ranges",
                "Access-Control-Allow-Private-Network" to "true",
                "Access-Control-Max-Age" to "600",
                "Content-Length" to "0",
                "Connection" to "close"
            )
        )
    }

    /**
     * An upstream Allow-Origin or Allow-Private-Network is kept as is, while the method, header
     * and expose lists are merged with fixed defaults.
     */
    private fun addCorsHeaders(headers: MutableMap<String, String>) {
        // 响应 header 中多次返回相同名称则规范上效果等同于逗号拼接，这里为了处理方便，合并到一起
        if (getHeaderIgnoreCase(headers, "Access-Control-Allow-Origin") == null) {
            headers["Access-Control-Allow-Origin"] = "*"
        }

        mergeHeaderValues(headers, "Access-Control-Allow-Methods", "GET, HEAD, OPTIONS")

        mergeHeaderValues(headers, "Access-Control-Allow-Headers", "Range, Content-Type")

        mergeHeaderValues(headers, "Access-Control-Expose-Headers", "Content-Range, Content-Length, Accept-Ranges")

        if (getHeaderIgnoreCase(headers, "Access-Control-Allow-Private-Network") == null) {
            headers["Access-Control-Allow-Private-Network"] = "true"
        }
    }

    /**
     * An upstream "GET, POST" merged with the default "GET, HEAD, OPTIONS" becomes "GET, POST,
     * HEAD, OPTIONS". The lowercase key from upstream is replaced by the canonical name.
     */
    private fun mergeHeaderValues(
        headers: MutableMap<String, String>,
        name: String,
        defaultValue: String
    ) {
        val values = LinkedHashMap<String, String>()
        putCommaSeparatedTokens(values, getHeaderIgnoreCase(headers, name))
        putCommaSeparatedTokens(values, defaultValue)

        removeHeaderIgnoreCase(headers, name)
        headers[name] = values.values.joinToString(", ")
    }

    /**
     * Tokens are deduplicated case-insensitively and the first spelling seen is kept; a null value
     * adds nothing.
     */
    private fun putCommaSeparatedTokens(
        target: LinkedHashMap<String, String>,
        value: String?
    ) {
        value.orEmpty()
            .split(",")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .forEach { token ->
                target.putIfAbsent(token.lowercase(), token)
            }
    }

    /**
     * Uses upstream's message when it is not blank. Otherwise 206 maps to "Partial Content" and
     * every other code, 404 included, to "OK".
     */
    private fun reasonPhrase(
        code: Int,
        fallbackReason: String?
    ): String {
        return fallbackReason
            ?.takeIf { it.isNotBlank() }
            ?: when (code) {
                200 -> "OK"
                206 -> "Partial Content"
                else -> "OK"
            }
    }

    /**
     * Matches on the raw path including any query string, so "/a.mp4?x=1" falls through to
     * application/octet-stream.
     */
    private fun guessMimeType(path: String): String {
        return when {
            path.endsWith(".mp4", ignoreCase = true) -> "video/mp4"
            path.endsWith(".mov", ignoreCase = true) -> "video/quicktime"
            path.endsWith(".jpg", ignoreCase = true) ||
                    path.endsWith(".jpeg", ignoreCase = true) -> "image/jpeg"

            path.endsWith(".png", ignoreCase = true) -> "image/png"
            path.endsWith(".webp", ignoreCase = true) -> "image/webp"
            else -> "application/octet-stream"
        }
    }
}
