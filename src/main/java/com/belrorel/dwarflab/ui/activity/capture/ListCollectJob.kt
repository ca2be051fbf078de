/*
 * Suspending block that collects the view model's shooting-state flow into a new ListCollector for
 * as long as collection runs.
 */
package com.belrorel.dwarflab.ui.activity.capture

// ListCollectJob - 列表收集任务
class ListCollectJob(
    private val activity: CaptureActivity
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        activity.viewModel.shootingStateFlow
            .collect(ListCollector(activity))
    }
}
