package com.belrorel.dwarflab.ui.activity.capture

import kotlinx.coroutines.flow.map

// LensEnabledCollectJob - 镜头启用收集任务
class LensEnabledCollectJob(
    private val activity: CaptureActivity
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // collect suspends until the scope is cancelled; the lenses can be picked once the preview is ready.
        activity.viewModel.getUiStateFlow().map { it.isReady() }.collect(LensEnabledCollector(activity))
    }
}
