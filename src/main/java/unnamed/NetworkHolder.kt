package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.belrorel.dwarflab.net.api.deviceapi.DeviceHttpApi
import com.belrorel.dwarflab.net.api.photonverse.PhotonVerseApi
import com.belrorel.lib_base.BaseApp
import com.belrorel.lib_base.network.NetworkManager
import com.belrorel.lib_base.network.NetworkMonitor

/**
 * The PhotonVerse server's manager, the device's manager (NetworkBinders.device), and the hold
 * that keeps the phone on the device's Wi-Fi: a Wi-Fi that gives no internet, such as the
 * device's own access point, is dropped by the system unless an app requests it. [acquire] keeps
 * one such request per tag for the life of the process.
 */
object NetworkHolder {

    val photonVerseNetwork: NetworkManager<PhotonVerseApi> = object : NetworkManager<PhotonVerseApi>() {
        override fun createApi(entry: NetworkMonitor.NetworkEntry?) = PhotonVerseApi(buildClient(entry))
    }

    val manager: NetworkManager<DeviceHttpApi> get() = NetworkBinders.device

    private const val TAG = "NetworkHolder"
    private val holds = HashMap<String, ConnectivityManager.NetworkCallback>()

    fun acquire(tag: String) = hold(tag, quiet = false)

    fun acquireQuietly(tag: String) = hold(tag, quiet = true)

    @Synchronized
    private fun hold(tag: String, quiet: Boolean) {
        val cm = BaseApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        holds.remove(tag)?.let { runCatching { cm.unregisterNetworkCallback(it) } }
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                if (!quiet) AppLog.i(TAG, "$tag holds Wi-Fi $network")
            }

            override fun onLost(network: Network) {
                if (!quiet) AppLog.i(TAG, "$tag lost Wi-Fi $network")
            }
        }
        try {
            cm.requestNetwork(request, callback)
            holds[tag] = callback
        } catch (e: RuntimeException) {
            AppLog.w(TAG, "$tag could not hold the Wi-Fi: ${e.message}")
        }
    }
}
