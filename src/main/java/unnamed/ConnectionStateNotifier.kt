package unnamed

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.net.websocket.MyWsManager

/**
 * Reports the device link's state whenever AppViewModel sees it change: whether the socket is
 * connected and whether it is ready. Only a real change is reported, so the log shows each
 * transition once.
 */
object ConnectionStateNotifier {

    private const val TAG = "ConnectionState"

    private var last: Pair<Boolean, Boolean>? = null

    @Synchronized
    fun notifyChanged() {
        val state = App.appViewModel.connectedState.value to (MyWsManager.getInstance()?.isReady == true)
        if (state == last) return
        last = state
        AppLog.i(TAG, "device link connected:${state.first} ready:${state.second}")
    }
}
