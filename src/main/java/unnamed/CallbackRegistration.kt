package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * One network callback of NetworkMonitor: [register] hands it to [onRegister] once; [onUnregister]
 * is how it would be taken back (NetworkMonitor keeps its callbacks for the life of the process).
 * Every change of a network reaches [onNetworkChange], with lost = true when the network is gone.
 */
class CallbackRegistration(
    private val onRegister: (ConnectivityManager.NetworkCallback) -> Unit,
    @Suppress("unused") private val onUnregister: (ConnectivityManager.NetworkCallback) -> Unit,
    private val onNetworkChange: (Network, Boolean) -> Unit,
) {
    private var registered = false

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = onNetworkChange(network, false)

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) =
            onNetworkChange(network, false)

        override fun onLost(network: Network) = onNetworkChange(network, true)
    }

    @Synchronized
    fun register() {
        if (registered) return
        onRegister(callback)
        registered = true
    }
}
