/*
 * Sets the mediator from a loading change, true only when a completed process exists and loading
 * has just turned off.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import androidx.lifecycle.MediatorLiveData

class CompletedNotLoadingObserver(
    private val data: MediatorLiveData<Boolean>,
    private val vm: AstroProcessPreviewVM,
) : Function1<Boolean, Unit> {

    override fun invoke(it: Boolean) = onLoadingChanged(it)

    private fun onLoadingChanged(value: Boolean) {
        // A null completed value counts as false, the same as no completed process.
        data.value = vm.hasCompletedProcess().value == true && !value
    }
}
