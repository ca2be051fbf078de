package com.belrorel.dwarflab.ui.fragment.task

import com.belrorel.dwarflab.data.bean.task.PhotoDTO

import kotlin.collections.toList

/**
 * 分页加载成功回调
 */
private suspend fun TaskListViewModel.pageLoadSuccess(pageIndex: Int, dataList: List<PhotoDTO>) {
    pageLoadingMap[pageIndex] = false

    pageDataMap[pageIndex] = dataList

    // hasMore counts a full page as possibly having more. With PAGE_SIZE 10, 10 items gives true
    // and 7 gives false.
    pageInfoMap[pageIndex] = PageState(
        pageIndex = pageIndex,
        lastLoadTime = System.currentTimeMillis(),
        itemCount = dataList.size,
        hasMore = dataList.size >= PAGE_SIZE
    )

    // 更新全部数据
    if (pageIndex == 1) {
        // Page 1 is a fresh load, so the combined list is reset first. Later pages are appended in
        // the order their results arrive.
        photoList.clear()
    }
    photoList.addAll(dataList)

    // 更新状态
    currentPage = pageIndex

    // 发送全部数据给 Fragment
    messageLiveData.postValue(
        PageListUpdate(
            pageIndex = pageIndex,
            allData = photoList.toList()
        )
    )

    // 发送分页结果
    pageResultLiveData.postValue(
        PageResult(
            pageIndex = pageIndex,
            dataList = dataList,
            hasMore = dataList.size >= PAGE_SIZE
        )
    )


}
