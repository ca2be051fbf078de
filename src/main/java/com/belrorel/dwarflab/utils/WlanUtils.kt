/*
 * Joins the device to a named Wi-Fi access point, reads the current Wi-Fi state, and requests or
 * watches cellular networks. connectWifi branches on the SDK level: below Android 10 it saves and
 * enables a WifiConfiguration built by buildWifiConfiguration, and from Android 10 on it asks
 * ConnectivityManager for a specifier-bound network and hands WifiRequestCallback the caller's
 * CallBack. Both branches pass their outcomes through a RequestQueue.Request2, taken from the
 * shared callbackRunner when the caller passes none. The SSID helpers all build on
 * listWifiCandidates and fall back to getCurrentSsid when no candidate can be listed.
 */
package com.belrorel.dwarflab.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.text.TextUtils
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.net.policy.ProcessNetworkPolicy
import com.belrorel.lib_base.BaseApp
import unnamed.NetworkChecker
import unnamed.RequestQueue
import unnamed.VpnStatusHelper
import unnamed.AppLog
object WlanUtils {

    /** Callers also reach the object as `instance`. */
    val instance: WlanUtils
        get() = this

    /**
     * One queue shared by every connectWifi call that passes no Request2 of its own;
     * resetConnection calls reset on this same instance.
     */
    val callbackRunner = RequestQueue()

    /**
     * One Wi-Fi network seen by ConnectivityManager. ssid has its surrounding quotes removed,
     * hasInternet needs both INTERNET and VALIDATED, and isActive means it is the current default
     * network.
     */
    data class WifiCandidate(
        val network: Network,
        val ssid: String,
        val hasInternet: Boolean,
        val isActive: Boolean
    )

    private fun reportFailure(callBack: CallBack) {
        callBack.onFailed()
    }

    private fun reportEnableFailure(callBack: CallBack) {
        callBack.onFailed()
    }

    private fun reportSuccess(callBack: CallBack) {
        callBack.onConnected()
    }

    //连接wifi的方法
    fun connectWifi(
        context: Context?,
        wifiApName: String,
        password: String,
        callBack: CallBack?,
        request2: RequestQueue.Request2?
    ) {
        // Bad input fails at once: any Request2 that was passed is aborted and onFailed is called
        // directly, not posted, so it runs on the caller's thread.
        if (context == null || callBack == null || wifiApName.isBlank()) {
            request2?.abort()
            callBack?.onFailed()
            return
        }
        // With no Request2, a new request is opened on the shared callbackRunner so the rest of
        // the method can treat both cases alike.
        val activeRequest = request2 ?: callbackRunner.newRequest()
        activeRequest.cancelTimeout()
        // An inactive request ends the call with no callback at all, so the caller hears nothing
        // in this case.
        if (!activeRequest.isActive()) {
            return
        }
        val appContext = context.applicationContext
        //Android 10以下调用以下方法进行wifi连接
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val wifiManager = appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiConfig: WifiConfiguration
            var cipherType: CipherType = CipherType.WIFI_CIPHER_NO_PASS
            // Every scan result is checked, so if the SSID appears more than once the last match
            // decides the cipher; with no match it stays WIFI_CIPHER_NO_PASS.
            for (result in wifiManager.scanResults) {
                if (wifiApName == result.SSID.replace("\"", "")) {
                    cipherType = parseCipherType(result.capabilities)
                }
            }
            // buildWifiConfiguration also removes any saved entry for this SSID first, so
            // addNetwork below adds a fresh profile.
            wifiConfig = buildWifiConfiguration(wifiApName, password, cipherType, wifiManager)
            val networkId = wifiManager.addNetwork(wifiConfig)
            // addNetwork returns -1 when the profile is rejected; the failure is posted through
            // the request instead of being thrown.
            if (networkId == -1) {
                activeRequest.postFailure { reportFailure(callBack) }
                return
            }
            if (wifiManager.isWifiEnabled == false) {
                wifiManager.isWifiEnabled = true
            }
            var wifiList = wifiManager.configuredNetworks
            for (index in wifiList) {
                // Saved SSIDs may be stored bare or in quotes, so both forms count as the target;
                // every other saved network is disabled so it cannot take the connection.
                if (index.SSID != wifiApName && index.SSID != "\"$wifiApName\"") {
                    wifiManager.disableNetwork(index.networkId)
                }
            }

            // enableNetwork only reports whether the request was accepted, so success here is
            // posted before any real association is confirmed.
            val isSuccess = wifiManager.enableNetwork(networkId, true)
            if(isSuccess) {
                activeRequest.postSuccess { reportSuccess(callBack) }
            }else{
                activeRequest.postFailure { reportEnableFailure(callBack) }
            }
            //对于Android 10及以上的wifi连接采用该方法
        }else{
            try{
                val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val specifierBuilder = WifiNetworkSpecifier.Builder()
                    .setSsid(wifiApName)

                // An empty password leaves the specifier open; any other value is sent only as a
                // WPA2 passphrase, whatever security the access point really uses.
                if (password.isNotEmpty()) {
                    specifierBuilder.setWpa2Passphrase(password)
                }

                val specifier = specifierBuilder.build()
                // NOT_RESTRICTED and TRUSTED are required along with the specifier, so only a
                // Wi-Fi network matching this SSID and these capabilities satisfies the request.
                val request = NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
                    .setNetworkSpecifier(specifier)
                    .build()

                // The same holder is both registered and unregistered, since
                // unregisterNetworkCallback needs the exact instance passed to requestNetwork.
                val callbackHolder = WifiRequestCallback(callBack, activeRequest)
                // 第一个回调发起网络请求，第二个回调负责注销
                activeRequest.launch(
                    {
                        // ProcessNetworkPolicy.unbindProcessOnly is called before every request,
                        // with a label carrying the SSID.
                        ProcessNetworkPolicy.unbindProcessOnly("wifi_network_specifier_prepare:ssid=$wifiApName")
                        connectivityManager.requestNetwork(request, callbackHolder)
                    },
                    {
                        // Clearing callBack first means that any onAvailable still queued after
                        // teardown finds null and does not report to the caller.
                        callbackHolder.callBack = null
                        try {
                            // Unregistering a callback that is not registered throws; the catch
                            // then only cancels the request's timeout.
                            connectivityManager.unregisterNetworkCallback(callbackHolder)
                        } catch (_: Exception) {
                            activeRequest.cancelTimeout()
                        }
                    }
                )
            }catch(exception: Exception){
             exception.printStackTrace()
             val exception1 = exception.toString()
                activeRequest.abort()
                callBack.onFailed()
            }

        }
    }

    /**
     * callBack is mutable so that delivery and teardown can clear it; once cleared, no later event
     * reaches the caller through this holder.
     */
    class WifiRequestCallback(
        var callBack: CallBack?,
        private val request2: RequestQueue.Request2
    ) : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // The callback is read and cleared inside the posted block, so onNetworkReady and then
            // onConnected reach the caller at most once, even if onAvailable fires again.
            request2.postSuccess {
                request2.cancelTimeout()
                val currentCallback = callBack
                callBack = null
                currentCallback?.onNetworkReady(network)
                currentCallback?.onConnected()
            }
        }

        /**
         * Losing the network only marks the request and drops the callback; the caller gets no
         * onFailed for a loss.
         */
        override fun onLost(network: Network) {
            request2.cancelTimeout()
            request2.markLost()
            callBack = null
        }

        override fun onUnavailable() {
            // Captured before posting, so onFailed still runs even if teardown clears callBack
            // before the posted block executes.
            val currentCallback = callBack
            request2.postFailure {
                callBack = null
                request2.cancelTimeout()
                currentCallback?.onFailed()
            }
        }
    }


    /**
     * Returns a new profile with the SSID wrapped in quotes; for example "Lab" becomes "\"Lab\"".
     * As a side effect it removes and saves away any existing profile for the same SSID.
     */
    fun buildWifiConfiguration(ssid: String,pwd: String,type: CipherType,wifiManager: WifiManager): WifiConfiguration {
        val configDo = WifiConfiguration()
        // The bit sets are cleared so that only the flags set below are in force.
        configDo.allowedAuthAlgorithms.clear()
        configDo.allowedGroupCiphers.clear()
        configDo.allowedKeyManagement.clear()
        configDo.allowedPairwiseCiphers.clear()
        configDo.allowedProtocols.clear()
        configDo.SSID = "\"" + ssid + "\""
        val tempConfig = findConfiguredNetwork(ssid, wifiManager);
        if (tempConfig != null) {
            wifiManager.removeNetwork(tempConfig.networkId)
            wifiManager.saveConfiguration()
        }
        when {
            // An empty password always yields an open profile with key management NONE, whatever
            // type was detected.
            TextUtils.isEmpty(pwd) -> {
                configDo.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                return configDo
            }
            else->{
                // With a password, WPA_PSK with TKIP and CCMP over WPA and RSN is always set
                // first; the type then adds flags on top of this base.
                configDo.preSharedKey = "\"" + pwd + "\"";
                configDo.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);

                configDo.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                configDo.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                configDo.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                configDo.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

                configDo.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                configDo.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                configDo.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                configDo.status = WifiConfiguration.Status.ENABLED
                if(type== CipherType.WIFI_CIPHER_NO_PASS){
                    configDo.allowedKeyManagement[WifiConfiguration.KeyMgmt.NONE] = true
                }else if(type==CipherType.WIFI_CIPHER_WEP){
                    configDo.hiddenSSID = true;
                    configDo.wepKeys[0] = "\"" + pwd + "\"";
                    configDo.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                    configDo.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                    configDo.allowedKeyManagement[WifiConfiguration.KeyMgmt.NONE] = true
                    configDo.wepTxKeyIndex = 0;
                }else if(type==CipherType.WIFI_CIPHER_WPA){
                    configDo.preSharedKey = "\"" + pwd + "\"";
                    configDo.hiddenSSID = true;
                    configDo.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                    configDo.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                    configDo.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                    configDo.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

                    configDo.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                    configDo.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                    configDo.status = WifiConfiguration.Status.ENABLED;
                }
            }
        }
        return configDo
    }

    /**
     * Takes the first saved profile whose SSID matches either bare or quoted, or returns null when
     * none does.
     */
    fun findConfiguredNetwork(ssid: String, wifiManager: WifiManager): WifiConfiguration? {
        for (configuredNetwork in wifiManager.configuredNetworks) {
            if (configuredNetwork.SSID == ssid || configuredNetwork.SSID == "\"$ssid\"") {
                return configuredNetwork
            } }
        return null
    }

    /**
     * Matches in order WEP, then PSK, then WPS, each in upper or lower case only. For example
     * "[WPA2-PSK-CCMP][ESS]" gives WIFI_CIPHER_WPA, and null or an unmatched string gives
     * WIFI_CIPHER_NO_PASS.
     */
    fun parseCipherType(capabilities: String?): CipherType {
        if (capabilities != null) {
            if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                return CipherType.WIFI_CIPHER_WEP
            } else if (capabilities.contains("PSK") || capabilities.contains("psk")) {
                return CipherType.WIFI_CIPHER_WPA
            } else if (capabilities.contains("WPS") || capabilities.contains("wps")) {
                return CipherType.WIFI_CIPHER_NO_PASS
            }
        }
        return CipherType.WIFI_CIPHER_NO_PASS
    }

    @Suppress("DEPRECATION")
    fun getCurrentSsid(context: Context): String {
        // An empty string is returned when Wi-Fi is off, when there is no connection info, when
        // the SSID is empty or UNKNOWN_SSID, or when reading it throws SecurityException.
        if (isWifiEnabled2(context)) {
            try {
                val wifiManager =
                    context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val wifiInfo = wifiManager.connectionInfo
                if (wifiInfo != null && wifiInfo.ssid.isNotEmpty() && wifiInfo.ssid != WifiManager.UNKNOWN_SSID) {
                    // The framework reports SSIDs in quotes; for example "\"Lab\"" is returned as
                    // Lab.
                    return stripQuotes(wifiInfo.ssid)
                }
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
        }
        return ""
    }

    @Suppress("DEPRECATION")
    fun getCurrentRssi(context: Context): Int {
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        if (wifiInfo != null) {
            return wifiInfo.rssi
        }
        // Int.MIN_VALUE signals that no connection info was available; rssiToLevel maps it to
        // level 0.
        return Int.MIN_VALUE
    }


    fun getInternetSsid(context: Context): String {
        val candidates = getWifiCandidates(context)
        if (candidates.isEmpty()) {
            return getCurrentSsid(context)
        }

        // Priority is an active network with validated internet, then any network with it, then
        // the last candidate listed.
        return candidates.firstOrNull { it.hasInternet && it.isActive }?.ssid
            ?: candidates.firstOrNull { it.hasInternet }?.ssid
            ?: candidates.last().ssid
    }



    /**
     * Buckets the signal into levels 0 to 4 by upper-inclusive thresholds; for example -60 gives 3
     * because -60 <= -55, -55 gives 3, and -54 gives 4.
     */
    fun rssiToLevel(rssi: Int): Int {
        if (rssi <= -100) {
            return 0
        } else if (rssi <= -88) {
            return 1
        } else if (rssi <= -77) {
            return 2
        } else if (rssi <= -55) {
            return 3
        } else {
            return 4
        }
    }

    fun getWifiCandidates(context: Context): List<WifiCandidate> {
        // Any exception, including SecurityException, ends as an empty list, and callers treat an
        // empty list as a cue to fall back to getCurrentSsid.
        return try {
            listWifiCandidates(context)
        } catch (e: SecurityException) {
            e.message.orEmpty()
            emptyList()
        } catch (e: Exception) {
            e.message.orEmpty()
            emptyList()
        }
    }

    fun getPreferredSsid(context: Context): String {
        val candidates = getWifiCandidates(context)
        if (candidates.isEmpty()) {
            return getCurrentSsid(context)
        }

        // The first candidate whose SSID starts with one of three fixed prefixes, ignoring case,
        // wins over everything else.
        val dwarfCandidate = candidates.firstOrNull { candidate ->
            candidate.ssid.startsWith("DWARF3_", ignoreCase = true) ||
                    candidate.ssid.startsWith("DWARF_", ignoreCase = true) ||
                    candidate.ssid.startsWith("Draco_", ignoreCase = true)
        }
        if (dwarfCandidate != null) {
            return dwarfCandidate.ssid
        }

        // With no prefixed SSID, a network without validated internet comes next, and only then
        // the last candidate.
        val offlineCandidate = candidates.firstOrNull { !it.hasInternet }
        if (offlineCandidate != null) {
            return offlineCandidate.ssid
        }

        return candidates.last().ssid
    }

    fun listWifiCandidates(context: Context): List<WifiCandidate> {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        // Each network is kept only when it has capabilities, uses Wi-Fi transport and has a
        // usable SSID; the rest map to null and are dropped.
        return connectivityManager.allNetworks.mapNotNull { network ->
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return@mapNotNull null
            if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return@mapNotNull null
            }

            val ssid = when {
                // From Android 10 the SSID comes from each network's transportInfo. Below that,
                // WifiManager's single connectionInfo is read, so every Wi-Fi network gets the
                // same SSID.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    (capabilities.transportInfo as? WifiInfo)?.ssid
                }

                else -> {
                    @Suppress("DEPRECATION")
                    val wifiManager =
                        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    @Suppress("DEPRECATION")
                    wifiManager.connectionInfo?.ssid
                }
            }.orEmpty()

            // Blank SSIDs and UNKNOWN_SSID are dropped, so a network whose name cannot be read
            // never becomes a candidate.
            if (ssid.isBlank() || ssid == WifiManager.UNKNOWN_SSID) {
                return@mapNotNull null
            }

            WifiCandidate(
                network = network,
                ssid = stripQuotes(ssid),
                hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
                isActive = network == activeNetwork
            )
        }
    }



    /**
     * Requests a cellular network with INTERNET and hands it to callback once, through
     * MobileRequestCallback.
     */
    fun requestMobileNetwork(callback: ((network: Network?) -> Unit)? = null) {
        try {
            Thread.currentThread().name
            // When NetworkChecker's isMobileDisConnected returns false, callback gets null and no
            // request is made.
            if (!NetworkChecker.getInstance().isMobileDisConnected(App.getContext())) {
                AppLog.d("WlanUtils", "requestMobileNetWork isMobileDisConnected")
                callback?.invoke(null)
                return
            }

            val connectivityManager = BaseApp.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val build = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build()
            connectivityManager.requestNetwork(build, MobileRequestCallback(callback, connectivityManager))
        } catch (e: Exception) {
            AppLog.d("WlanUtils", "requestMobileNetWork Exception:$e")
        }
    }

    /**
     * Reports each cellular network with INTERNET to callback as it becomes available, and null
     * when it is lost; the registration made here is not removed anywhere in this object.
     */
    fun registerMobileChangeListener(callback: ((network: Network?) -> Unit)? = null) {
        try {
            val connectivityManager = BaseApp.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val build = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build()

            connectivityManager.requestNetwork(build, object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    callback?.invoke(network)
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                    val isInternetCapable = networkCapabilities?.hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                    AppLog.d("WlanUtils", "registerAppMobileChangeListener network:$network,isInternetCapable:$isInternetCapable")
                }

                override fun onUnavailable() {
                    super.onUnavailable()
                    AppLog.d("WlanUtils", "registerAppMobileChangeListener ----onUnavailable---")
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    callback?.invoke(null)
                    AppLog.d("WlanUtils", "registerAppMobileChangeListener ----onLost---")
                }

                override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities
                ) {
                    super.onCapabilitiesChanged(network, networkCapabilities)
                    val isOnline = networkCapabilities.hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    val activeNetwork = connectivityManager.activeNetwork
                    AppLog.d("WlanUtils", "registerAppMobileChangeListener ----onCapabilitiesChanged--- " +
                            "networkCapabilities:$networkCapabilities,isOnline:$isOnline," +
                            "network:$network,activeNetwork:$activeNetwork")
                }

                override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
                    super.onBlockedStatusChanged(network, blocked)
                    AppLog.d("WlanUtils", "registerAppMobileChangeListener ----onBlockedStatusChanged---")
                }
            })
        } catch (e: Exception) {
            e.message.orEmpty()
            callback?.invoke(null)
        }
    }

    fun isWifiEnabled2(ctx: Context): Boolean {
        val wm = ctx.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wm.isWifiEnabled
    }

    fun is5GHzSupported(ctx: Context): Boolean {
        val wm = ctx.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wm.is5GHzBandSupported
    }
    /**
     * Resets the shared callbackRunner; reason is not used.
     */
    fun resetConnection(reason: String){
        callbackRunner.reset()
    }


    /**
     * Delivers the first available cellular network to function, then unregisters itself, so later
     * events reach it only if unregistering did not happen.
     */
    class MobileRequestCallback constructor(
        private val function: ((network: Network?) -> Unit)?,
        private val connectivityManager: ConnectivityManager
    ) : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            try {
                // function runs before the capability check and log, so the caller gets the
                // network even if what follows fails.
                function?.invoke(network)
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                val isInternetCapable = networkCapabilities?.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                val isVPN = VpnStatusHelper.isVpnConnected(App.getContext())
                AppLog.d("WlanUtils", "requestMobileNetWork network:$network,isInternetCapable:" +
                        "$isInternetCapable,isVPN:$isVPN")

                // Unregistering makes the callback one-shot; if function or the log throws first,
                // the catch skips this step and the callback stays registered.
                connectivityManager.unregisterNetworkCallback(this)
            } catch (e: Exception) {
                e.message.orEmpty()
            }
        }

        override fun onUnavailable() {
            super.onUnavailable()
            AppLog.d("WlanUtils", "requestMobileNetWork onUnavailable!")
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            AppLog.d("WlanUtils", "requestMobileNetWork_onLost network:$network")
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            val activeNetwork = connectivityManager.activeNetwork
            AppLog.d("WlanUtils", "requestMobileNetWork ----onCapabilitiesChanged--- " +
                    "networkCapabilities:$networkCapabilities,network:$network," +
                    "activeNetwork:$activeNetwork")
        }

    }

    /**
     * Removes one pair of surrounding double quotes, so "\"Lab\"" becomes Lab; any other value is
     * returned as is.
     */
    fun stripQuotes(value: String): String {
        return if (value.startsWith("\"") && value.endsWith("\"")) {
            value.substring(1, value.length - 1)
        } else {
            value
        }
    }

    /**
     * Result listener for connectWifi. onNetworkReady is only called on the Android 10 and later
     * path, just before onConnected, and does nothing by default.
     */
    interface CallBack {
        fun onFailed()
        fun onConnected()
        fun onNetworkReady(network: Network) {}
    }
    /**
     * Security kind read from scan capabilities by parseCipherType; it only matters below Android
     * 10, where it selects the extra flags in buildWifiConfiguration.
     */
    enum class CipherType {
        WIFI_CIPHER_WEP,
        WIFI_CIPHER_WPA,
        WIFI_CIPHER_NO_PASS
    }

}
