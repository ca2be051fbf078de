package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import com.belrorel.dwarflab.utils.WlanUtils
import java.net.Socket

/**
 * The network that traffic to the device is pinned to: the device's Wi-Fi found by its name, else
 * the one the process is bound to (the connection flow binds it to the device's Wi-Fi), else the
 * phone's Wi-Fi. [bindSocket] sends a
 * socket through it, so a probe of the device does not go out over mobile data.
 */
@Suppress("deprecation")
class PinStore(context: Context) {

    private val appContext = context.applicationContext

    private val connectivity =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** The device's Wi-Fi network once [pinBySsid] found it. */
    @Volatile
    private var pinned: Network? = null

    private fun wifiNetworks(): List<Network> = connectivity.allNetworks.filter {
        connectivity.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }

    private fun pinnedNetwork(): Network? = pinned ?: connectivity.boundNetworkForProcess ?: wifiNetworks().firstOrNull()

    /**
     * Pins the device traffic to the Wi-Fi network named [ssid] (the phone's current Wi-Fi when the
     * network does not name itself), once [allowed] agrees. False when no such network is up.
     */
    suspend fun pinBySsid(ssid: String, allowed: suspend () -> Boolean): Boolean {
        val network = wifiNetworks().firstOrNull { network ->
            val named = (connectivity.getNetworkCapabilities(network)?.transportInfo as? WifiInfo)?.ssid
                ?.takeUnless { it == WifiManager.UNKNOWN_SSID }?.trim('"')
            (named ?: WlanUtils.getCurrentSsid(appContext)) == ssid
        } ?: return false
        if (!allowed()) return false
        pinned = network
        return true
    }

    /** Binds [socket] to the pinned network; with none it keeps the default routing. */
    fun bindSocket(socket: Socket) {
        pinnedNetwork()?.bindSocket(socket)
    }
}
