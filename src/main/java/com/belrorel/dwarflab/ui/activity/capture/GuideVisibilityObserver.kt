/*
 * Collects focusStateFlow into a GuideVisibilityCollector, suspending while it collects.
 */
package com.belrorel.dwarflab.ui.activity.capture

class GuideVisibilityObserver(private val activity: CaptureActivity) {

    suspend fun observe() {
        activity.viewModel.focusStateFlow.collect(
            GuideVisibilityCollector(activity)
        )
    }
}
