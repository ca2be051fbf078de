/*
 * Collects the update manager's flow into a new UpdateFlowCollector for the activity, staying
 * suspended for as long as collection runs.
 */
package com.belrorel.dwarflab.ui.activity.capture

import unnamed.UpdateManager

// UpdateFlowJob - 更新流收集任务
class UpdateFlowJob(
    private val activity: CaptureActivity
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        UpdateManager.updateFlow().collect(UpdateFlowCollector(activity))
    }
}
