package com.belrorel.dwarflab.ui.activity.capture

// LensEnabledCollectJob - 镜头启用收集任务
class LensEnabledCollectJob(
    private val activity: CaptureActivity
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // collect suspends until the scope is cancelled, applying each lens-enabled value.
        activity.viewModel.uiStateFlow.collect(LensEnabledCollector(activity))
    }
}
