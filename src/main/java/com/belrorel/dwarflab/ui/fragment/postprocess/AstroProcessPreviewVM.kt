/*
 * Runs the astrophotography post-processing preview screen: it submits, resubmits, uploads,
 * downloads and deletes processing tasks for one photo, and exposes the results as LiveData. Every
 * network call goes through tryAllEntries, which tries each network entry in turn, and each
 * success is handed to applyPhotoResult. That method posts photoDto and processList, which rebuild
 * previewItems; selectedIndex, previewUrl and multiSelect are then derived from previewItems.
 * Failures are routed through handleHttpError and handleErrorCode into status and loadingState.
 * awaitedTaskId, targetTaskId and the pending-duplicate fields carry a wanted selection across
 * asynchronous reloads until the matching item appears in previewItems.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.task.AstroPreviewItem
import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.dwarflab.data.bean.task.PhotoProcessChainParamV2
import com.belrorel.dwarflab.data.bean.task.PhotoProcessDTO
import com.belrorel.dwarflab.data.bean.task.PhotoProcessParamV2
import com.belrorel.dwarflab.net.api.BaseHttpApi.ErrorWithCode
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.dwarflab.ui.activity.main.MainViewModel
import com.belrorel.dwarflab.ui.fragment.settings.SupportViewModel
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.dwarflab.utils.isServerOkCode
import com.belrorel.lib_base.network.NetworkManager
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.DevicePrefs
import unnamed.NetworkManagerHolder
import unnamed.PlayErrorCodes
import unnamed.AppLog
import unnamed.Md5Util
import com.google.gson.Gson
import java.io.File
import com.belrorel.dwarflab.ui.fragment.postprocess.preloadFile as preloadFileTask
class AstroProcessPreviewVM : SupportViewModel() {
    /**
     * Values posted to status; background work posts them with postValue, so observers see them on
     * the main thread.
     */
    enum class PreviewState {
        None,
        Hide,
        Loading,
        LoadingWithoutDownload,
        DeviceConnectInterrupted,
        InternetUnavailable,
        DownloadFailed,
        CheckFailed,
        UploadFailed,
        DeleteFailed,
        Deleting,
        DeleteFailedFirstTask,
        MosaicTaskFailed,
        DOWNLOADING
    }
    val loadProgress = NonStickyLiveData<Any>()
    /**
     * A pair of a visible flag and a numeric code; the codes posted here are 0, 1, 2, 3, 4 and 6,
     * and (false to 0) resets it.
     */
    val loadingState = MutableLiveData(false to 0)
    val pendingFlag = MutableLiveData(false)
    val status = MutableLiveData<PreviewState>(PreviewState.None)

    private val photoDto = MutableLiveData<PhotoDTO?>()
    val processList = MutableLiveData<List<PhotoProcessDTO>>(emptyList())
    /**
     * Mirrors processList but is assigned at once, so code on a background thread can read it
     * before the posted value reaches processList.
     */
    var processes: List<PhotoProcessDTO> = emptyList()
        private set
    /**
     * Insertion-ordered set of ids; getSelectedIds hands out this set itself, while copyTaskIds
     * returns a snapshot.
     */
    private val taskIds = linkedSetOf<Long>()

    val previewItems = MediatorLiveData<List<AstroPreviewItem>>().apply {
        addSource(photoDto) { rebuildPreviewItems() }
        addSource(processList) { rebuildPreviewItems() }
    }
    /**
     * Recomputed on each previewItems change, in three steps: select an awaited task once it shows
     * up, apply a one-time target from setPendingTaskId, then clamp to 0 if the index ran past the
     * end.
     */
    val selectedIndex = MediatorLiveData<Int>().apply {
        value = 0
        addSource(previewItems) { list ->
            val awaited = awaitedTaskId
            if (awaited != null) {
                val index = list.indexOfFirst { it.taskId == awaited }
                if (index >= 0) {
                    value = index
                    awaitedTaskId = null
                    // A duplicate resumed by tryResumePendingTask is finished only here, once its
                    // task is in the list, so the loading indicator stays up until then.
                    if (awaitingDuplicate && pendingDuplicateTaskId == awaited) {
                        awaitingDuplicate = false
                        pendingDuplicateTaskId = null
                        loadingState.postValue(false to 0)
                    }
                }
            }
            if (!targetSelected && targetTaskId != -1L && list.isNotEmpty()) {
                // No early exit, so if several items share targetTaskId the last match wins;
                // targetSelected is set even when nothing matched, so the target is applied only
                // once.
                list.forEachIndexed { index, item ->
                    if (item.taskId == targetTaskId) {
                        value = index
                    }
                }
                targetSelected = true
            }
            // Example: the index was 3 and the list shrank to 2 items, so the index goes back to
            // 0, which is the origin item when one is present.
            if (list.size <= (value ?: 0)) {
                value = 0
            }
        }
    }
    val previewUrl = MediatorLiveData<String?>().apply {
        addSource(previewItems) { list ->
            if (list.isNotEmpty()) {
                // May still hold the previous index when this source runs first; if selectedIndex
                // changes later, the second source below refreshes the URL.
                val safeIndex = selectedIndex.value
                if (safeIndex != null && safeIndex in list.indices) {
                    val newUrl = list[safeIndex].previewUrl
                    if (newUrl != value) {
                        value = newUrl
                    }
                    return@addSource
                }
            }
            if (list.isEmpty()) {
                if (loadingState.value?.first == true) {
                    loadingState.postValue(false to 0)
                }
                // With no preview items, the screen falls back to the local media item and drops
                // the photo id, so loadCurrent will reload from the media item next time.
                if (mediaItem != null) {
                    photoId = -1
                    val newUrl = mediaItem?.getUrl()
                    if (newUrl != value) {
                        value = newUrl
                    }
                } else {
                    value = null
                }
            }
        }

        // Reacts to selection changes alone and ignores indexes outside the current list, so a
        // stale index never throws.
        addSource(selectedIndex) { index ->
            val list = previewItems.value
            if (list.isNullOrEmpty()) {
                return@addSource
            }
            val size = list.size
            val safeIndex = index ?: return@addSource
            if (safeIndex !in 0 until size) {
                return@addSource
            }
            val newUrl = list[safeIndex].previewUrl
            if (newUrl != value) {
                value = newUrl
            }
        }
    }
    val multiSelect = MediatorLiveData<Boolean>().apply {
        // True when the list has more than one entry, for example the origin plus at least one
        // task.
        addSource(previewItems) { list ->
            value = list.size > 1
        }
    }
    /**
     * Set from the error message when a submit reports code 301106; awaitingDuplicate stays false
     * until tryResumePendingTask asks to wait for that task.
     */
    private var pendingDuplicateTaskId: Long? = null
    private var awaitingDuplicate = false

    private var awaitedTaskId: Long? = null
    private var targetTaskId: Long = -1L
    /**
     * True as soon as any task in processList has status 4.
     */
    private val hasFailedTask = MediatorLiveData<Boolean?>().apply {
        value = false
        addSource(processList) { list ->
            value = list.count { it.status == 4 } > 0
        }
    }

    /**
     * Starts from a stored device preference flag.
     */
    val featureEnabled = MutableLiveData(
        DevicePrefs.instance.isStellarPostProcessingResubmitTipAlerted
    )
    /**
     * Enabled only when a status-4 task exists and featureEnabled is false; both sources compute
     * the same rule, so it stays correct whichever one changes.
     */
    val actionEnabled = MediatorLiveData<Boolean>().apply {
        addSource(hasFailedTask) { hasFailed ->
            value = if (hasFailed == true) featureEnabled.value == false else false
        }
        addSource(featureEnabled) { canResubmit ->
            value = if (hasFailedTask.value == true) canResubmit != true else false
        }
    }

    var taskType: Int = 0
        private set

    var photoId: Long = -1

    var mainViewModel: MainViewModel? = null

    /**
     * Reset by setPendingTaskId and set by selectedIndex once the target has been applied.
     */
    private var targetSelected: Boolean = false

    var mediaItem: MediaItemInfo? = null

    fun copyTaskIds(): Set<Long> = taskIds.toSet()
    fun getSelectedIds(): MutableSet<Long> = taskIds
    val toCreateAlbum = NonStickyLiveData<Boolean>()
    /**
     * Posts false to the inherited phoneSentLiveData, which handleErrorCode and
     * fetchSinglePhotoSnapshot set to true on server ok codes.
     */
    fun resetLoginState() = phoneSentLiveData.postValue(false)
    /**
     * Only entry type 6, the loadingState code posted for 301106, is handled: it returns false for
     * any other type and true otherwise. If the pending task is already listed it is selected and
     * the state is cleared at once. If not, the id is awaited and the data reloaded, and
     * selectedIndex completes the selection when the task arrives.
     */
    fun tryResumePendingTask(enterTaskType: Int): Boolean {
        if (enterTaskType != 6) {
            return false
        }
        val pendingId = pendingDuplicateTaskId ?: return true
        val list = previewItems.value.orEmpty()
        val idx = list.indexOfFirst { it.taskId == pendingId }
        if (idx >= 0) {
            selectedIndex.postValue(idx)
            pendingDuplicateTaskId = null
            awaitingDuplicate = false
            loadingState.postValue(false to 0)
            return true
        }
        awaitedTaskId = pendingId
        awaitingDuplicate = true
        loadCurrent()
        return true
    }
    /**
     * Returns true when the error carried a server code and was fully handled; callers fall back
     * to postErrorStatus only on false.
     */
    internal fun handleHttpError(error: Throwable, hideBeforeHandle: Boolean = false): Boolean {
        if (error !is ErrorWithCode) {
            return false
        }
        if (hideBeforeHandle) {
            status.postValue(PreviewState.Hide)
        }
        handleErrorCode(error)
        return true
    }

    fun isNetworkError(error: Throwable) = error.message.orEmpty().let { message ->
        message.contains("No address associated with hostname") ||
                message.contains("Failed to connect to") ||
                message.contains("hostname")
    }

    /**
     * Accepts a bare number or takes the first run of digits: "456" gives 456, "task 123 exists"
     * gives 123, and blank text or digits too long for a Long give null.
     */
    fun parseTaskId(msg: String?): Long? {
        val normalized = msg?.trim().orEmpty()
        if (normalized.isEmpty()) {
            return null
        }
        normalized.toLongOrNull()?.let { return it }
        val match = Regex("(\\d+)").find(normalized) ?: return null
        return match.groupValues.getOrNull(1)?.toLongOrNull()
    }

    fun submitPhotoOrig(photoId: Long, requestParam: PhotoProcessChainParamV2) {
        status.postValue(PreviewState.LoadingWithoutDownload)
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {
                val result = tryAllEntries { api ->
                    api.photoProcessOrigSubmit(photoId, requestParam)
                }
                // Marks the newest created task as awaited, so the selection jumps to it once the
                // rebuilt list arrives.
                applyPhotoResult(result, selectNewestCreatedTask = true)
                loadingState.postValue(true to 1)
                status.postValue(PreviewState.Hide)
                AppLog.info("AstroProcessPreviewVM", "photoProcessOrigSubmit request result: $result")
            } catch (e: Throwable) {
                e.printStackTrace()
                AppLog.error("AstroProcessPreviewVM", "photoProcessOrigSubmit request error: ${e.message} $e")
                if (handleHttpError(e)) {
                    return@launch
                }
                // Unlike the resubmit and upload paths, a failure that is not a network failure
                // here only hides the status rather than showing UploadFailed.
                postErrorStatus(e, PreviewState.InternetUnavailable, PreviewState.Hide)
            }
        }
    }

    fun retryTask(taskInfo: PhotoProcessDTO, requestParam: PhotoProcessChainParamV2) {
        status.postValue(PreviewState.LoadingWithoutDownload)
        viewModelScope.launch(
            AppDispatchers.ioDispatcher,
        ) {
            // Same flow as submitPhotoOrig, keyed by the process id (see photoProcessReSubmit).
            try {
                val result = tryAllEntries { it.photoProcessReSubmit(taskInfo.id ?: -1L, requestParam) }
                applyPhotoResult(result, selectNewestCreatedTask = true)
                loadingState.postValue(true to 3)
                status.postValue(PreviewState.Hide)
            } catch (e: Throwable) {
                AppLog.error("AstroProcessPreviewVM", "photoProcessReSubmit error: ${e.message} $e")
                // Network failures show InternetUnavailable; any other failure without a server
                // code shows UploadFailed.
                if (!handleHttpError(e)) postErrorStatus(e, PreviewState.InternetUnavailable, PreviewState.UploadFailed)
            }
        }
    }

    private fun handleErrorCode(error: ErrorWithCode) {

        // Any code other than the duplicate one drops a stale pending duplicate, so a later
        // tryResumePendingTask cannot select an unrelated task.
        if (error.code != 301106) {
            clearPendingDuplicate()
        }
        if (isServerOkCode(error.code)) {
            status.postValue(PreviewState.Hide)
            phoneSentLiveData.postValue(true)
            return
        }
        // Each of these codes maps to its own loadingState code and stops here; 301105 instead
        // shows MosaicTaskFailed and resets loading.
        when (error.code) {
            301101 -> {
                status.postValue(PreviewState.Hide)
                loadingState.postValue(true to 2)
                return
            }

            301102 -> {
                status.postValue(PreviewState.Hide)
                loadingState.postValue(true to 4)
                return
            }

            301105 -> {
                status.postValue(PreviewState.MosaicTaskFailed)
                loadingState.postValue(false to 0)
                return
            }

            301106 -> {
                pendingDuplicateTaskId = parseTaskId(error.msg)
                AppLog.info("AstroProcessPreviewVM", "pendingDuplicateTaskId: $pendingDuplicateTaskId")
                awaitingDuplicate = false
                status.postValue(PreviewState.Hide)
                loadingState.postValue(true to 6)
                return
            }
        }
        // Play services codes are shown with the server's own message when there is one; other
        // codes go to the overload that takes the resolved message resource.
        if (PlayErrorCodes.isPlayServicesErrorCode(error.code) && !error.msg.isNullOrBlank()) {
            status.postValue(PreviewState.Hide)
            handleErrorMessage(error.code, error.msg)
            return
        }

        handleErrorCode(resolveErrorMessageRes(error.code))
    }

    internal fun postErrorStatus(
        error: Throwable,
        connectivityStatus: PreviewState,
        fallbackStatus: PreviewState
    ) {
        status.postValue(
            if (isNetworkError(error)) {
                connectivityStatus
            } else {
                fallbackStatus
            }
        )
    }

    private fun createTimestampKey(dto: PhotoProcessDTO) = dto.createTimestamp ?: Long.MIN_VALUE

    /**
     * Tasks without an id are skipped; the newest has the largest timestamp, a missing timestamp
     * counting as oldest, and ties go to the larger id. Example: (id 5, ts 100), (id 7, ts 100)
     * and (id 3, no ts) give 7. An empty list gives null.
     */
    fun findNewestTaskId(processList: List<PhotoProcessDTO>): Long? {
        return processList
            .filter { it.id != null }
            .maxWithOrNull(
                compareBy<PhotoProcessDTO>({ createTimestampKey(it) }, { idKey(it) })
            )
            ?.id
    }

    private fun idKey(dto: PhotoProcessDTO) = dto.id ?: Long.MIN_VALUE

    /**
     * Binds the entry before the call and logs the elapsed time. A thrown error is recorded with
     * the manager and appended to errorList, then turned into null so the caller moves on. A null
     * result returned without an exception also gives null but is not recorded.
     */
    private suspend fun runEntry(
        manager: NetworkManager<*>,
        entry: NetworkManager.NetworkEntry,
        action: suspend (NetHttpApi) -> PhotoDTO?,
        errorList: MutableList<Pair<NetworkManager.NetworkEntry, Throwable>>
    ): PhotoDTO? {
        val api = entry.api
        val startTime = System.currentTimeMillis()
        val currentEntry = manager.bindEntry(api)
        return try {
            val result = action(api as NetHttpApi)
            AppLog.log("NetworkBind", "tryRunEntry($api) Success(${(System.currentTimeMillis() - startTime)}ms):\nresult:$result\nNetworkEntry:${currentEntry}")
            result
        } catch (th: Throwable) {
            th.printStackTrace()
            AppLog.log("NetworkBind", "tryRunEntry($api) Error(${(System.currentTimeMillis() - startTime)}ms):\nerror:${th.message} $th\nNetworkEntry:${currentEntry}")
            manager.recordFailure(entry, th)
            errorList += Pair<NetworkManager.NetworkEntry, Throwable>(entry, th)
            null
        }
    }

    // Tries the recommended entry first, then every bound entry, then the default API.
    private suspend fun tryAllEntries(action: suspend (NetHttpApi) -> PhotoDTO?): PhotoDTO {
        val manager = NetworkManagerHolder.instance
        val errorList = mutableListOf<Pair<NetworkManager.NetworkEntry, Throwable>>()
        AppLog.log("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:${true}")
        val recommend = manager.recommendEntry(true)
        AppLog.log("NetworkBind", "tryAllEntry recommend(${recommend?.api}):${recommend?.boundEntry}")
        if (recommend != null) {
            AppLog.log("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
            runEntry(manager, recommend, action, errorList)?.let {
                AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                return it
            }
            AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
        }
        val totalEntryList = manager.getBindEntryList()
        AppLog.log("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${totalEntryList?.size}")
        // toList copies the bound entries, so the loop runs over a snapshot; the first non-null
        // result returns at once.
        manager.getBindEntryList()?.toList()?.forEach {
            runEntry(manager, it, action, errorList)?.let { result ->
                return result
            }
        }
        AppLog.log("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
        val defaultApi = manager.getDefaultApi()
        val startTime = System.currentTimeMillis()
        val defaultEntry = manager.bindEntry(defaultApi)
        // An exception from the default API is rethrown as is, so callers see the server's
        // ErrorWithCode here instead of TryAllError.
        val result = try {
            action(defaultApi as NetHttpApi)
        } catch (th2: Throwable) {
            th2.printStackTrace()
            AppLog.log("NetworkBind", "tryRunEntry($defaultApi) Error(${
                    (System.currentTimeMillis() - startTime)
                }ms):\nerror:${th2.message} $th2\nNetworkEntry:$defaultEntry")
            throw th2
        }
        AppLog.log("NetworkBind", "tryRunEntry($defaultApi) Success(${
                (System.currentTimeMillis() - startTime)
            }ms):\nresult:$result\nNetworkEntry:$defaultEntry")
        result?.let {
            return it
        }
        AppLog.log("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${errorList.size}")
        // Reached only when the default API returned null without throwing; the error carries the
        // failures collected from the earlier entries.
        throw NetworkManager.TryAllError(errorList)
    }

    /**
     * The import alias makes this call reach the top-level preloadFile, not this member function
     * with the same name.
     */
    fun preloadFile(
        mediaItemInfo: MediaItemInfo,
        requestParam: PhotoProcessChainParamV2
    ) {
        AppLog.info("AstroProcessPreviewVM", "preloadFile mediaItemInfo: $mediaItemInfo, requestParam: $requestParam")
        taskType = 2
        status.postValue(PreviewState.Loading)
        viewModelScope.launch(
            AppDispatchers.ioDispatcher,
        ) { preloadFileTask(mediaItemInfo, requestParam) }
    }

    fun loadMediaItem(mediaItemInfo: MediaItemInfo) {
        viewModelScope.launch(
            AppDispatchers.ioDispatcher,
        ) { checkExistCoroutine(mediaItemInfo) }
    }

    /**
     * Prefers a server snapshot by photoId; with no photo id it reloads from the media item, and
     * with neither it does nothing.
     */
    fun loadCurrent() {
        if (photoId != -1L) {
            fetchSinglePhotoSnapshot(photoId)
            return
        }
        val item = mediaItem
        if (item != null) {
            loadMediaItem(item)
        }
    }

    /**
     * Resets targetSelected, so the next previewItems emission that holds this task selects it; -1
     * means there is no task and is ignored.
     */
    fun setPendingTaskId(taskId: Long) {
        if (taskId == -1L) {
            return
        }
        targetTaskId = taskId
        awaitedTaskId = taskId
        targetSelected = false
    }

    /**
     * A null result clears everything. Otherwise status-3 tasks are dropped, and so is every
     * status-0 task except the newest one when selectNewestCreatedTask is set. Example: (id 1,
     * status 0, ts 10), (id 2, status 0, ts 20) and (id 4, status 2, ts 5) keep ids 2 and 4.
     * Without selection both status-0 tasks go, unless a task's id is null.
     */
    internal fun applyPhotoResult(result: PhotoDTO?, selectNewestCreatedTask: Boolean = false) {
        val actual = result
        if (result == null) {
            photoDto.postValue(null)
            processList.postValue(emptyList())
            processes = emptyList()
            return
        }
        photoDto.postValue(actual)
        // Stored at once, so a loadCurrent on any thread targets this photo even before the posted
        // LiveData values arrive.
        photoId = actual.id ?: -1L
        val list = actual.photoProcessList.orEmpty()
        var newestTaskId: Long? = null
        if (selectNewestCreatedTask) {
            newestTaskId = findNewestTaskId(list)
        }
        if (newestTaskId != null) {
            awaitedTaskId = newestTaskId
        }
        val filteredProcessList = list.filter {
            it.status != 3 && (it.status != 0 || it.id == newestTaskId)
        }
        processes = filteredProcessList
        processList.postValue(filteredProcessList)
    }

    fun clearPendingDuplicate() {
        pendingDuplicateTaskId = null
        awaitingDuplicate = false
    }

    fun createTask(
        item: MediaItemInfo,
        requestParam: PhotoProcessChainParamV2
    ) {
        taskType = 1
        status.postValue(PreviewState.Loading)
        viewModelScope.launch(
            AppDispatchers.ioDispatcher,
        ) { DownloadFitsCoroutine(item, this@AstroProcessPreviewVM, requestParam.processList.firstOrNull()?.type ?: -1)() }
    }

    fun createTaskByOrig(
        mediaItemInfo: MediaItemInfo,
        requestParam: PhotoProcessChainParamV2
    ) {
        taskType = 4
        status.postValue(PreviewState.LoadingWithoutDownload)
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {
                val result = tryAllEntries {
                    // The request is keyed by the photoId field set by earlier loads;
                    // mediaItemInfo is not read here.
                    it.photoProcessOrigSubmit(photoId, requestParam)
                }
                applyPhotoResult(result, selectNewestCreatedTask = true)
                status.postValue(PreviewState.Hide)
                loadingState.postValue(true to 1)
                AppLog.info("AstroProcessPreviewVM", "createTaskByOrigSubmit result: $result")
            } catch (th: Throwable) {
                AppLog.error("AstroProcessPreviewVM", "createTaskByOrigSubmit exception: ${th.message}")
                if (handleHttpError(th)) {
                    return@launch
                }
                postErrorStatus(th, PreviewState.InternetUnavailable, PreviewState.UploadFailed)
            }
        }
    }

    /**
     * The stacked FITS is on the phone: the server is asked for its MD5 first, so a file it holds
     * is not uploaded again (see preloadFile).
     */
    fun onFitsFileReady(item: MediaItemInfo, processType: Int) =
        preloadFile(item, PhotoProcessChainParamV2(processList = listOf(PhotoProcessParamV2(type = processType))))

    /**
     * Starts an asynchronous JPEG download; the callback is passed to DownloadJpegCoroutine.
     */
    fun downloadPreview(url: String, jpegFilePath: String, callback: () -> Unit) {
        status.postValue(PreviewState.DOWNLOADING)
        viewModelScope.launch(
            AppDispatchers.ioDispatcher,
        ) { DownloadJpegCoroutine(url, this@AstroProcessPreviewVM, jpegFilePath, callback)(this) }
    }

    fun retryWithoutDownload(
        mediaItemInfo: MediaItemInfo,
        requestParam: PhotoProcessChainParamV2
    ) {
        taskType = 3
        status.postValue(PreviewState.LoadingWithoutDownload)
        viewModelScope.launch(
            AppDispatchers.ioDispatcher,
        ) {
            // The server already holds the file (same MD5): submit it without uploading again.
            try {
                // Uses the media item's validated MD5 when it has one; only otherwise is the local
                // FITS file read and hashed.
                val md5 = mediaItemInfo.getValidateMd5() ?: Md5Util.fileMd5(File(mediaItemInfo.getLocalFitsFilePath())).orEmpty()
                // The media item's device info is sent as JSON made by Gson.
                val result = tryAllEntries { it.uploadExistPhoto(md5, requestParam, 0, Gson().toJson(mediaItemInfo.deviceInfo)) }
                applyPhotoResult(result, selectNewestCreatedTask = true)
                loadingState.postValue(true to 1)
                status.postValue(PreviewState.Hide)
            } catch (e: Throwable) {
                AppLog.error("AstroProcessPreviewVM", "uploadExistPhoto error: ${e.message} $e")
                if (!handleHttpError(e)) postErrorStatus(e, PreviewState.InternetUnavailable, PreviewState.UploadFailed)
            }
        }
    }

    /**
     * Same status as downloadPreview, but the download runs through downloadJpegCoroutine2.
     */
    fun downloadPreviewFile(url: String, jpegFilePath: String, callback: () -> Unit) {
        status.postValue(PreviewState.DOWNLOADING)
        viewModelScope.launch(
            AppDispatchers.ioDispatcher,
        ) { downloadJpegCoroutine2(url, this@AstroProcessPreviewVM, jpegFilePath, callback) }
    }

    fun uploadMediaItem(
        mediaItemInfo: MediaItemInfo,
        requestParam: PhotoProcessChainParamV2
    ) {
        // Shares type 2 with preloadFile, but this path uploads through UploadJpegTask.
        taskType = 2
        status.postValue(PreviewState.Loading)
        viewModelScope.launch(
            AppDispatchers.ioDispatcher,
        ) { UploadJpegTask(mediaItemInfo, this@AstroProcessPreviewVM, requestParam)(this) }
    }

    fun submitMediaItem(
        item: MediaItemInfo,
        requestParam: PhotoProcessChainParamV2
    ) {
        taskType = 0
        status.postValue(PreviewState.Loading)
        viewModelScope.launch(
            AppDispatchers.ioDispatcher,
        ) { downloadMediaCoroutine(item, requestParam) }
    }

    /**
     * isFirstTask is computed on the calling thread before the launch: true when previewItems
     * holds exactly two entries, which is the origin plus one task when the origin is present.
     */
    fun deleteTask(taskInfo: PhotoProcessDTO) {
        val state = previewItems.value
        val isFirstTask = state?.size == 2
        status.postValue(PreviewState.Deleting)
        viewModelScope.launch(
            AppDispatchers.ioDispatcher,
        ) { deleteTask(taskInfo, isFirstTask) }
    }

    /**
     * Runs from MediatorLiveData sources on the main thread, so it sets the value directly. The
     * origin entry comes first, using the server's original preview URL or else the media item
     * URL, and is skipped when both are empty. Each visible process follows in server order, and a
     * process photoId of 0 falls back to the photo's id.
     */
    private fun rebuildPreviewItems() {
        val items = mutableListOf<AstroPreviewItem>()
        val photo = photoDto.value
        (photo?.origBucketPrevUrl?.takeIf { it.isNotEmpty() }
            ?: mediaItem?.getUrl()?.takeIf { it.isNotEmpty() })?.also { origUrl ->
            items += AstroPreviewItem(
                isOrigin = true,
                previewUrl = origUrl,
                status = 4,
                photoId = if (photo != null) photo.id else photoId.takeIf { it != -1L },
                task = null
            )
        }
        val processesList = processList.value.orEmpty()

        processesList.forEach { process ->
            items += AstroPreviewItem(
                isOrigin = false,
                previewUrl = process.destBucketPrevUrl,
                status = process.status,
                photoId = process.photoId.takeIf { it != 0L } ?: photo?.id,
                task = process
            )
        }
        previewItems.value = items
    }

    /**
     * Loads without selecting the newest task. On failure only server ok codes and play services
     * messages are handled; any other error leaves status and the current data unchanged.
     */
    fun fetchSinglePhotoSnapshot(photoId: Long) {
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {
                val result = tryAllEntries {
                    it.getSingleTask(photoId) as PhotoDTO?
                }
                applyPhotoResult(result)
                AppLog.info("AstroProcessPreviewVM", "fetchSinglePhotoSnapshot photoId:$photoId result:$result")
            } catch (th: Throwable) {
                th.printStackTrace()
                AppLog.error("AstroProcessPreviewVM", "fetchSinglePhotoSnapshot photoId:$photoId error:${th.message}")
                if (th is ErrorWithCode) {
                    when {
                        isServerOkCode(th.code) -> {
                            phoneSentLiveData.postValue(true)
                        }

                        PlayErrorCodes.isPlayServicesErrorCode(th.code) && !th.msg.isNullOrBlank() -> {
                            handleErrorMessage(th.code, th.msg)
                        }
                    }
                }
            }
        }
    }

    companion object

}
