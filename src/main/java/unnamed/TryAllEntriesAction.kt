/*
 * Answers a proxied request by trying network bindings in a fixed order: the recommended entry,
 * then each listed entry, then the default action, stopping at the first non-null response. Each
 * attempt calls bindEntry for the action before calling request.response with that action cast to
 * DeviceHttpApi. Failures in the first two stages are reported through markFailed and collected in
 * errorMaps, while coroutine cancellation is rethrown at once. A failure of the default action is
 * rethrown directly, so TryAllError is thrown only when the default call completes with a null
 * response.
 */
package unnamed

import com.belrorel.dwarflab.net.api.deviceapi.DeviceHttpApi
import com.belrorel.dwarflab.ui.webview.LocalProxyRequest
import com.belrorel.lib_base.network.NetworkManager
import okhttp3.Response
import kotlin.coroutines.cancellation.CancellationException

/**
 * 尝试所有网络以获取响应
 * 
 * 执行流程：
 * 1. 尝试推荐的网络（如果有）
 * 2. 遍历所有可用网络
 * 3. 最后尝试默认网络
 * 4. 如果所有都失败，抛出 TryAllError
 */
object TryAllEntriesAction : suspend (LocalProxyRequest) -> Response {

    override suspend operator fun invoke(request: LocalProxyRequest): Response {
        val networkManager = NetworkHolder.manager
        AppLog.log("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:true")
        var result: Response? = null
        // Pairs each failed entry with its error, in attempt order, and is passed to TryAllError.
        val errorMaps = mutableListOf<Pair<NetworkManager.BindEntry, Throwable>>()

        // 1. 优先尝试推荐网络
        val realBindEntry = networkManager.recommend(true)
        AppLog.log("NetworkBind", "tryAllEntry recommend(${realBindEntry?.action}):${realBindEntry?.networkEntry}")
        // When recommend gives null, this stage is skipped and the loop over all entries runs
        // instead.
        if (realBindEntry != null) {
            AppLog.log("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
            val action = realBindEntry.action
            val startTime = System.currentTimeMillis()
            // The value from bindEntry appears only in the log lines below.
            val realBindValue = networkManager.bindEntry(action)
            try {
                result = request.response(action as DeviceHttpApi)
                AppLog.log("NetworkBind", "tryRunEntry($action) Success(${System.currentTimeMillis() - startTime}ms):\nresult:$result\nNetworkEntry:$realBindValue")
            } catch (e: Throwable) {
                // Cancellation must propagate so the coroutine stops instead of moving on to the
                // next network.
                if (e is CancellationException) throw e
                e.printStackTrace()
                AppLog.log("NetworkBind", "tryRunEntry($action) Error(${System.currentTimeMillis() - startTime}ms):\nerror:${e.message} $e\nNetworkEntry:$realBindValue")
                networkManager.markFailed(realBindEntry, e)
                errorMaps += realBindEntry to e
            }
            if (result != null) {
                AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行成功")
            } else {
                AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
            }
        }

        // 2. 尝试所有网络
        if (result == null) {
            val bindEntryList = networkManager.entries()
            AppLog.log("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${bindEntryList?.size}")
            // Iterates a toList copy of the entries, so a null list means no attempts here. The
            // recommended entry is tried again if it also appears in this list.
            for (entry in networkManager.entries()?.toList() ?: emptyList()) {
                val action = entry.action
                val startTime = System.currentTimeMillis()
                val bindEntry = networkManager.bindEntry(action)
                try {
                    result = request.response(action as DeviceHttpApi)
                    AppLog.log("NetworkBind", "tryRunEntry($action) Success(${System.currentTimeMillis() - startTime}ms):\nresult:$result\nNetworkEntry:$bindEntry")
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                    AppLog.log("NetworkBind", "tryRunEntry($action) Error(${System.currentTimeMillis() - startTime}ms):\nerror:${e.message} $e\nNetworkEntry:$bindEntry")
                    networkManager.markFailed(entry, e)
                    errorMaps += entry to e
                }
                // The first entry that returns a response ends the loop, and later entries are not
                // tried.
                if (result != null) break
            }
        }

        // 3. 最后尝试默认网络
        if (result == null) {
            AppLog.log("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
            // Reached only when the recommended entry and every listed entry failed, or none
            // existed.
            val defaultAction = networkManager.defaultAction()
            val startTime = System.currentTimeMillis()
            val defaultEntry = networkManager.bindEntry(defaultAction)
            try {
                result = request.response(defaultAction as DeviceHttpApi)
                AppLog.log("NetworkBind", "tryRunEntry($defaultAction) Success(${System.currentTimeMillis() - startTime}ms):\nresult:$result\nNetworkEntry:$defaultEntry")
            } catch (e: Throwable) {
                // Unlike the earlier stages, this failure is neither marked nor added to
                // errorMaps. It is rethrown as it is, cancellation included.
                e.printStackTrace()
                AppLog.log("NetworkBind", "tryRunEntry($defaultAction) Error(${System.currentTimeMillis() - startTime}ms):\nerror:${e.message} $e\nNetworkEntry:$defaultEntry")
                throw e
            }
        }

        // 4. 所有尝试都失败，抛出异常
        if (result == null) {
            AppLog.log("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${errorMaps.size}")
            // Example: the recommended entry fails, two listed entries fail and the default
            // returns null, so errorMaps holds three pairs.
            throw NetworkManager.TryAllError(errorMaps)
        }
        // Smart-cast to non-null, since every null path above has thrown.
        return result
    }
}
