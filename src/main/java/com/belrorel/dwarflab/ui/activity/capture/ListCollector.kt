/*
 * Passes each emitted list from the shooting-state flow to the activity's node-change handler.
 */
package com.belrorel.dwarflab.ui.activity.capture

import kotlinx.coroutines.flow.FlowCollector

// ListCollector - 列表收集器
class ListCollector(
    private val activity: CaptureActivity
) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        activity.onNodesChanged(value)
    }
}
