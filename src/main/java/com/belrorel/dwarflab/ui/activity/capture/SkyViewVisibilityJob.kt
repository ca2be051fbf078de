/*
 * Collects the focus-state flow into a new SkyViewVisibilityCollector, so each emission adds or
 * removes the all-sky view.
 */
package com.belrorel.dwarflab.ui.activity.capture

// SkyViewVisibilityJob - 星空渲染视图可见性收集任务
class SkyViewVisibilityJob(
    private val activity: CaptureActivity
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        activity.viewModel.focusStateFlow.collect(SkyViewVisibilityCollector(activity))
    }
}
