/*
 * Forwards each Boolean a collected flow emits to the model's onWsConnectionChanged; emit only
 * delegates to collectConnectedState.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import kotlinx.coroutines.flow.FlowCollector

class ConnectedStateCollector(private val model: DeviceConnectViewModel) : FlowCollector<Boolean> {
     suspend fun collectConnectedState(connected:Boolean){
        model.onWsConnectionChanged(connected)
    }

    override suspend fun emit(connected: Boolean) {
        collectConnectedState(connected)
    }

}
