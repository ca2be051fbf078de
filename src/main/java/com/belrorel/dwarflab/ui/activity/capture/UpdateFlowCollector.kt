/*
 * Ignores the contents of each update info and only tells the activity's update handler that an
 * update arrived.
 */
package com.belrorel.dwarflab.ui.activity.capture

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UpdateInfo

// UpdateFlowCollector - 更新流收集器
class UpdateFlowCollector(
    private val activity: CaptureActivity
) : FlowCollector<UpdateInfo> {
    override suspend fun emit(value: UpdateInfo) {
        activity.updateHandler.onUpdate()
    }
}
