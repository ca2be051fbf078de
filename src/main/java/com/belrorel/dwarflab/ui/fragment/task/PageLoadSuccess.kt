/*
 * Handles a loaded page: clears its loading flag, caches its items and a PageState, merges them
 * into the running photoList, then posts the whole list as PageSelected and the single page as
 * PageResult.
 */
package com.belrorel.dwarflab.ui.fragment.task

import com.belrorel.dwarflab.data.bean.task.PhotoDTO

import com.belrorel.dwarflab.ui.fragment.task.TaskListViewModel.PageResult
import com.belrorel.dwarflab.ui.fragment.task.TaskListViewModel.PageSelected
import kotlin.collections.toList
import unnamed.PageState

/**
 * 分页加载成功回调
 */
internal suspend fun TaskListViewModel.pageLoadSuccess(pageIndex: Int, dataList: List<PhotoDTO>) {
    // Cleared first so this index no longer counts as loading once its result has arrived.
    pageLoadingMap[pageIndex] = false

    pageDataMap[pageIndex] = dataList

    // hasMore counts a full page as possibly having more. With pageSize 10, 10 items gives true
    // and 7 gives false.
    pageInfoMap[pageIndex] = PageState(
        pageIndex = pageIndex,
        loadedTime = System.currentTimeMillis(),
        itemCount = dataList.size,
        hasMore = dataList.size >= pageSize
    )

    // 更新全部数据
    if (pageIndex == 1) {
        // Page 1 replaces everything; any other page is appended in the order results arrive, so a
        // page delivered twice adds its items twice.
        photoList.clear()
    }
    photoList.addAll(dataList)

    // 更新状态
    currentPage = pageIndex

    // 发送全部数据给 Fragment
    messageLiveData.postValue(
        PageSelected(
            pageIndex = pageIndex,
            entryList = photoList.toList()
        )
    )

    // 发送分页结果
    pageResultLiveData.postValue(
        PageResult(
            pageIndex = pageIndex,
            data = dataList,
            hasMore = dataList.size >= pageSize
        )
    )


}
