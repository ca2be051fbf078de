/*
 * Derives app-wide network state from the entries that NetworkMonitor publishes: the first
 * validated network, the first VPN, and a server-reachability result, each held in a
 * MediatorLiveData. Every change to the entries list restarts a server-info query in
 * pingResultLiveData. The query tries the recommended entry first, then each bound entry, then the
 * default API. A successful query stores the server info through updateServerInfo, which feeds
 * serverInfoLiveData and ConnectionManager. The availability checks then read these LiveData
 * values, and the ping result holds either a network's toString, "0" for failure or null while a
 * query runs.
 */
package unnamed

import android.net.Network
import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.ext.launchBlock
import com.belrorel.dwarflab.data.ext.mediatorLiveDataForever
import com.belrorel.dwarflab.data.ext.setValueOnMain
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.lib_base.data.bean.ServerInfo
import com.belrorel.lib_base.data.local.ConnectionManager
import com.belrorel.lib_base.network.NetworkManager
import com.belrorel.lib_base.network.NetworkMonitor
import com.belrorel.lib_base.network.NetworkRecommendProvider
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

object NetworkCompatHelper {

    /**
     * Holds the network of the first entry that has validated internet, in list order, or null
     * when there is none or the list itself is null.
     */
    val networkLiveData: MediatorLiveData<Network?> = mediatorLiveDataForever {
        addSource(NetworkMonitor.entriesLiveData) { list ->
            list?.forEach { entry ->
                if (entry.hasInternetAndValidated) {
                    setValueOnMain(entry.network)
                    // Returns from the source lambda so the trailing null assignment is skipped
                    // once a match has been published.
                    return@addSource
                }
            }
            setValueOnMain(null)
        }
    }

    /**
     * Starts at "0". While a query runs it holds null, after a success it holds the serving
     * network's toString, and after a failure it goes back to "0".
     */
    val pingResultLiveData: MediatorLiveData<String?> = mediatorLiveDataForever {
        setValueOnMain("0")
        var loopJob: Job? = null
        fun startPingServer() {
            // If the previous query is still active it is cancelled, and the value is not cleared
            // here. Otherwise the value is set to null to mark that a new query is in progress.
            val lastJob = loopJob
            if (lastJob != null && lastJob.isActive) {
                // 如果之前的Job还在执行，取消它
                loopJob?.cancel()
                loopJob = null
            } else {
                setValueOnMain(null)
            }
            // 查询服务器结果
            loopJob = launchBlock {
                // update becomes the string to publish. It stays null only when this job was
                // cancelled, so a superseded job never overwrites the value posted by its
                // replacement.
                val update = try {
                    var networkEntry: NetworkMonitor.NetworkEntry? = null
                    val networkManager = NetworkManagerHolder.networkManager
                    // Fixed at false, so recommendedEntry is always asked without the ping-server
                    // preference.
                    val firstUsePingServer = false
                    AppLog.trace("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:$firstUsePingServer")
                    val errorList = mutableListOf<Pair<NetworkManager.NetworkEntry, Throwable>>()
                    var serverInfo: ServerInfo? = null

                    // 使用指定网络查询服务器，失败时记录异常并返回null
                    suspend fun tryRunEntry(entry: NetworkManager.NetworkEntry): ServerInfo? {
                        val api = entry.api()
                        val startTime = System.currentTimeMillis()
                        val monitorEntry = networkManager.entryFor(api)
                        return try {
                            val httpApi = api as NetHttpApi
                            networkEntry = networkManager.entryFor(httpApi)
                            val result = httpApi.getServerInfo()
                            AppLog.trace(
                                "NetworkBind",
                                "tryRunEntry($api) Success(${System.currentTimeMillis() - startTime}ms):\n" +
                                        "result:${result}\n" +
                                        "NetworkEntry:${monitorEntry}"
                            )
                            result
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            AppLog.trace(
                                "NetworkBind",
                                "tryRunEntry($api) Error(${System.currentTimeMillis() - startTime}ms):\n" +
                                        "error:${e.message} $e\n" +
                                        "NetworkEntry:${monitorEntry}"
                            )
                            // Cancellation is rethrown so a restart stops the whole chain. Any
                            // other error is reported to the manager, kept for TryAllError, and
                            // turned into null so the next entry is tried.
                            if (e is CancellationException) throw e
                            networkManager.onEntryError(entry, e)
                            errorList.add(entry to e)
                            null
                        }
                    }

                    // 先使用推荐网络查询服务器
                    val recommend = networkManager.recommendedEntry(firstUsePingServer)
                    AppLog.trace("NetworkBind", "tryAllEntry recommend(${recommend?.api()}):${recommend?.monitorEntry()}")
                    if (recommend != null) {
                        AppLog.trace("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
                        serverInfo = tryRunEntry(recommend)
                        if (serverInfo != null) {
                            AppLog.trace("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                        } else {
                            AppLog.trace("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
                        }
                    }

                    // Runs only when there is no recommended entry or it failed. The loop does not
                    // exclude the recommended entry, so that entry can be queried again here.
                    if (serverInfo == null) {
                        // 循环所有网络尝试，直到有一个成功
                        AppLog.trace("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${networkManager.bindEntries()?.size}")
                        val entries = networkManager.bindEntries()?.toList()
                        if (entries != null) {
                            for (entry in entries) {
                                serverInfo = tryRunEntry(entry)
                                if (serverInfo != null) {
                                    break
                                }
                            }
                        }
                    }

                    // The last fallback. Unlike tryRunEntry, its errors are not recorded in
                    // errorList and are thrown straight to the outer catch, which maps them to
                    // "0".
                    if (serverInfo == null) {
                        // 所有网络都失败，使用默认值查询，失败时直接抛出异常
                        AppLog.trace("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
                        val api = networkManager.defaultApi()
                        val startTime = System.currentTimeMillis()
                        val monitorEntry = networkManager.entryFor(api)
                        serverInfo = try {
                            val httpApi = api as NetHttpApi
                            networkEntry = networkManager.entryFor(httpApi)
                            val result = httpApi.getServerInfo()
                            AppLog.trace(
                                "NetworkBind",
                                "tryRunEntry($api) Success(${System.currentTimeMillis() - startTime}ms):\n" +
                                        "result:${result}\n" +
                                        "NetworkEntry:${monitorEntry}"
                            )
                            result
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            AppLog.trace(
                                "NetworkBind",
                                "tryRunEntry($api) Error(${System.currentTimeMillis() - startTime}ms):\n" +
                                        "error:${e.message} $e\n" +
                                        "NetworkEntry:${monitorEntry}"
                            )
                            throw e
                        }
                    }

                    // Reached only when the default query returns null without throwing. errorList
                    // then carries the failures of the recommended and bound entries.
                    if (serverInfo == null) {
                        AppLog.trace("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${errorList.size}")
                        throw NetworkManager.TryAllError(errorList)
                    }
                    // 执行成功，保存服务器信息
                    updateServerInfo(serverInfo)
                    AppLog.i("NetworkCompatHelper", "pingServerResultData networkEntry:$networkEntry success:$serverInfo")
                    // Prefers the network that answered the query and falls back to the active
                    // network. If neither exists, the query counts as a failure and publishes "0".
                    networkEntry?.network?.toString() ?: NetworkMonitor.getActiveNetwork2()?.toString() ?: throw IllegalArgumentException("not found any network")
                } catch (e: Throwable) {
                    e.printStackTrace()
                    val isCancelError = e is CancellationException
                    AppLog.e("NetworkCompatHelper", "pingServerResultData isCancelError:$isCancelError error:${e.message}")
                    // Example: a timeout on every path gives "0", while a cancellation caused by a
                    // newer entries update gives null and nothing is published.
                    if (!isCancelError) "0" else null
                }
                AppLog.i("NetworkCompatHelper", "pingServerResultData update:$update")
                update?.also {
                    // The same string is shared as the recommended network id, so the provider and
                    // this LiveData stay in step.
                    NetworkRecommendProvider.instance.recommendedNetworkId = it
                    this@mediatorLiveDataForever.setValueOnMain(it)
                }
            }
        }
        // Every entries emission restarts the query, and a burst of emissions leaves only the last
        // job running.
        addSource(NetworkMonitor.entriesLiveData) {
            startPingServer()
        }
    }

    /**
     * Same first-match pattern as networkLiveData, but it selects the first VPN entry.
     */
    val vpnLiveData: MediatorLiveData<Network?> = mediatorLiveDataForever {
        addSource(NetworkMonitor.entriesLiveData) { list ->
            list?.forEach { entry ->
                if (entry.isVpn) {
                    setValueOnMain(entry.network)
                    return@addSource
                }
            }
            setValueOnMain(null)
        }
    }

    /**
     * Seeded once from the server info ConnectionManager has stored. Afterwards it changes only
     * through updateServerInfo.
     */
    val serverInfoLiveData: MediatorLiveData<ServerInfo?> = mediatorLiveDataForever {
        setValueOnMain(ConnectionManager.getServerInfo())
    }


    /**
     * 是否使用蜂窝流量
     */
    fun isUseCellular(networkBind: NetworkManager<*> = NetworkManagerHolder.networkManager): Boolean {
        // Only the recommended entry counts, so a device with cellular as one of several bound
        // networks still returns false unless cellular is recommended.
        val recommendNetworkEntry = networkBind.recommendedEntry()?.monitorEntry()
        AppLog.i("NetworkCompatHelper", "isUseCellular recommendNetworkEntry:$recommendNetworkEntry")
        return recommendNetworkEntry is NetworkMonitor.NetworkEntry.CellularEntry
    }

    /**
     * 当前默认网络是否可用
     */
    fun isActiveNetworkAvailable(pingServerRes: String? = pingResultLiveData.value): Boolean {
        val validated = NetworkMonitor.isCurrentNetworkValidated()
        val activeNetwork = NetworkMonitor.getActiveNetwork2()
        // The ping result stores a network's toString, so this holds when the active network is
        // the one that last reached the server. Example: result "100" with active network "100"
        // gives true even though the network is not validated.
        val isActiveNetworkEqualPingServer = activeNetwork != null && activeNetwork.toString() == pingServerRes
        AppLog.i("NetworkCompatHelper", "activeNetworkAvailable activeNetworkAvailable:$validated activeNetwork:$activeNetwork pingServerResult:$pingServerRes")
        // Either signal is enough: system validation, or a server query that succeeded over this
        // same network.
        return validated || isActiveNetworkEqualPingServer
    }

    fun isFusionNetAvailable(
        activeNetworkAvailable: Boolean? = networkLiveData.value != null,
        pingServerRes: String? = pingResultLiveData.value,
    ): Boolean {
        // 网络可用，或ping服务器得到了有效结果
        val result = activeNetworkAvailable == true || (!pingServerRes.isNullOrBlank() && pingServerRes != "0")
        AppLog.i("NetworkCompatHelper", "fusionNetAvailable network:$activeNetworkAvailable pingServer:$pingServerRes activeNetwork:${NetworkMonitor.getActiveNetwork2()}\n${NetworkMonitor.getEntries()?.joinToString("\n")}")
        return result
    }

    /**
     * A null input is ignored, so a failed query never erases the stored info. An unchanged value
     * is neither persisted again nor republished.
     */
    private fun updateServerInfo(serverInfo: ServerInfo?) {
        if (serverInfo != null) {
            if (serverInfoLiveData.value != serverInfo) {
                AppLog.i("NetworkCompatHelper", "updateServerInfo vpn:${NetworkCompatHelper.vpnLiveData.value} : $serverInfo")
                ConnectionManager.setServerInfo(serverInfo)
                serverInfoLiveData.setValueOnMain(serverInfo)
            }
        }
    }

    /**
     * 监听网络结果变化
     */
    fun observeNetworkChanges() {
        // Registers permanent observers whose only effect is logging each new value together with
        // the current entries list.
        networkLiveData.observeForever { network ->
            AppLog.i("NetworkCompatHelper", "isNetworkAvailableData:$network\n${NetworkMonitor.getEntries()?.joinToString("\n")}")
        }
        vpnLiveData.observeForever { network ->
            AppLog.i("NetworkCompatHelper", "isOpenVpnData:$network\n${NetworkMonitor.getEntries()?.joinToString("\n")}")
        }
        pingResultLiveData.observeForever { result ->
            AppLog.i("NetworkCompatHelper", "pingServerResultData($result): $result")
        }
    }


}
