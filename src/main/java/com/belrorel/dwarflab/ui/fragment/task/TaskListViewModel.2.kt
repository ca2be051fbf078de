package com.belrorel.dwarflab.ui.fragment.task

import com.belrorel.dwarflab.data.bean.task.PhotoProcessDTO
import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.dwarflab.ui.fragment.user.vm.AccountBaseVM
import com.belrorel.lib_base.network.NetworkManager
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import unnamed.AppLog
import unnamed.Logger2
import unnamed.MediaSaver
import unnamed.NetworkCompatHelper
import unnamed.NetworkManagerHolder
import unnamed.StringResourceIds
import java.util.concurrent.ConcurrentHashMap

class TaskListViewModel : AccountBaseVM() {

    private var currentPage = 0

    companion object {
        private const val TAG = "TaskListViewModel"
    }

    data class PageSelected(
        val pageIndex: Int,
        val entryList: List<PhotoProcessDTO>,
    )

    data class ListState(
        val pageIndex: Int,
        val entryList: List<PhotoProcessDTO>,
        val isRefresh: Boolean,
        val reachedEnd: Boolean? = null
    )

    data class DownloadState(
        val path: String,
        val data: PhotoProcessDTO,
    )

    data class PageState(
        val pageIndex: Int,
        val pageInfoId: Long,
        var autoLoadTime: Int,
        var noNext: Boolean = false,
        var noNextWarned: Boolean,
        var updateTime: String? = null
    )

    val stateLiveData = SDLiveData<DownloadState>()
    val pageResultLiveData = SDLiveData<ListState>()
    val messageLiveData = SDLiveData<PageSelected>()

    /**
     * Both maps are keyed by page index.
     */
    val pageInfoMap = ConcurrentHashMap<Int, PageState>()
    private val pageLoadingMap = ConcurrentHashMap<Int, Boolean>()

    val photoList get() = accountRepository.photoList

    fun setCurrentPage(pageIndex: Int) {
        currentPage = pageIndex
    }

    /**
     * Resets the given page to an empty, not loading state and publishes it.
     */
    class PageLoadState(private val model: TaskListViewModel, private var pageIndex: Int) {
        operator fun invoke() {
            model.pageLoadingMap[pageIndex] = false
            // The creation time in milliseconds serves as pageInfoId. The auto-load count starts
            // at 0 and no end warning has been given.
            val pageState = PageState(
                pageIndex,
                System.currentTimeMillis(),
                0,
                noNextWarned = false
            )
            model.pageInfoMap[pageIndex] = pageState
            model.setCurrentPage(pageIndex)
            // toList() posts a copy of photoList, so later changes to the repository list do not
            // alter the posted value.
            model.messageLiveData.postValue(PageSelected(pageIndex, model.photoList.toList()))
            // An empty, non-refresh result with reachedEnd left null clears the page's list.
            model.pageResultLiveData.postValue(ListState(pageIndex, emptyList(), false))
        }
    }

    class DownloadLaterFile(private val url: String,
                            private val model: TaskListViewModel,
                            private val process: PhotoProcessDTO) {
        operator fun invoke() {
            model.taskScope.launch {
                // The file name is the last path segment, e.g. "…/out/b.jpg" gives "b.jpg". A url
                // without "/" is used whole.
                val fileName = url.substringAfterLast("/")
                AppLog.i(TAG, "downloadLaterFile fileName:$fileName url:$url")

                try {
                    val tryAllResult = tryAll(NetworkManagerHolder.networkManager)
                    // The returned path is posted with the task, so observers learn where the file
                    // was saved.
                    val route = MediaSaver.saveFileToGallery(
                        inputStream = tryAllResult.byteStream(),
                        displayName = fileName
                    )
                    model.stateLiveData.postValue(DownloadState(route, process))
                    AppLog.i(TAG, "downloadLaterFile success fileName:$fileName path:$route url:$url")
                } catch (e: Throwable) {
                    // Server-side API errors show the server's code and message. Any other failure
                    // shows one of two messages, chosen by whether cellular is in use.
                    if (e is BaseHttpApi.ApiPageError) {
                        model.handleResultState(e.result.code, e.result.msg)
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
            Logger2.log("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:true")
            val errorList = ArrayList<Pair<NetworkManager.NetworkEntry<NetHttpApi>, Throwable>>()
            val recommendEntry = networkManager.recommendEntry(true)
            Logger2.log("NetworkBind", "tryAllEntry recommend(${recommendEntry?.api}):${recommendEntry?.binding}")
            if (recommendEntry != null) {
                Logger2.log("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
                val result = tryRunEntry(networkManager, recommendEntry, errorList)
                if (result != null) {
                    Logger2.log("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                    return result
                }
                Logger2.log("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
            }

            val bindEntryList = networkManager.entries()
            Logger2.log("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${bindEntryList?.size}")
            // Each entry is tried in turn over a copied list. The first non-null body returns from
            // tryAll, and a null moves on to the next entry.
            networkManager.entries()?.toList()?.forEach forEachTryEntry@{ entry ->
                return tryRunEntry(networkManager, entry, errorList) ?: return@forEachTryEntry
            }

            Logger2.log("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")

            val defaultApi = networkManager.defaultApi()
            val start = System.currentTimeMillis()
            val networkEntry = networkManager.bindNetwork(defaultApi)

            // A failure on the default api is rethrown as is. The errors collected in errorList
            // only surface through TryAllError when this download returns null.
            val response = try {
                val result = defaultApi.downloadFile(url)
                Logger2.log("NetworkBind", "tryRunEntry($defaultApi) Success(${System.currentTimeMillis() - start}ms):\nresult:$result\nNetworkEntry:$networkEntry")
                result
            } catch (e2: Throwable) {
                e2.printStackTrace()
                Logger2.log("NetworkBind", "tryRunEntry($defaultApi) Error(${System.currentTimeMillis() - start}ms):\nerror:${e2.message} $e2\nNetworkEntry:$networkEntry")
                throw e2
            }
            if (response != null) return response
            Logger2.log("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${errorList.size}")
            throw NetworkManager.TryAllError(errorList)
        }

        /**
         * Never throws on a failed download. It reports the failure to the manager, adds the entry
         * and error to errorList and returns null, so the caller can try the next network.
         */
        private suspend fun tryRunEntry(networkManager: NetworkManager<NetHttpApi>, entry: NetworkManager.NetworkEntry<NetHttpApi>, errorList: ArrayList<Pair<NetworkManager.NetworkEntry<NetHttpApi>, Throwable>>): ResponseBody? {
            val defaultApi = entry.api
            val start = System.currentTimeMillis()
            // Binds the entry's api before downloading. The returned entry is used only in the log
            // lines.
            val networkEntry = networkManager.bindNetwork(defaultApi)

            return try {
                val response = defaultApi.downloadFile(url)
                Logger2.log("NetworkBind", "tryRunEntry($defaultApi) Success(${System.currentTimeMillis() - start}ms):\nresult:$response\nNetworkEntry:$networkEntry")
                response
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger2.log("NetworkBind", "tryRunEntry($defaultApi) Error(${System.currentTimeMillis() - start}ms):\nerror:${e.message} $e\nNetworkEntry:$networkEntry")
                networkManager.reportFailure(entry, e)
                errorList.add(entry to e)
                null
            }
        }
    }
}
