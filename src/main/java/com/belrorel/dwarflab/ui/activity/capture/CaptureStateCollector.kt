package com.belrorel.dwarflab.ui.activity.capture

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CameraRepository

class CaptureStateCollector(private val activity: CaptureActivity) : FlowCollector<CameraRepository> {

    override suspend fun emit(value: CameraRepository) {
        handleStateUpdate(value)
    }

    /**
     * Each panel state goes to the activity in emission order, one at a time.
     */
    private suspend fun handleStateUpdate(state: CameraRepository) {
        activity.onUiUpdate(state)
    }
}
