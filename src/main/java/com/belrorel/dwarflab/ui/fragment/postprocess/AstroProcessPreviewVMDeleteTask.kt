/*
 * Deletes a post-processing task by trying network entries in a fixed order: the recommended
 * entry, then each bound entry, then the default entry. It stops at the first non-null response.
 * Failures on the first two tiers are marked on the network manager and collected in errorList,
 * while a throw from the default entry ends the whole attempt. On success the task id is added to
 * the selected ids, the preview is hidden and loadCurrent runs; on failure the error type and code
 * decide which PreviewState is posted.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.data.bean.task.PhotoProcessDTO
import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.lib_base.data.bean.ApiResponse
import com.belrorel.lib_base.network.NetworkManager
import unnamed.NetworkManagerHolder
import unnamed.PlayErrorCodes
import unnamed.AppLog
/**
 * All LiveData updates use postValue, so this can run off the main thread; isNeedPop only decides
 * whether pendingFlag is set after a successful delete.
 */
internal suspend fun AstroProcessPreviewVM.deleteTask(taskInfo: PhotoProcessDTO, isNeedPop: Boolean) {
    try {
        val nm = NetworkManagerHolder.manager
        val errorList = ArrayList<Pair<NetworkManager.BindEntry, Throwable>>() // 1. 声明给errorList参数，用来存放执行网络时出错的网络条目和错误对象
        // A null result means no entry has succeeded yet; each later tier runs only while it is
        // still null.
        var result: ApiResponse<Any>? = null
        AppLog.log("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:${true}")
        // 2.获取推荐网络entry并执行
        val recommend = nm.recommendedEntry(true)
        AppLog.log("NetworkBind", "tryAllEntry recommend(${recommend?.api}):${recommend?.networkEntry}")
        if (recommend != null) {
            AppLog.log("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
            val api = recommend.api
            val startTime = System.currentTimeMillis()
            val networkEntry = nm.getNetworkEntry(api)
            result = try {
                // The cast requires the entry's api to be a NetHttpApi; a ClassCastException here
                // is caught below like any request failure.
                val response = (api as NetHttpApi).deleteTask(taskInfo.id.toString())
                AppLog.log("NetworkBind", "tryRunEntry($api) Success(${System.currentTimeMillis() - startTime}ms):\nresult:$response\nNetworkEntry:$networkEntry")
                response
            } catch (e: Throwable) {
                e.printStackTrace()
                AppLog.log("NetworkBind", "tryRunEntry($api) Error(${System.currentTimeMillis() - startTime}ms):\nerror:${e.message} $e\nNetworkEntry:$networkEntry")
                nm.markEntryFailed(recommend, e)
                errorList.add(recommend to e)
                // Returning null instead of rethrowing lets control fall through to the
                // bound-entry loop.
                null
            }
            if (result != null) {
                AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行成功")
            } else {
                AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
            }
        }
        // 3.循环所有网络entry并执行
        if (result == null) {
            AppLog.log("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${nm.bindEntryList?.size}")
            // Iterating a separate list means changes to bindEntryList during the requests do not
            // affect this loop.
            val entries = nm.bindEntryList?.toList()
            if (entries != null) {
                for (entry in entries) {
                    val api = entry.api
                    val startTime = System.currentTimeMillis()
                    val networkEntry = nm.getNetworkEntry(api)
                    result = try {
                        val response = (api as NetHttpApi).deleteTask(taskInfo.id.toString())
                        AppLog.log("NetworkBind", "tryRunEntry($api) Success(${System.currentTimeMillis() - startTime}ms):\nresult:$response\nNetworkEntry:$networkEntry")
                        response
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        AppLog.log("NetworkBind", "tryRunEntry($api) Error(${System.currentTimeMillis() - startTime}ms):\nerror:${e.message} $e\nNetworkEntry:$networkEntry")
                        nm.markEntryFailed(entry, e)
                        errorList.add(entry to e)
                        null
                    }
                    // The first non-null response ends the loop, so later entries are not tried.
                    if (result != null) {
                        break
                    }
                }
            }
        }
        // 4.使用默认值
        if (result == null) {
            AppLog.log("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
            val api = nm.defaultEntry
            val startTime = System.currentTimeMillis()
            val networkEntry = nm.getNetworkEntry(api)
            result = try {
                val response = (api as NetHttpApi).deleteTask(taskInfo.id.toString())
                AppLog.log("NetworkBind", "tryRunEntry($api) Success(${System.currentTimeMillis() - startTime}ms):\nresult:$response\nNetworkEntry:$networkEntry")
                response
            } catch (e: Throwable) {
                e.printStackTrace()
                AppLog.log("NetworkBind", "tryRunEntry($api) Error(${System.currentTimeMillis() - startTime}ms):\nerror:${e.message} $e\nNetworkEntry:$networkEntry")
                // Rethrowing sends this error straight to the outer catch, so the collected
                // errorList is not reported in this case.
                throw e
            }
            if (result == null) {
                AppLog.log("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${errorList.size}")
                // Reached only if the default entry returns null without throwing; the exception
                // carries every failure gathered from the earlier tiers.
                throw NetworkManager.TryAllError(errorList)
            }
        }
        // A null id is skipped, so nothing is added to the selected ids.
        taskInfo.id?.let { getSelectedIds().add(it) }
        if (isNeedPop) {
            pendingFlag.postValue(true)
        }
        status.postValue(AstroProcessPreviewVM.PreviewState.Hide)
        // The list reload runs only after the Hide state has been posted.
        loadCurrent()
        AppLog.info("AstroProcessPreviewVM", "deleteTask success result:${result} taskInfo:${taskInfo}")
    } catch (e: Throwable) {
        e.printStackTrace()
        AppLog.error("AstroProcessPreviewVM", "deleteTask error:${e.message} taskInfo:${taskInfo}")
        if (e is BaseHttpApi.ErrorWithCode) {
            val playErrorMsg = e.msg
            val isPlayErrorCode = PlayErrorCodes.isPlayServicesErrorCode(e.code)
            // A Play services error code is handled locally only when it also has a non-blank
            // message; a blank message falls through to the checks below.
            val shouldHandleLocally = isPlayErrorCode && !playErrorMsg.isNullOrBlank()
            if (shouldHandleLocally) {
                status.postValue(AstroProcessPreviewVM.PreviewState.Hide)
                handleErrorMessage(e.code, playErrorMsg)
            } else if (e.code == 301104) {
                status.postValue(AstroProcessPreviewVM.PreviewState.DeleteFailedFirstTask)
            } else {
                status.postValue(AstroProcessPreviewVM.PreviewState.DeleteFailed)
            }
        } else {
            // Any error that is not an ErrorWithCode only hides the preview and posts no failure
            // state.
            status.postValue(AstroProcessPreviewVM.PreviewState.Hide)
        }
    }

}
