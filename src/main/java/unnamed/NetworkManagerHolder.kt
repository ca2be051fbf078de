package unnamed

import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.lib_base.network.NetworkManager
import com.belrorel.lib_base.network.NetworkMonitor

/**
 * The manager through which the app reaches its cloud server (NetHttpApi): one API per network
 * that the phone has, the recommended one first (cellular before Wi-Fi, since the Wi-Fi is often
 * the device's own access point). The other names are those its callers use.
 */
object NetworkManagerHolder {

    @JvmField
    val networkManager: NetworkManager<NetHttpApi> = object : NetworkManager<NetHttpApi>() {
        override fun createApi(entry: NetworkMonitor.NetworkEntry?) = NetHttpApi(buildClient(entry))
    }

    @JvmField
    val instance: NetworkManager<NetHttpApi> = networkManager
    val manager get() = networkManager
    val netManager get() = networkManager
    val netHttpApiManager get() = networkManager

    @JvmStatic
    fun getInstance() = networkManager

    suspend fun <R : Any> tryAllEntry(firstUsePingServer: Boolean = false, action: suspend (NetHttpApi) -> R?): R =
        networkManager.tryAllEntry(firstUsePingServer, action)
}
