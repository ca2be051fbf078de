/*
 * Reacts to Wi-Fi on/off, connection-state and signal-strength broadcasts by updating app
 * view-model state, starting or stopping device discovery, and setting the HTTP client's network
 * binding. The companion registers and unregisters the one instance from WlanReceiverHolder.
 * Before registering, it runs an online check that seeds the online state and network channel. On
 * a CONNECTED broadcast that arrives in the foreground and outside the debounce window, it asks
 * ProcessNetworkPolicy to bind to the selected device IP, then re-checks connectivity.
 * resetAppNetwork then chooses either default routing or a mobile network for HTTP.
 */
package com.belrorel.dwarflab.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiManager

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.net.policy.ProcessNetworkPolicy
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.utils.WlanUtils
import com.belrorel.lib_base.BaseApp

import unnamed.HttpClient
import unnamed.ServiceLocator2
import unnamed.TaggedLiveDataRegistry
import unnamed.DeviceConnector
import unnamed.NetworkChecker
import unnamed.BindStatsReporter
import unnamed.OnlineChecker
import unnamed.AppLog
/**
 * 1⃣ WiFi 开关状态改变
 * 2⃣ WiFi 网络连接状态（上线/下线）
 * 3⃣ WiFi 信号强度变化
 */
class WlanStateReceiver : BroadcastReceiver() {

    private val tag = "WlanStateReceiver"

    // 用来做防抖记录时间
    private var lastConnectedTime: Long = 0
    /**
     * A CONNECTED broadcast arriving less than 100 ms after the last accepted one is dropped. For
     * example, if one is accepted at 5000 and the next comes at 5080, then 80 < 100 and the second
     * is skipped.
     */
    val debounceMillis = 100L

    companion object {

        // 检查广播是否已经注册
        var wifiReceiverActive: Boolean = false

        /**
         * 注册 wlan 状态监听
         */
        fun registerWlanReceiver(context: Context) {
            try {
                wifiReceiverActive = true
                // Seeds appOnlineState and networkChannel before any broadcast arrives. The
                // callback acts on the same shared instance that is registered below.
                OnlineChecker.check { isOnline ->
                    WlanReceiverHolder.getInstance().resetAppNetwork(isOnline)
                }
                // 创建 IntentFilter，监听 WiFi 连接状态、开关状态与信号强度变化
                val wlanFilter = IntentFilter().apply {
                    addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                    addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
                    addAction(WifiManager.RSSI_CHANGED_ACTION)
                }
                // Uses the shared instance so lastConnectedTime persists across broadcasts and
                // unregister targets the same object.
                context.registerReceiver(WlanReceiverHolder.getInstance(), wlanFilter)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 取消注册 wlan 状态监听
         */
        fun unregisterWlanReceiver(context: Context) {
            try {
                // Cleared before unregistering, so the flag reads false even if unregisterReceiver
                // throws.
                wifiReceiverActive = false
                context.unregisterReceiver(WlanReceiverHolder.getInstance())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Every register, unregister and online-check callback goes through this one instance, which
     * also carries the debounce timestamp.
     */
    object WlanReceiverHolder {
        private val receiver = WlanStateReceiver()
        fun getInstance(): WlanStateReceiver = receiver
    }

    /**
     * Picks a branch by action. Actions matching none of the three branches do nothing.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when {
            // 监听 WIFI 开关状态
            intent.action == WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                // Fires tag 130 for every on/off change, before the state extra is read.
                TaggedLiveDataRegistry.dispatch(130, true, true)
                AppLog.debug(tag, "action_WIFI_STATE_CHANGED_ACTION:${WlanUtils.instance.isWifiEnabled2(context)}")
                // A missing extra reads as WIFI_STATE_UNKNOWN. That matches neither branch below,
                // so discovery is left untouched.
                val status = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)
                AppLog.debug(tag, "action_WIFI_STATE_CHANGED_ACTION status:$status")
                // Clears the SSID whenever isWifiEnabled2 reports off, including while status is
                // still enabling or disabling.
                if (!WlanUtils.instance.isWifiEnabled2(context)) {
                    App.appViewModel.currentSsid().postValue("")
                }
                if (status == WifiManager.WIFI_STATE_DISABLED) {
                    ServiceLocator2.discoveryEngine.stop()
                } else if (status == WifiManager.WIFI_STATE_ENABLED) {
                    // wifi开了 => 开始搜索设备
                    if (App.appViewModel.isForeground().value == true) {
                        // Only runs when the foreground flag is exactly true. A null or false flag
                        // skips the restart.
                        ServiceLocator2.restartDiscoveryEngine()
                    }
                }
            }
            // 监听 WIFI 网络连接状态
            intent.action == WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                // A null NetworkInfo goes to the run block at the end, which clears the SSID and
                // logs a manual check.
                val networkInfo = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                AppLog.debug(tag, "action_NETWORK_STATE_CHANGED_ACTION networkInfo:$networkInfo")
                networkInfo?.let {
                    // Read before the assignment below, so the log shows the previous state.
                    val currentWifiState = App.appViewModel.wifiState()
                    val isWifiConnected = it.isConnected
                    AppLog.debug(tag, "NETWORK_STATE_CHANGED_ACTION_Connected," +
                            "isWifiConnected:$isWifiConnected,currentWifiState:$currentWifiState,lastConnectedTime:$lastConnectedTime")
                    // Stored for every state, including those the branches below do nothing with.
                    App.appViewModel.wifiState().value = it.state
                    when {
                        // 已连接
                        NetworkInfo.State.CONNECTED == it.state -> {
                            // 锁屏是有WiFi变化时不选择，回到前台才选择
                            if (App.appViewModel.isForeground().value != true) {
                                AppLog.debug(tag, "NETWORK_STATE_CHANGED_ACTION Connected, app not in foreground, skip bind")
                                // Returns from onReceive entirely, so the SSID refresh at the end
                                // is skipped too.
                                return
                            }

                            // 防抖处理
                            val now = System.currentTimeMillis()
                            // DISCONNECTED and other states reset lastConnectedTime to 0. So the
                            // first CONNECTED after them always passes, because now minus 0 is far
                            // above 100.
                            if (now - lastConnectedTime < debounceMillis) {
                                AppLog.debug(tag, "NETWORK_STATE_CHANGED_ACTION duplicate within debounce, skip")
                                return
                            }
                            // Stored before the bind starts, so a repeat within 100 ms is dropped
                            // even while this bind is pending.
                            lastConnectedTime = now

                            // 本地指令通道抢占绑定
                            val deviceIp = DeviceConnector.selectTargetIp()
                            // Waits up to 1500 ms for the next network-list update before binding
                            // to deviceIp. The callback logs the success flag, but the steps after
                            // the log run whatever its value.
                            ProcessNetworkPolicy.bindAfterNextNetworkListUpdate(
                                ip = deviceIp,
                                reason = "wifiBroadcast_connected",
                                timeoutMs = 1500L
                            ) { success ->
                                AppLog.info(tag, "wifiBroadcast bindAfterNextNetworkListUpdate result:$success ip:$deviceIp")
                                // Reports bind stats only when isAppConnected() returns false.
                                if (!isAppConnected()) {
                                    BindStatsReporter.instance.report("wifiBroadcast_afterPolicyBind")
                                }
                                // Re-checks online state after the bind attempt. resetAppNetwork
                                // then sets the online state, the channel and the HTTP binding.
                                OnlineChecker.check { isOnline ->
                                    resetAppNetwork(isOnline)
                                }
                            }
                            // Called right after bindAfterNextNetworkListUpdate returns, without
                            // waiting for its callback.
                            bindWifiLinks()
                        }
                        // 断开连接
                        NetworkInfo.State.DISCONNECTED == it.state -> {
                            // Reset so the next CONNECTED bypasses the debounce.
                            lastConnectedTime = 0
                            App.appViewModel.appOnlineState().postValue(false)
                            // Channel 1 when no mobile data is connected, otherwise 0. This
                            // matches the offline mapping in resetAppNetwork.
                            App.appViewModel.networkChannel().postValue(if (!NetworkChecker.getInstance().isMobileConnected(App.context)) 1 else 0)
                        }
                        else -> {
                            // Covers intermediate states such as connecting or disconnecting.
                            lastConnectedTime = 0
                        }
                    }

                    //==== 在前台，获取设备 SSID，更新 UI ====//
                    if (App.appViewModel.isForeground().value != true) {
                        AppLog.debug(tag, "NETWORK_STATE_CHANGED_ACTION_Connected 当前不在前台，不获取ssid")
                        return
                    }
                    // Reached for every state that does not return early, not only CONNECTED, so
                    // the SSID is read after a disconnect too.
                    val ssid = WlanUtils.instance.getCurrentSsid(context)
                    AppLog.debug(tag, "NETWORK_STATE_CHANGED_ACTION_Connected ssid:$ssid")
                    // Dispatches the SSID under tag 131 as well as posting it to currentSsid.
                    TaggedLiveDataRegistry.dispatch(131, ssid, true)
                    App.appViewModel.currentSsid().postValue(ssid)

                } ?: run {
                    App.appViewModel.currentSsid().postValue("")
                    checkWifiManually() // 手动检查WiFi状态
                }
            }
            // 监听 WiFi 信号强度变化
            intent.action.equals(WifiManager.RSSI_CHANGED_ACTION) -> {
                // -200 is the fallback when the extra is missing.
                val newRssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, -200) // 信号强度 dbm
                // Used only in the log below. The posted level comes from rssiToLevel instead.
                val strength = WifiManager.calculateSignalLevel(newRssi, 4) // 强度等级
                App.appViewModel.wifiSignalLevel().postValue(WlanUtils.instance.rssiToLevel(newRssi))
                AppLog.debug(tag, "RSSI_CHANGED_ACTION ssid:${App.appViewModel.currentSsid().value},rssi:$newRssi,strength:$strength")
            }
        }

    }

    /**
     * 记录当前默认网络通道及 Wi-Fi 网络的链路信息
     */
    fun bindWifiLinks() {
        // Only logs which transport the active network uses, then the link addresses and interface
        // name of each Wi-Fi network. Any exception is swallowed.
        try {
            val cm = BaseApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetwork
            val capabilities = cm.getNetworkCapabilities(activeNetwork)
            // Logs nothing when the active network has no capabilities or is neither Wi-Fi nor
            // cellular.
            when {
                capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    AppLog.debug(tag, "NETWORK_STATE_CHANGED_ACTION_changeAppNetwork 当前默认网络通道为 WIFI")
                }

                // 移动数据有网络时
                capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    AppLog.debug(tag, " NETWORK_STATE_CHANGED_ACTION_changeAppNetwork 当前默认网络通道为 移动数据")
                }
            }

            val networks = cm.allNetworks
            for (net in networks) {
                // Networks whose capabilities are null are skipped.
                val caps = cm.getNetworkCapabilities(net) ?: continue
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    val linkProps = cm.getLinkProperties(net)
                    AppLog.info(tag, "linkProps: $linkProps")
                    val addresses = linkProps?.linkAddresses
                    val interfaceName = linkProps?.interfaceName
                    AppLog.debug(tag, "发现一个 Wi-Fi 网络 IP地址: $addresses，interfaceName：$interfaceName")

                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * 手动检查WiFi连接状态
     */
    fun checkWifiManually() {
        // Computes whether the active network has Wi-Fi transport and only logs it. Nothing is
        // returned or stored.
        try {
            val context = App.context
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)

            // Comparing with == true turns null capabilities into false.
            val isWifiConnected = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
            AppLog.debug(tag, "networkInfo 为null, 手动检查WiFi连接状Wif态：$isWifiConnected")
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    /**
     * app 是否可用连接互联网
     * @return Boolean true在线，false离线
     */
    fun isAppConnected(): Boolean {
        // True only when isConnectedFlow holds true and MyWsManager returns an instance whose
        // isClientConnected() is false. A null manager or a null flow value gives false.
        val isOnline = App.appViewModel.isConnectedFlow().value == true && MyWsManager.getInstance()?.isClientConnected()?.not() == true
        AppLog.debug(tag, "NETWORK_STATE_CHANGED_ACTION_Connected isAppConnected:$isOnline,isConnectedFlow:${App.appViewModel.isConnectedFlow().value}," +
                "isClosed:${MyWsManager.getInstance()?.isClientConnected()} ,lastConnectedTime:$lastConnectedTime")
        return isOnline
    }

    /**
     * 设置当前app通道
     */
    fun resetAppNetwork(isOnline: Boolean) {
        AppLog.debug(tag, "resetAppNetwork isOnline:$isOnline,isMobileConnected:${NetworkChecker.getInstance().isMobileConnected(App.context)}")
        // Posted before the branch, so it is set in every case.
        App.appViewModel.appOnlineState().postValue(isOnline)
        if (isOnline) {
            // Online: clears any binding so HTTP follows the system default, and posts channel 0.
            HttpClient.bindNetwork(null)
            // default选网
            App.appViewModel.networkChannel().postValue(0)
        } else {
            // Offline with no mobile data: posts channel 1 and leaves the HTTP binding unchanged.
            if (!NetworkChecker.getInstance().isMobileConnected(App.context)) {
                // wan/wlan都无网
                App.appViewModel.networkChannel().postValue(1)
            } else {
                // Offline with mobile data: the HTTP client is bound to the mobile network once it
                // is delivered. Channel 0 is posted without waiting for this callback.
                WlanUtils.instance.requestMobileNetwork { network ->
                    HttpClient.bindNetwork(network)
                }
                App.appViewModel.networkChannel().postValue(0)
            }
        }
    }

}
