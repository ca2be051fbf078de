/*
 * Collects the view model's panel state into a CaptureStateCollector, which hands each state to
 * the activity.
 */
package com.belrorel.dwarflab.ui.activity.capture

/**
* 状态观察器。
*/
class CaptureStateObserver(private val activity: CaptureActivity) {

    suspend fun observe() {
        activity.viewModel.panelState.collect(
            CaptureStateCollector(activity)
        )
    }
}
