/*
 * Asks the server whether a photo with a given MD5 already exists, then picks the next step for
 * the preview view model: upload, retry without download, or create a task from the original.
 * preloadFile works out the MD5, hands it to tryAllNetworks, and branches on the two existence
 * flags in the PhotoDTO it gets back. tryAllNetworks tries the check on several network entries in
 * turn: first the recommended entry, then every bound entry, then the default action. It returns
 * the first non-null result. Failures go to the NetworkManager, and the errors are gathered for
 * the final exception.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.dwarflab.data.bean.task.PhotoProcessChainParamV2
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.lib_base.network.NetworkManager
import com.belrorel.lib_base.utils.FileUtil
import java.io.File
import java.util.ArrayList
import kotlin.coroutines.cancellation.CancellationException
import unnamed.NetworkManagerHolder
import unnamed.AppLog
internal suspend fun AstroProcessPreviewVM.preloadFile(
    mediaItem: MediaItemInfo,
    requestParam: PhotoProcessChainParamV2
) {
    try {
        mediaItem.getLocalFitsFilePath()
        File(mediaItem.getLocalFitsFilePath()).exists()
        requestParam.toString()

        //根据MD5值预先查询服务器是否已经存在了文件
        val md5 = mediaItem.getValidateMd5() ?: FileUtil.fileMd5(File(mediaItem.getLocalFitsFilePath()))

        val result = tryAllNetworks(NetworkManagerHolder.networkManager, md5)
        // A null flag counts the same as false, so a missing photoExist leads to an upload.
        if (result.photoExist != true) {
            uploadMediaItem(mediaItem, requestParam)
        } else if (result.curUserCopyExist != true) {
            retryWithoutDownload(mediaItem, requestParam)
        } else {
            // If the server reports the current user's copy but no id, photoId becomes -1.
            photoId = result.id ?: -1L
            createTaskByOrig(mediaItem, requestParam)
        }
        AppLog.info("AstroProcessPreviewVM", "preloadFile success result:" + result)
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine still cancels and does not report it as an
        // error status.
        if (e is CancellationException) throw e
        e.printStackTrace()
        AppLog.error("AstroProcessPreviewVM", "preloadFile Exception:" + e.message)
        // When handleHttpError returns true, it has dealt with the error and no preview error
        // status is posted.
        if (handleHttpError(e)) {
            return
        }
        postErrorStatus(
            e,
            AstroProcessPreviewVM.PreviewState.InternetUnavailable,
            AstroProcessPreviewVM.PreviewState.DownloadFailed
        )
    }
}

@Throws(Throwable::class)
private suspend fun tryAllNetworks(norManager: NetworkManager<*>, md5: String?): PhotoDTO {
    val errorList = ArrayList<Pair<Any?, Throwable?>>()
    AppLog.log("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:" + true)
    // The recommended entry is tried first. Passing true asks the manager to ping servers first,
    // as the trace log shows.
    val recommend = norManager.getRecommendEntry(true)
    AppLog.log("NetworkBind", "tryAllEntry recommend(" + recommend?.action + "):" + recommend?.monitor)
    if (recommend != null) {
        AppLog.log("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
        val api = recommend.action
        val starTime = System.currentTimeMillis()
        // The entry is bound before the request. The returned value is only used in logs.
        var nor = norManager.bindEntry(api)
        try {
            api as NetHttpApi
            val result = api.checkPhotoExist(md5!!, 0)
            val time = System.currentTimeMillis() - starTime
            AppLog.log("NetworkBind", "tryRunEntry($api) Success($time" + "ms):\nresult:" + result + "\nNetworkEntry:" + nor)
            // A null response is not recorded as a failure and is not added to errorList. The code
            // just goes on to the next entries.
            if (result != null) {
                AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                return result
            } else {
                AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
                // 继续执行，不返回，走到后面去走其他逻辑
            }
        } catch (error: Throwable) {
            error.printStackTrace()
            val time = System.currentTimeMillis() - starTime
            AppLog.log("NetworkBind", "tryRunEntry($api) Error($time" + "ms):\n" + "error:" + error.message + " " + error + "\nNetworkEntry:" + nor)
            // Each failure is reported to the manager and kept with its entry for the TryAllError
            // raised at the end.
            norManager.recordFailure(recommend, error)
            errorList.add(Pair(recommend, error))
        }
    }

    val list = norManager.getBindEntryList()

    AppLog.log("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:" + list?.size)
    // The loop runs over a copy of the bound entry list. It reads the list again instead of
    // reusing list, which is only logged.
    for (entry in norManager.getBindEntryList()?.toList().orEmpty()) { //循环所有绑定的候选api方法
        val api = entry.action
        val starTime = System.currentTimeMillis()
        var nor = norManager.bindEntry(api)
        try {
            api as NetHttpApi
            val result = api.checkPhotoExist(md5!!, 0)
            val time = System.currentTimeMillis() - starTime
            AppLog.log("NetworkBind", "tryRunEntry($api) Success($time" + "ms):\nresult:" + result + "\nNetworkEntry:" + nor)
            if (result != null) { // 意味着current网络是可用的直接返回结果
                return result
            }
        } catch (error: Throwable) {
            error.printStackTrace()
            val time = System.currentTimeMillis() - starTime
            AppLog.log("NetworkBind", "tryRunEntry($api) Error($time" + "ms):\n" + "error:" + error.message + " " + error + "\nNetworkEntry:" + nor)
            norManager.recordFailure(entry, error)
            errorList.add(Pair(entry, error))
        }
    }

    AppLog.log("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
    // The default action is the last fallback. If it throws, that error is rethrown as it is and
    // the collected errors are dropped.
    val defaultAction = norManager.getDefaultAction()
    val starTime = System.currentTimeMillis()
    var nor = norManager.bindEntry(defaultAction)
    try {
        val api = defaultAction as NetHttpApi
        val result = api.checkPhotoExist(md5!!, 0)
        val time = System.currentTimeMillis() - starTime
        AppLog.log("NetworkBind", "tryRunEntry($api) Success($time" + "ms):\nresult:" + result + "\nNetworkEntry:" + nor)
        if (result != null) {
            //意味着current网络是可用的，直接返回结果
            return result
        }
    } catch (error: Throwable) {
        error.printStackTrace()
        val time = System.currentTimeMillis() - starTime
        AppLog.log("NetworkBind", "tryRunEntry($defaultAction) Error($time" + "ms):\n" + "error:" + error.message + " " + error + "\nNetworkEntry:" + nor)
        throw error
    }

    //所有方法尝试都失败，抛出异常
    AppLog.log("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:" + errorList.size)
    // Reached only when the default action returned null without throwing. The exception carries
    // every failure recorded from the earlier entries.
    throw NetworkManager.TryAllError(errorList)
}
