/*
 * Keeps a process-wide list of the device's usable networks, each turned into a Wi-Fi, cellular or
 * Ethernet entry, and publishes it along with a change counter. Callbacks registered in start()
 * for each transport type, each capability and the default network all lead into onNetworkChange.
 * onNetworkChange edits the shared activeNetworks set and then calls refreshEntries.
 * refreshEntries rebuilds entries from live capabilities, drops networks that yield none, and
 * publishes only when the joined toString text differs from the last list. Readers use getEntries,
 * the two LiveData fields or the validation helpers.
 */
package com.belrorel.lib_base.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_VPN
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.lib_base.BaseApp
import java.util.concurrent.ConcurrentHashMap
import unnamed.CallbackRegistration
import unnamed.AppLog
/**
 * The object is itself the default-network-active listener, so start() passes this and the
 * framework calls onNetworkActive on it.
 */
@Suppress("deprecation")
object NetworkMonitor : ConnectivityManager.OnNetworkActiveListener {

    private const val TAG = "NetworkCompat"

    /**
     * Resolved on first access, so BaseApp.appContext must already be set when start() or any
     * query first runs.
     */
    private val connectivityManager : ConnectivityManager by lazy { BaseApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
    private val wifiManager : WifiManager by lazy { BaseApp.appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager }
    /**
     * A concurrent set, because connectivity callbacks and forceRefreshAllNetworks may add or
     * remove networks from different threads; refreshEntries iterates a copied snapshot.
     */
    private val activeNetworks = ConcurrentHashMap.newKeySet<Network>()

    // 网络配置缓存数据
    private val _entriesLiveData = MutableLiveData<List<NetworkEntry>?>()
    val entriesLiveData : LiveData<List<NetworkEntry>?> get() = _entriesLiveData
    /**
     * Written only inside the synchronized refreshEntries; volatile so that readers on other
     * threads see the newest list without taking the lock.
     */
    @Volatile
    private var entryList: List<NetworkEntry>? = null
    /**
     * Goes up by one per published change and starts at 0, matching the initial value of
     * _versionLiveData.
     */
    @Volatile
    private var entryVersion = 0L
    private val _versionLiveData = MutableLiveData(0L)
    val versionLiveData : LiveData<Long> get() = _versionLiveData
    /**
     * entryList is set at once, while the LiveData value arrives later through postValue. The
     * LiveData value is used only while entryList is null. A null result means no list has been
     * built yet, or that no networks were tracked at the last refresh.
     */
    fun getEntries() = entryList ?: entriesLiveData.value
    fun getVersion() = entryVersion
    /**
     * Follows the system default network; start() registers it only on API 24 and above, where
     * registerDefaultNetworkCallback exists.
     */
    private val defaultNetworkCallback = CallbackRegistration(
        onRegister = { callback -> connectivityManager.registerDefaultNetworkCallback(callback) },
        onUnregister = { callback -> connectivityManager.unregisterNetworkCallback(callback) },
        onNetworkChange = this::onNetworkChange,
    )
    // 注册指定用途网络的网络回调
    val capabilityCallbacks : List<CallbackRegistration> by lazy { buildCapabilityCallbacks() }
    /**
     * Builds one registration per capability type. A failure in a single registration is logged
     * and swallowed, so the remaining requests are still registered.
     */
    private fun buildCapabilityCallbacks(): List<CallbackRegistration> {
        val networkRequestList = mutableListOf<CallbackRegistration>()
        // 创建网络回调
        for (capabilityType in getCapabilityTypes()) {
            // 创建网络请求
            networkRequestList.add(
                CallbackRegistration(
                    onRegister = { callback ->
                        try {
                            connectivityManager.registerNetworkCallback(NetworkRequest.Builder().addCapability(capabilityType).build(), callback)
                            AppLog.log(TAG, "start requestNetwork success transportType:$capabilityType")
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            AppLog.log(TAG, "start requestNetwork error transportType:$capabilityType message:${e.message}")
                        }
                    },
                    onUnregister = { callback -> connectivityManager.unregisterNetworkCallback(callback) },
                    onNetworkChange = this::onNetworkChange,
                ))
        }
        return networkRequestList
    }
    /**
     * Each listed value becomes its own NetworkRequest that holds only that one capability.
     */
    fun getCapabilityTypes() = listOf(
        NetworkCapabilities.NET_CAPABILITY_INTERNET ,  // 匹配有网等网络
        NetworkCapabilities.NET_CAPABILITY_NOT_VPN ,   // 匹配非 VPN 网络
    )
    // 注册指定传输类型网络的网络回调
    val transportCallbacks : List<CallbackRegistration> by lazy { buildTransportCallbacks() }
    /**
     * Same pattern as buildCapabilityCallbacks, but each request asks for one transport type.
     */
    private fun buildTransportCallbacks(): List<CallbackRegistration> {
        val networkRequestList = mutableListOf<CallbackRegistration>()
        // 创建网络回调
        for (transportType in getTransportTypes()) {
            // 创建网络请求
            networkRequestList.add(
                CallbackRegistration(
                    onRegister = { callback ->
                        try {
                            connectivityManager.registerNetworkCallback(NetworkRequest.Builder().addTransportType(transportType).build(), callback)
                            AppLog.log(TAG, "start requestNetwork success transportType:$transportType")
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            AppLog.log(TAG, "start requestNetwork error transportType:$transportType message:${e.message}")
                        }
                    },
                    onUnregister = { callback -> connectivityManager.unregisterNetworkCallback(callback) },
                    onNetworkChange = this::onNetworkChange,
                ))
        }
        return networkRequestList
    }
    /**
     * VPN networks are watched, but collectEntries emits entries only for the Wi-Fi, cellular and
     * Ethernet transports. A network with only the VPN transport yields nothing and is dropped
     * again by refreshEntries.
     */
    fun getTransportTypes() = listOf(
        TRANSPORT_CELLULAR ,           // 蜂窝数据网络
        TRANSPORT_WIFI ,               // WI-FI 网络
        TRANSPORT_ETHERNET ,           // 以太网
        TRANSPORT_VPN ,                // VPN 网络
    )

    /**
     * Registers every callback first, then seeds state from the current default network and from
     * allNetworks, so networks that already exist appear without waiting for a callback. An
     * exception at any step skips the steps after it and is only logged.
     */
    fun start() {
        try {
            // 定制网络回调
            transportCallbacks.forEach { it.register() }
            // Each registration runs its onRegister lambda, which calls registerNetworkCallback
            // for that request.
            capabilityCallbacks.forEach { it.register() }
            // 监听数据流主网络切换到活动状态
            connectivityManager.addDefaultNetworkActiveListener(this)
            // 监听数据流变化
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) defaultNetworkCallback.register()
            // 输出主网络状态
            onNetworkActive()
            // 输出网络列表状态
            connectivityManager.allNetworks.forEach { onNetworkChange(it, false) }
            AppLog.log(TAG, "start success")
        }catch (e: Throwable) {
            e.printStackTrace()
            AppLog.log(TAG, "start error : ${e.message}")
        }
    }

    /**
     * 绑定当前进程到指定的网络。
     *
     * 该函数用于将当前应用进程的网络请求绑定到指定的 `Network` 对象。通过指定网络
     * ，可以强制应用程序使用特定的网络，而不是系统默认的网络。
     *
     * @param network 要绑定的网络对象。如果绑定成功，进程后续的所有网络请求将通过该网络进行。
     * @param force 是否强制绑定到指定网络。
     *              - 如果为 `false`，则会跳过与当前活动网络相同的网络（默认行为）。
     *              - 如果为 `true`，则会忽略网络是否相同，直接进行绑定。
     *
     * @return 如果绑定成功，返回 `true`；如果绑定失败，或者跳过了相同网络的绑定，返回 `false`。
     */
    fun bindProcessToNetwork2(network : Network? , force : Boolean = false) : Boolean {
        // With force set, the process is bound even if the network is already the default. The
        // framework's result is returned as is.
        return if (force) {
            connectivityManager.bindProcessToNetwork(network)
        }else {
            // If both network and the default network are null, this returns false and leaves any
            // existing process binding in place.
            if (network == getActiveNetwork2()) return false
            connectivityManager.bindProcessToNetwork(network)
        }
    }

    fun getActiveNetwork2(): Network? = connectivityManager.activeNetwork

    /**
     * Example: if A is lost while B is the default, A is removed and B is added (the set ignores
     * duplicates), then the entries are rebuilt with B as the current network.
     */
    private fun onNetworkChange(network: Network , lost : Boolean) {
        if (lost) {
            activeNetworks.remove(network)
        }else {
            activeNetworks.add(network)
        }
        val curNetwork = connectivityManager.activeNetwork
        if (curNetwork != network && curNetwork != null) {
            activeNetworks.add(curNetwork)
        }
        refreshEntries(curNetwork)
    }

    /**
     * Null capabilities count as not having the capability.
     */
    fun hasCapability(capability: Int, capabilities: NetworkCapabilities?) =
        capabilities != null && capabilities.hasCapability(capability)

    fun hasTransport(transportType: Int, capabilities: NetworkCapabilities?) =
        capabilities != null && capabilities.hasTransport(transportType)

    /**
     * One network can give more than one entry if it reports several of the transports. A Wi-Fi
     * network that also carries the VPN transport gives one WifiEntry with isVpn true. An empty
     * result tells refreshEntries to stop tracking the network.
     */
    private fun collectEntries(targetNetwork: Network , currentNetwork: Network?): List<NetworkEntry> {
        // 获取网络的能力
        val capabilities = connectivityManager.getNetworkCapabilities(targetNetwork)
        if (capabilities == null) {
            AppLog.log(TAG, "capabilities is null for $targetNetwork")
            return emptyList()
        }

        val isActive = targetNetwork == currentNetwork
        // boundNetworkForProcess is null when the process is unbound, so isBound is then false for
        // every network.
        val isBound = targetNetwork == connectivityManager.boundNetworkForProcess
        val hasInternet = hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET, capabilities)
        val isValidated = hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED, capabilities)
        val hasWifi = hasTransport(TRANSPORT_WIFI , capabilities)
        val hasCellular = hasTransport(TRANSPORT_CELLULAR , capabilities)
        val hasEthernet = hasTransport(TRANSPORT_ETHERNET , capabilities)
        val hasVpn = hasTransport(TRANSPORT_VPN , capabilities)
        val result = mutableListOf<NetworkEntry>()

        if (hasWifi) {
            val entry = createWifiEntry(capabilities, targetNetwork, isActive, isBound, hasInternet, isValidated, hasVpn)
            if (entry != null) result.add(entry)
        }

        if (hasCellular) {
            val entry = createCellularEntry(capabilities, targetNetwork, isActive, isBound, hasInternet, isValidated, hasVpn)
            if (entry != null) result.add(entry)
        }

        if (hasEthernet) {
            val entry = createEthernetEntry(capabilities, targetNetwork, isActive, isBound, hasInternet, isValidated, hasVpn)
            if (entry != null) result.add(entry)
        }

        return result
    }

    /**
     * Always returns an entry, even though the return type is nullable.
     */
    private fun createCellularEntry(capabilities: NetworkCapabilities, targetNetwork: Network, isActive: Boolean, isBound: Boolean, hasInternet: Boolean, isValidated: Boolean, hasVpn: Boolean): NetworkEntry? =
        NetworkEntry.CellularEntry(targetNetwork, isActive, isBound, hasInternet, isValidated, hasVpn)

    /**
     * Synchronized so that the rebuild, the removals, the version increment and the publish happen
     * as one unit when refreshes run at the same time.
     */
    @Synchronized
    fun refreshEntries(currentNetwork: Network?) {
        // null is used only when no network is tracked. If networks are tracked but all of them
        // yield nothing, the result is an empty list instead.
        val newList = if (activeNetworks.isNotEmpty()) {
            val removeList = mutableListOf<Network>()
            val all = activeNetworks.toList()
            val entries = mutableListOf<NetworkEntry>()
            for (targetNetwork in all) {
                val list = collectEntries(targetNetwork , currentNetwork)
                // Removal is collected here and applied after the loop, so the loop only reads
                // from its snapshot.
                if (list.isEmpty()) {
                    removeList.add(targetNetwork)
                }
                entries.addAll(list)
            }
            for (id in removeList) {
                activeNetworks.remove(id)
            }
            entries
        }else {
            null
        }
        // Compares the joined toString text of the old and new lists. For an old null list and a
        // new empty list, null differs from "", so an update is published. Two null lists compare
        // equal, and nothing is posted.
        if (getEntries()?.joinToString { describeEntryForCompare(it) } != newList?.joinToString { describeEntryForUpdate(it) }) {
            entryList = newList
            // Increment and post happen under the lock, so versions are posted in increasing
            // order.
            _versionLiveData.postValue(++entryVersion)
            val size = getEntries()?.size
            val message = getEntries()?.joinToString(separator = "\n") { describeEntryForLog(it) }
            AppLog.log(TAG, "updateNetworkEntryList size:$size\n$message")
            // postValue hands the value to the main thread later. Several posts made in quick
            // succession can reach observers as only the last one.
            _entriesLiveData.postValue(entryList)
        }
    }

    /**
     * Adds every network the system knows about, plus the default network, without waiting for
     * callbacks, then rebuilds. Errors are logged and give no result.
     */
    fun forceRefreshAllNetworks() {
        try {
            val currentNetwork = getActiveNetwork2()
            val all = connectivityManager.allNetworks
            all.forEach { activeNetworks.add(it) }
            if (currentNetwork != null) activeNetworks.add(currentNetwork)
            refreshEntries(currentNetwork)
            AppLog.log(TAG, "forceRefreshAllNetworks done, size:${all.size}")
        } catch (e: Throwable) {
            AppLog.log(TAG, "forceRefreshAllNetworks error:${e.message}")
        }
    }

    /**
     * 判断当前 activeNetwork 网络对应的信息是否存在,并且有网并且认证
     */
    fun isCurrentNetworkValidated(): Boolean {
        // Reads the live default network but the cached entries. If the cache has not yet caught
        // up with a new default network, this returns false.
        val curNetwork = getActiveNetwork2()
        val entries = getEntries() ?: return false
        for (entry in entries) {
            if (entry.network == curNetwork && entry.hasInternetAndValidated) {
                return true
            }
        }
        return false
    }

    /**
     * Falls back to a direct system query only when no list exists (null). An empty list gives
     * false without querying.
     */
    fun hasValidatedEntry(): Boolean {
        val entries = getEntries()
        return if (entries != null) {
            entries.any { it.hasInternetAndValidated }
        }else {
            hasValidatedInternet()
        }
    }

    /**
     * Asks the system directly and ignores the cache. A missing default network, missing
     * capabilities or any exception all give false.
     */
    fun hasValidatedInternet() : Boolean {
        try {
            val activeNetwork = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
            // 检查活动网络是否有互联网且已验证
            val hasInternet = (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
            return hasInternet
        }catch (_ : Throwable) {
            return false
        }
    }

    /**
     * All three describe helpers return toString, so change detection compares exactly the text
     * that is logged.
     */
    private fun describeEntryForCompare(entry: NetworkEntry) = entry.toString()

    private fun describeEntryForLog(entry: NetworkEntry) = entry.toString()

    private fun describeEntryForUpdate(entry: NetworkEntry) = entry.toString()

    /**
     * Called by the framework when the default network becomes active, and once directly by
     * start() to seed state.
     */
    override fun onNetworkActive() {
        AppLog.log(TAG, "onNetworkActive")
        connectivityManager.activeNetwork?.let { onNetworkChange(it, false) }
    }

    private fun createWifiEntry(
        capabilities: NetworkCapabilities,
        network: Network,
        isActive: Boolean,
        isBound: Boolean,
        hasInternet: Boolean,
        isValidated: Boolean,
        hasVpn: Boolean,
    ): NetworkEntry? {
        // On API 29 and above, the WifiInfo is taken from this network's capabilities. Otherwise
        // it comes from WifiManager's connection info, which describes the connected Wi-Fi and not
        // necessarily targetNetwork.
        val wifiInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            (capabilities.transportInfo as? WifiInfo) ?: wifiManager.connectionInfo
        } else {
            wifiManager.connectionInfo
        }
        val rssi = wifiInfo.rssi
        val minLevel = 0
        // Below API 30 the scale is fixed at 0 to 4. Asking the static calculateSignalLevel for
        // maxLevel + 1 = 5 levels gives a level in 0..4, which matches that scale.
        val maxLevel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) wifiManager.maxSignalLevel else 4
        val currentLevel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) wifiManager.calculateSignalLevel(rssi) else WifiManager.calculateSignalLevel(rssi, maxLevel + 1)
        val rawSsid = wifiInfo.ssid
        // A blank SSID becomes "". For the default network, the "<unknown ssid>" placeholder is
        // replaced by a second read from WifiManager.
        val ssid = if (rawSsid.isNullOrBlank()) {
            ""
        } else if (rawSsid == "<unknown ssid>" && isActive) {
            wifiManager.connectionInfo?.ssid.stripQuotes()
        } else {
            rawSsid.stripQuotes()
        }
        return NetworkEntry.WifiEntry(
            network = network,
            isActive = isActive,
            isBoundToProcess = isBound,
            hasInternet = hasInternet,
            isValidated = isValidated,
            isVpn = hasVpn,
            wifiInfo = wifiInfo,
            ssid = ssid,
            minLevel = minLevel,
            maxLevel = maxLevel,
            currentLevel = currentLevel
        )
    }

    private fun createEthernetEntry(
        capabilities: NetworkCapabilities,
        network: Network,
        isActive: Boolean,
        isBound: Boolean,
        hasInternet: Boolean,
        isValidated: Boolean,
        hasVpn: Boolean,
    ): NetworkEntry? {
        return NetworkEntry.EthernetEntry(
            network = network,
            isActive = isActive,
            isBoundToProcess = isBound,
            hasInternet = hasInternet,
            isValidated = isValidated,
            isVpn = hasVpn
        )
    }

    /**
     * Removes one pair of surrounding double quotes: "\"Home\"" becomes "Home". A lone quote
     * character (length 1) is left unchanged, and null or blank input gives "".
     */
    private fun String?.stripQuotes(): String {
        if (this.isNullOrBlank()) return ""
        var ssid: String = this
        if (ssid.length >= 2 && ssid.first() == '"' && ssid.last() == '"') {
            ssid = ssid.substring(1, ssid.length - 1)
        }
        return ssid
    }

    /**
     * Immutable snapshot of one network at refresh time; each subclass tags the transport that
     * produced it.
     */
    sealed class NetworkEntry(
        val network: Network ,           // 网络节点
        val isActive: Boolean ,          // 是否为当前连接网络的 Network
        val isBoundToProcess: Boolean ,  // 是否为当前进程绑定的 Network
        val hasInternet: Boolean ,       // 与手机连接的局域网是否有互联网
        val isValidated: Boolean ,       // 此网络返回了互联网响应
        val isVpn: Boolean ,
    ) {
        val hasInternetAndValidated get() = hasInternet && isValidated

        /** Carries traffic to the internet: what the network selectors call available. */
        val isAvailable get() = hasInternet

        /** The default network, or the one this process is bound to. */
        val isConnected get() = isActive || isBoundToProcess

        /** Network.toString() is the netId, the id that the ping result names a network by. */
        val id: Network get() = network

        /**
         * This text drives change detection in refreshEntries. A field that is left out of
         * toString cannot trigger a republish on its own.
         */
        override fun toString(): String {
            return "network:$network activeNetwork:$isActive isBoundToProcess:$isBoundToProcess hasInternet:$hasInternet isValidated:$isValidated isVpn:$isVpn"
        }

        class EthernetEntry(
            network: Network ,
            isActive: Boolean ,
            isBoundToProcess: Boolean ,
            hasInternet: Boolean ,
            isValidated: Boolean ,
            isVpn: Boolean ,
        ) : NetworkEntry(network , isActive , isBoundToProcess , hasInternet , isValidated , isVpn) {
            override fun toString(): String {
                return "Ethernet --> " + super.toString()
            }
        }

        class CellularEntry(
            network: Network ,
            isActive: Boolean ,
            isBoundToProcess: Boolean ,
            hasInternet: Boolean ,
            isValidated: Boolean ,
            isVpn: Boolean ,
        ) : NetworkEntry(network , isActive , isBoundToProcess , hasInternet , isValidated , isVpn) {
            override fun toString(): String {
                return "Cellular --> " + super.toString()
            }
        }

        class WifiEntry(
            network: Network ,
            isActive: Boolean ,
            isBoundToProcess: Boolean ,
            hasInternet: Boolean ,
            isValidated: Boolean ,
            isVpn: Boolean ,
            val wifiInfo: WifiInfo ,
            val ssid: String ,
            val minLevel: Int ,
            val maxLevel: Int ,
            val currentLevel: Int ,
        ) : NetworkEntry(network , isActive , isBoundToProcess , hasInternet , isValidated , isVpn) {
            /**
             * Read from the stored WifiInfo. Because rssi is not part of toString, a change in
             * rssi alone does not republish unless currentLevel or another field in the text also
             * changes.
             */
            val rssi: Int get() = wifiInfo.rssi

            override fun toString(): String {
                return "WIFI --> " + super.toString() + " ssid:$ssid currentLevel:$currentLevel minLevel:$minLevel maxLevel:$maxLevel"
            }
        }
    }

}
