package com.belrorel.dwarflab.ui.activity.capture

import kotlinx.coroutines.flow.FlowCollector
import unnamed.OverlayRect

class CaptureStateCollector(private val activity: CaptureActivity) : FlowCollector<OverlayRect> {

    override suspend fun emit(value: OverlayRect) {
        handleStateUpdate(value)
    }

    /**
     * Each overlay rectangle goes to the activity in emission order, one at a time.
     */
    private suspend fun handleStateUpdate(state: OverlayRect) {
        activity.onUiUpdate(state)
    }
}
