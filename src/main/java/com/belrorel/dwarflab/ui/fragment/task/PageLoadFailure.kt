/*
 * Handles a failed page load: clears the page's loading flag, then posts a PageResult with no
 * data, hasMore false and an error message that is set only when
 * NetworkCompatHelper.isFusionNetAvailable() returns true.
 */
package com.belrorel.dwarflab.ui.fragment.task

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.ui.fragment.task.TaskListViewModel.PageResult
import unnamed.AlbumStringIds
import unnamed.NetworkCompatHelper

/**
 * 分页加载失败回调
 */
internal suspend fun TaskListViewModel.pageLoadFailure(pageIndex: Int) {
    // 清除加载标记
    pageLoadingMap[pageIndex] = false

    val errorMsg = if (NetworkCompatHelper.isFusionNetAvailable()) {
        App.instance.getString(AlbumStringIds.camera_astro_78) }
    else null

    // 通过 PageResult 发送失败结果
    pageResultLiveData.postValue(
        PageResult(
            pageIndex = pageIndex,
            data = null,
            hasMore = false,
            error = errorMsg
        )
    )
}
