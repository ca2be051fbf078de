/*
 * Deletes a panorama task by id through the shared NetworkManager, falling back across network
 * entries. The local extension tries the recommended entry first, then each bound entry, then the
 * default action, and returns the first non-null response. Failures in the first two stages are
 * logged, passed to onEntryError and collected. An exception from the default action propagates
 * unchanged, and a null default result throws TryAllError carrying the collected failures.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.lib_base.data.bean.ApiResponse
import com.belrorel.lib_base.network.NetworkManager
import unnamed.NetworkManagerHolder
import unnamed.AppLog
suspend fun tryAllEntries(id:Long) {
    try {

        // Fixed at true, so the bound-entry loop below always runs and getRecommendEntry always
        // receives true.
        val firstUsePingServer = true

        //用于记录每次尝试中的所有异常
        val errorList = ArrayList<Pair<Any?, Throwable?>>()

        // Declared as a local extension so it can use getRecommendEntry, bindEntryList,
        // getNetworkEntry and defaultAction on the manager directly, while capturing id and
        // errorList.
        suspend fun NetworkManager<*>.tryEntries(): ApiResponse<*>? {
            AppLog.log("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:$firstUsePingServer")

            val recommend = getRecommendEntry(firstUsePingServer)
            AppLog.log("NetworkBind", "tryAllEntry recommend(${recommend?.action}):${recommend?.networkEntry}")

            if (recommend != null) {
                //尝试使用推荐网络运行一下
                AppLog.log("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")

                val action = recommend.action
                val beginTs = System.currentTimeMillis()
                val networkEntry = getNetworkEntry(action)
                var result1: ApiResponse<*>? = null

                try {
                    // The action is cast to NetHttpApi; a ClassCastException here is caught like
                    // any other failure, and the search moves on to the bound entries.
                    result1 = (action as NetHttpApi).deletePanoramaTask(arrayOf(id.toString()))

                    val successTs = System.currentTimeMillis() - beginTs
                    AppLog.log("NetworkBind", "tryRunEntry($action) Success(${successTs}ms):\nresult:${result1}\nNetworkEntry:$networkEntry")
                } catch (t: Throwable) {
                    t.printStackTrace()

                    val errorTs = System.currentTimeMillis() - beginTs
                    val errorMsg = t.message
                    AppLog.log("NetworkBind", "tryRunEntry($action) Error(${errorTs}ms):\nerror:$errorMsg $t\nNetworkEntry:$networkEntry")
                    // Reports the failing entry to the manager before the search falls through to
                    // the bound-entry loop.
                    onEntryError(recommend,t)

                    //保存异常信息
                    errorList.add(recommend to t)
                }

                // Only a null result or an exception counts as failure; a response with a nonzero
                // code is returned as success.
                if (result1 != null) {
                    AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                    return result1
                }else {
                    AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
                }
            }

            if (firstUsePingServer) {
                AppLog.log("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${bindEntryList?.size}")
                // Iterates a copy of bindEntryList, so changes to the manager's list while a call
                // is suspended do not disturb the loop; a null list yields no attempts.
                for (entry in bindEntryList?.toList() ?: emptyList()) {
                    val action = entry.action
                    val beginTs = System.currentTimeMillis()
                    val networkEntry = getNetworkEntry(action)
                    var result1: ApiResponse<*>? = null

                    try {
                        result1 = (action as NetHttpApi).deletePanoramaTask(arrayOf(id.toString()))

                        val successTs = System.currentTimeMillis() - beginTs
                        AppLog.log("NetworkBind", "tryRunEntry($action) Success(${successTs}ms):\nresult:${result1}\nNetworkEntry:$networkEntry")
                    } catch (t: Throwable) {
                        t.printStackTrace()

                        val errorTs = System.currentTimeMillis() - beginTs
                        val errorMsg = t.message
                        AppLog.log("NetworkBind", "tryRunEntry($action) Error(${errorTs}ms):\nerror:$errorMsg $t\nNetworkEntry:$networkEntry")
                        onEntryError(entry,t)

                        //保存异常信息
                        errorList.add(entry to t)
                    }

                    // The first non-null response ends the search.
                    if (result1 != null) return result1
                }
            }
            AppLog.log("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
            // Last resort: unlike the earlier stages, a failure here is neither recorded nor
            // reported to onEntryError.
            return defaultAction.let { action ->
                val beginTs = System.currentTimeMillis()
                val networkEntry = getNetworkEntry(action)
                var result1: ApiResponse<*>? = null

                try {
                    result1 = (action as NetHttpApi).deletePanoramaTask(arrayOf(id.toString()))

                    val successTs = System.currentTimeMillis() - beginTs
                    AppLog.log("NetworkBind", "tryRunEntry($action) Success(${successTs}ms):\nresult:${result1}\nNetworkEntry:$networkEntry")
                } catch (t: Throwable) {
                    t.printStackTrace()

                    val errorTs = System.currentTimeMillis() - beginTs
                    val errorMsg = t.message
                    AppLog.log("NetworkBind", "tryRunEntry($action) Error(${errorTs}ms):\nerror:$errorMsg $t\nNetworkEntry:$networkEntry")

                    // Rethrows the default action's own exception, so errorList is dropped in this
                    // case.
                    throw t
                }

                if(result1 != null){
                    return result1
                }
                AppLog.log("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${errorList.size}")
                // Reached only when the default call returned null. errorList then holds every
                // earlier failure in order: the recommended entry first, then the bound entries.
                throw NetworkManager.TryAllError(errorList)
            }
        }

        // The response is discarded; the outer catch prints exceptions and rethrows them to the
        // caller.
        NetworkManagerHolder.networkManager.tryEntries()
    }catch (t:Throwable){
        t.printStackTrace()
        throw t
    }
}
