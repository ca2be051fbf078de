/*
 * Passes each connection-state value to the fragment's connect or disconnect handler, and drops
 * values that arrive while the fragment is not added.
 */
package com.belrorel.dwarflab.ui.fragment.megastack

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AppLog
class ConnectedStateCollector(private val fragment: MegaStackingFragment) : FlowCollector<Boolean> {
    override suspend fun emit(connected: Boolean) {
        AppLog.log(fragment.TAG, "isConnectedFlow collect it:$connected,isAdded：${fragment.isAdded}")
        if (!fragment.isAdded) {
            return
        }
        // Exceptions from either handler are only logged, so they never reach the flow being
        // collected.
        try {
            if (!connected) {
                fragment.onDisconnected()
            } else {
                fragment.onConnected()
            }
        } catch (e: Exception) {
            AppLog.log(fragment.TAG, "isConnectedFlow Exception:$e")
        }
    }
}
