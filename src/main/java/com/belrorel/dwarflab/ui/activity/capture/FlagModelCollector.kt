package com.belrorel.dwarflab.ui.activity.capture

import kotlinx.coroutines.flow.FlowCollector

/** Writes each emitted flag, or'ed with the view model's joystick state, into the view model's state flow. */
private class FlagModelCollector(private val viewModel: CaptureViewModel) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        applyModelFlag(value)
    }

    private suspend fun applyModelFlag(flag: Boolean) {
        val flow = viewModel.primaryCameraState()
        while (true) {
            val current = flow.value
            // modelFlag stays true while the joystick is shown, whatever is emitted; joystick
            // state is reread on every retry.
            val updated = current.copy(
                modelFlag = flag || viewModel.showJoystick,
            )
            if (flow.compareAndSet(current, updated)) break
        }
    }
}
