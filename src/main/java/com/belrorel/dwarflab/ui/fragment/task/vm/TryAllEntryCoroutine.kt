/*
 * Fetches the panorama task list by trying network entries one after another until one returns a
 * response. The manager's recommended entry goes first, then each bound entry in list order, and
 * last the default action. Entry failures other than cancellation are reported to the manager and
 * collected in a shared error list. A failure of the default action is logged and rethrown as-is.
 */
package com.belrorel.dwarflab.ui.fragment.task.vm

import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.dwarflab.data.bean.task.PanorTaskInfo
import com.belrorel.lib_base.data.bean.ApiPageResponse
import com.belrorel.lib_base.network.NetworkManager
import unnamed.NetworkManagerHolder
import unnamed.AppLog
import kotlin.coroutines.cancellation.CancellationException
internal class TryAllEntryCoroutine {

    /***
     * @throws (TryAllError(errorList: List<Pair<NetworkManager.NetworkEntry, Throwable>>))
     *         errorList.map{ Pair<NetworkEntry(), Throwable()>  }
     */
    suspend operator fun invoke(
        firstUsePingServer: Boolean = true
    ): ApiPageResponse<PanorTaskInfo> {
        val manager = NetworkManagerHolder.networkManager
        AppLog.log("NetworkTrace", "tryAllEntry开始执行 ${firstUsePingServer.let { "firstUsePingServer:${it}" }}")
        val errorList = mutableListOf<Pair<NetworkManager.NetworkEntry, Throwable>>()

        // Runs one entry's request and returns the response or null. A thrown error is logged,
        // passed to markFailed and appended to errorList, then turned into null so the caller
        // moves on.
        suspend fun runEntry(
            entry: NetworkManager.NetworkEntry,
            request: suspend (action: NetHttpApi) -> ApiPageResponse<PanorTaskInfo>
        ): ApiPageResponse<PanorTaskInfo>? {
            val action = entry.action
            val startTime = System.currentTimeMillis()
            val monitor = manager.getMonitorEntry(action)
            return try {
                // If the action is not a NetHttpApi, the cast throws ClassCastException, which the
                // catch below handles like any other request failure.
                val result: ApiPageResponse<PanorTaskInfo>? = request(action as NetHttpApi)
                val end = System.currentTimeMillis()
                AppLog.log("NetworkBind", "tryRunEntry($action) Success(${end - startTime}ms):\nresult:$result\nNetworkEntry:${monitor}")
                // A null response yields null without marking the entry failed or adding it to
                // errorList.
                if (result != null) {
                    result
                } else {
                    null
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown so it is not recorded as an entry failure and the whole
                // search stops.
                if (e is CancellationException) throw e
                e.printStackTrace()
                val end = System.currentTimeMillis()
                AppLog.log("NetworkBind", "tryRunEntry($action) Error(${end - startTime}ms):\nerror:${e.message} $e\nNetworkEntry:${monitor}")
                manager.markFailed(entry, e)
                errorList.add(entry to e)
                null
            }

        }

        suspend fun test(action: NetHttpApi): ApiPageResponse<PanorTaskInfo> {
            // Every attempt issues the same call, with arguments 1 and 9999.
            return action.getPanoramaTaskList(1, 9999)
        }

        // firstUsePingServer is only passed on to the manager's choice of entry. A null
        // recommendation skips straight to the bound list.
        val recommend = manager.getRecommendEntry(firstUsePingServer)
        AppLog.log("NetworkBind", "tryAllEntry recommend(${recommend?.action}):${recommend?.monitorEntry}")
        recommend?.let {
            AppLog.log("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
            runEntry(it, ::test)?.let {
                AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                // This is a non-local return: a non-null response ends invoke at once.
                return it
            }

            AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
        }

        AppLog.log("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${manager.getBindEntryList()?.size}")
        // The bound list is iterated over a copy, and the first non-null response returns from
        // invoke.
        manager.getBindEntryList()?.toMutableList()?.forEach {
            runEntry(it, ::test)?.let {
                return it
            }
        }

        AppLog.log("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
        // The default action is called directly rather than through runEntry. Its failure is
        // therefore neither marked nor collected, and it is rethrown, cancellation included.
        return manager.getDefaultAction().let {
            val startTime = System.currentTimeMillis()
            val monitor = manager.getMonitorEntry(it)
            try {
                test(it).run {
                    val end = System.currentTimeMillis()
                    AppLog.log("NetworkBind", "tryRunEntry($it) Success(${end - startTime}ms):\nresult:${this}\nNetworkEntry:${monitor}")
                    this
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                val end = System.currentTimeMillis()
                AppLog.log("NetworkBind", "tryRunEntry($it) Error(${end - startTime}ms):\nerror:${e.message} $e\nNetworkEntry:${monitor}")

                throw e
            }

        } ?: run {
            // This runs only if the default-action block evaluates to null. It throws TryAllError
            // carrying every entry failure collected above.
            AppLog.log("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${errorList.size}")
            throw NetworkManager.TryAllError(errorList = errorList)
        }
    }
}
