/*
 * Collects the capture state flow through MappedFlow and drops consecutive equal mapped values
 * before CaptureStateCollector sees them; invoke suspends while the collection lasts.
 */
package com.belrorel.dwarflab.ui.activity.capture

import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 观察 capture state 的变化。
 */
class ObserveCaptureStateJob(private val activity: CaptureActivity) {

    suspend operator fun invoke() {
        MappedFlow(activity.viewModel.captureStateFlow())
            .distinctUntilChanged()
            .collect(CaptureStateCollector(activity))
    }
}
