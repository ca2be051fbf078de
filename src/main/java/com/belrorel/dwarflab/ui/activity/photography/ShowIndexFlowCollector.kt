/*
 * Forwards each emitted stream index other than -1 to onStreamTypeChanged with true as its last
 * argument. The value -1 is skipped.
 */
package com.belrorel.dwarflab.ui.activity.photography

import kotlinx.coroutines.flow.FlowCollector

internal class ShowIndexFlowCollector(private val activity: PhotographyActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value != -1) {
            PhotographyActivity.onStreamTypeChanged(activity, value, true)
        }
    }
}
