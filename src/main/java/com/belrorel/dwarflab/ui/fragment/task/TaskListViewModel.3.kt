package com.belrorel.dwarflab.ui.fragment.task

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.dwarflab.entity.enum_.TaskRunState
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi

import kotlinx.coroutines.withContext

import unnamed.AppDispatchers
import unnamed.Logger4
import unnamed.NetworkManagerHolder

open class TaskListViewModel : PagingViewModel<PhotoDTO>() {
    private suspend fun TaskListViewModel.PageLoader(
        page: Int,
        isPreload: Boolean
    ): Unit = withContext(AppDispatchers.io) {
        // Any exception, including one from the token fetch on page 1, ends here and is reported
        // through PageLoadFailure on the main dispatcher.
        runCatching {
            val userId = App.getInstance().user.value?.userId ?: ""
            // The bucket token is fetched only when loading the first page; later pages skip it.
            if (page == 1) {
                fetchBucketTokenWithFallback(userId)
            }
            // Tries the recommended entry first, then every bound entry, then the default entry
            val result = NetworkManagerHolder.networkManager.tryAllEntry(true) { api: NetHttpApi ->
                api.getTaskList(page, pageSize)
            }
            val data = result.data

            // A null or empty page returns early, so PageLoadSuccess is never called for it.
            if (data.isNullOrEmpty()) {
                withContext(AppDispatchers.main) {
                    logcat { "第 $page 页数据为空" }
                    this@TaskListViewModel.isRefreshingData.value = true
                }
                return@runCatching
            }

            // 数据后处理
            data.forEach { photo ->
                photo.photoProcessList?.forEach { process ->
                    process.watermarkParam = photo.watermarkParam
                    // Completed processes always show 100 regardless of the progress value
                    // returned.
                    if (process.status == TaskRunState.STATE_COMPLETED.state) {
                        process.progress = 100
                    }
                }
            }

            withContext(AppDispatchers.main) {
                // Null entries are dropped only here, after post-processing.
                this@TaskListViewModel.PageLoadSuccess(
                    page,
                    data.filterNotNull()
                )
            }
        }.onFailure {
            Logger4.e("TaskListViewModel", "第 $page 页加载失败: ${it.message}")
            withContext(AppDispatchers.main) {
                this@TaskListViewModel.PageLoadFailure(page)
            }
        }
    }
}
