/*
 * Stores each collected boolean as secondFlag of the primary camera state and leaves every other
 * field as it was read.
 */
package com.belrorel.dwarflab.ui.activity.capture

import kotlinx.coroutines.flow.FlowCollector

/** Writes each emitted flag into the view model's state flow. */
private class FlagSecondCollector(private val viewModel: CaptureViewModel) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        applySecondFlag(value)
    }

    private suspend fun applySecondFlag(flag: Boolean) {
        val flow = viewModel.primaryCameraState()
        while (true) {
            val current = flow.value
            val updated = current.copy(
                secondFlag = flag,
            )
            // The swap succeeds only if the state still equals the snapshot; otherwise it reads
            // again so a concurrent change is not overwritten.
            if (flow.compareAndSet(current, updated)) break
        }
    }
}
