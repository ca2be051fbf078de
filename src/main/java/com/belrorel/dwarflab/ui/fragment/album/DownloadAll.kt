/*
 * Extension on AlbumViewModel that downloads a media list through DataRepository, turns the
 * success count into one of three ActionState values on operationState, and resets selectionMode
 * even when an exception is thrown.
 */
package com.belrorel.dwarflab.ui.fragment.album

import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.ui.fragment.album.AlbumViewModel.ActionState
import kotlinx.coroutines.coroutineScope
import unnamed.DataRepository
import unnamed.AppLog
/**
 * Downloads [list] and posts whether all, some or none of the items succeeded.
 * Selection mode is switched off afterwards in every case.
 */
suspend fun AlbumViewModel.downloadAll(list: List<MediaItemInfo>) {
    try {
        var successCount: Int
        // The repository returns how many items succeeded; if it throws, the count check is
        // skipped and the catch block posts DownloadFailed.
        successCount = DataRepository.downloadMediaList(list)
        coroutineScope {
            AppLog.log("AlbumViewModel", "下载成功数量： ${successCount}, 总下载数量: ${list.size}")
            when {
                // An empty list gives 0 == 0, so it is reported as DownloadSuccess.
                successCount == list.size -> {
                    operationState.postValue(
                        ActionState.DownloadSuccess
                    )
                }

                // For example, 3 of 5 items succeeding lands here and reports partial success.
                successCount > 0 -> {
                    operationState.postValue(
                        ActionState.DownloadPartSuccess
                    )
                }

                else -> {
                    operationState.postValue(
                        ActionState.DownloadFailed
                    )
                }
            }
        }
    } catch (e: Exception) {
        AppLog.log("AlbumViewModel", "download e: $e")
        operationState.postValue(ActionState.DownloadFailed)
    } finally {
        selectionMode.postValue(false)
    }
}
