package unnamed

import com.belrorel.dwarflab.net.api.deviceapi.DeviceHttpApi
import com.belrorel.lib_base.network.NetworkManager
import com.belrorel.lib_base.network.NetworkMonitor

/**
 * The manager through which the app reaches the device's HTTP API (DeviceHttpApi, whose address
 * the app's settings give). The device is on Wi-Fi (its own access point or the home router) or
 * wired, so only those networks get an API; the recommended one is a Wi-Fi named after the
 * device, else the connected Wi-Fi (NetworkHttpKt.selectDeviceEndpoint).
 */
object NetworkBinders {

    @JvmField
    val device: NetworkManager<DeviceHttpApi> = object : NetworkManager<DeviceHttpApi>() {
        override fun createApi(entry: NetworkMonitor.NetworkEntry?) = DeviceHttpApi(buildClient(entry))

        override fun accepts(entry: NetworkMonitor.NetworkEntry) =
            entry is NetworkMonitor.NetworkEntry.WifiEntry || entry is NetworkMonitor.NetworkEntry.EthernetEntry

        override fun selectEndpoint(preferCurrent: Boolean): NetworkEntry? = NetworkHttpKt.selectDeviceEndpoint(this)
    }
}
