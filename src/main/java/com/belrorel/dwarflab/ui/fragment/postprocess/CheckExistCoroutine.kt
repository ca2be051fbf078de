/*
 * Asks the server whether a photo with the item's MD5 already exists, then passes the outcome to
 * the view model through applyPhotoResult. The request is tried in up to three stages: the
 * recommended network entry, then each bound entry in order, then the default API. The first
 * non-null response ends the search. Failures from the first two stages are reported to the
 * NetworkManager and collected in errorList. Any exception that reaches the outer catch goes to
 * handleHttpError first, and the result is cleared unless that call returns true.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.lib_base.network.NetworkManager
import unnamed.NetworkManagerHolder
import unnamed.AppLog
/**
 * 检查图片是否存在协程。
 */
internal suspend fun AstroProcessPreviewVM.checkExistCoroutine(mediaItemInfo: MediaItemInfo) {
    try {
        // A missing MD5 does not skip the check; it falls back to an empty string, which is still
        // sent to the server.
        val validateMd5 = mediaItemInfo.getValidateMd5() ?: ""
        val networkManager = NetworkManagerHolder.networkManager
        AppLog.debug("NetworkTrace", "tryAllEntry\u5f00\u59cb\u6267\u884c firstUsePingServer:" + true)
        val errorList = ArrayList<Pair<NetworkManager.BindEntry, Throwable>>()
        var photoExistDTO: PhotoDTO? = null

        // Try the recommended network first
        val recommend = networkManager.getRecommendEntry(true)
        AppLog.debug("NetworkBind", "tryAllEntry recommend(${recommend?.api}):${recommend?.networkEntry}")
        // When there is no recommended entry, this stage is skipped and photoExistDTO stays null,
        // so the bound-entry loop runs next.
        if (recommend != null) {
            AppLog.debug("NetworkTrace", "tryAllEntry \u5f00\u59cb\u4f7f\u7528\u63a8\u8350\u7f51\u7edc\u6267\u884caction")
            val api = recommend.api
            val startTime = System.currentTimeMillis()
            val networkEntry = networkManager.getNetworkEntry(api)
            // Any throwable, including a failed cast to NetHttpApi, is turned into null here so
            // that the later stages still run.
            photoExistDTO = try {
                val result = (api as NetHttpApi).checkPhotoExist(validateMd5, 0)
                AppLog.debug("NetworkBind", "tryRunEntry($api) Success(${System.currentTimeMillis() - startTime}ms):\nresult:$result\nNetworkEntry:$networkEntry")
                result
            } catch (e: Throwable) {
                e.printStackTrace()
                val elapsed = System.currentTimeMillis() - startTime
                AppLog.debug("NetworkBind", "tryRunEntry($api) Error(${elapsed}ms):\nerror:${e.message} $e\nNetworkEntry:$networkEntry")
                // The failing entry is reported back to the manager and also kept in errorList, so
                // a final TryAllError can carry every failure.
                networkManager.onEntryError(recommend, e)
                errorList.add(recommend to e)
                null
            }
            if (photoExistDTO != null) {
                AppLog.debug("NetworkTrace", "tryAllEntry \u63a8\u8350\u7f51\u7edc\u6267\u884c\u6210\u529f")
            } else {
                AppLog.debug("NetworkTrace", "tryAllEntry \u63a8\u8350\u7f51\u7edc\u6267\u884c\u5931\u8d25\uff0cresult=null")
            }
        }

        // Then every bound network in turn
        if (photoExistDTO == null) {
            AppLog.debug("NetworkTrace", "tryAllEntry \u5f00\u59cb\u5faa\u73af\u6240\u6709\u7f51\u7edc\u5c1d\u8bd5 bindEntryList.size:" + networkManager.bindEntryList?.size)
            // The list is copied with toList before looping, so the loop works on a fixed snapshot
            // of the entries.
            val entries = networkManager.bindEntryList?.toList()
            if (entries != null) {
                for (entry in entries) {
                    val api = entry.api
                    val startTime = System.currentTimeMillis()
                    val networkEntry = networkManager.getNetworkEntry(api)
                    photoExistDTO = try {
                        val result = (api as NetHttpApi).checkPhotoExist(validateMd5, 0)
                        AppLog.debug("NetworkBind", "tryRunEntry($api) Success(${System.currentTimeMillis() - startTime}ms):\nresult:$result\nNetworkEntry:$networkEntry")
                        result
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        val elapsed = System.currentTimeMillis() - startTime
                        AppLog.debug("NetworkBind", "tryRunEntry($api) Error(${elapsed}ms):\nerror:${e.message} $e\nNetworkEntry:$networkEntry")
                        networkManager.onEntryError(entry, e)
                        errorList.add(entry to e)
                        null
                    }
                    // Only a non-null result stops the loop. A call that succeeds but returns null
                    // moves on to the next entry and adds nothing to errorList.
                    if (photoExistDTO != null) {
                        break
                    }
                }
            }
        }

        // Finally the default network
        if (photoExistDTO == null) {
            AppLog.debug("NetworkTrace", "tryAllEntry \u6240\u6709\u7f51\u7edc\u5931\u8d25\uff0c\u5c1d\u8bd5\u4f7f\u7528\u9ed8\u8ba4\u503c")
            val api = networkManager.defaultApi
            val startTime = System.currentTimeMillis()
            val networkEntry = networkManager.getNetworkEntry(api)
            photoExistDTO = try {
                val result = (api as NetHttpApi).checkPhotoExist(validateMd5, 0)
                AppLog.debug("NetworkBind", "tryRunEntry($api) Success(${System.currentTimeMillis() - startTime}ms):\nresult:$result\nNetworkEntry:$networkEntry")
                result
            } catch (e: Throwable) {
                e.printStackTrace()
                val elapsed = System.currentTimeMillis() - startTime
                AppLog.debug("NetworkBind", "tryRunEntry($api) Error(${elapsed}ms):\nerror:${e.message} $e\nNetworkEntry:$networkEntry")
                // Unlike the earlier stages, a failure of the default API is rethrown at once, so
                // it reaches the outer catch without being wrapped in TryAllError.
                throw e
            }
            if (photoExistDTO == null) {
                AppLog.debug("NetworkTrace", "tryAllEntry \u6240\u6709\u5c1d\u8bd5\u90fd\u5931\u8d25\uff0c\u629b\u51faTryAllError errorList.size:" + errorList.size)
                // This point is reached only when the default API returned null. errorList can be
                // empty if every earlier call returned null without throwing.
                throw NetworkManager.TryAllError(errorList)
            }
        }

        // Both flags must be exactly true. For example, photoExist = true with curUserCopyExist =
        // null falls to applyPhotoResult(null).
        if (
            photoExistDTO.photoExist == true && photoExistDTO.curUserCopyExist == true
        ) {
            applyPhotoResult(photoExistDTO)
        } else {
            applyPhotoResult(null)
        }
        AppLog.info("AstroProcessPreviewVM", "checkExist result: $photoExistDTO")
    } catch (e: Throwable) {
        AppLog.error("AstroProcessPreviewVM", "checkExist error: ${e.message}")
        // When handleHttpError returns true, the function returns without touching the current
        // photo result.
        if (handleHttpError(e)) {
            return
        }
        // Any other error is treated as "not found" and clears the result.
        applyPhotoResult(null)
    }
}
