package unnamed

import android.content.Context
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.net.websocket.MyWsManager

/** Phone network state (over NetworkChecker) and whether the device's WebSocket is up. */
object NetworkUtils {
    fun getInstance() = this

    /** The phone has Wi-Fi or mobile data. */
    fun isConnected(): Boolean = NetworkChecker.isWifiConnected(App.context) || NetworkChecker.isMobileConnected(App.context)

    /** The device answers on its WebSocket connection. */
    fun isDeviceReachable(context: Context): Boolean = isWifiConnected(context) && MyWsManager.getInstance()?.connectedFlow?.value == true

    fun isWifiConnected(context: Context): Boolean = NetworkChecker.isWifiConnected(context)
}
