package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Whether a VPN runs on the phone; a VPN can keep the app from reaching the device. */
@Suppress("deprecation")
object VpnStatusHelper {

    private fun vpnCapabilities(context: Context): NetworkCapabilities? {
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.allNetworks.mapNotNull { cm.getNetworkCapabilities(it) }
            .firstOrNull { it.hasTransport(NetworkCapabilities.TRANSPORT_VPN) }
    }

    fun isVpnConnected(context: Context): Boolean = vpnCapabilities(context) != null

    /** A line for the log: whether a VPN runs, and whether it carries internet traffic. */
    fun getStatus(context: Context): String {
        val vpn = vpnCapabilities(context) ?: return "no VPN"
        val internet = vpn.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        return "VPN connected, internet:$internet"
    }
}
