/*
 * Holds the task list screen's state and runs its server calls: paged task loading with a per-page
 * cache, deletion of tasks and photos, fetching bucket credentials, and downloading a processed
 * file into the gallery. loadPage is the main path. It checks pageLoadingMap and the stored
 * pageInfoMap entry, fetches on the IO dispatcher, then on the main thread fills pageDataMap and
 * pageInfoMap and posts a PageResult. removeTasks and updatePhotoProcesses edit photoList and
 * pageDataMap together. saveSnapshot has to run before isPhotoListChanged for that comparison to
 * have a baseline. Results reach the UI through the LiveData fields or through onComplete
 * callbacks. DownloadLaterFile walks the network entries in order until one returns a body.
 */
package com.belrorel.dwarflab.ui.fragment.task

import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.dwarflab.data.bean.task.PhotoProcessDTO
import com.belrorel.dwarflab.entity.BucketTokenBean
import com.belrorel.dwarflab.entity.enum_.TaskRunState
import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.dwarflab.ui.fragment.user.vm.AccountBaseVM
import com.belrorel.dwarflab.utils.NonStickyLiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.NetworkManagerHolder
import unnamed.PageState
import com.belrorel.lib_base.network.NetworkManager
import okhttp3.ResponseBody
import unnamed.MediaSaver
import unnamed.NetworkCompatHelper
import unnamed.StringResourceIds
import unnamed.AppLog
/**
 * The handleError, handleErrorCode and handleErrorMessage calls used below come from
 * AccountBaseVM.
 */
class TaskListViewModel : AccountBaseVM() {

    companion object {
        /**
         * Used as the log tag by this class and by its nested classes.
         */
        const val TAG = "TaskListViewModel"
    }

    /**
     * Set only by fetchBucketTokenWithFallback; it keeps its previous value, null at first, when
     * that fetch fails.
     */
    var bucketTokenBean: BucketTokenBean? = null
        private set

    /**
     * 列表状态，用于恢复滚动位置
     */
    var listState: Parcelable? = null

    /**
     * 多选模式
     */
    var batchMode: Boolean = false
    var selectAll: Boolean = false

    /**
     * Receives a PageSelected from PageLoadState carrying a copy of photoList at that moment.
     */
    val messageLiveData = NonStickyLiveData<PageSelected>()

    /** How a page request failed; the list screen stops its spinners on it. */
    val redDotLive = NonStickyLiveData<LoadState>()
    /**
     * Receives the saved path and the process of each finished download from DownloadLaterFile.
     */
    val stateLiveData = MutableLiveData<DownloadState?>()

    // 分页相关
    var currentPage = 1
    /**
     * Serves as both the requested page size and the full-page threshold: a page with 10 or more
     * items is taken to have more pages after it.
     */
    val pageSize = 10
    val pageDataMap = mutableMapOf<Int, List<PhotoDTO>>()
    /**
     * The presence of an entry here is what makes a non-preload loadPage serve that page from
     * cache instead of fetching it.
     */
    val pageInfoMap = mutableMapOf<Int, unnamed.PageState>()
    /**
     * Holds true while a fetch for that page is in flight; a missing entry counts as not loading.
     */
    internal val pageLoadingMap = mutableMapOf<Int, Boolean>()
    val pageResultLiveData = NonStickyLiveData<PageResult>()

    /**
     * 原始照片列表
     */
    val photoList = mutableListOf<PhotoDTO>()

    //    photoListSnapShot 是 photoList 的快照，用于比较数据变化
    //    防止数据源修改导致比较的列表内容发生变化
    private val snapshotList = mutableListOf<PhotoDTO>()

    // 存储选中的任务ID
    val selectedIdSet = mutableSetOf<Any>()

    // ==================== 任务操作 ====================

    /**
     * 选择任务ID
     */
    fun selectTaskIds(taskIds: String, isAllSelect: Boolean, taskIdList: List<Any>, onComplete: ((Boolean) -> Unit)?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Each taskIdList element is cast to Long inside runCatching, so a list holding any
            // other type ends in onFailure and reports false.
            runCatching {
                // Deletes the selected tasks; the result reaches onComplete on the main thread.
                DeleteTasksCoroutine(taskIdList.map { it as Long }, isAllSelect, taskIds) {
                    onComplete?.invoke(it)
                }.run()
            }.onFailure {
                // 切回主线程
                withContext(Dispatchers.Main) {
                    // 处理异常
                    AppLog.error("selectTaskIds", "Failed to selectTaskIds: $it")
                    onComplete?.invoke(false)
                }
            }
        }
    }

    /**
     * Deletes the photo with all its tasks on the server; onComplete gets whether that worked.
     */
    fun requestPhotoToken(id: Long, onComplete: ((Boolean) -> Unit)?) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // The deleteUpload result is only logged, so any call that returns without
                // throwing reports true.
                val requestPhotoToken = NetworkManagerHolder.tryAllEntry { it.deleteUpload(id) }
                AppLog.info(TAG, "deleteUpload id:$id result:$requestPhotoToken")
                withContext(Dispatchers.Main) {
                    onComplete?.invoke(true)
                }
            }.onFailure {
                // 切回主线程
                withContext(Dispatchers.Main) {
                    // 处理异常
                    AppLog.error("requestPhotoToken", "Failed to request photo token: $it")
                    onComplete?.invoke(false)
                }
            }
        }
    }

    /**
     * 上传到S3
     */
    fun uploadToBucket(
        url: String,
        photoProcessDTO: PhotoProcessDTO
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // invoke only launches the download in viewModelScope and returns. The done log
                // below therefore runs right after that launch, and download failures are handled
                // inside DownloadLaterFile rather than by onFailure here.
                DownloadLaterFile(
                    url,
                    this@TaskListViewModel,
                    photoProcessDTO
                )()

                withContext(Dispatchers.Main) {
                    AppLog.error("streamDownloadRequest", "streamDownloadRequest done")
                }
            }.onFailure {
                // 切回主线程
                withContext(Dispatchers.Main) {
                    // 处理异常
                    AppLog.error("streamDownloadRequest", "Failed to run streamDownloadRequest: $it")
                    handleError(it)
                }
            }
        }
    }


    /**
     * 检查页面是否正在加载
     */
    fun isPageLoading(pageIndex: Int): Boolean {
        return pageLoadingMap[pageIndex] == true
    }

    /**
     * 加载指定页数据（支持预加载）
     */
    fun loadPage(pageIndex: Int, isPreload: Boolean = false) {
        // A second call for a page that is already in flight is dropped, and nothing is posted.
        if (isPageLoading(pageIndex)) return

        // 检查缓存
        val cachedPageInfo = pageInfoMap[pageIndex]
        val cachedData = pageDataMap[pageIndex]

        // Preloads skip the cache and always refetch. A normal load of a page with a stored page
        // record returns the cached items without a network call.
        if (!isPreload && cachedPageInfo != null) {
            // 使用缓存數據
            pageResultLiveData.postValue(
                PageResult(
                    pageIndex = pageIndex,
                    data = cachedData,
                    hasMore = cachedPageInfo.hasMore
                )
            )
            return
        }

        // The flag is set before the coroutine starts, so a call made right after this one hits
        // the guard above.
        pageLoadingMap[pageIndex] = true

        // 通知UI显示加载状态（非预加载时）
        if (!isPreload && pageIndex > 1) {
            // Only pages 2 and up get this placeholder with null data; page 1 posts nothing until
            // the fetch ends.
            pageResultLiveData.postValue(
                PageResult(
                    pageIndex = pageIndex,
                    data = null,
                    hasMore = true,
                    isCache = true
                )
            )
        }

        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // Page requests use the default API only, not the entry fallback used by the
                // delete and token calls.
                val pageResultData = NetworkManagerHolder.networkManager.defaultApi().getTaskList(pageIndex, pageSize)

                withContext(Dispatchers.Main) {
                    // A null data field becomes an empty page, which is then stored with hasMore
                    // false.
                    val pageData = pageResultData.data.orEmpty()
                    // Fills photoList and tells the list screen through messageLiveData.
                    pageLoadSuccess(pageIndex, pageData)
                    // 更新数据缓存
                    pageDataMap[pageIndex] = pageData

                    // 更新页面信息
                    val pageInfo = unnamed.PageState(
                        pageIndex = pageIndex,
                        loadedTime = System.currentTimeMillis(),
                        itemCount = pageData.size,
                        hasMore = pageData.size >= pageSize
                    )
                    // Example with pageSize 10: 10 items give hasMore true and 7 give false. A
                    // last page of exactly 10 items still reports true until the next page comes
                    // back short.
                    pageInfoMap[pageIndex] = pageInfo

                    // 通知UI更新（仅当前页）
                    if (!isPreload) {
                        pageResultLiveData.postValue(
                            PageResult(
                                pageIndex = pageIndex,
                                data = pageData,
                                hasMore = pageInfo.hasMore,
                                error = null,
                                isCache = false
                            )
                        )
                    }
                }

            }.onFailure {
                // 切回主线程
                withContext(Dispatchers.Main) {
                    // 处理异常
                    AppLog.error("refreshTaskList", "Failed to load page: $it")
                    handleError(it)
                    // The failing page index travels in code. redDotLive is posted for preloads
                    // too, while the PageResult below is posted only for normal loads.
                    redDotLive.postValue(LoadState(isSuccess = false, code = pageIndex))
                    if (!isPreload) {
                        pageResultLiveData.postValue(
                            PageResult(
                                pageIndex = pageIndex,
                                data = null,
                                hasMore = false,
                                error = it,
                                isCache = false
                            )
                        )
                    }
                }
            }
            // The flag is cleared after both success and failure, since runCatching stops
            // exceptions from skipping this line.
            withContext(Dispatchers.Main) { pageLoadingMap[pageIndex] = false }
        }
    }

    /**
     * 删除任务
     *
     * @param taskIds 任务ID列表
     */
    fun removeTasks(taskIds: List<Any>) {
        // 本地删除已选中任务，根据taskId找到任务，刷新界面数据
        val removeIdSet: Set<Any?> = taskIds.toSet()

        // 1. 从photoList中删除选中的任务，并删除已经没有photoProcessList的photo
        val iterator = photoList.iterator()
        while (iterator.hasNext()) {
            // Photos whose process list is null are skipped here and kept.
            val processList = iterator.next().photoProcessList ?: continue
            (processList as? MutableList<PhotoProcessDTO>)?.removeAll { removeIdSet.contains(it.id) }
            // A photo is dropped once none of its processes remain. If the list is not a
            // MutableList, nothing is removed from it, and the photo stays unless it was already
            // empty.
            if (processList.isEmpty()) {
                iterator.remove()
            }
        }

        // 2. 更新pageDataMap，并删除空页面
        val pageIterator = pageDataMap.iterator()
        while (pageIterator.hasNext()) {
            val (pageIndex, pageData) = pageIterator.next()

            // 从每页数据中删除选中的任务，以及已经没有任务的photo
            (pageData as? MutableList<PhotoDTO>)?.removeAll { photo ->
                val processList = photo.photoProcessList ?: return@removeAll true
                (processList as? MutableList<PhotoProcessDTO>)?.removeAll { removeIdSet.contains(it.id) }
                // A photo leaves the page when its process list ends empty, and a null list
                // removes it too, unlike in the photoList pass above.
                processList.isEmpty()
            }

            // Example: a page holding two photos, each with one selected process, ends empty and
            // leaves both maps, so a later loadPage fetches it again. A surviving page keeps its
            // stored loadedTime and hasMore through copy, with only itemCount changed; a page
            // without a record gets a new one.
            if (pageData.isEmpty()) {
                // 页面已空，删除该页面数据
                pageIterator.remove()
                pageInfoMap.remove(pageIndex)
                continue
            }

            // 更新页面信息
            pageInfoMap[pageIndex] = pageInfoMap[pageIndex]?.copy(
                itemCount = pageData.size
            ) ?: unnamed.PageState(
                pageIndex = pageIndex,
                loadedTime = System.currentTimeMillis(),
                itemCount = pageData.size,
                hasMore = pageData.size >= pageSize
            )
        }
    }

    /**
     * 保存当前列表的一个快照
     * 用于与后续新加载的数据进行变化比较
     */
    fun saveSnapshot() {
        snapshotList.clear() // 先清空旧快照
        // addAll copies references only. In-place edits to these PhotoDTO objects or their process
        // lists, such as those removeTasks makes, therefore show in the snapshot too.
        snapshotList.addAll(photoList)
    }

    /**
     * 找到对应的 PhotoDTO 并更新
     * 1. 在 photoList 中找到 id 对应的 PhotoDTO 并替换其内容
     * 2. 在 pageDataMap 中找到包含该 id 的页，更新对应的 PhotoDTO
     *
     * @param photoId 照片ID
     * @param newProcessList 新的照片处理列表
     * @return 如果在 photoList 中找到并更新成功返回 true，否则返回 false
     */
    fun updatePhotoProcesses(photoId: Long, newProcessList: List<PhotoProcessDTO>): Boolean {
        // Returns false and changes nothing when the id is not in photoList, even if a page list
        // holds that photo.
        val indexInPhotoList = photoList.indexOfFirst { it.id == photoId }
        if (indexInPhotoList == -1) {
            return false
        }

        val oldPhoto = photoList[indexInPhotoList]
        // 为新列表中的每个 PhotoProcessDTO 设置 watermarkParam
        newProcessList.forEach { process ->
            process.watermarkParam = oldPhoto.watermarkParam
            // 已完成状态的任务进度设为100%
            if (process.status == TaskRunState.STATE_COMPLETED.state) {
                // Completed processes show 100 whatever progress the server sent. The caller's
                // process objects are changed in place.
                process.progress = 100
            }
        }
        // copy gives a new PhotoDTO, so the snapshot and any other holder of the old object keep
        // the old process list.
        val updatedPhoto = oldPhoto.copy(photoProcessList = newProcessList)
        photoList[indexInPhotoList] = updatedPhoto

        // 2. 更新 pageDataMap 中的数据
        pageDataMap.forEach { (_, pageData) ->
            val indexInPage = pageData.indexOfFirst { it.id == photoId }
            // Every page containing the id is updated. Lists that are not MutableList are left as
            // they are, and this step does not affect the return value.
            if (indexInPage != -1) {
                (pageData as? MutableList<PhotoDTO>)?.set(indexInPage, updatedPhoto)
            }
        }

        return true
    }

    /**
     * 比较任务列表是否发生变化
     *
     * @param newList 新的任务列表
     * @return true 表示有变化，需要更新界面；false 表示无变化，无需更新
     */
    fun isPhotoListChanged(newList: List<PhotoDTO>): Boolean {
        // 如果快照为空，说明是首次加载，需要更新
        if (snapshotList.isEmpty()) {
            // An empty snapshot always reports a change, so if the last snapshot had no photos,
            // even an empty newList counts as changed.
            return true
        }

        // 直接比较大小
        if (snapshotList.size != newList.size) {
            return true
        }

        // 逐个比较photo对象
        for (i in snapshotList.indices) {
            // Photos are compared by position, so the same photos in a new order count as changed.
            val oldPhoto = snapshotList[i]
            val newPhoto = newList[i]

            if (oldPhoto.id != newPhoto.id) {
                return true
            }
            if (oldPhoto.status != newPhoto.status) {
                return true
            }
            // 比较照片处理列表大小（null 视为空列表）
            if ((oldPhoto.photoProcessList?.size ?: 0) != (newPhoto.photoProcessList?.size ?: 0)) {
                return true
            }
            // 比较照片处理列表的每个元素
            val processListA = oldPhoto.photoProcessList ?: emptyList()
            val processListB = newPhoto.photoProcessList ?: emptyList()

            // Both sizes are equal at this point, so indexing processListB with j stays in range.
            for (j in processListA.indices) {
                val processA = processListA[j]
                val processB = processListB[j]

                if (processA.id != processB.id) {
                    return true
                }

                if (processA.status != processB.status) {
                    return true
                }

                if (processA.progress != processB.progress) {
                    return true
                }

                if (processA.destBucketPrevUrl != processB.destBucketPrevUrl) {
                    return true
                }
                if (processA.destBucketUrl != processB.destBucketUrl) {
                    return true
                }
                // Only these six process fields are compared, so a difference elsewhere, such as
                // watermarkParam, does not count. Example: same ids and statuses with one process
                // going from progress 40 to 55 returns true.
                if (processA.destBucketPrevFileSize != processB.destBucketPrevFileSize) {
                    return true
                }
            }
        }

        // 所有任务都完全相同，无需刷新
        return false
    }

    /**
     * 清除所有数据
     */
    fun clearAll() {
        // snapshotList, selectedIdSet and currentPage are not reset here, so a following
        // isPhotoListChanged still compares against the older snapshot.
        photoList.clear()
        pageDataMap.clear()
        pageInfoMap.clear()
        pageLoadingMap.clear()
    }


    /**
     * 获取天文后期的S3信息
     */
    suspend fun fetchBucketTokenWithFallback(token: String?) {
        try {
            // A failed call leaves bucketTokenBean as it was.
            bucketTokenBean = NetworkManagerHolder.tryAllEntry { api -> api.getUserBucketToken(1102) }
            // 只记录是否获取成功，不输出凭证内容
            AppLog.info(TAG, "获取到天文后期上传S3 信息 bucketTokenBean:${if (bucketTokenBean != null) "<hidden>" else null}")
        } catch (e: Throwable) {
            AppLog.error(TAG, "获取到天文后期上传S3 失败:$e,token:<redacted>")
            // Only ErrorWithCode failures go to handleError. Any other Throwable is logged and
            // dropped, so this method never throws to its caller.
            if (e is BaseHttpApi.ErrorWithCode) {
                handleError(e)
            }
        }
    }


    /**
     * Does nothing; pages are fetched only when loadPage is called.
     */
    override fun loadData() {
    }

    /**
     * Carries the page index with the photo list to show; PageLoadState posts it.
     */
    data class PageSelected(
        val pageIndex: Int,
        val entryList: List<PhotoDTO>,
    )

    /** One page's outcome: its items (null while loading or on failure) and whether more follow. */
    data class PageResult(
        val pageIndex: Int,
        val data: List<PhotoDTO>?,
        val hasMore: Boolean,
        val error: Any? = null,
        val isCache: Boolean = false
    )

    data class ListState(
        val pageIndex: Int,
        val entryList: List<PhotoProcessDTO>,
        val isRefresh: Boolean,
        val reachedEnd: Boolean? = null
    )

    /** code is the page index, so 1 means the first page failed. */
    data class LoadState(
        val isSuccess: Boolean,
        val code: Int,
        val message: String? = null,
        val isNeedsLogin: Boolean = false,
    )

    /**
     * Posted to stateLiveData once a download is saved; path is the value saveFileToGallery
     * returned.
     */
    data class DownloadState(
        val path: String,
        val data: PhotoProcessDTO,
    )

    /**
     * This type is distinct from unnamed.PageState, which is the type stored in pageInfoMap.
     */
    data class PageState(
        val pageIndex: Int,
        val pageInfoId: Long,
        var autoLoadTime: Int,
        var noNext: Boolean = false,
        var noNextWarned: Boolean,
        var updateTime: String? = null
    )

    /**
     * Resets the given page to an empty, not loading state and publishes it.
     */
    class PageLoadState(private val model: TaskListViewModel, private var pageIndex: Int) {
        operator fun invoke() {
            // The flag is cleared first so this page no longer counts as loading.
            model.pageLoadingMap[pageIndex] = false
            val pageState = unnamed.PageState(
                pageIndex,
                System.currentTimeMillis(),
                0
            )
            // With this record stored, a later non-preload loadPage for this index serves the
            // cache instead of fetching; only a preload fetches it again.
            model.pageInfoMap[pageIndex] = pageState
            model.currentPage = pageIndex
            // toList posts a copy of the list, although the PhotoDTO objects inside it are shared.
            model.messageLiveData.postValue(PageSelected(pageIndex, model.photoList.toList()))
            // The result reports an empty list and no pages after this one.
            model.pageResultLiveData.postValue(PageResult(pageIndex, emptyList(), false))
        }
    }

    class DownloadLaterFile(private val url: String,
                            private val model: TaskListViewModel,
                            private val process: PhotoProcessDTO) {
        operator fun invoke() {
            // Runs on viewModelScope and switches to IO only for the request and the file write;
            // it is cancelled along with the model.
            model.viewModelScope.launch {
                // Example: a url ending in /out/result.jpg gives result.jpg, and a url with no
                // slash is used whole.
                val fileName = url.substringAfterLast("/")
                AppLog.i(TAG, "downloadLaterFile fileName:$fileName url:$url")

                try {
                    val tryAllResult = withContext(Dispatchers.IO) { tryAll(NetworkManagerHolder.networkManager) }
                    val route = withContext(Dispatchers.IO) {
                        // The body's byte stream is read by saveFileToGallery, and its returned
                        // path becomes the DownloadState path.
                        MediaSaver.INSTANCE.saveFileToGallery(
                            tryAllResult.byteStream(),
                            fileName,
                            null,
                            true,
                            null
                        )
                    }
                    model.stateLiveData.postValue(DownloadState(route, process))
                    AppLog.i(TAG, "downloadLaterFile success fileName:$fileName path:$route url:$url")
                } catch (e: Throwable) {
                    // ApiPageError shows the server's own code and message. Other errors pick one
                    // of two string ids, depending on whether cellular data is in use.
                    if (e is BaseHttpApi.ApiPageError) {
                        model.handleErrorMessage(e.result.code, e.result.msg)
                    } else if (NetworkCompatHelper.isUseCellular()) {
                        model.handleErrorCode(StringResourceIds.camera_astro_78)
                    } else model.handleErrorCode(StringResourceIds.settings_log_33)
                    AppLog.e(TAG, "downloadLaterFile error:${e.message} $e")
                }
            }
        }

        /**
         * Tries the recommended network first, then every bound network, and finally the default one.
         */
        private suspend fun tryAll(networkManager: NetworkManager<NetHttpApi>): ResponseBody {
            AppLog.log("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:true")
            val errorList = ArrayList<Pair<NetworkManager.NetworkEntry, Throwable>>()
            // The recommended entry goes first; a null recommendation goes straight to the loop
            // below.
            val recommendEntry = networkManager.recommendEntry(true)
            AppLog.log("NetworkBind", "tryAllEntry recommend(${recommendEntry?.api}):${recommendEntry?.binding}")
            if (recommendEntry != null) {
                AppLog.log("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
                val result = tryRunEntry(networkManager, recommendEntry, errorList)
                if (result != null) {
                    AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                    return result
                }
                AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
            }

            val bindEntryList = networkManager.entries()
            AppLog.log("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${bindEntryList?.size}")
            // entries() is copied with toList before iterating, and a null result skips the loop.
            // The labelled return makes the first non-null body the result of tryAll, while a null
            // moves on to the next entry.
            networkManager.entries()?.toList()?.forEach forEachTryEntry@{ entry ->
                return tryRunEntry(networkManager, entry, errorList) ?: return@forEachTryEntry
            }

            AppLog.log("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")

            val defaultApi = networkManager.defaultApi()
            val start = System.currentTimeMillis()
            // As a last resort the default API is bound the same way tryRunEntry binds an entry's
            // API. Unlike there, a throw here goes straight to the caller, is not added to
            // errorList and is not reported.
            val networkEntry = networkManager.bindNetwork(defaultApi)

            val response = try {
                val result = defaultApi.downloadFile(url).body
                AppLog.log("NetworkBind", "tryRunEntry($defaultApi) Success(${System.currentTimeMillis() - start}ms):\nresult:$result\nNetworkEntry:$networkEntry")
                result
            } catch (e2: Throwable) {
                e2.printStackTrace()
                AppLog.log("NetworkBind", "tryRunEntry($defaultApi) Error(${System.currentTimeMillis() - start}ms):\nerror:${e2.message} $e2\nNetworkEntry:$networkEntry")
                throw e2
            }
            if (response != null) return response
            AppLog.log("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${errorList.size}")
            // Reached only when the default request returns a null body; errorList holds the
            // failures from the earlier entries.
            throw NetworkManager.TryAllError(errorList)
        }

        private suspend fun tryRunEntry(networkManager: NetworkManager<NetHttpApi>, entry: NetworkManager.NetworkEntry, errorList: ArrayList<Pair<NetworkManager.NetworkEntry, Throwable>>): ResponseBody? {
            val defaultApi = entry.api as NetHttpApi
            val start = System.currentTimeMillis()
            // The network is bound for each attempt before its request is made.
            val networkEntry = networkManager.bindNetwork(defaultApi)

            return try {
                val response = defaultApi.downloadFile(url).body
                AppLog.log("NetworkBind", "tryRunEntry($defaultApi) Success(${System.currentTimeMillis() - start}ms):\nresult:$response\nNetworkEntry:$networkEntry")
                response
            } catch (e: Throwable) {
                // Cancellation is rethrown so a cancelled coroutine stops instead of moving on to
                // the next entry.
                if (e is CancellationException) throw e
                e.printStackTrace()
                AppLog.log("NetworkBind", "tryRunEntry($defaultApi) Error(${System.currentTimeMillis() - start}ms):\nerror:${e.message} $e\nNetworkEntry:$networkEntry")
                // Other failures are reported to the manager and recorded, and the null return
                // tells tryAll to try the next option. A null body also returns null but is not
                // recorded.
                networkManager.reportFailure(entry, e)
                errorList.add(entry to e)
                null
            }
        }
    }
}
