package com.belrorel.lib_base.network

import android.net.Network
import android.os.SystemClock
import kotlinx.coroutines.CancellationException
import okhttp3.Dns
import okhttp3.OkHttpClient
import unnamed.AppLog
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Reaches one server through each network the phone has. For every network that NetworkMonitor
 * tracks (and [accepts]) it keeps one [API] object whose sockets and name lookups go through that
 * network ([createApi]); the default API, [createApi] with null, follows the process's routing.
 *
 * A request goes to the recommended entry ([selectEndpoint]), then to each bound entry, then to
 * the default API: [tryAllEntry] does that and throws [TryAllError] when no entry answered. A
 * failure reported through [onRequestError] keeps that network from being recommended, and puts
 * it last in the bound list, for [FAILURE_COOLDOWN_MS].
 *
 * The callers spell the same member in several ways; the aliases below are those spellings.
 */
abstract class NetworkManager<API : Any> {

    /** One API object and the tracked network it is bound to (null: the process's routing). */
    open class NetworkEntry(api: Any, networkEntry: NetworkMonitor.NetworkEntry?) {
        @get:JvmName("apiValue")
        val api: Any = api
        val networkEntry: NetworkMonitor.NetworkEntry? = networkEntry

        fun api(): Any = api
        fun getApi(): Any = api
        fun bindTarget(): Any = api
        fun action(): Any = api
        val action: Any get() = api
        val target: Any get() = api
        val service: Any get() = api
        val value: Any get() = api
        val first: Any get() = api
        operator fun component1(): Any = api

        fun networkEntry(): NetworkMonitor.NetworkEntry? = networkEntry
        fun monitorEntry(): NetworkMonitor.NetworkEntry? = networkEntry
        fun monitor(): NetworkMonitor.NetworkEntry? = networkEntry
        fun entry(): NetworkMonitor.NetworkEntry? = networkEntry
        fun getInfo(): NetworkMonitor.NetworkEntry? = networkEntry
        val monitorEntry: NetworkMonitor.NetworkEntry? get() = networkEntry
        val monitor: NetworkMonitor.NetworkEntry? get() = networkEntry
        val monitorInfo: NetworkMonitor.NetworkEntry? get() = networkEntry
        val binding: NetworkMonitor.NetworkEntry? get() = networkEntry
        val boundEntry: NetworkMonitor.NetworkEntry? get() = networkEntry
        val bindInfo: NetworkMonitor.NetworkEntry? get() = networkEntry
        val entry: NetworkMonitor.NetworkEntry? get() = networkEntry
        val network: NetworkMonitor.NetworkEntry? get() = networkEntry
        val netDetail: NetworkMonitor.NetworkEntry? get() = networkEntry
        val second: NetworkMonitor.NetworkEntry? get() = networkEntry
        operator fun component2(): NetworkMonitor.NetworkEntry? = networkEntry

        override fun toString() = "api:$api network:$networkEntry"
    }

    /** An entry of the bound list, as the manager hands it out. */
    class BindEntry(api: Any, networkEntry: NetworkMonitor.NetworkEntry?) : NetworkEntry(api, networkEntry)

    /** Every entry, the recommended one included, failed; [errorList] holds each entry and its error. */
    class TryAllError(val errorList: List<Pair<Any?, Throwable?>>) :
        Exception("all network entries failed (${errorList.size})", errorList.lastOrNull()?.second) {

        class Attempt(val entry: Any?, val error: Throwable)

        val attempts: List<Attempt>
            get() = errorList.mapNotNull { (entry, error) -> error?.let { Attempt(entry, it) } }
    }

    private val apiByNetwork = ConcurrentHashMap<Network, API>()
    private val failedAt = ConcurrentHashMap<Network, Long>()

    @Volatile
    private var defaultApiInstance: API? = null

    /** The API object for one network; null means the process's default routing. */
    abstract fun createApi(entry: NetworkMonitor.NetworkEntry?): API

    /** Which entry to recommend; by default the rules of NetworkSelector. */
    open fun selectEndpoint(preferCurrent: Boolean): NetworkEntry? =
        NetworkSelector.selectNetwork(this, preferCurrent)

    /** Whether this manager binds an API to the tracked network; by default every network. */
    protected open fun accepts(entry: NetworkMonitor.NetworkEntry): Boolean = true

    /** Records that [entry] failed, so that its network rests for [FAILURE_COOLDOWN_MS]. */
    open fun onRequestError(entry: NetworkEntry, error: Throwable) {
        val network = entry.networkEntry?.network
        if (network != null) failedAt[network] = SystemClock.elapsedRealtime()
        AppLog.w(TAG, "${javaClass.simpleName} entry failed network:$network error:${error.message}")
    }

    /** An OkHttp client builder whose sockets and name lookups go through [entry]'s network. */
    protected fun clientBuilder(entry: NetworkMonitor.NetworkEntry?): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
        val network = entry?.network ?: return builder
        return builder.socketFactory(network.socketFactory).dns(object : Dns {
            override fun lookup(hostname: String): List<InetAddress> = network.getAllByName(hostname).toList()
        })
    }

    fun buildClient(entry: NetworkMonitor.NetworkEntry? = null): OkHttpClient = clientBuilder(entry).build()

    private fun isResting(entry: NetworkMonitor.NetworkEntry?): Boolean {
        val network = entry?.network ?: return false
        val at = failedAt[network] ?: return false
        return SystemClock.elapsedRealtime() - at < FAILURE_COOLDOWN_MS
    }

    // ---------------------------------------------------------------- bound entries

    /** One entry per tracked network, resting ones last; null while nothing is tracked. */
    fun getBindEntryList(): List<BindEntry>? {
        val tracked = NetworkMonitor.getEntries() ?: return null
        val live = tracked.filter { accepts(it) }.distinctBy { it.network }
        apiByNetwork.keys.retainAll(live.map { it.network }.toSet())
        return live.map { BindEntry(apiByNetwork.getOrPut(it.network) { createApi(it) }, it) }
            .sortedBy { isResting(it.networkEntry) }
    }

    @get:JvmName("bindEntryListValue")
    val bindEntryList: List<BindEntry>? get() = getBindEntryList()
    fun bindEntryList(): List<BindEntry>? = getBindEntryList()
    fun bindEntries(): List<BindEntry>? = getBindEntryList()
    fun entries(): List<BindEntry>? = getBindEntryList()
    fun getEntries(): List<BindEntry>? = getBindEntryList()
    fun getEntryList(): List<BindEntry>? = getBindEntryList()
    fun getNetworks(): List<BindEntry>? = getBindEntryList()

    // ---------------------------------------------------------------- recommended entry

    /**
     * The entry [selectEndpoint] picks, unless its network failed within the cooldown. With
     * [firstUsePingServer] the network through which the server was last reached comes first.
     */
    fun getRecommendEntry(firstUsePingServer: Boolean = false): BindEntry? {
        val chosen = selectEndpoint(firstUsePingServer) ?: return null
        if (isResting(chosen.networkEntry)) return null
        return chosen as? BindEntry ?: BindEntry(chosen.api, chosen.networkEntry)
    }

    fun recommend(firstUsePingServer: Boolean = false) = getRecommendEntry(firstUsePingServer)
    fun recommendEntry(firstUsePingServer: Boolean = false) = getRecommendEntry(firstUsePingServer)
    fun recommendedEntry(firstUsePingServer: Boolean = false) = getRecommendEntry(firstUsePingServer)
    fun getRecommendedEntry(firstUsePingServer: Boolean = false) = getRecommendEntry(firstUsePingServer)
    fun getActiveEntry(firstUsePingServer: Boolean = false) = getRecommendEntry(firstUsePingServer)

    // ---------------------------------------------------------------- default API

    /** The API that follows the process's routing, the last resort of every attempt. */
    fun getDefaultApi(): API = defaultApiInstance ?: synchronized(this) {
        defaultApiInstance ?: createApi(null).also { defaultApiInstance = it }
    }

    @get:JvmName("defaultApiValue")
    val defaultApi: API get() = getDefaultApi()
    fun defaultApi(): API = getDefaultApi()
    fun getDefaultAction(): API = getDefaultApi()

    @get:JvmName("defaultActionValue")
    val defaultAction: API get() = getDefaultApi()
    fun defaultAction(): API = getDefaultApi()
    fun getDefaultEntry(): API = getDefaultApi()

    @get:JvmName("defaultEntryValue")
    val defaultEntry: API get() = getDefaultApi()
    fun defaultEntry(): API = getDefaultApi()
    fun getDefaultTarget(): API = getDefaultApi()
    fun getDefaultNetwork(): API = getDefaultApi()
    fun defaultKey(): API = getDefaultApi()
    fun defaultValue(): API = getDefaultApi()

    // ---------------------------------------------------------------- network of an API object

    /**
     * The tracked network that [api] is bound to; for the default API the network the process is
     * bound to, else the default network. Null when the API is not one of this manager's.
     */
    fun getNetworkEntry(api: Any?): NetworkMonitor.NetworkEntry? {
        if (api == null) return null
        val tracked = NetworkMonitor.getEntries() ?: return null
        val network = apiByNetwork.entries.firstOrNull { it.value === api }?.key
        return when {
            network != null -> tracked.firstOrNull { it.network == network }
            api === defaultApiInstance -> tracked.firstOrNull { it.isBoundToProcess } ?: tracked.firstOrNull { it.isActive }
            else -> null
        }
    }

    fun getMonitorEntry(api: Any?) = getNetworkEntry(api)
    fun getMonitorInfo(api: Any?) = getNetworkEntry(api)
    fun getNetworkInfo(api: Any?) = getNetworkEntry(api)
    fun getNetwork(api: Any?) = getNetworkEntry(api)
    fun describe(api: Any?) = getNetworkEntry(api)
    fun createEntry(api: Any?) = getNetworkEntry(api)
    fun bindEntry(api: Any?) = getNetworkEntry(api)
    fun bindNetwork(api: Any?) = getNetworkEntry(api)
    fun bindAction(api: Any?) = getNetworkEntry(api)
    fun bind(api: Any?) = getNetworkEntry(api)
    fun entryOf(api: Any?) = getNetworkEntry(api)
    fun entryFor(api: Any?) = getNetworkEntry(api)
    fun networkEntryOf(api: Any?) = getNetworkEntry(api)

    // ---------------------------------------------------------------- failures

    fun markFailed(entry: NetworkEntry, error: Throwable) = onRequestError(entry, error)
    fun markEntryFailed(entry: NetworkEntry, error: Throwable) = onRequestError(entry, error)
    fun reportFailure(entry: NetworkEntry, error: Throwable) = onRequestError(entry, error)
    fun reportEntryError(entry: NetworkEntry, error: Throwable) = onRequestError(entry, error)
    fun reportError(entry: NetworkEntry, error: Throwable) = onRequestError(entry, error)
    fun recordFailure(entry: NetworkEntry, error: Throwable) = onRequestError(entry, error)
    fun recordError(entry: NetworkEntry, error: Throwable) = onRequestError(entry, error)
    fun onEntryError(entry: NetworkEntry, error: Throwable) = onRequestError(entry, error)
    fun onEntryFailed(entry: NetworkEntry, error: Throwable) = onRequestError(entry, error)

    // ---------------------------------------------------------------- trying every entry

    /**
     * Runs [action] on the recommended entry, then on each other bound entry, then on the default
     * API, and returns the first non-null result. A thrown error is recorded and the next entry
     * tried; an error of the default API is thrown as it is; a null from every one of them throws
     * [TryAllError] with the recorded errors.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <R : Any> tryAllEntry(firstUsePingServer: Boolean = false, action: suspend (API) -> R?): R {
        val errors = mutableListOf<Pair<NetworkEntry, Throwable>>()
        val recommended = getRecommendEntry(firstUsePingServer)
        val candidates = listOfNotNull(recommended) +
            getBindEntryList().orEmpty().filter { it.networkEntry?.network != recommended?.networkEntry?.network }
        for (entry in candidates) {
            val result = try {
                action(entry.api as API)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                onRequestError(entry, e)
                errors += entry to e
                null
            }
            if (result != null) return result
        }
        return action(getDefaultApi()) ?: throw TryAllError(errors)
    }

    suspend fun <R : Any> tryAll(firstUsePingServer: Boolean = false, action: suspend (API) -> R?): R =
        tryAllEntry(firstUsePingServer, action)

    companion object {
        private const val TAG = "NetworkManager"

        /** How long a network that failed is neither recommended nor tried early. */
        const val FAILURE_COOLDOWN_MS = 30_000L
    }
}
