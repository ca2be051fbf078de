/*
 * Keeps each chat session's image attachments in order and drives each one through preparation to
 * a remote attachment. replaceAttachments and remove change the per-session entry maps under the
 * object's lock, then cancel or launch one coroutine per entry outside it. Each job prepares the
 * original under an original permit, then the thumbnail under a thumbnail permit, then registers
 * both with the gateway. Jobs report progress only through update, which rewrites the entry's
 * state and republishes the session's list on its StateFlow.
 */
package unnamed

import android.net.Uri
import com.belrorel.dwarflab.base.App
import com.belrorel.voiceassistant.image.AttachmentState
import com.belrorel.voiceassistant.image.GatewayException
import com.belrorel.voiceassistant.image.OriginalState
import com.belrorel.voiceassistant.image.PreparedOriginal
import com.belrorel.voiceassistant.image.PreviewInput
import com.belrorel.voiceassistant.image.ThumbnailEncoder
import com.belrorel.voiceassistant.image.ThumbnailPayload
import com.belrorel.voiceassistant.image.ThumbnailState
import com.belrorel.voiceassistant.image.ThumbnailUploadEvent
import com.belrorel.voiceassistant.image.UploadEvent
import com.belrorel.voiceassistant.image.VoiceImageGateway
import java.io.File
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * The image attachments of each chat session and their preparation for sending. A phone image is
 * copied and a telescope image downloaded into the cache root, then uploaded; a cloud image is
 * registered by reference. Its thumbnail is encoded and uploaded, and original and thumbnail
 * become one remote attachment. At most maxOriginalUploads originals and maxThumbnailUploads
 * thumbnails are prepared at a time.
 */
class VoiceImageQueueManager(
    private val cacheRoot: CacheRoot,
    private val thumbnails: ThumbnailEncoder,
    private val gateway: VoiceImageGateway,
    private val scope: CoroutineScope,
    maxOriginalUploads: Int,
    maxThumbnailUploads: Int,
) {
    /**
     * One attachment: its selection, its latest published state, the coroutine preparing it, and
     * its cached original copy once the copy has fully completed.
     */
    private class Entry(
        val selection: SelectedAttachment,
        var state: AttachmentState,
        var job: Job? = null,
        var localFile: File? = null,
    )

    /**
     * Bounds how many prepareOriginal calls run at once across all sessions; a kotlinx Semaphore
     * needs at least one permit, so maxOriginalUploads must be 1 or more.
     */
    private val originalPermits = Semaphore(maxOriginalUploads)
    /**
     * Held separately from the original permit, which is already released when this one is taken,
     * so thumbnail work never blocks an original upload.
     */
    private val thumbnailPermits = Semaphore(maxThumbnailUploads)
    /**
     * Keyed by localId; the LinkedHashMap keeps the order of the last selection list, and
     * published lists follow that order.
     */
    private val sessions = HashMap<ChatSession, LinkedHashMap<String, Entry>>()
    /**
     * Created on first use and kept after clearSession, so an observer of a cleared session gets
     * an empty list and keeps its flow.
     */
    private val flows = HashMap<ChatSession, MutableStateFlow<List<AttachmentState>>>()
    /**
     * Incremented for every newly created state in any session, so each new attachment task gets a
     * larger number than all before it.
     */
    private var taskVersion = 0L

    /**
     * True when the session has any entry, including ones marked removed, since remove leaves the
     * entry in the map.
     */
    @Synchronized
    fun hasAccount(session: ChatSession): Boolean = sessions[session]?.isNotEmpty() == true

    @Synchronized
    fun attachmentsOf(session: ChatSession): List<AttachmentState> = sessions[session]?.values?.map { it.state }.orEmpty()

    /** The selections of the attachments that are not removed. */
    @Synchronized
    fun snapshotSlots(session: ChatSession): List<SelectedAttachment> =
        sessions[session]?.values?.filterNot { it.state.removed }?.map { it.selection }.orEmpty()

    @Synchronized
    fun observe(session: ChatSession): StateFlow<List<AttachmentState>> = flowOf(session).asStateFlow()

    /**
     * Reads a snapshot through attachmentsOf; an empty or fully removed session counts as ready
     * because all() on an empty list is true.
     */
    fun isAllReady(session: ChatSession): Boolean = attachmentsOf(session).filterNot { it.removed }.all { it.isSynced }

    /** The local copy of a JPG original, once it has been made. */
    @Synchronized
    fun jpegFile(session: ChatSession, localId: String): File? =
        sessions[session]?.get(localId)?.takeIf { it.selection.selectedVariant.format == ImageFormat2.JPG }?.localFile

    /**
     * Attachments still selected with the same source and variant keep their progress and take the
     * new order; the others are dropped and the new ones started.
     */
    fun replaceAttachments(session: ChatSession, selections: List<SelectedAttachment>) {
        // Filled inside the lock and acted on after it, so cancelling jobs, deleting files and
        // launching coroutines never run while the lock is held.
        val started = ArrayList<Entry>()
        val dropped = ArrayList<Entry>()
        synchronized(this) {
            val current = sessions[session] ?: LinkedHashMap()
            val next = LinkedHashMap<String, Entry>()
            for (selection in selections) {
                // Removing from current leaves behind only the entries the new list no longer
                // names, and those are dropped below.
                val existing = current.remove(selection.localId)
                // Example: current holds a and b; selections are b with the same identity and
                // variant, then c. b is kept with its new order, c is created and started, a is
                // dropped. A removed entry is never reused and is started afresh.
                if (existing != null && !existing.state.removed && existing.selection.identity == selection.identity &&
                    existing.selection.selectedVariant == selection.selectedVariant
                ) {
                    existing.state = existing.state.copy(order = selection.order)
                    next[selection.localId] = existing
                } else {
                    // An entry under the same id but with another source or variant is replaced;
                    // its job is cancelled and its file deleted after the lock is released.
                    existing?.let { dropped += it }
                    // A new attachment starts with a Pending original, an Idle thumbnail and a
                    // fresh taskVersion.
                    val state = AttachmentState(
                        selection.localId, session, selection.identity, selection.order, ++taskVersion,
                        OriginalState.Pending, ThumbnailState.Idle, displayPreviewRef = selection.displayPreviewRef,
                    )
                    Entry(selection, state).also { next[selection.localId] = it; started += it }
                }
            }
            dropped += current.values
            // Once the map is replaced, update calls from the dropped entries' jobs no longer
            // match and change nothing.
            sessions[session] = next
            publish(session)
        }
        dropped.forEach(::discard)
        // Launched after publish, so observers first see Pending for every new entry.
        started.forEach { start(session, it) }
    }

    /** Stops the attachment's preparation and marks it removed. */
    fun remove(session: ChatSession, localId: String) {
        // The entry stays in the map marked removed, so it still shows in attachmentsOf and
        // hasAccount but is left out of snapshotSlots and isAllReady.
        val entry = synchronized(this) {
            sessions[session]?.get(localId)?.also {
                it.state = it.state.copy(removed = true)
                publish(session)
            }
        }
        entry?.let(::discard)
    }

    fun clearSession(session: ChatSession) {
        val entries = synchronized(this) {
            // Unlike remove, the entries leave the map, so hasAccount turns false and any updates
            // from their jobs are ignored.
            val removed = sessions.remove(session)?.values?.toList().orEmpty()
            flows[session]?.value = emptyList()
            removed
        }
        entries.forEach(::discard)
    }

    /**
     * Cancelling only requests a stop; a copy in progress notices it at its next ensureActive and
     * deletes its partial file itself.
     */
    private fun discard(entry: Entry) {
        entry.job?.cancel()
        entry.localFile?.let { PreviewFiles.delete(it) }
    }

    /**
     * Callers hold the lock, since the HashMap is not synchronized.
     */
    private fun flowOf(session: ChatSession) = flows.getOrPut(session) { MutableStateFlow(emptyList()) }

    private fun publish(session: ChatSession) {
        flowOf(session).value = sessions[session]?.values?.map { it.state }.orEmpty()
    }

    /** Changes the entry's state only while it is still the session's entry for its id. */
    private fun update(session: ChatSession, entry: Entry, transform: (AttachmentState) -> AttachmentState) {
        synchronized(this) {
            // A reference check, not equality: once a replacement entry takes the same id, writes
            // from the old entry's job do nothing.
            if (sessions[session]?.get(entry.selection.localId) !== entry) return
            entry.state = transform(entry.state)
            publish(session)
        }
    }

    private fun start(session: ChatSession, entry: Entry) {
        val localId = entry.selection.localId
        // One coroutine per entry, in the scope given to the constructor.
        entry.job = scope.launch {
            try {
                val original = originalPermits.withPermit { prepareOriginal(session, entry) }
                update(session, entry) { it.copy(originalState = OriginalState.Ready(original)) }
                val thumbnail = thumbnailPermits.withPermit { prepareThumbnail(session, entry, original) }
                update(session, entry) { it.copy(thumbnailState = ThumbnailState.Ready(thumbnail)) }
                // The remote registration runs under neither permit.
                val remote = gateway.addAttachment(session, localId, original, thumbnail, entry.selection.order)
                update(session, entry) { it.copy(remoteAttachment = remote) }
            } catch (e: CancellationException) {
                // Rethrown so a cancel from discard or from the scope ends the job instead of
                // being recorded as a failure.
                throw e
            } catch (e: Exception) {
                // Exceptions other than GatewayException become a retryable UPLOAD_FAILED error
                // for this attachment.
                val error = (e as? GatewayException)?.error
                    ?: GatewayError(ShareErrorCode.UPLOAD_FAILED, GatewayStage.UPLOAD, retryable = true, localId = localId)
                // The error belongs to the thumbnail once the original is ready.
                update(session, entry) {
                    // For example, addAttachment failing after both parts are ready still marks
                    // the thumbnail Failed, because the original is Ready.
                    if (it.originalState is OriginalState.Ready) it.copy(thumbnailState = ThumbnailState.Failed(error))
                    else it.copy(originalState = OriginalState.Failed(error))
                }
            }
        }
    }

    private suspend fun prepareOriginal(session: ChatSession, entry: Entry): OriginalAttachment {
        val selection = entry.selection
        val variant = selection.selectedVariant
        // Cloud images copy and upload no bytes; the gateway registers the variant's content
        // reference.
        if (selection.identity.source == ImageSource.CLOUD) {
            val cloud = PreparedOriginal.CloudAssetRef(selection.identity, variant.contentRef.raw)
            return gateway.uploadCloudOriginal(session, selection.localId, cloud, variant)
        }
        val file = materialize(session, entry)
        // Clears the Materializing progress left by the copy before upload progress begins.
        update(session, entry) { it.copy(originalState = OriginalState.Pending) }
        var stored: ObjectReference? = null
        val local = PreparedOriginal.LocalFile(file, file.length(), variant.checksum)
        // The upload flow is collected to its end; only an ObjectStored event supplies the
        // reference, and a later one overwrites an earlier one.
        gateway.uploadLocalFile(session, selection.localId, local, variant, selection.identity, AttemptInfo(1, 1)).collect { event ->
            when (event) {
                is UploadEvent.Progress -> update(session, entry) {
                    it.copy(originalState = OriginalState.Uploading(event.doneBytes, event.totalBytes))
                }
                is UploadEvent.ObjectStored -> stored = event.objectRef
                UploadEvent.Completed -> Unit
            }
        }
        // A flow that ends without ObjectStored counts as a retryable UPLOAD_FAILED.
        val reference = stored ?: throw GatewayException(
            GatewayError(ShareErrorCode.UPLOAD_FAILED, GatewayStage.UPLOAD, retryable = true, localId = selection.localId),
        )
        // Turns the stored object into the OriginalAttachment that the thumbnail step and
        // addAttachment both use.
        return gateway.attachUploadedOriginal(session, selection.localId, reference, variant, selection.identity)
    }

    /** Copies a phone image or downloads a telescope image into the account's cache folder. */
    private suspend fun materialize(session: ChatSession, entry: Entry): File = withContext(AppDispatchers.ioDispatcher) {
        val selection = entry.selection
        val ref = selection.selectedVariant.contentRef.raw
        val total = selection.selectedVariant.sizeBytes
        // All sessions of one account share this folder.
        val dir = CacheDirs.ensure(File(cacheRoot.dir(), session.accountId))
        // The copy is named with its kind (image/jpeg gives .jpeg): its object's address must end in
        // a picture extension for the assistant to take it (UrlPolicy).
        val extension = selection.selectedVariant.mimeType.substringAfter('/', "").takeIf { it.matches(Regex("[a-z0-9]+")) }
        // Example: localId "a/b:1" with image/jpeg gives "a_b_1.jpeg"; ids that differ only in
        // replaced characters map to the same file.
        val file = File(dir, selection.localId.replace(Regex("[^A-Za-z0-9._-]"), "_") + (extension?.let { ".$it" } ?: ""))
        try {
            openSource(selection.identity.source, ref).use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    var done = 0L
                    while (true) {
                        // Checked before every read, so a cancelled job stops within one 64 KiB
                        // chunk.
                        ensureActive()
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        // Progress is reported per chunk against the variant's declared sizeBytes,
                        // not the stream's real length.
                        update(session, entry) { it.copy(originalState = OriginalState.Materializing(done, total)) }
                    }
                }
            }
        } catch (e: CancellationException) {
            // The partial copy is deleted here because localFile is not yet set, so discard cannot
            // reach it.
            file.delete()
            throw e
        } catch (e: IOException) {
            file.delete()
            // I/O failures while opening or copying become a retryable DOWNLOAD_FAILED; other
            // exceptions pass through unchanged.
            throw GatewayException(
                GatewayError(ShareErrorCode.DOWNLOAD_FAILED, GatewayStage.UPLOAD, retryable = true, localId = selection.localId),
            )
        }
        // Set only after a complete copy, so jpegFile and discard only ever see whole files.
        entry.localFile = file
        file
    }

    /**
     * Cloud images return before materializing, so this serves phone and telescope images; every
     * non-PHONE source is fetched over HTTP.
     */
    private fun openSource(source: ImageSource, ref: String): InputStream = if (source == ImageSource.PHONE) {
        App.appContext().contentResolver.openInputStream(Uri.parse(ref)) ?: throw IOException("Cannot open $ref")
    } else {
        val response = NetworkBinders.device.buildClient().newCall(Request.Builder().url(ref).build()).execute()
        if (!response.isSuccessful) {
            // Closed here because the caller's use block never receives this response.
            response.close()
            throw IOException("HTTP ${response.code} for $ref")
        }
        // The caller's use block closes this stream, which ends the response.
        response.body?.byteStream() ?: throw IOException("Empty body for $ref")
    }

    /** The thumbnail is encoded within 512 px and 64 KiB, then uploaded under the original's object. */
    private suspend fun prepareThumbnail(
        session: ChatSession,
        entry: Entry,
        original: OriginalAttachment,
    ): ThumbnailPayload {
        val selection = entry.selection
        val preview = selection.displayPreviewRef
        // A blank displayPreviewRef falls back to the variant's content reference for telescope
        // images and to the uploaded original's URL for cloud images.
        val input = when (selection.identity.source) {
            ImageSource.PHONE -> PreviewInput.ContentUri(Uri.parse(selection.selectedVariant.contentRef.raw))
            ImageSource.DWARF -> PreviewInput.DeviceFile(preview.ifBlank { selection.selectedVariant.contentRef.raw })
            ImageSource.CLOUD -> PreviewInput.CloudUrl(preview.ifBlank { original.url })
        }
        // Encoder progress is published as Fetching.
        val encoded = thumbnails.encode(PreviewParams(input, 512, 75, 64 * 1024, selection.identity), AttemptInfo(1, 1)) { done, total ->
            update(session, entry) { it.copy(thumbnailState = ThumbnailState.Fetching(done, total)) }
        }
        // Prefers the stored object's key, then the cloud asset reference, then the local id.
        val objectId = original.objectReference?.key ?: original.assetRef ?: selection.localId
        var uploaded: ThumbnailPayload.UrlJpeg? = null
        gateway.streamThumbnailUpload(session, selection.localId, encoded, objectId, AttemptInfo(1, 1)).collect { event ->
            when (event) {
                is ThumbnailUploadEvent.Progress -> update(session, entry) {
                    it.copy(thumbnailState = ThumbnailState.Uploading(event.doneBytes, event.totalBytes))
                }
                is ThumbnailUploadEvent.Stored -> uploaded = event.payload
                ThumbnailUploadEvent.Done -> Unit
            }
        }
        // As with originals, a flow that ends without a Stored event gives a retryable
        // THUMBNAIL_MISSING.
        return uploaded ?: throw GatewayException(
            GatewayError(ShareErrorCode.THUMBNAIL_MISSING, GatewayStage.THUMBNAIL, retryable = true, localId = selection.localId),
        )
    }
}
