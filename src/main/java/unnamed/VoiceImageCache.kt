/*
 * Process-wide hub that wires together the image queue manager, store, registry, uploader and
 * picker session. It keys all of them by a ChatSession built from the current user id. Picker
 * results travel through a one-slot StateFlow: publishHandoff fills it and takeHandoff reads and
 * empties it. clearAccount tears down per-account state in a fixed order, and the cache directory
 * is prepared before the later components are built.
 */
package unnamed

import android.content.Context

import com.belrorel.dwarflab.base.App
import com.belrorel.voiceassistant.image.AttachmentState
import com.belrorel.voiceassistant.image.VoiceImageGateway
import com.belrorel.voiceassistant.image.picker.ImagePickerSession

import java.io.File
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object VoiceImageCache {
    /**
     * takenAt is stamped in epoch milliseconds when the handoff is constructed.
     */
    data class PickerHandoff(
        val attachments: List<Any?>,
        val appendMode: Boolean,
        val takenAt: Long = System.currentTimeMillis(),
    )

    /**
     * localFileRef is a file path that deletePreviewFile removes. A null value means there is
     * nothing to delete.
     */
    data class SentImagePreview(val previewRef: String, val fromDevice: Boolean, val remoteThumbUrl: String?, val localFileRef: String?)

    val ENABLED: Boolean = true

    val store = VoiceImageStore()
    private val registry = AccountIndex()
    /**
     * Holds at most one pending handoff, and null means none is pending.
     */
    private val handoffState = MutableStateFlow<PickerHandoff?>(null)
    val handoffFlow: StateFlow<PickerHandoff?> = handoffState.asStateFlow()

    // clientMessageId -> sent image previews.
    val sentPreviews = ConcurrentHashMap<String, MutableList<SentImagePreview>>()
    /**
     * Jobs are grouped per account key in concurrent sets. trackJob removes each job when it
     * completes, and clearAccount cancels whatever is left.
     */
    private val jobsByAccount = ConcurrentHashMap<String, MutableSet<Job>>()

    /**
     * Init blocks and property initializers run in declaration order, so this runs before the
     * providers and manager below are created.
     */
    init {
        // Prepare the cache root; a failure is ignored.
        runCatching { CacheDirs.ensure(File(App.appContext().cacheDir, "voice_image_cache")) }
    }

    /**
     * The lambdas resolve their directories on each call instead of capturing them once.
     */
    private val cacheRootProvider = CacheRoot { getCacheRoot() }
    private val thumbStorage = PreviewThumbnailEncoder(::getAppContext, { getThumbDir() })

    private val remoteStore: VoiceImageGateway = VoiceImageUploader(
        userIdProvider = ::getAccountId,
        chatIdProvider = ::getRemoteBaseUrl,
        uploadConfig = VoiceImageUploader.RemoteUploadConfig(storageBizType = 1101),
        thumbnailStagingDirProvider = { getUploadThumbDir() },
    )
    /**
     * SupervisorJob keeps one failing child from cancelling the other work in the same scope.
     */
    private val ioScope: CoroutineScope = CoroutineScope(SupervisorJob() + AppDispatchers.ioDispatcher)
    val workScope: CoroutineScope = CoroutineScope(SupervisorJob() + AppDispatchers.mainDispatcher.immediate)
    val manager = VoiceImageQueueManager(cacheRootProvider, thumbStorage, remoteStore, ioScope, 2, 1)
    val uploadQueue: SubmitController = SubmitController(remoteStore, registry)

    /**
     * Volatile makes a session set on one thread visible to readers on other threads.
     */
    @Volatile
    internal var activeSession: ImagePickerSession? = null

    /**
     * Counts every slot but sums sizes only for non-CLOUD slots, treating a missing size as 0. For
     * example, a CLOUD slot of 500 plus PHONE slots of 100 and null gives (3, 100).
     */
    fun getUsageSummary(): Pair<Int, Long> {
        val slots = manager.snapshotSlots(currentAccount())
        return slots.size to slots.filter { it.identity.source != ImageSource.CLOUD }.sumOf { it.selectedVariant.sizeBytes ?: 0L }
    }

    fun getUsedBytes(): Long = store.usageFor(currentAccount()).usedBytes

    /**
     * Only the first slot with a matching assetKey is removed, from the manager and then the
     * store. If nothing matches, nothing happens.
     */
    fun removeAsset(asset: SourceAsset) {
        val account = currentAccount()
        val slot = manager.snapshotSlots(account).firstOrNull { it.identity.assetKey == asset.identity.assetKey }
        if (slot != null) {
            manager.remove(account, slot.localId)
            this.store.remove(account, slot.localId)
        }
    }

    fun clearAccount(accountId: String) {
        this.store.clear(accountId)
        jobsByAccount.remove(accountId)?.forEach { it.cancel() }
        val ownerAccount = accountFor(accountId)
        // Previews are removed while the registry still lists the account's messages, because
        // registry.clear below discards the message ids they are keyed by.
        registry.messagesFor(ownerAccount).forEach { message ->
            sentPreviews.remove(message.clientMessageId).orEmpty().forEach(::deletePreviewFile)
        }
        registry.clear(accountId)
        this.manager.clearSession(ownerAccount)
    }

    fun trackJob(accountKey: String, job: Job) {
        jobsByAccount.getOrPut(accountKey) { ConcurrentHashMap.newKeySet() }.add(job)
        // If the job has already completed, the handler runs immediately, so the set never keeps a
        // finished job.
        job.invokeOnCompletion { jobsByAccount[accountKey]?.remove(job) }
    }

    fun deletePreviewFile(preview: SentImagePreview) {
        // File deletion failures are swallowed.
        preview.localFileRef?.let { path -> runCatching { PreviewFiles.delete(File(path)) } }
    }

    fun releaseSession() {
        activeSession?.reset()
        activeSession = null
    }

    /**
     * Returns the pending handoff and leaves null behind.
     */
    fun takeHandoff(): PickerHandoff? {
        val value = handoffState.value
        handoffState.value = null
        return value
    }

    fun publishHandoff(attachments: List<Any?>, appendMode: Boolean) {
        handoffState.value = PickerHandoff(attachments, appendMode)
    }

    fun openPickerSession(appendMode: Boolean): ImagePickerSession {
        val slots = manager.snapshotSlots(currentAccount())
        // This is true only in append mode, and only when some queued slot's selected variant is
        // RAW.
        val hasRawSlot = appendMode && slots.any { it.selectedVariant.format == ImageFormat2.RAW }
        val session = ImagePickerSession(
            hasRawSlot,
            reservedProvider = { getUsageSummary() },
            revisionProvider = { getUsedBytes() },
            draftRemover = { asset -> removeAsset(asset) },
        )
        val account = currentAccount()
        // Outside append mode this set is replaced with an empty one below.
        var selectedKeys = manager.attachmentsOf(account)
            .filter { attachment: AttachmentState -> !attachment.removed }
            .map { it.identity.assetKey }
            .toSet()
        // In append mode the picker starts with the slots already queued.
        val initialAssets = if (appendMode) {
            // Each queued slot becomes an AVAILABLE asset whose only variant is the selected one.
            // A blank preview ref becomes null.
            slots.map { slot ->
                SourceAsset(
                    slot.identity,
                    slot.selectedVariant.format == ImageFormat2.RAW,
                    CacheState.AVAILABLE,
                    mapOf(slot.selectedVariant.format to slot.selectedVariant),
                    slot.displayPreviewRef.takeIf { it.isNotBlank() },
                )
            }
        } else {
            emptyList()
        }
        val mode = if (appendMode) ImagePickerSession.EntryMode.APPEND else ImagePickerSession.EntryMode.DEFAULT
        if (!appendMode) {
            selectedKeys = emptySet()
        }
        val hasNonPhoneSlot = appendMode && slots.any { it.identity.source != ImageSource.PHONE }
        // The session is started before being published as activeSession.
        session.beginSession(mode, selectedKeys, initialAssets, hasNonPhoneSlot)
        activeSession = session
        return session
    }

    private fun getAccountId(): String? = AsrSessionHelper.getUserId().value
    private fun getRemoteBaseUrl(): String = ChatIdCache.baseUrl()
    private fun getCacheRoot(): File = File(App.appContext().cacheDir, "voice_image_cache")
    private fun getThumbDir(): File = File(App.appContext().cacheDir, "voice_image_cache/thumbs")
    private fun getUploadThumbDir(): File = File(App.appContext().cacheDir, "voice_image_cache/thumbs_upload")
    private fun getAppContext(): Context = App.appContext()
    /**
     * A null or blank user id falls back to "anonymous". The second field matches accountFor, so
     * both build equal keys for the same id.
     */
    fun currentAccount(): ChatSession = ChatSession(AsrSessionHelper.getUserId().value?.takeIf { it.isNotBlank() } ?: "anonymous", "voice-image")
    fun accountFor(accountId: String): ChatSession = ChatSession(accountId, "voice-image")

}
