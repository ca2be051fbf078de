/*
 * Writes each collected triple into three fields of the primary camera state in one
 * compare-and-set retry loop.
 */
package com.belrorel.dwarflab.ui.activity.capture

import kotlinx.coroutines.flow.FlowCollector

/** Writes the combined flags into the view model's state flow. */
private class FlagTripleCollector(private val viewModel: CaptureViewModel) :
    FlowCollector<Triple<Boolean, Boolean, Boolean>> {

    override suspend fun emit(value: Triple<Boolean, Boolean, Boolean>) {
        applyFlagTriple(value)
    }

    private suspend fun applyFlagTriple(flags: Triple<Boolean, Boolean, Boolean>) {
        val first = flags.first
        val second = flags.second
        val third = flags.third
        val flow = viewModel.primaryCameraState()
        while (true) {
            val current = flow.value
            // The first element only gates secondFlag, which then copies this snapshot's
            // autoParamEnabled; e.g. (true, false, true) with autoParamEnabled false sets
            // firstOnlyFlag false, secondFlag false, bothFlag true.
            val updated = current.copy(
                firstOnlyFlag = second,
                secondFlag = if (first) current.autoParamEnabled else false,
                bothFlag = third,
            )
            if (flow.compareAndSet(current, updated)) break
        }
    }
}
