/*
 * Stores each collected boolean as fifthFlag of the primary camera state and keeps the other
 * fields from the snapshot it read.
 */
package com.belrorel.dwarflab.ui.activity.capture

import kotlinx.coroutines.flow.FlowCollector

/** Writes each emitted flag into the view model's state flow. */
private class FlagFifthCollector(private val viewModel: CaptureViewModel) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        applyFifthFlag(value)
    }

    private suspend fun applyFifthFlag(flag: Boolean) {
        val flow = viewModel.primaryCameraState()
        while (true) {
            val current = flow.value
            val updated = current.copy(
                fifthFlag = flag,
            )
            // If another writer replaced the state between the read and this swap, compareAndSet
            // fails and the copy is rebuilt from the newer value.
            if (flow.compareAndSet(current, updated)) break
        }
    }
}
