/*
 * Uploads each request's local file to S3 as one PutObject call, run as a coroutine on a shared IO
 * scope. observeState registers the request's state, builds a transport for the network recorded
 * by start, then launches the upload, which posts progress, success or failure to that state.
 * transports and jobs are keyed by request so one upload or all of them can be cancelled. After
 * destroy the uploader stays closed.
 */
package unnamed

import android.content.Context
import android.net.Network
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.event.ProgressListener
import com.amazonaws.internal.StaticCredentialsProvider
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.ObjectMetadata
import com.amazonaws.services.s3.model.PutObjectRequest
import com.belrorel.dwarflab.livedata.StateLiveData
import com.belrorel.dwarflab.livedata.StateLiveDataKt
import com.belrorel.dwarflab.utils.bucket.IBucket
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Dedicated voice-note uploader. Each request is sent as a single S3 PUT,
 * with progress reporting and cancellation.
 */
class VoiceUploader(
    private val stateFactory: () -> StateLiveData<IBucket.UploadResponse> = { StateLiveData() },
    private val requestInterceptor: ((PutObjectRequest) -> Unit)? = null,
) : BaseBucket() {

    private var network: Network? = null
    private val scope = CoroutineScope(Job() + AppDispatchers.ioDispatcher)
    private val transports = ConcurrentHashMap<IBucket.UploadRequest, UploadTransport>()
    private val jobs = ConcurrentHashMap<IBucket.UploadRequest, Job>()
    private var closed = false

    override fun start(context: Context, network: Network?) {
        this.network = network
    }

    @Synchronized
    override fun observeState(request: IBucket.UploadRequest): StateLiveData<IBucket.UploadResponse> {
        // Once destroy has cancelled the scope, it cannot run new jobs, so observeState after that
        // throws IllegalStateException.
        if (closed) error("Voice upload is closed")
        val state = putState(request, stateFactory())
        // File.length returns 0 for a missing file, so such a request passes the size check.
        val file = File(request.srcPath)
        // 5 GiB single PUT limit
        if (file.length() > 5L * 1024 * 1024 * 1024) {
            throw IllegalArgumentException("Voice attachment exceeds single PUT limit")
        }
        val configuration = ClientConfiguration().apply {
            connectionTimeout = 60 * 1000
            socketTimeout = 10 * 60 * 1000
        }
        val transport = UploadTransport(configuration, network)
        transports[request] = transport
        // Lazy start lets the job be stored in jobs before it runs, so its cleanup cannot remove
        // the entry before it is added.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            val transferred = java.util.concurrent.atomic.AtomicLong(0L)
            val total = file.length()
            var failure: Throwable? = null
            var cancellation: CancellationException? = null
            var client: AmazonS3Client? = null
            try {
                val metadata = ObjectMetadata().apply {
                    userMetadata = mapOf("dwarf-json" to request.json, "dwarf-txt" to request.text)
                    request.contentType?.let { contentType = it }
                }
                val putRequest = PutObjectRequest(request.bucket, request.cosPath, file).apply {
                    setMetadata(metadata)
                    generalProgressListener = ProgressListener { progress ->
                        if (!this@launch.isActive || progress.bytesTransferred <= 0L) return@ProgressListener
                        // Each event carries the bytes transferred since the previous one; the
                        // running sum is capped at total.
                        val bytes = transferred.addAndGet(progress.bytesTransferred).coerceAtMost(total)
                        // For example 1500 of 2000 bytes gives 75; the cap keeps 100 for success,
                        // and an empty file divides by 1.
                        val percent = (100L * bytes / total.coerceAtLeast(1L)).toInt().coerceAtMost(99)
                        state.running(IBucket.UploadResponse(request, progress = percent, transferredBytes = bytes, totalBytes = total))
                    }
                }
                val interceptor = requestInterceptor
                if (interceptor != null) {
                    // The interceptor replaces the S3 call entirely; success is still posted when
                    // it returns.
                    interceptor(putRequest)
                } else {
                    AmazonS3Client(
                        StaticCredentialsProvider(
                            BasicSessionCredentials(request.accessKeyId, request.secretKey, request.token)
                        ),
                        configuration,
                        transport,
                    ).also { client = it }.putObject(putRequest)
                }
                if (this@launch.isActive) state.postSuccess(IBucket.UploadResponse(request, progress = 100, transferredBytes = total, totalBytes = total))
            } catch (error: CancellationException) {
                cancellation = error
            } catch (error: Throwable) {
                failure = error
            }
            try {
                // An error is posted only for a real failure while the job is still active.
                if (cancellation == null && failure != null && this@launch.isActive) state.error(failure)
            } finally {
                // Runs even if posting the error throws, releasing both resources and map entries.
                client?.shutdown()
                transport.shutdown()
                transports.remove(request)
                jobs.remove(request)
            }
            cancellation?.let { throw it }
        }
        jobs[request] = job
        state.running(IBucket.UploadResponse(request))
        job.start()
        return state
    }

    @Synchronized
    override fun enqueue(request: IBucket.UploadRequest) {
        // Cancels the request's job and shuts its transport; a registered state then gets
        // TaskCanceledException with the last value marked isCanceled.
        jobs.remove(request)?.cancel()
        transports.remove(request)?.shutdown()
        val state = getState(request) ?: return
        state.error(IBucket.TaskCanceledException(request), (StateLiveDataKt.getStateValue(state) as IBucket.UploadResponse?)?.copy(isCanceled = true))
    }

    @Synchronized
    override fun destroy() {
        if (closed) return
        closed = true
        // Cancels every upload; their finally blocks remove entries concurrently with the clears
        // below, which the concurrent maps allow.
        scope.cancel()
        transports.values.forEach(UploadTransport::shutdown)
        transports.clear()
        jobs.clear()
        // Removes each request found in a state's current value; a state holding no value is not
        // removed.
        states().mapNotNull { (StateLiveDataKt.getStateValue(it) as IBucket.UploadResponse?)?.request }.forEach(::removeRequest)
        network = null
    }
}
