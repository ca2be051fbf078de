package unnamed

import com.belrorel.dwarflab.base.App
import com.belrorel.lib_base.data.local.ConnectionManager

/** The device connection state and the auto-shutdown choice kept on the phone. */
object ConnectionStore {
    fun connectionState() = App.appViewModel.connectionState()

    fun setAutoShutdown(enabled: Boolean) {
        ConnectionManager.mmkv.encode("data_auto_shutdown", enabled)
    }
}
