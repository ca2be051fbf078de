/*
 * Calls activityViewModel.refresh() on every emission; the refresh runs the same whether the
 * emitted value is true or false.
 */
package com.belrorel.dwarflab.ui.activity.capture

import kotlinx.coroutines.flow.FlowCollector
import java.util.Objects

class PanelRefreshCollector(private val activity: CaptureActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        refreshPanel(value)
    }

    private suspend fun refreshPanel(value: Boolean) {
        Objects.toString(activity.viewModel.captureStateData().value)
        activity.activityViewModel.refresh()
    }
}
