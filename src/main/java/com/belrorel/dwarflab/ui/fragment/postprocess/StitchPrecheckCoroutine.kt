/*
 * Runs the stitch-resource precheck for one media item and turns the outcome into updates on the
 * preview view model. run() calls precheck(), which tries endpoints in a fixed order: the
 * recommended network entry first, then each bound entry, then the default entry. precheck()
 * returns the first non-null response. Each failed recommended or bound attempt is reported to the
 * network manager and collected. run() posts storage info and one prioritized task state, or maps
 * any thrown error to a message or state, with every post made through runIfPredicting.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.data.bean.stitch.CheckIncompleteResp
import com.belrorel.dwarflab.net.api.BaseHttpApi
import unnamed.AppLog
/**
 * 拼接资源预检查：依次尝试推荐网络、所有绑定网络和默认网络调用预检查接口，
 * 并按结果触发不同对话框或状态。
 */
internal class StitchPrecheckCoroutine(
    private val mediaItemInfo: com.belrorel.dwarflab.data.bean.album.MediaItemInfo,
    private val vm: PanoProcessPreviewVM,
) {

    /**
     * Storage info is posted whenever present, before any flag is checked. After that only one
     * branch fires, in priority order. For example, if both hasCurIncompletedTask and
     * hasIncompleteTask are true, only the code 4 pair is posted.
     */
    suspend fun run() {
        fun showCurrentTaskDialog(vm: PanoProcessPreviewVM) {
            // The second element, 4, separates this case from the 5 posted for other incomplete
            // tasks.
            vm.uploadStatusLive.postValue(Pair(true, 4))
        }

        fun showIncompleteTaskDialog(vm: PanoProcessPreviewVM) {
            vm.uploadStatusLive.postValue(Pair(true, 5))
        }

        fun postUploadSameState(vm: PanoProcessPreviewVM) {
            vm.stateEvent.postValue(PanoProcessPreviewVM.PreviewState.UploadTheSame)
        }

        // API errors forward the server's code and message. A null or empty message, or any text
        // other than the two connection phrases, falls back to the same generic string.
        fun handlePreloadFailure(e: Throwable, vm: PanoProcessPreviewVM) {
            if (e is BaseHttpApi.ApiError) {
                vm.handleErrorMessage(e.result.code, e.result.msg)
            } else {
                val msg = e.message
                if (msg.isNullOrEmpty()) {
                    vm.errorMessageLive.postValue(unnamed.StringResourceIds.camera_general_122)
                } else if (msg.contains("No address associated with hostname") || msg.contains("Failed to connect to")) {
                    vm.stateEvent.postValue(PanoProcessPreviewVM.PreviewState.InternetUnavailable)
                } else {
                    vm.errorMessageLive.postValue(unnamed.StringResourceIds.camera_general_122)
                }
            }
        }

        try {
            val checkIncompleteResp = this.precheck()
            AppLog.log("PanoProcessPreviewVM", "stitchResourcePreCheck response: $checkIncompleteResp")
            checkIncompleteResp.storage?.let {
                vm.storageInfoLive.postValue(it)
            }
            if (checkIncompleteResp.hasCurIncompletedTask) {
                vm.runIfPredicting { showCurrentTaskDialog(vm) }
            } else {
                if (checkIncompleteResp.hasIncompleteTask) {
                    vm.runIfPredicting { showIncompleteTaskDialog(vm) }
                } else {
                    if (checkIncompleteResp.hasUploadSame) {
                        // Unlike the other branches, this one passes false to runIfPredicting
                        // explicitly.
                        vm.runIfPredicting(false) { postUploadSameState(vm) }
                        return
                    }
                    // With no flag set, run ends having posted at most the storage info.
                    return
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            AppLog.log("PanoProcessPreviewVM", "preloadFile Exception:" + e.message)
            // Both a TryAllError and a rethrown default-entry exception from precheck arrive here.
            vm.runIfPredicting { handlePreloadFailure(e, vm) }
        }
    }

    private suspend fun precheck(): CheckIncompleteResp {
        val panoDirName = mediaItemInfo.panoDirName
        // The device's own MAC is preferred, with the app-wide live device info as the fallback.
        // The value may still be null and is passed on unchanged.
        var mac: String? = mediaItemInfo.deviceInfo?.macAddress
        if (mac == null) {
            val liveVariable = com.belrorel.dwarflab.base.App.Companion.instance.deviceInfoLive.value
            mac = liveVariable?.mac
        }

        val networkManager = unnamed.NetworkManagerHolder.manager
        AppLog.log("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:" + true)
        val tryAllErrors = ArrayList<kotlin.Pair<com.belrorel.lib_base.network.NetworkManager.BindEntry, Throwable>>()
        // The true argument matches the firstUsePingServer value written to the earlier log line.
        val recommendNetwork = networkManager.getRecommendEntry(true)
        AppLog.log("NetworkBind", "tryAllEntry recommend(${recommendNetwork?.action}):${recommendNetwork?.monitorEntry}")
        if (recommendNetwork != null) {
            AppLog.log("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
            val action = recommendNetwork.action
            val startTime = System.currentTimeMillis()
            val networkEntry = networkManager.bindNetwork(action)
            var result: CheckIncompleteResp? = null
            try {
                // If the action is not a NetHttpApi, the cast throws. That error is caught and
                // recorded like any failed request.
                result = (action as com.belrorel.dwarflab.net.api.netapi.NetHttpApi).preCheckStitchResource(panoDirName, mac)
                val elapsedTime = System.currentTimeMillis() - startTime
                AppLog.log("NetworkBind", "tryRunEntry($action) Success(${elapsedTime}ms):\nresult:$result\nNetworkEntry:$networkEntry")
            } catch (e: Throwable) {
                e.printStackTrace()
                val elapsedTime = System.currentTimeMillis() - startTime
                AppLog.log("NetworkBind", "tryRunEntry($action) Error(${elapsedTime}ms):\nerror:${e.message} $e\nNetworkEntry:$networkEntry")
                // Each failure is both reported to the manager and kept, so the final TryAllError
                // lists every recorded attempt.
                networkManager.reportFailure(recommendNetwork, e)
                tryAllErrors.add(Pair(recommendNetwork, e))
            }
            // A null result without an exception falls through to the bound entries and is not
            // added to tryAllErrors.
            if (result != null) {
                AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                return result
            }
            AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
        }
        val bindEntryList = networkManager.getBindEntryList()
        AppLog.log("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:" + (bindEntryList?.size))
        // A null list gives an empty loop. toList iterates a copy, so later changes to the
        // manager's list do not affect this pass.
        for (entry in networkManager.getBindEntryList()?.toList().orEmpty()) {
            val action = entry.action
            val startTime = System.currentTimeMillis()
            val networkEntry = networkManager.bindNetwork(action)
            try {
                val result = (action as com.belrorel.dwarflab.net.api.netapi.NetHttpApi).preCheckStitchResource(panoDirName, mac)
                val elapsedTime = System.currentTimeMillis() - startTime
                AppLog.log("NetworkBind", "tryRunEntry($action) Success(${elapsedTime}ms):\nresult:$result\nNetworkEntry:$networkEntry")
                // A null response neither returns nor counts as an error, so the loop moves on to
                // the next entry.
                if (result != null) {
                    return result
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                val elapsedTime = System.currentTimeMillis() - startTime
                AppLog.log("NetworkBind", "tryRunEntry($action) Error(${elapsedTime}ms):\nerror:${e.message} $e\nNetworkEntry:$networkEntry")
                networkManager.reportFailure(entry, e)
                tryAllErrors.add(Pair(entry, e))
            }
        }
        AppLog.log("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
        val defaultEntry = networkManager.getDefaultEntry()
        val startTime = System.currentTimeMillis()
        val networkEntry = networkManager.bindNetwork(defaultEntry)
        // Exceptions from the default entry are rethrown at once without reportFailure. This means
        // the errors collected earlier are not carried in what run receives.
        try {
            val result = (defaultEntry as com.belrorel.dwarflab.net.api.netapi.NetHttpApi).preCheckStitchResource(panoDirName, mac)
            val elapsedTime = System.currentTimeMillis() - startTime
            AppLog.log("NetworkBind", "tryRunEntry($defaultEntry) Success(${elapsedTime}ms):\nresult:$result\nNetworkEntry:$networkEntry")
            if (result != null) {
                return result
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            val elapsedTime = System.currentTimeMillis() - startTime
            AppLog.log("NetworkBind", "tryRunEntry($defaultEntry) Error(${elapsedTime}ms):\nerror:${e.message} $e\nNetworkEntry:$networkEntry")
            throw e
        }
        AppLog.log("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:" + tryAllErrors.size)
        // This line is reached only when the default entry returned null without throwing.
        throw com.belrorel.lib_base.network.NetworkManager.TryAllError(tryAllErrors)
    }
}
