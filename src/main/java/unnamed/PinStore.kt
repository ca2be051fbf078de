package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import java.net.Socket

/**
 * The network that traffic to the device is pinned to: the one the process is bound to (the
 * connection flow binds it to the device's Wi-Fi), else the phone's Wi-Fi. [bindSocket] sends a
 * socket through it, so a probe of the device does not go out over mobile data.
 */
@Suppress("deprecation")
class PinStore(context: Context) {

    private val connectivity =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private fun pinnedNetwork(): Network? = connectivity.boundNetworkForProcess
        ?: connectivity.allNetworks.firstOrNull {
            connectivity.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        }

    /** Binds [socket] to the pinned network; with none it keeps the default routing. */
    fun bindSocket(socket: Socket) {
        pinnedNetwork()?.bindSocket(socket)
    }
}
