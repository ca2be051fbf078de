/*
 * Tries to restore the process's link to the hotspot device at IpConfigManager.HOTSPOT_IP, running
 * on the main dispatcher and returning early at the first unmet condition. It proceeds only while
 * the caller still waits, auto-connect is not paused, apReady is true and no WebSocket reports
 * ready. It then confirms that the candidate Wi-Fi network routes through the hotspot gateway and
 * binds the process to it. Only if that binding took does it hand the IP to ServerIpHolder.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.net.policy.ProcessNetworkPolicy
import com.belrorel.dwarflab.net.websocket.MyWsManager
import kotlinx.coroutines.withContext

/**
 * 多升级共享的 AP 恢复逻辑。
 *
 * 仅在"UI 仍在等待连接"时才尝试补连 WebSocket / 绑定进程网络。
 */
object ApRecoveryHelper {

    /**
     * 在主线程尝试恢复 AP 连接。
     *
     * @param isStillWaiting 返回 true 表示仍在等待连接，允许恢复
     */
    suspend fun recoverApConnection(isStillWaiting: () -> Boolean) {
        // immediate skips a redispatch when the caller is already on the main thread.
        withContext(AppDispatchers.mainDispatcher.immediate) {
            if (!isStillWaiting()) return@withContext
            if (ServiceLocator2.isAutoConnectPaused()) return@withContext
            if (!App.getAppViewModel().apReady.value) return@withContext

            val ws = MyWsManager.getInstance()
            if (ws != null && ws.readyFlow?.value == true) return@withContext

            val targetIp = IpConfigManager.HOTSPOT_IP
            val entry = ProcessNetworkPolicy.findTargetWifiEntry(
                mode = ProcessNetworkPolicy.ConnectionMode.AP,
                ip = targetIp
            ) ?: return@withContext
            val candidate = entry.network ?: return@withContext

            val cm = App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val caps = cm.getNetworkCapabilities(candidate) ?: return@withContext
            val props = cm.getLinkProperties(candidate) ?: return@withContext
            if (!caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return@withContext
            // Requires some route whose gateway is exactly the hotspot IP; a Wi-Fi network without
            // such a route is not treated as the device's AP.
            if (props.routes.none { it.gateway?.hostAddress == targetIp }) return@withContext

            val oldBound = cm.boundNetworkForProcess
            val bound = ProcessNetworkPolicy.bindForDeviceMode(
                mode = ProcessNetworkPolicy.ConnectionMode.AP,
                ip = targetIp,
                reason = "multi_upgrade_ap_recovery"
            )
            // The policy's result and the network actually bound must agree. A bind that reports
            // success but lands on another network counts as failure and is logged together with
            // the previous binding.
            if (bound != true || cm.boundNetworkForProcess != candidate) {
                AppLog.w("MultiUpgradeApRecovery", "AP recovery binding unavailable: old=$oldBound target=$candidate")
                return@withContext
            }

            // Rechecked because the caller may have stopped waiting during the binding step.
            // Setting the server IP is the step the log line labels as reconnecting the WebSocket.
            if (!isStillWaiting()) return@withContext

            AppLog.w("MultiUpgradeApRecovery", "AP recovery reconnect WS: old=$oldBound target=$candidate")
            ServerIpHolder.INSTANCE.setIp(targetIp)
        }
    }
}
