/*
 * Enables or disables the lens controls of the zoom lens panel according to each emitted boolean.
 */
package com.belrorel.dwarflab.ui.activity.capture

import kotlinx.coroutines.flow.FlowCollector

// LensEnabledCollector - 镜头启用状态收集器
class LensEnabledCollector(
    private val activity: CaptureActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.binding.zoomLensPanel.setLensEnabled(value)
    }
}
