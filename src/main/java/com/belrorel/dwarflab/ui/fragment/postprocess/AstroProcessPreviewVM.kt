package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.dwarflab.data.bean.task.PhotoProcessChainParamV2
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.lib_base.network.NetworkManager
import com.belrorel.lib_base.network.NetworkManager.BindEntry
import com.belrorel.lib_base.utils.FileUtil
import com.google.gson.Gson
import java.io.File
import unnamed.HttpClients
import unnamed.AppLog
import unnamed.Logger2

class AstroProcessPreviewVM {
    /**
     * 创建处理任务：依次尝试推荐网络、所有绑定网络，最后使用默认网络
     */
    private suspend fun uploadExistPhoto(
        mediaItemInfo: MediaItemInfo,
        requestParam: PhotoProcessChainParamV2,
    ) {
        var result: PhotoDTO?
        val errorList = mutableListOf<Pair<BindEntry, Throwable>>()
        val networkManager = HttpClients.networkManager
        try {
            // If validateMd5 is null the hash is computed from the local FITS file. If that also
            // yields null, the fitsMd5!! below throws inside each attempt's try. It is then
            // recorded as a failure of that network.
            val fitsMd5 = mediaItemInfo.validateMd5 ?: FileUtil.fileMd5(File(mediaItemInfo.localFitsFilePath))
            result = null
            Logger2.log("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:true")
            val recommendEntry = networkManager.recommendEntry(true)
            val recommendEntryDesc = recommendEntry?.networkEntry
            Logger2.log("NetworkBind", "tryAllEntry recommend(${recommendEntry?.api}):$recommendEntryDesc")
            if (recommendEntry != null) {
                Logger2.log("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
                val api = recommendEntry.api
                val startTime = System.currentTimeMillis()
                val networkEntry = networkManager.networkEntryOf(api)
                try {
                    result = (api as NetHttpApi)
                        .uploadTaskAndPhoto(fitsMd5!!, requestParam, 0, Gson().toJson(mediaItemInfo.deviceInfo))
                    Logger2.log(
                        "NetworkBind",
                        "tryRunEntry($api) Success(${System.currentTimeMillis() - startTime}ms):\nresult:$result\nNetworkEntry:$networkEntry"
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Logger2.log(
                        "NetworkBind",
                        "tryRunEntry($api) Error(${System.currentTimeMillis() - startTime}ms):\nerror:${e.message} $e\nNetworkEntry:$networkEntry"
                    )
                    // Only the recommended and bound entries are reported to onEntryFailed and
                    // collected in errorList. The default API's failure is never recorded there.
                    networkManager.onEntryFailed(recommendEntry, e)
                    errorList += recommendEntry to e
                    result = null
                }
                if (result != null) {
                    Logger2.log("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                } else {
                    Logger2.log("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
                }
            }
            if (result == null) {
                Logger2.log("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${networkManager.bindEntryList()?.size}")
                // The list is copied once so the loop is not affected by changes to the bound
                // entries while an upload is suspended.
                val bindEntryList = networkManager.bindEntryList()?.toList()
                if (bindEntryList != null) {
                    for (bindEntry in bindEntryList) {
                        val api = bindEntry.api
                        val startTime = System.currentTimeMillis()
                        val networkEntry = networkManager.networkEntryOf(api)
                        try {
                            result = (api as NetHttpApi)
                                .uploadTaskAndPhoto(fitsMd5!!, requestParam, 0, Gson().toJson(mediaItemInfo.deviceInfo))
                            Logger2.log(
                                "NetworkBind",
                                "tryRunEntry($api) Success(${System.currentTimeMillis() - startTime}ms):\nresult:$result\nNetworkEntry:$networkEntry"
                            )
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            Logger2.log(
                                "NetworkBind",
                                "tryRunEntry($api) Error(${System.currentTimeMillis() - startTime}ms):\nerror:${e.message} $e\nNetworkEntry:$networkEntry"
                            )
                            networkManager.onEntryFailed(bindEntry, e)
                            errorList += bindEntry to e
                            result = null
                        }
                        // The loop stops at the first non-null result. A call that returns null
                        // without throwing moves on to the next entry and is not added to
                        // errorList.
                        if (result != null) {
                            break
                        }
                    }
                }
            }
            if (result == null) {
                Logger2.log("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
                val defaultEntry = networkManager.defaultApi()
                val startTime = System.currentTimeMillis()
                val networkEntry = networkManager.networkEntryOf(defaultEntry)
                try {
                    result = (defaultEntry as NetHttpApi)
                        .uploadTaskAndPhoto(fitsMd5!!, requestParam, 0, Gson().toJson(mediaItemInfo.deviceInfo))
                    Logger2.log(
                        "NetworkBind",
                        "tryRunEntry($defaultEntry) Success(${System.currentTimeMillis() - startTime}ms):\nresult:$result\nNetworkEntry:$networkEntry"
                    )
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                    Logger2.log(
                        "NetworkBind",
                        "tryRunEntry($defaultEntry) Error(${System.currentTimeMillis() - startTime}ms):\nerror:${throwable.message} $throwable\nNetworkEntry:$networkEntry"
                    )
                    // A default-API failure is rethrown as is rather than wrapped in TryAllError.
                    // The outer catch then handles it and the collected errorList is discarded.
                    throw throwable
                }
            }
            // Reached only when the default API returned null without throwing. errorList then
            // holds just the recommended and bound failures.
            if (result == null) {
                Logger2.log("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${errorList.size}")
                throw NetworkManager.TryAllError(errorList)
            }
            // A missing id is stored as -1.
            photoId = result.id ?: -1
            applyPhotoResultStatic(result,true)
            status.postValue(PreviewState.Hide)
            loadingState.postValue(Pair(true,1))
            AppLog.info(
                "AstroProcessPreviewVM",
                "createTaskByUploadExistPhoto result: $result mediaItemInfo:${mediaItemInfo}"
            )
        } catch (t: Throwable) {
            AppLog.error(
                "AstroProcessPreviewVM",
                "createTaskByUploadExistPhoto exception: ${t.message}"
            )
            // Errors that isTaskErrorHandled accepts end here without posting any connectivity or
            // upload-failed state.
            if (isTaskErrorHandled(t)) {
                return
            } else {
                // Every other failure is reported through postConnectivityStatus with the
                // no-internet and upload-failed states as its two options.
                postConnectivityStatus(t,PreviewState.InternetUnavailable,PreviewState.UploadFailed)
            }
        }
    }

}
