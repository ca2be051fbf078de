/*
 * Forwards each Boolean the flow emits straight to the view model's updateEnabled, one call per
 * emitted value.
 */
package com.belrorel.dwarflab.ui.activity.capture

import kotlinx.coroutines.flow.FlowCollector

class EnabledCollector(private val model: CaptureViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        applyEnabled(value)
    }
    private fun applyEnabled(value: Boolean) {
        model.updateEnabled(value)
    }
}
