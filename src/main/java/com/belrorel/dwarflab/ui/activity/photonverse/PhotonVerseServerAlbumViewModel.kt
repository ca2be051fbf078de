/*
 * Loads the server album page by page in one of three modes and exposes a merged, de-duplicated
 * list and a UI state through LiveData. refresh, loadMore and changeMode start or reset work, and
 * loadPage keeps at most one loading coroutine alive. That coroutine calls fetchPageForMode,
 * merges the result on the main thread, then posts a state. Each source keeps its own PageCursor:
 * the fetch functions read it, toSourcePage builds the next one, and mergeResults stores it. Mixed
 * mode fetches both sources at once and keeps whichever half succeeds. Each request tries the
 * recommended network entry, then every bound entry, then the default target.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.data.bean.task.PanorTaskInfo
import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.lib_base.data.bean.ApiPageResponse
import com.belrorel.lib_base.network.NetworkManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.NetworkManagerHolder
import unnamed.AppLog
/**
 * Photon Verse 服务端相册分页 ViewModel。
 * - 支持 Astro / Panorama / Mixed 三种模式，Mixed 会同时拉取两类并按 key 去重
 * - 维护每类来源的分页游标与总量信息，避免分页重复
 * - 提供 refresh、loadMore 与模式切换能力，UI 仅负责展示与触发
 */
class PhotonVerseServerAlbumViewModel : BaseViewModel() {

    companion object {
        /**
         * Each PhotoDTO may expand into any number of list items, in source order, so the output
         * size need not match the input size.
         */
        private fun flattenPhotoItems(data: List<PhotoDTO>): List<TaskItem> {
            val list = ArrayList<TaskItem>()
            data.forEach { info ->
                list.addAll(TaskItem.buildAstroItems(info))
            }
            return list
        }

        /**
         * Works the same way as flattenPhotoItems, using the panorama builder.
         */
        private fun flattenPanoramaItems(data: List<PanorTaskInfo>): List<TaskItem> {
            val list = ArrayList<TaskItem>()
            data.forEach { info ->
                list.addAll(TaskItem.buildPanoramaItems(info))
            }
            return list
        }
    }

    /**
     * Paging position for one source. nextPage starts at 1. loadedCount counts raw records
     * received rather than mapped items, so toSourcePage can compare it with the server total.
     */
    data class PageCursor(
        val nextPage: Int = 1,
        val loadedCount: Int = 0,
        val hasMore: Boolean = true
    )

    /**
     * Result of one source fetch. mode says which cursor the result belongs to. The Mixed value is
     * used only by createEmpty.
     */
    private data class SourcePageResult(
        val mode: TaskType,
        val items: List<TaskItem>,
        val cursor: PageCursor
    ) {
        companion object {
            /**
             * Stands in for a source that is not fetched. Its Mixed mode keeps fetchMixedPage from
             * matching it to either cursor, so that source's cursor stays as it was.
             */
            fun createEmpty(): SourcePageResult = SourcePageResult(
                mode = TaskType.Mixed,
                items = emptyList(),
                cursor = PageCursor(hasMore = false)
            )
        }
    }

    /**
     * A null cursor means mergeResults must leave that source's cursor unchanged. A non-null
     * errorMessage means a partial Mixed load: items are present but one side failed.
     */
    private data class AlbumPageResult(
        val items: List<TaskItem>,
        val astroCursor: PageCursor?,
        val panoramaCursor: PageCursor?,
        val errorMessage: String?
    )

    /**
     * Handle of the running page load. cancelLoad clears it, and loadMore uses it to drop triggers
     * that arrive while a load is still running.
     */
    private var loadJob: Job? = null
    private val _items = MutableLiveData<List<TaskItem>>(emptyList())
    val items: LiveData<List<TaskItem>> = _items

    private val _uiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = _uiState

    /**
     * Backing list for _items, written only on the main thread or during a failed-refresh restore,
     * so each merge appends to what is already shown.
     */
    private val flatList = mutableListOf<TaskItem>()
    private var mode: TaskType = TaskType.Mixed
    private var astroCursor = PageCursor()
    private var panoramaCursor = PageCursor()

    override fun loadData() {}

    /**
     * 释放分页协程，避免后台继续拉取导致状态错乱。
     */
    override fun onCleared() {
        cancelLoad()
        super.onCleared()
    }

    /**
     * 判断当前模式是否仍有更多数据可加载。
     */
    fun hasMore(): Boolean {
        // In Mixed mode, more pages exist while either source still has some, even if the other is
        // exhausted.
        return when (mode) {
            TaskType.Astro -> astroCursor.hasMore
            TaskType.Panorama -> panoramaCursor.hasMore
            TaskType.Mixed -> astroCursor.hasMore || panoramaCursor.hasMore
        }
    }

    /**
     * 触发下一页加载，若已有任务在执行则忽略重复触发。
     */
    fun loadMore() {
        // A trigger with nothing left to load, or during an active load, reports a non-refresh
        // Success instead of starting a new job.
        if (!hasMore() || loadJob?.isActive == true) {
            _uiState.value = UiState.Success(refresh = false, hasMore = hasMore())
            return
        }
        loadPage(isRefresh = false)
    }

    /**
     * 启动分页加载任务；刷新失败时恢复加载前的列表与游标。
     */
    private fun loadPage(isRefresh: Boolean) {
        // The previous job is cancelled before the snapshot is taken, so its merge can no longer
        // change the list and cursors being saved.
        cancelLoad()
        // toList copies the list, so resetState's clear below leaves the snapshot intact for
        // restoreSnapshot.
        val snapItems = flatList.toList()
        val snapAstro = astroCursor
        val snapPano = panoramaCursor
        // A refresh empties the list and rewinds both cursors at once, so the fetch below requests
        // page 1.
        if (isRefresh) {
            resetState()
        }
        loadJob = viewModelScope.launch(AppDispatchers.ioDispatcher) {
            _uiState.postValue(UiState.Loading(refresh = isRefresh))
            try {
                // ensureActive stops a job that was cancelled during the fetch before its result
                // reaches the main thread.
                val result = fetchPageForMode().also { ensureActive() }
                // The merge runs on the main thread, in order with resetState and cancelLoad.
                withContext(Dispatchers.Main) {
                    // Checked again after the dispatch, because a cancelLoad may have run on the
                    // main thread in between.
                    ensureActive()
                    mergeResults(isRefresh, result)
                }
                // Only Mixed mode fills errorMessage. It reports that one side failed while the
                // other side's items were still merged.
                val failReason = result.errorMessage
                val uiState = if (failReason == null) {
                    UiState.Success(refresh = isRefresh, hasMore = hasMore())
                } else {
                    UiState.Error(
                        refresh = isRefresh,
                        hasItems = flatList.isNotEmpty(),
                        hasMore = hasMore(),
                        message = failReason
                    )
                }
                _uiState.postValue(uiState)
            } catch (e: CancellationException) {
                AppLog.warn("PhotonVerseServerAlbumVM", "loadPage cancelled refresh:$isRefresh")
                throw e
            } catch (e: Throwable) {
                AppLog.error("PhotonVerseServerAlbumVM", "loadPage error refresh:$isRefresh message:${e.message}", e)
                // Only a refresh is rolled back: the list and cursors return to what they were
                // before resetState. A failed loadMore leaves its cursors unadvanced.
                if (isRefresh) {
                    restoreSnapshot(snapItems, snapAstro, snapPano)
                }
                _uiState.postValue(
                    UiState.Error(
                        refresh = isRefresh,
                        hasItems = flatList.isNotEmpty(),
                        hasMore = hasMore(),
                        message = e.message
                    )
                )
            }
        }
    }

    /**
     * 下拉刷新入口，强制从首页重新拉取数据。
     */
    fun refresh() {
        loadPage(isRefresh = true)
    }

    /**
     * 清空列表与游标，准备进入首次加载状态。
     */
    private fun resetState() {
        // Uses _items.value, which LiveData allows only on the main thread, so callers such as
        // loadPage and changeMode must run there.
        astroCursor = PageCursor()
        panoramaCursor = PageCursor()
        flatList.clear()
        _items.value = emptyList()
    }

    /**
     * 切换浏览模式，并在需要时取消当前任务后重置状态。
     */
    fun changeMode(newMode: TaskType) {
        // Selecting the current mode again is a no-op. A real switch cancels the load and clears
        // everything but starts no fetch. The next refresh or loadMore loads page 1 of the new
        // mode.
        if (mode == newMode) return
        cancelLoad()
        mode = newMode
        resetState()
    }

    /**
     * 合并来源页数据并按 key 去重，然后驱动 UI 刷新。
     */
    private fun mergeResults(isRefresh: Boolean, result: AlbumPageResult) {
        // On refresh the list is cleared again here, because items may have been restored after
        // resetState.
        if (isRefresh) {
            flatList.clear()
        }
        // A null cursor keeps the stored one, for example the side not fetched in Astro or
        // Panorama mode, or the failed side in Mixed mode.
        result.astroCursor?.let { astroCursor = it }
        result.panoramaCursor?.let { panoramaCursor = it }
        // distinctBy keeps the first item with each key, so existing entries win. For example,
        // existing [a, b] plus new [b, c] gives [a, b, c].
        val merged = (flatList + result.items).distinctBy { it.key }
        flatList.clear()
        flatList.addAll(merged)
        _items.value = merged
    }

    /**
     * 取消分页加载任务并清理句柄，避免重复刷新。
     */
    fun cancelLoad() {
        // The job's coroutine then stops at its next suspension or ensureActive check. Its catch
        // logs the cancellation and rethrows it.
        loadJob?.cancel()
        loadJob = null
    }

    /**
     * 按模式路由到具体的数据拉取逻辑，统一返回聚合页结果。
     */
    private suspend fun fetchPageForMode(): AlbumPageResult {
        // Reads mode and the cursors when the coroutine runs. changeMode and refresh cancel the
        // job before changing them.
        return when (mode) {
            TaskType.Astro -> fetchAstroPage().toAlbumResult()
            TaskType.Panorama -> fetchPanoramaPage().toAlbumResult()
            TaskType.Mixed -> fetchMixedPage()
        }
    }

    /**
     * Mixed 模式下并发拉取 Astro 与 Panorama，捕获单侧失败并返回可用部分。
     */
    private suspend fun fetchMixedPage(): AlbumPageResult = supervisorScope {
        // supervisorScope stops one source's failure from cancelling its sibling. A source with no
        // more pages is not requested at all.
        val astroDeferred = if (astroCursor.hasMore) async { fetchAstroPage() } else null
        val panoramaDeferred = if (panoramaCursor.hasMore) async { fetchPanoramaPage() } else null
        val astroResult = awaitSource("astro", astroDeferred)
        val panoramaResult = awaitSource("panorama", panoramaDeferred)
        // Example: if Astro succeeds and Panorama throws, sources has one entry, errors has one
        // entry, and the Astro items are merged with an error message.
        val sources = listOfNotNull(astroResult.getOrNull(), panoramaResult.getOrNull())
        val errors = listOfNotNull(astroResult.exceptionOrNull(), panoramaResult.exceptionOrNull())
        // An exception is thrown only when no source succeeded. loadPage's catch then handles it
        // as a full failure.
        if (sources.isEmpty() && errors.isNotEmpty()) {
            throw errors.first()
        }
        val combinedItems = sources.flatMap { it.items }
        // Matching by mode skips createEmpty results, whose mode is Mixed, so an exhausted side
        // keeps its cursor with hasMore false.
        val updatedAstroCursor = sources.firstOrNull { it.mode == TaskType.Astro }?.cursor
        val updatedPanoramaCursor = sources.firstOrNull { it.mode == TaskType.Panorama }?.cursor
        AlbumPageResult(
            items = combinedItems,
            astroCursor = updatedAstroCursor,
            panoramaCursor = updatedPanoramaCursor,
            errorMessage = errors.firstOrNull()?.message
        )
    }

    /**
     * 将单来源页转换为统一的聚合结果结构。
     */
    private fun SourcePageResult.toAlbumResult(): AlbumPageResult {
        // Only the cursor of the fetched source is passed on. The other stays null so mergeResults
        // leaves it untouched.
        val astroCursorResult = cursor.takeIf { mode == TaskType.Astro }
        val panoramaCursorResult = cursor.takeIf { mode == TaskType.Panorama }
        return AlbumPageResult(
            items = items,
            astroCursor = astroCursorResult,
            panoramaCursor = panoramaCursorResult,
            errorMessage = null
        )
    }

    /**
     * 安全等待某一来源的延迟结果。
     * 使用 try/catch 捕获非取消异常，区分用户取消与正常结束。
     */
    private suspend fun awaitSource(
        source: String,
        deferred: Deferred<SourcePageResult>?
    ): Result<SourcePageResult> {
        // A source that was not started counts as an empty success, so fetchMixedPage treats it as
        // neither data nor error.
        if (deferred == null) return Result.success(SourcePageResult.createEmpty())
        return try {
            Result.success(deferred.await())
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            AppLog.error("PhotonVerseServerAlbumVM", "load $source page error:${t.message}", t)
            Result.failure(t)
        }
    }

    /**
     * 拉取天体模式的下一批相册数据，支持通过网络管理器自动回退。
     */
    private suspend fun fetchAstroPage(): SourcePageResult {
        // Tries targets in a fixed order and returns the first successful page: the recommended
        // entry, then each bound entry in list order, then the default target. Each request asks
        // for page astroCursor.nextPage with 50 items.
        val manager = NetworkManagerHolder.networkManager
        AppLog.debug("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:true")
        val errorList = mutableListOf<Pair<NetworkManager.NetworkEntry, Throwable>>()
        var result: ApiPageResponse<PhotoDTO>? = null

        val recommendEntry = manager.getRecommendEntry(true)
        AppLog.debug("NetworkBind", "tryAllEntry recommend(${recommendEntry?.target}):${recommendEntry?.monitorInfo}")
        if (recommendEntry != null) {
            AppLog.debug("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
            val startTS = System.currentTimeMillis()
            val target = recommendEntry.target
            val targetMonitorInfo = manager.getMonitorInfo(target)
            try {
                result = (target as NetHttpApi).getTaskList(astroCursor.nextPage, 50)
                val endTS = System.currentTimeMillis()
                AppLog.debug("NetworkBind", "tryRunEntry($target) Success(${endTS - startTS}ms):\nresult:$result\nNetworkEntry:$targetMonitorInfo")
            } catch (tryError: Throwable) {
                tryError.printStackTrace()
                val endTS = System.currentTimeMillis()
                AppLog.debug("NetworkBind", "tryRunEntry($target) Error(${endTS - startTS}ms):\nerror:${tryError.message} $tryError\nNetworkEntry:$targetMonitorInfo")
                // Failures of the recommended and bound entries are reported to the manager and
                // kept in errorList for the final TryAllError.
                manager.onEntryError(recommendEntry, tryError)
                errorList.add(recommendEntry to tryError)
            }
            if (result != null) {
                AppLog.debug("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                return toSourcePage(result, TaskType.Astro, astroCursor) { flattenPhotoItems(it) }
            }
            AppLog.debug("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
        }

        val bindEntryList = manager.getBindEntryList()
        AppLog.debug("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${bindEntryList?.size}")
        // toList iterates a separate list, so the loop does not walk the manager's own collection.
        val entries = manager.getBindEntryList()?.toList().orEmpty()
        for (entry in entries) {
            val startTS = System.currentTimeMillis()
            val target = entry.target
            val targetMonitorInfo = manager.getMonitorInfo(target)
            try {
                result = (target as NetHttpApi).getTaskList(astroCursor.nextPage, 50)
                val endTS = System.currentTimeMillis()
                AppLog.debug("NetworkBind", "tryRunEntry($target) Success(${endTS - startTS}ms):\nresult:$result\nNetworkEntry:$targetMonitorInfo")
            } catch (tryError: Throwable) {
                tryError.printStackTrace()
                val endTS = System.currentTimeMillis()
                AppLog.debug("NetworkBind", "tryRunEntry($target) Error(${endTS - startTS}ms):\nerror:${tryError.message} $tryError\nNetworkEntry:$targetMonitorInfo")
                manager.onEntryError(entry, tryError)
                errorList.add(entry to tryError)
            }
            // Stops at the first bound entry that returns a result. Later entries are not called.
            if (result != null) break
        }
        if (result == null) {
            AppLog.debug("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
            val startTS = System.currentTimeMillis()
            // The default target is the last fallback. Its exception is rethrown directly rather
            // than collected, and it is not passed to onEntryError.
            val target = manager.getDefaultTarget()
            val targetMonitorInfo = manager.getMonitorInfo(target)
            try {
                result = (target as NetHttpApi).getTaskList(astroCursor.nextPage, 50)
                val endTS = System.currentTimeMillis()
                AppLog.debug("NetworkBind", "tryRunEntry($target) Success(${endTS - startTS}ms):\nresult:$result\nNetworkEntry:$targetMonitorInfo")
            } catch (tryError: Throwable) {
                tryError.printStackTrace()
                val endTS = System.currentTimeMillis()
                AppLog.debug("NetworkBind", "tryRunEntry($target) Error(${endTS - startTS}ms):\nerror:${tryError.message} $tryError\nNetworkEntry:$targetMonitorInfo")
                throw tryError
            }
            val finalResult = result ?: run {
                AppLog.debug("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${errorList.size}")
                // TryAllError carries the failures from the recommended and bound entries
                // collected above.
                throw NetworkManager.TryAllError(errorList)
            }
            return toSourcePage(finalResult, TaskType.Astro, astroCursor) { flattenPhotoItems(it) }
        }
        return toSourcePage(result, TaskType.Astro, astroCursor) { flattenPhotoItems(it) }
    }

    /**
     * 拉取全景模式的下一批相册数据，逻辑与 Astro 模式一致。
     */
    private suspend fun fetchPanoramaPage(): SourcePageResult {
        // Uses the same fallback order and page size as fetchAstroPage, with the panorama endpoint
        // and panoramaCursor.
        val manager = NetworkManagerHolder.networkManager
        AppLog.debug("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:true")
        val errorList = mutableListOf<Pair<NetworkManager.NetworkEntry, Throwable>>()
        var result: ApiPageResponse<PanorTaskInfo>? = null

        val recommendEntry = manager.getRecommendEntry(true)
        AppLog.debug("NetworkBind", "tryAllEntry recommend(${recommendEntry?.target}):${recommendEntry?.monitorInfo}")
        if (recommendEntry != null) {
            AppLog.debug("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
            val startTS = System.currentTimeMillis()
            val target = recommendEntry.target
            val targetMonitorInfo = manager.getMonitorInfo(target)
            try {
                result = (target as NetHttpApi).getPanoramaTaskList(panoramaCursor.nextPage, 50)
                val endTS = System.currentTimeMillis()
                AppLog.debug("NetworkBind", "tryRunEntry($target) Success(${endTS - startTS}ms):\nresult:$result\nNetworkEntry:$targetMonitorInfo")
            } catch (tryError: Throwable) {
                tryError.printStackTrace()
                val endTS = System.currentTimeMillis()
                AppLog.debug("NetworkBind", "tryRunEntry($target) Error(${endTS - startTS}ms):\nerror:${tryError.message} $tryError\nNetworkEntry:$targetMonitorInfo")
                // Each failing entry is reported to the manager and recorded for the TryAllError
                // below.
                manager.onEntryError(recommendEntry, tryError)
                errorList.add(recommendEntry to tryError)
            }
            if (result != null) {
                AppLog.debug("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                return toSourcePage(result, TaskType.Panorama, panoramaCursor) { flattenPanoramaItems(it) }
            }
            AppLog.debug("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
        }

        val bindEntryList = manager.getBindEntryList()
        AppLog.debug("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${bindEntryList?.size}")
        val entries = manager.getBindEntryList()?.toList().orEmpty()
        for (entry in entries) {
            val startTS = System.currentTimeMillis()
            val target = entry.target
            val targetMonitorInfo = manager.getMonitorInfo(target)
            try {
                result = (target as NetHttpApi).getPanoramaTaskList(panoramaCursor.nextPage, 50)
                val endTS = System.currentTimeMillis()
                AppLog.debug("NetworkBind", "tryRunEntry($target) Success(${endTS - startTS}ms):\nresult:$result\nNetworkEntry:$targetMonitorInfo")
            } catch (tryError: Throwable) {
                tryError.printStackTrace()
                val endTS = System.currentTimeMillis()
                AppLog.debug("NetworkBind", "tryRunEntry($target) Error(${endTS - startTS}ms):\nerror:${tryError.message} $tryError\nNetworkEntry:$targetMonitorInfo")
                manager.onEntryError(entry, tryError)
                errorList.add(entry to tryError)
            }
            if (result != null) break
        }
        if (result == null) {
            AppLog.debug("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
            val startTS = System.currentTimeMillis()
            // The last fallback: a failure here propagates as it is, without being added to
            // errorList.
            val target = manager.getDefaultTarget()
            val targetMonitorInfo = manager.getMonitorInfo(target)
            try {
                result = (target as NetHttpApi).getPanoramaTaskList(panoramaCursor.nextPage, 50)
                val endTS = System.currentTimeMillis()
                AppLog.debug("NetworkBind", "tryRunEntry($target) Success(${endTS - startTS}ms):\nresult:$result\nNetworkEntry:$targetMonitorInfo")
            } catch (tryError: Throwable) {
                tryError.printStackTrace()
                val endTS = System.currentTimeMillis()
                AppLog.debug("NetworkBind", "tryRunEntry($target) Error(${endTS - startTS}ms):\nerror:${tryError.message} $tryError\nNetworkEntry:$targetMonitorInfo")
                throw tryError
            }
            val finalResult = result ?: run {
                AppLog.debug("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${errorList.size}")
                throw NetworkManager.TryAllError(errorList)
            }
            return toSourcePage(finalResult, TaskType.Panorama, panoramaCursor) { flattenPanoramaItems(it) }
        }
        return toSourcePage(result, TaskType.Panorama, panoramaCursor) { flattenPanoramaItems(it) }
    }

    /**
     * 将单次 API 返回的分页数据映射为列表模型，并推进对应游标。
     */
    private fun <T> toSourcePage(
        response: ApiPageResponse<T>,
        sourceMode: TaskType,
        cursor: PageCursor,
        mapper: (List<T>) -> List<TaskItem>
    ): SourcePageResult {
        // A null data list counts as an empty page, which still advances the cursor.
        val raw = response.data ?: emptyList()
        val nextLoaded = cursor.loadedCount + raw.size
        val total = response.total
        // With a server total, more pages exist while the loaded count is below it. For example,
        // 50 already loaded plus 30 new against a total of 80 gives 80 < 80, so hasMore is false.
        // Without a total, a full page of 50 means more may follow.
        val more = if (total != null) nextLoaded < total else raw.size >= 50
        // If mapping throws, the page yields no items, but the cursor still advances past it and
        // counts its raw records.
        val items = runCatching { mapper(raw) }.getOrDefault(emptyList())
        val next = PageCursor(
            nextPage = cursor.nextPage + 1,
            loadedCount = nextLoaded,
            hasMore = more
        )
        return SourcePageResult(mode = sourceMode, items = items, cursor = next)
    }

    /**
     * Called from the IO coroutine, so it uses postValue, and the restored list reaches observers
     * asynchronously.
     */
    private fun restoreSnapshot(
        items: List<TaskItem>,
        astro: PageCursor,
        panorama: PageCursor
    ) {
        astroCursor = astro
        panoramaCursor = panorama
        flatList.clear()
        flatList.addAll(items)
        _items.postValue(items)
    }
}
