/*
 * Drives a paged list of log-analysis tasks. loadTasks gates on the current job and flags, then
 * launches a coroutine in viewModelScope. requestTasks tries the recommended network entry, then
 * each listed entry, then the default service, and returns the first response. mergeTasks folds
 * that page into the tasks LiveData: it replaces the list on refresh, appends id-filtered items on
 * load-more, or delegates to mergeSilent for a silent refresh, and it updates page and endReached,
 * which the next call reads. markItemRead edits only the in-memory list.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.http.response.LogAnalysisPageResp
import com.belrorel.dwarflab.data.http.response.LogAnalysisTask
import com.belrorel.dwarflab.net.LogAnalysisApi
import com.belrorel.lib_base.network.NetworkManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.LogAnalysisClient
import unnamed.LoginSession
import unnamed.AppLog
/**
 * 日志解析任务列表页的数据源与刷新状态机。
 *
 * **分页工作方式**
 * 任务列表采用后端分页（`page` + `pageSize`）。
 * 本类负责将多页数据追加合并到同一集合中，并按 id 避免重复条目。
 *
 */
class LogAnalysisViewModel(application: Application) : AndroidViewModel(application) {

    // ========== LiveData：对外暴露的界面状态 ==========
    val tasks        = MutableLiveData<List<LogAnalysisTask>>()
    /**
     * isBusy also reads loading, so while it is true loadMore returns without requesting.
     */
    val loading      = MutableLiveData(false)
    /**
     * Set after every successful merge from whether tasks is null or empty; failed requests leave
     * it as it was.
     */
    val empty        = MutableLiveData(false)
    /**
     * Written only by non-silent loads: cleared when one starts, set when the response code is
     * rejected or the request throws.
     */
    val failed       = MutableLiveData(false)

    var session: LoginSession? = null

    // ========== 分页状态（内部）==========

    /** 下一页要请求的页码，从 1 开始。 */
    private var page = 1

    /** 后端是否已无更多数据；为 true 时 [loadMore] 会直接返回。 */
    private var endReached = false

    /** 最近一次合并是否为加载更多（既非刷新也非静默）。 */
    var appending = false
        /**
         * Only mergeTasks writes it: true for a plain load-more, false for any refresh, silent or
         * not.
         */
        private set

    /** The list position (task id, first visible index, offset) a recreated view scrolls back to. */
    var pageCursor: Triple<String?, Int, Int>? = null

    /** 列表筛选，影响后端请求参数与静默刷新合并策略。 */
    private var filter: Int? = null

    // ========== 异步取消与加载门控 ==========
    // 刷新时取消在途请求。
    private var loadJob: Job? = null

    /** 是否有请求在途或正处于加载状态。 */
    val isBusy: Boolean
        get() = loadJob?.isActive == true || loading.value == true

    /**
     * 拉取下一页任务；已到底或正在加载时直接返回。
     *
     * 成功后 [page] 已在 [mergeTasks] 内递增，后续 loadMore 请求下一页。
     */
    fun loadMore() = loadTasks(refresh = false)

    /**
     * @param refresh true=从第 1 页重新加载；false=加载下一页并追加到末尾
     * @param silent  true=静默刷新（不显示 loading UI）
     */
    fun loadTasks(refresh: Boolean = true, silent: Boolean = false) {
        // ========== 门控 ==========
        // 静默刷新在已有请求进行时直接跳过。
        if (silent && isBusy) return
        // A refresh cancels the job in flight before resetting page to 1, because that job was
        // fetching a page number that no longer applies; a non-refresh call returns here once
        // endReached is set or a load is busy.
        if (refresh) { loadJob?.cancel(); page = 1; endReached = false }
        else if (endReached || isBusy) return

        // ========== UI 状态 ==========
        // 静默刷新不改动 loading / failed 状态。
        if (!silent) { loading.value = true; failed.value = false }

        // ========== 请求 ==========
        loadJob = viewModelScope.launch {
            try {
                // requestTasks reads page and filter when it runs, so the values set above decide
                // which page is fetched.
                val resp = requestTasks()
                // Both 0 and 200 count as success; any other code ends the load without touching
                // tasks, page or endReached.
                if (resp.code != 0 && resp.code != 200) {
                    AppLog.log("LogAnalysisViewModel", "loadTasks error: code=${resp.code}, msg=${resp.message}, silent=$silent")
                    if (!silent) { loading.value = false; failed.value = true }
                    return@launch
                }

                val data = resp.data
                // 顺带更新未读数。
                data?.unreadCount?.let {
                    // The app-wide unreadCountData is updated whenever the response carries a
                    // count, silent refreshes included.
                    App.get().unreadCountData.value = it
                }

                // Missing data or items becomes an empty page and null entries are dropped, so an
                // empty page sets endReached on refresh or load-more and isLastPage on a silent
                // merge.
                val items = (data?.items ?: emptyList()).filterNotNull()
                AppLog.log("LogAnalysisViewModel", "loadTasks success: page=${page}, count=${items.size}, silent=$silent")
                // viewModelScope runs on the main dispatcher, which lets mergeTasks set LiveData
                // values directly.
                mergeTasks(items, refresh, silent)
            } catch (e: CancellationException) {
                // 协程取消需要继续抛出，交给协程框架处理。
                throw e
            } catch (e: Exception) {
                AppLog.log("LogAnalysisViewModel", "loadTasks exception: ${e.message}, silent=$silent")
                // Silent failures are only logged, leaving the current list and flags as they
                // were.
                if (!silent) { loading.value = false; failed.value = true }
            }
        }
    }

    /**
     * 先用推荐网络请求，再逐个尝试所有网络，最后使用默认值；
     * 全部失败时抛出 TryAllError。
     */
    private suspend fun requestTasks(): LogAnalysisPageResp {
        // The same getAnalysisTasks call, with pageSize 20 and the current page and filter, is
        // tried against three kinds of entry in turn; CancellationException is rethrown at each
        // step so a cancelled refresh stops the chain.
        val api = LogAnalysisClient.INSTANCE
        AppLog.log("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:${true}")
        // Collects each failed entry with its error for the TryAllError thrown at the end.
        val errorList = mutableListOf<Pair<NetworkManager.NetworkEntry, Throwable>>()

        // 推荐网络优先
        val recommendEntry = api.recommend(true)
        AppLog.log("NetworkBind", "tryAllEntry recommend(${recommendEntry?.service}):${recommendEntry?.monitor()}")
        if (recommendEntry != null) {
            AppLog.log("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
            val startTime = System.currentTimeMillis()
            val info = api.bind(recommendEntry.service)
            val result = try {
                (recommendEntry.service as LogAnalysisApi).getAnalysisTasks(resolveToken(), page = page, pageSize = 20, status = filter).also {
                    AppLog.log("NetworkBind", "tryRunEntry(${recommendEntry.service}) Success(${System.currentTimeMillis() - startTime}ms):\nresult:$it\nNetworkEntry:$info")
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                val cost = System.currentTimeMillis() - startTime
                AppLog.log("NetworkBind", "tryRunEntry(${recommendEntry.service}) Error(${cost}ms):\nerror:${e.message} $e\nNetworkEntry:$info")
                if (e is CancellationException) throw e
                // Every non-cancellation failure is reported through markFailed before the code
                // falls through to the entry list.
                api.markFailed(recommendEntry, e)
                errorList.add(recommendEntry to e)
                // null marks the failure so the code below moves on to the entry list.
                null
            }
            if (result != null) {
                AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                return result
            }
            AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
        }

        AppLog.log("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${api.entries()?.size}")
        // toList takes a snapshot of entries before iterating, and a null entries() skips the
        // loop; the recommended entry is not filtered out here.
        api.entries()?.toList()?.forEach { entry ->
            val startTime = System.currentTimeMillis()
            val info = api.bind(entry.service)
            val result = try {
                (entry.service as LogAnalysisApi).getAnalysisTasks(resolveToken(), page = page, pageSize = 20, status = filter).also {
                    AppLog.log("NetworkBind", "tryRunEntry(${entry.service}) Success(${System.currentTimeMillis() - startTime}ms):\nresult:$it\nNetworkEntry:$info")
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                val cost = System.currentTimeMillis() - startTime
                AppLog.log("NetworkBind", "tryRunEntry(${entry.service}) Error(${cost}ms):\nerror:${e.message} $e\nNetworkEntry:$info")
                if (e is CancellationException) throw e
                api.markFailed(entry, e)
                errorList.add(entry to e)
                null
            }
            if (result != null) {
                // The first entry that returns ends the whole search through a non-local return
                // out of forEach.
                return result
            }
        }

        AppLog.log("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
        // The default service is the last resort: unlike the earlier steps, any error here
        // propagates straight to loadTasks and is not added to errorList.
        val defaultService = api.defaultValue()
        val startTime = System.currentTimeMillis()
        val info = api.bind(defaultService)
        val defaultResult = try {
            (defaultService as LogAnalysisApi).getAnalysisTasks(resolveToken(), page = page, pageSize = 20, status = filter).also {
                AppLog.log("NetworkBind", "tryRunEntry($defaultService) Success(${System.currentTimeMillis() - startTime}ms):\nresult:$it\nNetworkEntry:$info")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            AppLog.log("NetworkBind", "tryRunEntry($defaultService) Error(${System.currentTimeMillis() - startTime}ms):\nerror:${e.message} $e\nNetworkEntry:$info")
            throw e
        }
        if (defaultResult != null) {
            return defaultResult
        }

        AppLog.log("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${errorList.size}")
        throw NetworkManager.TryAllError(errorList)
    }
    /**
     * Supplies the logged-in session's userId as the first argument of getAnalysisTasks, falling
     * back to an empty string when there is no session or userId.
     */
    private fun resolveToken(): String {
        val sx = App.get().loginSessionData.value?.userId

        if (sx == null) {
                return ""
            }

            return sx
        }

    /**
     * 将本页 [fresh] 合并到已有 [tasks]。
     *
     * **静默刷新**：由 [mergeSilent] 合并第 1 页与旧列表，并据此更新 [page] 与 [endReached]。
     *
     * **普通刷新**：直接替换列表。**加载更多**：按 id 去重后追加。两者都会递增 [page]。
     */
    private fun mergeTasks(fresh: List<LogAnalysisTask>, refresh: Boolean, silent: Boolean) {
        // loading is cleared on every merge, including silent ones that never set it.
        loading.value = false
        appending = !refresh && !silent

        // A silent refresh keeps items beyond page 1 instead of collapsing the list; mergeSilent
        // derives page and endReached from the merged result.
        if (refresh && silent) {
            val old = tasks.value.orEmpty()
            val merged = mergeSilent(
                old = old,
                freshPage1 = fresh,
                pageSize = 20,
                filterOn = filter != null,
            )
            tasks.value = merged.items
            page = merged.nextPage
            endReached = merged.isLastPage
            AppLog.log("LogAnalysisViewModel", "silent merge: filtered=${filter != null}, old=${old.size}, fresh=${fresh.size}, merged=${merged.items.size}, nextPage=${merged.nextPage}, last=${merged.isLastPage}")
        } else if (refresh) {
            tasks.value = fresh
            // A full page of 20 leaves endReached false, so the next loadMore may fetch an empty
            // page, and that empty page is what sets it.
            endReached = fresh.size < 20
            page++                               // = 2，为下一次 loadMore 做准备
        } else {
            val current = tasks.value.orEmpty()
            val existingIds = current.mapNotNull { it.id }.toSet()
            // Items whose id is already listed are skipped; items with a null id are always
            // appended, since mapNotNull leaves null out of existingIds.
            tasks.value = current + fresh.filter { it.id !in existingIds }
            endReached = fresh.size < 20
            // page advances even when every fetched item was a duplicate.
            page++
        }

        empty.value = tasks.value.isNullOrEmpty()
    }

    companion object {
        /**
         * 静默刷新合并：有筛选时直接用第 1 页替换；
         * 否则第 1 页在前，再追加旧列表中 id 不在第 1 页内的条目。
         */
        fun mergeSilent(
            old: List<LogAnalysisTask>,
            freshPage1: List<LogAnalysisTask>,
            pageSize: Int,
            filterOn: Boolean,
        ): SilentMergeResult {
            // coerceAtLeast(1) keeps the division and the size comparison below defined for a zero
            // or negative pageSize.
            val size = pageSize.coerceAtLeast(1)
            // 有筛选时直接用第 1 页替换列表。
            if (filterOn) {
                // With a filter, old items are dropped and paging restarts at page 2.
                return SilentMergeResult(
                    items = freshPage1,
                    nextPage = 2,
                    isLastPage = freshPage1.size < size,
                )
            }
            // An old item whose id appears on page 1 is replaced by the fresh copy at the front;
            // old items with a null id are all kept.
            val freshIds = freshPage1.mapNotNull { it.id }.toSet()
            val merged = freshPage1 + old.filter { it.id !in freshIds }
            // Example: 20 fresh plus 45 old with 5 overlapping gives 60 items, and 60 / 20 + 1 =
            // 4. With 59 items the result is 2 + 1 = 3, so the partly held page 3 is requested
            // again and load-more filters out its duplicates.
            val nextPage = (merged.size / size) + 1
            // isLastPage looks only at page 1, so a short first page ends paging even when old
            // items made the list longer.
            return SilentMergeResult(
                items = merged,
                nextPage = nextPage,
                isLastPage = freshPage1.size < size,
            )
        }

        data class SilentMergeResult(
            val items: List<LogAnalysisTask>,
            val nextPage: Int,
            val isLastPage: Boolean,
        )
    }

    // ========== 未读标记 ==========

    /**
     * 将指定条目的 [LogAnalysisTask.isRead] 置为已读，只更新内存列表。
     */
    fun markItemRead(taskId: String?) {
        if (taskId == null) return
        val current = tasks.value ?: return
        // Finds the first task whose id matches; index stays -1 when none does.
        var index = -1
        for (i in current.indices) {
            if (current[i].id == taskId) {
                index = i
                break
            }
        }
        // A copied list with one item replaced gives observers a new list value; an item that is
        // already read causes no update.
        if (index >= 0 && current[index].isRead != true) {
            val updated = current.toMutableList()
            updated[index] = current[index].copy(isRead = true)
            tasks.value = updated
            AppLog.log("LogAnalysisViewModel", "markItemRead hit: id=$taskId index=$index")
            return
        }
        // On a miss, index is -1, so getOrNull logs null for isRead.
        AppLog.log("LogAnalysisViewModel", "markItemRead miss: id=$taskId index=$index isRead=${current.getOrNull(index)?.isRead}")
    }

}
