/*
 * Sets the mediator to the incoming flag ANDed with the view model's loading state, as a function
 * object over Boolean.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import androidx.lifecycle.MediatorLiveData

class CombinedFlagObserver(
    private val data: MediatorLiveData<Boolean>,
    private val vm: AstroProcessPreviewVM,
) : Function1<Boolean, Unit> {

    override fun invoke(it: Boolean) = onFlagChanged(it)

    private fun onFlagChanged(value: Boolean) {
        // A null or true loading value yields false, so the flag passes only while loading is
        // exactly false.
        data.value = value && vm.isLoading().value == false
    }
}
