/*
 * Uploads a local file to an S3 bucket with the AWS Kotlin SDK, over an OkHttp engine that can be
 * bound to a given Android Network, and reports progress and outcome through a StateLiveData for
 * each request. observeState launches a lazy coroutine that runs uploadFile. uploadFile resolves
 * the bucket's region (cached per process), chooses either a single PutObject or a parallel
 * multipart upload by size and region, and posts a final success. Progress reaches the state
 * through an OkHttp network interceptor that wraps PUT bodies in ProgressRequestBody. For
 * multipart, ProgressTracker sums the bytes of each part, and publishProgress is where running
 * progress states are posted. A multipart failure falls back to PutObject and can switch multipart
 * off for the rest of the process.
 */
package unnamed

import android.content.Context
import android.net.Network
import android.os.SystemClock
import aws.sdk.kotlin.runtime.auth.credentials.StaticCredentialsProvider
import aws.sdk.kotlin.services.s3.S3Client
import aws.sdk.kotlin.services.s3.endpoints.DefaultS3EndpointProvider
import aws.sdk.kotlin.services.s3.endpoints.S3EndpointParameters
import aws.sdk.kotlin.services.s3.endpoints.S3EndpointProvider
import aws.sdk.kotlin.services.s3.model.AbortMultipartUploadRequest
import aws.sdk.kotlin.services.s3.model.CompleteMultipartUploadRequest
import aws.sdk.kotlin.services.s3.model.CompletedMultipartUpload
import aws.sdk.kotlin.services.s3.model.CompletedPart
import aws.sdk.kotlin.services.s3.model.CreateMultipartUploadRequest
import aws.sdk.kotlin.services.s3.model.PutObjectRequest
import aws.sdk.kotlin.services.s3.model.UploadPartRequest
import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import aws.smithy.kotlin.runtime.client.config.RequestHttpChecksumConfig
import aws.smithy.kotlin.runtime.client.endpoints.Endpoint
import aws.smithy.kotlin.runtime.content.ByteStream
import aws.smithy.kotlin.runtime.content.asByteStream
import aws.smithy.kotlin.runtime.content.fromFile
import aws.smithy.kotlin.runtime.http.engine.okhttp.OkHttpEngine
import com.belrorel.dwarflab.livedata.StateLiveData
import com.belrorel.dwarflab.livedata.StateLiveDataKt
import com.belrorel.dwarflab.utils.bucket.IBucket
import java.io.File
import java.io.FileNotFoundException
import java.util.ArrayDeque
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class AwsBucketModernImpl : BaseBucket() {

    companion object {
        private const val TAG = "AwsBucketModernImpl"
        /**
         * These timeouts apply only to the upload clients; the region probe sets its own 10-second
         * timeouts.
         */
        private const val CONNECT_TIMEOUT_SECONDS = 60L
        private const val WRITE_TIMEOUT_SECONDS = 600L
        private const val READ_TIMEOUT_SECONDS = 600L
        /**
         * 5 MiB is 5242880 bytes. Every multipart part has this size except the last, which holds
         * the remainder. It is also the lower bound: a file at or below this size never goes
         * multipart.
         */
        private const val PART_SIZE_BYTES = 5L * 1024 * 1024
        /**
         * Outside us-east-1, multipart is used only for files strictly larger than 16 MiB.
         */
        private const val MULTIPART_THRESHOLD_BYTES = 16L * 1024 * 1024
        /**
         * Width of the sliding window of part uploads that scheduleParts keeps in flight.
         */
        private const val UPLOAD_CONCURRENCY = 4

        /**
         * Process-wide switch set by disableMultipartOnError. Once it is true, every later upload
         * from any instance uses PutObject. It is volatile so a write made on one IO thread is
         * seen by the others.
         */
        @Volatile
        private var multipartDisabled = false

        // 桶 → region 永久缓存
        private val regionCache = ConcurrentHashMap<String, String>()
    }

    /**
     * Set by start and read whenever an HTTP client is built or a region is probed; null leaves
     * sockets and DNS unbound.
     */
    private var network: Network? = null
    /**
     * SupervisorJob keeps one failed upload from cancelling the others. Dispatchers.IO suits the
     * blocking region probe run inside uploadFile.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Only records the network and logs. Clients are built per upload, so the network affects
     * uploads started after this call.
     */
    override fun start(context: Context, network: Network?) {
        super.start(context, network)
        this.network = network
        if (network != null) {
            AppLog.i(TAG, "init with bound network in MODERN path. use network-bound OkHttp engine.")
            return
        }
        AppLog.i(TAG, "init modern aws bucket network:${network}")
    }

    override fun destroy() {
        super.destroy()
        // Cancels every upload job of this instance. The scope is not recreated, so jobs launched
        // on it afterwards are cancelled at once.
        scope.cancel()
    }

    override fun observeState(request: IBucket.UploadRequest): StateLiveData<IBucket.UploadResponse> {
        // First posts a running state with no task, then posts again once the job is attached as
        // taskTag so enqueue can cancel it. The job starts only after that, so its own states
        // always follow this running state.
        val state = putState(request, StateLiveData())
        val initialResponse = IBucket.UploadResponse(request)
        initialResponse.taskTag = null
        state.running(initialResponse)
        // LAZY start keeps the job from posting anything before taskTag is set and re-posted
        // below. Cancellation is rethrown without posting, because enqueue posts the cancel state
        // itself. Any other failure, including a failed fallback, becomes state.error.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            try {
                uploadFile(request, state)
            } catch (t: CancellationException) {
                throw t
            } catch (t: Throwable) {
                AppLog.e(TAG, "upload failed request:${request} error:${t.message}", t)
                state.error(t)
            }
        }
        // Reads back the current value instead of reusing initialResponse, in case it was replaced
        // after the first post; initialResponse is used only when the state holds no value.
        val runningResponse = (StateLiveDataKt.getStateValue(state) as IBucket.UploadResponse?)
        val response = runningResponse
            ?: initialResponse
        response.taskTag = job
        state.running(response)
        job.start()
        return state
    }

    /**
     * Cancels the Job kept in taskTag and posts TaskCanceledException with a copy marked
     * isCanceled. It returns quietly when there is no state or no current value. A taskTag that is
     * not a Job is skipped, but the cancel state is still posted.
     */
    override fun enqueue(request: IBucket.UploadRequest) {
        super.enqueue(request)
        val state = getState(request) ?: return
        val response = (StateLiveDataKt.getStateValue(state) as IBucket.UploadResponse?) ?: return
        (response.taskTag as? Job)?.cancel()
        state.error(IBucket.TaskCanceledException(request), response.copy(isCanceled = true))
        AppLog.i(TAG, "cancelUpload response:${response}")
    }

    /**
     * Order: file check, region resolution (may block on a HEAD probe), strategy choice, upload,
     * then the success post. A missing path throws FileNotFoundException, which observeState turns
     * into an error state.
     */
    private suspend fun uploadFile(
        request: IBucket.UploadRequest,
        state: StateLiveData<IBucket.UploadResponse>,
    ) {
        val file = File(request.srcPath)
        if (!file.exists()) {
            throw FileNotFoundException("file not found: ${request.srcPath}")
        }
        val totalSize = file.length()
        // The trace clock starts here, so logged elapsed times include region resolution.
        val trace = TransferTrace(request, totalSize, network)
        // region 解析：永久缓存（桶级）
        val defaultRegion = RegionConfig2.INSTANCE.region
        // The region is fixed once, before any client is built, so the strategy choice and every
        // client use the same one.
        val region = resolveBucketRegion(request.bucket, defaultRegion)
        AppLog.i(TAG, "createUploadTask MODERN network:${network} size:${totalSize} path:${request.srcPath}" +
                " connectTimeout:${TimeUnit.SECONDS.toMillis(CONNECT_TIMEOUT_SECONDS)}" +
                " writeTimeout:${TimeUnit.SECONDS.toMillis(WRITE_TIMEOUT_SECONDS)}" +
                " readTimeout:${TimeUnit.SECONDS.toMillis(READ_TIMEOUT_SECONDS)}")
        if (useMultipart(totalSize, region)) {
            val progressTracker = ProgressTracker(request, state, totalSize, trace)
            // The tracker's resolve is this client's only progress source. It matches UploadPart
            // requests by their partNumber.
            val client = createS3Client(request, region, progressTracker::resolve)
            client.use {
                // Cancellation skips the fallback and propagates. On any other error, multipart
                // has already been aborted inside multipartUpload. The whole file is then re-sent
                // as one PutObject on a new client, still inside the multipart client's use block.
                // If that also fails, the error reaches observeState.
                try {
                    AppLog.i(TAG, "upload strategy:multipart size:${totalSize} path:${request.srcPath} region:${region}")
                    multipartUpload(client, request, state, file, totalSize, trace, progressTracker)
                } catch (t: CancellationException) {
                    throw t
                } catch (t: Throwable) {
                    AppLog.e(TAG, "multipart failed, fallback to putObject. size:${totalSize} error:${t.message}", t)
                    // The flag only affects later uploads; this fallback runs whether or not the
                    // flag was set.
                    disableMultipartOnError(t)
                    val progressCallback = createProgressCallback(request, state, totalSize, trace)
                    val putClient = createS3Client(request, region, progressCallback)
                    putClient.use {
                        uploadSinglePart(putClient, request, state, file, totalSize, trace)
                    }
                }
            }
        } else {
            // Only logs, since useMultipart has already returned false. Any file above the
            // threshold would otherwise have gone multipart.
            if (multipartDisabled && totalSize > MULTIPART_THRESHOLD_BYTES) {
                AppLog.w(TAG, "multipart disabled by runtime fallback, use putObject directly")
            }
            AppLog.i(TAG, "upload strategy:putObject size:${totalSize} path:${request.srcPath} region:${region}")
            val progressCallback = createProgressCallback(request, state, totalSize, trace)
            val putClient = createS3Client(request, region, progressCallback)
            putClient.use {
                uploadSinglePart(putClient, request, state, file, totalSize, trace)
            }
        }
        // The final state is built from the latest value so fields set during the upload survive;
        // region carries the region. A zero-byte file reports totalBytes as null.
        val latestResponse = (StateLiveDataKt.getStateValue(state) as IBucket.UploadResponse?)
        val response = (latestResponse ?: IBucket.UploadResponse(request)).copy(
            progress = 100,
            transferredBytes = totalSize,
            totalBytes = totalSize.takeIf { it > 0 },
            region = region,
        )
        // The multipart tracker caps progress at 99, so this success post is what carries 100 on
        // that path.
        state.postSuccess(response)
        AppLog.i(TAG, "MODERN upload completed size:${totalSize} elapsed:${trace.elapsedMs()}ms request:${request}")
    }

    /**
     * Sends the whole file as one PutObject while the interceptor reports progress. The explicit
     * publish afterwards gives a final totalSize of totalSize reading, which publishProgress turns
     * into 100 for any non-empty file.
     */
    private suspend fun uploadSinglePart(
        client: S3Client,
        request: IBucket.UploadRequest,
        state: StateLiveData<IBucket.UploadResponse>,
        file: File,
        totalSize: Long,
        trace: TransferTrace,
    ) {
        client.putObject(buildPutObjectRequest(request, file))
        publishProgress(request, state, totalSize, totalSize, trace)
    }

    /**
     * Runs create, then the parts, then complete; every later call needs the uploadId returned by
     * create. Any failure after create aborts the upload on S3 so its stored parts are discarded,
     * then rethrows the original error. A failure in create itself aborts nothing.
     */
    private suspend fun multipartUpload(
        client: S3Client,
        request: IBucket.UploadRequest,
        state: StateLiveData<IBucket.UploadResponse>,
        file: File,
        totalSize: Long,
        trace: TransferTrace,
        progressTracker: ProgressTracker,
    ) {
        val createResult = client.createMultipartUpload(buildCreateMultipartRequest(request))
        val uploadId = createResult.uploadId ?: throw IllegalStateException("uploadId is null")
        try {
            val completedParts = scheduleParts(totalSize, client, progressTracker, request, uploadId, file)
            client.completeMultipartUpload(buildCompleteMultipartRequest(request, uploadId, completedParts))
        } catch (t: CancellationException) {
            // A cancelled coroutine cannot run suspending calls normally, so the abort runs under
            // NonCancellable to still reach S3 before cancellation is rethrown.
            withContext(NonCancellable) {
                abortMultipartUpload(client, request, uploadId)
            }
            throw t
        } catch (t: Throwable) {
            abortMultipartUpload(client, request, uploadId)
            throw t
        }
    }

    /**
     * Splits the file into consecutive byte ranges uploaded as children of this coroutineScope, so
     * one failed part cancels its siblings and throws out of the scope. Example, 12582912 bytes:
     * part 1 covers 0..5242879, part 2 covers 5242880..10485759, and part 3 covers
     * 10485760..12582911 with size 2097152.
     */
    private suspend fun scheduleParts(
        totalSize: Long,
        client: S3Client,
        progressTracker: ProgressTracker,
        request: IBucket.UploadRequest,
        uploadId: String,
        file: File
    ): List<CompletedPart> = coroutineScope {
        val deferredList = mutableListOf<Deferred<CompletedPart>>()
        val activePending = ArrayDeque<Deferred<CompletedPart>>()
        var partNumber = 1
        var offset = 0L
        while (offset < totalSize) {
            // Stops scheduling new parts once the upload coroutine is cancelled.
            ensureActive()
            val currentPartNumber = partNumber++
            val partSize = minOf(PART_SIZE_BYTES.toLong(), totalSize - offset)
            val partOffset = offset
            // The end is inclusive, hence the minus one; it is passed as the inclusive end of
            // asByteStream in uploadPart.
            val partEnd = partOffset + partSize - 1
            offset += partSize
            val partUpload = async(Dispatchers.IO) {
                uploadPart(
                    client,
                    progressTracker,
                    request,
                    uploadId,
                    currentPartNumber,
                    file,
                    partSize,
                    partOffset,
                    partEnd
                )
            }
            deferredList.add(partUpload)
            activePending.add(partUpload)
            // Once four parts are pending, waits for the oldest before launching the next, so at
            // most four run at a time. Waiting is first-in first-out: a newer part that finishes
            // early frees no slot until the oldest is done.
            if (activePending.size >= UPLOAD_CONCURRENCY) {
                activePending.removeFirst().await()
            }
        }
        // awaitAll also covers parts already awaited above. Sorting by partNumber gives ascending
        // order for the completed-parts list.
        deferredList.awaitAll().sortedBy { it.partNumber ?: 0 }
    }

    private suspend fun uploadPart(
        client: S3Client,
        progressTracker: ProgressTracker,
        request: IBucket.UploadRequest,
        uploadId: String,
        partNumber: Int,
        file: File,
        partSize: Long,
        partOffset: Long,
        partEnd: Long,
    ): CompletedPart {
        val request = UploadPartRequest {
            bucket = request.bucket
            key = request.cosPath
            this.uploadId = uploadId
            this.partNumber = partNumber
            body = file.asByteStream(partOffset, partEnd)
            contentLength = partSize
        }
        // A missing ETag fails this part, which fails scheduleParts and then the whole multipart
        // upload, which is aborted.
        val partResult = client.uploadPart(request)
        val eTag = partResult.eTag ?: throw IllegalStateException("uploadPart eTag is null for part:${partNumber}")
        // Sets the part's count to its full size once S3 has accepted it, even if streaming
        // progress for the part stopped short.
        progressTracker.onPartProgress(partNumber, partSize)
        return CompletedPart {
            this.partNumber = partNumber
            this.eTag = eTag
        }
    }

    /**
     * Errors are logged and swallowed, so the failure that triggered the abort is the one
     * rethrown.
     */
    private suspend fun abortMultipartUpload(client: S3Client, request: IBucket.UploadRequest, uploadId: String) {
        try {
            client.abortMultipartUpload(buildAbortMultipartRequest(request, uploadId))
        } catch (t: Throwable) {
            AppLog.e(TAG, "abort multipart fail uploadId:${uploadId} error:${t.message}", t)
        }
    }

    /**
     * Builds one client per upload attempt, each with its own OkHttp client, so the progress
     * resolver and network binding stay fixed for that client. A null bucketRegion falls back to
     * resolveBucketRegion.
     */
    private fun createS3Client(
        request: IBucket.UploadRequest,
        bucketRegion: String?,
        progressResolver: ((Request) -> ((Long, Long) -> Unit)?)? = null,
    ): S3Client {
        val region = bucketRegion ?: resolveBucketRegion(request.bucket, RegionConfig2.INSTANCE.region)
        val credentialsProvider = StaticCredentialsProvider(
            Credentials(
                request.accessKeyId,
                request.secretKey,
                request.token
            )
        )
        val currentNetwork = network
        // In us-east-1 the endpoint provider is replaced so requests resolve to the global
        // endpoint. Other regions keep the SDK's default endpoint resolution.
        val isUsEast1 = isUsEast1(region)
        val endpointMode = if (isUsEast1) "global-us-east-1" else "regional"
        AppLog.i(TAG, "create S3 client with region:${region} network:${currentNetwork} endpointMode:${endpointMode}" +
                " checksum:WHEN_REQUIRED expectContinue:false awsChunked:false followRedirects:false protocol:http1.1")
        val httpClient = OkHttpEngine(
            createHttpClient(currentNetwork) {
                configureStreamingClient(progressResolver, it)
            }
        )
        return S3Client {
            this.region = region
            this.credentialsProvider = credentialsProvider
            this.httpClient = httpClient
            if (isUsEast1) {
                endpointProvider = createEndpointProvider()
            }
            // Checksums are added only when an operation requires one. A null threshold sends no
            // Expect: 100-continue header, and aws-chunked encoding is off, so PUT bodies go out
            // as plain bodies through the interceptor.
            requestChecksumCalculation = RequestHttpChecksumConfig.WHEN_REQUIRED
            continueHeaderThresholdBytes = null
            enableAwsChunked = false
        }
    }

    /**
     * Uses the same two metadata keys as buildPutObjectRequest, so both strategies store the same
     * metadata. contentType is set only when the request gives one.
     */
    private fun buildCreateMultipartRequest(request: IBucket.UploadRequest): CreateMultipartUploadRequest {
        return CreateMultipartUploadRequest {
            bucket = request.bucket
            key = request.cosPath
            metadata = mapOf(
                "dwarf-json" to request.json,
                "dwarf-txt" to request.text,
            )
            request.contentType?.let { contentType = it }
        }
    }

    private fun buildCompleteMultipartRequest(
        request: IBucket.UploadRequest,
        uploadId: String,
        completedParts: List<CompletedPart>
    ): CompleteMultipartUploadRequest {
        return CompleteMultipartUploadRequest {
            bucket = request.bucket
            key = request.cosPath
            this.uploadId = uploadId
            multipartUpload = CompletedMultipartUpload {
                parts = completedParts
            }
        }
    }

    private fun buildPutObjectRequest(request: IBucket.UploadRequest, file: File): PutObjectRequest {
        return PutObjectRequest {
            bucket = request.bucket
            key = request.cosPath
            metadata = mapOf(
                "dwarf-json" to request.json,
                "dwarf-txt" to request.text,
            )
            request.contentType?.let { contentType = it }
            body = ByteStream.fromFile(file)
        }
    }

    private fun buildAbortMultipartRequest(request: IBucket.UploadRequest, uploadId: String): AbortMultipartUploadRequest {
        return AbortMultipartUploadRequest {
            bucket = request.bucket
            key = request.cosPath
            this.uploadId = uploadId
        }
    }

    /**
     * Used only for us-east-1 clients.
     */
    private fun createEndpointProvider(): S3EndpointProvider {
        return FlagEndpointProvider(DefaultS3EndpointProvider())
    }

    /**
     * Copies the endpoint parameters with useGlobalEndpoint turned on, and lets the default
     * provider resolve everything else.
     */
    private class FlagEndpointProvider(
        private val delegate: DefaultS3EndpointProvider
    ) : S3EndpointProvider {
        override suspend fun resolveEndpoint(params: S3EndpointParameters): Endpoint {
            return delegate.resolveEndpoint(params.copy { useGlobalEndpoint = true })
        }
    }

    /**
     * Wraps only PUT requests that have a body and for which the resolver returns a callback;
     * everything else passes through unchanged. As a network interceptor, it wraps the body that
     * is actually written out.
     */
    private fun createInterceptor(
        onProgress: (okhttp3.Request) -> ((Long, Long) -> Unit)?
    ): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            val originalBody = request.body
            if (originalBody != null && "PUT".equals(request.method, ignoreCase = true)) {
                val onProgress = onProgress(request)
                if (onProgress != null) {
                    val newRequest = request.newBuilder().method(
                        request.method,
                        ProgressRequestBody(originalBody, onProgress)
                    ).build()
                    chain.proceed(newRequest)
                } else {
                    chain.proceed(request)
                }
            } else {
                chain.proceed(request)
            }
        }
    }

    /**
     * Progress source for single PutObject uploads. The returned resolver hands the same callback
     * to every PUT, so counts from repeated attempts share one maximum. Progress is capped at 99
     * here; uploadSinglePart posts the final reading.
     */
    private fun createProgressCallback(
        request: IBucket.UploadRequest,
        state: StateLiveData<IBucket.UploadResponse>,
        totalSize: Long,
        trace: TransferTrace,
    ): (okhttp3.Request) -> ((Long, Long) -> Unit)? {
        val uploadedBytes = AtomicLong(0)
        var lastLoggedProgress = -1
        var lastUpdateAt = 0L
        val onProgress = { bytesRead: Long, contentLength: Long ->
            // 请求体长度未知时退回文件总大小
            val total = if (contentLength > 0) contentLength else if (totalSize > 0) totalSize else 0L
            if (total > 0) {
                // Example: bytesRead 6291456 of contentLength 20971520 gives 30%. The max
                // accumulator keeps a request that restarts from zero from moving progress
                // backwards.
                val normalizedBytes = bytesRead.coerceIn(0, total)
                val transferred = uploadedBytes.accumulateAndGet(normalizedBytes) { current, updated ->
                    maxOf(current, updated)
                }
                val progress = (transferred.toDouble() / total * 100).roundToInt().coerceIn(0, 99)
                val now = System.currentTimeMillis()
                // Posts only when the percent changed, and at most once every 200 ms, except that
                // 99 is posted without waiting.
                if (progress != lastLoggedProgress && (now - lastUpdateAt >= 200 || progress >= 99)) {
                    lastLoggedProgress = progress
                    lastUpdateAt = now
                    publishProgress(request, state, transferred, total, trace)
                }
            }
        }
        return { httpRequest ->
            if (httpRequest.method.equals("PUT", true)) onProgress else null
        }
    }

    /**
     * When a Network is given, both sockets and DNS lookups go through it. The caller's
     * configBuilder then runs on the same builder.
     */
    private fun createHttpClient(
        network: Network?,
        configBuilder: (OkHttpClient.Builder) -> Unit
    ): OkHttpClient {
        return OkHttpClient.Builder().also { builder ->
            network?.let {
                val socketFactory = it.socketFactory
                builder.socketFactory(socketFactory)
                    .dns(NetworkHttpKt.createDns(it))
            }
            configBuilder(builder)
        }.build()
    }

    /**
     * Upload clients use HTTP/1.1 only and follow no redirects. The progress interceptor is
     * attached only when a resolver is passed.
     */
    private fun configureStreamingClient(
        progressResolver: ((Request) -> ((Long, Long) -> Unit)?)?,
        builder: OkHttpClient.Builder
    ) {
        builder.followRedirects(false)
            .followSslRedirects(false)
            .protocols(listOf(Protocol.HTTP_1_1))
            .connectTimeout(CONNECT_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
        if (progressResolver != null) {
            builder.addNetworkInterceptor(createInterceptor(progressResolver))
        }
    }

    /**
     * 仅为 HEAD 探测构造的最小化 client：10s 超时、不挂进度拦截器、不重定向。
     */
    private fun configureHeadProbeClient(builder: OkHttpClient.Builder) {
        builder.followRedirects(false)
            .followSslRedirects(false)
            .protocols(listOf(Protocol.HTTP_1_1))
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
    }

    /**
     * Matches a truncated XML response, an SDK deserialization failure, AccessDenied or
     * NotImplemented. Any match sets the process-wide flag; other errors leave multipart on for
     * the next upload.
     */
    private fun disableMultipartOnError(error: Throwable) {
        val message = error.message.orEmpty()
        val isDeserializationError =
            message.contains("Unexpected end-of-doc while looking for the start of a tag", ignoreCase = true) ||
                error.toString().contains("DeserializationException", ignoreCase = true) ||
                message.contains("AccessDenied", ignoreCase = true) ||
                message.contains("NotImplemented", ignoreCase = true)
        if (isDeserializationError) {
            multipartDisabled = true
            AppLog.w(TAG, "disable multipart in current process due to error:${error.message}")
        }
    }

    /**
     * 桶 region 探测：发匿名 HEAD 到 https://{bucket}.s3.amazonaws.com/，
     * 成功时从 x-amz-bucket-region header 读取真实 region；失败返回 null。
     * HEAD 用最小化 configureHeadProbeClient 配置。
     */
    private fun probeBucketRegion(bucket: String, network: Network?): String? {
        // Builds a new OkHttp client for each probe. The header is read whatever the status code,
        // so any response carrying x-amz-bucket-region counts as success. Any exception, including
        // a timeout, yields null.
        return runCatching {
            createHttpClient(network) {
                configureHeadProbeClient(it)
            }.newCall(
                okhttp3.Request.Builder()
                    .url("https://${bucket}.s3.amazonaws.com/")
                    .head()
                    .build()
            ).execute().use { response ->
                val regionHeader = response.header("x-amz-bucket-region")?.takeIf { it.isNotBlank() }
                AppLog.i(TAG, "probe bucket region bucket:${bucket} code:${response.code} region:${regionHeader} location:${response.header("location")}")
                regionHeader
            }
        }.getOrElse {
            AppLog.w(TAG, "probe bucket region fail bucket:${bucket} error:${it.message}")
            null
        }
    }

    /**
     * 解析桶 region，带永久缓存（桶级）。cache miss 时发匿名 HEAD 探测；探测失败回退 fallback region。
     */
    private fun resolveBucketRegion(bucket: String, fallbackRegion: String): String {
        // A cache hit returns without any network call.
        regionCache[bucket]?.let { return it }
        val probed = probeBucketRegion(bucket, this.network)
        return if (!probed.isNullOrBlank()) {
            regionCache[bucket] = probed
            // A probed region that differs from the configured one also overwrites RegionConfig2's
            // region, so later fallbacks start from it.
            if (probed != fallbackRegion) {
                AppLog.w(TAG, "bucket:${bucket} region resolved from ${fallbackRegion} to ${probed}")
                RegionConfig2.INSTANCE.region = probed
            }
            probed
        } else {
            AppLog.w(TAG, "bucket:${bucket} region probe failed, use fallback:${fallbackRegion}")
            fallbackRegion
        }
    }

    /**
     * Examples: 4 MiB goes by PutObject in any region; 10 MiB goes multipart in us-east-1 but by
     * PutObject in eu-west-1; 20 MiB goes multipart unless the switch is off.
     */
    private fun useMultipart(totalSize: Long, region: String): Boolean {
        if (multipartDisabled) return false
        if (totalSize <= PART_SIZE_BYTES) return false
        // us-east-1 体积 > 5MB 就走分片
        if (isUsEast1(region)) return true
        return totalSize > MULTIPART_THRESHOLD_BYTES
    }

    private fun isUsEast1(region: String): Boolean {
        return region.equals("us-east-1", ignoreCase = true)
    }

    /**
     * 分片上传进度：按分片号记录已上传字节，汇总后对外分发。
     */
    private inner class ProgressTracker(
        private val request: IBucket.UploadRequest,
        private val state: StateLiveData<IBucket.UploadResponse>,
        private val totalSize: Long,
        private val trace: TransferTrace,
    ) {
        /**
         * Highest byte count seen for each part number; the sum of the values is the uploaded
         * total. The map is concurrent because parts report from different IO threads.
         */
        private val partBytes = ConcurrentHashMap<Int, Long>()

        /**
         * UploadPart requests carry a partNumber query parameter and PutObject requests do not, so
         * this resolver gives PutObject no callback. When the body length is unknown, the bytes
         * read are taken as the part total.
         */
        fun resolve(httpRequest: okhttp3.Request): ((Long, Long) -> Unit)? {
            if (!httpRequest.method.equals("PUT", true)) return null
            val partNumber = httpRequest.url.queryParameter("partNumber")?.toIntOrNull() ?: return null
            return { bytesRead: Long, contentLength: Long ->
                val partTotal = contentLength.takeIf { it > 0 } ?: bytesRead
                updatePartProgress(partNumber, if (partTotal > 0) bytesRead.coerceIn(0, partTotal) else bytesRead.coerceAtLeast(0))
            }
        }

        fun onPartProgress(partNumber: Int, bytesUploaded: Long) {
            updatePartProgress(partNumber, bytesUploaded)
        }

        /**
         * compute keeps the larger of the old and new counts, so a part that restarts from zero
         * does not lower the sum. Example, 12582912-byte file: parts at 5242880 and 1048576 sum to
         * 6291456, which is 50%.
         */
        private fun updatePartProgress(partNumber: Int, bytesRead: Long) {
            partBytes.compute(partNumber) { _, previous ->
                maxOf(bytesRead, previous ?: 0L)
            }
            val totalUploaded = partBytes.values.sum().coerceAtMost(totalSize)
            publishProgress(request, state, totalUploaded, totalSize, trace, maxPercent = 99)
        }
    }

    /**
     * Used only for logging; it never touches the state. Its clock starts when it is constructed.
     */
    private class TransferTrace(
        private val request: IBucket.UploadRequest,
        private val totalSize: Long,
        private val network: Network?,
    ) {
        private val startedAt = SystemClock.elapsedRealtime()
        private val firstProgressSeen = AtomicBoolean(false)
        private val lastDecile = AtomicInteger(-1)

        fun elapsedMs(): Long = SystemClock.elapsedRealtime() - startedAt

        /**
         * Logs the first positive progress once, then each new tens bracket once; compareAndSet
         * makes sure only one thread logs a given bracket. Example: 37% is bracket 3, and 100% is
         * bracket 10.
         */
        fun logProgress(progress: Int, bytesCurrent: Long, bytesTotal: Long) {
            if (progress <= 0) return
            if (firstProgressSeen.compareAndSet(false, true)) {
                AppLog.i(TAG, "MODERN first progress bytesCurrent:${bytesCurrent} bytesTotal:${bytesTotal} progress:${progress} elapsed:${elapsedMs()}ms request:${request}")
            }
            val currentDecile = if (progress >= 100) 10 else progress / 10
            val previousDecile = lastDecile.get()
            if (currentDecile > previousDecile && lastDecile.compareAndSet(previousDecile, currentDecile)) {
                AppLog.i(TAG, "MODERN progress bytesCurrent:${bytesCurrent} bytesTotal:${bytesTotal} progress:${progress} elapsed:${elapsedMs()}ms network:${network} totalSize:${totalSize}")
            }
        }
    }

    /**
     * 对外分发进度：更新字段 + 日志；[maxPercent] 为进度封顶值。
     */
    private fun publishProgress(
        request: IBucket.UploadRequest,
        state: StateLiveData<IBucket.UploadResponse>,
        transferredBytes: Long,
        totalBytes: Long,
        trace: TransferTrace,
        maxPercent: Int = 100,
    ) {
        // Example: 3145728 of 12582912 bytes rounds to 25, and zero totalBytes gives 0. Posting
        // runs under a lock on state, so part threads read and copy the latest value one at a
        // time. An unchanged percent and byte count posts nothing.
        val progress = (if (totalBytes > 0) (transferredBytes.toDouble() / totalBytes * 100).roundToInt() else 0).coerceAtMost(maxPercent)
        trace.logProgress(progress, transferredBytes, totalBytes)
        synchronized(state) {
            val latestResponse = (StateLiveDataKt.getStateValue(state) as IBucket.UploadResponse?)
            val response = latestResponse ?: IBucket.UploadResponse(request)
            if (response.progress != progress || response.transferredBytes != transferredBytes) {
                state.running(
                    response.copy(
                        progress = progress,
                        transferredBytes = transferredBytes,
                        totalBytes = totalBytes.takeIf { it > 0 },
                    )
                )
            }
        }
    }

    /**
     * Counts bytes as the wrapped body writes them and reports each running total together with
     * the content length.
     */
    private class ProgressRequestBody(
        private val delegate: RequestBody,
        private val onProgress: (Long, Long) -> Unit,
    ) : RequestBody() {
        /**
         * Computed once and cached; an exception from the delegate reads as an unknown length, -1.
         */
        private val contentLengthLazy: Long by lazy {
            runCatching { delegate.contentLength() }.getOrDefault(-1L)
        }

        override fun contentLength(): Long = contentLengthLazy

        override fun contentType(): MediaType? = delegate.contentType()

        override fun isDuplex(): Boolean = delegate.isDuplex()

        override fun isOneShot(): Boolean = delegate.isOneShot()

        /**
         * A fresh CountingSink is used for each write, so a body written again counts from zero.
         * After the flush, if a known length exceeds the counted bytes, onProgress receives that
         * full length.
         */
        override fun writeTo(sink: BufferedSink) {
            val countingSink = CountingSink(sink, 0L)
            val bufferedSink = countingSink.buffer()
            delegate.writeTo(bufferedSink)
            bufferedSink.flush()
            val totalBytes = contentLength().takeIf { it > 0 } ?: countingSink.bytesWritten
            if (totalBytes > countingSink.bytesWritten) {
                onProgress(totalBytes, contentLength())
            }
        }

        /**
         * Declared inner so it can reach the enclosing body's onProgress and contentLength. A
         * count is reported only after the delegate write returns, so a write that throws is not
         * counted.
         */
        private inner class CountingSink(
            delegateSink: Sink,
            var bytesWritten: Long,
        ) : ForwardingSink(delegateSink) {
            override fun write(source: okio.Buffer, byteCount: Long) {
                super.write(source, byteCount)
                if (byteCount > 0) {
                    bytesWritten += byteCount
                    onProgress(bytesWritten, contentLength())
                }
            }
        }
    }
}
