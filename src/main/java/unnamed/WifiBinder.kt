package unnamed

import android.content.Context
import com.belrorel.dwarflab.entity.ConnectType
import com.belrorel.dwarflab.net.policy.ProcessNetworkPolicy
import com.belrorel.dwarflab.utils.WlanUtils

/**
 * Pins the process to the Wi-Fi network the phone is already on, when that network is [ssid].
 * [PinStore] then sends its sockets through it.
 */
object WifiBinder {
    fun bindIfAlreadyOnSsid(context: Context, pin: PinStore, ssid: String): Boolean {
        if (WlanUtils.getCurrentSsid(context) != ssid) return false
        val candidate = WlanUtils.getWifiCandidates(context).firstOrNull { it.ssid == ssid } ?: return false
        val bound = ProcessNetworkPolicy.bindToSpecificNetwork(
            candidate.network,
            ConnectType.getPreferredConnectType(),
            DeviceConnector.selectTargetIp(),
            "WifiBinder.bindIfAlreadyOnSsid"
        )
        AppLog.log("WifiBinder", "bindIfAlreadyOnSsid ssid:$ssid bound:$bound pin:$pin")
        return bound
    }
}
