/*
 * Reacts to loading-state values: every value notifies the fragment, and false also dismisses the
 * fragment's HUD dialog if it is showing.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import kotlinx.coroutines.flow.FlowCollector

class LoadingStateEmitter(private val fragment: ScheduleDetailFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleLoading(value)
    }

    private fun handleLoading(b: Boolean) {
        fragment.onLoadingStateChanged()
        // True means loading continues, so the dialog stays up.
        if (b) {
            return
        }

        val dialog = fragment.getHudDialog().getDialog()
        if (dialog != null && dialog.isShowing) {
            fragment.getHudDialog().dismiss()
        }
    }
}
