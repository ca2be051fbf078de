/*
 * Uploads chat images to object storage and then submits them as one chat message whose server
 * reply arrives as a stream of events. Local originals and JPEG thumbnails are each uploaded
 * inside a channel flow that emits progress, then a stored-object event, then a completion event;
 * every upload goes through uploadWithRetry, which fetches a new bucket token on each try. The
 * stored object references are turned into public URLs by resolveBaseUrl and buildOriginalUrl, and
 * addAttachment pairs an original with its URL thumbnail. observeUploads checks every attachment
 * URL before sending, then maps the server-sent event callbacks onto ChatEvent values, using
 * shared accepted and terminal flags so that at most one failure or completion ends the flow.
 */
package unnamed

import com.belrorel.dwarflab.entity.AiChatResBean
import com.belrorel.dwarflab.entity.BucketTokenBean
import com.belrorel.dwarflab.utils.bucket.IBucket
import com.belrorel.voiceassistant.image.ChatEvent
import com.belrorel.voiceassistant.image.GatewayException
import com.belrorel.voiceassistant.image.PreparedOriginal
import com.belrorel.voiceassistant.image.ThumbnailPayload
import com.belrorel.voiceassistant.image.ThumbnailUploadEvent
import com.belrorel.voiceassistant.image.UploadEvent
import com.belrorel.voiceassistant.image.VoiceImageGateway
import com.belrorel.voiceassistant.network.upload.uploadVoiceFileToBucket
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext
import okhttp3.Response

class VoiceImageUploader(
    private val userIdProvider: () -> String?,
    private val chatIdProvider: () -> String?,
    private val uploadConfig: RemoteUploadConfig,
    private val thumbnailStagingDirProvider: () -> File,
) : VoiceImageGateway {

    private val credentialValidity: CredentialValidity = CredentialValidity.UNKNOWN_VALIDITY

    /**
     * Produces a cold flow of progress, then ObjectStored, then Completed; any failure closes the
     * flow with a GatewayException instead of emitting an event.
     */
    override fun uploadLocalFile(
        session: ChatSession,
        attachmentKey: String,
        original: PreparedOriginal.LocalFile,
        variant: SourceVariant,
        identity: SourceKey,
        attempt: AttemptInfo,
    ): Flow<UploadEvent> = channelFlow {
        try {
            val localFile = original.file
            val size = original.sizeBytes
            // Anything above 524288000 bytes (500 MiB) fails at once as non-retryable, before a
            // token is fetched or any bytes are sent.
            if (size > 524288000L) {
                throw GatewayException(
                    GatewayError(
                        ShareErrorCode.TOTAL_BYTES_EXCEEDED,
                        GatewayStage.UPLOAD,
                        retryable = false,
                    ),
                )
            }
            VaLogger.imageDebug(
                "uploadOriginal stage=token attachment=$attachmentKey size=$size kind=${variant.kind.name} file=${localFile.name}",
            )
            // Byte-level progress takes over from percent progress: once onBytes has fired, later
            // percent callbacks are ignored, so the two sources never interleave.
            var progressReported = false
            val result = uploadWithRetry(
                attachmentKey = attachmentKey,
                srcPath = localFile.absolutePath,
                contentType = variant.mimeType,
                onBytes = { done, total ->
                    progressReported = true
                    trySend(UploadEvent.Progress(done, total ?: size))
                },
                onPercent = { percent, _ ->
                    if (!progressReported) {
                        // Converts a percentage into bytes in Long arithmetic, for example 40
                        // percent of 1,000,000 bytes reports 400,000 of 1,000,000.
                        trySend(UploadEvent.Progress(percent * size / 100, size))
                    }
                },
            )
            VaLogger.imageInfoKey(
                "uploadOriginal done key=...${result.response.request.cosPath.take(40)} region=${result.response.region}",
            )
            // A source that was deleted or changed length while uploading is rejected, and the
            // catch-all below reports it as a retryable UPLOAD_FAILED, so no ObjectStored is sent
            // for content that may not match the file.
            if (!localFile.isFile || localFile.length() != size) {
                throw IllegalStateException("source file changed during upload: $localFile")
            }
            send(
                UploadEvent.ObjectStored(
                    ObjectReference(
                        provider = result.provider ?: "S3",
                        bucket = result.response.request.bucket,
                        key = result.response.request.cosPath,
                        region = result.response.region,
                    ),
                ),
            )
            send(UploadEvent.Completed)
            close()
        } catch (e: GatewayException) {
            close(e)
        } catch (error: CancellationException) {
            // Cancellation closes the flow with the cancellation itself, so it is not reported as
            // an upload failure.
            close(error)
        } catch (error: Throwable) {
            // Every other error, such as I/O errors or an expired credential after the retry
            // limit, becomes a retryable UPLOAD_FAILED tagged with the attachment key.
            close(
                GatewayException(
                    GatewayError(
                        ShareErrorCode.UPLOAD_FAILED,
                        GatewayStage.UPLOAD,
                        retryable = true,
                        safeRequestId = attachmentKey,
                    ),
                ),
            )
        }
    }

    /**
     * Moves the thumbnail into the staging directory under a name derived from the object id and
     * encoder version, uploads it, and emits a URL-based copy of the payload that addAttachment
     * and observeUploads accept.
     */
    override fun streamThumbnailUpload(
        session: ChatSession,
        attachmentKey: String,
        payload: ThumbnailPayload.FileJpeg,
        attachmentObjectId: String,
        attempt: AttemptInfo,
    ): Flow<ThumbnailUploadEvent> = channelFlow {
        try {
            // The copy runs on the I/O dispatcher and deletes the source on success, so afterwards
            // the payload's own file can no longer be relied on and only the staged target is
            // used.
            val thumb = withContext(AppDispatchers.ioDispatcher) {
                val dir = thumbnailStagingDirProvider()
                dir.mkdirs()
                val target = File(dir, CacheFileNames.fileNameFor(attachmentObjectId, payload.encoderVersion))
                FileCopies.copy(payload.file, target, deleteSourceOnSuccess = true)
                target
            }
            // The size is read from the staged copy after copying, not from payload.byteLength, so
            // progress totals match the bytes actually sent.
            val size = thumb.length()
            VaLogger.imageDebug("uploadThumbnail attachment=$attachmentKey size=$size")
            var progressReported = false
            val result = uploadWithRetry(
                attachmentKey = attachmentKey,
                srcPath = thumb.absolutePath,
                contentType = "image/jpeg",
                onBytes = { done, _ ->
                    progressReported = true
                    trySend(ThumbnailUploadEvent.Progress(done, size))
                },
                onPercent = { percent, _ ->
                    if (!progressReported) {
                        trySend(ThumbnailUploadEvent.Progress(percent * size / 100, size))
                    }
                },
            )
            val objectReference = ObjectReference(
                provider = result.provider ?: "S3",
                bucket = result.response.request.bucket,
                key = result.response.request.cosPath,
                region = result.response.region,
            )
            // The emitted payload keeps the identity and preview fields of the file payload, so
            // the identity check in addAttachment still matches the original; expiresAt is null
            // because the built URL carries no expiry.
            send(
                ThumbnailUploadEvent.Stored(
                    ThumbnailPayload.UrlJpeg(
                        url = buildOriginalUrl(objectReference),
                        expiresAt = null,
                        mime = payload.mime,
                        width = payload.width,
                        height = payload.height,
                        byteLength = payload.byteLength,
                        identity = payload.identity,
                        previewRole = payload.previewRole,
                        previewVersion = payload.previewVersion,
                    ),
                ),
            )
            send(ThumbnailUploadEvent.Done)
            close()
        } catch (e: GatewayException) {
            close(e)
        } catch (error: CancellationException) {
            close(error)
        } catch (error: Throwable) {
            // Other errors, from copying or uploading, are all reported as a retryable
            // THUMBNAIL_MISSING at the THUMBNAIL stage.
            close(
                GatewayException(
                    GatewayError(
                        ShareErrorCode.THUMBNAIL_MISSING,
                        GatewayStage.THUMBNAIL,
                        retryable = true,
                        safeRequestId = attachmentKey,
                    ),
                ),
            )
        }
    }

    /**
     * Nothing is uploaded for a cloud asset: the reference is checked by UrlPolicy and then used
     * as both asset reference and URL.
     */
    override suspend fun uploadCloudOriginal(
        session: ChatSession,
        attachmentKey: String,
        original: PreparedOriginal.CloudAssetRef,
        variant: SourceVariant,
    ): OriginalAttachment {
        val assetRef = original.assetRef
        // validate returns a problem description or null, so any non-null result rejects the asset
        // as a non-retryable ORIGINAL_URL_UNAVAILABLE.
        if (UrlPolicy.instance.validate(assetRef, "云原图") != null) {
            throw GatewayException(
                GatewayError(
                    ShareErrorCode.ORIGINAL_URL_UNAVAILABLE,
                    GatewayStage.REGISTER,
                    retryable = false,
                    safeRequestId = attachmentKey,
                ),
            )
        }
        // An unknown variant size is recorded as 0 bytes.
        return OriginalAttachment(
            assetRef = assetRef,
            url = assetRef,
            identity = original.identity,
            kind = variant.kind,
            mime = variant.mimeType,
            byteLength = variant.sizeBytes ?: 0L,
        )
    }

    /**
     * Builds the public URL of an already stored object; it throws ORIGINAL_URL_UNAVAILABLE when
     * no endpoint can be built for the provider and bucket.
     */
    override suspend fun attachUploadedOriginal(
        session: ChatSession,
        attachmentKey: String,
        original: ObjectReference,
        variant: SourceVariant,
        identity: SourceKey,
    ): OriginalAttachment = OriginalAttachment(
        url = buildOriginalUrl(original),
        objectReference = original,
        identity = identity,
        kind = variant.kind,
        mime = variant.mimeType,
        byteLength = variant.sizeBytes ?: 0L,
    )

    /**
     * The identity check runs before the type check, so a mismatched thumbnail reports
     * PREVIEW_IDENTITY_MISMATCH even when it is still a file payload.
     */
    override suspend fun addAttachment(
        session: ChatSession,
        attachmentKey: String,
        original: OriginalAttachment,
        payload: ThumbnailPayload,
        order: Int,
    ): RemoteAttachment {
        if (original.identity != payload.identity) {
            throw GatewayException(
                GatewayError(
                    ShareErrorCode.PREVIEW_IDENTITY_MISMATCH,
                    GatewayStage.PRE_SUBMIT,
                    retryable = false,
                    safeRequestId = attachmentKey,
                ),
            )
        }
        // Only URL thumbnails can be attached; a file payload that has not been uploaded yet is
        // rejected as non-retryable THUMBNAIL_MISSING.
        if (payload !is ThumbnailPayload.UrlJpeg) {
            throw GatewayException(
                GatewayError(
                    ShareErrorCode.THUMBNAIL_MISSING,
                    GatewayStage.PRE_SUBMIT,
                    retryable = false,
                    safeRequestId = attachmentKey,
                ),
            )
        }
        return RemoteAttachment(attachmentKey, original, payload, order)
    }

    override suspend fun removeByClientMessageId(session: ChatSession, messageId: String) = null

    /**
     * Validates, sends and streams one chat submission; exceptions thrown before the request is
     * sent fail the flow itself, while server-side outcomes arrive as ChatEvent.Failed or
     * ReplyCompleted.
     */
    override fun observeUploads(request: ChatSubmitRequest): Flow<ChatEvent> = callbackFlow {
        VaLogger.imageInfoKey("probeC gateway.submit att=${request.attachments.size}")
        // Without a user id nothing is validated or sent, and the flow fails with a non-retryable
        // AUTH_EXPIRED.
        if (userIdProvider() == null) {
            VaLogger.imageWarn("submit blocked AUTH_EXPIRED")
            throw GatewayException(
                GatewayError(
                    ShareErrorCode.AUTH_EXPIRED,
                    GatewayStage.SUBMIT,
                    retryable = false,
                ),
            )
        }
        val threadId = chatIdProvider()
        // Attachments are sent in ascending order; positions in the log and validation labels are
        // 1-based, so the first image is reported as #1. With no attachments the loop is skipped
        // and only the text is sent.
        val sortedAttachments = request.attachments.sortedBy { it.order }
        for ((index, attachment) in sortedAttachments.withIndex()) {
            val position = index + 1
            val originalUrl = attachment.original.url
            val originalUrlProblem = UrlPolicy.instance.validate(originalUrl, "第${position}张原图")
            if (originalUrlProblem != null) {
                VaLogger.imageWarn("submit blocked original url#${position}: $originalUrlProblem")
                throw GatewayException(
                    GatewayError(
                        ShareErrorCode.SEND_FAILED,
                        GatewayStage.PRE_SUBMIT,
                        retryable = false,
                        safeRequestId = request.requestId,
                    ),
                )
            }
            val thumbnail = attachment.thumbnail
            // Any thumbnail that is not a URL payload, or a null thumbnail, yields a null URL here
            // and blocks the submit.
            val thumbnailUrl = (thumbnail as? ThumbnailPayload.UrlJpeg)?.url
            if (thumbnailUrl == null) {
                VaLogger.imageWarn(
                    "submit blocked THUMBNAIL_MISSING #${position} payload=${thumbnail?.javaClass?.simpleName}",
                )
                throw GatewayException(
                    GatewayError(
                        ShareErrorCode.THUMBNAIL_MISSING,
                        GatewayStage.PRE_SUBMIT,
                        retryable = false,
                        safeRequestId = request.requestId,
                    ),
                )
            }
            val thumbnailProblem = UrlPolicy.instance.validate(thumbnailUrl, "第${position}张缩略图")
            if (thumbnailProblem != null) {
                VaLogger.imageWarn("submit blocked thumb url#${position}: $thumbnailProblem")
                throw GatewayException(
                    GatewayError(
                        ShareErrorCode.SEND_FAILED,
                        GatewayStage.PRE_SUBMIT,
                        retryable = false,
                        safeRequestId = request.requestId,
                    ),
                )
            }
        }
        // The unchecked cast below is covered by the loop, which has already rejected every
        // attachment without a URL thumbnail; blank text is sent as null and a missing chat id as
        // an empty session id.
        val talkContent = buildImageChatRequest(
            text = request.text.ifBlank { null },
            images = sortedAttachments
                .map { it.original.url to (it.thumbnail as ThumbnailPayload.UrlJpeg).url },
            sessionId = threadId.orEmpty(),
        )
        VaLogger.imageInfoKey("submit talk blocks=${talkContent.content?.size} hasChatId=${!threadId.isNullOrBlank()}")
        // The reply id is derived from the request id, for example request "r1" yields reply
        // "r1-reply".
        val replyClientMessageId = "${request.requestId}-reply"
        val replyChunks = StringBuilder()
        var accepted = false
        var terminal = false
        // The four variables above are shared by the three stream callbacks: replyChunks collects
        // the reply text, accepted records whether the server took the message, and terminal
        // ensures that only the first terminal outcome emits an event.
        val eventSource = HttpRequester.executeCachedDefault { api ->
            api.sendChatSse(
                sendBean = talkContent,
                onMessage = onStreamEvent@{ streamEvent: AiChatResBean ->
                    if (streamEvent.event == "new") {
                        // A "new" event always marks acceptance and takes the chat id from the
                        // event when present, falling back to the local chat id and then to an
                        // empty string.
                        accepted = true
                        if (!trySendEvent(
                                ChatEvent.Accepted(
                                    messageId = request.requestId,
                                    clientMessageId = request.requestId,
                                    chatId = streamEvent.data?.thread_id ?: threadId ?: "",
                                ),
                            )
                        ) {
                            // When the collector no longer takes events, the rest of this frame,
                            // including its ResponseFrame, is skipped.
                            return@onStreamEvent
                        }
                    } else if (
                        streamEvent.event == "message" &&
                        streamEvent.role == "user" &&
                        !accepted
                    ) {
                        // A user "message" counts as acceptance only when no "new" event came
                        // first, so one submission emits at most one Accepted; here the server
                        // message id replaces the request id when present.
                        accepted = true
                        if (!trySendEvent(
                                ChatEvent.Accepted(
                                    messageId = streamEvent.data?.id
                                        ?: request.requestId,
                                    clientMessageId = request.requestId,
                                    chatId = threadId.orEmpty(),
                                ),
                            )
                        ) {
                            return@onStreamEvent
                        }
                    }
                    // Every frame, including the ones that produced Accepted, is also forwarded
                    // unchanged as a ResponseFrame.
                    if (!trySendEvent(ChatEvent.ResponseFrame(streamEvent))) {
                        return@onStreamEvent
                    }
                    when (streamEvent.event) {
                        "content" -> replyChunks.append(streamEvent.data?.content ?: "")
                        "stream_end" -> {
                            // Setting terminal before closing stops the later onClose callback
                            // from also reporting a failure.
                            terminal = true
                            // The full reply is every "content" chunk joined in arrival order,
                            // with missing chunks counted as empty.
                            val fullText = replyChunks.toString()
                            trySendEvent(
                                ChatEvent.ReplyCompleted(
                                    replyId = replyClientMessageId,
                                    fullText = fullText,
                                ),
                            )
                            close()
                        }
                        "error" -> {
                            terminal = true
                            val rawCode = streamEvent.data?.code?.toString()
                            val normalizedCode = ErrorCodeParser.INSTANCE.normalizeCode(rawCode)
                            VaLogger.logVaError("SSE error code=$normalizedCode", null)
                            // The error is chosen from the raw server code, not the normalized
                            // one, which is only logged.
                            val mappedError = mapUploadError(rawCode)
                            trySendEvent(ChatEvent.Failed(mappedError))
                            close()
                        }
                    }
                },
                onError = { error: Throwable?, response: Response?, errorBody: String? ->
                    val parsed = ErrorCodeParser.INSTANCE.parseError(errorBody)
                    VaLogger.logVaError(
                        "submit stream failed http=${response?.code} serverCode=${parsed?.code}",
                        error,
                    )
                    if (!terminal) {
                        // Whether the message was already accepted decides the failure: after
                        // acceptance the reply failed (ANALYSIS_FAILED at REPLY, not retryable);
                        // before it the send failed (SEND_FAILED at SUBMIT, retryable).
                        terminal = true
                        trySendEvent(
                            ChatEvent.Failed(
                                if (accepted) {
                                    GatewayError(
                                        ShareErrorCode.ANALYSIS_FAILED,
                                        GatewayStage.REPLY,
                                        retryable = false,
                                    )
                                } else {
                                    GatewayError(
                                        ShareErrorCode.SEND_FAILED,
                                        GatewayStage.SUBMIT,
                                        retryable = true,
                                    )
                                },
                            ),
                        )
                        close()
                    }
                },
                onClose = {
                    if (!terminal) {
                        // A stream that closes without "stream_end" or "error" is a failure,
                        // classified by acceptance the same way as onError.
                        terminal = true
                        trySendEvent(
                            ChatEvent.Failed(
                                if (accepted) {
                                    GatewayError(
                                        ShareErrorCode.ANALYSIS_FAILED,
                                        GatewayStage.REPLY,
                                        retryable = false,
                                    )
                                } else {
                                    GatewayError(
                                        ShareErrorCode.SEND_FAILED,
                                        GatewayStage.SUBMIT,
                                        retryable = true,
                                    )
                                },
                            ),
                        )
                        close()
                    }
                },
            )
        }
        // When the collector stops or the flow closes, the event source is cancelled so the
        // connection does not outlive the flow.
        awaitClose { eventSource.cancel() }
    }

    /**
     * Returns a token for the configured storage business type; an empty response counts as an I/O
     * error, and every failure except cancellation becomes a GatewayException, non-retryable
     * AUTH_EXPIRED when the credentials have expired and retryable UPLOAD_FAILED otherwise.
     */
    private suspend fun fetchBucketToken(attachmentKey: String): BucketTokenBean {
        try {
            return HttpRequester.executeCachedDefault { api -> api.getUserBucketToken(uploadConfig.storageBizType) }
                ?: throw IOException("empty bucket token")
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            if (CredentialErrors.isAuthExpired(error)) {
                throw GatewayException(
                    GatewayError(
                        ShareErrorCode.AUTH_EXPIRED,
                        GatewayStage.UPLOAD,
                        retryable = false,
                        safeRequestId = attachmentKey,
                    ),
                )
            }
            throw GatewayException(
                GatewayError(
                    ShareErrorCode.UPLOAD_FAILED,
                    GatewayStage.UPLOAD,
                    retryable = true,
                    safeRequestId = attachmentKey,
                ),
            )
        }
    }

    /**
     * Maps server stream error codes onto gateway errors at the SUBMIT stage: an oversized upload
     * is final, file or download problems are retryable upload failures, and unknown or null codes
     * are retryable send failures.
     */
    private fun mapUploadError(code: String?): GatewayError = when (code) {
        "upload_too_large" -> GatewayError(
            ShareErrorCode.TOTAL_BYTES_EXCEEDED,
            GatewayStage.SUBMIT,
            retryable = false,
        )
        "empty_file", "invalid_url", "empty_thumbnail", "download_failed", "download_timeout" -> GatewayError(
            ShareErrorCode.UPLOAD_FAILED,
            GatewayStage.SUBMIT,
            retryable = true,
        )
        else -> GatewayError(
            ShareErrorCode.SEND_FAILED,
            GatewayStage.SUBMIT,
            retryable = true,
        )
    }

    /**
     * Each pass fetches a new token before uploading, so a retry after an expired credential uses
     * new credentials; the result pairs the bucket response with the token's provider name.
     */
    private suspend fun uploadWithRetry(
        attachmentKey: String,
        srcPath: String,
        contentType: String?,
        onBytes: (done: Long, total: Long?) -> Unit,
        onPercent: (Int, Long?) -> Unit,
    ): UploadOutcome {
        var attempt = 0
        while (true) {
            val token = fetchBucketToken(attachmentKey)
            try {
                val provider = token.from
                // Fall back to the default bucket of the provider when the token names none.
                val bucket = token.bucket?.takeIf { it.isNotBlank() }
                    ?: if (provider.equals("COS", ignoreCase = true)) "example-bucket-02-APP_ID"
                    else "example-bucket-02"
                // A null from urlBuilder means no endpoint exists for this provider and bucket,
                // and the resulting I/O error is rethrown to the caller.
                val urlBase = uploadConfig.urlBuilder(provider, bucket)
                    ?: throw IOException("No voice image upload endpoint")
                val response = HttpRequester.executeUncachedUrl(urlBase) { client ->
                    token.uploadVoiceFileToBucket(
                        filePath = srcPath,
                        requestBuilder = { it.copy(contentType = contentType) },
                        onProgress = { percent -> onPercent(percent, null) },
                        network = client.network,
                        onTransferred = onBytes,
                    )
                }
                return UploadOutcome(response = response, provider = provider)
            } catch (error: CancellationException) {
                throw error
            } catch (error: IBucket.TaskCanceledException) {
                // A bucket-level cancellation is rethrown wrapped instead of being classified as a
                // credential error.
                throw BucketCancellation.wrap("bucket upload cancelled", error)
            } catch (error: Throwable) {
                val kind = CredentialErrors.classify(error)
                // With the default credentialRetryLimit of 1 the upload runs at most twice: the
                // first expired credential sets attempt to 1 and loops, and a second one fails the
                // check and is rethrown.
                if (kind == CredentialErrorKind.EXPIRED && attempt < uploadConfig.credentialRetryLimit) {
                    attempt++
                    VaLogger.imageWarn(
                        "credential expired, refresh and retry attempt=$attempt attachment=$attachmentKey",
                    )
                    continue
                }
                // A denied access is final and becomes a non-retryable UPLOAD_FAILED, while all
                // other errors are rethrown as they are for the caller to map.
                if (kind == CredentialErrorKind.ACCESS_DENIED) {
                    throw GatewayException(
                        GatewayError(
                            ShareErrorCode.UPLOAD_FAILED,
                            GatewayStage.UPLOAD,
                            retryable = false,
                            safeRequestId = attachmentKey,
                        ),
                    )
                }
                throw error
            }
        }
    }

    /**
     * Uses the region stored in the reference, falling back to the configured region of the
     * bucket; with neither, the builder's default host is kept, and null means no endpoint exists
     * for the provider.
     */
    private fun resolveBaseUrl(objectReference: ObjectReference): String? {
        val provider = objectReference.provider
        val bucket = objectReference.bucket
        val region = objectReference.region ?: uploadConfig.regionByBucket[bucket]
        val baseUrl = uploadConfig.urlBuilder(provider, bucket) ?: return null
        return if (region == null) {
            VaLogger.imageWarn("readUrl fallback region bucket=$bucket provider=$provider")
            baseUrl
        } else {
            rewriteHostForRegion(
                baseHost = baseUrl,
                provider = provider,
                region = region,
            )
        }
    }

    private fun buildOriginalUrl(objectReference: ObjectReference): String {
        val baseUrl = resolveBaseUrl(objectReference)
            ?: throw GatewayException(
                GatewayError(
                    ShareErrorCode.ORIGINAL_URL_UNAVAILABLE,
                    GatewayStage.UPLOAD,
                    retryable = false,
                ),
            )
        return baseUrl.trimEnd('/') + "/" + objectReference.key.trimStart('/')
    }

    fun rewriteHostForRegion(
        baseHost: String,
        provider: String,
        region: String,
    ): String {
        if (provider.equals("COS", ignoreCase = true)) {
            Regex("^(https://[^.]+)\\.cos\\.[^.]+\\.myqcloud\\.com$").find(baseHost)?.let { match ->
                return "${match.groupValues[1]}.cos.$region.myqcloud.com"
            }
        } else {
            Regex("^(https://[^.]+)\\.s3\\.[^.]+\\.amazonaws\\.com$").find(baseHost)?.let { match ->
                return "${match.groupValues[1]}.s3.$region.amazonaws.com"
            }
        }
        // Hosts that do not match exactly, such as ones with a path, a trailing slash or dots in
        // the bucket part, are returned unchanged.
        return baseHost
    }

    enum class CredentialValidity {
        REFRESHABLE,
        PUBLIC_PERSISTENT,
        UNKNOWN_VALIDITY,
    }

    /**
     * storageBizType selects the token request, urlBuilder gives the endpoint host for a provider
     * and bucket (null meaning none exists), regionByBucket supplies regions that references lack,
     * and credentialRetryLimit counts the extra attempts after an expired credential.
     */
    data class RemoteUploadConfig(
        val storageBizType: Int = 1101,
        val urlBuilder: (provider: String, bucket: String) -> String? = ::buildEndpoint,
        val regionByBucket: Map<String, String> = emptyMap(),
        val credentialRetryLimit: Int = 1,
    ) {
        companion object {
            /**
             * Every provider other than "COS", compared case-insensitively, gets the S3 host.
             */
            fun buildEndpoint(provider: String, bucket: String): String {
                if (provider.equals("COS", ignoreCase = true)) {
                    return "https://$bucket.cos.ap-nanjing.myqcloud.com"
                }
                return "https://$bucket.s3.us-east-1.amazonaws.com"
            }
        }
    }

    /**
     * provider is the token's provider name and becomes the ObjectReference provider, with "S3"
     * used when it is null.
     */
    private data class UploadOutcome(
        val response: IBucket.UploadResponse,
        val provider: String?,
    )

    /** Sends [event] to the flow's collector; false when the channel no longer takes it. */
    private fun <E> ProducerScope<E>.trySendEvent(event: E): Boolean = trySend(event).isSuccess
}
