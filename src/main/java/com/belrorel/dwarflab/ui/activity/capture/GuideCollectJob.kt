/*
 * Suspending block that collects the view model's focus-state flow into a new GuideCollector,
 * staying suspended while collection runs.
 */
package com.belrorel.dwarflab.ui.activity.capture

// 收集寻星引导流
class GuideCollectJob(
    private val activity: CaptureActivity
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        activity.viewModel.focusStateFlow
            .collect(GuideCollector(activity))
    }
}
