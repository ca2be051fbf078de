package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * What networks the phone has now: Wi-Fi (the device's access point counts), mobile data, and
 * whether the default network reaches the internet (the system validated it).
 */
@Suppress("deprecation")
object NetworkChecker {

    fun getInstance() = this

    fun instance() = this

    private fun capabilities(context: Context): List<NetworkCapabilities> {
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.allNetworks.mapNotNull { cm.getNetworkCapabilities(it) }
    }

    private fun hasTransport(context: Context, transport: Int) =
        capabilities(context).any { it.hasTransport(transport) }

    fun isWifiConnected(context: Context) = hasTransport(context, NetworkCapabilities.TRANSPORT_WIFI)

    fun isMobileConnected(context: Context) = hasTransport(context, NetworkCapabilities.TRANSPORT_CELLULAR)

    fun isMobileDisConnected(context: Context) = !isMobileConnected(context)

    /** A Wi-Fi network that reaches the internet. */
    fun isWifiAvailable(context: Context) = capabilities(context).any {
        it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
            it.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /** The default network reaches the internet. */
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.activeNetwork?.let { cm.getNetworkCapabilities(it) } ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
