/*
 * Finds Wi-Fi networks through the system ConnectivityManager, counting a network as Wi-Fi when
 * its capabilities include the Wi-Fi transport. awaitWifiNetwork checks a remembered network
 * first, then the active one, then polls every network until a timeout. Each hit is stored in the
 * shared volatile field for the next call. The other two methods only read the manager.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.delay

/**
 * Wi-Fi 网络管理工具类
 * 统一处理网络获取、等待等操作
 */
class NetworkHelper(private val appContext: Context) {

    /**
     * Volatile so a network stored by one caller is seen by calls on other threads; it is reused
     * only after its capabilities are checked again.
     */
    @Volatile
    private var cachedNetwork: Network? = null

    private val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * 等待 Wi-Fi 网络准备就绪
     * @param timeoutMs 超时时间（毫秒）
     * @return Wi-Fi 网络，如果超时返回 null
     */
    suspend fun awaitWifiNetwork(timeoutMs: Long): Network? {
        // A remembered network that has lost Wi-Fi, or whose capabilities come back null, is
        // skipped but not cleared.
        cachedNetwork?.let { network ->
            val caps = connectivityManager.getNetworkCapabilities(network)
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return network
            }
        }

        connectivityManager.activeNetwork?.let { active ->
            val caps = connectivityManager.getNetworkCapabilities(active)
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                cachedNetwork = active
                return active
            }
        }

        val startTime = System.currentTimeMillis()
        // With timeoutMs of zero or less, the loop never runs and null comes back at once. For
        // example, 1200 gives scans near 0, 500 and 1000 ms.
        while (System.currentTimeMillis() - startTime < timeoutMs) {
            for (network in connectivityManager.allNetworks) {
                val caps = connectivityManager.getNetworkCapabilities(network)
                if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    cachedNetwork = network
                    return network
                }
            }
            // Suspends rather than blocks, so cancelling the caller's coroutine ends the wait
            // here.
            delay(500)
        }
        return null
    }

    /**
     * 获取当前所有可用的 Wi-Fi 网络
     * @return Wi-Fi 网络列表
     */
    fun getWifiNetworks(): List<Network> {
        val networks = mutableListOf<Network>()
        for (network in connectivityManager.allNetworks) {
            val caps = connectivityManager.getNetworkCapabilities(network)
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                networks.add(network)
            }
        }
        return networks
    }

    /**
     * 检查网络是否是 Wi-Fi 网络
     * @param network 要检查的网络
     * @return 是否是 Wi-Fi 网络
     */
    fun hasWifiTransport(network: Network): Boolean {
        return try {
            val caps = connectivityManager.getNetworkCapabilities(network)
            caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        } catch (e: Exception) {
            false
        }
    }

}
