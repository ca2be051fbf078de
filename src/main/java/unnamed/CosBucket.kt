/*
 * Uploads one file per request on a coroutine and reports it through that request's StateLiveData.
 * observeState registers the state, posts a running response and launches upload, keeping the Job
 * in the response's taskTag. upload streams the file through FileBody, which posts a progress
 * response on each whole-percent change, and sends a PUT signed by authorization. enqueue cancels
 * that Job and posts a canceled error; isCanceled reads that flag from the state, so neither
 * progress nor success is posted after a cancel.
 */
package unnamed

import android.content.Context
import android.net.Network
import com.belrorel.dwarflab.livedata.StateLiveData
import com.belrorel.dwarflab.livedata.StateLiveDataKt
import com.belrorel.dwarflab.utils.bucket.IBucket
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/**
 * Uploads to a Tencent COS bucket with one signed PUT Object request (COS XML API, temporary
 * credentials in x-cos-security-token). The object carries the same metadata as the S3 uploads.
 * observeState starts the upload; enqueue cancels it.
 */
class CosBucket : BaseBucket() {

    companion object {
        private const val TAG = "CosBucket"

        /** The region of the app's COS buckets (VoiceImageUploader.RemoteUploadConfig.buildEndpoint). */
        private const val REGION = "ap-nanjing"
    }

    /**
     * Set in start and read by upload, so the request travels over the network this bucket was
     * created for.
     */
    private var network: Network? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun start(ctx: Context, network: Network?) {
        super.start(ctx, network)
        this.network = network
    }

    override fun destroy() {
        super.destroy()
        // Cancels every upload still running in this bucket.
        scope.cancel()
    }

    override fun observeState(request: IBucket.UploadRequest): StateLiveData<IBucket.UploadResponse> {
        val state = putState(request, StateLiveData())
        val initial = IBucket.UploadResponse(request, region = REGION)
        state.running(initial)
        // The Job goes into taskTag so that enqueue can find and cancel this upload.
        initial.taskTag = scope.launch {
            try {
                upload(request, state)
            } catch (t: CancellationException) {
                throw t
            } catch (t: Throwable) {
                AppLog.e(TAG, "upload failed request:$request error:${t.message}", t)
                state.error(t)
            }
        }
        return state
    }

    override fun enqueue(request: IBucket.UploadRequest) {
        super.enqueue(request)
        val state = getState(request) ?: return
        // With no response in the state there is no Job to cancel, so nothing is posted.
        val response = StateLiveDataKt.getStateValue(state) as IBucket.UploadResponse? ?: return
        (response.taskTag as? Job)?.cancel()
        state.error(IBucket.TaskCanceledException(request), response.copy(isCanceled = true))
    }

    private fun upload(request: IBucket.UploadRequest, state: StateLiveData<IBucket.UploadResponse>) {
        val file = File(request.srcPath)
        if (!file.exists()) throw FileNotFoundException("file not found: ${request.srcPath}")
        val total = file.length()
        val host = "${request.bucket}.cos.$REGION.myqcloud.com"
        val path = "/" + request.cosPath.trimStart('/')
        // The map is sorted by key, and authorization signs its keys and values in that order. The
        // names are already lowercase, as the signature expects.
        val headers = sortedMapOf(
            "host" to host,
            "x-cos-meta-dwarf-json" to request.json,
            "x-cos-meta-dwarf-txt" to request.text,
            "x-cos-security-token" to request.token,
        )
        // -1 matches no percent, so the first chunk always posts progress.
        var lastPercent = -1
        val body = FileBody(file, (request.contentType ?: "application/octet-stream").toMediaTypeOrNull()) { sent ->
            if (isCanceled(state)) throw CancellationException("upload canceled")
            // Example: 500 of 1000 bytes gives 50. It stays at 99 until the PUT succeeds and 100
            // is posted; an empty file stays at 0.
            val percent = if (total > 0) (sent * 100 / total).toInt().coerceAtMost(99) else 0
            if (percent != lastPercent) {
                lastPercent = percent
                state.running(IBucket.UploadResponse(request, progress = percent, transferredBytes = sent, totalBytes = total, region = REGION))
            }
        }
        val builder = Request.Builder().url("https://$host$path").put(body)
            .header("Authorization", authorization(request, "put", path, headers))
        // host is signed but not set here, because OkHttp takes the Host header from the URL.
        headers.forEach { (name, value) -> if (name != "host") builder.header(name, value) }
        // A client is built for each upload so that its sockets and DNS go through the stored
        // network when there is one.
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(600, TimeUnit.SECONDS)
            .readTimeout(600, TimeUnit.SECONDS)
            .apply { network?.let { socketFactory(it.socketFactory).dns(NetworkHttpKt.createDns(it)) } }
            .build()
        client.newCall(builder.build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("COS put ${response.code}: ${response.body?.string()}")
        }
        // A cancel that comes while the response is awaited leaves the canceled error in place,
        // with no success after it.
        if (isCanceled(state)) return
        state.postSuccess(IBucket.UploadResponse(request, progress = 100, transferredBytes = total, totalBytes = total.takeIf { it > 0 }, region = REGION))
    }

    /** The COS request signature (q-sign-algorithm=sha1) over the method, path and the signed headers. */
    private fun authorization(request: IBucket.UploadRequest, method: String, path: String, headers: Map<String, String>): String {
        // The signature is valid from the request's start time until its credentials expire.
        val keyTime = "${request.startTime};${request.expires}"
        val headerList = headers.keys.joinToString(";")
        val headerString = headers.entries.joinToString("&") { (k, v) -> "$k=${encode(v)}" }
        val httpString = "$method\n$path\n\n$headerString\n"
        // Example: for method put and path /a.jpg, httpString is "put\n/a.jpg\n\n" followed by the
        // encoded headers and a final newline. Only its SHA-1 hex goes into stringToSign.
        val stringToSign = "sha1\n$keyTime\n${sha1Hex(httpString)}\n"
        // Two-step signing: the secret key signs keyTime, and the hex text of that result is the
        // key that signs stringToSign.
        val signKey = hmacSha1Hex(request.secretKey, keyTime)
        val signature = hmacSha1Hex(signKey, stringToSign)
        return "q-sign-algorithm=sha1&q-ak=${request.accessKeyId}&q-sign-time=$keyTime&q-key-time=$keyTime" +
            "&q-header-list=$headerList&q-url-param-list=&q-signature=$signature"
    }

    private fun isCanceled(state: StateLiveData<IBucket.UploadResponse>) =
        (StateLiveDataKt.getStateValue(state) as IBucket.UploadResponse?)?.isCanceled == true

    /**
     * Encodes a space as %20, * as %2A and leaves ~ as it is, where URLEncoder would give +, * and
     * %7E.
     */
    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")

    private fun sha1Hex(text: String) =
        MessageDigest.getInstance("SHA-1").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun hmacSha1Hex(key: String, text: String): String {
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA1"))
        return mac.doFinal(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    private class FileBody(
        private val file: File,
        private val type: MediaType?,
        private val onSent: (Long) -> Unit,
    ) : RequestBody() {
        override fun contentType() = type
        /**
         * The file's length is declared up front, so the body is sent with a fixed length.
         */
        override fun contentLength() = file.length()
        override fun writeTo(sink: BufferedSink) {
            file.source().use { source ->
                var sent = 0L
                while (true) {
                    // Reads up to 8192 bytes into the sink's buffer. Flushing each chunk makes the
                    // reported count follow the bytes handed to the connection.
                    val read = source.read(sink.buffer, 8192)
                    if (read < 0) break
                    sink.flush()
                    sent += read
                    onSent(sent)
                }
            }
        }
    }
}
